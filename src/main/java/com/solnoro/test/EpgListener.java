/*
 * ControlPanel's row callbacks: a click with the programme array, key events (true means handled)
 * and focus changes.
 */
package com.solnoro.test;

import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;

public interface EpgListener {
    void onItemClick(View view, int position, JSONArray items);
    boolean onItemKey(View view, int position, KeyEvent event);
    void onItemFocusChanged(View view, boolean hasFocus, int position);
}
