package com.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Vertical list whose rows are picked with the remote
 */

public class EzChannelListView extends RecyclerView {
    public int currentGroup;
    public int playingIndex;

    public EzChannelListView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public EzChannelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public EzChannelListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Scrolls to the row; once it is laid out it takes the focus if the list holds the focus
     */
    public void setSelectedPosition(int position) {
        focusRow(position, false);
    }

    /**
     * Scrolls to the row (the last one if position is past the end) and gives it the focus
     */
    public void jumpTo(int position) {
        focusRow(Math.min(position, getAdapter().getItemCount() - 1), true);
    }

    private void focusRow(final int position, final boolean always) {
        scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                View row = getLayoutManager().findViewByPosition(position);
                if (row != null && (always || hasFocus()))
                    row.requestFocus();
            }
        });
    }
}
