package com.solnoro.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;
import com.nagasoft.player.UrlChanged;
import com.nagasoft.player.VJPlayer;
import com.setting.MySettings;
import com.tvbus.engine.TVCore;
import com.view.IJKVideoView;
import com.view.XVideoView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import java.util.ArrayList;
import java.util.Timer;

import net.media.mpc;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, GestureDetector.OnGestureListener, UrlChanged, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener{
    public static int currentChannel = 0;
    private MySettings settings = new MySettings(this);
    private ArrayList<String> urlList;
    private int currentSourcePos = 0;
    private boolean isBusy = false;
    public static SectionCache channelGroups;
    public static String currentUrl;
    public static int selectedIndex;
    static int retryCount = 0;
    private VJPlayer vjPlayer;
    private View controlBar;
    private TextClock clock;
    private Runnable controlRunnable;
    private ServiceConnection serviceConnection;
    private mpc mpcClient;
    private ActionReceiver networkReceiver;
    public static Context appContext;
    private ChannelAdapter channelAdapter;
    private ChannelMenu channelMenu;
    private PopupWindow channelListPopup;
    String cacheDir = Environment.getExternalStorageDirectory().getPath() + decodeText("").intern() + SplashActivity.appDirName + decodeText("").intern();
    private OrientationEventListener orientationListener;
    private boolean reverseChannelOrder = false;
    private int clickCount=0;
    private int channelIndex = 0;
    private boolean isFullscreen,autoRotate=true;
    private GestureDetector gestureDetector;
    private TextView volumeInfo;
    private float scaleFactor;
    private AudioManager audioManager;
    private Runnable hideVolumeTask,hideDigitsTask;
    private int currentVolume, maxVolume;
    private TextView channelNumberText;
    private int digitCount,digitValue;
    private SmoothProgressBar loadingProgressBar;
    private String currentTitle;
    private View bottomEpgView;
    private MediaPlayer mediaPlayer;
    private MediaController mediaController;
    private IJKVideoView videoView;
    private XVideoView xVideoView;
    private int defaultTick=20,textSize = 15;
    protected int epgVisibility=8,bottomInset=8;
    private AlertDialog exitDialog;
    private TextView sourceInfoText;
    private Timer hideTimer;
    private boolean autoHide = true;
    private int bufferTimeoutMs,errorCount;
    public  static int hideDelay = 5,groupIndex;

    public void loadPlayUrl()
    {
        final String urlString = buildPlayUrl();
        logDebug(decodeText("").intern(), true);
        try {
            if (isValidUrl(urlString)) {
                NetworkUtils.fetchUrlAsync(urlString, new PlayUrlCallback() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            if (com.a.a.e.b(json).e(decodeCallbackText("").intern()).intValue() == 200) {
                                Message msg = Message.obtain();
                                msg.what = 151;
                                msg.obj = json;
                                handler.sendMessage(msg);
                            } else {
                                Message msg3 = Message.obtain();
                                msg3.what = 153;
                                handler.sendMessage(msg3);
                            }
                        } catch (Exception e) {
                            Message msg3 = Message.obtain();
                            msg3.what = 153;
                            handler.sendMessage(msg3);
                            com.b.a.a.a.a.a.a_2.a(e);
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        Message msg2 = Message.obtain();
                        msg2.what = 153;
                        handler.sendMessage(msg2);
                        com.b.a.a.a.a.a.a_2.a(ex);
                    }

                    // Decodes an obfuscated string constant.
                    private static String decodeCallbackText(String text) {
                        StringBuilder builder = new StringBuilder();
                        char[] chars = text.toCharArray();

                        for (int i = 0; i < chars.length; ++i) {
                            switch (i % 4) {
                                case 0:
                                    builder.append((char) (chars[i] ^ 0x36e03));
                                    break;
                                case 1:
                                    builder.append((char) (chars[i] ^ 0x582b5edd));
                                    break;
                                case 2:
                                    builder.append((char) (chars[i] ^ 0x50d3cc9f));
                                    break;
                                default:
                                    builder.append((char) (~chars[i]));
                            }
                        }

                        return builder.toString();
                    }
                });
            } else {
                Message msg2 = Message.obtain();
                msg2.what = 153;
                this.handler.sendMessage(msg2);
            }
        } catch (Exception e) {
            Message msg2 = Message.obtain();
            msg2.what = 153;
            this.handler.sendMessage(msg2);
            com.b.a.a.a.a.a.a_2.a(e);
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (this.isBusy) {
            String urlKey = getChannelKey() + getCurrentUrl();
            settings.putLong(urlKey, 0L);
            if (this.currentSourcePos == this.urlList.size() - 1) {
                nextProgram();
            } else {
                nextUrl();
            }
        } else {
            hideControls();
        }
    }


    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (this.isBusy) {
            String urlKey = getChannelKey() + getCurrentUrl();
            settings.putLong(urlKey, 0L);
            if (this.currentSourcePos == this.urlList.size() - 1) {
                nextProgram();
            } else {
                nextUrl();
            }
        } else {
            hideControls();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (autoRotate){
                    if (orientation == -1) {
                        return;
                    }

                    if (orientation > 350 || orientation < 10) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        return;
                    }

                    if (orientation > 80 && orientation < 100) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        return;
                    }

                    if (orientation > 170 && orientation < 190) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        return;
                    }

                    if (orientation > 260 && orientation < 280) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        };

        orientationListener.enable();

        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(decodeText("").intern()) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{decodeText("").intern(), decodeText("").intern(), decodeText("").intern(),decodeText("").intern()};

                Toast.makeText(this.getApplicationContext(), decodeText("").intern(), Toast.LENGTH_LONG).show();
            }
        }
        setContentView(R.layout.activity_main);
        appContext = this;
        defaultTick = getChannelRowHeight() / 42;
        logDebug(true);
        initBottomViews();
        initViews();
        loadPreferences();
        scheduleReload();
        startTimers();
        ViewGroup.LayoutParams params1 = loadingProgressBar.getLayoutParams();
        params1.width = defaultTick * 13;
        loadingProgressBar.setLayoutParams(params1);
        scheduleTrafficCheck();
        bindPlayerServices();
        registerActionReceiver();
        runStartupTask();
        clock = findViewById(R.id.ez_time);
        clock.setTimeZone(decodeText("").intern());
        if (autoHide) {
            clock.setVisibility(View.INVISIBLE);
        } else {
            clock.setVisibility(View.VISIBLE);
        }
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) clock.getLayoutParams();
        params2.topMargin = appContext.getResources().getDimensionPixelSize(R.dimen.px160);;
        clock.setLayoutParams(params2);

    }

    @Override
    protected void onDestroy() {
        try
        {
            this.mpcClient.MPCStop();
            this.videoView.releasePlayer();
            this.xVideoView.stopPlayback();
            hideTimer.cancel();
            unregisterReceiver(this.networkReceiver);
            TVCore.stopPlay();
            orientationListener.disable();
            unbindService(this.serviceConnection);
        }catch (Exception e){}
        super.onDestroy();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        handler.removeMessages(30);
        Message msg = Message.obtain();
        msg.what = 30;
        handler.sendMessageDelayed(msg, 5000);
        return true;
    }


    @Override
    public boolean onError(IMediaPlayer mediaPlayer, int i, int i1) {
        handler.removeMessages(30);
        Message msg = Message.obtain();
        msg.what = 30;
        handler.sendMessageDelayed(msg, 5000);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch(what) {
            case 701:
                postMessage(14);
                scheduleHide(this.bufferTimeoutMs);
                break;
            case 702:
                postMessage(11);
                handler.removeCallbacks(this.controlRunnable);
                break;
            case 3:
                scheduleAutoHide(200);
                break;
            case -10000:
                scheduleHide(5000);
        }
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
        switch(what) {
            case 701:
                postMessage(14);
                scheduleHide(this.bufferTimeoutMs);
                break;
            case 702:
                postMessage(11);
                handler.removeCallbacks(this.controlRunnable);
                break;
            case 3:
                scheduleAutoHide(200);
                break;
            case -10000:
                scheduleHide(5000);
        }
        return false;
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        boolean ret = true;
        switch(keyCode) {
            case 4:
                showExitDialog();
                return ret;
            case 19:
                if (reverseChannelOrder)
                    nextProgram();
                else
                    previousProgram();
                break;
            case 20:
                if (reverseChannelOrder)
                    previousProgram();
                else
                    nextProgram();
                break;
            case 21:
                if(isBusy)
                {
                    if (videoView.getVisibility()==View.VISIBLE){
                        videoView.showControls(this,this);
                    }else {
                        xVideoView.showControls(this, this);
                    }
                }else previousUrl();
                break;
            case 22:
                if(isBusy)
                {
                    if (videoView.getVisibility()==View.VISIBLE){
                        videoView.showControls(this,this);
                    }else {
                        xVideoView.showControls(this, this);
                    }
                }else nextUrl();
                break;
            case 23:
            case 66:
                if (digitCount > 0) {
                    postMessage(8);
                } else {
                    if (bottomEpgView.getVisibility() != View.VISIBLE)
                        showChannelList();
                    else {
                        try {
                            bottomEpgView.setVisibility(View.GONE);
                        } catch (Exception e) {
                            com.b.a.a.a.a.a.a_2.a(e);
                        }
                    }
                }
                break;
            case 82:
                showPasswordDialog();
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                if (digitCount < 5) {
                    digitValue = digitValue * 10 + (keyCode - 7);
                    channelNumberText.setTextSize(textSize + 20);
                    channelNumberText.setTextColor(appContext.getResources().getColorStateList(R.color.lightblue));
                    channelNumberText.getPaint().setFakeBoldText(true);
                    switch (digitCount) {
                        case 0:
                            channelNumberText.setText(decodeText("").intern() + digitValue);
                            break;
                        case 1:
                            channelNumberText.setText(decodeText("").intern() + digitValue / 10 + decodeText("").intern() + digitValue % 10);
                            break;
                        case 2:
                            channelNumberText.setText(digitValue % 1000 / 100 + decodeText("").intern() + digitValue % 100 / 10 + decodeText("").intern() + digitValue % 10);
                            break;
                        case 3:
                            channelNumberText.setText(digitValue / 1000 + decodeText("").intern() + digitValue % 1000 / 100 + decodeText("").intern() + digitValue % 100 / 10 + decodeText("").intern() + digitValue % 10);
                            break;
                        default:
                            channelNumberText.setText(digitValue + "");
                            break;
                    }
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) channelNumberText.getLayoutParams();
                    if(controlBar.getVisibility() == View.VISIBLE){
                        params1.topMargin = appContext.getResources().getDimensionPixelSize(R.dimen.px150);
                    }else {
                        params1.topMargin = appContext.getResources().getDimensionPixelSize(R.dimen.px25);
                    }
                    channelNumberText.setLayoutParams(params1);
                    channelNumberText.setVisibility(View.VISIBLE);
                    digitCount++;
                }
                if (hideDigitsTask != null) {
                    handler.removeCallbacks(hideDigitsTask);
                } else {
                    hideDigitsTask = new Runnable() {
                        @Override
                        public void run() {
                            postMessage(8);
                        }
                    };
                }
                if (digitCount >= 5) {
                    handler.removeCallbacks(hideDigitsTask);
                    postMessage(8);
                } else {
                    handler.postDelayed(hideDigitsTask, 2 * 1000);
                }
                break;
            default:
                break;
        }
        ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    @Override
    public void onLongPress(MotionEvent e) {
            showPasswordDialog();

    }

    @Override
    protected void onPause() {
        try
        {
            videoView.pause();
        }catch (Exception e){}
        super.onPause();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        applyScreenScale(errorCount);
        handler.removeCallbacks(controlRunnable);
        handler.removeMessages(30);
        scheduleAutoHide(200);
        if (mediaPlayer.getDuration() > 0){
            isBusy = true;
        } else {
            isBusy = false;
        }
        if(isBusy)
        {
            String urlKey = getChannelKey() + getCurrentUrl();
            long progress = settings.getLong(urlKey);
            xVideoView.seekTo((int)progress);
        }
        mediaPlayer.start();

    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        applyScreenScale(errorCount);
        handler.removeCallbacks(controlRunnable);
        handler.removeMessages(30);
        scheduleAutoHide(200);
        if (iMediaPlayer.getDuration() > 0){
            isBusy = true;
        } else {
            isBusy = false;
        }
        if(isBusy)
        {
            String urlKey = getChannelKey() + getCurrentUrl();
            long progress = settings.getLong(urlKey);
            videoView.seekTo((int)progress);
        }
        iMediaPlayer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try
        {
            if (channelGroups.size() > currentChannel && ((Section)channelGroups.get(currentChannel)).subtitle.isEmpty()) {
                hideControls();
            } else {
                currentChannel = 1;
                channelIndex = 0;
                hideControls();
            }
        } catch (Exception e) {
            currentChannel = 1;
            channelIndex = 0;
            hideControls();
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        this.scaleFactor = e1.getX();
        Math.max(distanceX, distanceY);
        if (this.isFullscreen) {
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                if (distanceX > 0.0F) {
                    if (this.isBusy)
                    {
                        if (videoView.getVisibility()==View.VISIBLE){
                            videoView.showControls(this,this);
                        }
                    }
                    else this.previousUrl();
                } else if (this.isBusy)
                {
                    if (videoView.getVisibility()==View.VISIBLE){
                        videoView.showControls(this,this);
                    }
                }
                else
                    this.nextUrl();
            } else if (this.scaleFactor > (float)(this.getChannelRowHeight() / 2)) {
                if (distanceY > 0.0F) {
                    if (this.reverseChannelOrder)
                        this.nextProgram();
                    else
                        this.previousProgram();
                } else if (this.reverseChannelOrder) {
                    this.previousProgram();
                } else {
                    this.nextProgram();
                }
            }
        }

        if (Math.abs(distanceX) < Math.abs(distanceY) && this.scaleFactor < (float)(this.getChannelRowHeight() / 2)) {
            byte direction = 0;
            if (Math.abs(distanceY) > 10.0F) {
                direction = distanceY < 0.0F ? (byte)-1 : 1;
            }

            this.currentVolume = Math.min(this.maxVolume, Math.max(0, direction + this.currentVolume));
            this.audioManager.setStreamVolume(3, this.currentVolume, 0);
            this.volumeInfo.setText(decodeText("").intern() + this.currentVolume * 100 / this.maxVolume + decodeText("").intern());
            this.volumeInfo.setTextSize(0, (float)(this.textSize * 3 / 2));
            this.volumeInfo.setVisibility(View.VISIBLE);
            if (this.hideVolumeTask == null) {
                this.hideVolumeTask = new Runnable() {
                    @Override
                    public void run() {
                        postMessage(25);
                    }

                    // Decodes an obfuscated string constant.
                    private static String decodeVolumeText(String text) {
                        StringBuilder builder = new StringBuilder();
                        char[] chars = text.toCharArray();

                        for (int i = 0; i < chars.length; ++i) {
                            switch (i % 4) {
                                case 0:
                                    builder.append((char) (chars[i] ^ 0x46fd6));
                                    break;
                                case 1:
                                    builder.append((char) (chars[i] ^ 0x588c31eb));
                                    break;
                                case 2:
                                    builder.append((char) (chars[i] ^ 0xea7ed88e));
                                    break;
                                default:
                                    builder.append((char) (~chars[i]));
                            }
                        }

                        return builder.toString();
                    }
                };
            } else {
                this.handler.removeCallbacks(this.hideVolumeTask);
            }

            this.handler.postDelayed(this.hideVolumeTask, 2000L);
        }

        this.isFullscreen = false;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
            channelMenu = new ChannelMenu(this,channelGroups, currentChannel);

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (bottomEpgView.getVisibility() == View.VISIBLE) {
            try {
                bottomEpgView.setVisibility(View.GONE);
            } catch (Exception e2) {
                com.b.a.a.a.a.a.a_2.a(e2);
            }
        } else {
            showChannelList();
        }
        return false;
    }

    @Override
    protected void onStop() {
        try
        {
            this.videoView.releasePlayer();
            xVideoView.stopPlayback();
            TVCore.stopPlay();
        }catch (Exception e) {}
        hideTimer.cancel();
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == 0) {
            this.isFullscreen = true;
            this.currentVolume = audioManager.getStreamVolume(3);
        }
        return this.gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onUrlChanged(String currentUrl) {
        postMessageWithText(15, currentUrl);
    }

    public class ActionReceiver extends BroadcastReceiver {
        // Decodes an obfuscated string constant.
        private static String decodeActionText(String text) {
            StringBuilder builder = new StringBuilder();
            char[] chars = text.toCharArray();

            for (int i = 0; i < chars.length; ++i) {
                switch (i % 4) {
                    case 0:
                        builder.append((char) (chars[i] ^ 0x53b4a));
                        break;
                    case 1:
                        builder.append((char) (chars[i] ^ 0x59fb814a));
                        break;
                    case 2:
                        builder.append((char) (chars[i] ^ 0x14de48d3));
                        break;
                    default:
                        builder.append((char) (~chars[i]));
                }
            }

            return builder.toString();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (decodeActionText("").intern().equals(intent.getAction())) {
                postMessage(30);
            }
        }
    }
}
