package com.appbrain.d;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LevelListDrawable;

import cmn.aa;

/**
 * Shows a transparent placeholder (level range 0–2, current level 1). Once the bitmap from url
 * arrives, it shows the bitmap (level range 9–11, level 10).
 */
public final class h extends LevelListDrawable {

    Context a;
    /**
     * Optional callback, run after the bitmap level has been installed.
     */
    Runnable c;
    int level;
    private int d;

    public h(Context context, String url) {
        this.a = context;
        this.d = 0;
        addLevel(0, 2, new ColorDrawable(0));
        this.level = 1;
        setLevel(1);
        aa.a(null, url, new i(this));
    }

    /**
     * Must run before setLevel(10). Otherwise onLevelChange would see 10 ≠ level and force the
     * level back to it.
     */
    static int pinBitmapLevel(h drawable) {
        drawable.level = 10;
        return 10;
    }

    /**
     * Pins the drawable to the level field. Any outside setLevel is reverted, so only a change to
     * that field can switch what is shown.
     */
    @Override
    protected final boolean onLevelChange(int newLevel) {
        if (newLevel != level) {
            setLevel(level);
        }
        return super.onLevelChange(level);
    }

}
