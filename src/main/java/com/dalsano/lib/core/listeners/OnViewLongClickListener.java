/*
 * Callback that receives the single view that was long-clicked.
 */
package com.dalsano.lib.core.listeners;

import android.view.View;

public interface OnViewLongClickListener {
    void onViewLongClick(View view);
}
