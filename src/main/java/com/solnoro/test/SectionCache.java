/*
 * Builds the in-memory list of channel sections. The constructor reads a cached file, trims its
 * front, applies six replacements, decrypts it with a key derived from a digest, then
 * Base64-decodes and inflates it into JSON text. parse() must come next: it resets the static
 * names list, turns the JSON into sections and then calls loadFiles(). loadFiles() appends one
 * section per matching file in an external directory and numbers those items after the last id
 * seen. Static helpers list, write, delete and clear those files.
 */
package com.solnoro.test;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.setting.MySettings;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionCache extends ArrayList<Section> {
    /**
     * This list is static and shared by every instance. parse() replaces it and loadFiles() adds
     * to it, so it stays null until parse() first runs.
     */
    public static ArrayList<String> names;
    public static final String cacheFileName = decode("").intern() + SplashActivity.channelListName;
    
    /**
     * Computed once at class load from the external storage path, a decoded separator and
     * SplashActivity.storageFolder.
     */
    public static final String cacheDir = Environment.getExternalStorageDirectory().getPath()
            + decode("").intern() + SplashActivity.storageFolder;
    /**
     * Holds the text through each decoding stage; after a failure it keeps the last stage that
     * succeeded, or null, and parse() reads whatever is left.
     */
    private String json;
    private MySettings settings;

    public SectionCache(Context ctx) {
        settings = new MySettings(ctx);
        // The key is the 16 hex characters at indexes 7 to 22, the length decrypt() demands. This
        // line sits outside the try, so a digest shorter than 23 characters throws to the caller.
        String key = CryptoUtil.digestHex(SplashActivity.keySeed + new MySettings(PlayerActivity.appContext).getString(decode("").intern())).substring(7,
                23);
        try {
            json = FileUtil.readText(ctx, cacheFileName);
            // Two 64-character cuts remove 128 characters from the front of the file text.
            json = json.substring(64);
            json = json.substring(64);
            // The six decoded replacements run in this fixed order; moving one could change the
            // result wherever its output matches a later pattern.
            json = json.replace(decode("").intern(), decode("").intern());
            json = json.replace(decode("").intern(), decode("").intern());
            json = json.replace(decode("").intern(), decode("").intern());
            json = json.replace(decode("").intern(), decode("").intern());
            json = json.replace(decode("").intern(), decode("").intern());
            json = json.replace(decode("").intern(), decode("").intern());
            json = CryptoUtil.decrypt(json, key);
            // The decrypted text is itself Base64 of zlib data, which inflate() expands before it
            // is read in a decoded charset.
            json = new String(inflate(Base64.decode(json, Base64.DEFAULT)), decode("").intern());
        } catch (Exception e) {
            // Any failure in this chain is printed, a stored integer is reset to 0 through setInt,
            // and a long toast is shown; nothing here is rethrown.
            ThrowableExtension.printStackTrace(e);
            new MySettings(PlayerActivity.appContext).setInt(0);
            Toast.makeText(PlayerActivity.appContext, decode("").intern(),
                            Toast.LENGTH_LONG).show();

        }
    }

    /**
     * file_index is 1-based over the order that listFiles() returns, so 3 deletes the third entry,
     * and 0 or an out-of-range value deletes nothing. readFilesAsJson() counts every entry the
     * same way, so its ids match while the directory is unchanged. PlayerActivity.initialize runs
     * after any successful listing, whether or not a file was deleted.
     */
    public static void deleteFile(int file_index) {
        try {
            File dir = new File(cacheDir);
            int j = 0;
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    j++;
                    if (j == file_index)
                        file.delete();
                }
                PlayerActivity.initialize(new Object[]{true});
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Writes content in a decoded charset to cacheDir plus a decoded separator, file_name and a
     * decoded suffix, overwriting any existing file. The directory must already exist, since this
     * method does not create it. Any error is printed and skips the PlayerActivity.initialize
     * call.
     */
    public static void writeFile(String file_name, String content) {
        try (FileOutputStream f = new FileOutputStream(new File(cacheDir + decode("").intern() + file_name
                    + decode("").intern()));
            OutputStreamWriter w = new OutputStreamWriter(f, decode("").intern())) {
            w.write(content);
            w.close();
            f.close();
            PlayerActivity.initialize(new Object[]{true});
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Decompresses zlib-wrapped data, which is what the default Inflater expects, 256 bytes at a
     * time. Truncated or malformed input gives null. end() in the finally block releases the
     * inflater's native memory on both paths.
     */
    public static byte[] inflate(byte[] bytes) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream(bytes.length);
        Inflater decompresser = new Inflater();
        byte[] result = null;
        try {
            decompresser.setInput(bytes);
            byte[] buffer = new byte[256];
            while (!decompresser.finished()) {
                int count = decompresser.inflate(buffer);
                // A zero count while more input or a dictionary is needed means the data stopped
                // before its end marker; without this check the loop would never finish.
                if (count == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new IOException("the compressed data ends too soon");
                }
                outStream.write(buffer, 0, count);
            }
            result = outStream.toByteArray();
            outStream.close();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            decompresser.end();
        }
        return result;
    }

    /**
     * Returns an object holding one array, with an entry for each file whose name ends in a
     * decoded suffix. Each entry holds its 1-based position among all entries, its name without
     * the suffix, and its lines that contain a decoded marker, each followed by a decoded
     * separator. Returns null if the directory cannot be listed; a file that fails to read keeps
     * empty or partial text.
     */
    public static JSONObject readFilesAsJson() {
        JSONObject list = new JSONObject();
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            File[] files = dir.listFiles();
            if (files == null) {
                return null;
            } else {
                JSONArray jarr = new JSONArray();
                int j = 0;
                for (File file : files) {
                    // j counts every entry before the suffix test, so positions can skip numbers:
                    // a non-matching second entry makes the next match 3.
                    ++j;
                    String file_name = file.getName();
                    if (file_name.endsWith(decode("").intern())) {
                        JSONObject obj = new JSONObject();
                        // lastIndexOf strips only the final occurrence of the suffix.
                        file_name = file_name.substring(0, file_name.lastIndexOf(decode("").intern()));
                        obj.put(decode("").intern(), "" + j);
                        obj.put(decode("").intern(), file_name);
                        String tmp = "";
                        try {
                            FileReader fr = new FileReader(file);
                            BufferedReader br = new BufferedReader(fr);
                            String line;
                            while ((line = br.readLine()) != null) {
                                if (line.contains(decode("").intern())) {
                                    tmp += line + decode("").intern();
                                }
                            }
                            br.close();
                            fr.close();
                        } catch (IOException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        obj.put(decode("").intern(), tmp);
                        jarr.put(obj);
                    }
                }
                list.put(decode("").intern(), jarr);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return list;
    }

    /**
     * Deletes each entry directly inside the cache directory, creating the directory first if
     * needed; File.delete fails on a non-empty subdirectory, which then stays. PlayerActivity is
     * not reinitialized here.
     */
    public static void clearCache() {
        try {
            File dir = new File(cacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                file.delete();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private static String decode(String s) {
        StringBuilder s2 = new StringBuilder();
        char[] chars = s.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    s2.append((char) (chars[i] ^ 0x5a46f));
                    break;
                case 1:
                    s2.append((char) (chars[i] ^ 0x5a1adb5f));
                    break;
                case 2:
                    s2.append((char) (chars[i] ^ 0xd6fe391b));
                    break;
                default:
                    s2.append((char) ~chars[i]);
            }
        }
        return s2.toString();
    }

    /**
     * Reads json as an array of section objects, each with a name, an optional password and an
     * item array. Each item carries an id, a name and an array of stream URLs. Every name except
     * one decoded value goes into names, even when the section is hidden.
     */
    public void parse() {
        try {
            names = new ArrayList<String>();
            int j;
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                Section section = new Section();
                JSONObject obj = arr.getJSONObject(i);
                section.name = obj.optString(decode("").intern());
                section.password = obj.optString(decode("").intern(), "");
                if (!section.name.equals(decode("").intern())) {
                    names.add(section.name);
                }
                // A true boolean setting, keyed by a decoded prefix plus the name, hides the
                // section, so names can hold more entries than this list.
                if (settings.getBoolean(decode("").intern() + section.name))
                    continue;

                JSONArray itemArray = obj.optJSONArray(decode("").intern());
                if (itemArray != null) {
                    for (j = 0; j < itemArray.length(); j++) {
                        ChannelItem item = new ChannelItem();
                        JSONObject itemObj = itemArray.getJSONObject(j);
                        item.id = itemObj.optInt(decode("").intern());
                        item.name = itemObj.optString(decode("").intern());
                        JSONArray streamArray = itemObj.optJSONArray(decode("").intern());
                        if (streamArray != null) {
                            for (int k = 0; k < streamArray.length(); k++) {
                                item.urls.add(streamArray.optString(k));
                            }
                        }
                        section.items.add(item);
                    }
                }
                // Sections keep their JSON order, so index 0 is the first JSON section.
                super.add(section);
            }
       
		} catch (JSONException e) {
			// A malformed element ends the loop but keeps the sections added so far, and
			// loadFiles() still runs afterwards.
			ThrowableExtension.printStackTrace(e);
		}
		// File sections are appended after the JSON sections, and their ids start after
		// getLastId(), so they come after the JSON items.
		loadFiles();
	}

	/**
	 * Appends each favorite's item to section 0 by reference, locating it by sectionIndex and
	 * itemIndex. Out-of-range indexes are skipped, and section 0 is never a source because j must
	 * be above 0. A repeated favorite is added again, and any exception silently ends the loop.
	 */
	public void addFavorites(FavoriteStore favorites) {
		try {
			for (int i=0; i < favorites.size(); i++){
				int j=((Favorite)favorites.get(i)).sectionIndex;
				int k=((Favorite)favorites.get(i)).itemIndex;
				if (j > 0 && j < this.size() && k >= 0 && k < this.get(j).items.size()){
					this.get(0).items.add(this.get(j).items.get(k));
				}
			}
		}
		catch (Exception e){}
	}

    /**
     * Scans the sections in order for the first item with this id and returns its section and item
     * index under two decoded keys. When nothing matches it returns 0 and 0, which looks the same
     * as a match on the first item of section 0.
     */
    public HashMap<String, Integer> findItemPosition(int id) {
        HashMap<String, Integer> hmap = new HashMap<String, Integer>();
        try {
            for (int i = 0; i < this.size(); i++) {
                for (int k = 0; k < this.get(i).items.size(); k++) {
                    if (id == this.get(i).items.get(k).id) {
                        hmap.put(decode("").intern(), i);
                        hmap.put(decode("").intern(), k);
                        return hmap;
                    }
                }
            }
        } catch (Exception e) {}
        hmap.put(decode("").intern(), 0);
        hmap.put(decode("").intern(), 0);
        return hmap;
    }

    /**
     * Adds one section for each regular file ending in a decoded suffix. Names containing a
     * decoded separator sort first by the integer before it, so 2 comes before 10. The stable sort
     * keeps the other names in listing order.
     */
    public void loadFiles() {
        try {
            File dir = new File(cacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            int k;
            File[] files = dir.listFiles();
            if (files != null) {
            	List<File> filelist = new ArrayList<File>();
                for (File file : files) {
                	if(!file.isFile() || !file.getName().endsWith(decode("").intern())){continue;}
                	filelist.add(file);
                }
                try {
                Collections.sort(filelist, new Comparator<File>() {
            		private String decodeForSort(String s) {
            			StringBuilder s2 = new StringBuilder();
            			char[] chars = s.toCharArray();

            			for (int i = 0; i < chars.length; i++) {
            				switch (i % 4) {
            					case 0:
            						s2.append((char) (chars[i] ^ 0x2c45f));
            						break;
            					case 1:
            						s2.append((char) (chars[i] ^ 0x56c9a6c8));
            						break;
            					case 2:
            						s2.append((char) (chars[i] ^ 0xdf10becb));
            						break;
            					default:
            						s2.append((char) ~chars[i]);
            				}
            			}
            			return s2.toString();
            		}

            		// Returns -1 when only f1 has the separator, 1 when only f2 has it, and 0 when
            		// neither does; when both have it, their leading integers are compared.
            		public int compareFiles(File f1,File f2){
            			if(f1.getName().contains(decodeForSort("").intern())){
            				if(!f2.getName().contains(decodeForSort("").intern())){return -1;}
            				int fp1=Integer.parseInt(f1.getName().split(decodeForSort("").intern())[0]);
            				int fp2=Integer.parseInt(f2.getName().split(decodeForSort("").intern())[0]);
            				return Integer.compare(fp1, fp2);
            			}
            			return f2.getName().contains(decodeForSort("").intern()) ? 1 : 0;
            		}
            		@Override
            		public int compare(File f1, File f2) {
            			return compareFiles(f1,f2);
            		}
				});
                } catch (RuntimeException e) {
                    // a name without a number before the separator: the files load unsorted
                    ThrowableExtension.printStackTrace(e);
                }
                for (File file : filelist) {
                    try {
                    String file_name = file.getName();
                    Section section = new Section();
                    if (file_name.endsWith(decode("").intern())) {
                    	// The text after the first separator becomes the working name, dropping
                    	// the sort number; split takes a regular expression and drops trailing
                    	// empty parts.
                    	if(file_name.contains(decode("").intern())){
                        	file_name=file_name.split(decode("").intern())[1];
                        }
                        // A marker strictly inside the name, neither first nor last, splits it.
                        // With marker M and suffix S, NewsMabcS gives the name News and the
                        // password abc, the part between the first and second markers once the
                        // suffix is removed.
                        if(file_name.contains(decode("").intern()) && file_name.indexOf(decode("").intern())>0 && file_name.indexOf(decode("").intern())<(file_name.length()-1)){
                        	section.name=file_name.split(decode("").intern())[0];
                        	section.password=file_name.substring(0, file_name.lastIndexOf(decode("").intern())).split(decode("").intern())[1];
                        }else{
                        	section.name = file_name.substring(0, file_name.lastIndexOf(decode("").intern()));
                        	section.password = "";
                        }
                        if (!section.name.equals(decode("").intern())) {
                            names.add(section.name);
                        }
                        // The same hide setting as in parse() skips the section after its name has
                        // been recorded.
                        if (settings.getBoolean(decode("").intern() + section.name))
                            continue;
                        try {
                            FileReader fr = new FileReader(file);
                            BufferedReader br = new BufferedReader(fr);
                            String line;
                            String name, urls;
                            // This local names hides the static field and collects item names in
                            // the order they are first seen.
                            ArrayList<String> names = new ArrayList<String>(), urllist, urls2;
                            ArrayList<ArrayList<String>> all_urls = new ArrayList<ArrayList<String>>();
                            while ((line = br.readLine()) != null) {
                                if (!line.contains(decode("").intern())) {
                                    continue;
                                }
                                // The name is the text before the first delimiter, and the URLs
                                // start one character after where it begins. A decoded list
                                // separator splits the URLs further when present.
                                name = line.substring(0,
                                        line.indexOf(decode("").intern()));
                                urls = line.substring(line.indexOf(decode("").intern())
                                        + 1);
                                urllist = new ArrayList<String>();
                                if (urls.contains(decode("").intern())) {
                                    urls2 = new ArrayList<String>(
                                            Arrays.asList(urls
                                                    .split(decode("").intern())));
                                    for (String url : urls2) {
                                        urllist.add(url);
                                    }
                                } else {
                                    urllist.add(urls);
                                }
                                // A repeated name adds its URLs to the first item of that name
                                // instead of creating another item.
                                if (!names.contains(name)) {
                                    names.add(name);
                                    all_urls.add(urllist);
                                } else {
                                    all_urls.get(names.indexOf(name)).addAll(
                                            urllist);
                                }
                            }
                            // k starts one past the id returned by getLastId(), so an id of 40
                            // gives 41, and an empty list gives 1; the ids then rise by one per
                            // item.
                            k = this.getLastId() + 1;
                            for (int j = 0; j < names.size(); j++) {
                                ChannelItem item = new ChannelItem();
                                item.id = k;
                                item.name = names.get(j);
                                item.urls = all_urls.get(j);
                                section.items.add(item);
                                k++;
                            }
                            br.close();
                            fr.close();
                            super.add(section);
                        } catch (IOException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                    } catch (Exception e) {
                        // a name this loop can't read: the other files still load
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Returns the id of the final item in the last section that has items, which is not
     * necessarily the largest id. It returns 0 when there are no sections or every section is
     * empty, because the index then drops below 0 and get throws.
     */
    public int getLastId() {
        try {
            int i = this.size() - 1;
            // the last section that holds items
            while (this.get(i).items.isEmpty()) i--;
            return this.get(i).items.get(this.get(i).items.size() - 1).id;
        } catch (Exception e) {
            return 0;
        }
    }

}
