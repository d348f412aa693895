package com.appbrain.d;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cmn.p;

/**
 * Load callback for h. It receives the downloaded image as a Bitmap.
 */
final class i implements p {

    final h a;

    i(h drawable) {
        this.a = drawable;
    }

    @Override
    public final void a(Object o) {
        Bitmap image = (Bitmap) o;
        // The bitmap level is added and b is set to 10 before setLevel(10), so onLevelChange
        // accepts the switch instead of reverting it.
        a.addLevel(9, 11, new BitmapDrawable(a.a.getResources(), image));
        h.access$5300(a);
        a.setLevel(10);
        if (a.c != null) {
            a.c.run();
        }
    }

}
