/*
 * Shows one wallpaper from the app's assets in a zoomable view, with buttons to share it or save a
 * copy to storage. newInstance puts the asset name in the arguments, onCreate reads it, and
 * onCreateView loads the image through the shared Universal Image Loader and wires both buttons,
 * each of which logs an analytics event. The fragment is retained, so its fields, including
 * analytics, survive configuration changes while the views are rebuilt.
 */
package com.brarelix.imagenesdinosaurios;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FragmentImageViewPagerItem extends SherlockFragment{

	private ImageLoader imageLoader;
	private ZoomableImageView imageView;
	private ImageButton downloadButton;
	private ImageButton shareButton;
	private String currentImageName;
	private ProgressBar imageProgressBar;
	private Analytics analytics;

	public static FragmentImageViewPagerItem newInstance(String imageName) {
		FragmentImageViewPagerItem fragment = new FragmentImageViewPagerItem();

		Bundle args = new Bundle();
		args.putString("imageName", imageName);
		fragment.setArguments(args);
		// Retained across activity re-creation; onCreateView still runs again and rebinds the
		// views.
		fragment.setRetainInstance(true);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without arguments the name is empty, and the loader and the file copy then receive it
		// unchanged.
		currentImageName = getArguments() != null ? getArguments().getString("imageName") : "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_image_view_pager_item, container, false);

		imageView = (ZoomableImageView) rootView.findViewById(R.id.fragmentImageView);
		downloadButton = (ImageButton) rootView.findViewById(R.id.downloadImageButton);
		shareButton = (ImageButton) rootView.findViewById(R.id.shareImageButton);
		imageProgressBar = (ProgressBar) rootView.findViewById(R.id.imageProgressBar);

		initDisplayImages();
		// Created once per fragment instance; because the fragment is retained, the same object is
		// reused when the view is rebuilt.
		if(analytics == null) {
			analytics = new Analytics(getSherlockActivity().getApplicationContext());
		}

		// Analytics failures are printed and swallowed so they never stop the image from loading.
		try {
			analytics.createEvent("Image", "View", "Show");
		} catch(Exception e) {
			e.printStackTrace();
		}
		//Loading image from assets
		imageLoader.displayImage("assets://" + currentImageName, imageView, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				//show progress bar
				imageProgressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
			}

			// Hiding with INVISIBLE keeps the progress bar's space in the layout.
			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				//hide progress bar
				imageProgressBar.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The share intent is started first; logging comes afterwards and cannot stop it.
				share();
				try {
					analytics.createEvent("Image", "Option", "Share");
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});

		downloadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					analytics.createEvent("Image", "Option", "Download");
				} catch(Exception e) {
					e.printStackTrace();
				}
				// The toast reports the boolean result: the success string when the copy
				// completed, and the failure string otherwise.
				boolean downloaded = copyAssetToExternalStorage(currentImageName);
				Toast.makeText(getActivity().getApplicationContext(), 
						getResources().getString(downloaded ? R.string.successfully_downloaded : R.string.download_failed), 
						Toast.LENGTH_SHORT).show();
			}
		});

		return rootView;
	}	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The view is null if the fragment is destroyed before onCreateView ran; otherwise the
		// drawable is dropped so the view stops referencing the loaded bitmap.
		if(imageView != null) {
			imageView.setImageDrawable(null);
		}
	}

	/**
	 * The configuration applies only on first use: ImageLoader is a process-wide singleton, and
	 * later calls skip init. LIFO ordering loads the most recently requested image first, and
	 * EXACTLY scales images to the view's size.
	 */
	private void initDisplayImages() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.resetViewBeforeLoading(true)
		.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
		.defaultDisplayImageOptions(options)
		.discCacheFileCount(50)
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.build();

		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(config);
		}
	}

	/**
	 * Copies the asset through Wallpapers.copyAssetToStorageMemory and sends the resulting file as
	 * a PNG stream to an app that handles ACTION_SEND.
	 */
	private void share() {
		Wallpapers wallpapers = new Wallpapers(getActivity());
		Intent itSend = new Intent(Intent.ACTION_SEND);
		itSend.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(wallpapers.copyAssetToStorageMemory(currentImageName)));
		itSend.setType("image/png");
		startActivity(itSend);
	}

	/**
	 * Writes to the public Downloads directory when external storage is mounted. Otherwise it
	 * writes to the app's cache directory, which the gallery cannot see. Returns whether the file
	 * was written.
	 */
	private boolean copyAssetToExternalStorage(String imageName) {
		boolean written = false;
		String storagePath = null;
		AssetManager assetManager = getActivity().getAssets();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = assetManager.open(imageName);
			// default external storage state
			String state = Environment.getExternalStorageState();
			// determine wether we can write or not
			if (!Environment.MEDIA_MOUNTED.equals(state)) {
				// we can't write there, save to the cache directory
				storagePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
			} else {
				// save to the public downloads directory
				final File path = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				// verify that the directory exists for images
				if (!path.exists())
					path.mkdirs();
				storagePath = path.getAbsolutePath();
			}

			// The current time in milliseconds is prefixed to the asset name, so repeated
			// downloads of one image give distinct files instead of overwriting each other.
			String outFileName = storagePath + File.separator + System.currentTimeMillis() + imageName;
			out = new FileOutputStream(outFileName);

			// Copies in 1024-byte chunks until read returns -1 at end of stream; each write uses
			// only the bytes actually read.
			byte[] buffer = new byte[1024];
			int read;
			while((read = in.read(buffer)) != -1){
				out.write(buffer, 0, read);
			}
			// Each stream is nulled once closed, so the finally block passes Helper.close only the
			// streams left open by a failure.
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;
			// Set before the broadcast, so a failure while broadcasting is logged but the method
			// still returns true.
			written = true;
			//ask the system to rescan the external storage
			getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));

		} catch(Exception e) { 
			Log.e("Item:copyAssetToExternalStorage", e.getMessage());
		} finally {
			Helper.close(in, out);
		}
		return written;
	}
}
