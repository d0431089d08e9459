/*
 * Immutable request carrying a culture and a key, both set once in the constructor and exposed
 * through getters.
 */
package com.calvelio.oneclick.model.item;

public class ItemListRequest {

    private final String mCulture;
    private final String mKey;

    public ItemListRequest(String culture, String key) {
        mCulture = culture;
        mKey = key;
    }

    public String getCulture() {
        return this.mCulture;
    }

    public String getKey() {
        return this.mKey;
    }

}
