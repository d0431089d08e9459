/*
 * Shows one attachment on a screen that swaps a single content container between an authorization
 * fragment and a download fragment. A caller builds the launch intent with createIntent, which
 * carries the FileViewData. handleOnCreate reads that data back and uses its file name as the
 * title. When the base activity reports a session through onLoggedIn, the activity-scoped view
 * model is initialized once and then told to select that file.
 */
package com.calvelio.oneclick.conversation.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.blob.presentation.DownloadFragment;
import com.calvelio.oneclick.blob.presentation.data.FileViewData;
import com.calvelio.oneclick.blob.presentation.viewmodel.DownloadMasterDetailViewModel;
import com.calvelio.oneclick.common.presentation.OneClickActivity;
import com.calvelio.oneclick.session.portal.PortalSession;

public class AttachmentDownloadActivity extends OneClickActivity {

    /**
     * The same key is used by createIntent to store the file data and by handleOnCreate to read
     * it, so changing it in one place breaks the other.
     */
    private static final String ARG_FILE_VIEW_DATA = "arg_file_view_data";

    private DownloadMasterDetailViewModel mMasterDetailViewModel;
    private FileViewData mFileViewData;

    /**
     * handleOnCreate reads this extra without a null check, so the activity must be launched with
     * an intent that carries a FileViewData.
     */
    public static Intent createIntent(Context context, FileViewData fileViewData) {
        Intent intent = new Intent(context, AttachmentDownloadActivity.class);

        intent.putExtra(ARG_FILE_VIEW_DATA, fileViewData);

        return intent;
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_oneclick);
    }

    @Override
    protected void handleOnCreate(Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity with a cancel result.
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The provider is scoped to this activity, so the same view model instance survives
        // configuration changes, which is why onLoggedIn checks isInitialized.
        mMasterDetailViewModel = new ViewModelProvider(this)
                .get(DownloadMasterDetailViewModel.class);

        mFileViewData = getIntent().getParcelableExtra(ARG_FILE_VIEW_DATA);

        setTitle(mFileViewData.getFileName());
    }

    @Override
    protected void onShowAuthContainer() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.layout_content_container);

        // The fragment is replaced only when the container is empty or shows the download
        // fragment, so repeated calls keep an existing authorization fragment instead of
        // recreating it.
        if (fragment == null || fragment instanceof DownloadFragment) {
            fragment = AuthorizationFragment.newInstance();

            fm.beginTransaction()
                    .replace(R.id.layout_content_container, fragment)
                    .commit();
        }
    }

    @Override
    protected void onShowContentContainer() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.layout_content_container);

        // This mirrors onShowAuthContainer: an already shown download fragment is kept, and only
        // an empty container or an authorization fragment is replaced.
        if (fragment == null || fragment instanceof AuthorizationFragment) {
            fragment = DownloadFragment.newInstance();

            fm.beginTransaction()
                    .replace(R.id.layout_content_container, fragment)
                    .commit();
        }
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession) {
        // The guard keeps a view model that survived recreation, or a repeated login callback,
        // from being initialized a second time.
        if (!mMasterDetailViewModel.isInitialized()) {
            mMasterDetailViewModel.initialize(portalSession);
        }

        subscribeUi();
    }

    private void subscribeUi() {
        mMasterDetailViewModel.select(mFileViewData);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The home (up) item finishes the activity and reports the event as handled by returning
        // true; every other item is passed to the superclass.
        if(itemId == android.R.id.home) {
            finishWithCancel();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
