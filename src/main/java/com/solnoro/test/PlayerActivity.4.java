package com.solnoro.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.GestureDetector;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.nagasoft.player.UrlChanged;
import com.nagasoft.player.VJPlayer;
import com.setting.MySettings;
import com.view.IJKVideoView;
import com.view.MarqueeTextView;
import com.view.XVideoView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerActivity extends Activity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
		GestureDetector.OnGestureListener, UrlChanged, IMediaPlayer.OnCompletionListener,
		IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {

	public static int selectedIndex;
	private ArrayList<String> urlList;
	private int currentSourcePos = 0;
	private IJKVideoView videoView;
	private XVideoView xVideoView;
	private MediaPlayer mediaPlayer;
	private VJPlayer vjPlayer;
	private ActionReceiver networkReceiver;
	public static FavoriteStore favoriteList;
	public static SectionCache channelGroups;
	public static Context appContext;
	private MySettings settings = new MySettings(this);
	private Runnable controlRunnable;
	private MarqueeTextView channelBarName;
	private TextView ezChannelName;
	private boolean isBusy = false;

	private void playUrl(String response) {
		String currentProgramName = decodeText("");
		String currentProgramTime = decodeText("");
		String nexProgramName = decodeText("");
		String nexProgramTime = decodeText("");
		try {
			com.a.a.e jsonObject = com.a.a.e.b(response).c(decodeText(""));
			com.a.a.b_2 epgEvents = jsonObject.d(decodeText(""));
			currentProgramName = decodeText("")
					+ jsonObject.f(decodeText(""))
					+ decodeText("")
					+ epgEvents.a(0).f(decodeText(""))
					+ decodeText("")
					+ epgEvents.a(0).f(decodeText(""))
					+ decodeText("")
					+ epgEvents.a(0).f(decodeText(""))
					+ decodeText("")
					+ epgEvents.a(0).f(decodeText(""))
					+ decodeText("")
					+ epgEvents.a(0).f(decodeText(""));
			nexProgramName = decodeText("")
					+ jsonObject.f(decodeText(""))
					+ decodeText("")
					+ epgEvents.a(0).f(decodeText(""))
					+ decodeText("")
					+ epgEvents.a(0).f(decodeText(""))
					+ decodeText("")
					+ epgEvents.a(0).f(decodeText(""))
					+ decodeText("");
			currentProgramTime = decodeText("");
			nexProgramTime = decodeText("");
			epgLoaded = true;
		} catch (Exception e) {
			com.b.a.a.a.a.a.a_2.a(e);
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
					com.b.a.a.a.a.a.a_2.a(e);
				}
			}
			channelGroups.add(section);
			sections++;
		} catch (Exception e) {
			com.b.a.a.a.a.a.a_2.a(e);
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
			com.b.a.a.a.a.a.a_2.a(e);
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
	String cacheDir = Environment.getExternalStorageDirectory().getPath()
	+ decodeText("") + SplashActivity.folderName
	+ decodeText("");
	protected int bottomInset = 8;
	private void showEpgInfo(String response) {
		String currentProgramName = "";
		String currentProgramTime = "";
		String nexProgramName = decodeText("");
		String nexProgramTime = decodeText("");
		try {
			com.a.a.e jsonObject = com.a.a.e.b(response);
			SimpleDateFormat formatter = new SimpleDateFormat(decodeText(""));
			com.a.a.b_2 jsonArray = jsonObject
					.d(decodeText(""));
            int selectedIndex = jsonObject.e(decodeText(""));
            if (selectedIndex < 1)
                selectedIndex = 0;
            if (selectedIndex > jsonObject.d(decodeText("")).size())
                selectedIndex = jsonObject.d(decodeText("")).size();
			currentProgramName = jsonArray.a(selectedIndex).f(decodeText(""));
			currentProgramTime = jsonArray.a(selectedIndex).f(decodeText(""));
			try {
				nexProgramName = jsonArray.a(selectedIndex+1).f(decodeText(""));
				nexProgramTime = jsonArray.a(selectedIndex+1).f(decodeText(""));
			} catch (Exception e) {
				com.b.a.a.a.a.a.a_2.a(e);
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
			com.b.a.a.a.a.a.a_2.a(e);
			fetchStreamInfo();
		}

	}
	private boolean epgLoaded = false;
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
		}
		return result;
	}
	private void applyScreenScale(int scale){
		if (videoView.getVisibility() == View.VISIBLE){
			videoView.setScreenScale(scale);
			videoView.setVideoHeight(getPopupHeight());
		} else xVideoView.setDisplayMode(scale, mediaPlayer);
	}
}
