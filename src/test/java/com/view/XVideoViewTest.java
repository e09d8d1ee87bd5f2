/*
 * Robolectric tests of XVideoView on a set-up Activity. One test measures a fresh view against an
 * exact 1000x1000 spec in each display mode and compares the result as a "WxH" string. The other
 * shows the controls popup and checks what a play/pause click changes.
 */
package com.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.PopupWindow;

import com.solnoro.test.PlayerActivity;
import com.solnoro.test.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XVideoViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private String measure(int mode, MediaPlayer video) {
        XVideoView view = new XVideoView(activity);
        view.setDisplayMode(mode, video);
        view.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY));
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    @Test
    public void eachDisplayModeMeasuresByItsRule() {
        // A fake player that reports a 400x200 (2:1) video, so no media needs loading.
        MediaPlayer wide = new MediaPlayer() {
            public int getVideoWidth() {
                return 400;
            }

            public int getVideoHeight() {
                return 200;
            }
        };
        // Expected results: mode 0 fills the spec. Mode 1 keeps the video's 2:1 ratio, giving
        // 1000/2 = 500, and fills the spec when there is no video. Mode 2 takes 4:3 from the
        // height, giving 1000*4/3 = 1333. Mode 3 takes 16:9 from the width, giving 1000*9/16 =
        // 562.5, truncated to 562.
        assertEquals("1000x1000", measure(0, wide));
        assertEquals("1000x500", measure(1, wide));
        assertEquals("1000x1000", measure(1, null));
        assertEquals("1333x1000", measure(2, wide));
        assertEquals("1000x562", measure(3, wide));
    }

    @Test
    public void showControlsOpensThemAndPlayHidesThePlayButton() {
        PlayerActivity.appContext = activity;
        XVideoView view = new XVideoView(activity);
        activity.setContentView(view);
        view.showControls(activity, activity);
        // Robolectric's shadow of the application records the most recently shown popup window.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View play = popup.getContentView().findViewById(R.id.iv_play);
        assertEquals(View.VISIBLE, play.getVisibility());
        popup.getContentView().findViewById(R.id.iv_playpause).performClick();
        assertEquals(View.INVISIBLE, play.getVisibility());
        // The shadow of the background drawable reports the resource it was created from, which is
        // how the test checks for the pause icon.
        assertEquals(R.drawable.icon_pause, shadowOf(popup.getContentView().findViewById(R.id.iv_playpause)
                .getBackground()).getCreatedFromResId());
    }
}
