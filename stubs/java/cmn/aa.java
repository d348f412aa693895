/*
 * Stand-in for the AppBrain SDK's cmn.aa, which no registry serves: loads the image at a URL off
 * the main thread and hands the Bitmap to the callback on the main thread.
 */
package cmn;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

public final class aa {

	private static final Handler main = new Handler(Looper.getMainLooper());

	public static void a(Object owner, final String url, final p callback) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap != null) {
						main.post(new Runnable() {

							@Override
							public void run() {
								callback.a(bitmap);
							}
						});
					}
				} catch (Exception e) {
					Log.e("cmn.aa", "cannot load " + url + ": " + e);
				}
			}
		}).start();
	}
}
