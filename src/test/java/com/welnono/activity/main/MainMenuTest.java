/*
 * Checks that each main-menu entry starts its screen and that news needs a login. It also checks
 * that the about and map screens show their content and close from their back control. Login state
 * is read at click time, so the same menu opens news once TestSupport.login has run.
 */
package com.welnono.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.welnono.BackendTest;
import com.welnono.TestSupport;
import com.welnono.activity.freebies.FreebiesMainActivity;
import com.welnono.activity.job.JobActivity;
import com.welnono.activity.news.NewsMain;
import com.welnono.map.GoogleMapActivity;
import com.welnono.pandaapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainMenuTest extends BackendTest {

	private static String opens(MainActivity main, int button) {
		main.findViewById(button).performClick();
		// Works like ConfigTest.opens, for the main menu's buttons.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void eachEntryOpensItsScreenAndNewsAsksForLoginFirst() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(JobActivity.class.getName(), opens(main, R.id.btnToJob));
		// Logged out, news leads to login instead.
		assertEquals(LoginActivity.class.getName(), opens(main, R.id.btnToNews));
		assertEquals(GoogleMapActivity.class.getName(), opens(main, R.id.btnToMap));
		assertEquals(FreebiesMainActivity.class.getName(), opens(main, R.id.btnToFreebies));
		assertEquals(ConfigActivity.class.getName(), opens(main, R.id.rl_main_info));
		assertEquals(AboutActivity.class.getName(), opens(main, R.id.ivMainLogo));

		TestSupport.login();
		assertEquals(NewsMain.class.getName(), opens(main, R.id.btnToNews));
	}

	@Test
	public void aboutShowsTheVersionAndMapLoadsTheMapAddress() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("1.0", ((android.widget.TextView) about.findViewById(R.id.txtAboutVersion)).getText().toString());
		about.findViewById(R.id.rl_about_back).performClick();
		assertTrue(about.isFinishing());

		GoogleMapActivity map = Robolectric.buildActivity(GoogleMapActivity.class).setup().get();
		WebView web = (WebView) map.findViewById(R.id.webViewGoogleMap);
		// The map screen loads the address kept in the google_map_url string resource into its
		// WebView.
		assertEquals(map.getString(R.string.google_map_url), shadowOf(web).getLastLoadedUrl());
		map.findViewById(R.id.rl_googleMap_back).performClick();
		assertTrue(map.isFinishing());
	}
}
