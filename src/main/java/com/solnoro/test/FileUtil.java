/*
 * Reads a whole file from the app's private files folder and returns it as a UTF-8 string.
 */
package com.solnoro.test;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    // reads the whole file that FileStore.write wrote under this name
    public static String readText(Context ctx, String name) throws IOException {
        FileInputStream in = new FileInputStream(new File(ctx.getFilesDir(), name));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read returns -1, so any file size works as long as
            // memory holds it.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        // Decoding happens only after all bytes are gathered, so a multi-byte character split
        // across two chunks stays intact.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
