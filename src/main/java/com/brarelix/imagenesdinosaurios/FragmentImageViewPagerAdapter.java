/*
 * Keeps the pager's fragments in a list in the order addFragment received them; getItem and
 * getCount both read that one list, so a page's position is its index in it.
 */
package com.brarelix.imagenesdinosaurios;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the wallpaper pager, one fragment each, in the order they were added.
 */
public class FragmentImageViewPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	public FragmentImageViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addFragment(Fragment fragment) {
		fragments.add(fragment);
		// Telling the adapter its data changed lets the pager pick up the new count.
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
