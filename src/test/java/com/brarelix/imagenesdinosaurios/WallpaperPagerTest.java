/*
 * Exercises MainActivity's wallpaper pager with native graphics. It checks each page's picture
 * colour and the banner and interstitial counts, also with ads turned off. It covers pinch zoom on
 * ZoomableImageView, and downloads to Downloads or the cache with their toasts. It also shares a
 * wallpaper as a PNG copied into the external cache.
 */
package com.brarelix.imagenesdinosaurios;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperPagerTest {

	/**
	 * Expected top-left pixel of the picture on each page, in page order.
	 */
	private static final int[] COLOURS = { 0xFFC62828, 0xFF6A1B9A, 0xFF00838F };

	private MainActivity activity;
	private ViewPager pager;

	private View page(int position) throws Exception {
		pager.setCurrentItem(position);
		// Fetches the page's fragment by position, then waits until its view exists and its
		// progress bar is hidden.
		final Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
		Robo.until(() -> fragment.getView() != null && !fragment.getView().findViewById(R.id.imageProgressBar).isShown());
		return fragment.getView();
	}

	private void launch() {
		activity = Robo.launch();
		pager = (ViewPager) activity.findViewById(R.id.imagePagerViewContainer);
	}

	private byte[] asset(String name) throws Exception {
		return Robo.read(activity.getAssets().open(name));
	}

	private static long interstitials() {
		// Counts the AppBrain lines that mention 'interstitial', whatever else they say.
		return ShadowLog.getLogsForTag("AppBrain").stream().filter(l -> l.msg.contains("interstitial")).count();
	}

	@Test
	public void browseShowsEachWallpaperAndAdsAroundIt() throws Exception {
		launch();
		assertEquals(3, pager.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			ZoomableImageView image = (ZoomableImageView) page(i).findViewById(R.id.fragmentImageView);
			Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
			assertEquals(COLOURS[i], bitmap.getPixel(0, 0));
		}
		LinearLayout adLayout = (LinearLayout) activity.findViewById(R.id.adLayout);
		assertTrue(adLayout.getChildAt(0) instanceof AdView);
		// One interstitial is logged at launch. The nine changes below alternate pages 1 and 0 (i
		// = 3 to 11) and must add exactly one more.
		assertEquals(1, interstitials());
		for (int i = 3; i < 12; i++) {
			pager.setCurrentItem(i % 2);
		}
		assertEquals(2, interstitials());
	}

	@Test
	public void adsOffAddNoBannerNorInterstitial() {
		// Ads are turned off through one launched activity, and the next launch must see that. The
		// finally block turns them back on so later tests start with ads.
		new Ads(Robo.launch()).isEnabled(false);
		try {
			// Clearing the log drops the first launch's lines, so only the second launch is
			// counted.
			ShadowLog.clear();
			launch();
			assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adLayout)).getChildCount());
			assertEquals(0, interstitials());
			activity.onBackPressed();
		} finally {
			new Ads(activity).isEnabled(true);
		}
	}

	private static MotionEvent pinch(int action, float span) {
		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		// Two pointers with ids 0 and 1 sit symmetrically about x = 160 at y = 200, span pixels
		// apart; span 200 puts them at 60 and 260.
		properties[1].id = 1;
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		coords[0].x = 160 - span / 2;
		coords[1].x = 160 + span / 2;
		coords[0].y = coords[1].y = 200;
		long now = SystemClock.uptimeMillis();
		// After the coordinates come meta state 0, button state 0, x and y precision 1, device id
		// 0, edge flags 0, source 0 and flags 0.
		return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static float scale(ZoomableImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		// values[0] is the x scale, which equals the zoom because ZoomableImageView scales both
		// axes alike and never rotates.
		return values[0];
	}

	@Test
	public void pinchZoomsInAndNeverBelowTheFittedSize() throws Exception {
		launch();
		ZoomableImageView image = (ZoomableImageView) page(0).findViewById(R.id.fragmentImageView);
		float fitted = scale(image);
		// The second finger going down starts the gesture at span 200; its pointer index 1 is
		// shifted into the action's index bits.
		image.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200));
		for (float span = 220; span <= 400; span += 20) {
			image.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, span));
		}
		// Spreading from 200 to 400 roughly doubles the span, so the scale must pass 1.5 times the
		// fitted value, within the 4x cap.
		assertTrue(scale(image) > fitted * 1.5f);
		for (float span = 380; span >= 180; span -= 20) {
			image.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, span));
		}
		// Pinching back to 180, below the starting 200, drives the zoom to 1 or less, where fit()
		// restores the fitted matrix exactly.
		assertEquals(fitted, scale(image), 0.001f);
	}

	@Test
	public void downloadCopiesTheWallpaperToDownloadsOrTheCacheAndTellsAFailure() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch();
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		page(1).findViewById(R.id.downloadImageButton).performClick();
		File[] files = downloads.listFiles();
		assertEquals(1, files.length);
		// The copy's name is a run of digits followed by the asset name.
		assertTrue(files[0].getName().matches("\\d+wallpaper_big_2.png"));
		assertArrayEquals(asset("wallpaper_big_2.png"), Files.readAllBytes(files[0].toPath()));
		assertEquals("Imagen descargada correctamente", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		page(0).findViewById(R.id.downloadImageButton).performClick();
		// With storage unmounted nothing new reaches Downloads, and the copy lands in the app's
		// cache directory instead.
		assertEquals(1, downloads.listFiles().length);
		assertTrue(activity.getCacheDir().list((dir, name) -> name.endsWith("wallpaper_big_1.png")).length == 1);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Replacing the Downloads directory with a plain file makes the next copy fail, which must
		// show the failure toast.
		assertTrue(files[0].delete() && downloads.delete() && downloads.createNewFile());
		page(2).findViewById(R.id.downloadImageButton).performClick();
		assertEquals("No se pudo descargar la imagen", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheWallpaperAsPng() throws Exception {
		launch();
		page(2).findViewById(R.id.shareImageButton).performClick();
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		File shared = new File(activity.getExternalCacheDir(), "wallpaper_big_3.png");
		// The stream extra is a file URI to the asset copied into the external cache under its own
		// name, with bytes equal to the asset.
		assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertArrayEquals(asset("wallpaper_big_3.png"), Files.readAllBytes(shared.toPath()));
	}
}
