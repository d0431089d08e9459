/*
 * Hosts the client picker screen and hands the chosen client back to the caller as an activity
 * result. The base activity decides whether the auth or content container is shown, and each
 * callback swaps the single content container between an AuthorizationFragment and a
 * ClientPickerFragment only when the other one, or nothing, is showing, so repeated calls keep the
 * current fragment. On login the ClientPickerViewModel is initialized once with the session and
 * its picker result is observed. A non-null result finishes with RESULT_OK and the data; a null
 * one cancels.
 */
package com.calvelio.oneclick.client.presentation.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.client.presentation.viewmodel.ClientPickerViewModel;
import com.calvelio.oneclick.common.presentation.OneClickActivity;
import com.calvelio.oneclick.principal.portal.kotlin.model.ClaimIdentifier;
import com.calvelio.oneclick.session.portal.PortalSession;

/**
 * Defines the entry point to the client picker feature.
 */
public class ClientPickerActivity extends OneClickActivity {
  /**
   * Intent extra key under which the picker result is returned to the caller.
   */
  public static final String EXTRA_PICKER_DATA = "extra_picker_data";
  private ClientPickerViewModel mClientPickerViewModel;

  public static Intent createIntent(Context context) {
    return new Intent(context, ClientPickerActivity.class);
  }

  @Override
  protected void handleOnCreate(Bundle savedInstanceState) {
    super.handleOnCreate(savedInstanceState);

    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_close);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Scoped to this activity, so the same instance survives configuration changes.
    mClientPickerViewModel = new ViewModelProvider(this).get(ClientPickerViewModel.class);
    setTitle(R.string.clientPicker_title);
  }

  @Override
  protected void onSetContentView() {
    setContentView(R.layout.activity_oneclick);
  }

  @Override
  protected void onShowAuthContainer() {
    final FragmentManager fm = getSupportFragmentManager();
    final Fragment fragment = fm.findFragmentById(R.id.layout_content_container);
    if ((fragment == null) || fragment instanceof ClientPickerFragment) {
      final AuthorizationFragment fragmentAuth = AuthorizationFragment.newInstance();
      fm.beginTransaction()
          .replace(R.id.layout_content_container, fragmentAuth)
          .commit();
    }
  }

  @Override
  protected void onShowContentContainer() {
    final FragmentManager fm = getSupportFragmentManager();
    final Fragment fragment = fm.findFragmentById(R.id.layout_content_container);
    if ((fragment == null) || fragment instanceof AuthorizationFragment) {
      final ClientPickerFragment fragmentClientPicker = ClientPickerFragment.newInstance(ClaimIdentifier.CONVERSATIONS);
      fm.beginTransaction()
          .replace(R.id.layout_content_container, fragmentClientPicker)
          .commit();
    }
  }

  @Override
  protected void onLoggedIn(PortalSession portalSession) {
    // Because the view model outlives configuration changes, it is initialized only on the first
    // login, not each time onLoggedIn runs.
    if (!mClientPickerViewModel.isInitialized()) {
      mClientPickerViewModel.initialize(portalSession);
    }

    // Observers are tied to this activity's lifecycle and are removed again in onLoggedOut.
    subscribeUi();
  }

  @Override
  protected void onLoggedOut() {
    super.onLoggedOut();

    unsubscribeUi();
  }

  private void subscribeUi() {
    mClientPickerViewModel.getPickerResult().observe(this, pickerData -> {
      if (pickerData != null) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PICKER_DATA, pickerData);
        setResult(Activity.RESULT_OK, intent);

        finish();
      } else {
        finishWithCancel();
      }
    });
  }

  private void unsubscribeUi() {
    // Handles a logout that happens before any login has initialized the view model.
    if (!mClientPickerViewModel.isInitialized()) {
      return;
    }

    mClientPickerViewModel.getPickerResult().removeObservers(this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The action bar's up button, shown with a close icon, cancels the picker instead of
      // navigating up.
      case android.R.id.home:
        finishWithCancel();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
