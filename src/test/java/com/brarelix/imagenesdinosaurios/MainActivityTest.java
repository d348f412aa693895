package com.brarelix.imagenesdinosaurios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchShowsActionBarDrawerAndPager() {
		MainActivity activity = Robo.launch();
		TextView custom = (TextView) activity.getSupportActionBar().getCustomView();
		assertEquals("Imágenes de Dinosaurios", custom.getText().toString());
		ListView drawer = (ListView) activity.findViewById(R.id.drawerListView);
		assertEquals(1, drawer.getAdapter().getCount());
		TextView row = (TextView) drawer.getAdapter().getView(0, null, drawer);
		assertEquals("Recomendaciones", row.getText().toString());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.imagePagerViewContainer);
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(Robo.logged("AppBrain", "interstitial requested"));
		assertTrue(Robo.logged("GAv3", "&ea=View"));
	}
}
