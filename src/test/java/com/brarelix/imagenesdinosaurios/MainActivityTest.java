/*
 * Drives MainActivity through Robo.launch. It checks the startup layout and the ad and analytics
 * log lines, and the home button toggling the drawer. It also covers the notification-frequency
 * preferences and their alarm, back navigation, the rating dialog's stored choice, and the
 * wallpaper page chosen from an intent extra.
 */
package com.brarelix.imagenesdinosaurios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchShowsActionBarDrawerAndPager() {
		MainActivity activity = Robo.launch();
		TextView custom = (TextView) activity.getSupportActionBar().getCustomView();
		assertEquals("Imágenes de Dinosaurios", custom.getText().toString());
		ListView drawer = (ListView) activity.findViewById(R.id.drawerListView);
		// Before any recommendations arrive, the drawer holds just the placeholder section row.
		assertEquals(1, drawer.getAdapter().getCount());
		TextView row = (TextView) drawer.getAdapter().getView(0, null, drawer);
		assertEquals("Recomendaciones", row.getText().toString());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.imagePagerViewContainer);
		// The pager starts with three wallpaper pages.
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(Robo.logged("AppBrain", "interstitial requested"));
		assertTrue(Robo.logged("GAv3", "&ea=View"));
	}

	@Test
	public void homeButtonOpensAndClosesTheDrawer() throws Exception {
		MainActivity activity = Robo.launch();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawerLayout);
		View list = activity.findViewById(R.id.drawerListView);
		// The home item toggles the drawer: the first click must leave it open, the second closed.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		Robo.untilDrawer(drawer, list, true);
		shadowOf(activity).clickMenuItem(android.R.id.home);
		Robo.untilDrawer(drawer, list, false);
	}

	private static void openPreferences(MainActivity activity) throws Exception {
		// The item is given group id 1 and item id 0; the wait ends when the preferences' save
		// button is on screen.
		RoboMenuItem item = new RoboMenuItem(0);
		item.setGroupId(1);
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		Robo.until(() -> activity.findViewById(R.id.saveButton) != null);
	}

	@Test
	public void preferencesShowAndSaveTheFrequency() throws Exception {
		MainActivity activity = Robo.launch();
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		openPreferences(activity);
		// Daily is checked when no other frequency has been saved.
		assertTrue(((RadioButton) activity.findViewById(R.id.radioNotificationDaily)).isChecked());
		activity.findViewById(R.id.radioNotificationWeekly).performClick();
		activity.findViewById(R.id.saveButton).performClick();
		Robo.until(() -> activity.findViewById(R.id.saveButton) == null);
		assertEquals("Preferencias guardadas correctamente", ShadowToast.getTextOfLatestToast());
		// Weekly schedules a repeating alarm with an interval of seven days.
		assertEquals(7 * AlarmManager.INTERVAL_DAY, shadowOf(alarms).peekNextScheduledAlarm().interval);
		// After saving, the save button is gone and the pager is shown again.
		assertTrue(activity.findViewById(R.id.imagePagerViewContainer).isShown());

		openPreferences(activity);
		assertTrue(((RadioButton) activity.findViewById(R.id.radioNotificationWeekly)).isChecked());
		activity.findViewById(R.id.radioNotificationNone).performClick();
		activity.findViewById(R.id.saveButton).performClick();
		Robo.until(() -> activity.findViewById(R.id.saveButton) == null);
		// None leaves no scheduled alarm, and reopening shows None checked, so the choice is kept.
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		openPreferences(activity);
		assertTrue(((RadioButton) activity.findViewById(R.id.radioNotificationNone)).isChecked());
	}

	@Test
	public void backLeavesPreferencesThenFinishes() throws Exception {
		MainActivity activity = Robo.launch();
		openPreferences(activity);
		// The first back leaves preferences for the pager without finishing; the second finishes
		// the activity.
		activity.onBackPressed();
		Robo.until(() -> activity.findViewById(R.id.imagePagerViewContainer) != null);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ratingOpensTheStoreAndIsNotShownOnceRated() {
		MainActivity activity = Robo.launch();
		// The rating dialog shows at launch; the negative button leaves it to appear again on the
		// next launch, as a new dialog.
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(first.isShowing());
		first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		activity = Robo.launch();
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(first, second);
		// Rating stores the choice and opens the store page for this package.
		second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.brarelix.imagenesdinosaurios", store.getDataString());
		Robo.launch();
		// The third launch shows no dialog, so the latest one is still the second.
		assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void notificationExtraOpensItsWallpaper() {
		// The extra names a big wallpaper; wallpaper_big_2.png is on page 1.
		Intent intent = new Intent().putExtra("bigWallpaperName", "wallpaper_big_2.png");
		ViewPager pager = (ViewPager) Robo.launch(intent).get().findViewById(R.id.imagePagerViewContainer);
		assertEquals(1, pager.getCurrentItem());
		// The same intent flagged as launched from history is ignored, so the pager stays on page
		// 0.
		intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		pager = (ViewPager) Robo.launch(intent).get().findViewById(R.id.imagePagerViewContainer);
		assertEquals(0, pager.getCurrentItem());
	}
}
