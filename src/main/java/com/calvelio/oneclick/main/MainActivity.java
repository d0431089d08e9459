/*
 * Hosts the app's main screen: a navigation drawer whose menu comes from MenuViewModel, and a
 * content frame holding one fragment per selected menu item, tagged with that item's id. The base
 * activity drives it through callbacks: it shows either the authorization container or the content
 * container, and once the portal principal is ready, onPortalPrincipalReady builds the
 * unread-count queries, initializes each view model once, starts push registration and subscribes
 * the UI observers, which onLoggedOut removes again. A selection comes from a drawer tap or a push
 * message, goes to MenuViewModel.selectItem, and reaches onNavigationItemSelected through the
 * selection observer, which creates or keeps the fragment for the item's category. A push message
 * from the launching intent waits in MainViewModel until the menu has been rendered, and is then
 * handled once and cleared. Task and sick-note items switch between their list fragment and
 * CpmAuthorizationFragment according to mCanShowCpmContent.
 */
package com.calvelio.oneclick.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.iid.FirebaseInstanceId;
import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.auth.common.InvalidApiVersionException;
import com.calvelio.oneclick.auth.common.InvalidUserException;
import com.calvelio.oneclick.auth.common.User;
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment;
import com.calvelio.oneclick.auth.common.presentation.VersionErrorActivityV2;
import com.calvelio.oneclick.auth.cpm.presentation.CpmAuthorizationFragment;
import com.calvelio.oneclick.client.presentation.ClientDetailActivity;
import com.calvelio.oneclick.client.presentation.ClientListFragment;
import com.calvelio.oneclick.client.presentation.data.ClientViewData;
import com.calvelio.oneclick.client.presentation.viewmodel.ClientMasterDetailViewModel;
import com.calvelio.oneclick.common.AppType;
import com.calvelio.oneclick.common.Navigator;
import com.calvelio.oneclick.common.OneClickApplication;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.common.architecture.android.lifecycle.BackStackChangedListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.DrawerListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.SharedPreferenceChangedListener;
import com.calvelio.oneclick.common.architecture.android.lifecycle.ToolbarNavigationClickListener;
import com.calvelio.oneclick.common.preference.PreferenceWrapper;
import com.calvelio.oneclick.common.presentation.OneClickWithCpmActivity;
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData;
import com.calvelio.oneclick.common.push.message.model.ChatPushMessageData;
import com.calvelio.oneclick.common.push.message.model.DocumentPushMessageData;
import com.calvelio.oneclick.common.push.message.model.FolderPushMessageData;
import com.calvelio.oneclick.common.push.message.model.PushMessage;
import com.calvelio.oneclick.common.push.message.model.TaskPushMessageData;
import com.calvelio.oneclick.conversation.kotlin.model.ConversationsUnreadCountQuery;
import com.calvelio.oneclick.conversation.presentation.ConversationDetailActivity;
import com.calvelio.oneclick.conversation.presentation.ConversationListFragment;
import com.calvelio.oneclick.conversation.presentation.data.ConversationViewData;
import com.calvelio.oneclick.conversation.presentation.viewmodel.ConversationMasterDetailViewModel;
import com.calvelio.oneclick.conversation.presentation.viewmodel.ConversationsUnreadCountViewModel;
import com.calvelio.oneclick.databinding.ActivityMainBinding;
import com.calvelio.oneclick.databinding.ContentMainBinding;
import com.calvelio.oneclick.document.kotlin.model.DocumentsUnreadCount;
import com.calvelio.oneclick.document.kotlin.model.DocumentsUnreadCountQuery;
import com.calvelio.oneclick.document.model.DocumentType;
import com.calvelio.oneclick.document.presentation.DocumentDetailActivity;
import com.calvelio.oneclick.document.presentation.DocumentListFragment;
import com.calvelio.oneclick.document.presentation.data.DocumentViewData;
import com.calvelio.oneclick.document.presentation.viewmodel.DocumentMasterDetailViewModel;
import com.calvelio.oneclick.document.presentation.viewmodel.DocumentsUnreadCountViewModel;
import com.calvelio.oneclick.feature.presentation.model.FeatureType;
import com.calvelio.oneclick.images.PortalPicasso;
import com.calvelio.oneclick.main.menu.MenuData;
import com.calvelio.oneclick.main.menu.MenuViewModel;
import com.calvelio.oneclick.mainnavigation.MainNavigationView;
import com.calvelio.oneclick.mainnavigation.model.MainMenuItem;
import com.calvelio.oneclick.principal.portal.kotlin.model.ClaimIdentifier;
import com.calvelio.oneclick.principal.portal.kotlin.model.PrincipalDataExtKt;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData;
import com.calvelio.oneclick.push.OneClickPushMessageManager;
import com.calvelio.oneclick.push.registration.presentation.viewmodel.PushRegistrationViewModel;
import com.calvelio.oneclick.session.portal.PortalSession;
import com.calvelio.oneclick.settings.SettingsActivity;
import com.calvelio.oneclick.sicknote.presentation.view.SickNoteListFragment;
import com.calvelio.oneclick.tasks.presentation.SharedTasksViewModel;
import com.calvelio.oneclick.tasks.presentation.TaskListFragment;

/**
 * Setup is split across the OneClickWithCpmActivity hooks it overrides (onBeforeOnCreate,
 * onSetContentView, handleOnCreate and the show, login and principal callbacks); onCreate itself
 * is not overridden here.
 */
public class MainActivity extends OneClickWithCpmActivity {

  /**
   * Binding for activity_main, assigned in onSetContentView; every later method reaches the views
   * through it.
   */
  private ActivityMainBinding mBinding;
  /**
   * Binding of the included content layout, taken from mBinding in handleOnCreate; it holds the
   * retry callbacks, principal state and menu state shown over the content frame.
   */
  private ContentMainBinding mContentBinding;

  /**
   * Marks a launch intent that carries a push message; handleIntent clears the action after
   * reading it so the same intent is not handled twice.
   */
  private static final String INTENT_ACTION_PUSH_MESSAGE =
      "com.calvelio.oneclick.taxadvisor.intent.ACTION_PUSH_MESSAGE";
  private static final String EXTRA_PUSH_MESSAGE =
      "com.calvelio.oneclick.taxadvisor.intent.EXTRA_PUSH_MESSAGE";
  /**
   * Request codes for startActivityForResult; onActivityResult acts on the version-error,
   * invalid-user and missing-rights codes, and REQUEST_AUTHENTICATION gets nothing here beyond
   * super.
   */
  private static final int REQUEST_AUTHENTICATION = 1;
  private static final int REQUEST_VERSION_ERROR = 2;
  private static final int REQUEST_INVALID_USER = 3;
  private static final int REQUEST_MISSING_USER_RIGHTS = 4;

  private OneClickPushMessageManager mOneClickPushMessageManager;

  private MainViewModel mMainViewModel;
  private MenuViewModel mMenuViewModel;
  private ClientMasterDetailViewModel mClientMasterDetailViewModel;
  private DocumentsUnreadCountViewModel mDocumentsUnreadCountViewModel;
  private DocumentMasterDetailViewModel mDocumentMasterDetailViewModel;
  private SharedTasksViewModel mSharedTasksViewModel;
  private ConversationMasterDetailViewModel mConversationMasterDetailViewModel;
  private ConversationsUnreadCountViewModel mConversationsUnreadCountViewModel;
  private PushRegistrationViewModel mPushRegistrationViewModel;

  private PreferenceWrapper mPreferences;
  private SharedPreferenceChangedListener mPreferenceChangedListener;

  private ActionBarDrawerToggle mDrawerToggle;
  private DrawerListener mDrawerListener;
  private ToolbarNavigationClickListener mToolbarNavigationClickListener;
  private ClickListener mNavigationHeaderClickListener;
  private BackStackChangedListener mBackStackChangedListener;
  private MainNavigationView.ItemSelectionListener mNavigationItemSelectionListener;

  /**
   * Activity to open once the drawer has finished closing; set by a header tap (Profile) or a
   * Settings item, used and cleared in onDrawerClosed, and cleared again by every new navigation
   * selection.
   */
  private NavigationStartActivity mNavigationStartActivity;

  private PortalPicasso mPicasso;
  /**
   * True once renderMenu has drawn menu data into the navigation view; getSelectedMenuItem and
   * onNewIntent check it, and onLoggedOut resets it so the next login renders from scratch.
   */
  private boolean mMenuCreated;

  private PrincipalData mPrincipalData;
  /**
   * Built in onPortalPrincipalReady from the principal's organization and network member ids, so
   * they are null before then; renderMenu passes these same instances to getUnreadCount both to
   * observe and to remove observers.
   */
  private ConversationsUnreadCountQuery mConversationsUnreadCountQuery;
  private DocumentsUnreadCountQuery mDocumentsUnreadCountQuery;
  /**
   * Set by onNewIntent for intents brought to front or launched from history; the next
   * onNavigationItemSelected(MainMenuItem) reads it and resets it, and only the sick-notes branch
   * acts on it, by forcing a fresh fragment.
   */
  private boolean mRecreateSelectedFragment = false;
  /**
   * True after onShowCpmContentContainer and false after onShowCpmAuthContainer; it starts false,
   * so task and sick-note items show CpmAuthorizationFragment until the content callback arrives.
   */
  private boolean mCanShowCpmContent;

  /**
   * With a non-null message the intent gets the custom action and the message as an extra, for
   * handleIntent to pick up; with null it is a plain launch, which ends up selecting the
   * remembered or first menu item.
   */
  public static Intent createIntent(Context context, PushMessage<?> pushMessage) {
    Intent intent = new Intent(context, MainActivity.class);

    if (pushMessage != null) {
      intent.setAction(INTENT_ACTION_PUSH_MESSAGE);
      intent.putExtra(EXTRA_PUSH_MESSAGE, pushMessage);
    }

    return intent;
  }

  public MainActivity() {
    mOneClickPushMessageManager = OneClickApplication.injection().getPushMessageManager();
  }

  @Override
  protected void onBeforeOnCreate(Bundle savedInstanceState) {
    super.onBeforeOnCreate(savedInstanceState);

    // Applied in the hook before the content view is set, because a theme has to be in place
    // before the layout is inflated for it to take effect.
    setTheme(R.style.OneClickAppTheme_Nav);
  }

  @Override
  protected void onSetContentView() {
    // The splash screen is installed only on API 31 and above, before the content view is set;
    // older versions get no splash handling here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      SplashScreen.installSplashScreen(this);
    }
    // DataBindingUtil inflates activity_main, makes it the content view and returns the binding
    // that all later methods use.
    mBinding =
        DataBindingUtil.setContentView(
            this, R.layout.activity_main);
  }

  @Override
  protected void handleOnCreate(Bundle savedInstanceState) {
    super.handleOnCreate(savedInstanceState);
    mContentBinding = mBinding.includedContentMain;

    // Private preference file that holds the Firebase token under "pref_key_firebase_token"; both
    // the listener below and onPortalPrincipalReady read that key.
    mPreferences =
        PreferenceWrapper.create(this, "com.calvelio.oneclick.taxadvisor", MODE_PRIVATE);

    // Destroys a listener left over from an earlier call before replacing it, so repeated setup
    // never leaves two listeners firing on the same change.
    if (mPreferenceChangedListener != null) mPreferenceChangedListener.destroy();
    mPreferenceChangedListener =
        mPreferences.createChangedListener(
            getLifecycle(),
            (sharedPreferences, key) -> {
              // A changed token triggers registration only after the view model has been
              // initialized in onPortalPrincipalReady; a token that arrives earlier is read from
              // preferences there instead.
              if (TextUtils.equals("pref_key_firebase_token", key)) {
                if (mPushRegistrationViewModel.isInitialized()) {
                  mPushRegistrationViewModel.registerPushMessages();
                }
              }
            });
    mPreferenceChangedListener.enable();

    setToolbar();
    // The shared FAB starts hidden; onNavigationItemSelected hides it again whenever it creates a
    // new content fragment.
    mBinding.fabShared.setVisibility(View.GONE);

    // The view models are scoped to this activity through ViewModelProvider(this) and outlive a
    // recreation, which is why onPortalPrincipalReady checks isInitialized before initializing
    // each one.
    mMainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
    mPushRegistrationViewModel = new ViewModelProvider(this).get(PushRegistrationViewModel.class);
    mMenuViewModel = new ViewModelProvider(this).get(MenuViewModel.class);
    mClientMasterDetailViewModel =
        new ViewModelProvider(this).get(ClientMasterDetailViewModel.class);
    mDocumentsUnreadCountViewModel =
        new ViewModelProvider(this).get(DocumentsUnreadCountViewModel.class);
    mDocumentMasterDetailViewModel =
        new ViewModelProvider(this).get(DocumentMasterDetailViewModel.class);
    mSharedTasksViewModel = new ViewModelProvider(this).get(SharedTasksViewModel.class);
    mConversationsUnreadCountViewModel =
        new ViewModelProvider(this).get(ConversationsUnreadCountViewModel.class);
    mConversationMasterDetailViewModel =
        new ViewModelProvider(this).get(ConversationMasterDetailViewModel.class);

    // Both calls depend on the lines above: the drawer toggle needs the toolbar from setToolbar,
    // and handleIntent writes into mMainViewModel.
    initNavigationDrawer();
    handleIntent();
  }

  @Override
  protected void onShowLoginOnStart() {
    // No login screen is launched for an activity that is already finishing; the login opens
    // without animation under REQUEST_AUTHENTICATION.
    if (!isFinishing()) {
      Intent intent = Navigator.createAuthenticationIntent(this);
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

      startActivityForResult(intent, REQUEST_AUTHENTICATION);
    }
  }

  @Override
  protected void onUserChanged(User user) {
    // A different user is handled by restarting the whole app rather than by rebuilding state in
    // this activity.
    finishAndRestartApp();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // handleIntent reads getIntent(), so the new intent has to replace the stored one first.
    setIntent(intent);
    handleIntent();

    // Re-create the selected fragment when the activity was brought back from history or to front
    mRecreateSelectedFragment =
        ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
            || (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0);

    // Before the menu exists nothing more is done here, because renderMenu consumes the stored
    // push message when the menu arrives. Without a message, the current selection is passed back
    // to selectItem so the selection path runs again and can use the recreate flag just set.
    if (mMenuCreated) {
      PushMessage<?> pushMessage = mMainViewModel.getPushMessage();

      if (pushMessage != null) {
        handlePushMessage(pushMessage);
      } else {
        String selectedMenuItemId = mMenuViewModel.getSelectedItem().getValue();
        mMenuViewModel.selectItem(selectedMenuItemId);
      }
    }
  }

  /**
   * Moves a push message from the current intent into MainViewModel. Example: an intent opened
   * from recents still carries the push action but has FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY set, so
   * isPushIntent is false and null is stored.
   */
  private void handleIntent() {
    PushMessage<?> pushMessage = null;

    Intent intent = getIntent();

    // A push message is only taken over when the activity was not relaunched from history
    boolean isPushIntent =
        (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0
            && INTENT_ACTION_PUSH_MESSAGE.equals(intent.getAction());

    if (isPushIntent) {
      // Clearing the action means that reading the same intent again, for example after
      // onNewIntent or recreation, does not deliver the message a second time.
      intent.setAction(null);
      pushMessage = intent.getParcelableExtra(EXTRA_PUSH_MESSAGE);
    }

    // Runs for every intent, so a non-push intent also clears any message that is still pending.
    mMainViewModel.setPushMessage(pushMessage);
  }

  @Override
  protected void onShowAuthContainer() {
    // Shows the authorization container and adds an AuthorizationFragment only when the container
    // is empty, reusing one that already exists; it then hides the main layout, locks the drawer
    // closed and removes the content fragment, so no content stays behind the login.
    mBinding.layoutAuthContainer.setVisibility(View.VISIBLE);

    FragmentManager fragmentManager = getSupportFragmentManager();
    Fragment fragment = fragmentManager.findFragmentById(R.id.layout_auth_container);

    if (fragment == null) {
      fragment = AuthorizationFragment.newInstance();
      fragmentManager.beginTransaction().add(R.id.layout_auth_container, fragment).commit();
    }

    mBinding.coordinatorLayoutMain.setVisibility(View.GONE);
    mBinding.drawerLayoutMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

    fragment = fragmentManager.findFragmentById(R.id.frameLayout_main_content);

    if (fragment != null) {
      fragmentManager.beginTransaction().remove(fragment).commit();
    }

    mBinding.getRoot().requestLayout();
  }

  @Override
  protected void onShowContentContainer() {
    // Unlocks the drawer and re-applies the selected menu item, which refills the content frame
    // that onShowAuthContainer emptied; with no menu yet, getSelectedMenuItem returns null and
    // renderMenu makes the selection later.
    mBinding.coordinatorLayoutMain.setVisibility(View.VISIBLE);
    mBinding.drawerLayoutMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

    MainMenuItem mainMenuItem = getSelectedMenuItem();

    if (mainMenuItem != null) {
      onNavigationItemSelected(mainMenuItem);
    }

    mBinding.layoutAuthContainer.setVisibility(View.GONE);

    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_auth_container);

    if (fragment != null) {
      getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    mBinding.getRoot().requestLayout();
  }

  @Override
  protected void onShowCpmAuthContainer() {
    // Both Cpm callbacks only flip the flag and let showCpmViewIfSelected swap the visible tasks
    // or sick-notes fragment.
    mCanShowCpmContent = false;
    showCpmViewIfSelected();
  }

  @Override
  protected void onShowCpmContentContainer() {
    mCanShowCpmContent = true;
    showCpmViewIfSelected();
  }

  /**
   * Only the Tasks and SickNotes categories depend on the Cpm state; for any other selected item
   * this does nothing, and it is a no-op until the menu exists.
   */
  private void showCpmViewIfSelected() {
    MainMenuItem mainMenuItem = getSelectedMenuItem();

    if (mainMenuItem != null) {
      String selectedMenuItemId = mainMenuItem.getId();

      if (mainMenuItem.getCategory() == MainMenuItem.Category.Tasks) {
        showTasks(selectedMenuItemId);
      } else if (mainMenuItem.getCategory() == MainMenuItem.Category.SickNotes) {
        showSickNotes(selectedMenuItemId, false);
      }
    }
  }

  /**
   * Returns null before the menu has been created or when MenuViewModel holds no selection;
   * otherwise it maps the selected id to the navigation view's MainMenuItem.
   */
  private MainMenuItem getSelectedMenuItem() {
    MainMenuItem mainMenuItem = null;

    if (mMenuCreated) {
      String selectedId = mMenuViewModel.getSelectedItem().getValue();

      if (selectedId != null) {
        MenuItem menuItem = mBinding.navigationViewMain.findMenuItem(selectedId);
        mainMenuItem = mBinding.navigationViewMain.findMainMenuItem(menuItem);
      }
    }

    return mainMenuItem;
  }

  @Override
  protected void onLoggedIn(PortalSession portalSession) {
    // Kept for renderMenu, which calls mPicasso.get() when drawing the menu header.
    mPicasso = portalSession.getPicasso(getApplicationContext());

    // Binds the retry action that the principal-loading error state in the content layout calls.
    mContentBinding.setPrincipalRetryCallback(() -> retryLoadPrincipal());
    mContentBinding.executePendingBindings();
  }

  @Override
  protected void onPrincipalStateViewData(PrincipalStateViewData stateViewData) {
    // Hides the content view while the principal state is shown; renderMenu sets it visible again
    // once a menu loads successfully.
    mContentBinding.setShowContentView(false);
    mContentBinding.setPrincipalState(stateViewData);
    mContentBinding.executePendingBindings();
  }

  @Override
  protected void onPortalPrincipalReady(
      PortalSession portalSession, PrincipalData principalData) {
    super.onPortalPrincipalReady(portalSession, principalData);

    mPrincipalData = principalData;
    // Both queries come from the principal's ids; the documents query also uses the document
    // application id derived from the principal.
    mConversationsUnreadCountQuery =
        new ConversationsUnreadCountQuery(
            mPrincipalData.getOrganizationId(), mPrincipalData.getNetworkMemberId(), null);
    mDocumentsUnreadCountQuery =
        new DocumentsUnreadCountQuery(
            mPrincipalData.getOrganizationId(),
            mPrincipalData.getNetworkMemberId(),
            PrincipalDataExtKt.getDocumentApplicationId(mPrincipalData),
            null);
    // Each isInitialized check makes initialization happen once per view model lifetime, so a
    // recreated activity reuses the state built for the previous instance.
    if (!mMainViewModel.isInitialized()) {
      mMainViewModel.initialize(portalSession, mPrincipalData);
    }
    // On the first initialization registration starts at once if a token is already stored;
    // otherwise a token is requested from Firebase.
    if (!mPushRegistrationViewModel.isInitialized()) {
      mPushRegistrationViewModel.initialize(portalSession, mPrincipalData);

      String firebaseToken = mPreferences.getString("pref_key_firebase_token", null);

      if (firebaseToken != null) {
        mPushRegistrationViewModel.registerPushMessages();
      } else {
        // Storing the token triggers the preference listener, which registers for push messages
        FirebaseInstanceId.getInstance()
            .getInstanceId()
            .addOnSuccessListener(
                this,
                instanceIdResult -> {
                  // The success listener is tied to this activity, so the Tasks API drops it when
                  // the activity stops.
                  mPreferences.setPreference(
                      "pref_key_firebase_token", instanceIdResult.getToken());
                });
      }
    } else {
      // An already initialized view model only registers again when a token exists; no new token
      // is requested in this branch.
      String firebaseToken = mPreferences.getString("pref_key_firebase_token", null);

      if (firebaseToken != null) {
        mPushRegistrationViewModel.registerPushMessages();
      }
    }
    if (!mMenuViewModel.isInitialized()) {
      mMenuViewModel.initialize(portalSession);
    }
    if (!mClientMasterDetailViewModel.isInitialized()) {
      mClientMasterDetailViewModel.initialize(portalSession);
    }
    if (!mConversationMasterDetailViewModel.isInitialized()) {
      mConversationMasterDetailViewModel.initialize(portalSession, mPrincipalData);
    }
    if (!mDocumentMasterDetailViewModel.isInitialized()) {
      mDocumentMasterDetailViewModel.initialize(portalSession);
    }
    if (!mConversationsUnreadCountViewModel.isInitialized()) {
      mConversationsUnreadCountViewModel.initialize(portalSession);
    }
    if (!mDocumentsUnreadCountViewModel.isInitialized()) {
      mDocumentsUnreadCountViewModel.initialize(portalSession);
    }

    // Subscribing has to follow initialization because the observers read the view models'
    // LiveData.
    subscribeUi();

    // In a CLIENT_EMPLOYEE build without the DOCUMENTS feature the missing-rights screen opens;
    // onActivityResult then restarts the app on RESULT_OK and finishes on any other result.
    if (AppConfiguration.APP_TYPE == AppType.CLIENT_EMPLOYEE
        && !principalData.getFeatureProvider().supportsFeature(FeatureType.DOCUMENTS)) {
      onMissingRights(portalSession.getUser());
    }
  }

  private void onMissingRights(User user) {
    Intent intent = Navigator.createMissingUserRightsIntent(this, user);
    // setFlags replaces every flag on the intent with FLAG_ACTIVITY_NO_ANIMATION, unlike the
    // addFlags call used for the login intent.
    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

    startActivityForResult(intent, REQUEST_MISSING_USER_RIGHTS);
  }

  /**
   * The main and menu observers come first; the client, conversation, document and task observers
   * react to detail and navigation events.
   */
  private void subscribeUi() {
    // Navigation UI
    subscribeUiMain();
    subscribeUiMenu();

    subscribeUiClients();
    subscribeUiConversations();
    subscribeUiDocuments();
    subscribeUiTasks();
  }

  @Override
  protected void onLoggedOut() {
    // Undoes subscribeUi, clears the drawer, and resets mMenuCreated and the selection; with no
    // selection, renderMenu picks the first menu item after the next login.
    super.onLoggedOut();

    unsubscribeUiMain();
    unsubscribeUiMenu();

    unsubscribeUiClients();
    unsubscribeUiConversations();
    unsubscribeUiDocuments();
    unsubscribeUiTasks();

    mBinding.navigationViewMain.reset();

    mMenuCreated = false;
    mMenuViewModel.selectItem(null);
  }

  private void subscribeUiMain() {
    // The observer ignores the resource; observing only keeps the registration LiveData active
    // while this activity is at least started.
    mPushRegistrationViewModel.getPushRegistration().observe(this, resource -> {});
  }

  private void unsubscribeUiMain() {
    // Returns early when the view model was never initialized, for example on a logout before the
    // principal became ready.
    if (!mPushRegistrationViewModel.isInitialized()) return;

    mPushRegistrationViewModel.getPushRegistration().removeObservers(this);
  }

  private void subscribeUiMenu() {
    // Bound to the menu error state so a failed menu load can be requested again.
    mContentBinding.setRetryCallback(() -> mMenuViewModel.retry());
    mContentBinding.executePendingBindings();

    if (mNavigationItemSelectionListener != null) mNavigationItemSelectionListener.destroy();
    mNavigationItemSelectionListener =
        new MainNavigationView.ItemSelectionListener(
            mBinding.navigationViewMain,
            getLifecycle(),
            new MainNavigationView.OnNavigationItemSelectedListener() {
              @Override
              public boolean onNavigationItemSelected(String itemId) {
                // Any drawer tap cancels a pending Profile or Settings launch that has not
                // happened yet.
                mNavigationStartActivity = null;

                MenuItem item = mBinding.navigationViewMain.findMenuItem(itemId);

                // A non-checkable item is handled directly and leaves the stored selection
                // unchanged; a checkable or unresolved id goes through selectItem, and the
                // selection observer navigates.
                if ((item != null) && !item.isCheckable()) {
                  MainActivity.this.onNavigationItemSelected(item);
                  // The drawer is closed after handling, so a Settings choice stored in
                  // mNavigationStartActivity opens from onDrawerClosed.
                  mBinding.drawerLayoutMain.closeDrawer(GravityCompat.START);
                } else {
                  mBinding.drawerLayoutMain.closeDrawer(GravityCompat.START);
                  mMenuViewModel.selectItem(itemId);
                }

                return true;
              }
            });
    mNavigationItemSelectionListener.enable();

    // The header click listener created in initNavigationDrawer only takes effect once the menu is
    // subscribed.
    mNavigationHeaderClickListener.enable();

    mMenuViewModel
        .getMainMenu()
        .observe(
            this,
            mainMenuResource -> {
              // Renders the menu or the error and loading state; MenuDataStateViewData never
              // reports loaded data as empty.
              renderMenu(mainMenuResource);
              mContentBinding.setMenuStateData(new MenuDataStateViewData(mainMenuResource));
              mContentBinding.executePendingBindings();
            });

    mMenuViewModel
        .getSelectedItem()
        .observe(
            this,
            itemId -> {
              // Highlights the item in the drawer and navigates to it;
              // onNavigationItemSelected(MenuItem) ignores a null item.
              MenuItem item = mBinding.navigationViewMain.findMenuItem(itemId);

              mBinding
                  .navigationViewMain
                  .selectItem(itemId);
              onNavigationItemSelected(item);
            });
  }

  private void unsubscribeUiMenu() {
    if (!mMenuViewModel.isInitialized()) return;

    mMenuViewModel.getMainMenu().removeObservers(this);
    mMenuViewModel.getSelectedItem().removeObservers(this);
  }

  private void subscribeUiClients() {
    // The detail handlers reset showDetailView to null before opening an activity, so one event
    // opens exactly one detail screen.
    mClientMasterDetailViewModel.getShowDetailView().observe(this, this::showClient);
  }

  private void unsubscribeUiClients() {
    if (!mClientMasterDetailViewModel.isInitialized()) return;

    mClientMasterDetailViewModel.getShowDetailView().removeObservers(this);
  }

  private void subscribeUiConversations() {
    mConversationMasterDetailViewModel.getShowDetailView().observe(this, this::showConversation);
  }

  private void unsubscribeUiConversations() {
    if (!mConversationMasterDetailViewModel.isInitialized()) return;

    mConversationMasterDetailViewModel.getShowDetailView().removeObservers(this);
  }

  private void subscribeUiDocuments() {
    mDocumentMasterDetailViewModel.getShowDetailView().observe(this, this::onShowDocument);
    mDocumentMasterDetailViewModel
        .getFolderName()
        .observe(
            this,
            folderName -> {
              // The folder name becomes the subtitle only while the documents item is selected, so
              // other screens do not show a folder name.
              if (isDocumentsSelected()) {
                setSubtitle(folderName);
              }
            });
  }

  private void unsubscribeUiDocuments() {
    if (!mDocumentMasterDetailViewModel.isInitialized()) return;

    mDocumentMasterDetailViewModel.getShowDetailView().removeObservers(this);
  }

  private void subscribeUiTasks() {
    mSharedTasksViewModel
        .getNavigateToDocument()
        .observe(
            this,
            documentNavigationInfo -> {
              // The event is reset to null first so it fires once; the observer receives that null
              // and ignores it. Without a documents menu item nothing else happens.
              if (documentNavigationInfo != null) {
                mSharedTasksViewModel.navigateToDocument(null);

                MainMenuItem mainDocumentsMenuItem =
                    mBinding.navigationViewMain.findMainMenuItemDocuments();

                if (mainDocumentsMenuItem != null) {
                  mMenuViewModel.selectItem(mainDocumentsMenuItem.getId());
                }
              }
            });
  }

  private void unsubscribeUiTasks() {
    mSharedTasksViewModel.getNavigateToDocument().removeObservers(this);
  }

  /**
   * Folders open inside the document list, and anything else opens DocumentDetailActivity.
   */
  private void onShowDocument(DocumentViewData documentViewData) {
    if (documentViewData != null) {
      if (documentViewData.getDocumentType() == DocumentType.Folder) {
        showFolder(documentViewData);
      } else {
        showDocument(documentViewData);
      }
    }
  }

  private void showDocument(DocumentViewData documentViewData) {
    if (documentViewData != null) {
      // The event is cleared before the activity starts, so re-observing does not open the
      // document again.
      mDocumentMasterDetailViewModel.setShowDetailView(null);
      startActivity(DocumentDetailActivity.createIntent(this, documentViewData));
    }
  }

  /**
   * Opens the folder as a back-stack entry of the documents list under the documents item's id;
   * without a documents menu item the folder is not shown.
   */
  private void showFolder(DocumentViewData documentViewData) {
    if (documentViewData != null) {
      mDocumentMasterDetailViewModel.setShowDetailView(null);

      MainMenuItem mainDocumentsMenuItem =
          mBinding.navigationViewMain.findMainMenuItemDocuments();

      if (mainDocumentsMenuItem != null) {
        showDocumentList(
            mainDocumentsMenuItem.getId(),
            documentViewData.getDocumentId(),
            documentViewData.getDocumentName());
      }
    }
  }

  private void setToolbar() {
    setSupportActionBar(mBinding.includedToolbar.toolbar);
  }

  private void setSubtitle(CharSequence subtitle) {
    // Relies on setToolbar having installed the toolbar as the support action bar.
    getSupportActionBar().setSubtitle(subtitle);
  }

  /**
   * Creates the drawer toggle and the lifecycle-bound listeners; each listener left from an
   * earlier call is destroyed before it is replaced.
   */
  private void initNavigationDrawer() {
    mDrawerToggle =
        new ActionBarDrawerToggle(
            this,
            mBinding.drawerLayoutMain,
            mBinding.includedToolbar.toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close) {

          @Override
          public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);

            // The activity chosen in the drawer starts only after the drawer has fully closed, and
            // the choice is cleared so it runs once.
            if (mNavigationStartActivity != null) {
              switch (mNavigationStartActivity) {
                case Profile:
                  Navigator.showProfile(MainActivity.this);
                  break;
                case Settings:
                  showSettingsActivity();
                  break;
              }

              mNavigationStartActivity = null;
            }
          }

          @Override
          public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);

            // Refreshes the conversations unread count each time the drawer opens, but only once
            // the principal, the query and the view model are all ready and the principal supports
            // CONVERSATIONS.
            if (mPrincipalData != null
                && mPrincipalData
                    .getFeatureProvider()
                    .supportsFeature(FeatureType.CONVERSATIONS)
                && mConversationsUnreadCountViewModel.isInitialized()
                && mConversationsUnreadCountQuery != null) {
              mConversationsUnreadCountViewModel.refreshUnreadCount(mConversationsUnreadCountQuery);
            }
          }
        };

    if (mDrawerListener != null) mDrawerListener.destroy();
    mDrawerListener = new DrawerListener(mBinding.drawerLayoutMain, getLifecycle(), mDrawerToggle);
    mDrawerListener.enable();

    if (mToolbarNavigationClickListener != null) mToolbarNavigationClickListener.destroy();
    mToolbarNavigationClickListener =
        new ToolbarNavigationClickListener(
            mDrawerToggle,
            getLifecycle(),
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // The toolbar arrow acts as Back, which pops the folder entry of the document
                // list; refreshDrawerToggle enables this listener only while the arrow is shown.
                onBackPressed();
              }
            });

    // The first header view of the navigation view opens the profile after the drawer closes.
    View headerLayout = mBinding.navigationViewMain.getHeaderView(0);

    if (mNavigationHeaderClickListener != null) mNavigationHeaderClickListener.destroy();
    mNavigationHeaderClickListener =
        new ClickListener(
            headerLayout,
            getLifecycle(),
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                mNavigationStartActivity = NavigationStartActivity.Profile;
                mBinding.drawerLayoutMain.closeDrawer(GravityCompat.START);
              }
            });

    if (mBackStackChangedListener != null) mBackStackChangedListener.destroy();
    mBackStackChangedListener =
        new BackStackChangedListener(
            getSupportFragmentManager(),
            getLifecycle(),
            new FragmentManager.OnBackStackChangedListener() {
              @Override
              public void onBackStackChanged() {
                refreshDrawerToggle();
              }
            });
    mBackStackChangedListener.setEnabled(true);

    // Puts the toggle in the right state for whatever fragment is already in the content frame.
    refreshDrawerToggle();
  }

  /**
   * Shows the up arrow only when the content fragment is a DocumentListFragment with a non-null
   * folder id, and the drawer indicator otherwise; it runs on every back-stack change. Example:
   * the root documents list has folder id null and shows the drawer indicator, while a pushed
   * folder list shows the arrow.
   */
  private void refreshDrawerToggle() {
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout_main_content);

    boolean enableHomeAsUp =
        fragment instanceof DocumentListFragment
            && ((DocumentListFragment) fragment).getFolderId() != null;

    ActionBar toolbar = getSupportActionBar();

    if (enableHomeAsUp) {
      mDrawerToggle.setDrawerIndicatorEnabled(false);

      toolbar.setDisplayHomeAsUpEnabled(true);
      mToolbarNavigationClickListener.enable();
    } else {
      mDrawerToggle.setDrawerIndicatorEnabled(true);

      toolbar.setDisplayHomeAsUpEnabled(false);
      mToolbarNavigationClickListener.disable();
    }

    // This is necessary to synchronize the display state of the drawer indicator/affordance with
    // the linked DrawerLayout.
    mDrawerToggle.syncState();
  }

  /**
   * Any status other than SUCCESS, including loading and error, hides the content view. SUCCESS
   * with data redraws the menu and selects an item; SUCCESS with null data clears the drawer and
   * leaves the content view shown.
   */
  private void renderMenu(Resource<MenuData> menuResource) {
    boolean showContent = true;
    if (menuResource.status == Status.ERROR || menuResource.status != Status.SUCCESS) {
      showContent = false;
    } else if (menuResource.data != null) {

      // On a re-render the unread-count observers are removed and the drawer is cleared before the
      // new menu is drawn, so observers are not registered twice.
      if (mMenuCreated) {
        mConversationsUnreadCountViewModel
            .getUnreadCount(mConversationsUnreadCountQuery)
            .removeObservers(this);
        mDocumentsUnreadCountViewModel
            .getUnreadCount(mDocumentsUnreadCountQuery)
            .removeObservers(this);

        mBinding.navigationViewMain.reset();
      }

      // Main menu
      mMenuCreated = true;

      mBinding.navigationViewMain.renderHeader(
          menuResource.data.getMainMenuHeader(), mPicasso.get());
      mBinding.navigationViewMain.renderMenu(menuResource.data.getMainMenu());

      // A pending push message takes priority over restoring the selection, and handlePushMessage
      // clears it so it is handled once.
      PushMessage<?> pushMessage = mMainViewModel.getPushMessage();
      if (pushMessage != null) {
        handlePushMessage(pushMessage);
      } else {
        String selectedMenuItemId = mMenuViewModel.getSelectedItem().getValue();

        // Example: the first render after login has no selection and picks the first menu item
        // (null when the menu has none); after a recreation the view model still holds the old id,
        // so the same item is selected again.
        if (selectedMenuItemId == null) {
          MainMenuItem defaultMenuItem = menuResource.data.getFirstMenuItem();
          selectedMenuItemId = (defaultMenuItem != null) ? defaultMenuItem.getId() : null;
        }

        mMenuViewModel.selectItem(selectedMenuItemId);
      }

      if (mPrincipalData
          .getFeatureProvider()
          .supportsFeature(FeatureType.CONVERSATIONS)) {
        mConversationsUnreadCountViewModel
            .getUnreadCount(mConversationsUnreadCountQuery)
            .observe(
                this,
                resource -> {
                  if (resource != null
                      && resource.status == Status.SUCCESS
                      && resource.data != null) {

                    // A value flagged getShouldFetch triggers a refresh instead of being
                    // displayed; only a value without the flag updates the drawer counter.
                    if (resource.data.getShouldFetch()) {
                      mConversationsUnreadCountViewModel.refreshUnreadCount(
                          mConversationsUnreadCountQuery);
                    } else {
                      mBinding.navigationViewMain.refreshConversionsCounter(
                          resource.data.getCount());
                    }
                  }
                });
      }

      if (mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.DOCUMENTS)) {
        mDocumentsUnreadCountViewModel
            .getUnreadCount(mDocumentsUnreadCountQuery)
            .observe(this, this::onDocumentsUnreadCountChanged);
      }
    } else {
      mBinding.navigationViewMain.reset();
    }

    mContentBinding.setShowContentView(showContent);
  }

  /**
   * Works like the conversations counter: skips anything that is not a SUCCESS with data,
   * refreshes when shouldFetch is set, and otherwise shows the count in the drawer.
   */
  private void onDocumentsUnreadCountChanged(Resource<DocumentsUnreadCount> unreadCount) {
    if (unreadCount != null
        && unreadCount.status == Status.SUCCESS
        && unreadCount.data != null) {

      if (unreadCount.data.getShouldFetch()) {
        mDocumentsUnreadCountViewModel.refreshUnreadCount(mDocumentsUnreadCountQuery);
      } else {
        mBinding.navigationViewMain.refreshDocumentsCounter(unreadCount.data.getCount());
      }
    }
  }

  /**
   * In client app types, a message for a feature the principal lacks shows a no-permission toast
   * instead of navigating. Types without a case do nothing, and the pending message is cleared in
   * every case.
   */
  private void handlePushMessage(PushMessage<?> pushMessage) {
    switch (pushMessage.getType()) {
      case Chat:
        if (AppConfiguration.APP_TYPE.isClient()
            && !mPrincipalData
                .getFeatureProvider()
                .supportsFeature(FeatureType.CONVERSATIONS)) {
          Toast.makeText(this, R.string.claim_no_permission, Toast.LENGTH_SHORT).show();
        } else {
          handleChatPushMessage((ChatPushMessageData) pushMessage.getData());
        }
        break;
      case PDF:
        if (AppConfiguration.APP_TYPE.isClient()
            && !mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.DOCUMENTS)) {
          Toast.makeText(this, R.string.claim_no_permission, Toast.LENGTH_SHORT).show();
        } else {
          handleDocumentPushMessage((DocumentPushMessageData) pushMessage.getData());
        }
        break;
      case Task:
        if (AppConfiguration.APP_TYPE.isClient()
            && !mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.TASKS)) {
          Toast.makeText(this, R.string.claim_no_permission, Toast.LENGTH_SHORT).show();
        } else {
          handleTaskPushMessage((TaskPushMessageData) pushMessage.getData());
        }
        break;
      case PDFFolder:
        if (AppConfiguration.APP_TYPE.isClient()
            && !mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.DOCUMENTS)) {
          Toast.makeText(this, R.string.claim_no_permission, Toast.LENGTH_SHORT).show();
        } else {
          handleFolderPushMessage((FolderPushMessageData) pushMessage.getData());
        }
        break;
    }

    mMainViewModel.setPushMessage(null);
  }

  /**
   * Selects the conversations item if it exists, then opens the conversation when the topic id is
   * non-empty; the detail opens even if the menu has no conversations item.
   */
  private void handleChatPushMessage(ChatPushMessageData chatPushMessage) {
    MainMenuItem mainMenuItem = mBinding.navigationViewMain.findMainMenuItemConversations();

    if (mainMenuItem != null) {
      mMenuViewModel.selectItem(mainMenuItem.getId());
    }

    String topicId = chatPushMessage.getTopicId();
    if (!TextUtils.isEmpty(topicId)) {
      Intent intent =
          ConversationDetailActivity.createIntent(
              this, new ConversationViewData(topicId, chatPushMessage.getTopic(), null));
      startActivity(intent);
    }
  }

  private void handleDocumentPushMessage(DocumentPushMessageData documentPushMessageData) {
    MainMenuItem mainMenuItem = mBinding.navigationViewMain.findMainMenuItemDocuments();

    if (mainMenuItem != null) {
      mMenuViewModel.selectItem(mainMenuItem.getId());
    }

    // The detail is opened as DocumentType.Document with the message's organization id; an empty
    // document id only selects the documents item.
    String documentId = documentPushMessageData.getDocumentId();
    if (!TextUtils.isEmpty(documentId)) {
      Intent intent =
          DocumentDetailActivity.createIntent(
              this,
              new DocumentViewData(
                  documentId,
                  documentPushMessageData.getDocumentName(),
                  DocumentType.Document,
                  documentPushMessageData.getOrganizationId()));
      startActivity(intent);
    }
  }

  /**
   * The task id is handed to the shared view model before the tasks item is selected, so it is
   * already stored when the task list appears; without a tasks item nothing happens.
   */
  private void handleTaskPushMessage(TaskPushMessageData taskPushMessageData) {
    MainMenuItem mainMenuItem = mBinding.navigationViewMain.findMainMenuItemTasks();

    if (mainMenuItem != null) {
      mSharedTasksViewModel.scrollToTask(taskPushMessageData.getTaskId());
      mMenuViewModel.selectItem(mainMenuItem.getId());
    }
  }

  /**
   * Selects the documents item and then opens the folder as a back-stack entry above the root
   * list.
   */
  private void handleFolderPushMessage(FolderPushMessageData folderPushMessageData) {
    MainMenuItem mainMenuItem = mBinding.navigationViewMain.findMainMenuItemDocuments();

    if (mainMenuItem != null) {
      mMenuViewModel.selectItem(mainMenuItem.getId());
      showDocumentList(
          mainMenuItem.getId(),
          folderPushMessageData.getFolderId(),
          folderPushMessageData.getFolderName());
    }
  }

  /**
   * Only checkable items set the activity title. An item that the navigation view cannot map to a
   * MainMenuItem only shows its title as a toast.
   */
  private void onNavigationItemSelected(MenuItem item) {
    if (item != null) {
      CharSequence itemTitle = item.getTitle();
      MainMenuItem mainMenuItem = mBinding.navigationViewMain.findMainMenuItem(item);
      if (mainMenuItem != null) {
        if (mainMenuItem.isCheckable()) {
          setTitle(itemTitle);
        }

        onNavigationItemSelected(mainMenuItem);
      } else {
        Toast.makeText(this, itemTitle, Toast.LENGTH_SHORT)
            .show();
      }
    }
  }

  /**
   * Reads and resets the recreate flag first, so it affects only this one selection. Settings is
   * deferred until the drawer closes. When no fragment is tagged with the item id, a new one is
   * created for the category. An existing fragment is kept, except that documents gets its folder
   * subtitle back and sick notes are rebuilt when recreate is set.
   */
  private void onNavigationItemSelected(MainMenuItem menuItem) {
    MainMenuItem.Category category = menuItem.getCategory();
    String menuItemId = menuItem.getId();

    boolean recreate = mRecreateSelectedFragment;
    mRecreateSelectedFragment = false;

    mNavigationStartActivity = null;

    if (category == MainMenuItem.Category.Settings) {
      mNavigationStartActivity = NavigationStartActivity.Settings;
    } else {
      FragmentManager fragmentManager = getSupportFragmentManager();
      Fragment currentFragment = fragmentManager.findFragmentByTag(menuItemId);

      // The subtitle is cleared for every screen; the documents branch puts the folder name back.
      setSubtitle(null);

      if (currentFragment == null) {
        mBinding.fabShared.setVisibility(View.GONE);

        // Queues a pop of the top back-stack entry, such as an open document folder, before the
        // new category's fragment replaces the content.
        fragmentManager.popBackStack();

        switch (category) {
          case Clients:
            showClientList(menuItemId);
            break;
          case Document:
            showDocumentList(menuItemId, null, null);
            break;
          case Tasks:
            showTasks(menuItemId);
            break;
          case Conversations:
            showConversationList(menuItemId);
            break;
          case SickNotes:
            showSickNotes(menuItemId, true);
            break;
          default:
            // A category with no screen only shows the item id as a toast.
            Toast.makeText(MainActivity.this, menuItem.getId(), Toast.LENGTH_SHORT)
                .show();
        }
      } else if (category == MainMenuItem.Category.Document) {
        // Example: choosing Documents again while a folder is open finds the tagged fragment,
        // keeps it and shows the folder name again.
        setSubtitle(mDocumentMasterDetailViewModel.getFolderName().getValue());
      } else if (category == MainMenuItem.Category.SickNotes && recreate) {
        showSickNotes(menuItemId, recreate);
      }
    }
  }

  private boolean isDocumentsSelected() {
    MainMenuItem mainMenuItem = getSelectedMenuItem();
    return (mainMenuItem != null
        && mainMenuItem.getCategory() == MainMenuItem.Category.Document);
  }

  /**
   * Decides the tasks fragment: with none tagged yet it creates the list or the Cpm auth fragment
   * according to the flag; when the flag has changed it swaps the auth fragment for the list, or
   * the list for the auth fragment; in every other case the current fragment stays.
   */
  private void showTasks(String menuItemId) {
    Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(menuItemId);
    Fragment newFragment = null;

    if (currentFragment == null) {
      if (mCanShowCpmContent) {
        String parentOrganizationId = mPrincipalData.getParentOrganizationId();
        boolean showConversationShortcut = false;
        boolean showDocumentShortcut = false;

        // Client builds base the shortcuts on their own features. Other builds need both the
        // client feature and a right on the parent organization. With no parent organization, both
        // shortcuts stay false.
        if (AppConfiguration.APP_TYPE.isClient()) {
          showConversationShortcut =
              mPrincipalData
                  .getFeatureProvider()
                  .supportsFeature(FeatureType.CONVERSATIONS);
          showDocumentShortcut =
              mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.DOCUMENTS);
        } else if (parentOrganizationId != null) {
          showConversationShortcut =
              mPrincipalData.getFeatureProvider().supportsFeature(
                      FeatureType.CLIENT_CONVERSATIONS)
                  && mPrincipalData
                      .getFeatureProvider()
                      .hasRight(ClaimIdentifier.CONVERSATIONS, parentOrganizationId);
          showDocumentShortcut =
              mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.CLIENT_DOCUMENTS)
                  && mPrincipalData
                      .getFeatureProvider()
                      .hasRight(ClaimIdentifier.DOCUMENTS, parentOrganizationId);
        }

        // The fifth argument is true only in ADVISOR builds; the shortcut flags come from the
        // checks above.
        newFragment =
            TaskListFragment.newInstance(
                mPrincipalData.getOrganizationId(),
                parentOrganizationId,
                null,
                true,
                AppConfiguration.APP_TYPE == AppType.ADVISOR,
                showConversationShortcut,
                showDocumentShortcut);
      } else {
        newFragment = CpmAuthorizationFragment.newInstance();
      }
    } else if (mCanShowCpmContent && (currentFragment instanceof CpmAuthorizationFragment)) {
      // Same shortcut rules as in the branch above, used when the Cpm auth fragment gives way to
      // the task list.
      String parentOrganizationId = mPrincipalData.getParentOrganizationId();
      boolean showConversationShortcut = false;
      boolean showDocumentShortcut = false;

      if (AppConfiguration.APP_TYPE.isClient()) {
        showConversationShortcut =
            mPrincipalData
                .getFeatureProvider()
                .supportsFeature(FeatureType.CONVERSATIONS);
        showDocumentShortcut =
            mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.DOCUMENTS);
      } else if (parentOrganizationId != null) {
        showConversationShortcut =
            mPrincipalData.getFeatureProvider().supportsFeature(
                    FeatureType.CLIENT_CONVERSATIONS)
                && mPrincipalData
                    .getFeatureProvider()
                    .hasRight(ClaimIdentifier.CONVERSATIONS, parentOrganizationId);
        showDocumentShortcut =
            mPrincipalData.getFeatureProvider().supportsFeature(FeatureType.CLIENT_DOCUMENTS)
                && mPrincipalData
                    .getFeatureProvider()
                    .hasRight(ClaimIdentifier.DOCUMENTS, parentOrganizationId);
      }

      newFragment =
          TaskListFragment.newInstance(
              mPrincipalData.getOrganizationId(),
              parentOrganizationId,
              null,
              true,
              AppConfiguration.APP_TYPE == AppType.ADVISOR,
              showConversationShortcut,
              showDocumentShortcut);
    } else if (!mCanShowCpmContent && (currentFragment instanceof TaskListFragment)) {
      newFragment = CpmAuthorizationFragment.newInstance();
    }

    if (newFragment != null) {
      // The fragment is tagged with the menu item id, so the next call finds it with
      // findFragmentByTag.
      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.frameLayout_main_content, newFragment, menuItemId)
          .commit();
    }
  }

  /**
   * Follows the same table as showTasks, with one difference: recreate also replaces an existing
   * list while content is allowed. Example: when the app returns from history, onNewIntent sets
   * the flag, the sick-notes item is selected again and a fresh SickNoteListFragment replaces the
   * old one.
   */
  private void showSickNotes(String menuItemId, Boolean recreate) {
    Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(menuItemId);
    Fragment newFragment = null;

    if (currentFragment == null) {
      if (mCanShowCpmContent) {
        newFragment =
            SickNoteListFragment.Companion.newInstance(
                mPrincipalData.getNetworkMemberId());
      } else {
        newFragment = CpmAuthorizationFragment.newInstance();
      }
    } else if (mCanShowCpmContent
        && (currentFragment instanceof CpmAuthorizationFragment || recreate)) {
      newFragment = SickNoteListFragment.Companion.newInstance(mPrincipalData.getNetworkMemberId());
    } else if (!mCanShowCpmContent && (currentFragment instanceof SickNoteListFragment)) {
      newFragment = CpmAuthorizationFragment.newInstance();
    }

    if (newFragment != null) {
      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.frameLayout_main_content, newFragment, menuItemId)
          .commit();
    }
  }

  private void showSickNoteList(String menuItemId) {}

  private void showClient(ClientViewData client) {
    if (client != null) {
      // The event is cleared before the detail opens, so re-observing does not launch it again.
      mClientMasterDetailViewModel.setShowDetailView(null);
      startActivity(ClientDetailActivity.createIntent(this, client));
    }
  }

  /**
   * The list replaces the content without a back-stack entry, so Back does not return to the
   * previous screen.
   */
  private void showClientList(String menuItemId) {
    Fragment fragment = ClientListFragment.newInstance();
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.frameLayout_main_content, fragment, menuItemId)
        .commit();
  }

  private void showConversation(ConversationViewData conversationViewData) {
    if (conversationViewData != null) {
      mConversationMasterDetailViewModel.setShowDetailView(null);
      // The conversation view model's current message search text is passed on to the detail
      // screen.
      startActivity(
          ConversationDetailActivity.createIntent(
              this,
              conversationViewData,
              mConversationMasterDetailViewModel.getMessageSearchText()));
    }
  }

  private void showConversationList(String menuItemId) {
    Fragment fragment =
        ConversationListFragment.newInstance(
            PrincipalDataExtKt.getParentOrNullOrganizationId(mPrincipalData), null);
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.frameLayout_main_content, fragment, menuItemId)
        .commit();
  }

  /**
   * A folder id makes sure the root list exists under the tag first (through a recursive call with
   * null), then adds the folder list as a back-stack entry, so Back returns to the root. Without a
   * folder id it pops any folder entry and replaces the content without a back-stack entry.
   * Example: a folder push message with no documents fragment commits the root list first and then
   * the folder above it.
   */
  private void showDocumentList(String menuItemId, String folderId, String folderName) {
    boolean showBackButton = !TextUtils.isEmpty(folderId);

    FragmentManager fragmentManager = getSupportFragmentManager();
    if (showBackButton) {
      if (fragmentManager.findFragmentByTag(menuItemId) == null) {
        // Show the root list first so the folder can be popped back to it
        showDocumentList(menuItemId, null, null);
      }
    } else {
      fragmentManager.popBackStack();
    }

    // The folder name goes to the view model, whose observer sets the subtitle; a root list stores
    // null.
    mDocumentMasterDetailViewModel.setFolderName(folderName);
    DocumentListFragment fragment =
        DocumentListFragment.newInstance(
            folderId, null, PrincipalDataExtKt.getParentOrNullOrganizationId(mPrincipalData), null);
    FragmentTransaction ft =
        fragmentManager.beginTransaction().replace(R.id.frameLayout_main_content, fragment, menuItemId);

    if (showBackButton) {
      ft.addToBackStack(null);
    }

    ft.commit();
  }

  private void showSettingsActivity() {
    startActivity(SettingsActivity.createIntent(this));
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();

    // The subtitle is kept while documents is selected, because it shows the open folder; every
    // other screen gets it cleared after going back.
    if (!isDocumentsSelected()) {
      setSubtitle(null);
    }
  }

  @Override
  protected void onVersionError(InvalidApiVersionException exception) {
    Intent intent =
        VersionErrorActivityV2.createIntent(
            this, exception.getVersion(), exception.getRequiredVersion(), exception.getUser());
    // As in onMissingRights, setFlags leaves FLAG_ACTIVITY_NO_ANIMATION as the intent's only flag.
    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

    startActivityForResult(intent, REQUEST_VERSION_ERROR);
  }

  @Override
  protected void onInvalidUserError(InvalidUserException exception) {
    Intent intent =
        Navigator.createInvalidUserIntent(
            this, exception.getMemberType(), exception.getUser());
    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

    startActivityForResult(intent, REQUEST_INVALID_USER);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // For the error screens, RESULT_OK restarts the app and any other result, such as a cancel,
    // closes this activity.
    if (requestCode == REQUEST_INVALID_USER || requestCode == REQUEST_MISSING_USER_RIGHTS) {
      if (resultCode == RESULT_OK) {
        finishAndRestartApp();
      } else {
        finish();
      }
    }

    if (requestCode == REQUEST_VERSION_ERROR) {
      if (resultCode == RESULT_OK) {
        finishAndRestartApp();
      } else {
        finish();
      }
    }
  }

  /**
   * Finishes without an exit animation, passing 0 and 0 to overridePendingTransition, and then
   * restarts the application.
   */
  private void finishAndRestartApp() {
    finish();
    overridePendingTransition(0, 0);
    OneClickApplication.restart();
  }

  /**
   * Activities that open from onDrawerClosed after a drawer choice, not at the moment of the tap.
   */
  private enum NavigationStartActivity {
    Profile,
    Settings
  }

  /**
   * isEmpty always returns false, so a loaded menu never shows the empty state; only the loading
   * and error states come from the resource.
   */
  private static class MenuDataStateViewData extends ResourceStateViewData<MenuData> {

    public MenuDataStateViewData(Resource<MenuData> resource) {
      super(resource);
    }

    @Override
    public boolean isEmpty(MenuData menuData) {
      return false;
    }
  }
}
