package com.solnoro.test;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;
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
import com.setting.MySettings;
import java.util.ArrayList;
import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, GestureDetector.OnGestureListener, UrlChanged,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener {

	public static Context appContext;
	public static int selectedIndex;
	public static SectionCache channelGroups;
	public static PlaybackState playbackState;
	public static int playMode;
	public static String currentUrl;
	public static int currentChannel = 0;
	static int retryCount = 0;
	private int bufferTimeoutMs;
	private ArrayList<String> urlList;
	private String currentTitle;
	private ActionReceiver networkReceiver;
	private UiController uiController;
	private OrientationEventListener orientationListener;
	private ServiceConnection sc;
	private TextClock clock;
	private Runnable hideChannelListTask;
	private int digitCount;
	private int digitValue;
	private View contentView;
	private PopupWindow menuPopup;
	private TextView channelNumberText;
	private ListView mainList2;
	private ArrayList<TextHolder> cp;
	private EpgMenu channelAdapter;
	protected Runnable hideSettingTask;
	private boolean flagW;
	private int errorCount;
	private boolean flagY;
	private boolean flagZ = false;
	private boolean autoRotate = true;
	private boolean autoHide = true;
	private int countC = 0;
	private int channelIndex = 0;
	private int currentSourcePos = 0;
	private MySettings settings = new MySettings(this);
	private int lastChannelIndex = 0;
	private int maxVolumeLevel = 10;
	private int savedGroupIndex = 0;
	String cacheDir = Environment.getExternalStorageDirectory().getPath() + decode("").intern() + SplashActivity.appFolder
			+ decode("").intern();
	private int textSize = 15;
	private boolean savedFlagBq = true;
	protected int bottomInset = View.GONE;
	protected int epgVisibility = View.GONE;

	private void showSettingPage(int favIndex) {
        final int listIndex = favIndex;
        TextHolder channelSelection = new TextHolder(decode("").intern());
        TextHolder decoder = new TextHolder(decode("").intern());
        decoder.entries.add(decode("").intern());
        decoder.entries.add(decode("").intern());
        decoder.entries.add(decode("").intern());
        TextHolder errorToleranceHolder = new TextHolder(decode("").intern());
        errorToleranceHolder.entries.add(decode("").intern());
        errorToleranceHolder.entries.add(decode("").intern());
        errorToleranceHolder.entries.add(decode("").intern());
        errorToleranceHolder.entries.add(decode("").intern());
        TextHolder serverHolder = new TextHolder(decode("").intern());
        serverHolder.entries.addAll(SplashActivity.serverList);
        TextHolder channelSel = new TextHolder(decode("").intern());
        channelSel.entries.add(decode("").intern());
        channelSel.entries.add(decode("").intern());
        channelSel.entries.add(decode("").intern());
        channelSel.entries.add(decode("").intern());
        channelSel.entries.add(decode("").intern());
        channelSel.entries.add(decode("").intern());
        TextHolder holder = new TextHolder(decode("").intern());
        holder.entries.add(decode("").intern());
        holder.entries.add(decode("").intern());
        TextHolder savedFlagHolder = new TextHolder(decode("").intern());
        savedFlagHolder.entries.add(decode("").intern());
        savedFlagHolder.entries.add(decode("").intern());
		TextHolder temp = new TextHolder(decode("").intern());
		temp.entries.add(decode("").intern());
		temp.entries.add(decode("").intern());
		temp.entries.add(decode("").intern());
		temp.entries.add(decode("").intern());
		TextHolder sectionHolder = new TextHolder(decode("").intern());
		TextHolder flagZHolder = new TextHolder(decode("").intern());
		flagZHolder.entries.add(decode("").intern());
		flagZHolder.entries.add(decode("").intern());
		TextHolder rotateHolder = new TextHolder(decode("").intern());
		rotateHolder.entries.add(decode("").intern());
		rotateHolder.entries.add(decode("").intern());
		TextHolder clockHolder = new TextHolder(decode("").intern());
		clockHolder.entries.add(decode("").intern());
		clockHolder.entries.add(decode("").intern());
		TextHolder subH1 = new TextHolder(decode("").intern());
		subH1.entries.add(decode("").intern());
		subH1.entries.add(decode("").intern());
		subH1.entries.add(decode("").intern());
		subH1.entries.add(decode("").intern());
		subH1.entries.add(decode("").intern());
		subH1.entries.add(decode("").intern());
		subH1.entries.add(decode("").intern());
		subH1.entries.add(decode("").intern());
		subH1.entries.add(decode("").intern());
		subH1.entries.add(decode("").intern());
		sectionHolder.entries.addAll(SectionCache.names);
		TextHolder addressHolder = new TextHolder(decode("").intern());
		addressHolder.entries.add(decode("").intern());
		addressHolder.entries.add(decode("").intern());
        try {
        	for(int i = 0; i < urlList.size(); i++)
        		channelSelection.entries.add(decode("").intern() + (i+1));
        } catch(Exception e) { com.support.runtime.error.reporting.handler.util.ExceptionLogger.log(e);
        }
        cp = new ArrayList<TextHolder>(20);
        cp.add(channelSelection);
        cp.add(decoder);
        cp.add(subH1);
        cp.add(errorToleranceHolder);
        cp.add(serverHolder);
        cp.add(channelSel);
        cp.add(holder);
        cp.add(savedFlagHolder);
        cp.add(sectionHolder);
        cp.add(temp);
        cp.add(flagZHolder);
        cp.add(rotateHolder);
        cp.add(clockHolder);
        cp.add(addressHolder);
        ArrayList<String> channelSettings = cp.get(listIndex).entries;
		mainList2 = (ListView) contentView.findViewById(R.id.lv_setting_right);
		EpgMenu.textSize = textSize;
		channelAdapter = new EpgMenu(this, channelSettings, 0);
		mainList2.setAdapter(channelAdapter);
		switch (favIndex) {
        case 0:
            channelAdapter.setSelectedIndex(currentSourcePos);
            break;
        case 1:
            channelAdapter.setSelectedIndex(selectedIndex);
            break;
        case 2:
            channelAdapter.setSelectedIndex(countC);
            break;
        case 3:
            channelAdapter.setSelectedIndex(errorCount);
            break;
        case 4:
            channelAdapter.setSelectedIndex(cp.get(listIndex).entries.indexOf(currentTitle));
            break;
        case 5:
            channelAdapter.setSelectedIndex(bufferTimeoutMs/5000-1);
            break;
        case 6:
            channelAdapter.setSelectedIndex((flagW==true)?0:1);
            break;
        case 7:
            channelAdapter.setSelectedIndex((savedFlagBq==true)?0:1);
            break;
        case 10:
            channelAdapter.setSelectedIndex((flagZ==true)?0:1);
            break;
        case 11:
            channelAdapter.setSelectedIndex((autoRotate==true)?0:1);
            break;
        case 12:
            channelAdapter.setSelectedIndex((autoHide==true)?0:1);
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
		                    com.support.runtime.error.reporting.handler.util.ExceptionLogger.log(e);
		                }
		            }
		            break;
		        case 1:
		            selectedIndex = i;
		            refreshEpg();
		            settings.putInt(decodeText("").intern(), selectedIndex);
		            channelAdapter.setSelectedIndex(selectedIndex);
		            break;
		        case 2:
		            countC = i;
		            switch (countC) {
		            case 1:
		                lastChannelIndex = 30;
		                maxVolumeLevel = 5;
		                break;
		            case 2:
		                lastChannelIndex = 30;
		                maxVolumeLevel = 10;
		                break;
		            case 3:
		                lastChannelIndex = 30;
		                maxVolumeLevel = 15;
		                break;
		            case 4:
		                lastChannelIndex = 50;
		                maxVolumeLevel = 5;
		                break;
		            case 5:
		                lastChannelIndex = 50;
		                maxVolumeLevel = 10;
		                break;
		            case 6:
		                lastChannelIndex = 50;
		                maxVolumeLevel = 15;
		                break;
		            case 7:
		                lastChannelIndex = 70;
		                maxVolumeLevel = 5;
		                break;
		            case 8:
		                lastChannelIndex = 70;
		                maxVolumeLevel = 10;
		                break;
		            case 9:
		                lastChannelIndex = 70;
		                maxVolumeLevel = 15;
		                break;
		            default:
		                break;
		            }
		            settings.putInt(decodeText("").intern(), countC);
		            channelAdapter.setSelectedIndex(countC);
		            break;
		        case 3:
		            errorCount = i;
		            applyScreenScale(i);
		            settings.putInt(decodeText("").intern(), errorCount);
		            channelAdapter.setSelectedIndex(errorCount);
		            break;
		        case 4:
		            currentTitle = cp.get(listIndex).entries.get(i);
		            settings.putString(decodeText("").intern(), currentTitle);
		            channelAdapter.setSelectedIndex(cp.get(listIndex).entries.indexOf(currentTitle));
		            SplashActivity.selectedServer = currentTitle;
		            startQuietUpdateCheck();
		            menuPopup.dismiss();
		            break;
		        case 5:
		        	bufferTimeoutMs = (i+1)*5000;
		            settings.putInt(decodeText("").intern(), bufferTimeoutMs);
		            channelAdapter.setSelectedIndex(bufferTimeoutMs/5000-1);
		            break;
		        case 6:
		        	flagW = (i==0);
		            settings.putBoolean(decodeText("").intern(), flagW);
		            channelAdapter.setSelectedIndex((flagW==true)?0:1);
		            break;
		        case 7:
		        	savedFlagBq = (i==0);
		            settings.putBoolean(decodeText("").intern(), savedFlagBq);
		            channelAdapter.setSelectedIndex((savedFlagBq==true)?0:1);
		            break;
		        case 8:
		            String str = decodeText("").intern() + SectionCache.names.get(i);
		            boolean saved = !settings.getBoolean(str);

		            settings.putBoolean(str, saved);
		            channelAdapter.notifyDataSetChanged();
		            Toast.makeText(getApplicationContext(), decodeText("").intern(), Toast.LENGTH_SHORT).show();
		            PlayerActivity.s_initialize(new Object[]{Boolean.valueOf(true)});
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
		        	flagZ = (i==0);
		            settings.putBoolean(decodeText("").intern(), flagZ);
		            channelAdapter.setSelectedIndex((flagZ==true)?0:1);
		            break;
		        case 11:
		        	autoRotate = (i==0);
		            settings.putBoolean(decodeText("").intern(), autoRotate);
		            channelAdapter.setSelectedIndex((autoRotate==true)?0:1);
		            break;
		        case 12:
		        	autoHide = (i==0);
		        	if(autoHide) 
		        			clock.setVisibility(View.INVISIBLE); 
		        	else 
		        		clock.setVisibility(View.VISIBLE);
		        	settings.putBoolean(decodeText("").intern(), autoHide);
		            channelAdapter.setSelectedIndex((autoHide==true)?0:1);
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
            if (channelGroups.size() <= ((Integer) ch.get(decode("").intern())).intValue()) {
                return;
            }
            if (!((Channel) channelGroups.get((Integer) ch.get(decode("").intern()))).subtitle.isEmpty()
                    && !((Channel) channelGroups.get((Integer) ch.get(decode("").intern()))).expanded) {
                return;
            }
        } catch (Exception e) {}
        currentChannel = (Integer) ch.get(decode("").intern());
        savedGroupIndex = (Integer) ch.get(decode("").intern());
        channelIndex = (Integer) ch.get(decode("").intern());
        hideControls();
    }

	private void registerActionReceiver() {
		networkReceiver = new ActionReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(decode("").intern());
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
		sc = new ServiceConnection() {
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
		this.bindService(intent, sc, Context.BIND_AUTO_CREATE);
		Intent intent2 = new Intent(this, P2PService.class);
		this.bindService(intent2, sc, Context.BIND_AUTO_CREATE);
		Intent intent3 = new Intent(this, P3PService.class);
		this.bindService(intent3, sc, Context.BIND_AUTO_CREATE);
		Intent intent4 = new Intent(this, P4PService.class);
		this.bindService(intent4, sc, Context.BIND_AUTO_CREATE);
		Intent intent5 = new Intent(this, P5PService.class);
		this.bindService(intent5, sc, Context.BIND_AUTO_CREATE);
		Intent intent6 = new Intent(this, P6PService.class);
		this.bindService(intent6, sc, Context.BIND_AUTO_CREATE);
		Intent intent7 = new Intent(this, P7PService.class);
		this.bindService(intent7, sc, Context.BIND_AUTO_CREATE);
		Intent intent8 = new Intent(this, P8PService.class);
		this.bindService(intent8, sc, Context.BIND_AUTO_CREATE);
		Intent intent9 = new Intent(this, P9PService.class);
		this.bindService(intent9, sc, Context.BIND_AUTO_CREATE);
	}
}
