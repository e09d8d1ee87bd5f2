package com.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.solnoro.test.PlayerActivity;
import com.solnoro.test.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Second decoder view: plays through IjkMediaPlayer, with the same popup playback controller as XVideoView
 */

public class IJKVideoView extends SurfaceView {
    private IjkMediaPlayer player;
    private SurfaceHolder surfaceHolder;
    private String userAgent;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    private int videoWidth;
    private int videoHeight;
    private int displayMode;
    private int displayHeight;

    private View playButton;
    private View playPauseButton;
    private View playContainer;
    private TextView positionText;
    private SeekBar progressBar;

    private CountDownTimer hideTimer;
    private PopupWindow controlPopup;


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

    public void setVideoPath(String path) {
        releasePlayer();
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                videoWidth = player.getVideoWidth();
                videoHeight = player.getVideoHeight();
                requestLayout();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
        player.setOnCompletionListener(onCompletionListener);
        player.setOnErrorListener(onErrorListener);
        player.setOnInfoListener(onInfoListener);
        Map<String, String> headers = null;
        if (userAgent != null && !userAgent.isEmpty()) {
            headers = new HashMap<String, String>();
            headers.put("User-Agent", userAgent);
        }
        try {
            player.setDataSource(getContext(), Uri.parse(path), headers);
            player.setDisplay(surfaceHolder);
            player.prepareAsync();
        } catch (IOException e) {
            onErrorListener.onError(player, 1, 0);
        }
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public int getDuration() {
        return player != null ? (int) player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return player != null ? (int) player.getCurrentPosition() : 0;
    }

    public void resetPlayer() {
        if (player != null) {
            player.reset();
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void setScreenScale(int displayMode) {
        this.displayMode = displayMode;
        this.requestLayout();
    }

    public void setVideoHeight(int height) {
        displayHeight = height;
    }

    /**
     * Related to video aspect ratio
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        int measuredWidth = width;
        int measuredHeight = height;

        switch (displayMode) {

            case 1:
                if (videoWidth != 0 && videoHeight != 0) {
                    if ((long) videoWidth * height > (long) videoHeight * width) {
                        measuredHeight = (videoHeight * width) / videoWidth;
                    } else {
                        measuredWidth = (videoWidth * height) / videoHeight;
                    }
                }
                break;
            case 2:
                measuredWidth = (height * 4) / 3;
                break;
            case 3:
                measuredHeight = (width * 9) / 16;
                break;

        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private String formatTime(int ms) {
        return DateUtils.formatElapsedTime(ms / 1000);
    }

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
        layoutParams.width = displayHeight / 7;
        layoutParams.height = displayHeight / 7;

        progressBar = (SeekBar) overlay.findViewById(R.id.pb_progressbar);
        progressBar.setMax(getDuration());
        progressBar.setProgress(getCurrentPosition());
        positionText.setText(formatTime(getCurrentPosition()));
        totalDuration.setText(formatTime(getDuration()));

        progressBar.requestFocus();

        playContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                return false;
            }
        });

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
        controlPopup.setFocusable(true);
        controlPopup.setOutsideTouchable(true);
        controlPopup.update();
        controlPopup.showAtLocation(this, Gravity.BOTTOM, 0, 40);

        if (hideTimer == null) {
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
            hideTimer.cancel();
        }
        hideTimer.start();
    }

}
