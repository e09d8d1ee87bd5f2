/*
 * Runs a full-screen channel player that plays live or on-demand sources from shared channel
 * groups through two video views and several stream engines. Key presses, gestures, timers,
 * network callbacks and player events mostly post numbered messages to the main-thread handler,
 * which dispatches them to playback, overlay and programme-guide methods. playChannel picks a
 * group and a remembered source index and calls playCurrent, which arms a source timeout and maps
 * the source to a URL. loadChannel then runs resolveAndPlay on a worker thread, which posts
 * message 30 so startPlayer runs on the main thread. Static fields hold the groups, favourites and
 * selection; a once-a-second monitor and a six-second timer drive speed checks, position saving
 * and ad toggling.
 */
package com.solnoro.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import com.anymediacloud.iptv.standard.ForceTV;
import com.forcetech.service.P2PService;
import com.forcetech.service.P2p_AService;
import com.forcetech.service.P3PService;
import com.forcetech.service.P4PService;
import com.forcetech.service.P5PService;
import com.forcetech.service.P6PService;
import com.forcetech.service.P7PService;
import com.forcetech.service.P8PService;
import com.forcetech.service.P9PService;
import com.nagasoft.player.UrlChanged;
import com.nagasoft.player.VJPlayer;
import com.setting.MySettings;
import com.tvbus.engine.TVCore;
import com.view.ChannelListView;
import com.view.EzChannelListView;
import com.view.IJKVideoView;
import com.view.MarqueeTextView;
import com.view.ScrollTextView;
import com.view.XVideoView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import net.media.mpc;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements both the Android MediaPlayer and the IJK IMediaPlayer listener sets, so xVideoView
 * and videoView get the same prepare, error, info and completion handling. It also implements
 * GestureDetector's listener for touch control and UrlChanged so VJPlayer can report its resolved
 * URL to onUrlChanged.
 */
public class PlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, GestureDetector.OnGestureListener, UrlChanged,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener {

    /**
     * Set to this activity in onCreate; the static initialize and loadChannelList read it, so they
     * must not run before onCreate has assigned it.
     */
    public static Context appContext;
    /**
     * Decoder choice read by startPlayer: 1 always uses the IJK view, 0 uses it only for certain
     * URL prefixes, and any other value uses xVideoView. Settings page 1 writes it.
     */
    public static int selectedIndex;
    /**
     * Group list rebuilt by initialize; group 0 receives favourite channels, because
     * addToFavorites appends to items of group 0.
     */
    public static SectionCache channelGroups;
    public static FavoriteStore favoriteList;
    /**
     * Group being browsed in the channel list, which can differ from currentGroup, the group
     * actually playing.
     */
    public static int groupIndex;
    /**
     * Final URL handed to the player; it is written by playCurrent, the TVCore and VJPlayer
     * callbacks and resolveAndPlay, and read by startPlayer when message 30 arrives.
     */
    public static String currentUrl;
    /**
     * Row of the programme list that has focus; loadEpg clamps it into the array range before
     * selecting it.
     */
    public static int epgIndex;
    public static int playMode;
    public static int currentGroup = 0;
    public static String customUrl = "";
    static int launchCount = 0;
    public static int defaultCount = 5;
    /**
     * Seconds of buffering allowed before the source timeout fires, in milliseconds; settings page
     * 5 stores (i+1)*5000 and playCurrent never uses less than 5000.
     */
    private int bufferTimeoutMs;
    /**
     * Sources of the playing channel; playCurrent assigns the channel's own urls list, so this is
     * the same list object and not a copy.
     */
    private ArrayList<String> urlList;
    private String channelUrl;
    private AlertDialog alertDialog;
    private PopupWindow channelListPopup;
    private MediaController mediaController;
    private VJPlayer vjPlayer;
    private ActionReceiver receiver;
    private View contentView;
    private ControlPanel controlPanel;
    private ChannelMenu channelMenu;
    private ChannelMenu2 pageMenu;
    private EzChannelListView categoryList;
    private View channelListView;
    private EzChannelListView epgListView;
    private View classificationView;
    private OrientationEventListener orientationListener;
    private ServiceConnection conn;
    private SmoothProgressBar loadingProgressBar;
    private MarqueeTextView channelBarNumber;
    private MarqueeTextView channelBarName;
    private TextView sourceText;
    private View loadingOverlay;
    private ImageView ezCircleBg;
    private TextView ezChannelName;
    private TextView ezNetSpeedText;
    private Runnable hideInfoTask;
    private Runnable hideDateTask;
    private Runnable hideBottomRunnable;
    private TextClock clock;
    private MarqueeTextView ezWeatherText;
    private ScrollTextView adText;
    private Timer timer;
    private TextView currentEpg;
    private TextView nextEpg;
    private TextView webAdminText;
    private Runnable hideVolumeRunnable;
    private LinearLayout loadingLayout;
    private TextView volumeInfo;
    private TextView loadingTip;
    private TextView currentEpgLeft;
    private Runnable channelListTask;
    private Runnable epgListTask;
    /**
     * Number of digits typed so far for direct channel entry; onKeyDown accepts at most five
     * before committing.
     */
    private int digitCount;
    /**
     * Channel number built from typed digits, reset to 0 by switchChannel.
     */
    private int digitValue;
    private Runnable hideDigitsTask;
    private View menuView;
    private ChannelListView channelList;
    private ChannelAdapter adapter;
    private PopupWindow menuPopup;
    private Runnable autoHideTask;
    /**
     * X position where the current scroll began; the left half of the screen controls volume and
     * the right half switches channels.
     */
    private float touchX;
    private LinearLayout epgLayout;
    private ScrollTextView epgCurrentText;
    private ScrollTextView epgNextText;
    private LinearLayout epgInfoLayout;
    private mpc mpcPlayer;
    private String serverName;
    private TextView nextEpgLeft;
    /**
     * Playback-related flag kept alongside the player state.
     */
    private boolean isStopped;
    private GestureDetector gestureDetector;
    private AudioManager audioManager;
    private int currentVolume;
    private int maxVolume;
    private TextView channelNumberText;
    private TextView channelNumText;
    private Runnable hideRetryMessageRunnable;
    private TextView netSpeedTipText;
    private Button exitButton;
    private Button settingButton;
    private PopupWindow exitPopup;
    private View bottomEpgView;
    private TextView userInfoText;
    private TextView tipTextThird;
    private TextView netSpeedInfoText;
    private MediaPlayer mediaPlayer;
    private TextView loadingTxt;
    private Thread loaderThread;
    private Runnable sourceTimeoutTask;
    private EzChannelListView epgList;
    private ArrayList<TextHolder> settingPages;
    private EpgMenu entryMenu;
    private ForceTV forceTv;
    protected Runnable hideSettingTask;
    private ScrollTextView channelNameText;
    private IJKVideoView videoView;
    private XVideoView xVideoView;
    private TextView sourceInfoText;
    private boolean playerOption;
    private int aspectIndex;
    private boolean displayOption;
    private boolean isMenuShown = false;
    private boolean autoHide = true;
    private boolean autoRotate = true;
    private int clickCount = 0;
    /**
     * Index of the playing channel inside currentGroup.
     */
    private int channelIndex = 0;
    /**
     * Index into urlList of the source being played; previousUrl and nextUrl wrap it around the
     * list.
     */
    private int currentSourcePos = 0;
    private MySettings settings = new MySettings(this);
    private long lastBackTime = 0L;
    private int retryCounter = 0;
    private int maxVolumeLevel = 10;
    /**
     * Group remembered as last played; playChannel copies it into currentGroup whenever the
     * channel list is closed, so it must be updated before any playChannel call that changes
     * group.
     */
    private int savedGroupIndex = 0;
    private int savedChannelIndex = 0;
    /**
     * Group focused in the open channel list, or -1 right after the list opens; buildEpgUrl and
     * the password dialog use it.
     */
    private int altGroupIndex = -1;
    /**
     * Channel focused in the open list, or -1; with altGroupIndex it chooses which channel the
     * programme guide is fetched for.
     */
    private int altChannelIndex = -1;
    /**
     * Created on the thread that builds the activity, so every message runs on the main thread;
     * worker threads, timers and network callbacks post here instead of touching views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Message codes: 1 replays the source, 3 plays the channel, 8 commits typed digits, 11
            // hides the loading overlay, 14 shows it, 15 and 103 take a URL from an engine, 17/18
            // hide/show the ad, 21 saves a VOD position, 25/26 hide volume and clock, 27 refreshes
            // the speed text, 30 starts the player, 31 keeps the clock shown, 34/35 belong to
            // update checks, and 151 to 154 carry guide results.
            switch (msg.what) {
                case 1:
                    try {
                        playCurrent();
                    } catch (Exception e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                    break;
                case 3:
                    playChannel();
                    break;
                case 8:
                    switchChannel(digitValue);
                    break;
                // Sent when playback has started or buffering ended: hides the overlay, moves the
                // clock back to the top, and shows the bottom guide bar only while the channel
                // list is closed.
                case 11: {
                    loadingOverlay.setVisibility(View.INVISIBLE);
                    FrameLayout.LayoutParams mp = (FrameLayout.LayoutParams) clock.getLayoutParams();
                    mp.topMargin = appContext.getResources().getDimensionPixelSize(R.dimen.px25);
                    clock.setLayoutParams(mp);
                    if (channelListPopup != null && !channelListPopup.isShowing()) {
                        if (hideBottomRunnable != null) {
                            // Cancelling the pending hide before re-posting keeps a single
                            // countdown, so an earlier bar cannot vanish early.
                            handler.removeCallbacks(hideBottomRunnable);
                        } else {
                            hideBottomRunnable = new Runnable() {
                                // Decodes the obfuscated string constants of this runnable.
                                private String decodeText(String encoded) {
                                    StringBuilder decoded = new StringBuilder();
                                    char[] chars = encoded.toCharArray();
                                    for (int i = 0; i < chars.length; i++) {
                                        switch (i % 4) {
                                            case 0:
                                                decoded.append((char) (chars[i] ^ 0x3943f));
                                                break;
                                            case 1:
                                                decoded.append((char) (chars[i] ^ 0x58396ea6));
                                                break;
                                            case 2:
                                                decoded.append((char) (chars[i] ^ 0xdb04c23d));
                                                break;
                                            default:
                                                decoded.append((char) (~chars[i]));
                                                break;
                                        }
                                    }
                                    return decoded.toString();
                                }

                                @Override
                                public void run() {
                                    try {
                                        bottomEpgView.setVisibility(View.GONE);
                                    } catch (Exception e) {
                                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                                    }
                                }
                            };
                        }
                        // Starts a fresh guide fetch for the bar; the fetch runs 200 ms later,
                        // after this case has already chosen the hide delay.
                        showEpgPopup();
                        // epgLoaded reflects the last completed lookup; it is true only after
                        // showStreamInfo parsed a reply, which gives the bar 10 seconds instead of
                        // 4.
                        if (!epgLoaded) {
                            handler.postDelayed(hideBottomRunnable, 4000L);
                        } else {
                            handler.postDelayed(hideBottomRunnable, 10000L);
                        }
                    }
                    break;
                }
                // Sent when loading or buffering starts: shows the overlay with the channel name
                // and pushes the clock down so it does not overlap the overlay.
                case 14: {
                    try {
                        ezChannelName.setText(addImageSpans(channelGroups.get(currentGroup).items
                                .get(channelIndex).name, false));
                    } catch (Exception e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                    loadingOverlay.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams mp = (FrameLayout.LayoutParams) clock.getLayoutParams();
                    mp.topMargin = appContext.getResources().getDimensionPixelSize(R.dimen.px160);
                    clock.setLayoutParams(mp);
                    break;
                }
                // Carries the URL VJPlayer produced through onUrlChanged; loadChannel then
                // resolves and plays it.
                case 15: {
                    try {
                        currentUrl = msg.obj.toString();
                        loadChannel();
                    } catch (Exception e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                    break;
                }
                case 17:
                    adText.setVisibility(View.GONE);
                    break;
                case 18:
                    adText.setVisibility(View.VISIBLE);
                    adText.setText(SplashActivity.adMessage);
                    adText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textSize + 5));
                    break;

                // Sent every six seconds by the timer; for on-demand media the position of
                // whichever view is visible is stored under group name plus channel name, which
                // onPrepared reads back to resume.
                case 21:
                    if (isVod) {
                        long position = videoView.getVisibility() == View.VISIBLE ? (long) videoView.getCurrentPosition() : xVideoView.getCurrentPosition();
                        settings.savePosition(getChannelKey() + getChannelName(), position);
                    }
                    break;

                case 25:
                    volumeInfo.setVisibility(View.INVISIBLE);
                    break;
                // Hides the clock and cancels the self-reposting message 31 so the clock stops
                // being forced visible.
                case 26:
                    clock.setVisibility(View.INVISIBLE);
                    handler.removeMessages(31);
                    break;
                // Turns the bytes received in the last second into text in three bands: under 1024
                // bytes a fixed label, up to 1024 KB whole kilobytes, above that whole megabytes.
                // For 300000 bytes this gives 300000/1024 = 292 KB; for 3000000 bytes 2929 KB
                // exceeds 1024, so 2929/1024 = 2 MB.
                case 27: {
                    String speedText;
                    if (rxBytesPerSecond < 1024L) {
                        speedText = decodeText("").intern();
                    } else if (rxBytesPerSecond / 1024L > 1024L) {
                        speedText = rxBytesPerSecond / 1024L / 1024L + decodeText("").intern();
                    } else {
                        speedText = rxBytesPerSecond / 1024L + decodeText("").intern();
                    }
                    // Both branches update the text and size so the value stays current; only the
                    // visibility follows the net-speed setting.
                    if (showNetSpeed) {
                        netSpeedInfoText.setText(speedText);
                        netSpeedInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
                        netSpeedInfoText.setVisibility(View.VISIBLE);
                    } else {
                        netSpeedInfoText.setText(speedText);
                        netSpeedInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
                        netSpeedInfoText.setVisibility(View.INVISIBLE);
                    }
                    // The loading overlay always shows the speed, whether or not the corner
                    // display is enabled.
                    ezNetSpeedText.setText(speedText);
                    if (urlList != null) {
                        String sInfo = speedText + decodeText("").intern() + (currentSourcePos + 1) + decodeText("").intern() + urlList.size();
                    }
                    break;
                }
                // Posted by resolveAndPlay, by onError five seconds after a failure, and by
                // ActionReceiver; it rebuilds the player from currentUrl.
                case 30:
                    startPlayer();
                    break;

                // Re-posts itself every second, keeping the clock visible while the channel list
                // is open; message 26 stops the loop.
                case 31: {
                    clock.setVisibility(View.VISIBLE);
                    Message msgM = Message.obtain();
                    msgM.what = 31;
                    handler.sendMessageDelayed(msgM, 1000L);
                    break;
                }
                case 34:
                    Toast.makeText(getApplicationContext(), decodeText("").intern(), Toast.LENGTH_LONG).show();
                    break;
                case 35:
                    startUpdateCheck();
                    break;
                // TVCore answers with JSON; the stream URL is read from one field, and optString
                // yields an empty string when that field is absent.
                case 103:
                    try {
                        currentUrl = new JSONObject(msg.obj.toString()).optString(decodeText("").intern());
                        loadChannel();
                    } catch (JSONException e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                    break;
                // Guide JSON for the channel list pane; 152 feeds the bottom bar, 153 shows a
                // fallback text and 154 carries the second lookup used when the first fails.
                case 151:
                    loadEpg(msg.obj.toString());
                    break;

                case 152:
                    showEpgInfo(msg.obj.toString());
                    break;
                case 153:
                    loadEpgDescription();
                    break;
                case 154:
                    showStreamInfo(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }

        // Decodes the obfuscated string constants of this handler.
        private String decodeText(String encoded) {
            // Each character is XORed with one of three values chosen by its position modulo 4,
            // and every fourth character is bit-inverted; the cast to char keeps only the low 16
            // bits of each value, and the output has the input's length.
            StringBuilder decoded = new StringBuilder();
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        decoded.append((char) (chars[i] ^ 0x30691));
                        break;
                    case 1:
                        decoded.append((char) (chars[i] ^ 0x56dae9a3));
                        break;
                    case 2:
                        decoded.append((char) (chars[i] ^ 0x15d69569));
                        break;
                    default:
                        decoded.append((char) (~chars[i]));
                        break;
                }
            }
            return decoded.toString();
        }
    };
    private String currentSource = "";
    /**
     * True when the prepared media reports a positive duration; it switches left/right keys to
     * player controls, makes completion advance sources, and enables position saving.
     */
    private boolean isVod = false;
    private int tickCount = 0;
    private int defaultTextSize = 20;
    /**
     * Written once a second by the speed monitor with the device-wide received bytes since the
     * previous sample.
     */
    private long rxBytesPerSecond = 0L;
    /**
     * Folder on external storage for channel-name images that addImageSpans loads; initViews
     * creates it when missing.
     */
    String cacheDir = Environment.getExternalStorageDirectory().getPath() + decodeText("").intern() + SplashActivity.storageFolder
            + decodeText("").intern();
    /**
     * Base text size in pixels; loadPreferences overwrites it with defaultTextSize, so the saved
     * value is never read back.
     */
    private int textSize = 15;
    private boolean showNetSpeed = true;
    /**
     * Visibility constants as raw ints: 8 is View.GONE and 0 is View.VISIBLE.
     */
    protected int infoVisibility = 8;
    protected int epgVisibility = 8;
    protected int clockVisibility = 0;
    protected int speedVisibility = 0;
    private boolean loadingStarted = false;
    private boolean loadingFinished = false;
    /**
     * Whether the last bottom-bar lookup parsed through showStreamInfo; it decides the bar's hide
     * delay in message 11.
     */
    private boolean epgLoaded = false;
	public static int itemHeight;
	private int lastChannelIndex;
	private AlertDialog exitDialog;
	private ChannelAdapter channelAdapter;
	private EzChannelListView groupListView;
	private EzChannelListView channelNameListView;
	private TextView settingTitle;
	private Runnable hideChannelListTask;
	private Runnable hideChannelListAfterDelayTask;
	private ChannelListView menuListView;
	private ListView settingEntryList;
	private boolean flagZ = false;
	protected int bottomInset = 8;
	protected int currentTab = 0;
	private boolean flagBB = false;
	static int counter = 0;
	private int retryCount;
	private boolean isPlaying;
	private ActionReceiver networkReceiver;//广播接收对象
	private TextView ispText, qqInfoText, versionInfoText;
	private Runnable fetchEpgTask;
	private String versionText;
	private boolean forceCurrentChannel = false;
	private ServiceConnection serviceConnection;
	private boolean flagY;
	/**
	 * Selected speed-check level; 0 disables restarts, and levels 1 to 9 set minSpeedKb and
	 * maxSlowTicks through applySpeedCheckLevel.
	 */
	private int speedCheckLevel = 0;
    /**
     * Consecutive one-second samples below minSpeedKb; reset on any fast sample and after each
     * restart.
     */
    static int slowTicks = 0;
    public static int delayHide = 5;
    private AlertDialog ad;
    private Runnable hideAdTask;
    private Runnable speed_mon;
    private Thread resolveThread;
    private TextView mSourceInfoText;
    private boolean isD;
    /**
     * Rate in KB per second under which a sample counts as slow.
     */
    private int minSpeedKb = 0;
    /**
     * Slow samples allowed; the source restarts once slowTicks exceeds this, so 10 means the 11th
     * slow second.
     */
    private int maxSlowTicks = 10;
    /**
     * The raw source entry for the channel, before playCurrent maps it to a playable URL.
     */
    private String sourceUrl = "";
    private boolean slowChannel = false;
    /**
     * Counts six-second timer ticks toward the next ad display.
     */
    private int adTicks = 0;
    protected int mGravity = 8;
    protected int mTab = 8;
    protected int mCategoryIdx = 0;
    private boolean needsSignature = false;
    /**
     * When on, the channel list reopens on the remembered group and row instead of the first row.
     */
    private boolean rememberPosition = false;                     //是否记忆频道组和频道位置开关
    private boolean active = false, enabled;
    static int count = 0;
    /**
     * Swaps the direction of up/down keys and vertical swipes when changing channel.
     */
    private boolean reverseChannelOrder = false;
    /**
     * Set on ACTION_DOWN and cleared after the first scroll event, so a swipe changes source or
     * channel only once per touch while volume follows every scroll event.
     */
    private boolean touchStarted;
    private Runnable hideVolumeTask;
    public  static int hideDelay = 5;

    /**
     * Persists the playback position and user options in one private preferences file; commit
     * writes synchronously. playCurrent calls it before every start, so a crash after switching
     * still remembers the channel.
     */
    private void saveSettings() {
        SharedPreferences prefs = getSharedPreferences(decodeText("").intern(), MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(decodeText("").intern(), currentGroup);
        editor.putInt(decodeText("").intern(), channelIndex);
        // Keyed by the channel name itself, so each channel keeps its own last source index.
        editor.putInt(getChannelName(), currentSourcePos);
        editor.putInt(decodeText("").intern(), savedGroupIndex);
        editor.putInt(decodeText("").intern(), savedChannelIndex);
        editor.putInt(decodeText("").intern(), selectedIndex);
        editor.putBoolean(decodeText("").intern(), rememberPosition);
        editor.putInt(decodeText("").intern(), aspectIndex);
        editor.putInt(decodeText("").intern(), textSize);
        editor.putBoolean(decodeText("").intern(), isD);
        editor.putInt(decodeText("").intern(), bufferTimeoutMs);
        editor.putBoolean(decodeText("").intern(), showNetSpeed);
        editor.putString(decodeText("").intern(), customUrl);
        editor.commit();
    }

    /**
     * Binds the views of the bottom guide bar used by showEpgPopup and message 11.
     */
    private void initBottomViews() {
        bottomEpgView = findViewById(R.id.BottomEPG);
        channelBarNumber = (MarqueeTextView) findViewById(R.id.tv_channel_bar_number);
        channelBarName = (MarqueeTextView) findViewById(R.id.tv_channel_bar_name);
        sourceText = findViewById(R.id.tv_source);
    }

    /**
     * Must run after setContentView, because every lookup here searches the activity layout; it
     * also registers this activity as the listener of both video views.
     */
    private void initViews() {
        channelNameText = findViewById(R.id.tv_channelname);
        epgLayout = findViewById(R.id.ll_epg);
        epgCurrentText = findViewById(R.id.tv_epgcurrent);
        epgNextText = findViewById(R.id.tv_epgnext);
        currentEpgLeft = findViewById(R.id.tv_curepg_left);
        nextEpgLeft = findViewById(R.id.tv_nextepg_left);
        sourceInfoText = findViewById(R.id.tv_srcinfo);
        epgInfoLayout = findViewById(R.id.ll_epginfo);
        channelNumText = findViewById(R.id.tv_channelnum);
        adText = findViewById(R.id.tv_adtext);
        volumeInfo = (TextView) findViewById(R.id.tv_voluminfo);
        loadingLayout = findViewById(R.id.ll_loading);
        loadingTip = findViewById(R.id.tv_tiploading);
        netSpeedTipText = findViewById(R.id.tv_tipnetspeed);
        videoView = (IJKVideoView) findViewById(R.id.ijkplayer);
        xVideoView = (XVideoView) findViewById(R.id.mplayer);
        channelNumberText = findViewById(R.id.tv_shownum);
        netSpeedInfoText = findViewById(R.id.tv_netspeedinfo);
        loadingProgressBar = findViewById(R.id.pb_loading);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnCompletionListener(this);
        xVideoView.setOnPreparedListener(this);
        xVideoView.setOnErrorListener(this);
        xVideoView.setOnInfoListener(this);
        xVideoView.setOnCompletionListener(this);
        loadingTip.setText(SplashActivity.loadingMessage);
        // The detector calls back into this activity's onScroll, onSingleTapUp and onLongPress;
        // onTouchEvent feeds it the events.
        gestureDetector = new GestureDetector(this, this);
        audioManager = (AudioManager) getSystemService(decodeText("").intern());
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        loadingLayout.setVisibility(View.GONE);
        loadingOverlay = findViewById(R.id.ez_loading);
        ezCircleBg = (ImageView) findViewById(R.id.ez_iv_circle_bg);
        ezNetSpeedText = (TextView) findViewById(R.id.ez_tv_tipnetspeed);
        ezChannelName = (TextView) findViewById(R.id.ez_tv_channel_name);
        // Spins the overlay ring one full turn per second around its centre, repeating forever at
        // constant speed.
        RotateAnimation mAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnim.setDuration(1000);
        mAnim.setInterpolator(new LinearInterpolator());
        mAnim.setRepeatCount(Animation.INFINITE);
        mAnim.setRepeatMode(Animation.RESTART);
        ezCircleBg.startAnimation(mAnim);
        ezWeatherText = (MarqueeTextView) findViewById(R.id.ez_weather_txt);
        // Gives channelListPopup a value before the list is first opened, because playChannel and
        // message 11 query isShowing on it; showChannelList later replaces it.
        channelListPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, getScreenHeight());
        channelListPopup.setWindowLayoutType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
        // mkdirs creates any missing parent folders as well; its result is not checked.
        File cacheDirFile = new File(cacheDir);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
        }
    }

	/**
	 * Builds and shows the settings popup: a left list of page titles and a right list of entries
	 * for the chosen page, closing itself after ten idle seconds. showSettingPage(0) has to run
	 * first because it fills settingPages and binds settingEntryList, both used below.
	 */
	private void initSettingView() {
		menuView = getLayoutInflater().inflate(R.layout.setting, null);

		menuListView = (ChannelListView)menuView.findViewById(R.id.lv_setting_left);
		showSettingPage(0);
		menuListView.requestFocus();

		ChannelMenu2.textSize = textSize;
		pageMenu = new ChannelMenu2(this, settingPages, 0);

		this.menuListView.selectedItem = 0;
		menuListView.setAdapter(this.pageMenu);

		menuListView.setSelection(0);
		this.settingTitle = (TextView)menuView.findViewById(R.id.tv_setting);
		this.settingTitle.setText(decodeText("").intern());
		this.settingTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(textSize + 3));
		this.settingTitle.setVisibility(View.GONE);

		// Any movement in the entry list restarts the ten-second hide countdown.
		settingEntryList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if(hideSettingTask != null) {
					handler.removeCallbacks(hideSettingTask);
					handler.postDelayed(hideSettingTask, 10000L);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Moving focus along the page list rebuilds the entry list for that page and records it as
		// the current tab.
		menuListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
				showSettingPage(i);
				currentTab = i;
				pageMenu.setSelectedItem(i);
				menuListView.selectItem(i, 0);
				if(hideSettingTask != null) {
					handler.removeCallbacks(hideSettingTask);
					handler.postDelayed(hideSettingTask, 10000L);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		this.menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				showSettingPage(i);
				pageMenu.setSelectedItem(i);
				menuListView.selectItem(i, 0);
				if(hideSettingTask != null) {
					handler.removeCallbacks(hideSettingTask);
					handler.postDelayed(hideSettingTask, 10000L);
				}

			}
		});


        // Row height shared statically with the list adapters: one twelfth of the screen height
        // minus the divider; a 1080-pixel screen with a 2-pixel divider gives 88.
        itemHeight = getScreenHeight() / 12 - menuListView.getDividerHeight();
		// Half the screen wide and 45 percent of the width tall: a 1920-pixel-wide screen gives
		// 960 by 864.
		menuPopup = new PopupWindow(menuView, getScreenWidth() / 2, getScreenWidth() * 45 / 100);
		menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		menuPopup.setFocusable(true);
		menuPopup.setOutsideTouchable(true);
		menuPopup.update();
		menuPopup.showAtLocation(videoView, Gravity.CENTER, 0, 0);

		// A single hide task is reused; removing it first stops the countdown of an earlier popup
		// from closing this one early.
		if (hideSettingTask != null) {
			handler.removeCallbacks(hideSettingTask);
		} else {
			hideSettingTask = new Runnable() {
				@Override
				public void run() {
					try {
						menuPopup.dismiss();
					} catch (Exception e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
					}

				}
			};
		}

		handler.postDelayed(hideSettingTask, 10000L);
	}
	
	/**
	 * Asks for the password of the group focused in the channel list. A match sets the in-memory
	 * unlocked flag and refills the channel column; initialize rebuilds the groups, so the flag is
	 * lost after a reload. The list's auto-hide is paused while the dialog is open and re-armed
	 * for ten seconds after any answer.
	 */
	private void showPasswordDialog() {
		handler.removeCallbacks(hideChannelListTask);
		final EditText input = new EditText(this);
		input.setSingleLine();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(decodeText("").intern()).setView(input);
		builder.setPositiveButton(decodeText("").intern(), new DialogInterface.OnClickListener() {
			// Decodes the obfuscated text shown by this listener.
			private String decode(String text) {
				StringBuilder out = new StringBuilder();
				char[] chars = text.toCharArray();
				for (int idx = 0; idx < chars.length; idx++) {
					switch (idx % 4) {
					case 0:
						out.append((char) (chars[idx] ^ 0x2cbd4));
						break;
					case 1:
						out.append((char) (chars[idx] ^ 0x56ca8be3));
						break;
					case 2:
						out.append((char) (chars[idx] ^ 0xe08c67ca));
						break;
					default:
						out.append((char) ~chars[idx]);
						break;
					}
				}
				return out.toString();
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (input.getText().toString().equals(channelGroups.get(altGroupIndex).password)) {
					channelGroups.get(altGroupIndex).unlocked = true;
					PlayerActivity.this.selectGroup(altGroupIndex);
					flagBB = false;
				} else {
					Toast.makeText(
							PlayerActivity.this.getApplicationContext(),
							decode("").intern(),
							Toast.LENGTH_SHORT).show();
				}
				handler.postDelayed(hideChannelListTask, 10000L);

			}
		}).show();
	}
	
	/**
	 * Inflates a fresh three-column channel list (groups, channels, programme guide) on each call
	 * and shows it at the left edge for the full screen height. Focus changes in the group column
	 * refill the channel column, and every interaction pushes the ten-second auto-hide back.
	 */
	private void showChannelList() {
		// Clears the focused pair so buildEpgUrl uses the playing channel until the user moves
		// focus.
		altGroupIndex = -1;
		altChannelIndex = -1;
		flagBB = true;
		groupIndex = currentGroup;
		channelListView = getLayoutInflater().inflate(
                R.layout.fragment_channel_list, null);
		groupListView = (EzChannelListView) channelListView
				.findViewById(R.id.vg_classification);
		channelNameListView = (EzChannelListView) channelListView
				.findViewById(R.id.vg_channel_name);
		epgList = (EzChannelListView) channelListView
				.findViewById(R.id.vg_epg);

        // A non-zero saved group takes precedence; 0 falls back to the playing group.
        if (savedGroupIndex != 0) {
            channelMenu = new ChannelMenu(PlayerActivity.this,
                    channelGroups, savedGroupIndex);
            channelMenu.setSelectedGroup(savedGroupIndex);
        } else {
            channelMenu = new ChannelMenu(PlayerActivity.this,
                    channelGroups, currentGroup);
            channelMenu.setSelectedGroup(currentGroup);
        }

		groupListView.currentGroup = currentGroup;
		groupListView.setAdapter(channelMenu);

        if(savedGroupIndex != 0) {
            groupListView.setSelectedPosition(savedGroupIndex);
        }else {
            groupListView.setSelectedPosition(currentGroup);
        }
		channelListView.findViewById(R.id.iv_arrow).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						PlayerActivity.this.hideEpgArrow();
						PlayerActivity.this.loadChannelEpg();
					}
				});

		// Guards against a stale groupIndex after the group list shrank; both branches refill the
		// channel column, the locked one clearing the adapter's items first.
		if(channelGroups.size() > groupIndex) {
			if (channelGroups.get(groupIndex).unlocked || channelGroups.get(groupIndex).password.isEmpty()) {
				selectGroup(groupIndex);
			} else {
				if (channelAdapter != null)
					channelAdapter.resetItems();
				selectGroup(groupIndex);
			}
		}

		if (channelIndex >= 0)
			channelNameListView.requestFocus();

	// Registered after the adapter is attached and the first group is shown, so only later focus
	// moves reach it.
	channelMenu.setOnItemActionListener(new OnItemActionListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (PlayerActivity.groupIndex == 0) {
            }
        }

        @Override
        public void onItemFocusChanged(View view,
                boolean hasFocus, int position) {
            // Every focus move sets currentGroup to the focused group at once, before any channel
            // is chosen; getChannelName and getChannelKey see this value.
            PlayerActivity.currentGroup = position;

            if (flagBB) {
                flagBB = false;
            }

            try {
                if (currentGroup == position) {
                }

                // Gaining focus makes the group the browsed one, clears the old guide, hides the
                // guide arrow and refills the channel column; losing focus only dims its label.
                if (hasFocus) {
                    altGroupIndex = position;
                    TextView nameText = (TextView) view
                            .findViewById(R.id.tv_classification);
                    nameText
                            .setTextColor(appContext
                                    .getResources()
                                    .getColorStateList(
                                            R.color.lightwhite));
                    PlayerActivity.this.classificationView = view;
                    hideEpgArrow();
                    setEpgLoading(true);
                    clearEpg();
                    groupIndex = position;
                    groupListView.currentGroup = position;
                    channelMenu.setSelectedGroup(position);

                    if ((!channelGroups.get(position).password
                            .isEmpty())
                            && (!channelGroups
                            .get(position).unlocked)) {
                        selectGroup(position);
                        flagBB = false;
                    } else {
                        selectGroup(position);
                        flagBB = false;
                    }
                } else {
                    TextView nameText = (TextView) view
                            .findViewById(R.id.tv_classification);
                    nameText
                            .setTextColor(appContext
                                    .getResources()
                                    .getColorStateList(
                                            R.color.epg));
                }
            } catch (Exception e) {
            }
            delayChannelListHide(10000);
        }

        // On right-arrow presses in a group other than the saved one, the channel column jumps to
        // its first row. Key-up events return true and are consumed; all others return false so
        // normal focus movement continues.
        @Override
        public boolean onItemKey(View view,
                int position,
                KeyEvent event,
                ChannelMenu.ViewHolder holder) {
            boolean handled = true;
            if (event.getAction() != KeyEvent.ACTION_UP) {
                switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if(savedGroupIndex != currentGroup) {
                        try {
                            PlayerActivity.this.channelNameListView.setSelectedPosition(0);
                        } catch (Exception e) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        }
                    }
                    break;
                default:
                    break;
                }
                handled = false;
            }
        	return handled;
        }
    });

	
	// Touching either column restarts the ten-second hide and returns false so the list still
	// scrolls.
	channelNameListView.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
        	delayChannelListHide(10000);
            return false;
        }
    });
	
	groupListView.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
        	delayChannelListHide(10000);
            return false;
        }
    });
	
		channelListView.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.ez_fade_in));
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT: the popup is as wide as its content and as
		// tall as the screen.
		channelListPopup = new PopupWindow(channelListView,
                -2, getScreenHeight());
		channelListPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		channelListPopup.setFocusable(true);
		channelListPopup.setOutsideTouchable(true);
		channelListPopup.update();
		channelListPopup.showAtLocation(videoView,
                Gravity.START | Gravity.CENTER_VERTICAL, 0, 0);

		if (hideChannelListTask != null) {
			handler.removeCallbacks(hideChannelListTask);
		} else {
			// Also closes the exit dialog if one is open when the list times out.
			hideChannelListTask = new Runnable() {
				@Override
				public void run() {

					if (exitDialog != null)
						exitDialog.dismiss();
					channelListPopup.dismiss();
				}
			};
		}

		if (hideChannelListAfterDelayTask != null) {
			handler.removeCallbacks(hideChannelListAfterDelayTask);
		} else {
			hideChannelListAfterDelayTask = new Runnable() {
				@Override
				public void run() {
					channelListPopup.dismiss();
				}
			};
		}

		handler.postDelayed(hideChannelListTask, 10000L);

		// With auto-hide on, the clock is forced visible while the list is open and hidden again
		// by message 26 when the popup is dismissed.
		if (autoHide)
			postMessage(31);

		channelListPopup
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {

						if (autoHide)
							postMessage(26);
					}
				});
	}
	
	/**
	 * Height of the default display, in pixels, as reported by Display.getSize.
	 */
	private int getScreenHeight() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size.y;
	}
	
	/**
	 * Width of the default display, in pixels, from its DisplayMetrics.
	 */
	private int getScreenWidth() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(decodeText("").intern());
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	/**
	 * Builds the exit popup on each call with account details, the web-admin address and the
	 * version. Both buttons are one tenth of the screen tall with 1.2 times the base text, so a
	 * base size of 45 gives 54 pixels.
	 */
	private void showExitDialog() {
				LayoutInflater layoutInflater = this.getLayoutInflater();
				View view = layoutInflater.inflate(R.layout.exit_dialog,null);
				userInfoText = (TextView) view.findViewById(R.id.tv_userinfo);
				ispText = (TextView) view.findViewById(R.id.tv_isp);
				qqInfoText = (TextView) view.findViewById(R.id.tv_qqinfo);
				versionInfoText = (TextView) view.findViewById(R.id.tv_versioninfo);
				exitButton = (Button) view.findViewById(R.id.btn_exit);
				settingButton = (Button) view.findViewById(R.id.btn_setting);

				ViewGroup.LayoutParams lp = exitButton.getLayoutParams();
				lp.height = getScreenHeight() / 10;
				exitButton.setLayoutParams(lp);
				settingButton.setLayoutParams(lp);
				exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 12 / 10);
				settingButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 12 / 10);

				String users = SplashActivity.userLimit + "";
				// User type 999 replaces the user-limit number with fixed text; user type 5 hides
				// the account line entirely.
				if (SplashActivity.userType == 999) {
					users = decodeText("").intern();
				}
				userInfoText.setText(decodeText("").intern()+SplashActivity.accountName+decodeText("").intern()+users+ decodeText("").intern()+SplashActivity.userEmail+decodeText("").intern());
				userInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				userInfoText.setTextColor(Color.rgb(0,166,255));
				ispText.setText(SplashActivity.ispName);
				ispText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				ispText.setTextColor(Color.rgb(0,166,255));
				qqInfoText.setText(SplashActivity.qqInfo);
				qqInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				qqInfoText.setTextColor(Color.WHITE);
				if (SplashActivity.userType == 5) {
					userInfoText.setVisibility(View.GONE);
				}
				webAdminText = (TextView) view.findViewById(R.id.tv_webadmin);
				webAdminText.setText(decodeText("").intern()+WebAdmin.getAddress()+decodeText("").intern()+"");
				webAdminText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize*8/10);
				versionText = decodeText("").intern()+SplashActivity.versionName;
				versionInfoText.setText(versionText);
				versionInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize*8/10);
				exitButton.setOnClickListener(new View.OnClickListener() {
					private static String decode(String input) {
						StringBuilder builder = new StringBuilder();
						char[] chars = input.toCharArray();
						for (int index = 0; index < chars.length; index++) {
							switch (index % 4) {
								case 0:
									builder.append((char) (chars[index] ^ 0x30d81));
									break;
								case 1:
									builder.append((char) (chars[index] ^ 0x580d43fd));
									break;
								case 2:
									builder.append((char) (chars[index] ^ 0xe7303fff));
									break;
								default:
									builder.append((char) ~chars[index]);
									break;
							}
						}
						return builder.toString();
					}

					@Override
					public void onClick(View view) {
						// System.exit ends the process right after finish, so onDestroy may not
						// get to run.
						finish();
						System.exit(0);
					}
				});
				settingButton.setOnClickListener(new View.OnClickListener() {
					private static String decode(String input) {
						StringBuilder builder = new StringBuilder();
						char[] chars = input.toCharArray();
						for (int index = 0; index < chars.length; index++) {
							switch (index % 4) {
								case 0:
									builder.append((char) (chars[index] ^ 0x367f0));
									break;
								case 1:
									builder.append((char) (chars[index] ^ 0x582ad704));
									break;
								case 2:
									builder.append((char) (chars[index] ^ 0x50a74804));
									break;
								default:
									builder.append((char) ~chars[index]);
									break;
							}
						}
						return builder.toString();
					}

					@Override
					public void onClick(View v) {
						// Opens the settings popup before closing this one, so focus passes
						// straight to the settings list.
						initSettingView();
						exitPopup.dismiss();
					}
				});
				exitButton.requestFocus();
				exitPopup = new PopupWindow(view,getScreenWidth()*3/5, ViewGroup.LayoutParams.WRAP_CONTENT);
				exitPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				exitPopup.setFocusable(true);
				exitPopup.setOutsideTouchable(true);
				exitPopup.update();
				exitPopup.showAtLocation(videoView, Gravity.CENTER, 0, 0);
	}

	/**
	 * Steps to the previous source, wrapping from the first to the last: with three sources, index
	 * 0 becomes 2. With exactly one source nothing happens.
	 */
	private void previousUrl() {
		// 前一个url
				if (urlList.size() !=1){
					if (currentSourcePos > 0) {
						currentSourcePos--;
					} else {
						currentSourcePos = urlList.size() - 1;
					}
					try {
						playCurrent();
					} catch (Exception e) {
						com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
					}
				}
	}

	/**
	 * Steps to the next source, wrapping from the last to the first: with three sources, index 2
	 * becomes 0.
	 */
	private void nextUrl() {
		// 后一个url
				if (urlList.size() !=1){
					if (currentSourcePos < urlList.size() - 1) {
						currentSourcePos++;
					} else {
						currentSourcePos = 0;
					}
					try {
						playCurrent();
					} catch (Exception e) {
						com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
					}
				}
	}

	/**
	 * Moves to the previous channel of the playing group, wrapping to the last one;
	 * altChannelIndex follows so the guide lookup matches the new channel, and playChannel
	 * restores that channel's remembered source.
	 */
	private void previousChannel() {
		// 前一个频道
				if (channelIndex > 0) {
					channelIndex --;
				} else {
					channelIndex = channelGroups.get(currentGroup).items.size()-1;
				}
				altChannelIndex = channelIndex;
				playChannel();
	}

	/**
	 * Moves to the next channel of the playing group, wrapping from the last to index 0.
	 */
	private void nextChannel() {
		// 后一个频道
				if (channelIndex < channelGroups.get(currentGroup).items.size()-1) {
					channelIndex ++;
				} else {
					channelIndex = 0;
				}
				altChannelIndex = channelIndex;
				playChannel();
	}

	/**
	 * Second guide lookup, used when the first reply could not be parsed. Every outcome posts
	 * message 154: the body when its status field equals 200, otherwise an empty string, so
	 * showStreamInfo always runs and resets the bar.
	 */
	private void fetchStreamInfo() {
		final String nowPlay = decodeText("").intern();
		try{
			if (isValidUrl(nowPlay)){
				NetworkUtils.fetchUrlAsync(nowPlay, new PlayUrlCallback() {
					private static String decode(String input) {
						StringBuilder builder = new StringBuilder();
						char[] chars = input.toCharArray();
						for (int index = 0; index < chars.length; index++) {
							switch (index % 4) {
								case 0:
									builder.append((char) (chars[index] ^ 0x2e22c));
									break;
								case 1:
									builder.append((char) (chars[index] ^ 0x56ccec43));
									break;
								case 2:
									builder.append((char) (chars[index] ^ 0xe293f3d0));
									break;
								default:
									builder.append((char) ~chars[index]);
									break;
							}
						}
						return builder.toString();
					}

					@Override
					public void onResponse(String result) {
						try {
							if (com.alibaba.fastjson.JSONObject.parseObject(result).getInteger(decode("").intern()).intValue() == 200) {
								Message msg = Message.obtain();
								msg.what = 154;
								msg.obj = result;
								handler.sendMessage(msg);
							} else {
								Message msg = Message.obtain();
								msg.what = 154;
								msg.obj ="";
								handler.sendMessage(msg);
							}
						} catch (Exception ex) {
							Message msg = Message.obtain();
							msg.what = 154;
							msg.obj = "";
							handler.sendMessage(msg);
						}
					}
					@Override
					public void onFailure(Exception error) {
						// 错误回调
						Message msg = Message.obtain();
						msg.what = 154;
						msg.obj = "";
						handler.sendMessage(msg);
					}
				});
			} else {
				Message msg = Message.obtain();
				msg.what = 154;
				msg.obj = "";
				handler.sendMessage(msg);
			}	
		} catch (Exception e){
			Message msg = Message.obtain();
			msg.what = 154;
			msg.obj = "";
			handler.sendMessage(msg);
		}
	}




	/**
	 * First guide lookup for the bottom bar, asynchronous through NetworkUtils; outcomes arrive as
	 * message 152 with the body when status is 200 and an empty string otherwise. showEpgInfo
	 * falls back to fetchStreamInfo when it cannot parse what arrives.
	 */
	private void fetchProgramInfo() {
		final String nowPlay = buildEpgUrl();
		try{
			if (isValidUrl(nowPlay)){
				NetworkUtils.fetchUrlAsync(nowPlay, new PlayUrlCallback() {
					private static String decode(String input) {
						StringBuilder builder = new StringBuilder();
						char[] chars = input.toCharArray();
						for (int index = 0; index < chars.length; index++) {
							switch (index % 4) {
								case 0:
									builder.append((char) (chars[index] ^ 0x3724c));
									break;
								case 1:
									builder.append((char) (chars[index] ^ 0x582bd6e5));
									break;
								case 2:
									builder.append((char) (chars[index] ^ 0x50fe7c84));
									break;
								default:
									builder.append((char) ~chars[index]);
									break;
							}
						}
						return builder.toString();
					}

					@Override
					public void onResponse(String result) {
						try {
							if (com.alibaba.fastjson.JSONObject.parseObject(result).getInteger(decode("").intern()).intValue() == 200) {
								Message msg = Message.obtain();
								msg.what = 152;
								msg.obj = result;
								handler.sendMessage(msg);
							} else {
								Message msg = Message.obtain();
								msg.what = 152;
								msg.obj ="";
								handler.sendMessage(msg);
							}
						} catch (Exception ex) {
							Message msg = Message.obtain();
							msg.what = 152;
							msg.obj = "";
							handler.sendMessage(msg);
						}
					}
					@Override
					public void onFailure(Exception error) {
						// 错误回调
						Message msg = Message.obtain();
						msg.what = 152;
						msg.obj = "";
						handler.sendMessage(msg);
					}
				});
			} else {
				Message msg = Message.obtain();
				msg.what = 152;
				msg.obj = "";
				handler.sendMessage(msg);
			}
		} catch (Exception e){
			Message msg = Message.obtain();
			msg.what = 152;
			msg.obj = "";
			handler.sendMessage(msg);
		}
	}

	/**
	 * Shows the bottom bar immediately with placeholder programme text, the channel number, the
	 * name with images, and the source position, then fetches the real guide 200 ms later.
	 * Repeated calls within that window cancel the pending fetch, so rapid channel changes cause a
	 * single request.
	 */
	private void showEpgPopup() {
		final String title = decodeText("").intern();
		final String description = decodeText("").intern();
		if (fetchEpgTask != null) {
			handler.removeCallbacks(fetchEpgTask);
		} else {
			fetchEpgTask = new Runnable() {
				private static String decode(String input) {
					StringBuilder builder = new StringBuilder();
					char[] chars = input.toCharArray();
					for (int index = 0; index < chars.length; index++) {
						switch (index % 4) {
							case 0:
								builder.append((char) (chars[index] ^ 0x3fbcf));
								break;
							case 1:
								builder.append((char) (chars[index] ^ 0x5862457d));
								break;
							case 2:
								builder.append((char) (chars[index] ^ 0x50a58579));
								break;
							default:
								builder.append((char) ~chars[index]);
								break;
						}
					}
					return builder.toString();
				}

				@Override
				public void run() {
					fetchProgramInfo();
				}
			};
		}
		handler.postDelayed(fetchEpgTask, 200);

		((TextView) findViewById(R.id.tv_current_program_name)).setText("");
		((TextView) findViewById(R.id.tv_current_program_time)).setText(title);
		((TextView) findViewById(R.id.tv_next_program_name)).setText("");
		((TextView) findViewById(R.id.tv_next_program_time)).setText(description);
		channelBarNumber.setText(channelGroups.get(currentGroup).items.get(channelIndex).id + "");
		channelBarName.setText(addImageSpans(channelGroups.get(currentGroup).items.get(channelIndex).name, true));
		// Shows the 1-based source position and the total, so the second of three sources shows 2
		// and 3.
		sourceText.setText(decodeText("").intern() + (currentSourcePos + 1) + decodeText("").intern() + urlList.size());
		bottomEpgView.setFocusable(false);
				try {
					bottomEpgView.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
				}
	}

	/**
	 * Builds the guide URL by inserting the channel name, with a pattern stripped out, into a URL
	 * template. The channel is the playing one when forceCurrentChannel is set or nothing is
	 * focused, otherwise the focused pair. Exceptions are swallowed, and a result under five
	 * characters is rebuilt from a second prefix.
	 */
	private String buildEpgUrl() {
		String epgUrl = "";
		try {
			epgUrl = SplashActivity.apiBaseUrl+decodeText("").intern();
			if (forceCurrentChannel){
				epgUrl = epgUrl.replace((String)decodeText("").intern(),(String)channelGroups.get(currentGroup).items.get(channelIndex).name.replaceAll((String)decodeText("").intern(),(String)""));
			} else {
				if (altGroupIndex == -1){
				epgUrl = epgUrl.replace((String)decodeText("").intern(),(String)channelGroups.get(currentGroup).items.get(channelIndex).name.replaceAll((String)decodeText("").intern(),(String)""));
				} else {
				epgUrl = epgUrl.replace((String)decodeText("").intern(),(String)channelGroups.get(altGroupIndex).items.get(altChannelIndex).name.replaceAll((String)decodeText("").intern(),(String)""));
				}
			}
		}catch(Exception e){
		}
		try {
			if (epgUrl.length() < 5){
				if (forceCurrentChannel)
				epgUrl =  decodeText("").intern()+channelGroups.get(currentGroup).items.get(channelIndex).name.replaceAll((String)decodeText("").intern(), (String)"");
				
				else if (altGroupIndex == -1)
				epgUrl =  decodeText("").intern()+channelGroups.get(currentGroup).items.get(channelIndex).name.replaceAll((String)decodeText("").intern(), (String)"");
				else 
				epgUrl =  decodeText("").intern()+channelGroups.get(altGroupIndex).items.get(altChannelIndex).name.replaceAll((String)decodeText("").intern(), (String)"");
			}
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
		return epgUrl;
	}

	/**
	 * 加载epg信息
	 */
	private void loadEpgDescription() {
		showEpgDescription(decodeText("").intern(), false);
	}

	/**
	 * 将源url拼进播放url
	 */
	private String buildStreamUrl(String parentUrl, String name) {
		// Produces two strings from a source entry: the returned URL (prefix, engine name, and the
		// last path segment) and a request URL carrying host, port, segment and query, which is
		// fired at once through NetUtil.request. For a source with host "h", port 8000, last
		// segment "abc" and query "x=1", those four parts are what gets copied; Uri.getPort yields
		// -1 when the entry has no port.
		StringBuilder requestUrl = new StringBuilder();
		Uri video = Uri.parse(parentUrl);

		requestUrl.append(decodeText("").intern());

		requestUrl.append(name);
		String url = requestUrl.toString()+decodeText("").intern()+video.getLastPathSegment();

		requestUrl.append(decodeText("").intern());
		requestUrl.append(video.getHost());
		requestUrl.append(decodeText("").intern());
		requestUrl.append(video.getPort());
		requestUrl.append(decodeText("").intern());

		String src = video.getLastPathSegment();
		// When the separator occurs in the segment, only the part before it goes into the request;
		// otherwise the whole segment is used and the returned URL gets an extra suffix.
		int p = src.indexOf(decodeText("").intern());
		if(p != -1){
			requestUrl.append(src.substring(0, p));
		}else{
			requestUrl.append(src);
			url +=decodeText("").intern();
		}

		if (video.getQuery() != null) {
			requestUrl.append(decodeText("").intern() + video.getQuery());
		}
		NetUtil.request(requestUrl.toString());
		return url;
	}

	/**
	 * 添加频道到收藏夹
	 */
	private void addToFavorites(int i, int j) {
		// Records the favourite by group and position, appends the same ChannelItem object to
		// group 0 so the favourites group shares items with the source group, and saves the list.
		favoriteList.add(new Favorite(i, j));
		channelGroups.get(0).items.add(channelGroups.get(i).items.get(j));
		favoriteList.save(this);
	}

	/**
	 * 延时发送消息11
	 */
	private void scheduleAutoHide(long millis) {
		// Posts message 11 after the given delay, cancelling any pending one so only the latest
		// call counts; onPrepared and the render-start info event call it with 200 ms.
		if (autoHideTask != null) {
			handler.removeCallbacks(autoHideTask);
		} else {
			autoHideTask = new Runnable() {
				private static String decode(String input) {
					StringBuilder builder = new StringBuilder();
					char[] chars = input.toCharArray();
					for (int index = 0; index < chars.length; index++) {
						switch (index % 4) {
							case 0:
								builder.append((char) (chars[index] ^ 0x406cb));
								break;
							case 1:
								builder.append((char) (chars[index] ^ 0x58634c64));
								break;
							case 2:
								builder.append((char) (chars[index] ^ 0x522ec5be));
								break;
							default:
								builder.append((char) ~chars[index]);
								break;
						}
					}
					return builder.toString();
				}

				@Override
				public void run() {
					postMessage(11);
				}
			};
		}
		handler.postDelayed(autoHideTask, millis);
	}

	/**
	 * Posts a message whose obj carries text, such as an engine's URL answer.
	 */
	private void postMessage(int val,String content) {
		Message n = new Message();
		n.what = val;
		n.obj = content;
		handler.sendMessage(n);
	}

	/**
	 * 初始化频道数据
	 *
	 * @param args
	 *            第一个参数为 true 时先调用 loadAccountChannels()
	 */
	public static void initialize(Object... args) {
		// Rebuilds favourites and groups from storage; appContext must already be set. Favourites
		// are merged last so they can refer to channels from both the parsed list and the account
		// list. A first argument that is not a Boolean throws ClassCastException.
		favoriteList = new FavoriteStore(appContext);
		channelGroups = new SectionCache(appContext);
		channelGroups.parse();
		if(args.length>0 && (Boolean)args[0]){
			loadAccountChannels();
		}
		channelGroups.addFavorites(favoriteList);
	}

	/**
	 * 检查url是否有效
	 */
	public static boolean isValidUrl(String url) {
		// Full match against Android's WEB_URL pattern; callers skip the request and post the
		// failure message when this is false.
		return Patterns.WEB_URL.matcher(url).matches();
	}

	/**
	 * 移除收藏夹频道
	 */
	private void removeFromFavorites(int i, int j) {
		// In the favourites group the index is a position in the favourites list; in any other
		// group the entry is found by group and position. In both cases the shared ChannelItem is
		// then removed from group 0 and the list is saved.
		if (channelGroups.get(groupIndex).name.equals(decodeText("").intern())) {
			favoriteList.removeByIndex(j);
		} else {
			favoriteList.removeEntry(i, j);
		}
		channelGroups.get(0).items.remove(channelGroups.get(i).items.get(j));
		favoriteList.save(this);
	}

	/**
	 * Fills the bottom bar from the second guide format: a nested object plus an event array,
	 * reading fields of the first event. Success sets epgLoaded, which lengthens the bar's display
	 * in message 11; on any failure the four fields keep their initial texts and epgLoaded is
	 * cleared.
	 */
	private void showStreamInfo(String response) {
		String currentProgramName = decodeText("");
		String currentProgramTime = decodeText("");
		String nexProgramName = decodeText("");
		String nexProgramTime = decodeText("");
		try {
			com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response).getJSONObject(decodeText(""));
			com.alibaba.fastjson.JSONArray epgEvents = jsonObject.getJSONArray(decodeText(""));
			currentProgramName = decodeText("")
					+ jsonObject.getString(decodeText(""))
					+ decodeText("")
					+ epgEvents.getJSONObject(0).getString(decodeText(""))
					+ decodeText("")
					+ epgEvents.getJSONObject(0).getString(decodeText(""))
					+ decodeText("")
					+ epgEvents.getJSONObject(0).getString(decodeText(""))
					+ decodeText("")
					+ epgEvents.getJSONObject(0).getString(decodeText(""))
					+ decodeText("")
					+ epgEvents.getJSONObject(0).getString(decodeText(""));
			nexProgramName = decodeText("")
					+ jsonObject.getString(decodeText(""))
					+ decodeText("")
					+ epgEvents.getJSONObject(0).getString(decodeText(""))
					+ decodeText("")
					+ epgEvents.getJSONObject(0).getString(decodeText(""))
					+ decodeText("")
					+ epgEvents.getJSONObject(0).getString(decodeText(""))
					+ decodeText("");
			currentProgramTime = decodeText("");
			nexProgramTime = decodeText("");
			epgLoaded = true;
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
			epgLoaded = false;
		}
		((TextView) findViewById(R.id.tv_current_program_name))
				.setText(currentProgramName);
		((TextView) findViewById(R.id.tv_current_program_time))
				.setText(currentProgramTime);
		((TextView) findViewById(R.id.tv_next_program_name))
				.setText(nexProgramName);
		((TextView) findViewById(R.id.tv_next_program_time))
				.setText(nexProgramTime);
	}

	/**
	 * Parses playlist text into new groups appended to channelGroups: split into sections, each
	 * into a name and a channel block, each channel into a name and one or more URLs. A malformed
	 * channel is skipped, and a malformed section is skipped without being added. With showToast
	 * set, the groups are first reset by initialize(false) and a toast reports the counts.
	 */
	private static void loadChannelList(String m3u, boolean showToast){
		if (showToast)
			initialize(false);
		int sections = 0, channels = 0;
		String[] m3uSections;
		m3uSections = m3u.split(decodeText(""));

		// new channel ids continue after the last channel already loaded
		int nextId = 0;
		// New ids continue after the last id of the last non-empty group, because each pass
		// overwrites nextId and empty groups throw and are skipped: groups ending at 120 and 250
		// give 251. If no group has items, numbering starts at 1.
		for (int i = 0; i < channelGroups.size(); i++) {
			try {
				nextId = channelGroups.get(i).items
						.get(channelGroups.get(i).items.size() - 1).id + 1;
			} catch (Exception e) {
			}
		}
		if (nextId < 1)
			nextId = 1;

		for (int i = 0; i < m3uSections.length; i++)
		try {
			Section section = new Section();
			String sectionStr = m3uSections[i];
			String[] sectionStrArr = sectionStr.split(decodeText(""));
			section.name = sectionStrArr[0];
			String[] channelsStr = sectionStrArr[1]
					.split(decodeText(""));
			for (int j = 0; j < channelsStr.length; j++) {
				try {
					ChannelItem channel = new ChannelItem();
					String channelStr = channelsStr[j];
					String[] channelStrArr = channelStr.split(decodeText(""));
					String channelName = channelStrArr[0];
					String urlsText = channelStrArr[1].trim();
					ArrayList<String> channelUrls = new ArrayList<String>();
					if (urlsText.contains(decodeText(""))) {
						String[] urls = urlsText.split(decodeText(""));
						for (String url : urls) {
							channelUrls.add(url);
						}
					} else {
						channelUrls.add(urlsText);
					}

					channel.id = nextId;
					channel.name = channelName;
					channel.urls = channelUrls;
					section.items.add(channel);

					nextId++;
					channels++;

				} catch (Exception e) {
					com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
				}
			}
			channelGroups.add(section);
			sections++;
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
		if (showToast)
			Toast.makeText(
					appContext,
					decodeText("")
							+ String.valueOf(sections) + decodeText("")
							+ channels, Toast.LENGTH_LONG).show();
	}
	// Decodes an obfuscated string literal.
	private static String decodeText(String text){
		// Each character is XORed with one of three values chosen by its position modulo 4, and
		// every fourth character is bit-inverted; the cast to char keeps only the low 16 bits of
		// each value, and the result has the input's length.
		StringBuilder retText = new StringBuilder();
		char[] charArr = text.toCharArray();
		for (int i = 0; i < charArr.length; i++){
			switch (i % 4){
			case 0:	retText.append((char)(charArr[i] ^ 0x1ca05));break;
			case 1:	retText.append((char)(charArr[i] ^ 0x5669b8d9));break;
			case 2:	retText.append((char)(charArr[i] ^ 0x21e3a93f));break;
			default:retText.append((char)(charArr[i] ^ 0xffffffff));
			}
		}
		return retText.toString();
	}
	/**
	 * Replaces each marked run in a channel name with an image from cacheDir, sized for either the
	 * overlay name or the bar name. Overlay images get half their natural width, bar images four
	 * fifths, and each is as tall as its text line. Any exception returns the name without images.
	 */
	private SpannableString addImageSpans(String channelName, boolean forChannelBar){
		SpannableString ret1 = new SpannableString(channelName);
		SpannableString ret = new SpannableString(channelName);
		int index1, index2;
		// Room for 20 images; a 21st marker throws ArrayIndexOutOfBoundsException, which the catch
		// turns into the plain name.
		ImageSpan[] imageSpans = new ImageSpan[20];
		int imageSpansIndex = 0;
		try {
			index2 = 0;
			while (channelName.indexOf(decodeText(""), index2) >= 0) {
				index1 = channelName.indexOf(decodeText(""), index2);
				// Moves the search start past the closing marker, so the loop ends once no marker
				// is left after it.
				index2 = channelName
						.indexOf(decodeText(""), index2) + 1;
				// The image name starts seven characters after the opening marker and ends just
				// before the closing one.
				String imageName = channelName.substring(index1 + 7, index2 - 1);
				Bitmap addImage = BitmapFactory.decodeFile(cacheDir + imageName + decodeText(""));
				BitmapDrawable bd = new BitmapDrawable(addImage);
				if (!forChannelBar)
				bd.setBounds(0, 0, bd.getIntrinsicWidth() / 2, ezChannelName.getLineHeight());
				else bd.setBounds(0, 0, bd.getIntrinsicWidth() * 4 / 5,channelBarName.getLineHeight());
				imageSpans[imageSpansIndex] = new ImageSpan(bd);
				ret.setSpan(imageSpans[imageSpansIndex], index1, index2,
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				imageSpansIndex++;
			}
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
			ret = ret1;
		}
		return ret;
	}
	/**
	 * Arms a single shared runnable that gives up on the current source after the delay: a live
	 * channel with several sources moves to the next source, and anything else moves to the next
	 * channel. Re-arming cancels the previous countdown; onPrepared and buffering-end cancel it.
	 */
	private void scheduleSourceTimeout(int millis){
		if (null != sourceTimeoutTask)
			handler.removeCallbacks(sourceTimeoutTask);
		else 
			sourceTimeoutTask =  new Runnable() {
			@Override
			public void run() {
				if (!isVod && urlList.size() != 1)
					nextUrl();
				else 
					nextChannel();
			}
		};
		handler.postDelayed(sourceTimeoutTask, millis);
	}
	/**
	 * Fills the bottom bar from the first guide format: a program array and the index of the
	 * current entry, with the next entry shown after it. Any parse failure calls fetchStreamInfo
	 * for the second lookup instead.
	 */
	private void showEpgInfo(String response) {
		String currentProgramName = "";
		String currentProgramTime = "";
		String nexProgramName = decodeText("");
		String nexProgramTime = decodeText("");
		try {
			com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(response);
			SimpleDateFormat formatter = new SimpleDateFormat(decodeText(""));
			com.alibaba.fastjson.JSONArray jsonArray = jsonObject
					.getJSONArray(decodeText(""));
            // This local shadows the static decoder choice, so nothing here changes the player
            // selection.
            int selectedIndex = jsonObject.getInteger(decodeText(""));
            // Clamps the index into the array: -3 becomes 0, and 12 with 10 entries becomes 9; an
            // empty array gives -1, which throws and triggers the fallback.
            if (selectedIndex < 1)
                selectedIndex = 0;
            if (selectedIndex > jsonObject.getJSONArray(decodeText("")).size() - 1)
                selectedIndex = jsonObject.getJSONArray(decodeText("")).size() - 1;
			currentProgramName = jsonArray.getJSONObject(selectedIndex).getString(decodeText(""));
			currentProgramTime = jsonArray.getJSONObject(selectedIndex).getString(decodeText(""));
			// The current entry may be the last; then the next fields keep their initial texts.
			try {
				nexProgramName = jsonArray.getJSONObject(selectedIndex+1).getString(decodeText(""));
				nexProgramTime = jsonArray.getJSONObject(selectedIndex+1).getString(decodeText(""));
			} catch (Exception e) {
				com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
			}
			((TextView) findViewById(R.id.tv_current_program_name))
					.setText(currentProgramName);
			((TextView) findViewById(R.id.tv_current_program_time))
					.setText(currentProgramTime);
			((TextView) findViewById(R.id.tv_next_program_name))
					.setText(nexProgramName);
			((TextView) findViewById(R.id.tv_next_program_time))
					.setText(nexProgramTime);
			epgLoaded = false;
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
			fetchStreamInfo();
		}

	}
	/**
	 * Blocking GET that sets three request headers and returns the body with each line followed by
	 * a separator; any exception returns an empty string. It performs network I/O and therefore
	 * must run off the main thread, as startPlayer does.
	 */
	private String fetchUrlText(String urlString){
		String result = "";
		URL url = null;
		InputStream is = null;
		URLConnection conn = null;
		BufferedReader reader = null;
		try {
			String line;
			url = new URL(urlString);
			conn = url.openConnection();
			conn.setRequestProperty(decodeText(""), decodeText(""));
			conn.setRequestProperty(decodeText(""), decodeText(""));
			conn.setRequestProperty(decodeText(""), decodeText(""));
			conn.connect();
			is = conn.getInputStream();
			reader = new BufferedReader(new InputStreamReader(is, decodeText("")));
			while ((line = reader.readLine()) != null) {
				result = result + line + decodeText("");
			}
		} catch (Exception e) {
			result = "";
		} finally {
			try {
				if (is != null) is.close();
			} catch (IOException e) {
			}
		}
		return result;
	}
	/**
	 * Applies the aspect setting to whichever view is visible; the system view needs mediaPlayer,
	 * which stays null until its onPrepared has run.
	 */
	private void applyScreenScale(int scale){
		if (videoView.getVisibility() == View.VISIBLE){
			videoView.setScreenScale(scale);
			videoView.setVideoHeight(getScreenHeight());
		} else xVideoView.setDisplayMode(scale, mediaPlayer);
	}

	/**
	 * Rebuilds all fourteen pages on each call and binds the entry list for the requested page.
	 * The order of settingPages fixes the page numbers used by both switches below: 0 source, 1
	 * decoder, 2 speed check, 3 aspect, 4 server, 5 timeout, 6 position memory, 7 speed display, 8
	 * sections, 9 tools, 10 key direction, 11 rotation, 12 clock, 13 address.
	 */
	private void showSettingPage(int page) {
        TextHolder sourceHolder = new TextHolder(decodeText("").intern());
        TextHolder decoderHolder = new TextHolder(decodeText("").intern());
        decoderHolder.entries.add(decodeText("").intern());
        decoderHolder.entries.add(decodeText("").intern());
        decoderHolder.entries.add(decodeText("").intern());
        TextHolder aspectHolder = new TextHolder(decodeText("").intern());
        aspectHolder.entries.add(decodeText("").intern());
        aspectHolder.entries.add(decodeText("").intern());
        aspectHolder.entries.add(decodeText("").intern());
        aspectHolder.entries.add(decodeText("").intern());
        TextHolder serverHolder = new TextHolder(decodeText("").intern());
        serverHolder.entries.addAll(SplashActivity.serverList);
        TextHolder timeoutHolder = new TextHolder(decodeText("").intern());
        timeoutHolder.entries.add(decodeText("").intern());
        timeoutHolder.entries.add(decodeText("").intern());
        timeoutHolder.entries.add(decodeText("").intern());
        timeoutHolder.entries.add(decodeText("").intern());
        timeoutHolder.entries.add(decodeText("").intern());
        timeoutHolder.entries.add(decodeText("").intern());
        TextHolder rememberHolder = new TextHolder(decodeText("").intern());
        rememberHolder.entries.add(decodeText("").intern());
        rememberHolder.entries.add(decodeText("").intern());
        TextHolder netSpeedHolder = new TextHolder(decodeText("").intern());
        netSpeedHolder.entries.add(decodeText("").intern());
        netSpeedHolder.entries.add(decodeText("").intern());
		TextHolder toolsHolder = new TextHolder(decodeText("").intern());
		toolsHolder.entries.add(decodeText("").intern());
		toolsHolder.entries.add(decodeText("").intern());
		toolsHolder.entries.add(decodeText("").intern());
		toolsHolder.entries.add(decodeText("").intern());
		TextHolder sectionHolder = new TextHolder(decodeText("").intern());
		TextHolder reverseHolder = new TextHolder(decodeText("").intern());
		reverseHolder.entries.add(decodeText("").intern());
		reverseHolder.entries.add(decodeText("").intern());
		TextHolder rotateHolder = new TextHolder(decodeText("").intern());
		rotateHolder.entries.add(decodeText("").intern());
		rotateHolder.entries.add(decodeText("").intern());
		TextHolder clockHolder = new TextHolder(decodeText("").intern());
		clockHolder.entries.add(decodeText("").intern());
		clockHolder.entries.add(decodeText("").intern());
		TextHolder speedCheckHolder = new TextHolder(decodeText("").intern());
		speedCheckHolder.entries.add(decodeText("").intern());
		speedCheckHolder.entries.add(decodeText("").intern());
		speedCheckHolder.entries.add(decodeText("").intern());
		speedCheckHolder.entries.add(decodeText("").intern());
		speedCheckHolder.entries.add(decodeText("").intern());
		speedCheckHolder.entries.add(decodeText("").intern());
		speedCheckHolder.entries.add(decodeText("").intern());
		speedCheckHolder.entries.add(decodeText("").intern());
		speedCheckHolder.entries.add(decodeText("").intern());
		speedCheckHolder.entries.add(decodeText("").intern());
		sectionHolder.entries.addAll(SectionCache.names);
		TextHolder addressHolder = new TextHolder(decodeText("").intern());
		addressHolder.entries.add(decodeText("").intern());
		addressHolder.entries.add(decodeText("").intern());
        // One numbered entry per source of the playing channel, counting from 1; a null urlList is
        // caught and leaves the page empty.
        try {
        	for(int i = 0; i < urlList.size(); i++)
        		sourceHolder.entries.add(decodeText("").intern() + (i+1));
        } catch(Exception e) { com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        settingPages = new ArrayList<TextHolder>(20);
        settingPages.add(sourceHolder);
        settingPages.add(decoderHolder);
        settingPages.add(speedCheckHolder);
        settingPages.add(aspectHolder);
        settingPages.add(serverHolder);
        settingPages.add(timeoutHolder);
        settingPages.add(rememberHolder);
        settingPages.add(netSpeedHolder);
        settingPages.add(sectionHolder);
        settingPages.add(toolsHolder);
        settingPages.add(reverseHolder);
        settingPages.add(rotateHolder);
        settingPages.add(clockHolder);
        settingPages.add(addressHolder);
        ArrayList<String> pageEntries = settingPages.get(page).entries;
		settingEntryList = (ListView) menuView.findViewById(R.id.lv_setting_right);
		EpgMenu.textSize = textSize;
		entryMenu = new EpgMenu(this, pageEntries, 0);
		settingEntryList.setAdapter(entryMenu);
		// Pre-selects the entry that matches current state: a 15000 ms timeout maps to 15000/5000
		// - 1 = 2, and a server missing from the list maps to -1 through indexOf.
		switch (page) {
        case 0:
            entryMenu.setSelectedIndex(currentSourcePos);
            break;
        case 1:
            entryMenu.setSelectedIndex(selectedIndex);
            break;
        case 2:
            entryMenu.setSelectedIndex(speedCheckLevel);
            break;
        case 3:
            entryMenu.setSelectedIndex(aspectIndex);
            break;
        case 4:
            entryMenu.setSelectedIndex(settingPages.get(page).entries.indexOf(serverName));
            break;
        case 5:
            entryMenu.setSelectedIndex(bufferTimeoutMs/5000-1);
            break;
        case 6:
            entryMenu.setSelectedIndex((rememberPosition==true)?0:1);
            break;
        case 7:
            entryMenu.setSelectedIndex((showNetSpeed==true)?0:1);
            break;
        case 10:
            entryMenu.setSelectedIndex((reverseChannelOrder==true)?0:1);
            break;
        case 11:
            entryMenu.setSelectedIndex((autoRotate==true)?0:1);
            break;
        case 12:
            entryMenu.setSelectedIndex((autoHide==true)?0:1);
            break;
        default:
            break;
        }
		settingEntryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Reverses the per-character XOR scrambling of string literals
			private static String decodeText(String text) {
				StringBuilder builder = new StringBuilder();
				char[] chars = text.toCharArray();
				for (int index = 0; index < chars.length; index++) {
					switch (index % 4) {
					case 0:
						builder.append((char) (chars[index] ^ 0x2e835));
						break;
					case 1:
						builder.append((char) (chars[index] ^ 0x56d75113));
						break;
					case 2:
						builder.append((char) (chars[index] ^ 0xee6a2a1e));
						break;
					default:
						builder.append((char) ~chars[index]);
						break;
					}
				}
				return builder.toString();
			}

		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, final int i, long id) {
		    	// page is the parameter of showSettingPage, so each click handler acts on the page
		    	// it was built for.
		    	switch (page) {
		        case 0:
		            if (urlList.size() != 1) {
		                if (i < urlList.size() || i > 0) {
		                    currentSourcePos = i;
		                }

		                // Picking a source closes the menu and replays at once; a channel with one
		                // source ignores the click.
		                menuPopup.dismiss();
		                try {
		                    playCurrent();
		                } catch (Exception e) {
		                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		                }
		            }
		            break;
		        // Restarts the player with the new decoder straight away, then stores the choice.
		        case 1:
		            selectedIndex = i;
		            startPlayer();
		            settings.putInt(decodeText("").intern(), selectedIndex);
		            entryMenu.setSelectedIndex(selectedIndex);
		            break;
		        // Same mapping as applySpeedCheckLevel: level 5, for example, restarts the source
		        // after more than ten seconds below 50 KB/s. Level 0 leaves the thresholds as they
		        // were, since the monitor skips its check at that level.
		        case 2:
		            speedCheckLevel = i;
		            switch (speedCheckLevel) {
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
		            settings.putInt(decodeText("").intern(), speedCheckLevel);
		            entryMenu.setSelectedIndex(speedCheckLevel);
		            break;
		        case 3:
		            aspectIndex = i;
		            applyScreenScale(i);
		            settings.putInt(decodeText("").intern(), aspectIndex);
		            entryMenu.setSelectedIndex(aspectIndex);
		            break;
		        // Switching server also publishes the choice through SplashActivity.selectedServer
		        // and starts a quiet update check.
		        case 4:
		            serverName = settingPages.get(page).entries.get(i);
		            settings.putString(decodeText("").intern(), serverName);
		            entryMenu.setSelectedIndex(settingPages.get(page).entries.indexOf(serverName));
		            SplashActivity.selectedServer = serverName;
		            startQuietUpdateCheck();
		            menuPopup.dismiss();
		            break;
		        // Entry i sets (i+1) * 5000 ms, so entry 0 allows 5 seconds and entry 5 allows 30.
		        case 5:
		        	bufferTimeoutMs = (i+1)*5000;
		            settings.putInt(decodeText("").intern(), bufferTimeoutMs);
		            entryMenu.setSelectedIndex(bufferTimeoutMs/5000-1);
		            break;
		        case 6:
		        	rememberPosition = (i==0);
		            settings.putBoolean(decodeText("").intern(), rememberPosition);
		            entryMenu.setSelectedIndex((rememberPosition==true)?0:1);
		            break;
		        case 7:
		        	showNetSpeed = (i==0);
		            settings.putBoolean(decodeText("").intern(), showNetSpeed);
		            entryMenu.setSelectedIndex((showNetSpeed==true)?0:1);
		            break;
		        // Flips a stored flag keyed by section name, then reloads all groups; the reload
		        // replaces channelGroups and so drops every unlocked flag.
		        case 8:
		            String str = decodeText("").intern() + SectionCache.names.get(i);
		            boolean saved = !settings.getBoolean(str);

		            settings.putBoolean(str, saved);
		            entryMenu.notifyDataSetChanged();
		            Toast.makeText(getApplicationContext(), decodeText("").intern(), Toast.LENGTH_SHORT).show();
		            PlayerActivity.initialize(new Object[]{Boolean.valueOf(true)});
		            break;
		        // Tool entries: 0 runs an update check, 1 shows the info dialog, 2 asks for a
		        // custom list URL, 3 restarts at SplashActivity and finishes this activity.
		        case 9:
		            if (i == 0) {
		                startQuietUpdateCheck();
		                menuPopup.dismiss();
		            } else {
		                if (i == 1) {
		                    showInfoDialog();
		                } else {
		                	if(i == 2)
		                		showUrlInputDialog();
		                	else{
		                		if(i == 3){
		                			Intent intent = new Intent(appContext, SplashActivity.class);
		                			intent.putExtra(decodeText("").intern(), decodeText("").intern());
		                			startActivity(intent);
		                			finish();
		                		}
		                	}
		                }
		            }
		            break;
		        case 10:
		        	reverseChannelOrder = (i==0);
		            settings.putBoolean(decodeText("").intern(), reverseChannelOrder);
		            entryMenu.setSelectedIndex((reverseChannelOrder==true)?0:1);
		            break;
		        case 11:
		        	autoRotate = (i==0);
		            settings.putBoolean(decodeText("").intern(), autoRotate);
		            entryMenu.setSelectedIndex((autoRotate==true)?0:1);
		            break;
		        // With auto-hide on, the clock stays hidden except while the channel list is open.
		        case 12:
		        	autoHide = (i==0);
		        	if(autoHide) 
		        			clock.setVisibility(View.INVISIBLE); 
		        	else 
		        		clock.setVisibility(View.VISIBLE);
		        	settings.putBoolean(decodeText("").intern(), autoHide);
		            entryMenu.setSelectedIndex((autoHide==true)?0:1);
		            break;
		        // Entry 1 starts an activity for a URI built around the device's local IP; any
		        // other entry only shows that address in a toast.
		        case 13:
		        	if(i==1){
		        		Uri uri = Uri.parse(decodeText("").intern() + NetworkUtils.getLocalIpAddress() + decodeText("").intern() + "");
		        		Intent intent = new Intent(decodeText("").intern(), uri);
		        		startActivity(intent);
		        	}
		        	else
						Toast.makeText(getApplicationContext(),
		        			NetworkUtils.getLocalIpAddress() + decodeText("").intern() + "",
								Toast.LENGTH_LONG).show();
		        	break;
		            default:
		                break;
		        }
		    }
		});
	}
	
	/**
	 * Restarts the channel list's auto-hide countdown; it does nothing until showChannelList has
	 * created the task.
	 */
	private void delayChannelListHide(final int delay) {
        if (hideChannelListTask != null) {
            handler.removeCallbacks(hideChannelListTask);
            handler.postDelayed(hideChannelListTask, delay);
        }
	}
	
	/**
	 * Hands the stored text to the playlist parser without resetting the groups and without a
	 * toast.
	 */
	private static void loadAccountChannels() {
	    loadChannelList(SplashActivity.channelListUrl, false);
	}
	
	/**
	 * Switch to the specified channel number
	 * @param channelNum the channel number to switch to
	 */
	private void switchChannel(int channelNum) {
	    // Clears the typed number and its display before any check, so a rejected number still
	    // resets the entry.
	    channelNumberText.setVisibility(View.INVISIBLE);
	    digitCount = 0;
        digitValue = 0;
	   
        // Numbers outside 1 to the highest loaded id are ignored.
        if (channelNum < 1 || channelNum > channelGroups.getLastId()) {
            return;
        }
        
        // The returned map holds the group and the position of the channel with that id, under
        // keys produced by decodeText.
        HashMap ch = channelGroups.findItemPosition(channelNum);
        try {
            if (channelGroups.size() <= ((Integer) ch.get(decodeText("").intern())).intValue()) {
                return;
            }
            // Channels in a password-protected group that is still locked cannot be reached by
            // number.
            if (!channelGroups.get((Integer) ch.get(decodeText("").intern())).password.isEmpty()
                    && !channelGroups.get((Integer) ch.get(decodeText("").intern())).unlocked) {
                return;
            }
        } catch (Exception e) {}
        currentGroup = (Integer) ch.get(decodeText("").intern());
        // savedGroupIndex must change too, because playChannel copies it into currentGroup
        // whenever the channel list is closed.
        savedGroupIndex = (Integer) ch.get(decodeText("").intern());
        channelIndex = (Integer) ch.get(decodeText("").intern());
        playChannel();
    }

	/**
	 * Restarts the player through message 30 whenever the single registered broadcast action
	 * arrives; onDestroy unregisters it.
	 */
	private void registerActionReceiver() {
		networkReceiver = new ActionReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(decodeText("").intern());
		registerReceiver(networkReceiver, filter);
	}

	/**
	 * Posts a bare message code to the main-thread handler; it can be called from any thread.
	 */
	private void postMessage(int what) {
		Message message = new Message();
		message.what = what;
		handler.sendMessage(message);
	}

	private void runStartupTask() {
		com.tasks.StartupTask update = new com.tasks.StartupTask();
		update.execute();
	}

	/**
	 * Binds nine engine services with one shared connection whose callbacks do nothing;
	 * BIND_AUTO_CREATE creates each service if it is not running. onDestroy unbinds that
	 * connection.
	 */
	private void bindPlayerServices() {
		serviceConnection = new ServiceConnection() {
			// Reverses the per-character XOR scrambling of string literals
			private static String decodeText(String text) {
				StringBuilder builder = new StringBuilder();
				char[] chars = text.toCharArray();
				for (int index = 0; index < chars.length; index++) {
					switch (index % 4) {
					case 0:
						builder.append((char) (chars[index] ^ 0x4edd8));
						break;
					case 1:
						builder.append((char) (chars[index] ^ 0x59dfa85b));
						break;
					case 2:
						builder.append((char) (chars[index] ^ 0xae5382e0));
						break;
					default:
						builder.append((char) ~chars[index]);
						break;
					}
				}
				return builder.toString();
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {

			}

			@Override
			public void onServiceDisconnected(ComponentName name) {

			}
		};
		Intent intent = new Intent(this, P2p_AService.class);
		this.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		Intent intent2 = new Intent(this, P2PService.class);
		this.bindService(intent2, serviceConnection, Context.BIND_AUTO_CREATE);
		Intent intent3 = new Intent(this, P3PService.class);
		this.bindService(intent3, serviceConnection, Context.BIND_AUTO_CREATE);
		Intent intent4 = new Intent(this, P4PService.class);
		this.bindService(intent4, serviceConnection, Context.BIND_AUTO_CREATE);
		Intent intent5 = new Intent(this, P5PService.class);
		this.bindService(intent5, serviceConnection, Context.BIND_AUTO_CREATE);
		Intent intent6 = new Intent(this, P6PService.class);
		this.bindService(intent6, serviceConnection, Context.BIND_AUTO_CREATE);
		Intent intent7 = new Intent(this, P7PService.class);
		this.bindService(intent7, serviceConnection, Context.BIND_AUTO_CREATE);
		Intent intent8 = new Intent(this, P8PService.class);
		this.bindService(intent8, serviceConnection, Context.BIND_AUTO_CREATE);
		Intent intent9 = new Intent(this, P9PService.class);
		this.bindService(intent9, serviceConnection, Context.BIND_AUTO_CREATE);
	}

    // Measures the download rate every second and restarts the channel when it stays too low.
    private void runNetworkCheck() {
        // Builds the monitor once and keeps it rescheduled every second, because run ends by
        // calling runNetworkCheck again; calling it a second time from elsewhere would queue
        // another copy and double the sampling rate.
        if (speed_mon == null) {
            speed_mon = new Runnable() {
                private long lastRxBytes = 0L;

                {
                    // Seeds the baseline so the first sample measures only one second of traffic.
                    lastRxBytes = TrafficStats.getTotalRxBytes();
                }

                public void run() {
                    rxBytesPerSecond = (TrafficStats.getTotalRxBytes() - lastRxBytes);
                    lastRxBytes = TrafficStats.getTotalRxBytes();
                    long k = rxBytesPerSecond / 1024L;
                    // Example at level 4 (50 KB/s, 5 ticks): six consecutive seconds under 50 KB/s
                    // make slowTicks 6, which exceeds 5 and replays the source.
                    if (speedCheckLevel > 0) {
                        if (k < minSpeedKb) {
                            slowTicks++;
                        } else {
                            slowTicks = 0;
                        }
                        if (slowTicks > maxSlowTicks) {
                            playCurrent();
                            slowTicks = 0;
                        }
                    }
                    postMessage(27);
                    runNetworkCheck();
                }
            };
        }
        handler.postDelayed(speed_mon, 1000L);
    }

    /**
     * Replaces any earlier timer, then runs a six-second task on the timer thread that only posts
     * message 21 to the main thread and counts ad ticks.
     */
    private void startTimers() {
        if (timer == null) {
            timer = new Timer();
        } else {
            timer.cancel();
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                postMessage(21);

                // With a refresh interval of 5 the target is 50 ticks: the first ad comes on the
                // 51st tick, and since the count restarts at 2, later ads come every 49 ticks,
                // about 294 seconds.
                if (adTicks == (SplashActivity.refreshInterval * 10)) {
                    showAd();
                    adTicks = 1;
                }
                adTicks++;
            }
        }, 6000L, 6000L);

        // In heartbeat mode a second timer posts message 35 at the configured period, in
        // milliseconds, so update checks run on the main thread.
        if (SplashActivity.heartbeatMode == 1) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    postMessage(35);
                }
            }, SplashActivity.heartbeatPeriod, SplashActivity.heartbeatPeriod);
        }
    }

    /**
     * Shows the ad text through message 18 and hides it after toggleDelay seconds through message
     * 17; a new call restarts the hide countdown.
     */
    private void showAd() {
        try {
            postMessage(18);
            if (hideAdTask != null) {
                handler.removeCallbacks(hideAdTask);
            } else {
                hideAdTask = new Runnable() {
                    public void run() {
                        postMessage(17);
                    }
                };
            }
            handler.postDelayed(hideAdTask, SplashActivity.toggleDelay * 1000);
        } catch (Exception e) {
        }
    }

    /**
     * Reconciles the group before playing: while the list is open, the browsed choice becomes the
     * saved one; when it is closed, the saved group is restored. Then the channel's remembered
     * source is looked up by channel name.
     */
    private void playChannel() {
        if (channelListPopup.isShowing()) {
            savedChannelIndex = channelIndex;
            savedGroupIndex = currentGroup;
        } else {
            currentGroup = savedGroupIndex;
            savedChannelIndex = channelIndex;
        }
        if (mediaController == null) {
            mediaController = new MediaController(this);
            mediaController.hide();
        }
        currentSourcePos = settings.getSourceIndex(getChannelName());
        try {
            playCurrent();
        } catch (final Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Picks the source to play and maps it to a URL by prefix: some go to TVCore or VJPlayer,
     * whose answers come back through messages 103 and 15; some are rewritten through mpc or
     * buildStreamUrl; the rest are played directly. Before that it arms the source timeout and
     * stops the previous ForceTV and VJPlayer instances.
     */
    private void playCurrent() {
        needsSignature = false;
        try {
            // Plays nothing while the group is out of range or locked.
            if (channelGroups.size() <= currentGroup
                    || !(channelGroups.get(currentGroup)).password.isEmpty()
                    && !(channelGroups.get(currentGroup)).unlocked) {
                return;
            }
        } catch (Exception e) {
        }

        urlList = new ArrayList<>();
        // Fewer than two groups plays nothing; a group index out of range falls back to group 1,
        // and channel and source indexes out of range fall back to 0.
        if (channelGroups.size() >= 2) {
            if (currentGroup >= channelGroups.size()) {
                currentGroup = 1;
            }
            if ((channelGroups.get(currentGroup)).items.size() == 0) {
                return;
            }
            if (channelIndex >= (channelGroups.get(currentGroup)).items.size()) {
                channelIndex = 0;
            }
            if ((channelGroups.get(currentGroup)).items.get(channelIndex).urls.size() == 0) {
                return;
            }
            if (currentSourcePos >= (channelGroups.get(currentGroup)).items.get(channelIndex).urls.size()) {
                currentSourcePos = 0;
            }
            if (sourceTimeoutTask != null) {
                handler.removeCallbacks(sourceTimeoutTask);
            }
            urlList = (channelGroups.get(currentGroup)).items.get(channelIndex).urls;
            if (urlList.size() == 0) {
                return;
            }
            if (currentSourcePos >= urlList.size()) {
                currentSourcePos = 0;
            }
            sourceUrl = urlList.get(currentSourcePos);
            // Groups listed as slow get a fixed 30-second timeout; others get bufferTimeoutMs, at
            // least 5000, plus 20 seconds for certain prefixes, so 10000 becomes 30000.
            if (SplashActivity.slowChannelKeys.contains(getChannelKey())) {
                slowChannel = true;
                scheduleSourceTimeout(30000);
            } else {
                slowChannel = false;
                if (bufferTimeoutMs < 5000) {
                    bufferTimeoutMs = 5000;
                }
                if (sourceUrl.toLowerCase().startsWith(decodeText("").intern())
                        || sourceUrl.startsWith(decodeText("").intern())
                        || sourceUrl.startsWith(decodeText("").intern())) {
                    scheduleSourceTimeout(bufferTimeoutMs + (20 * 1000));
                } else {
                    scheduleSourceTimeout(bufferTimeoutMs);
                }
            }

            if (null != this.forceTv) {
                this.forceTv.stop();
                this.forceTv = null;
            }
            if (mpcPlayer == null) {
                mpcPlayer = mpc.getInstance();
            }
            if (vjPlayer != null) {
                vjPlayer.stop();
                vjPlayer._release();
                vjPlayer = null;
            }
            // Saves before starting, so the chosen channel and source survive even if starting
            // fails.
            saveSettings();
            if (sourceUrl.startsWith(decodeText("").intern())) {
                TVCore.get().start(sourceUrl);
                postMessage(27);
                postMessage(14);
            } else if (sourceUrl.startsWith(decodeText("").intern())) {
                currentUrl = mpcPlayer.getUrl(sourceUrl);
                loadChannel();
            } else if (sourceUrl.startsWith(decodeText("").intern())) {
                // Starts the local ForceTV engine on port 9002 before building its URL.
                forceTv = new ForceTV();
                forceTv.start(9002);
                currentUrl = buildStreamUrl(sourceUrl, decodeText("").intern());
                loadChannel();
            } else if ((sourceUrl.startsWith(decodeText("").intern()))) {
                currentUrl = buildStreamUrl(sourceUrl, decodeText("").intern());
                loadChannel();
            } else if ((sourceUrl.startsWith(decodeText("").intern()))) {
                currentUrl = buildStreamUrl(sourceUrl, decodeText("").intern());
                loadChannel();
            } else if ((sourceUrl.startsWith(decodeText("").intern()))) {
                currentUrl = buildStreamUrl(sourceUrl, decodeText("").intern());
                loadChannel();
            } else if ((sourceUrl.startsWith(decodeText("").intern()))) {
                currentUrl = buildStreamUrl(sourceUrl, decodeText("").intern());
                loadChannel();
            } else if ((sourceUrl.startsWith(decodeText("").intern()))) {
                currentUrl = buildStreamUrl(sourceUrl, decodeText("").intern());
                loadChannel();
            } else if ((sourceUrl.startsWith(decodeText("").intern()))) {
                currentUrl = buildStreamUrl(sourceUrl, decodeText("").intern());
                loadChannel();
            } else if ((sourceUrl.startsWith(decodeText("").intern()))) {
                currentUrl = buildStreamUrl(sourceUrl, decodeText("").intern());
                loadChannel();
            } else if ((sourceUrl.startsWith(decodeText("").intern()))) {
                currentUrl = buildStreamUrl(sourceUrl, decodeText("").intern());
                loadChannel();
            } else if ((sourceUrl.startsWith(decodeText("").intern()))) {
                currentUrl = buildStreamUrl(sourceUrl, decodeText("").intern());
                loadChannel();
            } else if (sourceUrl.startsWith(decodeText("").intern())) {
                // VJPlayer reports the resolved URL later through onUrlChanged, so no URL is set
                // here.
                vjPlayer = new VJPlayer(this);
                vjPlayer.setURL(sourceUrl);
                vjPlayer.start();
                postMessage(27);
                postMessage(14);
            } else if ((sourceUrl.toLowerCase().startsWith(decodeText("").intern()))
                    || (sourceUrl.toLowerCase().startsWith(decodeText("").intern()))
                    || (sourceUrl.toLowerCase().startsWith(decodeText("").intern()))) {
                currentUrl = sourceUrl;
                if (sourceUrl.toLowerCase().startsWith(decodeText("").intern())) {
                }
                loadChannel();
            } else {
                currentUrl = sourceUrl;
                loadChannel();
                needsSignature = true;
            }
        }
    }

    /**
     * Runs resolveAndPlay on a worker thread and drops the call while one is still running; the
     * running thread still ends in message 30, and startPlayer reads currentUrl only when that
     * message arrives.
     */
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

    /**
     * Runs on the worker thread started by loadChannel. For signed sources it rewrites the host
     * part with the server address, hashes prefix, timestamp, device name and secret with
     * CryptoUtil, and appends timestamp and hash to the URL. It then posts messages that start the
     * player, refresh the speed and show the loading overlay.
     */
    private void resolveAndPlay() {
        if (needsSignature) {
            String prefix;
            long timestamp;
            String macId;
            String signature;
            timestamp = (System.currentTimeMillis() / 1000L);
            prefix = decodeText("").intern();
            macId = settings.getName();
            currentUrl = sourceUrl.replace(decodeText("").intern(), SplashActivity.serverUrl + decodeText("").intern());

            try {
                // The server's time is used when its reply parses as a long; otherwise the
                // device's epoch seconds are used.
                String strTime = NetUtil.get(SplashActivity.serverUrl + decodeText("").intern(),
                        decodeText("").intern()).trim();
                timestamp = Long.parseLong(strTime);
            } catch (Exception e) {
                timestamp = (System.currentTimeMillis() / 1000L);
            }

            signature = CryptoUtil.digestHex(prefix + timestamp + macId + SplashActivity.signSecret);

            StringBuilder result = new StringBuilder();
            result.append(timestamp);
            result.append(decodeText("").intern());
            result.append(signature);

            videoView.setUserAgent(result.toString());

            result = new StringBuilder();
            result.append(currentUrl);
            result.append(decodeText("").intern());
            result.append(timestamp);
            result.append(decodeText("").intern());
            result.append(signature);

            currentUrl = result.toString();
        }

        videoView.setUserAgent(decodeText("").intern());

        postMessage(30);

        postMessage(27);
        postMessage(14);
    }

    /**
     * Stops both views, then plays currentUrl on the IJK view for decoder 1, or for decoder 0 with
     * certain prefixes; every other case uses xVideoView. When online, it also requests a server
     * URL carrying the client id on a separate thread.
     */
    private void startPlayer() {
        xVideoView.stopPlayback();
        videoView.resetPlayer();

        boolean forceIjk = selectedIndex == 0 && (currentUrl.startsWith(decodeText("").intern())
                || currentUrl.startsWith(decodeText("").intern()));
        if (selectedIndex == 1 || forceIjk) {
            videoView.setHudView(new TableLayout(this));
            xVideoView.setVisibility(View.INVISIBLE);
            videoView.setVisibility(View.VISIBLE);
            try {
                this.videoView.setVideoPath(currentUrl);
            } catch (Exception e) {

            }
        } else {
            xVideoView.setHudView(new TableLayout(this));
            videoView.setVisibility(View.INVISIBLE);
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

    /**
     * Returns an empty string when the indexes are out of range, so preference keys built from it
     * are never null.
     */
    private String getChannelName() {
        String res = "";
        try {
            if (currentGroup < channelGroups.size()
                    && channelIndex < (channelGroups.get(currentGroup)).items.size()) {
                res = (channelGroups.get(currentGroup)).items.get(channelIndex).name;
            }
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Returns the playing group's name, used to find slow groups and as the prefix of saved VOD
     * positions; it throws when currentGroup is out of range.
     */
    private String getChannelKey() {
        return (channelGroups.get(currentGroup)).name;
    }

    /**
     * Reads stored options once, in onCreate, after defaultTextSize has been computed; missing
     * keys default to group 1, channel 0, saved group 1 and saved channel 1. It finishes by
     * deriving the speed thresholds.
     */
    private void loadPreferences() {
        SharedPreferences settings = getSharedPreferences(decodeText("").intern(), Context.MODE_PRIVATE);

        currentGroup = settings.getInt(decodeText("").intern(), 1);
        channelIndex = settings.getInt(decodeText("").intern(), 0);
        savedGroupIndex = settings.getInt(decodeText("").intern(), 1);
        savedChannelIndex = settings.getInt(decodeText("").intern(), 1);
        selectedIndex = settings.getInt(decodeText("").intern(), SplashActivity.defaultPlayer);
        rememberPosition = settings.getBoolean(decodeText("").intern(), false);
        aspectIndex = settings.getInt(decodeText("").intern(), 0);
        isD = settings.getBoolean(decodeText("").intern(), false);
        reverseChannelOrder = settings.getBoolean(decodeText("").intern(), false);
        autoRotate = settings.getBoolean(decodeText("").intern(), true);
        autoHide = settings.getBoolean(decodeText("").intern(), true);
        customUrl = settings.getString(decodeText("").intern(), customUrl);
        speedCheckLevel = settings.getInt(decodeText("").intern(), 0);
        bufferTimeoutMs = settings.getInt(decodeText("").intern(), SplashActivity.defaultTimeout);
        showNetSpeed = settings.getBoolean(decodeText("").intern(), true);
        textSize = defaultTextSize;
        serverName = this.settings.getString(decodeText("").intern(), SplashActivity.defaultOption);
        applySpeedCheckLevel();
    }

    // Maps the speed check level to a minimum rate in KB/s and the number of slow seconds allowed.
    private void applySpeedCheckLevel() {
        if (speedCheckLevel > 0) {
            switch (speedCheckLevel) {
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

    /**
     * Closes the settings popup, saves the settings store, and confirms with a toast.
     */
    private void closeMenu() {
        menuPopup.dismiss();
        settings.save();
        Toast.makeText(getApplicationContext(), decodeText("").intern(), Toast.LENGTH_LONG).show();
    }

    /**
     * Stores the typed address (an empty entry clears it), saves, then downloads that address.
     * Because toastResult is false in both branches, the reply always goes to loadChannelList,
     * which resets the groups, appends the parsed list and reports the counts.
     */
    private void showUrlInputDialog() {
        final EditText input = new EditText(this);
        try {
            input.setText(customUrl);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        input.setSingleLine();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(decodeText("").intern()).setView(input);
        builder.setPositiveButton(decodeText("").intern(), new DialogInterface.OnClickListener() {
            boolean toastResult = false;

            //字符串解码
            private static String decodeInput(String text) {
                StringBuilder builder = new StringBuilder();
                char[] chars = text.toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    switch (index % 4) {
                        case 0:
                            builder.append((char) (chars[index] ^ 0x38a69));
                            break;
                        case 1:
                            builder.append((char) (chars[index] ^ 0x583872fc));
                            break;
                        case 2:
                            builder.append((char) (chars[index] ^ 0xd98666de));
                            break;
                        default:
                            builder.append((char) ~chars[index]);
                            break;
                    }
                }
                return builder.toString();
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String inputUrl = input.getText().toString();
                if (inputUrl.length() < 1) {
                    customUrl = "";
                    toastResult = false;
                } else {
                    customUrl = inputUrl;
                    toastResult = false;
                }
                saveSettings();

                NetworkUtils.fetchUrlAsync(inputUrl, new PlayUrlCallback() {
                    //字符串解码
                    private static String decodeResult(String text) {
                        StringBuilder builder = new StringBuilder();
                        char[] chars = text.toCharArray();
                        for (int index = 0; index < chars.length; index++) {
                            switch (index % 4) {
                                case 0:
                                    builder.append((char) (chars[index] ^ 0x59423));
                                    break;
                                case 1:
                                    builder.append((char) (chars[index] ^ 0x5a190547));
                                    break;
                                case 2:
                                    builder.append((char) (chars[index] ^ 0xd4053597));
                                    break;
                                default:
                                    builder.append((char) ~chars[index]);
                                    break;
                            }
                        }
                        return builder.toString();
                    }

                    @Override
                    public void onResponse(String result) {
                        // The callback's thread is not guaranteed to be the main thread, so the
                        // parsing and toasts are moved onto it.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (toastResult) {
                                    int channelCount = NetworkUtils.loadEntries(result);
                                    Log.v(decodeResult("").intern(), "" + channelCount);
                                    Toast.makeText(appContext, decodeResult("").intern() + channelCount + decodeResult("").intern(), Toast.LENGTH_LONG).show();
                                } else {
                                    loadChannelList(result, true);
                                }
                            }
                        });

                    }
                    @Override
                    public void onFailure(Exception exception) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(exception);
                    }
                });

                try {
                    menuPopup.dismiss();
                } catch (Exception e) {

                }


            }
        }).show();
    }


    /**
     * Shows an information dialog whose negative button clears the stored custom address, both in
     * the settings store and in memory, and closes the menu; the positive button only dismisses
     * the dialog.
     */
    private void showInfoDialog() {
        TextView infoText = new TextView(this);
        infoText.setText(decodeText("").intern());
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        infoText.setGravity(Gravity.CENTER);
        infoText.setPadding(10, 10, 10, 10);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(decodeText("").intern()).setView(infoText);
        builder.setNegativeButton(decodeText("").intern(), new DialogInterface.OnClickListener() {
            //字符串解码
            private static String decodeClear(String text) {
                StringBuilder builder = new StringBuilder();
                char[] chars = text.toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    switch (index % 4) {
                        case 0:
                            builder.append((char) (chars[index] ^ 0x4a03d));
                            break;
                        case 1:
                            builder.append((char) (chars[index] ^ 0x59c37d7a));
                            break;
                        case 2:
                            builder.append((char) (chars[index] ^ 0x468db7ed));
                            break;
                        default:
                            builder.append((char) ~chars[index]);
                            break;
                    }
                }
                return builder.toString();
            }

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                settings.saveString(decodeClear("").intern(), "");
                customUrl = "";
                closeMenu();
            }
        }).setPositiveButton(decodeText("").intern(), new DialogInterface.OnClickListener() {
            //字符串解码
            private static String decodeDismiss(String text) {
                StringBuilder builder = new StringBuilder();
                char[] chars = text.toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    switch (index % 4) {
                        case 0:
                            builder.append((char) (chars[index] ^ 0x2c9a3));
                            break;
                        case 1:
                            builder.append((char) (chars[index] ^ 0x56ca2703));
                            break;
                        case 2:
                            builder.append((char) (chars[index] ^ 0xdf3c0c6e));
                            break;
                        default:
                            builder.append((char) ~chars[index]);
                            break;
                    }
                }
                return builder.toString();
            }

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.show();
    }


    /**
     * Sends device and account details through UpdateChecker and rebuilds the channel groups when
     * it completes; message 35 from the heartbeat timer triggers it.
     */
    protected void startUpdateCheck() {
        UpdateChecker checker = new UpdateChecker(this);
        checker.setCompleteListener(new UpdateListener() {
            //字符串解码
            private static String decodeUpdate(String text) {
                StringBuilder builder = new StringBuilder();
                char[] chars = text.toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    switch (index % 4) {
                        case 0:
                            builder.append((char) (chars[index] ^ 0x3e557));
                            break;
                        case 1:
                            builder.append((char) (chars[index] ^ 0x58560a09));
                            break;
                        case 2:
                            builder.append((char) (chars[index] ^ 0x42fde39f));
                            break;
                        default:
                            builder.append((char) ~chars[index]);
                            break;
                    }
                }
                return builder.toString();
            }

            @Override
            public void onComplete() {
                initialize(new Object[]{Boolean.valueOf(true)});
            }
        });
        checker.settings = settings;
        checker.userId = SplashActivity.userId;
        checker.channelListAddress = SplashActivity.channelListAddress;
        checker.deviceId = SplashActivity.deviceId;
        checker.versionName = SplashActivity.versionName;
        checker.channel = SplashActivity.channel;
        checker.model = SplashActivity.model;
        checker.osVersion = SplashActivity.osVersion;
        checker.token = SplashActivity.token;
        checker.submitInfo();
    }

    //选中组
    protected void selectGroup(final int groupIndex) {
        // The playing row is marked only when the shown group is the playing one; otherwise -1
        // marks no row.
        int selectedIndex = -1;
        if (currentGroup == groupIndex) {
            selectedIndex = channelIndex;
        }
        try {
            //当前位移是否记忆组，选中分组位移不为0
            if (savedGroupIndex != 0 && rememberPosition) {
                if (channelAdapter == null) {
                    channelAdapter = new ChannelAdapter(this, channelGroups.get(savedGroupIndex).items, selectedIndex);
                    if (!channelGroups.get(groupIndex).password.isEmpty() && !channelGroups.get(groupIndex).unlocked) {
                        if (channelAdapter != null) {
                            channelAdapter.resetItems();
                        }
                        channelAdapter.notifyDataSetChanged();
                    }
                } else {
                    channelAdapter.items = channelGroups.get(savedGroupIndex).items;
                    channelAdapter.notifyDataSetChanged();
                    if (!channelGroups.get(groupIndex).password.isEmpty() && !channelGroups.get(groupIndex).unlocked) {
                        if (channelAdapter != null) {
                            channelAdapter.resetItems();
                        }
                        channelAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (channelAdapter == null) {
                    channelAdapter = new ChannelAdapter(this, channelGroups.get(PlayerActivity.groupIndex).items, selectedIndex);
                    if (!channelGroups.get(groupIndex).password.isEmpty() && !channelGroups.get(groupIndex).unlocked) {
                        if (channelAdapter != null) {
                            channelAdapter.resetItems();
                        }
                        channelAdapter.notifyDataSetChanged();
                    }
                } else {
                    channelAdapter.items = channelGroups.get(PlayerActivity.groupIndex).items;
                    channelAdapter.notifyDataSetChanged();
                    if (!channelGroups.get(groupIndex).password.isEmpty() && !channelGroups.get(groupIndex).unlocked) {
                        if (channelAdapter != null) {
                            channelAdapter.resetItems();
                        }
                        channelAdapter.notifyDataSetChanged();
                    }
                }
            }

        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        channelNameListView.playingIndex = selectedIndex;
        channelNameListView.setAdapter(channelAdapter);
        bindChannelListener();

        // With memory on, selection goes to the saved row, or to the playing row when that is 0;
        // without memory it always starts at row 0.
        if (rememberPosition) {
            if (savedChannelIndex != 0) {
                channelNameListView.setSelectedPosition(savedChannelIndex);
            } else {
                channelNameListView.setSelectedPosition(selectedIndex);
            }
        } else {
            channelNameListView.setSelectedPosition(0);
        }

    }


    /**
     * Shows a message in the guide pane with or without the spinner; channelListView must already
     * exist, so this only works after showChannelList.
     */
    public void showEpgDescription(String description, boolean isLoading) {
        hideEpgArrow();
        channelListView.findViewById(R.id.vg_epg).setVisibility(View.VISIBLE);
        ((TextView) channelListView.findViewById(R.id.tv_epg_description)).setText(description);
        if (isLoading) {
            channelListView.findViewById(R.id.pb_epg_loading).setVisibility(View.VISIBLE);
        } else {
            channelListView.findViewById(R.id.pb_epg_loading).setVisibility(View.INVISIBLE);
        }
        channelListView.findViewById(R.id.tv_epg_description).setVisibility(View.VISIBLE);
    }

    /**
     * Always hides both the spinner and the description; true also hides the guide arrow, and
     * false shows it as a prompt to load the guide.
     */
    public void setEpgLoading(boolean isLoading) {
        if (isLoading) {
            hideEpgArrow();
        } else {
            showEpgArrow();
        }
        channelListView.findViewById(R.id.pb_epg_loading).setVisibility(View.INVISIBLE);
        channelListView.findViewById(R.id.tv_epg_description).setVisibility(View.INVISIBLE);
    }


    /**
     * Same check as startUpdateCheck, but it also posts message 34 after completion to show a
     * toast, and is started from the settings menu.
     */
    protected void startQuietUpdateCheck() {
        UpdateChecker checker = new UpdateChecker(this);
        checker.setCompleteListener(new UpdateListener() {
            //字符串解码
            private static String decodeQuietUpdate(String text) {
                StringBuilder builder = new StringBuilder();
                char[] chars = text.toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    switch (index % 4) {
                        case 0:
                            builder.append((char) (chars[index] ^ 0x4a99c));
                            break;
                        case 1:
                            builder.append((char) (chars[index] ^ 0x59c4753b));
                            break;
                        case 2:
                            builder.append((char) (chars[index] ^ 0x6be1b2e1));
                            break;
                        default:
                            builder.append((char) ~chars[index]);
                            break;
                    }
                }
                return builder.toString();
            }

            @Override
            public void onComplete() {
                initialize(new Object[]{Boolean.valueOf(true)});
                postMessage(34);
            }
        });
        Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG).show();
        checker.settings = settings;
        checker.userId = SplashActivity.userId;
        checker.channelListAddress = SplashActivity.channelListAddress;
        checker.deviceId = SplashActivity.deviceId;
        checker.versionName = SplashActivity.versionName;
        checker.channel = SplashActivity.channel;
        checker.model = SplashActivity.model;
        checker.osVersion = SplashActivity.osVersion;
        checker.token = SplashActivity.token;
        checker.submitInfo();
    }


    //加载节目单
    public void loadEpg(String url) {
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(url);
        controlPanel = new ControlPanel(PlayerActivity.this, jsonObject, epgIndex);

        try {
            int index = jsonObject.getInteger(decodeText("").intern());
            // Clamps the index into the array in the same way as showEpgInfo.
            if (index < 1) {
                index = 0;
            }
            if (index > jsonObject.getJSONArray(decodeText("").intern()).size() - 1) {
                index = jsonObject.getJSONArray(decodeText("").intern()).size() - 1;
            }
            epgIndex = index;
            controlPanel.setCurrentIndex(epgIndex);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            Message msg = Message.obtain();
            msg.what = 153;
            handler.sendMessage(msg);
        }


        epgList.setAdapter(controlPanel);
        channelListView.findViewById(R.id.vg_epg).setVisibility(View.VISIBLE);
        controlPanel.setEpgListener(new EpgListener() {
            //字符串解码
            private static String decodeEpg(String text) {
                StringBuilder builder = new StringBuilder();
                char[] chars = text.toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    switch (index % 4) {
                        case 0:
                            builder.append((char) (chars[index] ^ 0x3cdad));
                            break;
                        case 1:
                            builder.append((char) (chars[index] ^ 0x5849c0d6));
                            break;
                        case 2:
                            builder.append((char) (chars[index] ^ 0x1175835b));
                            break;
                        default:
                            builder.append((char) ~chars[index]);
                            break;
                    }
                }
                return builder.toString();
            }

            @Override
            public void onItemClick(View view, int position, com.alibaba.fastjson.JSONArray items) {
                try {
                    Log.v(decodeEpg("").intern(), items.getJSONObject(position).getString(decodeEpg("").intern()));
                } catch (Exception e) {

                }
            }

            @Override
            public boolean onItemKey(View view, int position, KeyEvent event) {
                // Left returns focus to the channel column; every key event returns true, so this
                // list consumes them all.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            channelNameListView.requestFocus();
                            break;
                        default:
                            break;
                    }
                }
                return true;
            }

            @Override
            public void onItemFocusChanged(View view, boolean hasFocus, int position) {
                // Every focus change records the row and restarts the ten-second hide.
                epgIndex = position;

                if (hasFocus) {
                    setEpgLoading(true);
                }

                delayChannelListHide(10 * 1000);
            }
        });
        epgList.setSelectedPosition(epgIndex);
        epgList.requestFocus();
        setEpgLoading(true);

    }


    //用户更改收藏
    protected boolean toggleFavorite(int position) {
        if (channelGroups.get(groupIndex).items.size() > position) {
            if (!favoriteList.isFavorite(groupIndex, position) && !channelGroups.get(groupIndex).name.equals(decodeText("").intern())) {
                addToFavorites(groupIndex, position);
                Toast.makeText(getApplicationContext(), decodeText("").intern(), Toast.LENGTH_SHORT).show();
                return true;
            } else {
                removeFromFavorites(groupIndex, position);
                Toast.makeText(getApplicationContext(), decodeText("").intern(), Toast.LENGTH_SHORT).show();
                // In the favourites group the row itself disappears, so the adapter is told to
                // remove it and shift the rows after it.
                if (channelGroups.get(groupIndex).name.equals(decodeText("").intern())) {
                    try {
                        channelAdapter.notifyItemRemoved(position);
                        channelAdapter.notifyItemRangeChanged(position, channelAdapter.getItemCount());
                    } catch (Exception e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Attaches the callbacks of the channel column. suppressSelect stops focus callbacks fired
     * during selectChannel from overwriting channelIndex; focus moves otherwise set channelIndex
     * and restart the hide countdown.
     */
    public void bindChannelListener() {
        channelAdapter.setItemListener(new ItemEventListener() {
            boolean suppressSelect = false;

            //字符串解码
            private static String decodeChannel(String text) {
                StringBuilder builder = new StringBuilder();
                char[] chars = text.toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    switch (index % 4) {
                        case 0:
                            builder.append((char) (chars[index] ^ 0x30673));
                            break;
                        case 1:
                            builder.append((char) (chars[index] ^ 0x56dae946));
                            break;
                        case 2:
                            builder.append((char) (chars[index] ^ 0x15d691c4));
                            break;
                        default:
                            builder.append((char) ~chars[index]);
                            break;
                    }
                }
                return builder.toString();
            }

            @Override
            public void onItemSelected(View view, int position) {
                suppressSelect = true;
                channelIndex = position;
                altChannelIndex = channelIndex;
                selectChannel(position);
                suppressSelect = false;
            }

            @Override
            public void onItemStateChanged(ChannelAdapter.ChannelViewHolder viewHolder, View v, boolean hasFocus, int position) {
                try {
                    ((TextView) classificationView.findViewById(R.id.tv_classification)).setTextColor(appContext.getResources().getColorStateList(R.color.lightblue));
                } catch (Exception e) {
                }

                // Gaining focus highlights the row, shows the guide arrow and clears the old
                // guide; losing focus dims the row.
                if (hasFocus) {
                    altChannelIndex = position;
                    ((TextView) v.findViewById(R.id.tv_channel_name)).setTextColor(appContext.getResources().getColorStateList(R.color.lightwhite));
                    setEpgLoading(false);
                    clearEpg();
                } else {
                    ((TextView) v.findViewById(R.id.tv_channel_name)).setTextColor(appContext.getResources().getColorStateList(R.color.epg));

                    if (channelIndex == position && epgList.isFocused()) {
                        ((TextView) viewHolder.itemView.findViewById(R.id.tv_channel_name)).setTextColor(appContext.getResources().getColorStateList(R.color.lightblue));
                    }
                    channelNameListView.setFocusable(false);
                }


                if (!suppressSelect) {
                    channelIndex = position;
                }
                delayChannelListHide(10 * 1000);
            }

            // Long press toggles the favourite and sets the star to match the result.
            @Override
            public Boolean onItemLongClick(ChannelAdapter.ChannelViewHolder viewHolder, View v, int position) {
                if (toggleFavorite(position)) {
                    viewHolder.itemView.findViewById(R.id.iv_flavor).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.itemView.findViewById(R.id.iv_flavor).setVisibility(View.INVISIBLE);
                }
                return true;
            }

            @Override
            public boolean onItemKey(ChannelAdapter.ChannelViewHolder viewHolder, View v, int position, KeyEvent event) {
                boolean result = true;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                }
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_ENTER:
                            selectChannel(position);
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            selectChannel(position);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            clearEpg();
                            loadChannelEpg();
                            break;
                        case KeyEvent.KEYCODE_MENU:
                            //菜单键切换收藏
                            if (toggleFavorite(position)) {
                                viewHolder.itemView.findViewById(R.id.iv_flavor).setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.itemView.findViewById(R.id.iv_flavor).setVisibility(View.INVISIBLE);
                            }
                            break;
                        // Wraps from the last row to the first: with 10 rows, position 9 gives 11
                        // > 10 and jumps to 0, while position 8 gives 10 and moves normally.
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            int position2 = position + 2;
                            try {
                                if (position2 > channelAdapter.getItemCount()) {
                                    channelNameListView.jumpTo(0);
                                }
                            } catch (Exception e) {
                                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            }

                            break;
                        // Wraps from the first row to the last.
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (position - 1 < 0) {
                                try {
                                    channelNameListView.jumpTo(channelAdapter.getItemCount() - 1);
                                } catch (Exception e) {
                                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Key-down events are not consumed, so the list still moves focus; key-up
                    // events return true.
                    result = false;
                }
                return result;
            }
        });
    }

    //选择指定位置channel
    public void selectChannel(int index) {
        try {
            if (channelAdapter.getChannelNumber(index) == 0) {
                showPasswordDialog();
            } else {
                channelAdapter.setSelectedIndex(index);
                channelIndex = index;
                if (savedGroupIndex != 0 && rememberPosition) {
                    currentGroup = savedGroupIndex;
                } else {
                    currentGroup = groupIndex;
                }

                currentSourcePos = settings.getInt(getChannelName());
                playChannel();
                channelListPopup.dismiss();
            }

        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);

        }
    }

    public void showEpgArrow() {
        channelListView.findViewById(R.id.tv_arrow).setVisibility(View.VISIBLE);
        channelListView.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
    }

    public void hideEpgArrow() {
        channelListView.findViewById(R.id.tv_arrow).setVisibility(View.INVISIBLE);
        channelListView.findViewById(R.id.iv_arrow).setVisibility(View.INVISIBLE);
    }

    /**
     * Detaches the guide adapter and hides the pane, so a stale guide never shows under a newly
     * focused channel.
     */
    public void clearEpg() {
        epgList.setAdapter(null);
        epgList.removeAllViews();
        channelListView.findViewById(R.id.vg_epg).setVisibility(View.INVISIBLE);
    }

    /**
     * Shows a loading text with the spinner, then fetches the guide for the focused channel. A
     * status of 200 posts message 151 with the JSON; any other reply, parse error, failure or
     * invalid URL posts 153 for the fallback text.
     */
    public void loadChannelEpg()
    {
        final String urlString = buildEpgUrl();
        showEpgDescription(decodeText("").intern(), true);
        try {
            if (isValidUrl(urlString)) {
                NetworkUtils.fetchUrlAsync(urlString, new PlayUrlCallback() {
                    @Override
                    public void onResponse(String json) {
                        try {
                            if (com.alibaba.fastjson.JSONObject.parseObject(json).getInteger(decodeCallbackText("").intern()).intValue() == 200) {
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
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        }
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        Message msg2 = Message.obtain();
                        msg2.what = 153;
                        handler.sendMessage(msg2);
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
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
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * For on-demand media the saved position is reset to 0, then playback moves on: from the last
     * source to the next channel (index 2 of 3 triggers nextChannel), otherwise to the next
     * source. A live stream that ends is replayed through playChannel.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (this.isVod) {
            String urlKey = getChannelKey() + getChannelName();
            settings.putLong(urlKey, 0L);
            if (this.currentSourcePos == this.urlList.size() - 1) {
                nextChannel();
            } else {
                nextUrl();
            }
        } else {
            playChannel();
        }
    }


    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (this.isVod) {
            String urlKey = getChannelKey() + getChannelName();
            settings.putLong(urlKey, 0L);
            if (this.currentSourcePos == this.urlList.size() - 1) {
                nextChannel();
            } else {
                nextUrl();
            }
        } else {
            playChannel();
        }
    }

    /**
     * Sets up orientation following, permissions, views, preferences, timers, the speed monitor,
     * engine services and listeners, in an order where setContentView precedes the view lookups
     * and defaultTextSize precedes loadPreferences, which copies it into textSize.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Only four windows of about 20 degrees each change orientation: near 0 and near
                // 270 request landscape, near 90 and near 180 request reverse landscape; other
                // angles leave it unchanged.
                if (autoRotate){
                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for four permissions when the first is missing; the toast is shown without
            // waiting for the user's answer.
            if (checkSelfPermission(decodeText("").intern()) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{decodeText("").intern(), decodeText("").intern(), decodeText("").intern(),decodeText("").intern()};
                requestPermissions(permissions, 1);

                Toast.makeText(this.getApplicationContext(), decodeText("").intern(), Toast.LENGTH_LONG).show();
            }
        }
        setContentView(R.layout.activity_main);
        appContext = this;
        // Base text size is one forty-second of the screen width: 1920 pixels gives 45.
        defaultTextSize = getScreenWidth() / 42;
        initialize(true);
        initBottomViews();
        initViews();
        loadPreferences();
        showAd();
        startTimers();
        ViewGroup.LayoutParams params1 = loadingProgressBar.getLayoutParams();
        // The progress bar is 13 base text sizes wide: 13 * 45 = 585 pixels.
        params1.width = defaultTextSize * 13;
        loadingProgressBar.setLayoutParams(params1);
        runNetworkCheck();
        bindPlayerServices();
        // The engine answers on its own thread, so the answer is posted as message 103.
        TVCore.get().setListener(new TVCore.Listener() {
            @Override
            public void onAnswer(String answer) {
                postMessage(103, answer);
            }
        });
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
        // All steps share one try block, so an exception in an earlier step skips the steps after
        // it.
        try
        {
            this.mpcPlayer.MPCStop();
            this.videoView.releasePlayer();
            this.xVideoView.stopPlayback();
            timer.cancel();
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

    /**
     * Schedules a player restart five seconds later, replacing any restart already pending.
     * Returning true marks the error as handled, so MediaPlayer does not call onCompletion.
     */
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

    /**
     * 701 and 702 are buffering start and end: start shows the overlay and arms the source
     * timeout, end hides the overlay and cancels it. 3 marks rendering start and hides the overlay
     * after 200 ms; -10000 arms a five-second timeout. Returning false leaves default handling in
     * place.
     */
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch(what) {
            case 701:
                postMessage(14);
                scheduleSourceTimeout(this.bufferTimeoutMs);
                break;
            case 702:
                postMessage(11);
                handler.removeCallbacks(this.sourceTimeoutTask);
                break;
            case 3:
                scheduleAutoHide(200);
                break;
            case -10000:
                scheduleSourceTimeout(5000);
        }
        return false;
    }

    /**
     * Same handling as the MediaPlayer version, for the IJK view.
     */
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
        switch(what) {
            case 701:
                postMessage(14);
                scheduleSourceTimeout(this.bufferTimeoutMs);
                break;
            case 702:
                postMessage(11);
                handler.removeCallbacks(this.sourceTimeoutTask);
                break;
            case 3:
                scheduleAutoHide(200);
                break;
            case -10000:
                scheduleSourceTimeout(5000);
        }
        return false;
    }

    /**
     * Handles remote keys: back opens the exit popup and is consumed; the other handled keys still
     * reach the default handling at the end.
     */
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        boolean ret = true;
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                return ret;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (reverseChannelOrder)
                    nextChannel();
                else
                    previousChannel();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (reverseChannelOrder)
                    previousChannel();
                else
                    nextChannel();
                break;
            // In on-demand playback left and right show the player controls; in live playback they
            // switch source.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if(isVod)
                {
                    if (videoView.getVisibility()==View.VISIBLE){
                        videoView.showControls(this,this);
                    }else {
                        xVideoView.showControls(this, this);
                    }
                }else previousUrl();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if(isVod)
                {
                    if (videoView.getVisibility()==View.VISIBLE){
                        videoView.showControls(this,this);
                    }else {
                        xVideoView.showControls(this, this);
                    }
                }else nextUrl();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Centre commits a typed number if there is one; otherwise it opens the channel
                // list, or hides the guide bar if it is showing.
                if (digitCount > 0) {
                    postMessage(8);
                } else {
                    if (bottomEpgView.getVisibility() != View.VISIBLE)
                        showChannelList();
                    else {
                        try {
                            bottomEpgView.setVisibility(View.GONE);
                        } catch (Exception e) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                showPasswordDialog();
                break;
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                if (digitCount < 5) {
                    // Each digit is appended in decimal: 12 followed by 7 becomes 127.
                    digitValue = digitValue * 10 + (keyCode - KeyEvent.KEYCODE_0);
                    channelNumberText.setTextSize(textSize + 20);
                    channelNumberText.setTextColor(appContext.getResources().getColorStateList(R.color.lightblue));
                    channelNumberText.getPaint().setFakeBoldText(true);
                    // The digit count before this key picks the layout: the second digit shows
                    // digitValue / 10 and digitValue % 10 as separate pieces, so 12 appears as 1
                    // and 2 with separators between them.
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
                    // Places the number lower while the loading overlay is visible so the two do
                    // not overlap.
                    if(loadingOverlay.getVisibility() == View.VISIBLE){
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
                // A fifth digit commits at once; otherwise the number commits two seconds after
                // the last key, each key restarting the countdown.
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

    /**
     * Only the IJK view is paused; xVideoView keeps its state until onStop.
     */
    @Override
    protected void onPause() {
        try
        {
            videoView.pause();
        }catch (Exception e){}
        super.onPause();
    }

    /**
     * Keeps the player for applyScreenScale, cancels the source timeout and any pending restart,
     * and schedules the overlay hide. Media with a positive duration counts as on-demand and
     * resumes from the position saved under group name plus channel name.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        applyScreenScale(aspectIndex);
        handler.removeCallbacks(sourceTimeoutTask);
        handler.removeMessages(30);
        scheduleAutoHide(200);
        if (mediaPlayer.getDuration() > 0){
            isVod = true;
        } else {
            isVod = false;
        }
        if(isVod)
        {
            String urlKey = getChannelKey() + getChannelName();
            long progress = settings.getLong(urlKey);
            xVideoView.seekTo((int)progress);
        }
        mediaPlayer.start();

    }

    /**
     * Same as the MediaPlayer version, but the saved position is restored on the IJK view.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        applyScreenScale(aspectIndex);
        handler.removeCallbacks(sourceTimeoutTask);
        handler.removeMessages(30);
        scheduleAutoHide(200);
        if (iMediaPlayer.getDuration() > 0){
            isVod = true;
        } else {
            isVod = false;
        }
        if(isVod)
        {
            String urlKey = getChannelKey() + getChannelName();
            long progress = settings.getLong(urlKey);
            videoView.seekTo((int)progress);
        }
        iMediaPlayer.start();
    }

    /**
     * Plays every time the activity comes back to the foreground, including first launch. A group
     * that is out of range or has any password, even an unlocked one, falls back to group 1,
     * channel 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try
        {
            if (channelGroups.size() > currentGroup && channelGroups.get(currentGroup).password.isEmpty()) {
                playChannel();
            } else {
                currentGroup = 1;
                channelIndex = 0;
                playChannel();
            }
        } catch (Exception e) {
            currentGroup = 1;
            channelIndex = 0;
            playChannel();
        }
    }

    /**
     * GestureDetector reports distance as previous minus current position, so a positive distanceX
     * means the finger moved left. The first scroll of a touch switches source on a horizontal
     * swipe, or channel on a vertical swipe in the right half.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        this.touchX = e1.getX();
        Math.max(distanceX, distanceY);
        if (this.touchStarted) {
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                if (distanceX > 0.0F) {
                    if (this.isVod)
                    {
                        if (videoView.getVisibility()==View.VISIBLE){
                            videoView.showControls(this,this);
                        }
                    }
                    else this.previousUrl();
                } else if (this.isVod)
                {
                    if (videoView.getVisibility()==View.VISIBLE){
                        videoView.showControls(this,this);
                    }
                }
                else
                    this.nextUrl();
            } else if (this.touchX > (float)(this.getScreenWidth() / 2)) {
                if (distanceY > 0.0F) {
                    if (this.reverseChannelOrder)
                        this.nextChannel();
                    else
                        this.previousChannel();
                } else if (this.reverseChannelOrder) {
                    this.previousChannel();
                } else {
                    this.nextChannel();
                }
            }
        }

        // Vertical scrolling in the left half changes volume by one step per event once the
        // movement exceeds 10 pixels, upward raising it, clamped to the stream's range. At 7 of 15
        // the text shows 7 * 100 / 15 = 46 percent, and it hides two seconds after the last
        // change.
        if (Math.abs(distanceX) < Math.abs(distanceY) && this.touchX < (float)(this.getScreenWidth() / 2)) {
            byte direction = 0;
            if (Math.abs(distanceY) > 10.0F) {
                direction = distanceY < 0.0F ? (byte)-1 : 1;
            }

            this.currentVolume = Math.min(this.maxVolume, Math.max(0, direction + this.currentVolume));
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.currentVolume, 0);
            this.volumeInfo.setText(decodeText("").intern() + this.currentVolume * 100 / this.maxVolume + decodeText("").intern());
            this.volumeInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(this.textSize * 3 / 2));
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

        this.touchStarted = false;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
            channelMenu = new ChannelMenu(this,channelGroups, currentGroup);

    }

    /**
     * A tap hides the guide bar when it is showing, otherwise opens the channel list.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (bottomEpgView.getVisibility() == View.VISIBLE) {
            try {
                bottomEpgView.setVisibility(View.GONE);
            } catch (Exception e2) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e2);
            }
        } else {
            showChannelList();
        }
        return false;
    }

    /**
     * Releases both views and stops the TVCore engine so nothing plays in the background, then
     * cancels the six-second timer.
     */
    @Override
    protected void onStop() {
        try
        {
            this.videoView.releasePlayer();
            xVideoView.stopPlayback();
            TVCore.stopPlay();
        }catch (Exception e) {}
        timer.cancel();
        super.onStop();
    }

    /**
     * A new touch arms the single swipe action and samples the current volume as the base for
     * volume scrolling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchStarted = true;
            this.currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return this.gestureDetector.onTouchEvent(event);
    }

    /**
     * VJPlayer may call this off the main thread, so the URL is posted as message 15.
     */
    @Override
    public void onUrlChanged(String currentUrl) {
        postMessage(15, currentUrl);
    }

    /**
     * Receiver registered in registerActionReceiver; it restarts the player through the handler
     * when the registered action arrives.
     */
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
