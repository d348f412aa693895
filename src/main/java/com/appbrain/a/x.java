/*
 * Bar click listener, set only when notice.o() is true: it removes all bars as clicked, then
 * passes the notice to z.a.
 */
package com.appbrain.a;

import android.app.Activity;
import android.view.View;

final class x implements View.OnClickListener {

    final Activity activity;
    final com.appbrain.e.j.i notice;

    x(Activity activity, com.appbrain.e.j.i notice) {
        this.activity = activity;
        this.notice = notice;
    }

    @Override
    public final void onClick(View v) {
        u.dismissBars(true);
        z.a(activity, notice);
    }

}
