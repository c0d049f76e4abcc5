/*
 * Callback for a click on an item, given its view and position.
 */
package com.dalsano.lib.core.listeners;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
