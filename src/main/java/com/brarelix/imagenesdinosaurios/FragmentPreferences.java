/*
 * Settings screen for how often notifications are sent. It checks the radio button matching the
 * stored frequency. The save button writes the checked choice through CustomNotificationManager,
 * shows a confirmation toast and pops the back stack.
 */
package com.brarelix.imagenesdinosaurios;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.brarelix.imagenesdinosaurios.notification.CustomNotificationManager;

public class FragmentPreferences extends SherlockFragment{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_preferences, container, false);	
		
		Button saveButton = (Button) rootView.findViewById(R.id.saveButton);
		
		final RadioButton radioNotificationDaily = (RadioButton) rootView.findViewById(R.id.radioNotificationDaily);
		final RadioButton radioNotificationWeekly = (RadioButton) rootView.findViewById(R.id.radioNotificationWeekly);
		final RadioButton radioNotificationNone = (RadioButton) rootView.findViewById(R.id.radioNotificationNone);
		
		// All three buttons start unchecked so that only the stored frequency's button ends up
		// checked; an unknown stored value leaves none checked.
		radioNotificationDaily.setChecked(false);
		radioNotificationWeekly.setChecked(false);
		radioNotificationNone.setChecked(false);
		
		final CustomNotificationManager notificationManager = new CustomNotificationManager(getSherlockActivity().getApplicationContext());
		
		//Load the preference value (0: none, 1: daily, 2: weekly)
		switch(notificationManager.getCurrentNotificationFrecuency()) {
			case CustomNotificationManager.NONE:
				radioNotificationNone.setChecked(true);
			break;
			case CustomNotificationManager.DAILY:
				radioNotificationDaily.setChecked(true);
			break;
			case CustomNotificationManager.WEEKLY:
				radioNotificationWeekly.setChecked(true);
			break;
		}
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The buttons are checked in the order daily, weekly, none; if nothing is checked,
				// no setter runs, but the toast and the back navigation still happen.
				if(radioNotificationDaily.isChecked()) {
					notificationManager.setNotificationDailyFrecuency();
				} else if(radioNotificationWeekly.isChecked()) {
					notificationManager.setNotificationWeeklyFrecuency();
				} else if(radioNotificationNone.isChecked()) {
					notificationManager.setNotificationNoneFrecuency();
				}
				
				Toast.makeText(getSherlockActivity().getApplicationContext(), 
						getResources().getString(R.string.preferences_successfully_saved), 
						Toast.LENGTH_SHORT).show();
				
				//Go back
				getSherlockActivity().getSupportFragmentManager().popBackStack();
			}
		});
		
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Declares that this fragment takes part in the options menu, so the activity asks it for
		// menu items.
		setHasOptionsMenu(true);
	}
	
}
