/*
 * Callback for when an item is selected, given its view and position.
 */
package com.dalsano.lib.core.listeners;

import android.view.View;

public interface OnItemSelectedListener {
    void onItemSelected(View view, int position);
}
