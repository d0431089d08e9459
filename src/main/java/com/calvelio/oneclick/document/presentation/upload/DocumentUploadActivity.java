/*
 * Hosts the upload of one file: createIntent packs the file info, child organization id and folder
 * id, and handleOnCreate reads them back, cancelling with a toast when the file info is missing or
 * its Uri fails the validity check. The shared container switches between AuthorizationFragment
 * and DocumentUploadFragment as the base activity reports auth state. While logged in, a
 * successful upload from the shared view model ends the activity with RESULT_OK and the document
 * under EXTRA_DOCUMENT.
 */
package com.calvelio.oneclick.document.presentation.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.common.io.FileInfo;
import com.calvelio.oneclick.common.presentation.OneClickActivity;
import com.calvelio.oneclick.common.utils.kotlin.UriExtKt;
import com.calvelio.oneclick.session.portal.PortalSession;

public class DocumentUploadActivity extends OneClickActivity {

    /**
     * These keys are written by createIntent and read by handleOnCreate, so each must stay the
     * same in both places.
     */
    private static final String ARG_CHILD_ORGANIZATION_ID = "arg_child_organization_id";
    private static final String ARG_FOLDER_ID = "arg_folder_id";
    private static final String ARG_DOCUMENT_UPLOAD_FILE_INFO = "arg_document_upload_file_info";


    public static final String EXTRA_DOCUMENT = "extra_document";


    private DocumentUploadSharedViewModel mUploadSharedViewModel;


    private String mChildOrganizationId;
    private String mFolderId;
    private FileInfo mFileInfo;


    public DocumentUploadActivity() {
    }

    public static Intent createIntent(final Context context,
                                      final FileInfo fileInfo,
                                      final String childOrganizationId,
                                      String folderId) {
        final Intent intent = new Intent(context, DocumentUploadActivity.class);

        intent.putExtra(ARG_CHILD_ORGANIZATION_ID, childOrganizationId);
        intent.putExtra(ARG_DOCUMENT_UPLOAD_FILE_INFO, fileInfo);
        intent.putExtra(ARG_FOLDER_ID, folderId);

        return intent;
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_oneclick);
    }

    @Override
    protected void handleOnCreate(final Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Scoped to this activity, so every request made with this activity as owner gets the same
        // instance.
        mUploadSharedViewModel = new ViewModelProvider(this).get(DocumentUploadSharedViewModel.class);

        mChildOrganizationId = getIntent().getStringExtra(ARG_CHILD_ORGANIZATION_ID);

        mFolderId = getIntent().getStringExtra(ARG_FOLDER_ID);

        mFileInfo = getIntent().getParcelableExtra(ARG_DOCUMENT_UPLOAD_FILE_INFO);

        // The title is set only in the valid case; otherwise the activity cancels right after the
        // toast.
        if (mFileInfo == null || !UriExtKt.isValid(mFileInfo.getUri(), this, null)) {
            Toast.makeText(this, getString(R.string.error_file_access), Toast.LENGTH_SHORT).show();
            finishWithCancel();
        } else {
            setTitle(mFileInfo.getName());
        }
    }

    @Override
    protected void onShowAuthContainer() {
        final FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment fragment = fragmentManager.findFragmentById(R.id.layout_content_container);

        // An AuthorizationFragment already shown is kept rather than replaced, so only an empty
        // container or the upload screen gets swapped out.
        if (fragment == null || (fragment instanceof DocumentUploadFragment)) {
            fragment = AuthorizationFragment.newInstance();

            fragmentManager.beginTransaction()
                    .replace(R.id.layout_content_container, fragment)
                    .commit();
        }
    }

    @Override
    protected void onShowContentContainer() {

        final FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment fragment = fragmentManager.findFragmentById(R.id.layout_content_container);

        // Mirrors onShowAuthContainer: an upload fragment already shown is kept, so repeated calls
        // do not recreate it.
        if (fragment == null || (fragment instanceof AuthorizationFragment)) {
            fragment = DocumentUploadFragment.newInstance(mFileInfo, mChildOrganizationId, mFolderId);

            fragmentManager.beginTransaction()
                    .replace(R.id.layout_content_container, fragment)
                    .commit();
        }
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession) {

        // Each login adds an observer; onLoggedOut removes them, which keeps a later login from
        // stacking a second one.
        subscribeUi();
    }

    @Override
    protected void onLoggedOut() {
        super.onLoggedOut();

        unsubscribeUi();
    }


    private void subscribeUi() {

        // The observer is tied to this activity's lifecycle; on success it returns the uploaded
        // document to the caller and closes.
        mUploadSharedViewModel.getUploadSucceed().observe(this, document -> {

            final Intent intent = new Intent();

            intent.putExtra(EXTRA_DOCUMENT, document);

            setResult(RESULT_OK, intent);

            finish();

        });


    }

    private void unsubscribeUi() {
        mUploadSharedViewModel.getUploadSucceed().removeObservers(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up button cancels the upload instead of navigating to a parent, and returning true
        // marks the event as handled.
        if (item.getItemId() == android.R.id.home) {

            finishWithCancel();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
