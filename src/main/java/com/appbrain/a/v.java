/*
 * Posted by u.a to the main handler, this task adds the notice bar later, and skips it when the
 * activity is already finishing.
 */
package com.appbrain.a;

import android.app.Activity;

final class v implements Runnable {

    final Activity activity;
    final com.appbrain.e.j.i notice;
    final boolean animate;

    v(Activity activity, com.appbrain.e.j.i notice, boolean animate) {
        this.activity = activity;
        this.notice = notice;
        this.animate = animate;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        u.addBar(activity, notice, animate);
    }

}
