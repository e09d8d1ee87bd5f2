package com.solnoro.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.nagasoft.player.UrlChanged;
import com.setting.MySettings;
import com.view.EzChannelListView;
import com.view.IJKVideoView;
import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
    MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, GestureDetector.OnGestureListener,
    UrlChanged, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {

    private View classificationView,channelListView;               //分类View和列表View
    public static SectionCache channelGroups;                            //频道分组信息
    protected Runnable hideSettingTask;                                  //隐藏任务集
    private Runnable hideChannelListAfterDelayTask;
    protected int epgVisibility = View.GONE, currentTab = 0;

    private ChannelAdapter channelAdapter;                               //频道列表Adapter
    private EzChannelListView categoryListView, epgList;                 //频道列表View和节目单列表View
    private ControlPanel controlPanel;                                   //节目单Adapter

    private PopupWindow channelListPopup, menuPopup;                     //弹出列表和弹出菜单
    private TextView sourceInfoText;
    private int textSize = 15;

    public static FavoriteStore favoriteList;                       //收藏列表
    private boolean rememberPosition = false;                     //是否记忆频道组和频道位置开关

    public static int selectedIndex, currentChannel = 0, groupIndex, displayMode;        //播放列表Index, 当前分组位移, 节目单位移
    private String currentTitle;

    private IJKVideoView videoView;
    private boolean active = false, enabled;

    private int channelIndex = 0,currentSourcePos = 0;      //当前频道索引,

    private MySettings settings = new MySettings(PlayerActivity.this);   //设置数据缓存
    private int savedGroupIndex = 0, savedChannelIndex = 0;                    //上次选中频道组、频道位移

    private int errorCount;
    private boolean autoRotate = true, autoHide = true;
    private int altProgramIndex = -1;
    private ArrayList<String> urlList;

    static int count = 0;
    public static String currentUrl;
    public static String customUrl = "";      //自定义播放列表地址
    String cacheDir = Environment.getExternalStorageDirectory().getPath() + (decodeString("").intern() + SplashActivity.token + decodeString("").intern());
    public static Context appContext;


    private void showUrlInputDialog() {
        final EditText et = new EditText(this);
        try {
            et.setText(customUrl);
        } catch (Exception e) {
            com.b.a.a.a.a.a.a_2.a(e);
        }
        et.setSingleLine();

        AlertDialog.Builder dia = new AlertDialog.Builder(this);
        dia.setTitle(decodeString("").intern()).setView(et);
        dia.setPositiveButton(decodeString("").intern(), new DialogInterface.OnClickListener() {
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
                    public void onResult(String result) {
                        Looper.prepare();
                        if (toastResult) {
                            int channelCount = NetworkUtils.loadEntries(result);
                            Log.v(decodeResult("").intern(), "" + channelCount);
                            Toast.makeText(appContext, decodeResult("").intern() + channelCount + decodeResult("").intern(), Toast.LENGTH_LONG).show();
                        } else {
                            loadChannelList(result, true);
                        }
                        Looper.loop();

                    }
                    @Override
                    public void onError(Exception exception) {
                        com.b.a.a.a.a.a.a_2.a(exception);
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
        tv_info.setText(decodeString("").intern());
        tv_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv_info.setGravity(Gravity.CENTER);
        tv_info.setPadding(10, 10, 10, 10);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(decodeString("").intern()).setView(tv_info);
        builder.setNegativeButton(decodeString("").intern(), new DialogInterface.OnClickListener() {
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
        }).setPositiveButton(decodeString("").intern(), new DialogInterface.OnClickListener() {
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
                        channelAdapter.refresh();
                    }
                } else {
                    channelAdapter.items = channelGroups.get(savedGroupIndex).items;
                    channelAdapter.refresh();
                    if (!channelGroups.get(groupIndex).subtitle.isEmpty() && !channelGroups.get(groupIndex).expanded) {
                        if (channelAdapter != null) {
                            channelAdapter.resetItems();
                        }
                        channelAdapter.refresh();
                    }
                }
            } else {
                if (channelAdapter == null) {
                    channelAdapter = new ChannelAdapter(this, channelGroups.get(PlayerActivity.groupIndex).items, selectedIndex);
                    if (!channelGroups.get(groupIndex).subtitle.isEmpty() && !channelGroups.get(groupIndex).expanded) {
                        if (channelAdapter != null) {
                            channelAdapter.resetItems();
                        }
                        channelAdapter.refresh();
                    }
                } else {
                    channelAdapter.items = channelGroups.get(PlayerActivity.groupIndex).items;
                    channelAdapter.refresh();
                    if (!channelGroups.get(groupIndex).subtitle.isEmpty() && !channelGroups.get(groupIndex).expanded) {
                        if (channelAdapter != null) {
                            channelAdapter.resetItems();
                        }
                        channelAdapter.refresh();
                    }
                }
            }

        } catch (Exception e) {
            com.b.a.a.a.a.a.a_2.a(e);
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
        com.a.a.e jsonObject = com.a.a.e.b(url);
        controlPanel = new ControlPanel(PlayerActivity.this, jsonObject, displayMode);

        try {
            int descriptionDisplay = jsonObject.e(decodeString("").intern());
            if (descriptionDisplay < 1) {
                descriptionDisplay = 0;
            }
            if (descriptionDisplay > jsonObject.d(decodeString("").intern()).size()) {
                descriptionDisplay = jsonObject.d(decodeString("").intern()).size();
            }
            displayMode = descriptionDisplay;
            controlPanel.setCurrentIndex(displayMode);
        } catch (Exception e) {
            com.b.a.a.a.a.a.a_2.a(e);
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
            public void onItemClick(View view, int position, com.a.a.b_2 items) {
                try {
                    Log.v(decodeEpg("").intern(), items.a(position).f(decodeEpg("").intern()));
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
            if (!favoriteList.contains(groupIndex, position) && !channelGroups.get(groupIndex).name.equals(decodeString("").intern())) {
                addToFavorites(groupIndex, position);
                Toast.makeText(getApplicationContext(), decodeString("").intern(), Toast.LENGTH_SHORT).show();
                return true;
            } else {
                removeFromFavorites(groupIndex, position);
                Toast.makeText(getApplicationContext(), decodeString("").intern(), Toast.LENGTH_SHORT).show();
                if (channelGroups.get(groupIndex).name.equals(decodeString("").intern())) {
                    try {
                        channelAdapter.removeItem(position);
                        channelAdapter.refreshRange(position, channelAdapter.itemCount());
                    } catch (Exception e) {
                        com.b.a.a.a.a.a.a_2.a(e);
                    }
                }
                return false;
            }
        }
        return false;
    }

    public void bindChannelListener() {
        channelAdapter.setItemEventListener(new ItemEventListener() {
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
                        ((TextView) viewHolder.rootView.findViewById(R.id.tv_channel_name)).setTextColor(appContext.getResources().getColorStateList(R.color.lightblue));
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
                    viewHolder.rootView.findViewById(R.id.iv_flavor).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rootView.findViewById(R.id.iv_flavor).setVisibility(View.INVISIBLE);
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
                                viewHolder.rootView.findViewById(R.id.iv_flavor).setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.rootView.findViewById(R.id.iv_flavor).setVisibility(View.INVISIBLE);
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            int position2 = position + 2;
                            try {
                                if (position2 > channelGroups.get(currentChannel).items.size()) {
                                    categoryListView.jumpTo(0);
                                }
                            } catch (Exception e) {
                                com.b.a.a.a.a.a.a_2.a(e);
                            }

                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (position - 1 < 0) {
                                try {
                                    categoryListView.jumpTo(channelGroups.get(currentChannel).items.size());
                                } catch (Exception e) {
                                    com.b.a.a.a.a.a.a_2.a(e);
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
            com.b.a.a.a.a.a.a_2.a(e);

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
}
