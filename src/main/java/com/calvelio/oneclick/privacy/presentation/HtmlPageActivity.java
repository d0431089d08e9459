/*
 * Shows one legal HTML page, a legal notice or a privacy statement, in a single content container.
 * The container swaps between an authorization fragment and the page fragment. The page kind
 * travels as a serializable extra built by createIntent. handleOnCreate reads it into mSourceType,
 * which picks the title and is later handed to HtmlPageFragment. Pressing the up button leaves
 * through finishWithCancel instead of the default navigation.
 */
package com.calvelio.oneclick.privacy.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.common.presentation.OneClickActivity;
import com.calvelio.oneclick.session.portal.PortalSession;

public class HtmlPageActivity extends OneClickActivity {

    // region Fields
    private static final String ARG_PAGE_SOURCE_TYPE = "arg_page_source_type";

    /**
     * Set once in handleOnCreate and read by onShowContentContainer, so that hook relies on
     * handleOnCreate having run first.
     */
    private HtmlPageSourceType mSourceType;
    // endregion

    // region Creation
    public static Intent createIntent(Context context, HtmlPageSourceType sourceType) {
        Intent intent = new Intent(context, HtmlPageActivity.class);
        // The enum is stored as a Serializable, so handleOnCreate must read it back with
        // getSerializableExtra and the same key.
        intent.putExtra(ARG_PAGE_SOURCE_TYPE, sourceType);
        return intent;
    }
    // endregion

    // Lifecycle
    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_oneclick);
    }

    @Override
    protected void handleOnCreate(@Nullable Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);

        Intent intent = getIntent();
        // The intent must carry this extra, as createIntent provides; a missing extra yields null,
        // and the switch below then throws NullPointerException.
        mSourceType = (HtmlPageSourceType) intent.getSerializableExtra(ARG_PAGE_SOURCE_TYPE);

        ActionBar actionBar = getSupportActionBar();
        // Shows the up arrow, whose press onOptionsItemSelected turns into a cancel.
        actionBar.setDisplayHomeAsUpEnabled(true);

        int titleResourceId;
        switch (mSourceType) {
            case LegalNotice:
                titleResourceId = R.string.legal_legalNotice_title;
                break;

            case PrivacyStatement:
                titleResourceId = R.string.legal_privacyStatement_title;
                break;

            // Both enum constants are handled above, so this branch is taken only if
            // HtmlPageSourceType gains a new constant.
            default:
                titleResourceId = 0;
        }
        setTitle(titleResourceId);
    }

    @Override
    protected void onShowAuthContainer() {

        AuthorizationFragment authorizationFragment;

        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment fragment = fragmentManager.findFragmentById(R.id.layout_content_container);
        // Replaces the fragment only when the container is empty or shows the page, so a repeated
        // call while the authorization fragment is already shown does not rebuild it.
        if (fragment == null || fragment instanceof HtmlPageFragment) {
            authorizationFragment = AuthorizationFragment.newInstance();
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.layout_content_container, authorizationFragment)
                    .commit();
        }
    }

    @Override
    protected void onShowContentContainer() {

        HtmlPageFragment htmlPageFragment;

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.layout_content_container);
        // Mirrors onShowAuthContainer: a new page fragment is created only when the container is
        // empty or holds the authorization fragment, so an existing page fragment and its loaded
        // HTML are kept.
        if (fragment == null || fragment instanceof AuthorizationFragment) {
            // Passes on the type read in handleOnCreate; the fragment uses it to choose which HTML
            // stream to observe.
            htmlPageFragment = HtmlPageFragment.newInstance(mSourceType);
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.layout_content_container, htmlPageFragment)
                    .commit();
        }
    }

    /**
     * Left empty; the activity does no session work of its own when logged in.
     */
    @Override
    protected void onLoggedIn(PortalSession portalSession) {
    }

    /**
     * Ensures that the Cancel operation is executed when the action bar home button is pressed.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finishWithCancel();
                // Returning true consumes the event, so the superclass never handles the home item
                // as well.
                return true;
        }

        // Every other menu item keeps the inherited handling.
        return super.onOptionsItemSelected(item);
    }
}
