package com.appbrain.a;

import android.app.Activity;

/**
 * The delayed build posted by u.a. It skips activities that are finishing, so no bar is attached
 * to a window that is closing.
 */
final class v implements Runnable {

    final Activity a;
    final com.appbrain.e.j.i b;
    final boolean c;

    v(Activity activity, com.appbrain.e.j.i notice, boolean animate) {
        this.a = activity;
        this.b = notice;
        this.c = animate;
    }

    @Override
    public final void run() {
        if (a.isFinishing()) {
            return;
        }
        u.access$5100(a, b, c);
    }

}
