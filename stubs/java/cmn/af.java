/*
 * Stand-in for the AppBrain SDK's cmn.af, which no registry serves: finds an activity's root
 * frame.
 */
package cmn;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public final class af {

	/**
	 * The activity's content frame, or null when it has none.
	 */
	public static FrameLayout a(Activity activity) {
		View content = activity.findViewById(android.R.id.content);
		return content instanceof FrameLayout ? (FrameLayout) content : null;
	}
}
