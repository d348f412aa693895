package com.appbrain.d;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cmn.p;

/**
 * Load callback for h. It receives the downloaded image as a Bitmap.
 */
final class i implements p {

    final h drawable;

    i(h drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void a(Object o) {
        Bitmap image = (Bitmap) o;
        // The bitmap level is added and level is set to 10 before setLevel(10), so onLevelChange
        // accepts the switch instead of reverting it.
        drawable.addLevel(9, 11, new BitmapDrawable(drawable.a.getResources(), image));
        h.pinBitmapLevel(drawable);
        drawable.setLevel(10);
        if (drawable.c != null) {
            drawable.c.run();
        }
    }

}
