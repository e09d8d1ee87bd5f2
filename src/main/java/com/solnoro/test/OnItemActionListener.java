/*
 * ChannelMenu's row callbacks: click, focus change, and key events, which also get the row's
 * holder and return true when handled.
 */
package com.solnoro.test;

import android.view.KeyEvent;
import android.view.View;

public interface OnItemActionListener {
    void onItemClick(View view, int position);
    void onItemFocusChanged(View view, boolean hasFocus, int position);
    boolean onItemKey(View view, int position, KeyEvent event, ChannelMenu.ViewHolder holder);
}
