/*
 * Each putString goes into one editor that is created on first use. commit() writes that editor
 * synchronously and then drops it, so getString sees a put only after its commit.
 */
package com.evrorex.tp005.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file: reads strings, and writes them once commit() is called.
 */
public class SharedPrefUtil {

    private final SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public SharedPrefUtil(Context context, String file) {
        sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        if (editor == null) {
            editor = sp.edit();
        }
        editor.putString(key, value);
    }

    public boolean commit() {
        // Nothing was put since the last commit, so there is nothing to write and success is
        // reported.
        if (editor == null) {
            return true;
        }
        boolean ok = editor.commit();
        // Cleared even when the write failed, so those puts are not retried, and the next
        // putString starts a new editor.
        editor = null;
        return ok;
    }
}
