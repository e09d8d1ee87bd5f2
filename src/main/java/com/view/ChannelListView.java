/*
 * ListView that records the last position passed to selectItem in selectedItem and scrolls that
 * row to a given offset from the top.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of the settings pages
 */

public class ChannelListView extends ListView {
    public int selectedItem;

    public ChannelListView(Context context) {
        super(context);
    }

    public ChannelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void selectItem(int position, int y) {
        selectedItem = position;
        // setSelectionFromTop places the row y pixels below the list's top edge.
        setSelectionFromTop(position, y);
    }
}
