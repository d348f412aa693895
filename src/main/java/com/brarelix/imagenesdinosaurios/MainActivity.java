/*
 * Hosts the app's main screen: a wallpaper content fragment inside a left navigation drawer whose
 * list is filled from a recommendations server. onCreate sets up ads, analytics, the rating dialog
 * and the notification, then the action bar and drawer toggle. It places the content fragment and
 * starts an asynchronous fetch. The Volley response later rebuilds listViewItems in place and
 * refreshes the adapter that already holds that same list. Drawer clicks on recommendation rows
 * open the store or a direct URL, the overflow menu pushes the preferences fragment onto the back
 * stack, and the exit ad is shown only when back actually finishes the activity.
 */
package com.brarelix.imagenesdinosaurios;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.appbrain.AppBrain;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.brarelix.imagenesdinosaurios.exceptions.GsonParseException;
import com.brarelix.imagenesdinosaurios.main.MainActivityListViewAdapter;
import com.brarelix.imagenesdinosaurios.main.MainActivityListViewItem;
import com.brarelix.imagenesdinosaurios.main.MainActivityListViewItemRecommendation;
import com.brarelix.imagenesdinosaurios.main.MainActivityListViewItemSection;
import com.brarelix.imagenesdinosaurios.notification.CustomNotificationManager;
import com.brarelix.imagenesdinosaurios.rating.RatingDialog;
import com.brarelix.imagenesdinosaurios.recommendations.Recommendation;
import com.brarelix.imagenesdinosaurios.recommendations.RecommendationGroup;
import com.brarelix.imagenesdinosaurios.recommendations.Recommendations;

import java.util.ArrayList;

public class MainActivity extends SherlockFragmentActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * List shared with the drawer adapter: it is cleared and refilled in place rather than
	 * replaced, so notifyDataSetChanged sees the new rows, and click positions in onItemClick
	 * index straight into it.
	 */
	private ArrayList<MainActivityListViewItem> listViewItems;
	/**
	 * Ties the drawer to the action bar home button, which onOptionsItemSelected uses to open or
	 * close the drawer.
	 */
	private ActionBarDrawerToggle toggle;

	private DrawerLayout drawerLayout;
	private ListView drawerListView;

	/**
	 * The exit interstitial is loaded here in onCreate and shown later from onBackPressed.
	 */
	private Ads ads;
	/**
	 * Created in onCreate; onStart also reads it, which is safe because onStart always runs after
	 * onCreate.
	 */
	private Analytics analytics;
	/**
	 * The recommendations queue, stopped in onDestroy so its threads end with the activity.
	 */
	private RequestQueue request;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_drawer_layout);
		AppBrain.init(MainActivity.this);

		// The exit ad is loaded at creation so it has the whole session to become ready before the
		// user leaves.
		ads = new Ads(MainActivity.this);
		analytics = new Analytics(getApplicationContext());
		listViewItems = new ArrayList<MainActivityListViewItem>();
		ads.loadExitInterstitialAd();
		ads.startAdmobInterstitial();
		// Analytics failures are printed and swallowed so they never stop the screen from being
		// built.
		try {
			analytics.createEvent("Main", "View", "Show");
		} catch (Exception e) {
			e.printStackTrace();
		}

		RatingDialog rating = new RatingDialog(MainActivity.this);
		rating.show();

		CustomNotificationManager notificationManager = new CustomNotificationManager(
				getApplicationContext());
		// The notification is created only when notificationExists reports none, so repeated
		// launches do not create it again.
		if (notificationManager.notificationExists() == false) {
			notificationManager.createNotification();
		}

		// Iniciamos toda la lógica del menú.
		ActionBar actionBar = getSupportActionBar();
		// The title is hidden and a custom layout shown instead; home is enabled as up so its icon
		// serves as the drawer button.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setCustomView(R.layout.action_bar_layout);

		/******************************* Left Menu List *******************************/
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);
		drawerListView = (ListView) findViewById(R.id.drawerListView);
		// The adapter gets the listViewItems reference itself, so later additions and clears show
		// up after notifyDataSetChanged.
		MainActivityListViewAdapter arrayAdapter = new MainActivityListViewAdapter(
				MainActivity.this, listViewItems);

		// A single placeholder section row, which stays if the server never returns a complete
		// recommendation.
		listViewItems.add(new MainActivityListViewItemSection(
				getApplicationContext().getResources().getString(
						R.string.menu_left_default_text)));
		drawerListView.setAdapter(arrayAdapter);

		// The overrides only call super, so the toggle keeps its default open and close behaviour.
		toggle = new ActionBarDrawerToggle(MainActivity.this, drawerLayout,
				R.drawable.ic_drawer, R.string.drawer_open,
				R.string.drawer_close) {

			@Override
			public void onDrawerClosed(View view) {
				// código a ejecutar cuando el layout se ha cerrado.
				super.onDrawerClosed(view);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				// Aqui el código a ejecutar una vez el menu se ha desplegado
				// completamente
				super.onDrawerOpened(drawerView);
			}
		};

		// Aligns the drawer indicator icon with the drawer's current open or closed state.
		toggle.syncState();
		drawerLayout.setDrawerListener(toggle);
		drawerLayout.setDrawerListener(toggle);
		drawerListView.setOnItemClickListener(this);

		// Cargamos el fragmento en la activity:
		Intent intent = getIntent();
		String bigWallpaperName = intent.getStringExtra("bigWallpaperName");
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		FragmentImageViewMain fragmentContentViewPager = new FragmentImageViewMain();
		if (bigWallpaperName != null) {
			// Si viene de la notificación y no se relanza desde el historial,
			// se muestra ese fondo.
			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
				fragmentContentViewPager
						.setFromNotificationBigWallpaperName(bigWallpaperName);
			}
		}
		// replace without a back stack entry makes this fragment the root content; showPreferences
		// later replaces it with a back stack entry.
		ft.replace(R.id.containerFrameLayout, fragmentContentViewPager);
		ft.commit();
		// The fetch starts last, after the adapter is attached, because its callback casts
		// drawerListView's adapter.
		loadLeftMenuData();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed first pops the preferences fragment if one is on the back stack;
		// only when nothing is left does the activity finish, and only then is the exit ad shown.
		super.onBackPressed();
		if (isFinishing()) {
			ads.showExitAd();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (request != null) {
			request.stop();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so the tracked session covers only the visible
		// period.
		EasyTracker.getInstance(this).activityStart(this);

		// Analytics. Averiguamos si viene de algún lugar determinado:
		Intent intentMap = getIntent();
		// The URI may be null when the activity was not opened from a link; it is passed on
		// unchanged.
		Uri uri = intentMap.getData();
		EasyTracker.getInstance(this).send(MapBuilder.createAppView().setAll(
				analytics.getReferrerMapFromUri(uri)).build());
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		SubMenu subMenu = menu.addSubMenu("Menu");

		// Group 1, item id 0 is the pair onOptionsItemSelected matches to open the preferences.
		subMenu.add(1, 0, 2, getApplicationContext().getResources().getString(R.string.menu_action_bar_preferences));

		MenuItem subMenu1Item = subMenu.getItem();
		subMenu1Item.setIcon(R.drawable.abs__ic_menu_moreoverflow_normal_holo_dark);
		// Always shown in the action bar so the overflow icon stays reachable.
		subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home icon toggles the drawer, since onCreate enabled it as up.
		if (item.getItemId() == android.R.id.home) {
			if (drawerLayout.isDrawerOpen(drawerListView)) {
				drawerLayout.closeDrawer(drawerListView);
			} else {
				drawerLayout.openDrawer(drawerListView);
			}
		} else if (item.getGroupId() == 1 && item.getItemId() == 0) {
			showPreferences();
		}
		return super.onOptionsItemSelected(item);
	}

	private void showPreferences() {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		FragmentPreferences preferences = new FragmentPreferences();
		ft.replace(R.id.containerFrameLayout, preferences);
		// The back stack entry makes back return to the wallpaper fragment instead of finishing,
		// so the exit ad is not shown from the preferences screen.
		ft.addToBackStack(null);
		ft.commit();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int i, long arg3) {

		// Section rows are not recommendations, so for them a click only closes the drawer at the
		// end.
		if (listViewItems.get(i).isRecommendation()) {
			drawerLayout.closeDrawer(drawerListView);

			// The cast holds because only recommendation rows pass the check above.
			MainActivityListViewItemRecommendation item = (MainActivityListViewItemRecommendation) listViewItems
					.get(i);

			// A non-empty market id is tried as a store link first; an empty one goes straight to
			// the direct URL.
			if (item.getMarketUrl().length() > 0) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id="
							+ item.getMarketUrl()));
					startActivity(intent);
				} catch (Exception e) {
					// Si no se puede abrir la tienda, se abre la URL directa.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// Reached when startActivity throws for the market URI, for example when no
					// app handles it; the direct URL is opened instead.
					intent.setData(Uri.parse(item.getDirectUrl()));
					startActivity(intent);
				}

				try {
					// The event label is the market id even when the direct URL was the one
					// opened.
					analytics.createEvent("Recommendation", "View",
							item.getMarketUrl());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(item.getDirectUrl()));
				startActivity(intent);
				try {
					analytics.createEvent("Recommendation", "View",
							item.getDirectUrl());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Runs for every row, including section headers.
		drawerLayout.closeDrawer(drawerListView);
	}

	/**
	 * Carga las recomendaciones del servidor a la parte lateral izquierda de la aplicación,
	 * este menú es el que se despliega lateralmente.
	 */
	private void loadLeftMenuData() {
		try {
			// For example, a base URL B and package name P give B/apps/recommendations/P.
			String url = getResources().getString(R.string.recommends_url) + "/apps/recommendations/"
					+ getResources().getString(R.string.package_name);
			// Volley delivers the response on the main thread, so loadRecommendations can change
			// the list and adapter directly.
			request = Volley.newRequestQueue(this);

			StringRequest getRequest = new StringRequest(Request.Method.GET,
					url, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							loadRecommendations(response);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On a network error the placeholder section stays in the drawer.
							Log.e("Recommendation Error", error.toString());
						}
					});
			request.add(getRequest);
		} catch (Exception e) {
			Log.e("loadLeftMenuData", e.toString());
		}
	}

	/**
	 * Carga en el menú lateral las recomendaciones recibidas del servidor.
	 * 
	 * @param data respuesta del servidor
	 */
	private void loadRecommendations(String data) {
		// Set when any titled group has a recommendation whose direct URL, image URL and title are
		// all non-empty; only then is the placeholder replaced.
		boolean datosCompletos = false;
		try {
			// If parsing throws, nothing has been cleared yet, so the drawer keeps its current
			// rows.
			Recommendations recommendations = new Recommendations(data);

			// Primero miramos que haya al menos una recomendación con los
			// datos completos.
			for (RecommendationGroup rg : recommendations
					.getRecommendationGroupList()) {
				// Groups with an empty title are skipped entirely, even when their items are
				// complete.
				if (rg.getTitle().length() > 0) {
					for (Recommendation r : rg.getItems()) {
						if (r.getDirectUrl().length() > 0
								&& r.getImageUrl().length() > 0
								&& r.getTitle().length() > 0) {
							datosCompletos = true;
						}
					}
				}
			}

			// Si hay alguna completa, cargamos los datos:
			if (datosCompletos) {
				// Every titled group gets a section row, even one whose items all fail the filter;
				// for example, group A with two complete items and group B with none give A, item,
				// item, B.
				listViewItems.clear();
				for (RecommendationGroup rg : recommendations
						.getRecommendationGroupList()) {
					if (rg.getTitle().length() > 0) {
						// Añadimos la sección:
						listViewItems
								.add(new MainActivityListViewItemSection(rg
										.getTitle()));
						// Añadimos cada una de las recomendaciones del grupo.
						for (Recommendation r : rg.getItems()) {
							if (r.getDirectUrl().length() > 0
									&& r.getImageUrl().length() > 0
									&& r.getTitle().length() > 0) {

									// The market URL may be empty here; onItemClick then opens the
									// direct URL instead.
									listViewItems
											.add(new MainActivityListViewItemRecommendation(
													r.getTitle(), r
															.getMarketUrl(), r
															.getDirectUrl(), r
															.getImageUrl()));
							}
						}
					}
				}
				// Actualizamos el arrayAdapter:
				((MainActivityListViewAdapter) drawerListView.getAdapter())
						.notifyDataSetChanged();
			}

		} catch (GsonParseException e) {
			// Errors are only logged; the drawer keeps whatever rows it showed before.
			Log.e("GsonParseException", e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("Exception", e.toString());
			e.printStackTrace();
		}
	}
}
