/*
 * Turns an upload request into a service start and exposes the repository's progress stream for an
 * upload id. initialize must run exactly once first: it stores the session and the allowed MIME
 * types taken from the principal data, and uploadDocument and getUploadProgress throw
 * IllegalStateException before it. The upload is handed to DocumentUploadService through an
 * Intent, while progress is read back from the session's document repository by upload id.
 */
package com.calvelio.oneclick.document.presentation.upload;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.calvelio.oneclick.common.architecture.android.data.ProgressResource;
import com.calvelio.oneclick.document.kotlin.model.DocumentUploadRequest;
import com.calvelio.oneclick.document.kotlin.service.DocumentUploadService;
import com.calvelio.oneclick.document.model.Document;
import com.calvelio.oneclick.principal.portal.kotlin.model.PrincipalDataExtKt;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.session.portal.PortalSession;

import java.util.List;

/**
 * Starts document uploads through DocumentUploadService and follows their stored progress.
 */
public class DocumentUploadViewModel extends AndroidViewModel {
    private PortalSession mSession;
    /**
     * Computed once in initialize from the principal data and passed along with every upload
     * intent.
     */
    private List<String> mAllowedMimeTypes;
    private boolean mIsInitialized = false;

    public DocumentUploadViewModel(@NonNull Application application) {
        super(application);
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    private void ensureInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("ViewModel is not initialized");
        }
    }

    private void ensureNotInitialized() {
        if (isInitialized()) {
            throw new IllegalStateException("ViewModel is already initialized");
        }
    }

    public void initialize(@NonNull PortalSession portalSession, @NonNull PrincipalData principalData) {
        ensureNotInitialized();
        // The flag is set before the fields; a second initialize call throws in
        // ensureNotInitialized instead of replacing the session.
        mIsInitialized = true;
        mSession = portalSession;
        mAllowedMimeTypes = PrincipalDataExtKt.getAllowedMimeTypes(principalData);
    }

    /**
     * The upload runs in the service, so it goes on when the screen is left.
     */
    public void uploadDocument(@NonNull DocumentUploadRequest request) {
        ensureInitialized();

        // The application context outlives any single screen, so the service start does not depend
        // on the caller's activity.
        final Context context = getApplication().getApplicationContext();
        final Intent intent = DocumentUploadService.createIntent(context, mSession.getUser(), request, mAllowedMimeTypes);
        context.startService(intent);
    }

    public LiveData<ProgressResource<Document>> getUploadProgress(@NonNull String uploadId) {
        ensureInitialized();
        // Progress comes from the repository by id, not from the service, so any screen holding
        // the id can observe it.
        return mSession.getDocumentRepository().getUploadProgress(uploadId);
    }
}
