/*
 * Click and long-click callbacks with view and position, both no-op by default.
 */
package com.quavelin.mmssdk.listener;

import android.view.View;

public abstract class RecyclerClickListener {
    public void onLongClick(View view, int position) {
    }

    public void onClick(View view, int position) {
    }
}
