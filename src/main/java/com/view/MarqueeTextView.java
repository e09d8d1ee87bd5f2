/*
 * Answers true from isFocused, so a TextView set to marquee ellipsizing keeps scrolling while
 * another view holds the real focus; only that answer changes, and requesting or losing focus
 * works as in TextView.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text line that keeps scrolling (marquee) without holding the focus
 */

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
