/*
 * Callback that receives the single view that was clicked.
 */
package com.dalsano.lib.core.listeners;

import android.view.View;

public interface OnViewClickListener {
    void onViewClick(View view);
}
