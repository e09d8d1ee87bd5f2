/*
 * List of Favorite pairs that loads itself from the favorites file when it is built and writes
 * itself back through save. A missing file leaves the list empty. Any other read or parse failure
 * is printed, and the list keeps the entries added before the failure. Lookups and removals match
 * on both indexes.
 */
package com.solnoro.test;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONArray;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class FavoriteStore extends ArrayList<Favorite> {

    // kept as JSON [[sectionIndex, itemIndex], ...] in the file place of FileStore
    private static final String fileName = "favorites";

    public FavoriteStore(Context ctx) {
        try {
            JSONArray arr = new JSONArray(FileUtil.readText(ctx, fileName));
            for (int i = 0; i < arr.length(); i++) {
                JSONArray entry = arr.getJSONArray(i);
                // Only the first two numbers of each entry are read; a short or non-numeric entry
                // throws and stops the load at that point.
                add(new Favorite(entry.getInt(0), entry.getInt(1)));
            }
        } catch (FileNotFoundException e) {
            // nothing saved yet
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void save(Context ctx) {
        JSONArray arr = new JSONArray();
        for (Favorite favorite : this) {
            JSONArray entry = new JSONArray();
            entry.put(favorite.sectionIndex);
            entry.put(favorite.itemIndex);
            arr.put(entry);
        }
        try {
            // Makes sure the folder exists before the write opens a file in it.
            FileStore.prepare(ctx);
            FileStore.write(ctx, fileName, arr.toString());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public boolean isFavorite(int sectionIndex, int itemIndex) {
        for (Favorite favorite : this) {
            if (favorite.sectionIndex == sectionIndex && favorite.itemIndex == itemIndex) {
                return true;
            }
        }
        return false;
    }

    public void removeEntry(int sectionIndex, int itemIndex) {
        // The loop walks backwards so that removing an element does not shift the indexes still to
        // be checked; every matching duplicate is removed.
        for (int i = size() - 1; i >= 0; i--) {
            if (get(i).sectionIndex == sectionIndex && get(i).itemIndex == itemIndex) {
                remove(i);
            }
        }
    }

    public void removeByIndex(int index) {
        remove(index);
    }
}
