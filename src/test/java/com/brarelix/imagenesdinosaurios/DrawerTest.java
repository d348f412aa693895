/*
 * Runs MainActivity against RecommendationsServer serving files from a directory and checks the
 * drawer list. Server groups become section rows, each followed by its item rows. With no server,
 * an empty data directory or a non-JSON body, only the placeholder section remains and the error's
 * log line appears. Clicks on items start market or direct-URL intents and log the label; sections
 * only close the drawer.
 */
package com.brarelix.imagenesdinosaurios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarelix.imagenesdinosaurios.main.MainActivityListViewItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;

import server.RecommendationsServer;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	/**
	 * Kept in a field so stopServer can free the fixed port both before a relaunch and after each
	 * test.
	 */
	private HttpServer server;
	private MainActivity activity;
	private ListView list;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	private void launch(File data) throws Exception {
		// The old server must stop first because the new one binds the same
		// RecommendationsServer.PORT.
		stopServer();
		// A null directory starts no server, so the activity's request finds nothing listening and
		// logs NoConnectionError.
		server = data == null ? null : RecommendationsServer.start(RecommendationsServer.PORT, data);
		activity = Robo.launch();
		list = (ListView) activity.findViewById(R.id.drawerListView);
	}

	private String rows() {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			MainActivityListViewItem item = (MainActivityListViewItem) list.getAdapter().getItem(i);
			// Renders the adapter as text: section titles in brackets, other rows plain, each
			// ended by ';', e.g. "[Juegos];Puzle de Dinosaurios;".
			rows.append(item.isSection() ? "[" + item.getTitle() + "]" : item.getTitle()).append(';');
		}
		return rows.toString();
	}

	private void loadRows() throws Exception {
		launch(new File("stubs/server/data"));
		// More than one row means the server's groups have replaced the single placeholder row.
		Robo.until(() -> list.getAdapter().getCount() > 1);
	}

	@Test
	public void serverGroupsBecomeSectionAndRecommendationRows() throws Exception {
		loadRows();
		assertEquals("[Más fondos];Fondos de Dinosaurios HD;[Juegos];Puzle de Dinosaurios;", rows());
		// Row 1's icon is set later; the wait passes only once its ImageView holds a drawable.
		Robo.until(() -> ((ImageView) list.getChildAt(1).findViewById(R.id.recommendationItemImage)).getDrawable() != null);
	}

	@Test
	public void placeholderStaysWithoutServerOn404AndOnBadJson() throws Exception {
		launch(null);
		Robo.until(() -> Robo.logged("Recommendation Error", "NoConnectionError"));
		assertEquals("[Recomendaciones];", rows());

		File data = Files.createTempDirectory("data").toFile();
		launch(data);
		Robo.until(() -> Robo.logged("Recommendation Error", "ServerError"));
		assertEquals("[Recomendaciones];", rows());

		// Writing HTML at the path the activity requests makes the body unreadable as JSON, so a
		// GsonParseException is logged.
		File recommendations = new File(data, "apps/recommendations/com.brarelix.imagenesdinosaurios");
		recommendations.getParentFile().mkdirs();
		Files.write(recommendations.toPath(), "<html>no es json</html>".getBytes());
		launch(data);
		Robo.until(() -> Robo.logged("GsonParseException", "GsonParseException"));
		assertEquals("[Recomendaciones];", rows());
	}

	private Intent click(int position) throws Exception {
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawerLayout);
		// The drawer is opened and fully settled, the row is clicked, and the drawer must close
		// before the started intent is read.
		drawer.openDrawer(list);
		Robo.untilDrawer(drawer, list, true);
		list.performItemClick(list.getChildAt(position), position, position);
		Robo.untilDrawer(drawer, list, false);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void clicksOpenMarketOrDirectUrlAndSectionsOnlyClose() throws Exception {
		loadRows();
		assertEquals("market://details?id=com.brarelix.fondosdinosauroshd", click(1).getDataString());
		assertTrue(Robo.logged("GAv3", "&el=com.brarelix.fondosdinosauroshd"));
		assertEquals("http://127.0.0.1:8089/apps/puzledinosaurios", click(3).getDataString());
		assertTrue(Robo.logged("GAv3", "&el=http://127.0.0.1:8089/apps/puzledinosaurios"));
		// Row 0 is a section, so clicking it starts nothing.
		assertNull(click(0));

		// Once a browser activity that accepts http VIEW intents is registered and activity
		// checking is on, row 1 opens its direct URL instead of the market link.
		ShadowPackageManager packages = shadowOf(activity.getPackageManager());
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		packages.addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		packages.addIntentFilterForActivity(browser, web);
		shadowOf(activity.getApplication()).checkActivities(true);
		assertEquals("http://127.0.0.1:8089/apps/fondosdinosauroshd", click(1).getDataString());
	}
}
