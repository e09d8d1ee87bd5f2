/*
 * Defines the callbacks for channel list items: long click, focus change, selection and key press
 * on an item view, each with the item's index. Three of the four also pass the item's
 * ChannelViewHolder.
 */
package com.solnoro.test;

import android.view.KeyEvent;
import android.view.View;

import com.solnoro.test.ChannelAdapter.ChannelViewHolder;

public interface ItemEventListener {
	/**
	 * Unmasks a string position by position with this interface's keys, complementing every fourth
	 * character.
	 */
	private static String decode(String s) {
        StringBuilder s2 = new StringBuilder();
        char[] chars = s.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    s2.append((char) (chars[i] ^ 0x249c6));
                    break;
                case 1:
                    s2.append((char) (chars[i] ^ 0x56950266));
                    break;
                case 2:
                    s2.append((char) (chars[i] ^ 0x156e7093));
                    break;
                default:
                    s2.append((char) ~chars[i]);
            }
        }
        return s2.toString();
    }

	/**
	 * Returns a boxed Boolean, unlike the primitive boolean of onItemKey, so an implementation may
	 * return null here.
	 */
	Boolean onItemLongClick(ChannelViewHolder vh, View view, int index);
	void onItemStateChanged(ChannelViewHolder vh, View view, boolean hasFocus, int index);
	void onItemSelected(View view, int index);
	boolean onItemKey(ChannelViewHolder vh, View view,
						int index, KeyEvent event);
}
