package com.solnoro.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.common.runtime.desugar.compat.exception.util.ErrorReporter;
import com.json.parser.JsonParser;
import com.nagasoft.player.UrlChanged;
import com.nagasoft.player.VJPlayer;
import com.setting.MySettings;
import com.view.IJKVideoView;
import com.view.MarqueeTextView;
import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerActivity extends Activity implements  IMediaPlayer.OnCompletionListener,
		IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnPreparedListener, GestureDetector.OnGestureListener, UrlChanged {

	public static Context appContext;
	private IJKVideoView videoView;
	public static SectionCache channelGroups;//源数据
	public static FavoriteStore favoriteList;//收藏数据
	public static String currentUrl;//当前播放URL
	public static int groupIndex;//频道分组索引
	public static int currentChannel = 0;//当前频道分组索引
	public static int selectedIndex;//选中焦点索引
	static int counter = 0;
	private int channelIndex = 0;//节目频道索引
	private int currentSourcePos = 0;//当前播放源索引
	private int bufferTimeoutMs;
	private int retryCount;
	private boolean isPlaying;
	private MediaController mediaController;//自带控制器
	private ActionReceiver networkReceiver;//广播接收对象
	private MySettings settings = new MySettings(this);// 配置参数工具类
	private VJPlayer vjPlayer;
	private ArrayList<String> urlList;
	private long lastBackTime = 0;
	private int altGroupIndex = -1;//临时频道分组点击数据
	private int altProgramIndex = -1;//临时节目点击数据
	private String currentTitle;
	private AlertDialog exitDialog;
	private View channelListView;
	private ChannelAdapter channelAdapter;
	private ProgramAdapter programAdapter;
	private PopupWindow channelListPopup;
	private MarqueeTextView channelBarNumber;
	private MarqueeTextView channelBarName;
	private TextView tipTextSecond, ispText, bottomTextFirst, bottomTextSecond;
	private Button exitButton, secondButton;
	private PopupWindow exitPopup;
	private Runnable hideLogoRunnable;
	private Runnable autoHideTask;
	private View bottomEpgView;
	private TextView positionText,extraText;
	private String currentSource2;
	protected Runnable hideSettingTask;
	String cacheDir = Environment.getExternalStorageDirectory().getPath()+decodeText("").intern()+SplashActivity.dataFolder+decodeText("").intern();
	private int textSize = 15;
	protected int epgVisibility = View.GONE;
	protected int bottomInset = View.GONE;
	private boolean forceCurrentChannel = false;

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
						ErrorReporter.printStackTrace(e);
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
						ErrorReporter.printStackTrace(e);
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
							if (JsonParser.parseObject(result).getInteger(decode("").intern()).intValue() == 200) {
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
					public void onError(Exception error) {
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
							if (JsonParser.parseObject(result).getInteger(decode("").intern()).intValue() == 200) {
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
					public void onError(Exception error) {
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
		channelBarNumber.setText(channelGroups.get(currentChannel).items.get(channelIndex).number + "");
		channelBarName.setText(addImageSpans(channelGroups.get(currentChannel).items.get(channelIndex).name, true));
		positionText.setText(decodeText("").intern() + (currentSourcePos + 1) + decodeText("").intern() + urlList.size());
		bottomEpgView.setFocusable(false);
				try {
					bottomEpgView.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					ErrorReporter.printStackTrace(e);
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
			ErrorReporter.printStackTrace(e);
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
		favoriteList.add(new FavoriteEntry(i, j));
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
					sendHandlerMessage(11);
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
}
