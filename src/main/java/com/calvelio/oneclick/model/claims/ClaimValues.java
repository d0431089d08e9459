/*
 * Gson model for claim values grouped as Self, Children, Parent, All, Myself and Scopes. It is
 * read-only, and each getter returns the deserialized field as is.
 */
package com.calvelio.oneclick.model.claims;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClaimValues {

    @SerializedName("Self")
    @Expose
    private List<String> mSelf = null;

    @SerializedName("Children")
    @Expose
    private List<String> mChildren = null;

    @SerializedName("Parent")
    @Expose
    private List<String> mParent = null;

    /**
     * All, Myself and Scopes are typed as Object, so Gson fills them with its generic forms: maps
     * for JSON objects, lists for arrays, Double for numbers and String for text. Callers must
     * cast or inspect them.
     */
    @SerializedName("All")
    @Expose
    private List<Object> mAll = null;

    @SerializedName("Myself")
    @Expose
    private Object mMyself;

    @SerializedName("Scopes")
    @Expose
    private Object mScopes;

    public List<String> getSelf() {
        return mSelf;
    }

    public List<String> getChildren() {
        return mChildren;
    }

    public List<String> getParent() {
        return mParent;
    }

    public List<Object> getAll() {
        return mAll;
    }

    public Object getMyself() {
        return mMyself;
    }

    public Object getScopes() {
        return mScopes;
    }
}
