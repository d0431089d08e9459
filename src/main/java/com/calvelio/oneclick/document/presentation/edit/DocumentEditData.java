/*
 * Pairs a loaded Document with its DocumentEditorData; DocumentEditLiveData builds one when both
 * sources succeed, and empty() combines each type's empty value.
 */
package com.calvelio.oneclick.document.presentation.edit;

import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.document.presentation.data.DocumentEditorData;

public class DocumentEditData
{
    private final Document mDocument;
    private final DocumentEditorData mEditorData;

    public DocumentEditData(Document document, DocumentEditorData editorData)
    {
        mDocument = document;
        mEditorData = editorData;
    }

    public Document getDocument()
    {
        return mDocument;
    }

    public DocumentEditorData getEditorData()
    {
        return mEditorData;
    }

    public static DocumentEditData empty()
    {
        return new DocumentEditData(Document.empty(), DocumentEditorData.empty());
    }
}
