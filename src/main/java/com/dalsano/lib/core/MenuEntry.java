/*
 * Carries one row's title and icon source for MenuDialogFragment, which reads title directly and
 * lets showIcon put the icon into the row's ImageView.
 */
package com.dalsano.lib.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * One menu entry: an optional title and an icon given as a resource, a bitmap or a drawable.
 */
public class MenuEntry {

    final String title;
    private int iconResource;
    private Bitmap iconBitmap;
    private Drawable iconDrawable;

    public MenuEntry() {
        this(null);
    }

    public MenuEntry(String title) {
        this.title = title;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    /**
     * A drawable wins over a bitmap, and a bitmap over a resource id; with neither object set, the
     * stored resource id is used as it stands.
     */
    void showIcon(ImageView view) {
        if (iconDrawable != null) {
            view.setImageDrawable(iconDrawable);
        } else if (iconBitmap != null) {
            view.setImageBitmap(iconBitmap);
        } else {
            view.setImageResource(iconResource);
        }
    }
}
