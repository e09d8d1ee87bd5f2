package com.solnoro.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.view.GestureDetector;
import android.view.View;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anymediacloud.iptv.standard.ForceTV;
import com.nagasoft.player.UrlChanged;
import com.nagasoft.player.VJPlayer;
import com.setting.MySettings;
import com.tvbus.engine.TVCore;
import com.view.IJKVideoView;
import com.view.XVideoView;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.media.mpc;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerActivity extends Activity
        implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener,
        UrlChanged, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, GestureDetector.OnGestureListener {

    public static Context context;
    public static int selectedIndex;
    public static ChannelList channels;
    public static int groupIndex;
    public static String currentUrl;
    public static int displayMode;
    public static int channelIndex = 0;
    public static String customUrl = "";
    static int counterPoll = 0;
    public static int delayHide = 5;
    private int autoFrame;
    private ArrayList<String> sources;
    private String settingText;
    private AlertDialog ad;
    private PopupWindow popup;
    private MediaController mMediaController;
    private VJPlayer vjPlayer;
    private Runnable auto;
    private Timer lifetime;
    private Runnable toggleTr;
    private PopupWindow menuPopup;
    private mpc mpcPlayer;
    private Runnable speed_mon;
    private Thread resolveThread;
    private ForceTV forceTVCloudPuller;
    private IJKVideoView mVideoView;
    private XVideoView xVideoView;
    private TextView mSourceInfoText;
    private boolean isFlagW;
    private int savedIndex;
    private boolean isD;
    private boolean isA = false;
    private boolean isB = true;
    private boolean isC = true;
    private int countC = 0;
    private int currentChannel = 0;
    private int mCurrentPos = 0;
    private MySettings sp = new MySettings(this);
    private int minSpeedKb = 0;
    private int maxSlowTicks = 10;
    private int mLastGroupIdx = 0;
    private int mLastTickIdx = 0;
    private String sourceUrl = "";
    private boolean BisPlaying = false;
    private int msgLife = 0;
    private int defaultTick = 20;
    private long speed_kb = 0L;
    private int cfgTextSize = 15;
    private boolean isFlagBq = true;
    protected int mGravity = 8;
    protected int mTab = 8;
    protected int mCategoryIdx = 0;
    private boolean needsSignature = false;

    // Measures the download rate every second and restarts the channel when it stays too low.
    private void runNetworkCheck() {
        if (speed_mon == null) {
            speed_mon = new Runnable() {
                private long lastRxBytes = 0L;

                {
                    lastRxBytes = TrafficStats.getTotalRxBytes();
                }

                public void run() {
                    speed_kb = (TrafficStats.getTotalRxBytes() - lastRxBytes);
                    lastRxBytes = TrafficStats.getTotalRxBytes();
                    long k = speed_kb / 1024L;
                    if (countC > 0) {
                        if (k < minSpeedKb) {
                            counterPoll++;
                        } else {
                            counterPoll = 0;
                        }
                        if (counterPoll > maxSlowTicks) {
                            playChannel(currentChannel);
                            counterPoll = 0;
                        }
                    }
                    postMessage(27);
                    runNetworkCheck();
                }
            };
        }
        handler.postDelayed(speed_mon, 1000L);
    }

    private void startTimers() {
        if (lifetime == null) {
            lifetime = new Timer();
        } else {
            lifetime.cancel();
            lifetime = new Timer();
        }
        lifetime.schedule(new TimerTask() {
            @Override
            public void run() {
                postMessage(21);

                if (msgLife == (SplashActivity.refreshInterval * 10)) {
                    repTimerTask();
                    msgLife = 1;
                }
                msgLife++;
            }
        }, 6000L, 6000L);

        if (SplashActivity.heartbeatMode == 1) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    postMessage(35);
                }
            }, SplashActivity.heartbeatPeriod, SplashActivity.heartbeatPeriod);
        }
    }

    private void repTimerTask() {
        try {
            postMessage(18);
            if (toggleTr != null) {
                handler.removeCallbacks(toggleTr);
            } else {
                toggleTr = new Runnable() {
                    public void run() {
                        postMessage(17);
                    }
                };
            }
            handler.postDelayed(toggleTr, SplashActivity.toggleDelay * 1000);
        } catch (Exception e) {
        }
    }

    private void hideControls() {
        if (popup.isShowing()) {
            mLastTickIdx = currentChannel;
            mLastGroupIdx = channelIndex;
        } else {
            channelIndex = mLastGroupIdx;
            mLastTickIdx = currentChannel;
        }
        if (mMediaController == null) {
            mMediaController = new MediaController(this);
            mMediaController.hide();
        }
        mCurrentPos = sp.getSourceIndex(getCurrentUrl());
        try {
            playCurrent();
        } catch (final Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    private void playCurrent() {
        needsSignature = false;
        try {
            if (channels.size() <= channelIndex
                    || !((ChannelGroup) channels.get(channelIndex)).subtitle.isEmpty()
                    && !((ChannelGroup) channels.get(channelIndex)).expandable) {
                return;
            }
        } catch (Exception e) {
        }

        sources = new ArrayList<>();
        if (channels.size() >= 2) {
            if (channelIndex >= channels.size()) {
                channelIndex = 1;
            }
            if (((ChannelGroup) channels.get(channelIndex)).cats.size() == 0) {
                return;
            }
            if (currentChannel >= ((ChannelGroup) channels.get(channelIndex)).cats.size()) {
                currentChannel = 0;
            }
            if (((ChannelGroup) channels.get(channelIndex)).cats.get(currentChannel).urls.size() == 0) {
                return;
            }
            if (mCurrentPos >= ((ChannelGroup) channels.get(channelIndex)).cats.get(currentChannel).urls.size()) {
                mCurrentPos = 0;
            }
            if (auto != null) {
                handler.removeCallbacks(auto);
            }
            sources = ((ChannelGroup) channels.get(channelIndex)).cats.get(currentChannel).urls;
            if (sources.size() == 0) {
                return;
            }
            if (mCurrentPos >= sources.size()) {
                mCurrentPos = 0;
            }
            sourceUrl = sources.get(mCurrentPos);
            if (SplashActivity.slowChannelKeys.contains(getChannelKey())) {
                BisPlaying = true;
                delayedAutoHide(30000);
            } else {
                BisPlaying = false;
                if (autoFrame < 5000) {
                    autoFrame = 5000;
                }
                if (sourceUrl.toLowerCase().startsWith(_toLoCase("").intern())
                        || sourceUrl.startsWith(_toLoCase("").intern())
                        || sourceUrl.startsWith(_toLoCase("").intern())) {
                    delayedAutoHide(autoFrame + (20 * 1000));
                } else {
                    delayedAutoHide(autoFrame);
                }
            }

            if (null != this.forceTVCloudPuller) {
                this.forceTVCloudPuller.stop();
                this.forceTVCloudPuller = null;
            }
            if (mpcPlayer == null) {
                mpcPlayer = mpc.getInstance();
            }
            if (vjPlayer != null) {
                vjPlayer.stop();
                vjPlayer._release();
                vjPlayer = null;
            }
            saveSettings();
            if (sourceUrl.startsWith(_toLoCase("").intern())) {
                TVCore.get().start(sourceUrl);
                postMessage(27);
                postMessage(14);
            } else if (sourceUrl.startsWith(_toLoCase("").intern())) {
                currentUrl = mpcPlayer.getUrl(sourceUrl);
                loadChannel();
            } else if (sourceUrl.startsWith(_toLoCase("").intern())) {
                forceTVCloudPuller = new ForceTV();
                forceTVCloudPuller.start(9002);
                currentUrl = buildStreamUrl(sourceUrl, _toLoCase("").intern());
                loadChannel();
            } else if ((sourceUrl.startsWith(_toLoCase("").intern()))) {
                currentUrl = buildStreamUrl(sourceUrl, _toLoCase("").intern());
                loadChannel();
            } else if ((sourceUrl.startsWith(_toLoCase("").intern()))) {
                currentUrl = buildStreamUrl(sourceUrl, _toLoCase("").intern());
                loadChannel();
            } else if ((sourceUrl.startsWith(_toLoCase("").intern()))) {
                currentUrl = buildStreamUrl(sourceUrl, _toLoCase("").intern());
                loadChannel();
            } else if ((sourceUrl.startsWith(_toLoCase("").intern()))) {
                currentUrl = buildStreamUrl(sourceUrl, _toLoCase("").intern());
                loadChannel();
            } else if ((sourceUrl.startsWith(_toLoCase("").intern()))) {
                currentUrl = buildStreamUrl(sourceUrl, _toLoCase("").intern());
                loadChannel();
            } else if ((sourceUrl.startsWith(_toLoCase("").intern()))) {
                currentUrl = buildStreamUrl(sourceUrl, _toLoCase("").intern());
                loadChannel();
            } else if ((sourceUrl.startsWith(_toLoCase("").intern()))) {
                currentUrl = buildStreamUrl(sourceUrl, _toLoCase("").intern());
                loadChannel();
            } else if ((sourceUrl.startsWith(_toLoCase("").intern()))) {
                currentUrl = buildStreamUrl(sourceUrl, _toLoCase("").intern());
                loadChannel();
            } else if ((sourceUrl.startsWith(_toLoCase("").intern()))) {
                currentUrl = buildStreamUrl(sourceUrl, _toLoCase("").intern());
                loadChannel();
            } else if (sourceUrl.startsWith(_toLoCase("").intern())) {
                vjPlayer = new VJPlayer(this);
                vjPlayer.setURL(sourceUrl);
                vjPlayer.start();
                postMessage(27);
                postMessage(14);
            } else if ((sourceUrl.toLowerCase().startsWith(_toLoCase("").intern()))
                    || (sourceUrl.toLowerCase().startsWith(_toLoCase("").intern()))
                    || (sourceUrl.toLowerCase().startsWith(_toLoCase("").intern()))) {
                currentUrl = sourceUrl;
                if (sourceUrl.toLowerCase().startsWith(_toLoCase("").intern())) {
                }
                loadChannel();
            } else {
                currentUrl = sourceUrl;
                loadChannel();
                needsSignature = true;
            }
        }
    }

    private void loadChannel() {
        if (resolveThread == null || !resolveThread.isAlive()) {
            resolveThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    resolveAndPlay();
                }
            });
            resolveThread.start();
        }

    }

    private void resolveAndPlay() {
        if (needsSignature) {
            String prefix;
            long timestamp;
            String macId;
            String signature;
            timestamp = (System.currentTimeMillis() / 1000L);
            prefix = _toLoCase("").intern();
            macId = sp.getName();
            currentUrl = sourceUrl.replace(_toLoCase("").intern(), SplashActivity.serverUrl + _toLoCase("").intern());

            try {
                String strTime = NetUtil.getText(SplashActivity.serverUrl + _toLoCase("").intern(),
                        _toLoCase("").intern()).trim();
                timestamp = Long.parseLong(strTime);
            } catch (Exception e) {
                timestamp = (System.currentTimeMillis() / 1000L);
            }

            signature = CryptoUtil.md5(prefix + timestamp + macId + SplashActivity.signSecret);

            StringBuilder result = new StringBuilder();
            result.append(timestamp);
            result.append(_toLoCase("").intern());
            result.append(signature);

            mVideoView.setUserAgent(result.toString());

            result = new StringBuilder();
            result.append(currentUrl);
            result.append(_toLoCase("").intern());
            result.append(timestamp);
            result.append(_toLoCase("").intern());
            result.append(signature);

            currentUrl = result.toString();
        }

        mVideoView.setUserAgent(_toLoCase("").intern());

        postMessage(30);

        postMessage(27);
        postMessage(14);
    }

    private void refreshEpg() {
        xVideoView.stopPlayback();
        mVideoView.resetPlayer();

        boolean forceIjk = selectedIndex == 0 && (currentUrl.startsWith(_toLoCase("").intern())
                || currentUrl.startsWith(_toLoCase("").intern()));
        if (selectedIndex == 1 || forceIjk) {
            mVideoView.setHudView(new TableLayout(this));
            xVideoView.setVisibility(View.INVISIBLE);
            mVideoView.setVisibility(View.VISIBLE);
            try {
                this.mVideoView.setVideoPath(currentUrl);
            } catch (Exception e) {

            }
        } else {
            xVideoView.setHudView(new TableLayout(this));
            mVideoView.setVisibility(View.INVISIBLE);
            xVideoView.setVisibility(View.VISIBLE);
            try {
                this.xVideoView.setVideoPath(currentUrl);
            } catch (Exception e) {

            }
        }

        if (NetUtil.isConnected()) {
            new Thread(new Runnable() {
                // Decodes an obfuscated string with a rotating XOR mask.
                private static String decodeString(String text) {
                    StringBuilder builder = new StringBuilder();
                    char[] chars = text.toCharArray();
                    for (int idx = 0; idx < chars.length; idx++) {
                        switch (idx % 4) {
                            case 0:
                                builder.append((char) (chars[idx] ^ 0x4df28));
                                break;
                            case 1:
                                builder.append((char) (chars[idx] ^ 0x59d45312));
                                break;
                            case 2:
                                builder.append((char) (chars[idx] ^ 0xa100478d));
                                break;
                            default:
                                builder.append((char) ~chars[idx]);
                                break;
                        }
                    }
                    return builder.toString();
                }

                @Override
                public void run() {
                    String urlString = SplashActivity.serverUrl + decodeString("").intern() + SplashActivity.clientId;
                    fetchUrlText(urlString);

                }

            }).start();
        }

    }

    private String getCurrentUrl() {
        String res = "";
        try {
            if (channelIndex < channels.size()
                    && currentChannel < ((ChannelGroup) channels.get(channelIndex)).cats.size()) {
                res = ((ChannelGroup) channels.get(channelIndex)).cats.get(currentChannel).name;
            }
        } catch (Exception e) {
        }
        return res;
    }

    private String getChannelKey() {
        return ((ChannelGroup) channels.get(channelIndex)).data;
    }

    private void loadPreferences() {
        SharedPreferences settings = getSharedPreferences(_toLoCase("").intern(), Context.MODE_PRIVATE);

        channelIndex = settings.getInt(_toLoCase("").intern(), 1);
        currentChannel = settings.getInt(_toLoCase("").intern(), 0);
        mLastGroupIdx = settings.getInt(_toLoCase("").intern(), 1);
        mLastTickIdx = settings.getInt(_toLoCase("").intern(), 1);
        selectedIndex = settings.getInt(_toLoCase("").intern(), SplashActivity.defaultPlayer);
        isFlagW = settings.getBoolean(_toLoCase("").intern(), false);
        savedIndex = settings.getInt(_toLoCase("").intern(), 0);
        isD = settings.getBoolean(_toLoCase("").intern(), false);
        isA = settings.getBoolean(_toLoCase("").intern(), false);
        isB = settings.getBoolean(_toLoCase("").intern(), true);
        isC = settings.getBoolean(_toLoCase("").intern(), true);
        customUrl = settings.getString(_toLoCase("").intern(), customUrl);
        countC = settings.getInt(_toLoCase("").intern(), 0);
        autoFrame = settings.getInt(_toLoCase("").intern(), SplashActivity.defaultTimeout);
        isFlagBq = settings.getBoolean(_toLoCase("").intern(), true);
        cfgTextSize = defaultTick;
        settingText = sp.getString(_toLoCase("").intern(), SplashActivity.defaultOption);
        applySpeedCheckLevel();
    }

    // Maps the speed check level to a minimum rate in KB/s and the number of slow seconds allowed.
    private void applySpeedCheckLevel() {
        if (countC > 0) {
            switch (countC) {
                case 1:
                    minSpeedKb = 30;
                    maxSlowTicks = 5;
                    break;
                case 2:
                    minSpeedKb = 30;
                    maxSlowTicks = 10;
                    break;
                case 3:
                    minSpeedKb = 30;
                    maxSlowTicks = 15;
                    break;
                case 4:
                    minSpeedKb = 50;
                    maxSlowTicks = 5;
                    break;
                case 5:
                    minSpeedKb = 50;
                    maxSlowTicks = 10;
                    break;
                case 6:
                    minSpeedKb = 50;
                    maxSlowTicks = 15;
                    break;
                case 7:
                    minSpeedKb = 70;
                    maxSlowTicks = 5;
                    break;
                case 8:
                    minSpeedKb = 70;
                    maxSlowTicks = 10;
                    break;
                case 9:
                    minSpeedKb = 70;
                    maxSlowTicks = 15;
                    break;
                default:
                    break;
            }
        }
    }

    private void closeMenu() {
        menuPopup.dismiss();
        sp.save();
        Toast.makeText(getApplicationContext(), _toLoCase("").intern(), Toast.LENGTH_LONG).show();
    }
}
