/*
 * Writes a text file as UTF-8 into the app's private files folder, where FileUtil.readText later
 * reads it back.
 */
package com.solnoro.test;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileStore {

    // the folder of the files that FileUtil.readText reads
    public static void prepare(Context ctx) {
        File dir = ctx.getFilesDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void write(Context ctx, String name, String text) throws IOException {
        // Opening without append mode replaces any earlier contents.
        FileOutputStream out = new FileOutputStream(new File(ctx.getFilesDir(), name));
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            // Closed in finally so the handle is released even if the write throws.
            out.close();
        }
    }
}
