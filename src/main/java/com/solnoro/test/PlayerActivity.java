package com.solnoro.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import com.anymediacloud.iptv.standard.ForceTV;
import com.nagasoft.player.UrlChanged;
import com.nagasoft.player.VJPlayer;
import com.setting.MySettings;
import com.view.ChannelListView;
import com.view.EzChannelListView;
import com.view.IJKVideoView;
import com.view.MarqueeTextView;
import com.view.ScrollTextView;
import com.view.XVideoView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

import net.media.mpc;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, GestureDetector.OnGestureListener, UrlChanged,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener {

    public static Context appContext;
    public static int selectedIndex;
    public static SectionCache channelGroups;
    public static FavoriteStore favoriteList;
    public static int groupIndex;
    public static String currentUrl;
    public static int displayMode;
    public static int playMode;
    public static int currentChannel = 0;
    public static String customUrl = "";
    static int launchCount = 0;
    public static int defaultCount = 5;
    private int bufferTimeoutMs;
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
    private ChannelMenu2 channelMenu2;
    private EzChannelListView categoryList;
    private EzChannelListView channelListView;
    private EzChannelListView epgListView;
    private View classificationView;
    private OrientationEventListener orientationListener;
    private ServiceConnection conn;
    private SmoothProgressBar loadingProgressBar;
    private MarqueeTextView channelBarNumber;
    private MarqueeTextView channelBarName;
    private TextView positionText;
    private View controlBar;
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
    private TextView extraText;
    private Runnable hideVolumeRunnable;
    private LinearLayout loadingLayout;
    private TextView volumeInfo;
    private TextView loadingTip;
    private TextView currentEpgLeft;
    private Runnable channelListTask;
    private Runnable epgListTask;
    private int digitCount;
    private int digitValue;
    private Runnable hideDigitsTask;
    private View menuView;
    private ChannelListView channelList;
    private ChannelAdapter adapter;
    private PopupWindow menuPopup;
    private Runnable autoHideTask;
    private float scaleFactor;
    private LinearLayout epgLayout;
    private ScrollTextView epgCurrentText;
    private ScrollTextView epgNextText;
    private LinearLayout epgInfoLayout;
    private mpc mpcPlayer;
    private String currentTitle;
    private TextView nextEpgLeft;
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
    private Button secondButton;
    private PopupWindow exitPopup;
    private View bottomEpgView;
    private TextView tipTextSecond;
    private TextView tipTextThird;
    private TextView netSpeedInfoText;
    private MediaPlayer mediaPlayer;
    private TextView loadingTxt;
    private Thread loaderThread;
    private Runnable controlRunnable;
    private ListView epgList;
    private ArrayList<TextHolder> channelItems;
    private EpgMenu epgAdapter;
    private ForceTV forceTv;
    protected Runnable hideSettingTask;
    private ScrollTextView channelNameText;
    private IJKVideoView videoView;
    private XVideoView xVideoView;
    private TextView sourceInfoText;
    private boolean playerOption;
    private int errorCount;
    private boolean displayOption;
    private boolean isMenuShown = false;
    private boolean autoHide = true;
    private boolean autoRotate = true;
    private int clickCount = 0;
    private int channelIndex = 0;
    private int currentSourcePos = 0;
    private MySettings settings = new MySettings(this);
    private long lastBackTime = 0L;
    private int retryCounter = 0;
    private int maxVolumeLevel = 10;
    private int savedGroupIndex = 0;
    private int savedChannelIndex = 0;
    private int altGroupIndex = -1;
    private int altProgramIndex = -1;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    try {
                        playCurrent();
                    } catch (Exception e) {
                        com.b.a.a.a.a.a.a_2.a(e);
                    }
                    break;
                case 3:
                    hideControls();
                    break;
                case 8:
                    switchChannel(digitValue);
                    break;
                case 11: {
                    controlBar.setVisibility(View.INVISIBLE);
                    FrameLayout.LayoutParams mp = (FrameLayout.LayoutParams) clock.getLayoutParams();
                    mp.topMargin = appContext.getResources().getDimensionPixelSize(R.dimen.px25);
                    clock.setLayoutParams(mp);
                    if (channelListPopup != null && !channelListPopup.isShowing()) {
                        if (hideBottomRunnable != null) {
                            mHandler.removeCallbacks(hideBottomRunnable);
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
                                        com.b.a.a.a.a.a.a_2.a(e);
                                    }
                                }
                            };
                        }
                        showEpgPopup();
                        if (!epgLoaded) {
                            mHandler.postDelayed(hideBottomRunnable, 4000L);
                        } else {
                            mHandler.postDelayed(hideBottomRunnable, 10000L);
                        }
                    }
                    break;
                }
                case 14: {
                    try {
                        ezChannelName.setText(addImageSpans(((Section) channelGroups.get(currentChannel)).items
                                .get(channelIndex).name, false));
                    } catch (Exception e) {
                        com.b.a.a.a.a.a.a_2.a(e);
                    }
                    controlBar.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams mp = (FrameLayout.LayoutParams) clock.getLayoutParams();
                    mp.topMargin = appContext.getResources().getDimensionPixelSize(R.dimen.px160);
                    clock.setLayoutParams(mp);
                    break;
                }
                case 15: {
                    try {
                        currentUrl = msg.obj.toString();
                        loadChannel();
                    } catch (Exception e) {
                        com.b.a.a.a.a.a.a_2.a(e);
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

                case 21:
                    if (isBusy) {
                        long position = videoView.getVisibility() == 0 ? (long) videoView.getCurrentPosition() : xVideoView.getCurrentPosition();
                        settings.savePosition(getChannelKey() + getCurrentUrl(), position);
                    }
                    break;

                case 25:
                    volumeInfo.setVisibility(View.INVISIBLE);
                    break;
                case 26:
                    clock.setVisibility(View.INVISIBLE);
                    mHandler.removeMessages(31);
                    break;
                case 27: {
                    String spd;
                    if (rxBytesPerSecond < 1024L) {
                        spd = decodeText("").intern();
                    } else if (rxBytesPerSecond / 1024L > 1024L) {
                        spd = rxBytesPerSecond / 1024L / 1024L + decodeText("").intern();
                    } else {
                        spd = rxBytesPerSecond / 1024L + decodeText("").intern();
                    }
                    if (showNetSpeed) {
                        netSpeedInfoText.setText(spd);
                        netSpeedInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
                        netSpeedInfoText.setVisibility(View.VISIBLE);
                    } else {
                        netSpeedInfoText.setText(spd);
                        netSpeedInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
                        netSpeedInfoText.setVisibility(View.INVISIBLE);
                    }
                    ezNetSpeedText.setText(spd);
                    if (urlList != null) {
                        String sInfo = spd + decodeText("").intern() + (currentSourcePos + 1) + decodeText("").intern() + urlList.size();
                    }
                    break;
                }
                case 30:
                    refreshEpg();
                    break;

                case 31: {
                    clock.setVisibility(View.VISIBLE);
                    Message msgM = Message.obtain();
                    msgM.what = 31;
                    mHandler.sendMessageDelayed(msgM, 1000L);
                    break;
                }
                case 34:
                    Toast.makeText(getApplicationContext(), decodeText("").intern(), Toast.LENGTH_LONG).show();
                    break;
                case 35:
                    startUpdateCheck();
                    break;
                case 103:
                    try {
                        currentUrl = new JSONObject(msg.obj.toString()).optString(decodeText("").intern());
                        loadChannel();
                    } catch (JSONException e) {
                        com.b.a.a.a.a.a.a_2.a(e);
                    }
                    break;
                case 151:
                    loadEpg(msg.obj.toString());
                    break;

                case 152:
                    showEpgInfo(msg.obj.toString());
                    break;
                case 153:
                    reconnect();
                    break;
                case 154:
                    playUrl(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }

        // Decodes the obfuscated string constants of this handler.
        private String decodeText(String encoded) {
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
    private boolean isBusy = false;
    private int tickCount = 0;
    private int defaultTick = 20;
    private long rxBytesPerSecond = 0L;
    String cacheDir = Environment.getExternalStorageDirectory().getPath() + decodeText("").intern() + SplashActivity.storageFolder
            + decodeText("").intern();
    private int textSize = 15;
    private boolean showNetSpeed = true;
    protected int infoVisibility = 8;
    protected int epgVisibility = 8;
    protected int clockVisibility = 0;
    protected int speedVisibility = 0;
    private boolean loadingStarted = false;
    private boolean loadingFinished = false;
    private boolean epgLoaded = false;

    private void saveSettings() {
        SharedPreferences prefs = getSharedPreferences(decodeText("").intern(), MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(decodeText("").intern(), currentChannel);
        editor.putInt(decodeText("").intern(), channelIndex);
        editor.putInt(getCurrentUrl(), currentSourcePos);
        editor.putInt(decodeText("").intern(), savedGroupIndex);
        editor.putInt(decodeText("").intern(), savedChannelIndex);
        editor.putInt(decodeText("").intern(), selectedIndex);
        editor.putBoolean(decodeText("").intern(), playerOption);
        editor.putInt(decodeText("").intern(), errorCount);
        editor.putInt(decodeText("").intern(), textSize);
        editor.putBoolean(decodeText("").intern(), displayOption);
        editor.putInt(decodeText("").intern(), bufferTimeoutMs);
        editor.putBoolean(decodeText("").intern(), showNetSpeed);
        editor.putString(decodeText("").intern(), customUrl);
        editor.commit();
    }

    private void initBottomViews() {
        bottomEpgView = findViewById(R.id.BottomEPG);
        channelBarNumber = (MarqueeTextView) findViewById(R.id.tv_channel_bar_number);
        channelBarName = (MarqueeTextView) findViewById(R.id.tv_channel_bar_name);
        positionText = findViewById(R.id.tv_source);
    }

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
        gestureDetector = new GestureDetector(this, this);
        audioManager = (AudioManager) getSystemService(decodeText("").intern());
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        loadingLayout.setVisibility(View.GONE);
        controlBar = findViewById(R.id.ez_loading);
        ezCircleBg = (ImageView) findViewById(R.id.ez_iv_circle_bg);
        ezNetSpeedText = (TextView) findViewById(R.id.ez_tv_tipnetspeed);
        ezChannelName = (TextView) findViewById(R.id.ez_tv_channel_name);
        RotateAnimation mAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnim.setDuration(1000);
        mAnim.setInterpolator(new LinearInterpolator());
        mAnim.setRepeatCount(-1);
        mAnim.setRepeatMode(Animation.RESTART);
        ezCircleBg.startAnimation(mAnim);
        ezWeatherText = (MarqueeTextView) findViewById(R.id.ez_weather_txt);
        channelListPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, getPopupHeight());
        channelListPopup.setWindowLayoutType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
        File cacheDirFile = new File(cacheDir);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
        }
    }
}
