package com.brarelix.imagenesdinosaurios.rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.brarelix.imagenesdinosaurios.R;

/**
 * Invites the user to rate the app in the store. Once the user chose to rate it, it is not shown
 * again; "later" leaves it for the next launch.
 */
public class RatingDialog {

	private static final String ratingPreferences = "rating";
	private static final String rated = "rated";
	private Activity activity;
	private SharedPreferences prefs;

	public RatingDialog(Activity activity) {
		this.activity = activity;
		prefs = activity.getSharedPreferences(ratingPreferences, Context.MODE_PRIVATE);
	}

	public void show() {
		if (prefs.getBoolean(rated, false)) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.rating_title)
				.setMessage(R.string.rating_message)
				.setPositiveButton(R.string.rating_rate, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(rated, true).commit();
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + activity.getPackageName())));
					}
				})
				.setNegativeButton(R.string.rating_later, null)
				.show();
	}
}
