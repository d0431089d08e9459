/*
 * Pairs the built main menu with its header so both reach observers as one value.
 */
package com.calvelio.oneclick.main.menu;

import com.calvelio.oneclick.mainnavigation.model.MainMenu;
import com.calvelio.oneclick.mainnavigation.model.MainMenuHeader;
import com.calvelio.oneclick.mainnavigation.model.MainMenuItem;

public class MenuData {
    private final MainMenu mMainMenu;
    private final MainMenuHeader mMainMenuHeader;

    public MenuData(MainMenu mainMenu, MainMenuHeader mainMenuHeader) {
        mMainMenu = mainMenu;
        mMainMenuHeader = mainMenuHeader;
    }

    public MainMenu getMainMenu() {
        return mMainMenu;
    }

    public MainMenuHeader getMainMenuHeader() {
        return mMainMenuHeader;
    }

    /**
     * Returns the first item in the menu's iteration order, or null when there are none; the size
     * check keeps next() from throwing NoSuchElementException.
     */
    public MainMenuItem getFirstMenuItem() {
        return mMainMenu.getItems().size() > 0 ? mMainMenu.getItems().iterator().next() : null;
    }
}
