package com.appbrain.a;

import android.app.Activity;
import android.view.View;

/**
 * Bar body handler. It dismisses all bars as clicked, then passes the activity and the notice to
 * z.a.
 */
final class x implements View.OnClickListener {

    final Activity a;
    final com.appbrain.e.j.i b;

    x(Activity activity, com.appbrain.e.j.i notice) {
        this.a = activity;
        this.b = notice;
    }

    @Override
    public final void onClick(View v) {
        u.access$5300(true);
        z.a(a, b);
    }

}
