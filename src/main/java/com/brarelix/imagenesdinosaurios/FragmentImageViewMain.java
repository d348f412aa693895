/*
 * Hosts a pager with one image fragment per wallpaper, a banner below it, and an interstitial on
 * every tenth page change. setFromNotificationBigWallpaperName must be called before onCreateView
 * so the pager opens on that wallpaper.
 */
package com.brarelix.imagenesdinosaurios;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

public class FragmentImageViewMain extends SherlockFragment{

	private ViewPager pager = null;
	private int pageCounter = 0;
	private Ads ads;
	/**
	 * Compared with each wallpaper's big name in onCreateView, so it must be set before that call
	 * to take effect.
	 */
	private String fromNotificationBigWallpaperName = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_image_view_pager_container, container, false);
		
		ads = new Ads(getSherlockActivity());

		/*Show banner eventually*/
		LinearLayout adLayout = (LinearLayout) rootView.findViewById(R.id.adLayout);
		ads.showBanner(adLayout);
				
		pager = (ViewPager) rootView.findViewById(R.id.imagePagerViewContainer);
		FragmentImageViewPagerAdapter adapter = new FragmentImageViewPagerAdapter(getChildFragmentManager());

		//Look for the page of the wallpaper requested from a notification
		Wallpapers wallpapers = new Wallpapers(getSherlockActivity().getApplicationContext());
		ArrayList<Wallpaper> wallpaperList = wallpapers.getWallpaperList();

		int i = 0;
		// -1 means no match; if several wallpapers share the name, the last one wins because the
		// loop keeps overwriting position.
		int position = -1;


		System.out.println("Wallpaper Name: " + fromNotificationBigWallpaperName);
		//Fill list of items
		for(Wallpaper w: wallpaperList) {
			adapter.addFragment(FragmentImageViewPagerItem.newInstance(w.getBigWallpaperName()));
			if(w.getBigWallpaperName().equals(fromNotificationBigWallpaperName)) {
				position = i;
			}
			i++;
		}
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				pageCounter++;
				// Counts selections, not distinct pages: for example, the 10th and 20th selections
				// each start an interstitial, while the 9th does not.
				if(pageCounter % 10 == 0) {
					ads.startAdmobInterstitial();
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		pager.setAdapter(adapter);
		System.out.println("position: " + position);
		// setCurrentItem runs after setAdapter, since the pager needs its pages before it can jump
		// to one.
		if(position != -1) {
			pager.setCurrentItem(position);
		} 
		return rootView;
	}
	
	public void setFromNotificationBigWallpaperName(String name ) {
		this.fromNotificationBigWallpaperName = name;
	}
	
}
