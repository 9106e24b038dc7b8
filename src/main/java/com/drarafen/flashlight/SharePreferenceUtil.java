/*
 * Stores one boolean lock flag in a private preferences file with the given name, reading it with
 * a false default and committing every write at once.
 */
package com.drarafen.flashlight;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
    private SharedPreferences.Editor editor;
    private SharedPreferences sp;

    public SharePreferenceUtil(Context context, String name) {
        this.sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.editor = this.sp.edit();
    }

    /**
     * Returns false until setLock has stored a value in this file.
     */
    public boolean getLock() {
        return this.sp.getBoolean("pageindex", false);
    }

    public void setLock(boolean lock) {
        this.editor.putBoolean("pageindex", lock);
        this.editor.commit();
    }
}
