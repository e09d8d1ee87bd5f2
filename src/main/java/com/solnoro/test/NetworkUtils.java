/*
 * Static network helpers: finding the device's first non-loopback IPv4 address, fetching a URL on
 * a new background thread with the body handed to a PlayUrlCallback, and checking strings against
 * Android's web URL pattern. loadEntries splits a packed entry string into pairs stored through
 * SectionCache.writeFile. fetchUrlAsync calls back on its own thread, so callers must move UI work
 * elsewhere.
 */
package com.solnoro.test;

import android.util.Patterns;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkUtils {
	
	// Decodes an obfuscated string literal
	private static String decode(String encoded) {
		StringBuilder sb = new StringBuilder();
		char[] x = encoded.toCharArray();
		for (int i = 0; i < x.length; i++) {
		    switch (i%4) {
		    case 0:
			sb.append((char) (x[i] ^ 0x3a754));
			break;
		    case 1:
			sb.append((char) (x[i] ^ 0x583bb09c));
			break;
		    case 2:
			sb.append((char) (x[i] ^ 0xde2714ba));
			break;
		    default:
			sb.append((char) ~x[i]);
		    }
		}
	        return sb.toString();
	}
	
	public static String getLocalIpAddress() {
        try {
            // Returns the first IPv4 address that is not loopback, in interface enumeration order.
            // getNetworkInterfaces may return null; that NullPointerException, like any other
            // error, falls through to the fallback literal.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return decode("").intern();
    }
    
    public static void fetchUrlAsync(final String url, final PlayUrlCallback callback) {
        // Each call starts its own thread, and the callback runs on that thread, not the caller's.
        final Thread thread = new Thread(new Runnable() {
            // Decodes an obfuscated string literal
            private String decode(String encoded) {
                StringBuilder sb = new StringBuilder();
                char[] x = encoded.toCharArray();
                for (int i = 0; i < x.length; i++) {
                    switch (i%4) {
                    case 0:
                        sb.append((char) (x[i] ^ 0x3b5ce));
                    break;
                    case 1:
                        sb.append((char) (x[i] ^ 0x584702bb));
                    break;
                    case 2:
                        sb.append((char) (x[i] ^ 0xe28095c));
                    break;
                    default:
                        sb.append((char) ~x[i]);
                    }
                }
		return sb.toString();
            }
            public void run() {
                // Only IOException reaches onFailure; any other exception ends the thread with no
                // callback.
                try {
                    OkHttpClient client = new OkHttpClient();
                    // Fails with a plain Exception unless the URL matches the web pattern and
                    // contains a required substring; this decode is the Runnable's own.
                    if(!NetworkUtils.isValidUrl(url) || url.indexOf(decode("").intern())<0)
                        callback.onFailure(new Exception());
                    else {
                        Response res = client.newCall(new Request.Builder().url(url).build()).execute();
                        // The body is read before the status check, so a failed response still
                        // consumes it; non-2xx codes become an IOException such as HTTP 404.
                        String body= res.body().string();
                        if (res.isSuccessful())
                            callback.onResponse(body);
                        else
                            callback.onFailure(new IOException("HTTP " + res.code()));
                    }
                }
                catch (IOException e) { callback.onFailure(e);}
            }
        });
        thread.start();
    }
    
    public static boolean isWebUrl(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean isValidUrl(String url){
        // Same full-match check as isWebUrl; fetchUrlAsync relies on this one.
        return Patterns.WEB_URL.matcher(url).matches();
    }
    
    public static int loadEntries(String entries){
        int loaded=0;
        // Splits into entries on one regex separator and each entry on another; e.g. three entries
        // where one lacks the inner separator write two files and return 2.
        String[] items = entries.split(decode("").intern());
        for(int i=0;i<items.length;i++){
            try{
                String[] items2 = items[i].split(decode("").intern());
                
        	    // Only the first two fields are used; an entry with fewer throws and is skipped
        	    // without counting.
        	    SectionCache.writeFile(items2[0],items2[1]);
        	    ++loaded;
            }
            catch(Exception e){
            }
        }
        return loaded;
    }
    
}
