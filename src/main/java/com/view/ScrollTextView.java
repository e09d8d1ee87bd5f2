/*
 * Behaves exactly like MarqueeTextView: isFocused always answers true, so marquee text keeps
 * scrolling although some other view has the real focus.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text line that keeps scrolling (marquee) without holding the focus
 */

public class ScrollTextView extends TextView {

    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
