package com.solnoro.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.nagasoft.player.UrlChanged;
import com.view.ChannelListView;
import com.view.EzChannelListView;
import com.view.IJKVideoView;
import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerActivity extends Activity
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, GestureDetector.OnGestureListener, UrlChanged, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {

	public static Context appContext;
	public static int selectedIndex;
	public static SectionCache channelGroups;
	public static FavoriteStore favoriteList;
	public static int groupIndex;
	public static String currentUrl;
	public static int itemHeight;
	public static int currentChannel = 0;
	private int lastChannelIndex;
	private ArrayList<String> urlList;
	private String currentTitle;
	private AlertDialog exitDialog;
	private PopupWindow channelListPopup;
	private View channelListView;
	private ChannelMenu channelMenu;
	private ChannelAdapter channelAdapter;
	private EzChannelListView channelListView2;
	private EzChannelListView categoryListView;
	private EzChannelListView epgList;
	private View classificationView;
	private TextView settingTitle;
	private Runnable hideChannelListTask;
	private Runnable hideChannelListAfterDelayTask;
	private int bufferTimeoutMs;
	private View menuView;
	private ChannelListView menuListView;
	private ChannelMenu2 channelMenu2;
	private PopupWindow menuPopup;
	private ListView mainList;
	private ArrayList<TextHolder> channelItems;
	protected Runnable hideSettingTask;
	private IJKVideoView videoView;
	private boolean flagZ = false;
	private boolean autoHide = true;
	private int channelIndex = 0;
	private int currentSourcePos = 0;
	private int digitCount = 0;
	private int savedGroupIndex = 0;
	private int altGroupIndex = -1;
	private int altProgramIndex = -1;
	private int textSize = 15;
	protected int bottomInset = 8;
	protected int currentTab = 0;
	private boolean flagBB = false;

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
		this.settingTitle.setText(xiao4("").intern());
		this.settingTitle.setTextSize(0, (float)(textSize + 3));
		this.settingTitle.setVisibility(View.GONE);

		mainList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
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
                        com.b.a.a.a.a.a.a_2.a(var2);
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
		builder.setTitle(xiao4("").intern()).setView(input);
		builder.setPositiveButton(xiao4("").intern(), new DialogInterface.OnClickListener() {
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
				if (input.getText().toString().equals(((ChannelGroup) channelGroups.get(altGroupIndex)).subtitle)) {
					((ChannelGroup) channelGroups.get(altGroupIndex)).expanded = true;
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
			if (((ChannelGroup) channelGroups.get(groupIndex)).expanded || ((ChannelGroup) channelGroups.get(groupIndex)).subtitle.isEmpty()) {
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

                    if ((!((ChannelGroup) channelGroups.get(paramAnonymousInt)).subtitle
                            .isEmpty())
                            && (!((ChannelGroup) channelGroups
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
                            com.b.a.a.a.a.a.a_2.a(var36);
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
		WindowManager wm = (WindowManager) getSystemService(xiao4("").intern());
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
}
