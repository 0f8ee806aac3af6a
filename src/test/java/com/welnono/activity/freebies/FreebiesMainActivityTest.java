/*
 * Tests the list of free books: reaching it from the main menu, the two seeded books, a book's
 * dialog with its description, and where confirming leads when logged in or logged out. A last
 * test stops the backend before the screen loads and expects the grid's place to show an error
 * picture and text. openBook drives the whole path up to the confirm click and hands back the
 * books screen, so each test only checks which Activity it started.
 */
package com.welnono.activity.freebies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnono.BackendTest;
import com.welnono.TestSupport;
import com.welnono.activity.main.LoginActivity;
import com.welnono.activity.main.MainActivity;
import com.welnono.pandaapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Native graphics give real text measurement and layout, which the height check in openBook
 * depends on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreebiesMainActivityTest extends BackendTest {

	/** From the main menu: the books' grid, then a book's dialog. */
	private FreebiesMainActivity openBook() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnToFreebies).performClick();
		FreebiesMainActivity books = TestSupport.next(main);
		GridView grid = (GridView) books.findViewById(R.id.gridviewFreebiesMain);
		TestSupport.waitFor(() -> grid.getAdapter() != null);
		// The stub backend is seeded with two books.
		assertEquals(2, grid.getCount());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		TextView description = (TextView) dialog.findViewById(R.id.txtAlertFreebiesDescription);
		assertEquals("The phrases you need in your first months in China.", description.getText().toString());
		// the description has room in the half-screen dialog
		shadowOf(Looper.getMainLooper()).idle();
		// The description's container must be at least one text line tall, so the text is not
		// clipped to nothing.
		assertTrue(((View) description.getParent()).getHeight() >= description.getLineHeight());
		dialog.findViewById(R.id.btnAlertFreebiesToChapters).performClick();
		return books;
	}

	@Test
	public void bookOpensChaptersWhenLoggedIn() {
		TestSupport.login();
		// Logged in, confirming opens the chapters of the first book, titled with its name.
		FreebiesChapterActivity chapters = TestSupport.next(openBook());
		assertEquals("Survival Chinese", ((TextView) chapters.findViewById(R.id.txtChapter)).getText().toString());
		GridView grid = (GridView) chapters.findViewById(R.id.gridviewChapter);
		TestSupport.waitFor(() -> grid.getAdapter() != null);
		assertEquals(3, grid.getCount());
	}

	@Test
	public void bookAsksLoginWhenLoggedOut() {
		// Logged out, the same confirm sends the user to the login screen.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(openBook()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noServerShowsErrorPictureAndText() {
		// Stopped before the screen is built, so its first fetch fails.
		backend.stop();
		FreebiesMainActivity books = Robolectric.buildActivity(FreebiesMainActivity.class).setup().get();
		// The layout's root is the content view's only child; its second child is the frame that
		// holds either the grid or the error view.
		ViewGroup root = (ViewGroup) ((ViewGroup) books.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup frame = (ViewGroup) root.getChildAt(1);
		// Waits for the frame to hold one child that is not the grid, which is when the error view
		// has replaced it.
		TestSupport.waitFor(() -> frame.getChildCount() == 1 && !(frame.getChildAt(0) instanceof GridView));
		ViewGroup error = (ViewGroup) frame.getChildAt(0);
		assertTrue(error.getChildAt(0) instanceof ImageView);
		assertEquals(books.getString(R.string.connect_err), ((TextView) error.getChildAt(1)).getText().toString());
	}
}
