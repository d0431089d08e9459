/*
 * Hosts the tasks screen: handleOnCreate reads the launch extras built by createIntent, sets up
 * the toolbar and title, and forwards any requested scroll target to the activity-scoped
 * SharedTasksViewModel. The on… callbacks toggle between an auth container and a content container
 * and, inside the content container, swap a CpmAuthorizationFragment for a TaskListFragment and
 * back. Principal data captured in onPortalPrincipalReady is read when the task list is built, to
 * decide whether conversations and documents are offered. mBinding is assigned in onSetContentView
 * and must exist before setToolbar or any container callback touches it.
 */
package com.calvelio.oneclick.tasks.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.auth.cpm.presentation.CpmAuthorizationFragment;
import com.calvelio.oneclick.common.presentation.OneClickWithCpmActivity;
import com.calvelio.oneclick.databinding.ActivityOneclickTasksBinding;
import com.calvelio.oneclick.feature.presentation.model.FeatureType;
import com.calvelio.oneclick.principal.portal.kotlin.model.ClaimIdentifier;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.session.portal.PortalSession;

import timber.log.Timber;

public class OneClickTasksActivity extends OneClickWithCpmActivity
{
    private static final String TAG = OneClickTasksActivity.class.getSimpleName();

    /**
     * Keys shared by createIntent and handleOnCreate; changing a key in only one place makes the
     * value read back as null or false.
     */
    private final static String EXTRA_CLIENT_ID = "extra_client_id";
    private final static String EXTRA_CONTACT_ORGANIZATION_ID = "extra_contact_organization_id";
    private final static String EXTRA_CONTACT_ORGANIZATION_NAME = "extra_contact_organization_name";
    private final static String EXTRA_SUPPORTS_NOTIFICATION = "extra_supports_notification";
    private final static String EXTRA_FOR_FIRM = "extra_for_firm";
    private final static String EXTRA_SCROLL_TO_TASK_ID = "extra_scroll_to_task_id";


    private ActivityOneclickTasksBinding mBinding;

    private String mClientId;
    private String mContactOrganizationId;
    private String mContactOrganizationName;
    private boolean mSupportsNotification;
    private boolean mForFirm;

    /**
     * Stays null until onPortalPrincipalReady runs; onShowCpmContentContainer treats null as no
     * conversation and no document support.
     */
    private PrincipalData mPrincipalData;

    private SharedTasksViewModel mSharedTasksViewModel;

    /**
     * Packs every argument into extras; nullable strings are stored as given and read back as null
     * when they were null.
     */
    public static Intent createIntent(Context context, @NonNull String clientId, @Nullable String contactOrganizationId, @Nullable String contactOrganizationName, boolean supportsNotification, boolean forFirm, @Nullable String scrollToTaskId)
    {
        Intent intent = new Intent(context, OneClickTasksActivity.class);
        intent.putExtra(EXTRA_CLIENT_ID, clientId);
        intent.putExtra(EXTRA_CONTACT_ORGANIZATION_ID, contactOrganizationId);
        intent.putExtra(EXTRA_CONTACT_ORGANIZATION_NAME, contactOrganizationName);
        intent.putExtra(EXTRA_SUPPORTS_NOTIFICATION, supportsNotification);
        intent.putExtra(EXTRA_FOR_FIRM, forFirm);
        intent.putExtra(EXTRA_SCROLL_TO_TASK_ID, scrollToTaskId);
        return intent;
    }

    @Override
    protected void handleOnCreate(@Nullable Bundle savedInstanceState)
    {
        super.handleOnCreate(savedInstanceState);
        // Scoped to this activity, so fragments that ask the provider with the activity share this
        // instance, and it outlives configuration changes.
        mSharedTasksViewModel = new ViewModelProvider(this).get(SharedTasksViewModel.class);

        Intent intent = getIntent();
        mClientId = intent.getStringExtra(EXTRA_CLIENT_ID);
        mContactOrganizationId = intent.getStringExtra(EXTRA_CONTACT_ORGANIZATION_ID);
        mContactOrganizationName = intent.getStringExtra(EXTRA_CONTACT_ORGANIZATION_NAME);
        // Missing boolean extras default to false, so an intent not built by createIntent opens in
        // non-firm mode without notification support.
        mSupportsNotification = intent.getBooleanExtra(EXTRA_SUPPORTS_NOTIFICATION, false);
        mForFirm = intent.getBooleanExtra(EXTRA_FOR_FIRM, false);
        String scrollToTaskId = intent.getStringExtra(EXTRA_SCROLL_TO_TASK_ID);

        setToolbar();

        // Firm mode shows the organization name as title with the tasks title as subtitle;
        // otherwise only the tasks title is shown.
        if(mForFirm)
        {
            setupTitle(mContactOrganizationName, getString(R.string.menu_tasksTitle));
        }
        else
        {
            setTitle(R.string.menu_tasksTitle);
        }

        // Only on first creation: after recreation the retained ViewModel still holds the scroll
        // target, and posting again would repeat the scroll. A null or empty id leaves the default
        // that the ViewModel constructor set through scrollToToday.
        if(savedInstanceState == null && !TextUtils.isEmpty(scrollToTaskId))
        {
            mSharedTasksViewModel.scrollToTask(scrollToTaskId);
        }
    }

    private void setToolbar()
    {
        // Dereferences mBinding, so onSetContentView must already have run; getSupportActionBar is
        // non-null here because a toolbar was just installed.
        setSupportActionBar(mBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupTitle(String contactOrganizationName, String title)
    {
        setTitle(contactOrganizationName);
        ActionBar actionBar = getSupportActionBar();
        // The subtitle is skipped when there is no action bar or the title is empty; the title is
        // still set, even when contactOrganizationName is null.
        if(actionBar != null && !TextUtils.isEmpty(title))
        {
            actionBar.setSubtitle(title);
        }
    }

    @Override
    protected void onPrincipalStateViewData(PrincipalStateViewData principalStateViewData)
    {
        // executePendingBindings applies the new state at once instead of on the next frame.
        mBinding.setPrincipalState(principalStateViewData);
        mBinding.executePendingBindings();
    }

    @Override
    protected void onPortalPrincipalReady(PortalSession portalSession, PrincipalData principalData)
    {
        mPrincipalData = principalData;
    }

    @Override
    protected void onShowCpmAuthContainer()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.layout_content_container);
        // Replaces only an empty container or a task list; if the CPM auth fragment is already
        // showing nothing happens, so repeated calls do not recreate it.
        if(fragment == null || fragment instanceof TaskListFragment)
        {
            CpmAuthorizationFragment cpmAuthorizationFragment = CpmAuthorizationFragment.newInstance();

            fragmentManager
                    .beginTransaction()
                    .replace(R.id.layout_content_container, cpmAuthorizationFragment)
                    .commit();
        }

    }

    @Override
    protected void onShowCpmContentContainer()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.layout_content_container);
        // Mirrors onShowCpmAuthContainer: the list is built only when the container is empty or
        // shows the CPM auth fragment, so an existing TaskListFragment is kept as is, along with
        // the feature flags it was built with.
        if(fragment == null || fragment instanceof CpmAuthorizationFragment)
        {
            boolean supportsDocuments = false;
            boolean supportsConversations = false;
            if(mPrincipalData != null)
            {
                // Client builds need only the feature flag. Other builds need a contact
                // organization and, for that organization, both the client feature and the
                // matching right; with a null organization id both flags stay false.
                if(AppConfiguration.APP_TYPE.isClient())
                {
                    supportsConversations = mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.CONVERSATIONS);
                    supportsDocuments = mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.DOCUMENTS);
                }
                else
                {
                    if(mContactOrganizationId != null)
                    {
                        supportsConversations = mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.CLIENT_CONVERSATIONS) && mPrincipalData.getFeatureProvider().hasRight(ClaimIdentifier.CONVERSATIONS, mContactOrganizationId);
                        supportsDocuments = mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.CLIENT_DOCUMENTS) && mPrincipalData.getFeatureProvider().hasRight(ClaimIdentifier.DOCUMENTS, mContactOrganizationId);
                    }
                }
            }
            TaskListFragment taskListFragment
                    = TaskListFragment.newInstance(
                            mClientId,
                        mContactOrganizationId,
                        mContactOrganizationName,
                        mSupportsNotification,
                        mForFirm,
                            supportsConversations,
                            supportsDocuments,
                            true);

            fragmentManager
                    .beginTransaction()
                    .replace(R.id.layout_content_container, taskListFragment)
                    .commit();

        }
    }

    @Override
    protected void onShowAuthContainer()
    {
        mBinding.layoutAuthContainer.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Adds only when the container is empty, so repeated calls, or recreation with a restored
        // fragment, never stack authorization fragments.
        if(fragmentManager.findFragmentById(R.id.layout_auth_container) == null)
        {
            AuthorizationFragment authorizationFragment = AuthorizationFragment.newInstance();

            fragmentManager
                    .beginTransaction()
                    .add(R.id.layout_auth_container, authorizationFragment)
                    .commit();
        }

        // Content is hidden while authorizing; requestLayout remeasures the root after both
        // visibility changes.
        mBinding.layoutContentContainer.setVisibility(View.GONE);

        mBinding.getRoot().requestLayout();
    }

    @Override
    protected void onShowContentContainer()
    {
        mBinding.layoutContentContainer.setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = getSupportFragmentManager();

        mBinding.layoutAuthContainer.setVisibility(View.GONE);

        // The auth fragment is removed rather than just hidden, so a later onShowAuthContainer
        // finds the container empty and adds a fresh one.
        Fragment authContainer = fragmentManager.findFragmentById(R.id.layout_auth_container);
        if(authContainer != null)
            getSupportFragmentManager().beginTransaction().remove(authContainer).commit();

        mBinding.getRoot().requestLayout();
    }

    @Override
    protected void onSetContentView()
    {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_oneclick_tasks);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        int id = item.getItemId();
        switch (id)
        {
            // The Up arrow goes through finishWithCancel instead of default up navigation.
            case android.R.id.home:
                finishWithCancel();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStop()
    {
        Timber.tag(TAG).d("onStop");
        super.onStop();
    }
}
