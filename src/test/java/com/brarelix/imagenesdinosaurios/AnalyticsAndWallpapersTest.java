/*
 * Tests Analytics and Wallpapers, mostly outside the UI. Campaign fields are parsed from a
 * referrer URI. Screen and event hits are checked through the GAv3 log lines. Wallpapers is tested
 * for its lookups by name, resource id and asset, and for the copies it writes to the external
 * cache.
 */
package com.brarelix.imagenesdinosaurios;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.analytics.tracking.android.Fields;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndWallpapersTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void referrerMapFromUri() {
		Analytics analytics = new Analytics(context);
		// A null URI gives an empty map rather than an exception.
		assertTrue(analytics.getReferrerMapFromUri(null).isEmpty());
		Map<String, String> campaign = analytics.getReferrerMapFromUri(
				Uri.parse("http://example.com/?utm_source=boletin&utm_medium=email&utm_campaign=primavera"));
		assertEquals("boletin", campaign.get(Fields.CAMPAIGN_SOURCE));
		assertEquals("email", campaign.get(Fields.CAMPAIGN_MEDIUM));
		assertEquals("primavera", campaign.get(Fields.CAMPAIGN_NAME));
		// A URI without utm parameters counts as a referral, with its host as the source.
		Map<String, String> referral = analytics.getReferrerMapFromUri(Uri.parse("http://blog.example.com/dinos"));
		assertEquals("referral", referral.get(Fields.CAMPAIGN_MEDIUM));
		assertEquals("blog.example.com", referral.get(Fields.CAMPAIGN_SOURCE));
	}

	private static String lastHit() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GAv3");
		// The newest hit is the last GAv3 line; with no lines, size() - 1 is -1 and get throws.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void activityIsTrackedAndEventsAreSent() {
		ActivityController<MainActivity> controller = Robo.launch(new Intent(Intent.ACTION_MAIN));
		// Launching MainActivity must log a hit whose &cd screen field is the activity's class
		// name.
		assertTrue(Robo.logged("GAv3", "&cd=com.brarelix.imagenesdinosaurios.MainActivity"));
		controller.stop();
		assertEquals("activityStop com.brarelix.imagenesdinosaurios.MainActivity", lastHit());

		Analytics analytics = new Analytics(context);
		analytics.setView("Galería");
		analytics.createEvent("Image", "Option", "Share");
		// The event hit must carry its type, the view set just before it, and the category, action
		// and label.
		for (String field : new String[] { "&t=event", "&cd=Galería", "&ec=Image", "&ea=Option", "&el=Share" }) {
			assertTrue(lastHit().contains(field));
		}
		analytics.startAnalytics(controller.get());
		assertTrue(lastHit().contains("&t=appview"));
		analytics.stopAnalytics(controller.get());
		assertTrue(lastHit().startsWith("activityStop"));
	}

	@Test
	public void wallpapersCalls() throws Exception {
		Wallpapers wallpapers = new Wallpapers(context);
		ArrayList<Wallpaper> list = wallpapers.getWallpaperList();
		assertEquals("wallpaper_medium_2.png", list.get(1).getMediumWallpaperName());
		// Lookup matches part of a name: 'medium_2' finds index 1, the broader 'wallpaper' gives
		// 2, and 'dino' matches nothing, so -1.
		assertEquals(1, wallpapers.getPositionByName(list, "medium_2"));
		assertEquals(2, wallpapers.getPositionByName(list, "wallpaper"));
		assertEquals(-1, wallpapers.getPositionByName(list, "dino"));

		// The asset wallpaper_big_1.png must decode to a drawable 90 pixels wide.
		assertEquals(90, wallpapers.getDrawableByAsset("wallpaper_big_1.png").getIntrinsicWidth());
		assertEquals(R.drawable.ic_launcher, Wallpapers.getResId("ic_launcher", R.drawable.class));
		// A known name gives its R.drawable id; an unknown one gives -1.
		assertEquals(-1, Wallpapers.getResId("missing", R.drawable.class));
		assertTrue(wallpapers.getDrawableList().contains("ic_drawer"));

		File icon = wallpapers.copyFileToStorageMemory(R.drawable.ic_launcher);
		// A resource copy is named after its numeric id plus .png in the external cache, and its
		// bytes must equal the raw resource.
		assertEquals(new File(context.getExternalCacheDir(), R.drawable.ic_launcher + ".png"), icon);
		assertArrayEquals(Robo.read(context.getResources().openRawResource(R.drawable.ic_launcher)),
				Files.readAllBytes(icon.toPath()));
		File asset = wallpapers.copyAssetToStorageMemory("wallpaper_big_3.png");
		// An asset copy goes to the same directory, with bytes equal to the asset.
		assertEquals(context.getExternalCacheDir(), asset.getParentFile());
		assertArrayEquals(Robo.read(context.getAssets().open("wallpaper_big_3.png")), Files.readAllBytes(asset.toPath()));
	}
}
