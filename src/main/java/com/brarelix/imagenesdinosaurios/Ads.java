/*
 * Wraps AdMob ads for one activity: a banner added to a given layout, an interstitial shown as
 * soon as it loads with an AppBrain interstitial as fallback, and an exit interstitial loaded
 * early and shown later. Every entry point checks the static isEnabled flag first.
 */
package com.brarelix.imagenesdinosaurios;

import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {
	
	private InterstitialAd interstitial;
	private InterstitialAd exitInterstitialAd;
	private String admobInterstitialId;
	private SherlockFragmentActivity activity;
	/**
	 * Static, so disabling ads through any Ads instance turns them off for all instances in the
	 * process.
	 */
	private static boolean isEnabled = true; 
	
	public Ads(SherlockFragmentActivity context) {
		activity = context;
		admobInterstitialId = activity.getApplicationContext().getResources().getString(R.string.interstitial_id);
	}
	
	public void isEnabled(boolean enabled) {
		isEnabled = enabled;
	}
	
	public void startAdmobInterstitial() {
		if(isEnabled) {
			
			// A new ad object is made on each call; the field keeps only the latest one, while the
			// listener captures this local one.
			final InterstitialAd interstitial = new InterstitialAd(activity);
			this.interstitial = interstitial;
			interstitial.setAdUnitId(admobInterstitialId);
			AdRequest.Builder builder = new AdRequest.Builder();
			interstitial.setAdListener(new AdListener() {
			    @Override
			    public void onAdLoaded() {
			    	//display it
			    	interstitial.show();
			    }
			    @Override
			    public void onAdFailedToLoad(int errorCode) {
			    	//Try with appbrain
			    	AppBrain.getAds().showInterstitial(activity.getApplicationContext());
			    }
			});
			interstitial.loadAd(builder.build());
		}
	}
	
	public void loadExitInterstitialAd() {
		if(isEnabled) {
			exitInterstitialAd = new InterstitialAd(activity);
			exitInterstitialAd.setAdUnitId(admobInterstitialId);
			AdRequest.Builder builder = new AdRequest.Builder();
			exitInterstitialAd.loadAd(builder.build());
		}
	}
	
	public void showExitAd() {
		// Relies on loadExitInterstitialAd having run earlier to create the ad; the ad is shown
		// only once loading has finished, and otherwise nothing happens.
		if( isEnabled && exitInterstitialAd.isLoaded() ) {
			exitInterstitialAd.show();
		}
	}
	
	public void showBanner(LinearLayout adLayout) {
		if(isEnabled) {
			String bannerId = activity.getResources().getString(R.string.banner_id);
			AdView adView = new AdView(activity);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(bannerId);
			adLayout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}
}
