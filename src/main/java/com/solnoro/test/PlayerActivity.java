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
    private View channelListView;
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
    private EzChannelListView epgList;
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
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    try {
                        playCurrent();
                    } catch (Exception e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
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
                        showEpgPopup();
                        if (!epgLoaded) {
                            handler.postDelayed(hideBottomRunnable, 4000L);
                        } else {
                            handler.postDelayed(hideBottomRunnable, 10000L);
                        }
                    }
                    break;
                }
                case 14: {
                    try {
                        ezChannelName.setText(addImageSpans(((Section) channelGroups.get(currentChannel)).items
                                .get(channelIndex).name, false));
                    } catch (Exception e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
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
                    handler.removeMessages(31);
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
                    handler.sendMessageDelayed(msgM, 1000L);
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
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                    break;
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
	public static int itemHeight;
	private int lastChannelIndex;
	private AlertDialog exitDialog;
	private ChannelAdapter channelAdapter;
	private EzChannelListView channelListView2;
	private EzChannelListView categoryListView;
	private TextView settingTitle;
	private Runnable hideChannelListTask;
	private Runnable hideChannelListAfterDelayTask;
	private ChannelListView menuListView;
	private ListView mainList2;
	private boolean flagZ = false;
	protected int bottomInset = 8;
	protected int currentTab = 0;
	private boolean flagBB = false;
	static int counter = 0;
	private int retryCount;
	private boolean isPlaying;
	private ActionReceiver networkReceiver;//广播接收对象
	private TextView ispText, bottomTextFirst, bottomTextSecond;
	private Runnable hideLogoRunnable;
	private String currentSource2;
	private boolean forceCurrentChannel = false;
	private ServiceConnection serviceConnection;
	private boolean flagY;
	private int countC = 0;
    static int counterPoll = 0;
    public static int delayHide = 5;
    private AlertDialog ad;
    private Runnable toggleTr;
    private Runnable speed_mon;
    private Thread resolveThread;
    private TextView mSourceInfoText;
    private boolean isD;
    private int minSpeedKb = 0;
    private int maxSlowTicks = 10;
    private String sourceUrl = "";
    private boolean BisPlaying = false;
    private int msgLife = 0;
    protected int mGravity = 8;
    protected int mTab = 8;
    protected int mCategoryIdx = 0;
    private boolean needsSignature = false;
    private boolean rememberPosition = false;                     //是否记忆频道组和频道位置开关
    private boolean active = false, enabled;
    static int count = 0;
    private boolean reverseChannelOrder = false;
    private boolean isFullscreen;
    private Runnable hideVolumeTask;
    public  static int hideDelay = 5;

    private void saveSettings() {
        SharedPreferences prefs = getSharedPreferences(decodeText("").intern(), MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(decodeText("").intern(), currentChannel);
        editor.putInt(decodeText("").intern(), channelIndex);
        editor.putInt(getCurrentUrl(), currentSourcePos);
        editor.putInt(decodeText("").intern(), savedGroupIndex);
        editor.putInt(decodeText("").intern(), savedChannelIndex);
        editor.putInt(decodeText("").intern(), selectedIndex);
        editor.putBoolean(decodeText("").intern(), rememberPosition);
        editor.putInt(decodeText("").intern(), errorCount);
        editor.putInt(decodeText("").intern(), textSize);
        editor.putBoolean(decodeText("").intern(), isD);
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

	private void initSettingView() {
		menuView = getLayoutInflater().inflate(R.layout.setting, null);

		menuListView = (ChannelListView)menuView.findViewById(R.id.lv_setting_left);
		showSettingPage(0);
		menuListView.requestFocus();

		ChannelMenu2.textSize = textSize;
		channelMenu2 = new ChannelMenu2(this, channelItems, 0);

		this.menuListView.selectedItem = 0;
		menuListView.setAdapter(this.channelMenu2);

		menuListView.setSelection(0);
		this.settingTitle = (TextView)menuView.findViewById(R.id.tv_setting);
		this.settingTitle.setText(decodeText("").intern());
		this.settingTitle.setTextSize(0, (float)(textSize + 3));
		this.settingTitle.setVisibility(View.GONE);

		mainList2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if(hideSettingTask != null) {
					handler.removeCallbacks(hideSettingTask);
					handler.postDelayed(hideSettingTask, 10000L);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		menuListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long arg3) {
				showSettingPage(i);
				currentTab = i;
				channelMenu2.setSelectedItem(i);
				menuListView.selectItem(i, 0);
				if(hideSettingTask != null) {
					handler.removeCallbacks(hideSettingTask);
					handler.postDelayed(hideSettingTask, 10000L);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		this.menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i, long arg3) {
				showSettingPage(i);
				channelMenu2.setSelectedItem(i);
				menuListView.selectItem(i, 0);
				if(hideSettingTask != null) {
					handler.removeCallbacks(hideSettingTask);
					handler.postDelayed(hideSettingTask, 10000L);
				}

			}
		});


        itemHeight = getPopupHeight() / 12 - menuListView.getDividerHeight();
		menuPopup = new PopupWindow(menuView, getChannelRowHeight() / 2, getChannelRowHeight() * 45 / 100);
		menuPopup.setBackgroundDrawable(new ColorDrawable(0));
		menuPopup.setFocusable(true);
		menuPopup.setOutsideTouchable(true);
		menuPopup.update();
		menuPopup.showAtLocation(videoView, Gravity.CENTER, 0, 0);

		if (hideSettingTask != null) {
			handler.removeCallbacks(hideSettingTask);
		} else {
			hideSettingTask = new Runnable() {
				@Override
				public void run() {
					try {
						menuPopup.dismiss();
					} catch (Exception var2) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(var2);
					}

				}
			};
		}

		handler.postDelayed(hideSettingTask, 10000L);
	}
	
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
			public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
				if (input.getText().toString().equals(((Section) channelGroups.get(altGroupIndex)).subtitle)) {
					((Section) channelGroups.get(altGroupIndex)).expanded = true;
					PlayerActivity.this.selectGroup(altGroupIndex);
					flagBB = false;
				} else {
					Toast.makeText(
							PlayerActivity.this.getApplicationContext(),
							decode("").intern(),
							0).show();
				}
				handler.postDelayed(hideChannelListTask, 10000L);

			}
		}).show();
	}
	
	private void showChannelList() {
		altGroupIndex = -1;
		altProgramIndex = -1;
		flagBB = true;
		groupIndex = currentChannel;
		channelListView = getLayoutInflater().inflate(
                R.layout.fragment_channel_list, null);
		channelListView2 = (EzChannelListView) channelListView
				.findViewById(R.id.vg_classification);
		categoryListView = (EzChannelListView) channelListView
				.findViewById(R.id.vg_channel_name);
		epgList = (EzChannelListView) channelListView
				.findViewById(R.id.vg_epg);

        if (savedGroupIndex != 0) {
            channelMenu = new ChannelMenu(PlayerActivity.this,
                    channelGroups, savedGroupIndex);
            channelMenu.setSelectedGroup(savedGroupIndex);
        } else {
            channelMenu = new ChannelMenu(PlayerActivity.this,
                    channelGroups, currentChannel);
            channelMenu.setSelectedGroup(currentChannel);
        }

		channelListView2.currentGroup = currentChannel;
		channelListView2.setAdapter(channelMenu);

        if(savedGroupIndex != 0) {
            channelListView2.setSelectedPosition(savedGroupIndex);
        }else {
            channelListView2.setSelectedPosition(currentChannel);
        }
		channelListView.findViewById(R.id.iv_arrow).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View paramAnonymousView) {
						PlayerActivity.this.hideEpgArrow();
						PlayerActivity.this.loadPlayUrl();
					}
				});

		if(channelGroups.size() > groupIndex) {
			if (((Section) channelGroups.get(groupIndex)).expanded || ((Section) channelGroups.get(groupIndex)).subtitle.isEmpty()) {
				selectGroup(groupIndex);
			} else {
				if (channelAdapter != null)
					channelAdapter.resetItems();
				selectGroup(groupIndex);
			}
		}

		if (channelIndex >= 0)
			categoryListView.requestFocus();

	channelMenu.setOnItemActionListener(new OnItemActionListener() {
        @Override
        public void onItemClick(View paramAnonymousView, int paramAnonymousInt) {
            if (PlayerActivity.groupIndex == 0) {
            }
        }

        @Override
        public void onItemFocusChanged(View paramAnonymousView,
                boolean paramAnonymousBoolean, int paramAnonymousInt) {
            PlayerActivity.currentChannel = paramAnonymousInt;

            if (flagBB) {
                flagBB = false;
            }

            try {
                if (currentChannel == paramAnonymousInt) {
                }

                if (paramAnonymousBoolean) {
                    altGroupIndex = paramAnonymousInt;
                    TextView localTextView = (TextView) paramAnonymousView
                            .findViewById(R.id.tv_classification);
                    localTextView
                            .setTextColor(appContext
                                    .getResources()
                                    .getColorStateList(
                                            R.color.lightwhite));
                    PlayerActivity.this.classificationView = paramAnonymousView;
                    hideEpgArrow();
                    setEpgLoading(true);
                    clearEpg();
                    groupIndex = paramAnonymousInt;
                    channelListView2.currentGroup = paramAnonymousInt;
                    channelMenu.setSelectedGroup(paramAnonymousInt);

                    if ((!((Section) channelGroups.get(paramAnonymousInt)).subtitle
                            .isEmpty())
                            && (!((Section) channelGroups
                            .get(paramAnonymousInt)).expanded)) {
                        selectGroup(paramAnonymousInt);
                        flagBB = false;
                    } else {
                        selectGroup(paramAnonymousInt);
                        flagBB = false;
                    }
                } else {
                    TextView localTextView2 = (TextView) paramAnonymousView
                            .findViewById(R.id.tv_classification);
                    localTextView2
                            .setTextColor(appContext
                                    .getResources()
                                    .getColorStateList(
                                            R.color.epg));
                }
            } catch (Exception localException) {
            }
            rescheduleTask(10000);
        }

        @Override
        public boolean onItemKey(View paramAnonymousView,
                int paramAnonymousInt,
                KeyEvent paramAnonymousKeyEvent,
                ChannelMenu.ViewHolder paramAnonymousHolder) {
            boolean handled = true;
            if (paramAnonymousKeyEvent.getAction() != KeyEvent.ACTION_UP) {
                switch (paramAnonymousKeyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if(savedGroupIndex != currentChannel) {
                        try {
                            PlayerActivity.this.categoryListView.setSelectedPosition(0);
                        } catch (Exception var36) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(var36);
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

	
	categoryListView.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
        	rescheduleTask(10000);
            return false;
        }
    });
	
	channelListView2.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
        	rescheduleTask(10000);
            return false;
        }
    });
	
		channelListView.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.ez_fade_in));
		channelListPopup = new PopupWindow(channelListView,
                -2, getPopupHeight());
		channelListPopup.setBackgroundDrawable(new ColorDrawable(0));
		channelListPopup.setFocusable(true);
		channelListPopup.setOutsideTouchable(true);
		channelListPopup.update();
		channelListPopup.showAtLocation(videoView,
                Gravity.START | Gravity.CENTER_VERTICAL, 0, 0);

		if (hideChannelListTask != null) {
			handler.removeCallbacks(hideChannelListTask);
		} else {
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
	
	private int getPopupHeight() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size.y;
	}
	
	private int getChannelRowHeight() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(decodeText("").intern());
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	private void showExitDialog() {
				LayoutInflater layoutInflater = this.getLayoutInflater();
				View view = layoutInflater.inflate(R.layout.exit_dialog,null);
				tipTextSecond = (TextView) view.findViewById(R.id.tv_userinfo);
				ispText = (TextView) view.findViewById(R.id.tv_isp);
				bottomTextFirst = (TextView) view.findViewById(R.id.tv_qqinfo);
				bottomTextSecond = (TextView) view.findViewById(R.id.tv_versioninfo);
				exitButton = (Button) view.findViewById(R.id.btn_exit);
				secondButton = (Button) view.findViewById(R.id.btn_setting);

				ViewGroup.LayoutParams lp = exitButton.getLayoutParams();
				lp.height = getPopupHeight() / 10;
				exitButton.setLayoutParams(lp);
				secondButton.setLayoutParams(lp);
				exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 12 / 10);
				secondButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 12 / 10);

				String e = SplashActivity.userLimit + "";
				String users = e;
				if (SplashActivity.userType == 999) {
					users = decodeText("").intern();
				}
				tipTextSecond.setText(decodeText("").intern()+SplashActivity.accountName+decodeText("").intern()+users+ decodeText("").intern()+SplashActivity.userEmail+decodeText("").intern());
				tipTextSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				tipTextSecond.setTextColor(Color.rgb(0,166,255));
				ispText.setText(SplashActivity.ispName);
				ispText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				ispText.setTextColor(Color.rgb(0,166,255));
				bottomTextFirst.setText(SplashActivity.qqInfo);
				bottomTextFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				bottomTextFirst.setTextColor(Color.WHITE);
				if (SplashActivity.userType == 5) {
					tipTextSecond.setVisibility(View.GONE);
				}
				extraText = (TextView) view.findViewById(R.id.tv_webadmin);
				extraText.setText(decodeText("").intern()+WebAdmin.getAddress()+decodeText("").intern()+"");
				extraText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize*8/10);
				currentSource2 = decodeText("").intern()+SplashActivity.versionName;
				bottomTextSecond.setText(currentSource2);
				bottomTextSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize*8/10);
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
						finish();
						System.exit(0);
					}
				});
				secondButton.setOnClickListener(new View.OnClickListener() {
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
						initSettingView();
						exitPopup.dismiss();
					}
				});
				exitButton.requestFocus();
				exitPopup = new PopupWindow(view,getChannelRowHeight()*3/5, ViewGroup.LayoutParams.WRAP_CONTENT);
				exitPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				exitPopup.setFocusable(true);
				exitPopup.setOutsideTouchable(true);
				exitPopup.update();
				exitPopup.showAtLocation(videoView, Gravity.CENTER, 0, 0);
	}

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

	private void previousProgram() {
		// 前一个频道
				if (channelIndex > 0) {
					channelIndex --;
				} else {
					channelIndex = channelGroups.get(currentChannel).items.size()-1;
				}
				altProgramIndex = channelIndex;
				hideControls();
	}

	private void nextProgram() {
		// 后一个频道
				if (channelIndex < channelGroups.get(currentChannel).items.size()-1) {
					channelIndex ++;
				} else {
					channelIndex = 0;
				}
				altProgramIndex = channelIndex;
				hideControls();
	}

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




	private void fetchProgramInfo() {
		final String nowPlay = buildPlayUrl();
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

	private void showEpgPopup() {
		final String title = decodeText("").intern();
		final String description = decodeText("").intern();
		if (hideLogoRunnable != null) {
			handler.removeCallbacks(hideLogoRunnable);
		} else {
			hideLogoRunnable = new Runnable() {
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
		handler.postDelayed(hideLogoRunnable, 200);

		((TextView) findViewById(R.id.tv_current_program_name)).setText("");
		((TextView) findViewById(R.id.tv_current_program_time)).setText(title);
		((TextView) findViewById(R.id.tv_next_program_name)).setText("");
		((TextView) findViewById(R.id.tv_next_program_time)).setText(description);
		channelBarNumber.setText(channelGroups.get(currentChannel).items.get(channelIndex).id + "");
		channelBarName.setText(addImageSpans(channelGroups.get(currentChannel).items.get(channelIndex).name, true));
		positionText.setText(decodeText("").intern() + (currentSourcePos + 1) + decodeText("").intern() + urlList.size());
		bottomEpgView.setFocusable(false);
				try {
					bottomEpgView.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
				}
	}

	private String buildPlayUrl() {
		String conFN = "";
		try {
			conFN = SplashActivity.apiBaseUrl+decodeText("").intern();
			if (forceCurrentChannel){
				conFN = conFN.replace((String)decodeText("").intern(),(String)channelGroups.get(currentChannel).items.get(channelIndex).name.replaceAll((String)decodeText("").intern(),(String)""));
			} else {
				if (altGroupIndex == -1){
				conFN = conFN.replace((String)decodeText("").intern(),(String)channelGroups.get(currentChannel).items.get(channelIndex).name.replaceAll((String)decodeText("").intern(),(String)""));
				} else {
				conFN = conFN.replace((String)decodeText("").intern(),(String)channelGroups.get(altGroupIndex).items.get(altProgramIndex).name.replaceAll((String)decodeText("").intern(),(String)""));
				}
			}
		}catch(Exception e){
		}
		try {
			if (conFN.length() < 5){
				if (forceCurrentChannel)
				conFN =  decodeText("").intern()+channelGroups.get(currentChannel).items.get(channelIndex).name.replaceAll((String)decodeText("").intern(), (String)"");
				
				else if (altGroupIndex == -1)
				conFN =  decodeText("").intern()+channelGroups.get(currentChannel).items.get(channelIndex).name.replaceAll((String)decodeText("").intern(), (String)"");
				else 
				conFN =  decodeText("").intern()+channelGroups.get(altGroupIndex).items.get(altProgramIndex).name.replaceAll((String)decodeText("").intern(), (String)"");
			}
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
		return conFN;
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
		StringBuilder strb = new StringBuilder();
		Uri video = Uri.parse(parentUrl);

		strb.append(decodeText("").intern());

		strb.append(name);
		String url = strb.toString()+decodeText("").intern()+video.getLastPathSegment();

		strb.append(decodeText("").intern());
		strb.append(video.getHost());
		strb.append(decodeText("").intern());
		strb.append(video.getPort());
		strb.append(decodeText("").intern());

		String src = video.getLastPathSegment();
		int p = src.indexOf(decodeText("").intern());
		if(p != -1){
			strb.append(src.substring(0, p));
		}else{
			strb.append(src);
			url +=decodeText("").intern();
		}

		if (video.getQuery() != null) {
			strb.append(decodeText("").intern() + video.getQuery());
		}
		NetUtil.request(strb.toString());
		return url;
	}

	/**
	 * 添加频道到收藏夹
	 */
	private void addToFavorites(int i, int j) {
		favoriteList.add(new Favorite(i, j));
		channelGroups.get(0).items.add(channelGroups.get(i).items.get(j));
		favoriteList.save(this);
	}

	/**
	 * 延时发送消息11
	 */
	private void scheduleAutoHide(long millis) {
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
	 *            第一个参数为 true 时先调用 resetStatics()
	 */
	public static void initialize(Object... args) {
		favoriteList = new FavoriteStore(appContext);
		channelGroups = new SectionCache(appContext);
		channelGroups.parse();
		if(args.length>0 && (Boolean)args[0]){
			resetStatics();
		}
		channelGroups.addFavorites(favoriteList);
	}

	/**
	 * 检查url是否有效
	 */
	public static boolean isValidUrl(String url) {
		return Patterns.WEB_URL.matcher(url).matches();
	}

	/**
	 * 移除收藏夹频道
	 */
	private void removeFromFavorites(int i, int j) {
		if (channelGroups.get(groupIndex).name.equals(decodeText("").intern())) {
			favoriteList.removeByIndex(j);
		} else {
			favoriteList.removeEntry(i, j);
		}
		channelGroups.get(0).items.remove(channelGroups.get(i).items.get(j));
		favoriteList.save(this);
	}

	private void playUrl(String response) {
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

	private static void loadChannelList(String m3u, boolean showToast){
		if (showToast)
			initialize(false);
		int sections = 0, channels = 0;
		String[] m3uSections;
		m3uSections = m3u.split(decodeText(""));

		// new channel ids continue after the last channel already loaded
		int nextId = 0;
		for (int i = 0; i < channelGroups.size(); i++) {
			try {
				nextId = ((Section) channelGroups.get(i)).items
						.get(((Section) channelGroups.get(i)).items.size() - 1).id + 1;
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
					String kanalName = channelStrArr[0];
					String kanalUrl = channelStrArr[1].trim();
					ArrayList<String> channelUrls = new ArrayList<String>();
					if (kanalUrl.contains(decodeText(""))) {
						String[] urls = kanalUrl.split(decodeText(""));
						for (String url : urls) {
							channelUrls.add(url);
						}
					} else {
						channelUrls.add(kanalUrl);
					}

					channel.id = nextId;
					channel.name = kanalName;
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
	private SpannableString addImageSpans(String channelName, boolean isKanallBar){
		SpannableString ret1 = new SpannableString(channelName);
		SpannableString ret = new SpannableString(channelName);
		int index1, index2;
		ImageSpan[] imageSpans = new ImageSpan[20];
		int imageSpansIndex = 0;
		try {
			index2 = 0;
			while (channelName.indexOf(decodeText(""), index2) >= 0) {
				index1 = channelName.indexOf(decodeText(""), index2);
				index2 = channelName
						.indexOf(decodeText(""), index2) + 1;
				String imageName = channelName.substring(index1 + 7, index2 - 1);
				Bitmap addImage = BitmapFactory.decodeFile(cacheDir + imageName + decodeText(""));
				BitmapDrawable bd = new BitmapDrawable(addImage);
				if (!isKanallBar)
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
	private void scheduleHide(int millis){
		if (null != controlRunnable)
			handler.removeCallbacks(controlRunnable);
		else 
			controlRunnable =  new Runnable() {
			@Override
			public void run() {
				if (!isBusy && urlList.size() != 1)
					nextUrl();
				else 
					nextProgram();
			}
		};
		handler.postDelayed(controlRunnable, millis);
	}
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
            int selectedIndex = jsonObject.getInteger(decodeText(""));
            if (selectedIndex < 1)
                selectedIndex = 0;
            if (selectedIndex > jsonObject.getJSONArray(decodeText("")).size() - 1)
                selectedIndex = jsonObject.getJSONArray(decodeText("")).size() - 1;
			currentProgramName = jsonArray.getJSONObject(selectedIndex).getString(decodeText(""));
			currentProgramTime = jsonArray.getJSONObject(selectedIndex).getString(decodeText(""));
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
	private void applyScreenScale(int scale){
		if (videoView.getVisibility() == View.VISIBLE){
			videoView.setScreenScale(scale);
			videoView.setVideoHeight(getPopupHeight());
		} else xVideoView.setDisplayMode(scale, mediaPlayer);
	}

	private void showSettingPage(int favIndex) {
        final int listIndex = favIndex;
        TextHolder channelSelection = new TextHolder(decodeText("").intern());
        TextHolder decoder = new TextHolder(decodeText("").intern());
        decoder.entries.add(decodeText("").intern());
        decoder.entries.add(decodeText("").intern());
        decoder.entries.add(decodeText("").intern());
        TextHolder errorToleranceHolder = new TextHolder(decodeText("").intern());
        errorToleranceHolder.entries.add(decodeText("").intern());
        errorToleranceHolder.entries.add(decodeText("").intern());
        errorToleranceHolder.entries.add(decodeText("").intern());
        errorToleranceHolder.entries.add(decodeText("").intern());
        TextHolder serverHolder = new TextHolder(decodeText("").intern());
        serverHolder.entries.addAll(SplashActivity.serverList);
        TextHolder channelSel = new TextHolder(decodeText("").intern());
        channelSel.entries.add(decodeText("").intern());
        channelSel.entries.add(decodeText("").intern());
        channelSel.entries.add(decodeText("").intern());
        channelSel.entries.add(decodeText("").intern());
        channelSel.entries.add(decodeText("").intern());
        channelSel.entries.add(decodeText("").intern());
        TextHolder holder = new TextHolder(decodeText("").intern());
        holder.entries.add(decodeText("").intern());
        holder.entries.add(decodeText("").intern());
        TextHolder savedFlagHolder = new TextHolder(decodeText("").intern());
        savedFlagHolder.entries.add(decodeText("").intern());
        savedFlagHolder.entries.add(decodeText("").intern());
		TextHolder temp = new TextHolder(decodeText("").intern());
		temp.entries.add(decodeText("").intern());
		temp.entries.add(decodeText("").intern());
		temp.entries.add(decodeText("").intern());
		temp.entries.add(decodeText("").intern());
		TextHolder sectionHolder = new TextHolder(decodeText("").intern());
		TextHolder flagZHolder = new TextHolder(decodeText("").intern());
		flagZHolder.entries.add(decodeText("").intern());
		flagZHolder.entries.add(decodeText("").intern());
		TextHolder rotateHolder = new TextHolder(decodeText("").intern());
		rotateHolder.entries.add(decodeText("").intern());
		rotateHolder.entries.add(decodeText("").intern());
		TextHolder clockHolder = new TextHolder(decodeText("").intern());
		clockHolder.entries.add(decodeText("").intern());
		clockHolder.entries.add(decodeText("").intern());
		TextHolder subH1 = new TextHolder(decodeText("").intern());
		subH1.entries.add(decodeText("").intern());
		subH1.entries.add(decodeText("").intern());
		subH1.entries.add(decodeText("").intern());
		subH1.entries.add(decodeText("").intern());
		subH1.entries.add(decodeText("").intern());
		subH1.entries.add(decodeText("").intern());
		subH1.entries.add(decodeText("").intern());
		subH1.entries.add(decodeText("").intern());
		subH1.entries.add(decodeText("").intern());
		subH1.entries.add(decodeText("").intern());
		sectionHolder.entries.addAll(SectionCache.names);
		TextHolder addressHolder = new TextHolder(decodeText("").intern());
		addressHolder.entries.add(decodeText("").intern());
		addressHolder.entries.add(decodeText("").intern());
        try {
        	for(int i = 0; i < urlList.size(); i++)
        		channelSelection.entries.add(decodeText("").intern() + (i+1));
        } catch(Exception e) { com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        channelItems = new ArrayList<TextHolder>(20);
        channelItems.add(channelSelection);
        channelItems.add(decoder);
        channelItems.add(subH1);
        channelItems.add(errorToleranceHolder);
        channelItems.add(serverHolder);
        channelItems.add(channelSel);
        channelItems.add(holder);
        channelItems.add(savedFlagHolder);
        channelItems.add(sectionHolder);
        channelItems.add(temp);
        channelItems.add(flagZHolder);
        channelItems.add(rotateHolder);
        channelItems.add(clockHolder);
        channelItems.add(addressHolder);
        ArrayList<String> channelSettings = channelItems.get(listIndex).entries;
		mainList2 = (ListView) menuView.findViewById(R.id.lv_setting_right);
		EpgMenu.textSize = textSize;
		epgAdapter = new EpgMenu(this, channelSettings, 0);
		mainList2.setAdapter(epgAdapter);
		switch (favIndex) {
        case 0:
            epgAdapter.setSelectedIndex(currentSourcePos);
            break;
        case 1:
            epgAdapter.setSelectedIndex(selectedIndex);
            break;
        case 2:
            epgAdapter.setSelectedIndex(countC);
            break;
        case 3:
            epgAdapter.setSelectedIndex(errorCount);
            break;
        case 4:
            epgAdapter.setSelectedIndex(channelItems.get(listIndex).entries.indexOf(currentTitle));
            break;
        case 5:
            epgAdapter.setSelectedIndex(bufferTimeoutMs/5000-1);
            break;
        case 6:
            epgAdapter.setSelectedIndex((rememberPosition==true)?0:1);
            break;
        case 7:
            epgAdapter.setSelectedIndex((showNetSpeed==true)?0:1);
            break;
        case 10:
            epgAdapter.setSelectedIndex((reverseChannelOrder==true)?0:1);
            break;
        case 11:
            epgAdapter.setSelectedIndex((autoRotate==true)?0:1);
            break;
        case 12:
            epgAdapter.setSelectedIndex((autoHide==true)?0:1);
            break;
        default:
            break;
        }
		mainList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
		    	switch (listIndex) {
		        case 0:
		            if (urlList.size() != 1) {
		                if (i < urlList.size() || i > 0) {
		                    currentSourcePos = i;
		                }

		                menuPopup.dismiss();
		                try {
		                    playCurrent();
		                } catch (Exception e) {
		                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		                }
		            }
		            break;
		        case 1:
		            selectedIndex = i;
		            refreshEpg();
		            settings.putInt(decodeText("").intern(), selectedIndex);
		            epgAdapter.setSelectedIndex(selectedIndex);
		            break;
		        case 2:
		            countC = i;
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
		            settings.putInt(decodeText("").intern(), countC);
		            epgAdapter.setSelectedIndex(countC);
		            break;
		        case 3:
		            errorCount = i;
		            applyScreenScale(i);
		            settings.putInt(decodeText("").intern(), errorCount);
		            epgAdapter.setSelectedIndex(errorCount);
		            break;
		        case 4:
		            currentTitle = channelItems.get(listIndex).entries.get(i);
		            settings.putString(decodeText("").intern(), currentTitle);
		            epgAdapter.setSelectedIndex(channelItems.get(listIndex).entries.indexOf(currentTitle));
		            SplashActivity.selectedServer = currentTitle;
		            startQuietUpdateCheck();
		            menuPopup.dismiss();
		            break;
		        case 5:
		        	bufferTimeoutMs = (i+1)*5000;
		            settings.putInt(decodeText("").intern(), bufferTimeoutMs);
		            epgAdapter.setSelectedIndex(bufferTimeoutMs/5000-1);
		            break;
		        case 6:
		        	rememberPosition = (i==0);
		            settings.putBoolean(decodeText("").intern(), rememberPosition);
		            epgAdapter.setSelectedIndex((rememberPosition==true)?0:1);
		            break;
		        case 7:
		        	showNetSpeed = (i==0);
		            settings.putBoolean(decodeText("").intern(), showNetSpeed);
		            epgAdapter.setSelectedIndex((showNetSpeed==true)?0:1);
		            break;
		        case 8:
		            String str = decodeText("").intern() + SectionCache.names.get(i);
		            boolean saved = !settings.getBoolean(str);

		            settings.putBoolean(str, saved);
		            epgAdapter.notifyDataSetChanged();
		            Toast.makeText(getApplicationContext(), decodeText("").intern(), Toast.LENGTH_SHORT).show();
		            PlayerActivity.initialize(new Object[]{Boolean.valueOf(true)});
		            break;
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
		            epgAdapter.setSelectedIndex((reverseChannelOrder==true)?0:1);
		            break;
		        case 11:
		        	autoRotate = (i==0);
		            settings.putBoolean(decodeText("").intern(), autoRotate);
		            epgAdapter.setSelectedIndex((autoRotate==true)?0:1);
		            break;
		        case 12:
		        	autoHide = (i==0);
		        	if(autoHide) 
		        			clock.setVisibility(View.INVISIBLE); 
		        	else 
		        		clock.setVisibility(View.VISIBLE);
		        	settings.putBoolean(decodeText("").intern(), autoHide);
		            epgAdapter.setSelectedIndex((autoHide==true)?0:1);
		            break;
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
	
	private void rescheduleTask(final int delay) {
        if (hideChannelListTask != null) {
            handler.removeCallbacks(hideChannelListTask);
            handler.postDelayed(hideChannelListTask, delay);
        }
	}
	
	private static void resetStatics() {
	    loadChannelList(SplashActivity.channelListUrl, false);
	}
	
	/**
	 * Switch to the specified channel number
	 * @param channelNum the channel number to switch to
	 */
	private void switchChannel(int channelNum) {
	    channelNumberText.setVisibility(View.INVISIBLE);
	    digitCount = 0;
        digitValue = 0;
	   
        if (channelNum < 1 || channelNum > channelGroups.getLastId()) {
            return;
        }
        
        HashMap ch = channelGroups.findItemPosition(channelNum);
        try {
            if (channelGroups.size() <= ((Integer) ch.get(decodeText("").intern())).intValue()) {
                return;
            }
            if (!((Section) channelGroups.get((Integer) ch.get(decodeText("").intern()))).subtitle.isEmpty()
                    && !((Section) channelGroups.get((Integer) ch.get(decodeText("").intern()))).expanded) {
                return;
            }
        } catch (Exception e) {}
        currentChannel = (Integer) ch.get(decodeText("").intern());
        savedGroupIndex = (Integer) ch.get(decodeText("").intern());
        channelIndex = (Integer) ch.get(decodeText("").intern());
        hideControls();
    }

	private void registerActionReceiver() {
		networkReceiver = new ActionReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(decodeText("").intern());
		registerReceiver(networkReceiver, filter);
	}

	private void postMessage(int what) {
		Message message = new Message();
		message.what = what;
		handler.sendMessage(message);
	}

	private void runStartupTask() {
		com.tasks.StartupTask update = new com.tasks.StartupTask();
		update.execute();
	}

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
        if (speed_mon == null) {
            speed_mon = new Runnable() {
                private long lastRxBytes = 0L;

                {
                    lastRxBytes = TrafficStats.getTotalRxBytes();
                }

                public void run() {
                    rxBytesPerSecond = (TrafficStats.getTotalRxBytes() - lastRxBytes);
                    lastRxBytes = TrafficStats.getTotalRxBytes();
                    long k = rxBytesPerSecond / 1024L;
                    if (countC > 0) {
                        if (k < minSpeedKb) {
                            counterPoll++;
                        } else {
                            counterPoll = 0;
                        }
                        if (counterPoll > maxSlowTicks) {
                            playCurrent();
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
        if (channelListPopup.isShowing()) {
            savedChannelIndex = channelIndex;
            savedGroupIndex = currentChannel;
        } else {
            currentChannel = savedGroupIndex;
            savedChannelIndex = channelIndex;
        }
        if (mediaController == null) {
            mediaController = new MediaController(this);
            mediaController.hide();
        }
        currentSourcePos = settings.getSourceIndex(getCurrentUrl());
        try {
            playCurrent();
        } catch (final Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    private void playCurrent() {
        needsSignature = false;
        try {
            if (channelGroups.size() <= currentChannel
                    || !(channelGroups.get(currentChannel)).subtitle.isEmpty()
                    && !(channelGroups.get(currentChannel)).expanded) {
                return;
            }
        } catch (Exception e) {
        }

        urlList = new ArrayList<>();
        if (channelGroups.size() >= 2) {
            if (currentChannel >= channelGroups.size()) {
                currentChannel = 1;
            }
            if ((channelGroups.get(currentChannel)).items.size() == 0) {
                return;
            }
            if (channelIndex >= (channelGroups.get(currentChannel)).items.size()) {
                channelIndex = 0;
            }
            if ((channelGroups.get(currentChannel)).items.get(channelIndex).urls.size() == 0) {
                return;
            }
            if (currentSourcePos >= (channelGroups.get(currentChannel)).items.get(channelIndex).urls.size()) {
                currentSourcePos = 0;
            }
            if (controlRunnable != null) {
                handler.removeCallbacks(controlRunnable);
            }
            urlList = (channelGroups.get(currentChannel)).items.get(channelIndex).urls;
            if (urlList.size() == 0) {
                return;
            }
            if (currentSourcePos >= urlList.size()) {
                currentSourcePos = 0;
            }
            sourceUrl = urlList.get(currentSourcePos);
            if (SplashActivity.slowChannelKeys.contains(getChannelKey())) {
                BisPlaying = true;
                scheduleHide(30000);
            } else {
                BisPlaying = false;
                if (bufferTimeoutMs < 5000) {
                    bufferTimeoutMs = 5000;
                }
                if (sourceUrl.toLowerCase().startsWith(decodeText("").intern())
                        || sourceUrl.startsWith(decodeText("").intern())
                        || sourceUrl.startsWith(decodeText("").intern())) {
                    scheduleHide(bufferTimeoutMs + (20 * 1000));
                } else {
                    scheduleHide(bufferTimeoutMs);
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
            saveSettings();
            if (sourceUrl.startsWith(decodeText("").intern())) {
                TVCore.get().start(sourceUrl);
                postMessage(27);
                postMessage(14);
            } else if (sourceUrl.startsWith(decodeText("").intern())) {
                currentUrl = mpcPlayer.getUrl(sourceUrl);
                loadChannel();
            } else if (sourceUrl.startsWith(decodeText("").intern())) {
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
            prefix = decodeText("").intern();
            macId = settings.getName();
            currentUrl = sourceUrl.replace(decodeText("").intern(), SplashActivity.serverUrl + decodeText("").intern());

            try {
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

    private void refreshEpg() {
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

    private String getCurrentUrl() {
        String res = "";
        try {
            if (currentChannel < channelGroups.size()
                    && channelIndex < (channelGroups.get(currentChannel)).items.size()) {
                res = (channelGroups.get(currentChannel)).items.get(channelIndex).name;
            }
        } catch (Exception e) {
        }
        return res;
    }

    private String getChannelKey() {
        return (channelGroups.get(currentChannel)).name;
    }

    private void loadPreferences() {
        SharedPreferences settings = getSharedPreferences(decodeText("").intern(), Context.MODE_PRIVATE);

        currentChannel = settings.getInt(decodeText("").intern(), 1);
        channelIndex = settings.getInt(decodeText("").intern(), 0);
        savedGroupIndex = settings.getInt(decodeText("").intern(), 1);
        savedChannelIndex = settings.getInt(decodeText("").intern(), 1);
        selectedIndex = settings.getInt(decodeText("").intern(), SplashActivity.defaultPlayer);
        rememberPosition = settings.getBoolean(decodeText("").intern(), false);
        errorCount = settings.getInt(decodeText("").intern(), 0);
        isD = settings.getBoolean(decodeText("").intern(), false);
        reverseChannelOrder = settings.getBoolean(decodeText("").intern(), false);
        autoRotate = settings.getBoolean(decodeText("").intern(), true);
        autoHide = settings.getBoolean(decodeText("").intern(), true);
        customUrl = settings.getString(decodeText("").intern(), customUrl);
        countC = settings.getInt(decodeText("").intern(), 0);
        bufferTimeoutMs = settings.getInt(decodeText("").intern(), SplashActivity.defaultTimeout);
        showNetSpeed = settings.getBoolean(decodeText("").intern(), true);
        textSize = defaultTick;
        currentTitle = this.settings.getString(decodeText("").intern(), SplashActivity.defaultOption);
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
        settings.save();
        Toast.makeText(getApplicationContext(), decodeText("").intern(), Toast.LENGTH_LONG).show();
    }

    private void showUrlInputDialog() {
        final EditText et = new EditText(this);
        try {
            et.setText(customUrl);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        et.setSingleLine();

        AlertDialog.Builder dia = new AlertDialog.Builder(this);
        dia.setTitle(decodeText("").intern()).setView(et);
        dia.setPositiveButton(decodeText("").intern(), new DialogInterface.OnClickListener() {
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
                String inputUrl = et.getText().toString();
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


    private void showInfoDialog() {
        TextView tv_info = new TextView(this);
        tv_info.setText(decodeText("").intern());
        tv_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv_info.setGravity(Gravity.CENTER);
        tv_info.setPadding(10, 10, 10, 10);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(decodeText("").intern()).setView(tv_info);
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
        checker.signingKey = SplashActivity.signingKey;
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
        int selectedIndex = -1;
        if (currentChannel == groupIndex) {
            selectedIndex = channelIndex;
        }
        try {
            //当前位移是否记忆组，选中分组位移不为0
            if (savedGroupIndex != 0 && rememberPosition) {
                if (channelAdapter == null) {
                    channelAdapter = new ChannelAdapter(this, channelGroups.get(savedGroupIndex).items, selectedIndex);
                    if (!channelGroups.get(groupIndex).subtitle.isEmpty() && !channelGroups.get(groupIndex).expanded) {
                        if (channelAdapter != null) {
                            channelAdapter.resetItems();
                        }
                        channelAdapter.notifyDataSetChanged();
                    }
                } else {
                    channelAdapter.items = channelGroups.get(savedGroupIndex).items;
                    channelAdapter.notifyDataSetChanged();
                    if (!channelGroups.get(groupIndex).subtitle.isEmpty() && !channelGroups.get(groupIndex).expanded) {
                        if (channelAdapter != null) {
                            channelAdapter.resetItems();
                        }
                        channelAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (channelAdapter == null) {
                    channelAdapter = new ChannelAdapter(this, channelGroups.get(PlayerActivity.groupIndex).items, selectedIndex);
                    if (!channelGroups.get(groupIndex).subtitle.isEmpty() && !channelGroups.get(groupIndex).expanded) {
                        if (channelAdapter != null) {
                            channelAdapter.resetItems();
                        }
                        channelAdapter.notifyDataSetChanged();
                    }
                } else {
                    channelAdapter.items = channelGroups.get(PlayerActivity.groupIndex).items;
                    channelAdapter.notifyDataSetChanged();
                    if (!channelGroups.get(groupIndex).subtitle.isEmpty() && !channelGroups.get(groupIndex).expanded) {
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

        categoryListView.playingIndex = selectedIndex;
        categoryListView.setAdapter(channelAdapter);
        bindChannelListener();

        if (rememberPosition) {
            if (savedChannelIndex != 0) {
                categoryListView.setSelectedPosition(savedChannelIndex);
            } else {
                categoryListView.setSelectedPosition(selectedIndex);
            }
        } else {
            categoryListView.setSelectedPosition(0);
        }

    }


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

    public void setEpgLoading(boolean isLoading) {
        if (isLoading) {
            hideEpgArrow();
        } else {
            nextChannel();
        }
        channelListView.findViewById(R.id.pb_epg_loading).setVisibility(View.INVISIBLE);
        channelListView.findViewById(R.id.tv_epg_description).setVisibility(View.INVISIBLE);
    }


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
        checker.signingKey = SplashActivity.signingKey;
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
        controlPanel = new ControlPanel(PlayerActivity.this, jsonObject, displayMode);

        try {
            int descriptionDisplay = jsonObject.getInteger(decodeText("").intern());
            if (descriptionDisplay < 1) {
                descriptionDisplay = 0;
            }
            if (descriptionDisplay > jsonObject.getJSONArray(decodeText("").intern()).size() - 1) {
                descriptionDisplay = jsonObject.getJSONArray(decodeText("").intern()).size() - 1;
            }
            displayMode = descriptionDisplay;
            controlPanel.setCurrentIndex(displayMode);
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
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            categoryListView.requestFocus();
                            break;
                        default:
                            break;
                    }
                }
                return true;
            }

            @Override
            public void onItemFocusChanged(View view, boolean hasFocus, int position) {
                displayMode = position;

                if (hasFocus) {
                    setEpgLoading(true);
                }

                rescheduleTask(10 * 1000);
            }
        });
        epgList.setSelectedPosition(displayMode);
        epgList.requestFocus();
        setEpgLoading(true);

    }


    //用户更改收藏
    protected boolean onDirectionKey(int position) {
        if (channelGroups.get(groupIndex).items.size() > position) {
            if (!favoriteList.isFavorite(groupIndex, position) && !channelGroups.get(groupIndex).name.equals(decodeText("").intern())) {
                addToFavorites(groupIndex, position);
                Toast.makeText(getApplicationContext(), decodeText("").intern(), Toast.LENGTH_SHORT).show();
                return true;
            } else {
                removeFromFavorites(groupIndex, position);
                Toast.makeText(getApplicationContext(), decodeText("").intern(), Toast.LENGTH_SHORT).show();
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
                altProgramIndex = channelIndex;
                selectChannel(position);
                suppressSelect = false;
            }

            @Override
            public void onItemStateChanged(ChannelAdapter.ChannelViewHolder viewHolder, View v, boolean hasFocus, int position) {
                try {
                    ((TextView) classificationView.findViewById(R.id.tv_classification)).setTextColor(appContext.getResources().getColorStateList(R.color.lightblue));
                } catch (Exception e) {
                }

                if (hasFocus) {
                    altProgramIndex = position;
                    ((TextView) v.findViewById(R.id.tv_channel_name)).setTextColor(appContext.getResources().getColorStateList(R.color.lightwhite));
                    setEpgLoading(false);
                    clearEpg();
                } else {
                    ((TextView) v.findViewById(R.id.tv_channel_name)).setTextColor(appContext.getResources().getColorStateList(R.color.epg));

                    if (channelIndex == position && epgList.isFocused()) {
                        ((TextView) viewHolder.itemView.findViewById(R.id.tv_channel_name)).setTextColor(appContext.getResources().getColorStateList(R.color.lightblue));
                    }
                    categoryListView.setFocusable(false);
                }


                if (!suppressSelect) {
                    channelIndex = position;
                }
                rescheduleTask(10 * 1000);
            }

            @Override
            public Boolean onItemLongClick(ChannelAdapter.ChannelViewHolder viewHolder, View v, int position) {
                if (onDirectionKey(position)) {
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
                            loadPlayUrl();
                            break;
                        case KeyEvent.KEYCODE_MENU:
                            //菜单键切换收藏
                            if (onDirectionKey(position)) {
                                viewHolder.itemView.findViewById(R.id.iv_flavor).setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.itemView.findViewById(R.id.iv_flavor).setVisibility(View.INVISIBLE);
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            int position2 = position + 2;
                            try {
                                if (position2 > channelAdapter.getItemCount()) {
                                    categoryListView.jumpTo(0);
                                }
                            } catch (Exception e) {
                                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            }

                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (position - 1 < 0) {
                                try {
                                    categoryListView.jumpTo(channelAdapter.getItemCount() - 1);
                                } catch (Exception e) {
                                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                                }
                            }
                            break;
                        default:
                            break;
                    }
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
                    currentChannel = savedGroupIndex;
                } else {
                    currentChannel = groupIndex;
                }

                currentSourcePos = settings.getInt(getCurrentUrl());
                hideControls();
                channelListPopup.dismiss();
            }

        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);

        }
    }

    public void nextChannel() {
        channelListView.findViewById(R.id.tv_arrow).setVisibility(View.VISIBLE);
        channelListView.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
    }

    public void hideEpgArrow() {
        channelListView.findViewById(R.id.tv_arrow).setVisibility(View.INVISIBLE);
        channelListView.findViewById(R.id.iv_arrow).setVisibility(View.INVISIBLE);
    }

    public void clearEpg() {
        epgList.setAdapter(null);
        epgList.removeAllViews();
        channelListView.findViewById(R.id.vg_epg).setVisibility(View.INVISIBLE);
    }

    public void loadPlayUrl()
    {
        final String urlString = buildPlayUrl();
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
                requestPermissions(permissions, 1);

                Toast.makeText(this.getApplicationContext(), decodeText("").intern(), Toast.LENGTH_LONG).show();
            }
        }
        setContentView(R.layout.activity_main);
        appContext = this;
        defaultTick = getChannelRowHeight() / 42;
        initialize(true);
        initBottomViews();
        initViews();
        loadPreferences();
        repTimerTask();
        startTimers();
        ViewGroup.LayoutParams params1 = loadingProgressBar.getLayoutParams();
        params1.width = defaultTick * 13;
        loadingProgressBar.setLayoutParams(params1);
        runNetworkCheck();
        bindPlayerServices();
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
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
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
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e2);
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
        timer.cancel();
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
        postMessage(15, currentUrl);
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
