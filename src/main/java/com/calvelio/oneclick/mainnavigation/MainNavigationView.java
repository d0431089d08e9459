/*
 * Builds the drawer menu from a MainMenu model and reports item selections back as string ids.
 * renderMenu clears the Menu and three maps keyed by each item's string id. It then adds one
 * MenuItem per model item, with a sequential int id and a data-bound badge view. The finders,
 * selectItem and the counter refresh methods only read those maps, so they see only items from the
 * latest renderMenu call. renderHeader fills the first header view and reset blanks it.
 * ItemSelectionListener installs and clears the selection callback, turning the clicked MenuItem
 * back into its model id through findMainMenuItem.
 */
package com.calvelio.oneclick.mainnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.calvelio.oneclick.R;
import com.calvelio.oneclick.common.BR;
import com.calvelio.oneclick.common.architecture.android.lifecycle.EventListener;
import com.calvelio.oneclick.common.databinding.NavmenuitemSimpleBadgeBinding;
import com.calvelio.oneclick.common.presentation.components.AlertsBadgeData;
import com.calvelio.oneclick.common.utils.AvatarUtils;
import com.calvelio.oneclick.databinding.ViewNavheaderBinding;
import com.calvelio.oneclick.mainnavigation.model.MainMenu;
import com.calvelio.oneclick.mainnavigation.model.MainMenuHeader;
import com.calvelio.oneclick.mainnavigation.model.MainMenuItem;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * The drawer's navigation view. The menu is built from a {@link MainMenu}: each item gets an int
 * id of its own, and the view keeps the mapping from the item's string id to the menu item and
 * back. Every item carries a badge (navmenuitem_simple_badge) as its action view.
 */
public class MainNavigationView extends NavigationView {
    /**
     * Model items by string id. LinkedHashMap keeps menu order, so the category lookup returns the
     * first item of a category as it appears in the menu.
     */
    private final Map<String, MainMenuItem> mMainMenuItems = new LinkedHashMap<>();
    /**
     * The rendered MenuItem for each string id. The reverse lookup from a MenuItem scans these
     * entries by int id.
     */
    private final Map<String, MenuItem> mMenuItems = new LinkedHashMap<>();
    /**
     * Observable badge state for each string id. Changing a BadgeData updates its inflated badge
     * view through data binding, without rendering the menu again.
     */
    private final Map<String, BadgeData> mBadges = new LinkedHashMap<>();

    public MainNavigationView(Context context) {
        super(context);
    }

    public MainNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null for a null id or an id that is not in the rendered menu.
     */
    @Nullable
    public MenuItem findMenuItem(@Nullable String itemId) {
        if (itemId == null) return null;
        return mMenuItems.get(itemId);
    }

    @Nullable
    public MainMenuItem findMainMenuItem(@Nullable MenuItem menuItem) {
        if (menuItem == null) return null;
        // Linear reverse lookup by int id. renderMenu gives every item its own int id, so the
        // first match is the only one. A MenuItem from another menu, or one added outside
        // renderMenu, yields null.
        for (Map.Entry<String, MenuItem> entry : mMenuItems.entrySet()) {
            if (entry.getValue().getItemId() == menuItem.getItemId()) {
                return mMainMenuItems.get(entry.getKey());
            }
        }
        return null;
    }

    @Nullable
    public MainMenuItem findMainMenuItemDocuments() {
        return findMainMenuItem(MainMenuItem.Category.Document);
    }

    @Nullable
    public MainMenuItem findMainMenuItemConversations() {
        return findMainMenuItem(MainMenuItem.Category.Conversations);
    }

    @Nullable
    public MainMenuItem findMainMenuItemTasks() {
        return findMainMenuItem(MainMenuItem.Category.Tasks);
    }

    /**
     * Returns the first item of the category in menu order. Returns null when the latest menu has
     * no such item, or when no menu has been rendered.
     */
    @Nullable
    private MainMenuItem findMainMenuItem(MainMenuItem.Category category) {
        for (MainMenuItem item : mMainMenuItems.values()) {
            if (item.getCategory() == category) {
                return item;
            }
        }
        return null;
    }

    /**
     * Checks the item with this id. Unknown ids and items that are not checkable are ignored.
     */
    public void selectItem(@Nullable String itemId) {
        MenuItem menuItem = findMenuItem(itemId);
        // renderMenu copies checkability from the model, so an item marked not checkable never
        // becomes the checked item here.
        if (menuItem != null && menuItem.isCheckable()) {
            setCheckedItem(menuItem);
        }
    }

    /**
     * Removes the menu, its badges and the header texts.
     */
    public void reset() {
        getMenu().clear();
        mMainMenuItems.clear();
        mMenuItems.clear();
        mBadges.clear();

        // Only header 0 is blanked, matching what renderHeader fills. Without a header there is
        // nothing to clear.
        if (getHeaderCount() > 0) {
            ViewNavheaderBinding header = ViewNavheaderBinding.bind(getHeaderView(0));
            header.textViewNavHeaderUsername.setText(null);
            header.textViewNavHeaderMail.setText(null);
            header.imageViewNavHeaderAvatar.setImageDrawable(null);
        }
    }

    public void renderHeader(@Nullable MainMenuHeader header, @NonNull Picasso picasso) {
        // A null header leaves the current texts and avatar as they are; reset is what blanks
        // them.
        if (header == null || getHeaderCount() == 0) return;

        ViewNavheaderBinding binding = ViewNavheaderBinding.bind(getHeaderView(0));
        binding.textViewNavHeaderUsername.setText(header.getName());
        binding.textViewNavHeaderMail.setText(header.getEmail());

        // The name-based default drawable is shown directly when there is no URL. Otherwise it
        // serves as Picasso's placeholder while loading and as its error image on failure.
        Drawable defaultDrawable = AvatarUtils.getAvatarDefaultDrawableDetail(getContext(), header.getName(), null);
        if (TextUtils.isEmpty(header.getAvatarUrl())) {
            binding.imageViewNavHeaderAvatar.setImageDrawable(defaultDrawable);
        } else {
            // fit() sizes the request to the ImageView and centerCrop fills it before the circular
            // crop is applied.
            picasso.load(header.getAvatarUrl())
                    .fit()
                    .centerCrop()
                    .transform(new CropCircleTransformation())
                    .placeholder(defaultDrawable)
                    .error(defaultDrawable)
                    .into(binding.imageViewNavHeaderAvatar);
        }
    }

    /**
     * Replaces the menu with the items of mainMenu, in their order; each category is a group of its
     * own.
     */
    public void renderMenu(@Nullable MainMenu mainMenu) {
        // The menu and all three maps are cleared together so they stay in step. Stale map entries
        // would otherwise resolve to MenuItems no longer in the menu. A null mainMenu leaves an
        // empty menu.
        getMenu().clear();
        mMainMenuItems.clear();
        mMenuItems.clear();
        mBadges.clear();
        if (mainMenu == null) return;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Int ids start at Menu.FIRST and grow by one in list order, so three items get FIRST,
        // FIRST+1 and FIRST+2. The group id is the category's order, so items of the same category
        // share a group.
        int itemId = Menu.FIRST;
        for (MainMenuItem mainMenuItem : mainMenu.getItems()) {
            int groupId = mainMenuItem.getCategory().getOrder();
            MenuItem menuItem = getMenu().add(groupId, itemId++, Menu.NONE, mainMenuItem.getTitle(getContext()));
            menuItem.setCheckable(mainMenuItem.isCheckable());
            if (mainMenuItem.getIconResId() != null) {
                menuItem.setIcon(mainMenuItem.getIconResId());
            }

            BadgeData badgeData = new BadgeData();
            // A null counter shows as a count of 0.
            badgeData.setCount(mainMenuItem.getCounter() != null ? mainMenuItem.getCounter() : 0);
            // The badge is inflated with a null parent and not attached, because the MenuItem
            // takes it as its action view. executePendingBindings pushes the initial count into
            // the view at once rather than on the next frame.
            NavmenuitemSimpleBadgeBinding badgeBinding = DataBindingUtil.inflate(inflater,
                    R.layout.navmenuitem_simple_badge, null, false);
            badgeBinding.setBadgeMenuItemData(badgeData);
            badgeBinding.executePendingBindings();
            menuItem.setActionView(badgeBinding.getRoot());

            // All three maps use the model's string id as key. A duplicate id overwrites the
            // earlier entries in every map, while the earlier MenuItem stays in the menu.
            mMainMenuItems.put(mainMenuItem.getId(), mainMenuItem);
            mMenuItems.put(mainMenuItem.getId(), menuItem);
            mBadges.put(mainMenuItem.getId(), badgeData);
        }
    }

    /**
     * Sets the badge of the first Conversations item, and does nothing when the menu has none.
     */
    public void refreshConversionsCounter(int count) {
        refreshCounter(findMainMenuItemConversations(), count);
    }

    public void refreshDocumentsCounter(int count) {
        refreshCounter(findMainMenuItemDocuments(), count);
    }

    /**
     * The badge is found by the item's string id. setCount notifies the binding, so the badge view
     * updates in place.
     */
    private void refreshCounter(@Nullable MainMenuItem mainMenuItem, int count) {
        if (mainMenuItem == null) return;
        BadgeData badgeData = mBadges.get(mainMenuItem.getId());
        if (badgeData != null) {
            badgeData.setCount(count);
        }
    }

    /**
     * Badge count of one menu item.
     */
    private static class BadgeData extends BaseObservable implements AlertsBadgeData {
        private int mCount;

        @Bindable
        @Override
        public int getCount() {
            return mCount;
        }

        /**
         * notifyPropertyChanged(BR.count) makes the bound badge layout read getCount again.
         */
        void setCount(int count) {
            mCount = count;
            notifyPropertyChanged(BR.count);
        }
    }

    public interface OnNavigationItemSelectedListener {
        /**
         * Receives the string id of the selected item. The return value goes back to
         * NavigationView as whether the selection was handled.
         */
        boolean onNavigationItemSelected(String itemId);
    }

    /**
     * Passes the string id of a selected item to the callback while the lifecycle is started.
     */
    public static class ItemSelectionListener extends EventListener {
        private final MainNavigationView mNavigationView;
        private final OnNavigationItemSelectedListener mCallback;

        public ItemSelectionListener(@NonNull MainNavigationView navigationView, @NonNull Lifecycle lifecycle,
                                     @NonNull OnNavigationItemSelectedListener callback) {
            super(lifecycle);
            mNavigationView = navigationView;
            mCallback = callback;
        }

        @Override
        protected void setListener() {
            // A MenuItem not in the current menu maps to null. It is then reported as not handled,
            // and the callback is not called.
            mNavigationView.setNavigationItemSelectedListener(item -> {
                MainMenuItem mainMenuItem = mNavigationView.findMainMenuItem(item);
                return mainMenuItem != null && mCallback.onNavigationItemSelected(mainMenuItem.getId());
            });
        }

        @Override
        protected void removeListener() {
            // Clearing the listener stops selections from reaching the callback until setListener
            // runs again.
            mNavigationView.setNavigationItemSelectedListener(null);
        }
    }
}
