/*
 * Holds what MenuDialogFragment reads when it opens: the entries it lists, the pixel offset of its
 * window from the top, and whether back and outside taps close it. Entries start null and
 * cancelable starts true.
 */
package com.dalsano.lib.core;

import java.util.List;

/**
 * What MenuDialogFragment shows: its entries, the toolbar height it sits below, and whether back
 * and outside taps close it.
 */
public class MenuConfig {

    int toolbarHeight;
    List<MenuEntry> menuEntries;
    boolean cancelable = true;

    public void setToolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
    }

    public void setMenuEntries(List<MenuEntry> menuEntries) {
        this.menuEntries = menuEntries;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
