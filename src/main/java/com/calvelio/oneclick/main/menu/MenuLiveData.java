/*
 * Builds the navigation menu for the signed-in principal and exposes it as LiveData of Resource
 * states. The constructor requests the principal from the repository and adds it as a source of an
 * internal MediatorLiveData. PrincipalObserver maps the principal's loading, error and success
 * states onto menu resources, and on success builds the header plus a menu whose items depend on
 * the principal's supported features. Values reach this LiveData's own observers only while it is
 * active, through a forever observer attached in onActive and removed in onInactive.
 */
package com.calvelio.oneclick.main.menu;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.calvelio.oneclick.AppConfiguration;
import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.AppType;
import com.calvelio.oneclick.common.architecture.android.data.Resource;
import com.calvelio.oneclick.common.architecture.android.data.Status;
import com.calvelio.oneclick.feature.presentation.FeatureProvider;
import com.calvelio.oneclick.feature.presentation.model.FeatureType;
import com.calvelio.oneclick.mainnavigation.model.MainMenu;
import com.calvelio.oneclick.mainnavigation.model.MainMenuHeader;
import com.calvelio.oneclick.mainnavigation.model.MainMenuItem;
import com.calvelio.oneclick.principal.portal.kotlin.PrincipalRepository;
import com.calvelio.oneclick.principal.portal.model.PrincipalData;

public class MenuLiveData extends LiveData<Resource<MenuData>> {
    private final PrincipalRepository mPrincipalRepository;
    private MediatorLiveData<Resource<MenuData>> mResult;
    private @Nullable LiveData<Resource<PrincipalData>> mPrincipalLiveData;
    private @Nullable Observer<Resource<MenuData>> mObserver;

    public MenuLiveData(PrincipalRepository principalRepository) {
        mPrincipalRepository = principalRepository;

        mResult = new MediatorLiveData<>();
        // Starts as loading, so a first observer sees a loading state before the principal
        // arrives.
        mResult.setValue(Resource.loading(null));

        mPrincipalLiveData = mPrincipalRepository.loadPrincipal();
        // The mediator follows this source only while it has an active observer, which happens
        // only while mObserver is attached.
        mResult.addSource(mPrincipalLiveData, new PrincipalObserver());
    }

    @Override
    protected void onActive() {
        // The null check keeps a second forever observer from being attached if onActive runs
        // again before onInactive.
        if (mObserver == null) {
            // Copies each mediator value onto this LiveData; setValue requires these values to
            // arrive on the main thread.
            mObserver = resource -> setValue(resource);
            mResult.observeForever(mObserver);
        }

        super.onActive();
    }

    @Override
    protected void onInactive() {
        super.onInactive();

        // Removing the forever observer makes the mediator inactive, so it stops following the
        // principal source until the next onActive.
        if (mObserver != null) {
            mResult.removeObserver(mObserver);
            mObserver = null;
        }
    }

    /**
     * Menu and header are rebuilt from scratch on every successful principal update.
     */
    private void updateValue(PrincipalData principalData) {
        MainMenu mainMenu = createMainMenu(principalData);
        MainMenuHeader mainMenuHeader = createMainMenuHeader(principalData);
        MenuData menuData = new MenuData(mainMenu, mainMenuHeader);
        mResult.setValue(Resource.success(menuData));
    }

    private MainMenuHeader createMainMenuHeader(PrincipalData principal) {
        return new MainMenuHeader(principal.getAvatarUrl(), principal.getEmail(), principal.getLoginName());
    }

    private MainMenu createMainMenu(PrincipalData principal) {
        principal.getMemberType();

        MainMenu.Builder builder = new MainMenu.Builder();

        FeatureProvider provider = principal.getFeatureProvider();

        // Items follow a fixed order: clients, tasks, documents, sick notes, conversations, each
        // only when the feature provider supports it.
        if (provider.supportsFeature(FeatureType.CLIENTS)) {
            MainMenuItem clientsItem = new MainMenuItem("clients", MainMenuItem.Category.Clients, R.string.menu_clientsTitle, R.drawable.ic_people_black, null, 1, null);
            builder.addItem(clientsItem);
        }

        if (provider.supportsFeature(FeatureType.TASKS)) {
            MainMenuItem tasksItem = new MainMenuItem("tasks", MainMenuItem.Category.Tasks, R.string.menu_tasksTitle, R.drawable.ic_event_available_black, null, 1, null);
            builder.addItem(tasksItem);
        }

        if (provider.supportsFeature(FeatureType.DOCUMENTS)) {
            @StringRes int documentsNameId;
            // When the app is configured as the client-employee type, the documents entry gets its
            // own title.
            if (AppType.CLIENT_EMPLOYEE == AppConfiguration.APP_TYPE) {
                documentsNameId = R.string.menu_documentsEmployeeTitle;
            } else {
                documentsNameId = R.string.menu_documentsTitle;
            }
            MainMenuItem documentsItem = new MainMenuItem("documents", MainMenuItem.Category.Document, documentsNameId, R.drawable.ic_insert_drive_file_black, null, 1, null);
            builder.addItem(documentsItem);
        }

        if (provider.supportsFeature(FeatureType.SICK_NOTES)) {
            MainMenuItem sickNotesItem = new MainMenuItem("sickNotes", MainMenuItem.Category.SickNotes, R.string.menu_sickNotesTitle, R.drawable.ic_sick_black, null, 1, null);
            builder.addItem(sickNotesItem);
        }

        if (provider.supportsFeature(FeatureType.CONVERSATIONS)) {
            MainMenuItem chatItem = new MainMenuItem("conversations", MainMenuItem.Category.Conversations, R.string.menu_conversationsTitle, R.drawable.ic_chat_black, null, 1, null);
            builder.addItem(chatItem);
        }

        // Settings is appended last regardless of which features are supported.
        MainMenuItem settingsItem = new MainMenuItem("settings", MainMenuItem.Category.Settings, R.string.menu_settingsTitle, R.drawable.ic_settings_black, null, 1, false, null);
        builder.addItem(settingsItem);

        return builder.build();
    }

    /** Inner classes */

    private class PrincipalObserver implements Observer<Resource<PrincipalData>> {
        @Override
        public void onChanged(@Nullable Resource<PrincipalData> principal) {
            // A null resource is ignored, leaving the previous menu state in place.
            if (principal == null)
                return;

            // Statuses map one to one; an error keeps its cause but carries no menu, and any other
            // status leaves the value unchanged.
            if (principal.status == Status.SUCCESS) {
                updateValue(principal.data);
            } else if (principal.status == Status.ERROR) {
                mResult.setValue(Resource.error(principal.error, null));
            } else if (principal.status == Status.LOADING) {
                mResult.setValue(Resource.loading(null));
            }
        }
    }
}
