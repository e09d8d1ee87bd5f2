/*
 * Plays a media path through an IjkMediaPlayer drawn on this SurfaceView, and sizes the view by
 * the chosen aspect mode. setVideoPath releases any earlier player, builds a new one, wires the
 * stored listeners and an optional User-Agent header, then prepares asynchronously. The prepared
 * callback records the video size and requests a layout, so onMeasure can use it. The surface
 * callbacks keep surfaceHolder in step with the surface and attach or detach it from whatever
 * player exists, so the player may be made before or after the surface. The MediaPlayerControl
 * methods forward to the player and answer neutral values while there is none.
 */
package com.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;
import android.widget.TableLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Second decoder view: plays through IjkMediaPlayer, with the aspect modes of XVideoView
 */

public class IJKVideoView extends SurfaceView implements MediaController.MediaPlayerControl {
    /**
     * Null until setVideoPath and again after releasePlayer; every control method checks it first.
     */
    private IjkMediaPlayer player;
    /**
     * Null before the surface exists and after it is destroyed; a player built while it is null
     * gets its display later in surfaceCreated.
     */
    private SurfaceHolder surfaceHolder;
    private String userAgent;
    private MediaController controller;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    /**
     * Both stay 0 until the first prepare completes, and mode 1 leaves the view size unchanged
     * while either is 0.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Only 1, 2 and 3 change the measured size; 0 and any other value fill the space the parent
     * gives.
     */
    private int displayMode;


    public IJKVideoView(Context context) {
        super(context);
        init();
    }

    public IJKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IJKVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Cleared so a later setVideoPath does not hand a destroyed surface to the new
                // player.
                surfaceHolder = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setHudView(TableLayout hudView) {

    }

    /**
     * Replaces the current playback; setOnPreparedListener may be called later, but the
     * completion, error and info listeners must already be set, because they are copied only here.
     */
    public void setVideoPath(String path) {
        // Releasing first keeps a single native player per view.
        releasePlayer();
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                videoWidth = player.getVideoWidth();
                videoHeight = player.getVideoHeight();
                // Re-runs onMeasure so mode 1 uses the new width and height.
                requestLayout();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
        player.setOnCompletionListener(onCompletionListener);
        player.setOnErrorListener(onErrorListener);
        player.setOnInfoListener(onInfoListener);
        // Stays null without a non-empty user agent, so no extra header is sent.
        Map<String, String> headers = null;
        if (userAgent != null && !userAgent.isEmpty()) {
            headers = new HashMap<String, String>();
            headers.put("User-Agent", userAgent);
        }
        try {
            player.setDataSource(getContext(), Uri.parse(path), headers);
            player.setDisplay(surfaceHolder);
            // Returns at once; the outcome arrives through onPrepared or the error listener.
            player.prepareAsync();
        } catch (IOException e) {
            onErrorListener.onError(player, 1, 0);
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public int getDuration() {
        // The player reports milliseconds as a long, cast to the int MediaPlayerControl expects; 0
        // with no player.
        return player != null ? (int) player.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return player != null ? (int) player.getCurrentPosition() : 0;
    }

    /**
     * Unlike releasePlayer, the player object is kept and the field stays non-null.
     */
    public void resetPlayer() {
        if (player != null) {
            player.reset();
        }
    }

    public void releasePlayer() {
        if (player != null) {
            // After release the field is nulled, so control methods become no-ops until the next
            // setVideoPath.
            player.release();
            player = null;
        }
    }

    public void setScreenScale(int displayMode) {
        this.displayMode = displayMode;
        this.requestLayout();
    }

    public void setVideoHeight(int height) {
        // Writes into the existing LayoutParams, so the view must already have them from its
        // parent.
        getLayoutParams().height = height;
        requestLayout();
    }

    /**
     * Related to video aspect ratio
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, an UNSPECIFIED spec gives 0 and AT_MOST or EXACTLY give the spec
        // size.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        int measuredWidth = width;
        int measuredHeight = height;

        switch (displayMode) {

            // Fits the video inside the box keeping its ratio: box 1000x1000, video 1920x1080
            // gives 1920*1000 > 1080*1000, so height becomes 1080*1000/1920 = 562 and width stays
            // 1000.
            case 1:
                if (videoWidth != 0 && videoHeight != 0) {
                    // The comparison multiplies in long so the cross products are compared
                    // exactly.
                    if ((long) videoWidth * height > (long) videoHeight * width) {
                        measuredHeight = (videoHeight * width) / videoWidth;
                    } else {
                        measuredWidth = (videoWidth * height) / videoHeight;
                    }
                }
                break;
            // Forces 4:3 from the height: height 600 gives width 800, height unchanged.
            case 2:
                measuredWidth = (height * 4) / 3;
                break;
            // Forces 16:9 from the width: width 800 gives height 450, width unchanged.
            case 3:
                measuredHeight = (width * 9) / 16;
                break;

        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * The platform's playback controller over this view
     */
    public void showControls(Context context, Activity activity) {
        // The controller is built once, bound to this view as its player and anchor, then reused
        // on later calls.
        if (controller == null) {
            controller = new MediaController(activity);
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
        }
        // Shows for 6000 ms, after which the controller hides itself.
        controller.show(6000);
    }

    @Override
    public int getBufferPercentage() {
        // With 0 the controller's buffered part of the progress bar stays empty.
        return 0;
    }

    @Override
    public boolean canPause() {
        // Returning true lets the controller enable its pause button and both seek directions.
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
