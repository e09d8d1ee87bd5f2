/*
 * Asks a server for the newest app version, downloads the package it names to external storage
 * behind a progress dialog, then starts an install intent for it. It also posts user and device
 * fields as JSON and caches the reply. checkVersion runs on a worker thread, stores latestVersion
 * and downloadUrl, and on a newer version posts message 7 to the handler. The handler then runs
 * showProgressAndDownload on the thread that built this object, which starts DownloadThread to
 * read downloadUrl. The public fields, settings and both listeners must be set before the matching
 * call runs.
 */
package com.solnoro.test;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.setting.MySettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
	private Context context;
	public String versionName;
	public String channel;
	public String token;
	public String channelListAddress;
	public String model;
	public String osVersion;
	public String userId;
	public String deviceId;
    private VersionCheckListener updateListener;
    private UpdateListener completeListener;
    /**
     * Starts from a fixed decoded text; checkVersion overwrites it with the server's value after
     * normalising it.
     */
    private String latestVersion = decodeString("").intern();
    /**
     * Written by checkVersion before it posts the download message, and read by DownloadThread
     * when it opens the connection.
     */
    public String downloadUrl;
    /**
     * Must be assigned before submitInfo, which saves the version name through it after a
     * successful post.
     */
    public MySettings settings;
	
	public UpdateChecker(Context context){
		this.context=context;
	}
	
	/**
	 * Created during field initialisation, so it binds to the Looper of the thread constructing
	 * UpdateChecker; `new Handler()` throws if that thread has no Looper.
	 */
	private Handler handler = new Handler() {
        private static String decodeString(String ciphertext) {
            StringBuilder builder = new StringBuilder();
            char[] ciphertextArray = ciphertext.toCharArray();
            for (int i = 0; i < ciphertextArray.length; ++i) {
                switch (i % 4) {
                    case 0:
                        builder.append((char) (ciphertextArray[i] ^ (0x34c0f)));
                        break;
                    case 1:
                        builder.append((char) (ciphertextArray[i] ^ (0x581e15db)));
                        break;
                    case 2:
                        builder.append((char) (ciphertextArray[i] ^ (0x1dcc47e2)));
                        break;
                    default:
                        builder.append((char) ~ciphertextArray[i]);
                }
            }
            return builder.toString();
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message 7, sent by checkVersion on a newer version, does anything; every other
            // code is ignored.
            switch(msg.what){
            case 7:
            	showProgressAndDownload();
            	break;
            }
        }
   	};

    /**
     * Each anonymous or inner class below declares its own helper with different constants, so a
     * call there resolves to the nearest one in scope, not this one.
     */
    private static String decodeString(String ciphertext) {
        StringBuilder builder = new StringBuilder();
        char[] ciphertextArray = ciphertext.toCharArray();
        for (int i = 0; i < ciphertextArray.length; ++i) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (ciphertextArray[i] ^ (0x47a77)));
                    break;
                case 1:
                    builder.append((char) (ciphertextArray[i] ^ (0x588d8404)));
                    break;
                case 2:
                    builder.append((char) (ciphertextArray[i] ^ (0xec1a9eb2)));
                    break;
                default:
                    builder.append((char) ~ciphertextArray[i]);
            }
        }
        return builder.toString();
    }
   	
   	/**
   	 * Points a view-style intent at a file under the external storage root with a MIME type and
   	 * starts it from the stored context; DownloadThread calls it on its own thread once the copy
   	 * finishes.
   	 */
   	private void installApk(){
		Intent intent = new Intent(decodeString("").intern());
		String apkType = decodeString("").intern();
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), decodeString("").intern())), apkType);
		context.startActivity(intent);
   	}
    /**
     * collect the info fields into JSON, pass them through NetUtil and cache the result
     */
    public void submitInfo(){
        new Thread(new Runnable(){
            private static String decodeString(String ciphertext) {
                StringBuilder builder = new StringBuilder();
                char[] ciphertextArray = ciphertext.toCharArray();
                for (int i = 0; i < ciphertextArray.length; ++i) {
                    switch (i % 4) {
                        case 0:
                            builder.append((char) (ciphertextArray[i] ^ (0x32faa)));
                            break;
                        case 1:
                            builder.append((char) (ciphertextArray[i] ^ (0x5811045d)));
                            break;
                        case 2:
                            builder.append((char) (ciphertextArray[i] ^ (0xec067e85)));
                            break;
                        default:
                            builder.append((char) ~ciphertextArray[i]);
                    }
                }
                return builder.toString();
            }

            @Override
            public void run() {
                try{
                	// Seven of the public fields go in under decoded keys; a null field is stored
                	// as given by org.json.
                	JSONObject json=new JSONObject();
                	json.put(decodeString("").intern(), userId);
                	json.put(decodeString("").intern(), deviceId);
                	json.put(decodeString("").intern(), versionName);
                	json.put(decodeString("").intern(), channel);
                	json.put(decodeString("").intern(), model);
                	json.put(decodeString("").intern(), osVersion);
                	json.put(decodeString("").intern(), token);
                	
                    // The body is a decoded prefix followed directly by the JSON text, and the
                    // reply is kept verbatim.
                    String jsonContent = NetUtil.post(channelListAddress, decodeString("").intern()+json.toString());
                    // The store is prepared before every write so the cache file can be created.
                    FileStore.prepare(context);
                   	FileStore.write(context, SectionCache.cacheFileName, jsonContent);
                   	// Reached only if the post and the write both succeeded, so a failed run
                   	// leaves the stored version name unchanged.
                   	settings.saveString(decodeString("").intern(), versionName);
                   	completeListener.onComplete();
                }catch (Exception e){
                	com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                	// the caller goes on with the channel list it has
                	completeListener.onComplete();
                }
            }
        }).start();
    }

    public void setCompleteListener(UpdateListener updateListener){
        this.completeListener=updateListener;
    }

    /**
     * set the update event listener
     * @param updateListener the listener
     */
    public void setUpdateListener(VersionCheckListener updateListener){
        this.updateListener=updateListener;
    }

    /**
     * fetch the latest version info and compare it with the given version
     */
    public void checkVersion(String versionName){
        new Thread(new Runnable(){
            private static String decodeString(String ciphertext) {
                StringBuilder builder = new StringBuilder();
                char[] ciphertextArray = ciphertext.toCharArray();
                for (int i = 0; i < ciphertextArray.length; ++i) {
                    switch (i % 4) {
                        case 0:
                            builder.append((char) (ciphertextArray[i] ^ (0x3153b)));
                            break;
                        case 1:
                            builder.append((char) (ciphertextArray[i] ^ (0x580e2c7b)));
                            break;
                        case 2:
                            builder.append((char) (ciphertextArray[i] ^ (0xe8ac5927)));
                            break;
                        default:
                            builder.append((char) ~ciphertextArray[i]);
                    }
                }
                return builder.toString();
            }

            @Override
            public void run() {
                try{
                    // GET to the splash activity's server address plus a decoded path; the reply
                    // must be a JSON object or the JSONException branch runs.
                    String response = NetUtil.get(SplashActivity.serverUrl + decodeString("").intern(), decodeString("").intern());
                    JSONObject json = new JSONObject(response);
                    latestVersion = json.optString(decodeString("").intern());
                    // Both version strings get the same prefix check, upper-casing and removal, so
                    // compareVersions sees them in one form.
                    if (latestVersion.startsWith(decodeString("").intern())) {
                        latestVersion = latestVersion.toUpperCase().replace(decodeString("").intern(), "");
                    }
                    // This is the method parameter, which shadows the field of the same name.
                    String currentVersion = versionName;
                    if (currentVersion.startsWith(decodeString("").intern())) {
                        currentVersion = currentVersion.toUpperCase().replace(decodeString("").intern(), "");
                    }
                    // Stored before the comparison so the URL is already in place when the handler
                    // starts the download.
                    downloadUrl = json.optString(decodeString("").intern());
                    if(compareVersions(currentVersion, latestVersion)<0){
                    	//the version on server is newer
                    	handler.sendEmptyMessage(7);
                    	updateListener.onNewVersion();
                    }else{
                    	//the version on server is not newer
                    	updateListener.onLatestVersion();
                    }
                }catch (JSONException e){
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    updateListener.onCheckFailed();
                }
            }
        }).start();
    }

    // compares dotted versions part by part as numbers (1.9 is older than 1.10), else as text
    private static int compareVersions(String current, String latest) {
        // Splits on a literal dot, so "1.9" against "1.10" compares 1=1 then 9<10 and returns a
        // negative value.
        String[] a = current.split("\\."), b = latest.split("\\.");
        try {
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                // A missing part counts as 0, so "1.2" against "1.2.0" returns 0. A part that is
                // not an integer, including an empty string, throws and switches to plain string
                // order.
                int d = Integer.compare(i < a.length ? Integer.parseInt(a[i]) : 0, i < b.length ? Integer.parseInt(b[i]) : 0);
                if (d != 0) return d;
            }
            return 0;
        } catch (NumberFormatException e) {
            return current.compareTo(latest);
        }
    }
    /**
     * Shared between showProgressAndDownload, which creates it, and DownloadThread, which updates
     * and dismisses it.
     */
    private ProgressDialog progressDialog;

    //是否正在下载APK
    private boolean downloading;

    public void showProgressAndDownload(){
        // A repeat request during a download only shows the existing dialog again and never starts
        // a second thread.
        if(downloading){
            if(progressDialog!=null) {
            	progressDialog.show();
            }
        }
        else{
            // Set before the thread starts; DownloadThread clears it on success and on failure, so
            // a later request can retry.
            downloading = true;
            progressDialog = new ProgressDialog(context);
            // The maximum of 100 matches the percentage DownloadThread computes from bytes read.
            progressDialog.setMax(100);
            progressDialog.setTitle(decodeString("").intern());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage(decodeString("").intern());
            progressDialog.incrementProgressBy(0);
            progressDialog.setIndeterminate(false);
            // Not cancelable, so the dialog stays until DownloadThread dismisses it in its finally
            // block.
            progressDialog.setCancelable(false);
            progressDialog.show();

            DownloadThread thread = new DownloadThread();
            thread.start();
        }
    }

    /**
     * download task
     */
    class DownloadThread extends Thread{
        /**
         * Used for the header and the file name inside this thread.
         */
        private static String decodeString(String ciphertext) {
            StringBuilder builder = new StringBuilder();
            char[] ciphertextArray = ciphertext.toCharArray();
            for (int i = 0; i < ciphertextArray.length; ++i) {
                switch (i % 4) {
                    case 0:
                        builder.append((char) (ciphertextArray[i] ^ (0x4caf9)));
                        break;
                    case 1:
                        builder.append((char) (ciphertextArray[i] ^ (0x59d208a0)));
                        break;
                    case 2:
                        builder.append((char) (ciphertextArray[i] ^ (0x7b2edee0)));
                        break;
                    default:
                        builder.append((char) ~ciphertextArray[i]);
                }
            }
            return builder.toString();
        }

        @Override
        public void run() {
            File file;
            InputStream is = null;
            OutputStream fileOutputStream = null;
            HttpURLConnection connection = null;
            try{
                URL url = new URL(downloadUrl);
                connection =(HttpURLConnection)url.openConnection();
                connection.setRequestProperty(decodeString("").intern(), decodeString("").intern());
                connection.connect();
                // A file already at this path is overwritten by the output stream opened below.
                file = new File(Environment.getExternalStorageDirectory(), decodeString("").intern());
                is = connection.getInputStream();
                fileOutputStream = new FileOutputStream(file);
                byte []buffer = new byte[1024];
                int current = 0, len;
                // getContentLength returns -1 when the server sends no length; the guard below
                // then skips progress updates.
                int total = connection.getContentLength();
                while ((len = is.read(buffer)) != -1){
                    fileOutputStream.write(buffer,0,len);
                    current += len;
                    // Multiplying as a long stops overflow past about 21 MB; for example, 512000
                    // of 1024000 bytes gives 51200000/1024000 = 50.
                    if (total > 0) progressDialog.setProgress((int) (current * 100L / total));
                }
                // Cleared before the install starts so a later request can start a fresh download.
                downloading = false;
                installApk();
            }catch (Exception e){
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                downloading = false;
            }finally {
                // Runs on success and on failure, so the dialog always closes; a failure to close
                // a stream is ignored so the connection still gets disconnected.
                progressDialog.dismiss();
                try {
                    if (fileOutputStream != null) fileOutputStream.close();
                    if (is != null) is.close();
                } catch (IOException e) {}
                if (connection != null) connection.disconnect();
            }
        }
    }
}
