/*
 * Builds a right-aligned list dialog from a MenuConfig and routes row gestures to two listeners.
 * newInstance must supply the config, because onCreate reads its cancelable flag and onCreateView
 * reads its entries. onStart then moves the window to the top right, offset down by the toolbar
 * height. Each row's click or long click runs onViewClick or onViewLongClick. Those turn the row
 * back into its position with indexOfChild on entriesLayout, notify the listener if one is set,
 * and dismiss the dialog.
 */
package com.dalsano.lib.core;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsano.lib.core.listeners.OnItemClickListener;
import com.dalsano.lib.core.listeners.OnItemSelectedListener;
import com.dalsano.lib.core.listeners.OnViewClickListener;
import com.dalsano.lib.core.listeners.OnViewLongClickListener;

/**
 * Side menu: a dialog below the toolbar that lists the entries, each with its title and icon.
 * A tap on a row reaches onItemClick and a long press onItemSelected, with the row's index as the
 * position; either closes the menu.
 */
public class MenuDialogFragment extends DialogFragment implements OnViewClickListener,
        OnViewLongClickListener {

    public static final String TAG = MenuDialogFragment.class.getSimpleName();

    private MenuConfig config;
    /**
     * Holds only the rows, added in entry order, so a row's child index equals its entry's index
     * in menuEntries.
     */
    private LinearLayout entriesLayout;
    private OnItemClickListener itemClickListener;
    private OnItemSelectedListener itemSelectedListener;

    public static MenuDialogFragment newInstance(MenuConfig config) {
        MenuDialogFragment fragment = new MenuDialogFragment();
        fragment.config = config;
        return fragment;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    /**
     * getDialog is null before the dialog is made and after it is gone, so this reads false then.
     */
    public boolean isMenuShown() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void closeMenu() {
        dismiss();
    }

    public void show(FragmentManager manager, String tag) {
        show(manager.getFragmentManager(), tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(config.cancelable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The icon's side, 48 dp converted to pixels: at density 2.0 that is 96 px, and the title
        // gets a quarter of it, 24 px, as padding on each side.
        int iconSize = (int) (48 * getResources().getDisplayMetrics().density);
        entriesLayout = new LinearLayout(getActivity());
        entriesLayout.setOrientation(LinearLayout.VERTICAL);
        for (MenuEntry entry : config.menuEntries) {
            LinearLayout row = new LinearLayout(getActivity());
            // END gravity pushes the title and the icon, added in that order, to the right edge of
            // the row.
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            TextView title = new TextView(getActivity());
            title.setText(entry.title);
            title.setPadding(iconSize / 4, 0, iconSize / 4, 0);
            ImageView icon = new ImageView(getActivity());
            entry.showIcon(icon);
            row.addView(title);
            row.addView(icon, iconSize, iconSize);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClick(v);
                }
            });
            // Returning true consumes the long press, so the row does not also fire its click and
            // call onViewClick.
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onViewLongClick(v);
                    return true;
                }
            });
            entriesLayout.addView(row);
        }
        return entriesLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP | Gravity.END);
        WindowManager.LayoutParams params = window.getAttributes();
        // With TOP and END gravity, y counts down from the top edge, so a toolbarHeight of 150
        // places the menu 150 px down, just below a toolbar of that height.
        params.y = config.toolbarHeight;
        window.setAttributes(params);
    }

    @Override
    public void onViewClick(View view) {
        // With no listener set, the tap only closes the menu.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, entriesLayout.indexOfChild(view));
        }
        closeMenu();
    }

    @Override
    public void onViewLongClick(View view) {
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(view, entriesLayout.indexOfChild(view));
        }
        closeMenu();
    }
}
