/*
 * Stand-in for the AppBrain SDK's action on a tapped notice, which no registry serves: there is no
 * ad server here, so the tap is only written to the log.
 */
package com.appbrain.a;

import android.app.Activity;
import android.util.Log;

public final class z {

	public static void a(Activity activity, com.appbrain.e.j.i notice) {
		Log.i("AppBrain", "notice tapped: " + notice.j());
	}
}
