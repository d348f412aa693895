/*
 * Stand-in for the AppBrain SDK's report of a dismissed notice, which no registry serves: there is
 * no ad server here, so the report is only written to the log.
 */
package com.appbrain.a;

import android.util.Log;

public final class t {

	public static void a(boolean clicked) {
		Log.i("AppBrain", "notice dismissed, clicked: " + clicked);
	}
}
