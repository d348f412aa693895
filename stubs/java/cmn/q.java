/*
 * Stand-in for the AppBrain SDK's cmn.q, which no registry serves: converts dp to pixels for the
 * screen's density.
 */
package cmn;

import android.content.res.Resources;

public final class q {

	public static int b(float dp) {
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}
}
