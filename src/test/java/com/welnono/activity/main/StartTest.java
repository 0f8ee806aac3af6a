/*
 * Robolectric tests of what happens at launch: the first-run guide pager, the skip straight to the
 * main menu on later runs, and the version check that may offer an update. Each test builds a real
 * activity against the backend provided by BackendTest, drives it with clicks, and follows the
 * activities it starts through TestSupport.next. The update tests make the backend advertise
 * "2.0". The dialog is expected only when TestSupport.wifi() has been called, and every path,
 * whether the update is taken, dismissed, off wifi or failing, must still end in MainActivity.
 */
package com.welnono.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.welnono.BackendTest;
import com.welnono.TestSupport;
import com.welnono.pandaapp.R;
import com.welnono.update.UpdateService;
import com.welnono.utils.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class StartTest extends BackendTest {

	/** The colour drawn at the middle of the view. */
	private static int middle(View view) {
		// Draws the view into a bitmap of its own size and reads the centre pixel. The view must
		// already be laid out, since a zero width or height makes createBitmap fail, and real
		// pixels need the NATIVE graphics mode that the first test declares.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void firstRunShowsTheGuideWhoseLastPageLeadsOn() {
		NavigationPageActivity guide = Robolectric.buildActivity(NavigationPageActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPagerNav);
		LinearLayout dots = (LinearLayout) guide.findViewById(R.id.lvNavigation);
		assertEquals(4, pager.getAdapter().getCount());
		// the current page's dot stands apart from the others and from every page
		shadowOf(Looper.getMainLooper()).idle();
		int selected = middle(dots.getChildAt(0));
		assertNotEquals(middle(dots.getChildAt(1)), selected);
		// Samples each guide image at (45, 80), so the selected dot's colour must differ from the
		// other dots and from the page artwork behind it.
		for (int page : new int[] { R.drawable.navigation1, R.drawable.navigation2, R.drawable.navigation3, R.drawable.navigation4 })
			assertNotEquals(((BitmapDrawable) guide.getResources().getDrawable(page)).getBitmap().getPixel(45, 80), selected);
		// Clicking the fourth dot, at index 3, must move the pager to its last page, and the guide
		// is then expected to start StartActivity and clear the isFirstTime flag.
		dots.getChildAt(3).performClick();
		assertEquals(3, pager.getCurrentItem());
		Activity start = TestSupport.next(guide);
		assertTrue(start instanceof StartActivity);
		assertFalse(AppUtil.getSharedPreferences(guide, "config").getBoolean("isFirstTime", true));
	}

	@Test
	public void laterRunGoesStraightToTheMainMenuWhenTheVersionIsCurrent() {
		// commit() writes the flag synchronously, so it is stored before the guide reads it during
		// setup().
		AppUtil.getSharedPreferences(RuntimeEnvironment.getApplication(), "config").edit().putBoolean("isFirstTime", false).commit();
		NavigationPageActivity guide = Robolectric.buildActivity(NavigationPageActivity.class).setup().get();
		// With the flag cleared, the guide finishes itself at once instead of showing its pages.
		assertTrue(guide.isFinishing());
		Activity start = TestSupport.next(guide);
		assertTrue(TestSupport.next(start) instanceof MainActivity);
	}

	@Test
	public void newerVersionOnWifiDownloadsTheUpdateAndOffersItToTheInstaller() {
		backend.setVersion("2.0");
		TestSupport.wifi();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The version check answers asynchronously, so the test polls until a dialog exists.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the main looper so the work posted by the positive button runs before the started
		// service is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		assertTrue(TestSupport.next(start) instanceof MainActivity);

		// Robolectric does not run a service from a start intent, so the test builds the service
		// from that intent and calls startCommand itself with flags 0 and startId 1.
		UpdateService update = Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1).get();
		Intent[] install = new Intent[1];
		// The one-element array lets the lambda store the intent it finds, because a lambda may
		// only capture effectively final locals.
		TestSupport.waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The file named by the install intent must hold the whole 16384-byte download.
		assertEquals(16384, new File(install[0].getData().getPath()).length());
		assertTrue(shadowOf(update).isStoppedBySelf());
	}

	@Test
	public void dismissedUpdateDialogGoesOn() {
		backend.setVersion("2.0");
		TestSupport.wifi();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Cancelling the dialog, rather than pressing one of its buttons, must still lead on to
		// the main menu.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		assertTrue(TestSupport.next(start) instanceof MainActivity);
	}

	@Test
	public void newerVersionOffWifiAndNoServerBothGoOn() {
		backend.setVersion("2.0");
		// Without TestSupport.wifi(), a newer version shows no dialog and start goes straight on.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertTrue(TestSupport.next(start) instanceof MainActivity);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		// With the backend stopped, the version check fails, yet start still proceeds and reports
		// connect_err in a toast.
		backend.stop();
		start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertTrue(TestSupport.next(start) instanceof MainActivity);
		assertEquals(start.getString(R.string.connect_err), ShadowToast.getTextOfLatestToast());
	}
}
