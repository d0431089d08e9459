/*
 * Specializes ScrollData to String ids, passing the id and ScrollBehavior straight to the base
 * constructor, and exposes one fixed id constant.
 */
package com.calvelio.oneclick.document.presentation.recyclerview;

import com.calvelio.oneclick.common.presentation.recyclerview.ScrollData;

public class DocumentScrollData extends ScrollData<String> {

    static public final String FIRST_DOCUMENT = "2c5f3e3c-6b53-4b80-8f2c-c6161024fd78";


    public DocumentScrollData(final String id, ScrollBehavior scrollBehavior) {
        super(id, scrollBehavior);
    }
}
