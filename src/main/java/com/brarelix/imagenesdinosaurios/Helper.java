package com.brarelix.imagenesdinosaurios;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class Helper {

	/**
	 * Decodes an asset into a Bitmap; null when the asset cannot be read.
	 */
	public static Bitmap getBitmapFromAsset(Context context, String name) {
		try {
			InputStream in = context.getAssets().open(name);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Closes each stream that is still open (not null); a failure to close is ignored.
	 */
	public static void close(Closeable... streams) {
		for (Closeable stream : streams) {
			try {
				if (stream != null) stream.close();
			} catch (IOException e) {
			}
		}
	}
}
