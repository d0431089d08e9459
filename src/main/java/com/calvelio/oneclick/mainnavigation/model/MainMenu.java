/*
 * Keeps the main-menu entries in a list and puts them in order when a nested Builder finishes. A
 * Builder either starts an empty menu or wraps an existing one; addItem appends, and build sorts
 * by category rank and then by item order before returning the menu.
 */
package com.calvelio.oneclick.mainnavigation.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainMenu
{
    private final List<MainMenuItem> mItems;

    private MainMenu()
    {
        mItems = new ArrayList<MainMenuItem>();
    }

    /**
     * Shares the list instance rather than copying it, so items added through a Builder made from
     * toCopyFrom also appear in toCopyFrom.
     */
    private MainMenu(final MainMenu toCopyFrom)
    {
        mItems = toCopyFrom.mItems;
    }

    public Builder builder()
    {
        return new Builder(this);
    }

    public Collection<MainMenuItem> getItems()
    {
        return mItems;
    }

    public static class Builder
    {
        private final MainMenu mMainMenu;

        public Builder()
        {
            mMainMenu = new MainMenu();
        }

        public Builder(final MainMenu toCopyFrom)
        {
            mMainMenu = new MainMenu(toCopyFrom);
        }

        public Builder addItem(final MainMenuItem item)
        {
            mMainMenu.mItems.add(item);

            return this;
        }

        public MainMenu build()
        {
            Collections.sort(mMainMenu.mItems, new MainMenuItemComparator());

            return mMainMenu;
        }
    }

    private static class MainMenuItemComparator implements Comparator<MainMenuItem>
    {
        @Override
        public int compare(MainMenuItem menuItem, MainMenuItem otherMenuItem)
        {
            // Category rank decides first, e.g. a Clients item (2) precedes any Settings item (6)
            // whatever their own orders.
            int result = Integer.valueOf(menuItem.getCategory().getOrder()).compareTo(Integer.valueOf(otherMenuItem.getCategory().getOrder()));

            if (0 != result)
            {
                return result;
            }

            // Ties fall to item order; getOrder is an Integer, so a null order throws
            // NullPointerException here.
            return Integer.compare(menuItem.getOrder(), otherMenuItem.getOrder());
        }
    }
}
