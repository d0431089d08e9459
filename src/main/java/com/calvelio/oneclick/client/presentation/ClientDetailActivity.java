/*
 * Shows one client's details in a single content container, switching between an authorization
 * fragment and the detail fragment when onShowAuthContainer or onShowContentContainer is called.
 * The client arrives as a parcelable extra built by createIntent and read in handleOnCreate, which
 * also obtains the activity-scoped master-detail view model. Once logged in, the view model is
 * initialized with the portal session at most once and then told to select that client. Home and
 * back presses go first to the current fragment and fall back to default handling only when it
 * does not consume them.
 */
package com.calvelio.oneclick.client.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.client.presentation.data.ClientViewData;
import com.calvelio.oneclick.client.presentation.viewmodel.ClientMasterDetailViewModel;
import com.calvelio.oneclick.common.presentation.OneClickActivity;
import com.calvelio.oneclick.session.portal.PortalSession;

@SuppressWarnings("WeakerAccess")
public class ClientDetailActivity extends OneClickActivity {

    private final static String ARG_CLIENT_VIEW_DATA = "arg_client_view_data";
    private ClientMasterDetailViewModel mMasterDetailViewModel;
    private ClientViewData mClientViewData;

    /**
     * Start this activity with this intent, since handleOnCreate reads the client data back from
     * the same extra key.
     */
    public static Intent createIntent(Context context, ClientViewData clientViewData) {
        final Intent intent = new Intent(context, ClientDetailActivity.class);

        intent.putExtra(ARG_CLIENT_VIEW_DATA, clientViewData);

        return intent;
    }

    @Override
    protected void handleOnCreate(Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);

        setTitle(null);

        mClientViewData = getIntent().getParcelableExtra(ARG_CLIENT_VIEW_DATA);

        // The provider is scoped to this activity, so the same view model instance survives
        // configuration changes.
        mMasterDetailViewModel = new ViewModelProvider(this).get(ClientMasterDetailViewModel.class);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_oneclick);
    }

    @Override
    protected void onShowAuthContainer() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment showingFragment = fragmentManager.findFragmentById(R.id.layout_content_container);
        // Replaces only when the container is empty or shows the detail fragment, so a repeated
        // call does not recreate an authorization fragment already on screen.
        if (showingFragment == null || showingFragment instanceof ClientDetailFragment) {
            AuthorizationFragment authorizationFragment = AuthorizationFragment.newInstance();
            fragmentManager.beginTransaction()
                .replace(R.id.layout_content_container, authorizationFragment)
                .commit();
        }
    }

    @Override
    protected void onShowContentContainer() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment showingFragment = fragmentManager.findFragmentById(R.id.layout_content_container);
        // Mirrors the check above: an existing detail fragment is kept, and only an empty
        // container or an authorization fragment is replaced.
        if (showingFragment == null || showingFragment instanceof AuthorizationFragment) {
            ClientDetailFragment clientDetailFragment = ClientDetailFragment.newInstance();
            fragmentManager.beginTransaction()
                .replace(R.id.layout_content_container, clientDetailFragment)
                .commit();
        }
    }

    @Override
    protected void onLoggedIn(PortalSession portalSession) {
        // The guard keeps an already initialized view model, for example one kept across rotation,
        // from being initialized again.
        if (!mMasterDetailViewModel.isInitialized()) {
            mMasterDetailViewModel.initialize(portalSession);
        }

        subscribeUi();
    }

    private void subscribeUi() {
        mMasterDetailViewModel.select(mClientViewData);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();
        //handle system home button
        if (menuItemId == android.R.id.home) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment currentFragment = fragmentManager.findFragmentById(R.id.layout_content_container);
            if (currentFragment instanceof HomeButtonListener) {
                if (((HomeButtonListener)currentFragment).handleOnHomeButton()) {
                    return true;
                }
            }
            // Reached when the fragment is not a HomeButtonListener or declines the press; the
            // activity then ends through finishWithCancel.
            finishWithCancel();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.layout_content_container);
        if (currentFragment instanceof BackStackListener) {
            if (((BackStackListener)currentFragment).handleOnBackStack()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
