/*
 * Tests the chapter grid of a free book against the stub backend: downloading a chapter's PDF on
 * Wi-Fi, the confirmation dialog when not on Wi-Fi, downloading again when the stored file is
 * shorter than the chapter's size, and opening a finished file in an installed PDF reader or
 * reporting that there is none. open starts the screen for book 1 and waits for its three
 * chapters; the other helpers click the first item and read its progress area. Every check goes
 * through the first chapter's item and its file in the app's files directory.
 */
package com.welnono.activity.freebies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.welnono.BackendTest;
import com.welnono.TestSupport;
import com.welnono.pandaapp.R;

import entity.Chapter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class FreebiesChapterActivityTest extends BackendTest {

	private FreebiesChapterActivity activity;
	private GridView grid;

	private File pdf() {
		// Where the tests expect chapter 1 of book 1 to be saved; they write it to fake a partial
		// download and measure it to check a complete one.
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "Survival Chinese_Chapter 1 Greetings.pdf");
	}

	/** The chapters of book 1; returns the first chapter's item. */
	private View open() {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), FreebiesChapterActivity.class);
		it.putExtra("bookId", 1);
		it.putExtra("bookName", "Survival Chinese");
		activity = (FreebiesChapterActivity) TestSupport.start(it);
		grid = (GridView) activity.findViewById(R.id.gridviewChapter);
		// The adapter is set only once the chapter list arrives from the backend, so its presence
		// shows the load finished.
		TestSupport.waitFor(() -> grid.getAdapter() != null);
		assertEquals(3, grid.getCount());
		return grid.getAdapter().getView(0, null, grid);
	}

	private void click(View item) {
		grid.performItemClick(item, 0, 0);
	}

	/** The LinearLayout that takes the progress bar. */
	private static ViewGroup bar(View item) {
		// Child 1 of the item view holds the status text and, while downloading, a second child.
		return (ViewGroup) ((ViewGroup) item).getChildAt(1);
	}

	private void download(View item) {
		click(item);
		// Right after the click the area holds two children, showing the download began at once
		// with no dialog.
		assertEquals(2, bar(item).getChildCount());
		downloaded(item);
	}

	/** After the progress bar: "Click to enter", with the whole file in the app's files. */
	private void downloaded(View item) {
		TestSupport.waitFor(() -> "Click to enter".equals(((TextView) bar(item).getChildAt(0)).getText().toString()));
		// A null tag is checked once the download has finished.
		assertNull(item.getTag());
		// Complete means the file length equals the size the backend gave for the chapter.
		assertEquals(((Chapter) grid.getAdapter().getItem(0)).getSize(), pdf().length());
	}

	@Test
	public void chapterDownloadsOnWifi() {
		// Without this, Robolectric's default mobile network leads to the confirmation dialog
		// instead.
		TestSupport.wifi();
		download(open());
	}

	@Test
	public void noWifiAsksFirst() {
		View item = open();
		click(item);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.no_wifi_condition), shadowOf(dialog).getMessage().toString());
		// Until the dialog is confirmed nothing starts: the area still holds only its text.
		assertEquals(1, bar(item).getChildCount());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		downloaded(item);
	}

	@Test
	public void shorterFileDownloadsAgain() throws Exception {
		TestSupport.wifi();
		FileOutputStream out = new FileOutputStream(pdf());
		// A 10-byte file is shorter than the chapter, so the item must show "Download", not "Click
		// to enter", and fetch again.
		out.write(new byte[10]);
		out.close();
		View item = open();
		assertEquals("Download", ((TextView) bar(item).getChildAt(0)).getText().toString());
		download(item);
	}

	@Test
	public void downloadedChapterOpensInReader() throws Exception {
		TestSupport.wifi();
		PackageInfo reader = new PackageInfo();
		reader.packageName = "com.adobe.reader";
		// Registers a package with this name so the screen finds a PDF reader to send the file to.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(reader);
		View item = open();
		download(item);
		// A second click on a downloaded chapter opens it instead of downloading again.
		click(item);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals("content", view.getData().getScheme());
		// Masked so the check holds whatever other flags the Intent carries.
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The content URI must serve the whole downloaded file, byte count for byte count.
		assertEquals(pdf().length(), activity.getContentResolver().openInputStream(view.getData()).readAllBytes().length);
	}

	@Test
	public void noReaderIsTold() {
		TestSupport.wifi();
		View item = open();
		download(item);
		click(item);
		// With no reader installed, nothing is started and a dialog explains why.
		assertNull(shadowOf(activity).getNextStartedActivity());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.pdf_not_found), shadowOf(dialog).getMessage().toString());
	}
}
