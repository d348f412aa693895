/*
 * Stand-in for the AppBrain SDK's cmn.a, which no registry serves: sets a view's background.
 */
package cmn;

import android.graphics.drawable.Drawable;
import android.view.View;

public class a {

	private static final a instance = new a();

	public static a a() {
		return instance;
	}

	public void a(View view, Drawable background) {
		view.setBackgroundDrawable(background);
	}
}
