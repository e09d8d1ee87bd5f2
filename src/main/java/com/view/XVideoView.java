/*
 * Extends the platform video view with selectable sizing and a popup playback controller.
 * setDisplayMode stores the player's video size and a mode, then requests layout. onMeasure turns
 * these into the measured size and writes it back into the same fields, which showControls later
 * reads to size its play button. showControls inflates the controller into a full-screen popup and
 * wires its play, pause, seek and key handlers to the inherited playback methods. It also starts a
 * shared countdown that refreshes the position each second and closes the popup after six seconds
 * unless a handler restarts it.
 */
package com.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.solnoro.test.PlayerActivity;
import com.solnoro.test.R;

/**
 * Video view with a custom popup playback controller
 */

public class XVideoView extends VideoView {
    /**
     * Holds the source width from setDisplayMode until an onMeasure pass replaces it with the
     * measured width, so later code sees the fitted size.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Selects the sizing rule in onMeasure: 0 fills, 1 fits while keeping the aspect ratio, 2
     * gives four by three from the height, and 3 gives sixteen by nine from the width; any other
     * value keeps the last size.
     */
    private int displayMode;

    private View playButton;
    private View playPauseButton;
    private View playContainer;
    private TextView positionText;
    private SeekBar progressBar;

    /**
     * Created by the first showControls call and shared by every controller handler, which restart
     * it to keep the popup up or cancel it while paused.
     */
    private CountDownTimer hideTimer;
    private PopupWindow controlPopup;


    public XVideoView(Context context) {
        super(context);
    }

    public XVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUserAgent(String userAgent) {

    }

    public void setHudView(TableLayout hudView) {

    }

    /**
     * Timestamp convertion
     */
    private String formatTime(int ms) {
        // Integer division drops the sub-second remainder; for example 3725000 ms gives 3725 s,
        // which splits into 1 hour, 2 minutes and 5 seconds.
        int sec = ms / 1000;

        int hours = sec / 3600;
        int minutes = (sec / 60) % 60;
        int seconds = sec % 60;

        // When there is at least one whole hour, three parts are joined; otherwise only minutes
        // and seconds are.
        if (hours > 0) {
            if (minutes > 9)
                if (seconds > 9)
                    return hours + decodeString("").intern() + minutes + decodeString("").intern() + seconds;
                else
                    return hours + decodeString("").intern() + minutes + decodeString("").intern() + seconds;
            else if (seconds > 9)
                return hours + decodeString("").intern() + minutes + decodeString("").intern() + seconds;
            else
                return hours + decodeString("").intern() + minutes + decodeString("").intern() + seconds;
        } else {
            if (minutes > 9)
                if (seconds > 9)
                    return minutes + decodeString("").intern() + seconds;
                else
                    return minutes + decodeString("").intern() + seconds;
            else if (seconds > 9)
                return decodeString("").intern() + minutes + decodeString("").intern() + seconds;
            else
                return decodeString("").intern() + minutes + decodeString("").intern() + seconds;
        }
    }

    /**
     * Each character is changed according to its index modulo four: positions 0, 1 and 2 are XORed
     * with their own fixed integer, and position 3 is bitwise complemented. The cast to char keeps
     * only the low 16 bits, and the output has the same length as the input.
     */
    private static String decodeString(String s) {
        StringBuilder sb = new StringBuilder();
        char[] enc = s.toCharArray();

        for (int i = 0; i < enc.length; i++) {
            switch (i % 4) {
                case 0: {
                    int key = 0x34ee0;
                    sb.append((char) (enc[i] ^ key));
                    break;
                }
                case 1: {
                    int key = 0x581e3301;
                    sb.append((char) (enc[i] ^ key));
                    break;
                }
                case 2: {
                    int key = 0x1dd96366;
                    sb.append((char) (enc[i] ^ key));
                    break;
                }
                default: {
                    sb.append((char) ~enc[i]);
                    break;
                }
            }
        }

        return sb.toString();
    }

    public void setDisplayMode(int displayMode, MediaPlayer mp) {
        this.displayMode = displayMode;
        // If the player call throws, including on a null player, the exception is ignored and the
        // previously stored size stays; layout is still requested.
        try {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
        } catch (Exception e) {
        }
        // Triggers a new measure pass, so onMeasure applies the new mode and size.
        this.requestLayout();
    }

    /**
     * Related to video aspect ratio
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers, or 0 when the spec is unspecified.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);

        switch (displayMode) {

            case 0:
                videoWidth = width;
                videoHeight = height;
                break;

            case 1:
                // With no known video size there is no ratio to keep, so this falls back to
                // filling the space.
                if (videoWidth != 0 && videoHeight != 0) {
                    // compare aspect ratios without integer division
                    if ((long) videoWidth * height > (long) videoHeight * width) {
                        // The video is relatively wider, so it takes the full width and its height
                        // shrinks in proportion; for example, a 1920x800 video in 1280x720 gives a
                        // height of 800*1280/1920 = 533.
                        videoHeight = (videoHeight * width) / videoWidth;
                        videoWidth = width;
                    } else {
                        // Otherwise the height is pinned; for example, a 640x480 video in
                        // 1920x1080 gives a width of 640*1080/480 = 1440.
                        videoWidth = (videoWidth * height) / videoHeight;
                        videoHeight = height;
                    }
                } else {
                    videoWidth = width;
                    videoHeight = height;
                }
                break;
            case 2:
                // A height of 1080 gives a width of 1440, which can exceed the offered width.
                videoHeight = height;
                videoWidth = (height * 4) / 3;
                break;
            case 3:
                // A width of 1920 gives a height of 1080.
                videoWidth = width;
                videoHeight = (width * 9) / 16;
                break;

        }

        // Reports the size held in the fields, which also keeps it for the next pass and for
        // showControls.
        setMeasuredDimension(videoWidth, videoHeight);
    }

    /**
     * Call after layout, because the play button size comes from the measured height; each call
     * inflates a fresh controller and replaces the stored views and popup.
     */
    public void showControls(Context context, Activity activity) {

        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getLayoutInflater();
        final View overlay = layoutInflater.inflate(
                R.layout.progress_bar, null);

        positionText = (TextView) overlay.findViewById(R.id.tv_currentpos);
        TextView totalDuration = (TextView) overlay.findViewById(R.id.tv_duration);
        playPauseButton = (View) overlay.findViewById(R.id.iv_playpause);
        playButton = overlay.findViewById(R.id.iv_play);
        playContainer = overlay.findViewById(R.id.ll_play);

        ViewGroup.LayoutParams layoutParams = playButton.getLayoutParams();
        // Makes the play button square at a seventh of the last measured height, so a height of
        // 1080 gives 154 pixels.
        layoutParams.width = videoHeight / 7;
        layoutParams.height = videoHeight / 7;

        progressBar = (SeekBar) overlay.findViewById(R.id.pb_progressbar);
        // The seek bar's range is the duration in milliseconds, so a progress value passes
        // straight to seekTo.
        progressBar.setMax(getDuration());
        progressBar.setProgress(getCurrentPosition());
        positionText.setText(formatTime(getCurrentPosition()));
        totalDuration.setText(formatTime(getDuration()));

        // Focusing the seek bar lets its key listener receive D-pad and Enter presses.
        progressBar.requestFocus();

        playContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap closes the controller only while playing, so a paused controller stays up
                // with its play button shown.
                if (isPlaying()) {
                    if (controlPopup != null) {
                        controlPopup.dismiss();
                    }
                }
            }
        });

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    // Resuming hides the large play button and restarts the auto-hide countdown.
                    start();
                    playButton.setVisibility(View.INVISIBLE);
                    hideTimer.start();

                    playPauseButton.setBackground(ContextCompat.getDrawable(PlayerActivity.appContext,
                            R.drawable.icon_pause));
                }

            }
        });
        playPauseButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles playback; pausing cancels the countdown so the controller stays until
                // playback resumes.
                if (isPlaying()) {
                    pause();
                    hideTimer.cancel();
                    playButton.setVisibility(View.VISIBLE);
                    playPauseButton.setBackground(ContextCompat.getDrawable(PlayerActivity.appContext,
                            R.drawable.icon_play));
                } else {
                    start();
                    playButton.setVisibility(View.INVISIBLE);
                    hideTimer.start();
                    playPauseButton.setBackground(ContextCompat.getDrawable(PlayerActivity.appContext,
                            R.drawable.icon_pause));
                }
            }

        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Only user drags seek, because the timer's own progress updates pass fromUser as
                // false and so do not loop back into seekTo. Restarting the timer keeps the popup
                // up for six seconds after the last drag.
                if (fromUser) {
                    if (hideTimer != null) {
                        seekTo(progress);
                        hideTimer.cancel();
                        hideTimer.start();
                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        progressBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key down toggles once per press rather than on both down and up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            if (isPlaying()) {
                                pause();
                                hideTimer.cancel();
                                playButton.setVisibility(View.VISIBLE);
                                playPauseButton
                                        .setBackground(ContextCompat.getDrawable(
                                                PlayerActivity.appContext,
                                                R.drawable.icon_play));
                            } else {
                                start();
                                playButton.setVisibility(View.INVISIBLE);
                                hideTimer.start();
                                playPauseButton
                                        .setBackground(ContextCompat.getDrawable(
                                                PlayerActivity.appContext,
                                                R.drawable.icon_pause));
                            }
                            break;

                        default:
                            break;
                    }
                }
                // Returning false leaves the event unconsumed, so the seek bar still handles arrow
                // keys itself.
                return false;
            }
        });

        // Matches the initial button state to whether playback is already running.
        if (isPlaying()) {
            playButton.setVisibility(View.INVISIBLE);
            playPauseButton.setBackground(ContextCompat.getDrawable(PlayerActivity.appContext,
                    R.drawable.icon_pause));
        } else {
            playButton.setVisibility(View.VISIBLE);
            playPauseButton.setBackground(ContextCompat.getDrawable(PlayerActivity.appContext,
                    R.drawable.icon_play));
        }

        controlPopup = new PopupWindow(overlay, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        controlPopup.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // Being focusable lets key events reach the seek bar inside the popup, and the transparent
        // background together with outside touches lets a touch outside close it.
        controlPopup.setFocusable(true);
        controlPopup.setOutsideTouchable(true);
        controlPopup.update();
        // Anchored to this view's window at the bottom, raised by 40 pixels.
        controlPopup.showAtLocation(this, Gravity.BOTTOM, 0, 40);

        if (hideTimer == null) {
            // Runs six seconds with one-second ticks: each tick refreshes the bar and the position
            // text, and the end closes the popup.
            hideTimer = new CountDownTimer(6000, 1000) {
                public void onTick(long millisUntilFinished) {
                    progressBar.setProgress(getCurrentPosition());
                    positionText
                            .setText(formatTime(getCurrentPosition()));
                }

                public void onFinish() {
                    if (controlPopup != null) {
                        controlPopup.dismiss();
                    }
                }
            };
        } else {
            // Cancels a running countdown first, so the start below begins a full six seconds
            // again.
            hideTimer.cancel();
        }
        hideTimer.start();
    }

}
