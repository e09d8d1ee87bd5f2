/*
 * Starts the WebAdmin server, writes two one-letter files into SectionCache.cacheDir, then calls
 * list, delete and clear and compares the joined file contents. get reads a whole response; list
 * joins the contents entry of each listed file.
 */
package com.solnoro.test;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebAdminTest {

    static String get(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + WebAdmin.port + path).openStream()) {
            // The \A delimiter makes the whole stream one token, so next returns the full body.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    // the playlist contents that the page lists; its keys are hidden strings, which are "" here
    static String list(String path) throws Exception {
        StringBuilder contents = new StringBuilder();
        for (Object file : JSONObject.parseObject(get(path)).getJSONArray("")) {
            contents.append(((JSONObject) file).getString(""));
        }
        return contents.toString();
    }

    @Test
    public void listsDeletesOneAndClearsThePlaylistFiles() throws Exception {
        WebAdmin.startServer();
        // Makes sure the directory exists before writing into it.
        new File(SectionCache.cacheDir).mkdirs();
        for (String name : new String[]{"a", "b"}) {
            try (FileWriter w = new FileWriter(new File(SectionCache.cacheDir, name))) {
                w.write(name);
            }
        }
        String both = list("/list");
        // Each file holds its one-letter name, so two files give 2 characters; order is taken from
        // the listing itself.
        assertEquals(2, both.length());
        // After deleting index 1 the listing must equal the first listing without its first
        // character.
        assertEquals(both.substring(1), list("/delete?index=1"));
        assertEquals("", list("/clear"));
    }
}
