/*
 * Tests a job's detail and applying for it: the fields shown for job 5, the application reaching
 * the backend and the local history, the login offer when logged out, the resume offer when no
 * resume is marked done, and refusing a second application within a day. detail logs in, sets the
 * resume flag in the shared preferences and opens job 5 from a fresh list; apply submits and waits
 * for the detail to close. AppliedJobHistoryTest reuses both to put a job into the history.
 */
package com.welnono.activity.job;

import static com.welnono.TestSupport.next;
import static com.welnono.TestSupport.waitFor;
import static com.welnono.activity.job.FilterTest.text;
import static com.welnono.activity.job.JobActivityTest.jobs;
import static com.welnono.activity.job.JobActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.welnono.BackendTest;
import com.welnono.TestSupport;
import com.welnono.activity.main.LoginActivity;
import com.welnono.activity.main.ResumeActivity;
import com.welnono.pandaapp.R;
import com.welnono.utils.JobHistoryDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A job's detail and applying for it. */
public class JobDetailTest extends BackendTest {

	/** Taps the top job of the list (job 5) and returns what the tap starts. */
	static Activity tapTopJob(JobActivity jobs) {
		// Position 1, because the pull-to-refresh header takes position 0 and the top job is job
		// 5.
		rows(jobs).performItemClick(null, 1, 1);
		return next(jobs);
	}

	/** Clicks OK in the alert the screen shows and returns the class it then starts. */
	static String ok(Activity a) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		// The dialog's click handler may post its work, so the looper is idled before the started
		// Intent is read.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** Logs in, marks the resume done or not (as the resume screen does) and opens job 5 from the list. */
	static JobDetailActivity detail(boolean resume) {
		TestSupport.login();
		// commit writes at once, so the flag is in place before the detail screen reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("hasHistory", resume).commit();
		return (JobDetailActivity) tapTopJob(jobs());
	}

	/** Applies from the detail and waits until it closes. */
	static void apply(JobDetailActivity detail) {
		detail.findViewById(R.id.btnJobDetailSubmit).performClick();
		// The detail closes itself once the application has been answered.
		waitFor(detail::isFinishing);
	}

	@Test
	public void theDetailShowsTheJobAndApplyingSendsAndStoresIt() {
		JobDetailActivity detail = detail(true);
		assertEquals("Part-time Translator", text(detail, R.id.txtJobDetailJobName));
		assertEquals("Bridge Translation", text(detail, R.id.txtJobDetailEmployer));
		assertEquals("Beijing", text(detail, R.id.txtJobDetailCity));
		assertEquals("Negotiable", text(detail, R.id.txtJobDetailSalary));
		assertEquals(detail.getString(R.string.part_time), text(detail, R.id.txtJobDetailFullOrParttime));
		assertEquals("9 Dongzhimen, Beijing", text(detail, R.id.txtJobDetailCompanyAddress));
		assertEquals("Translate contracts from Chinese into English.", text(detail, R.id.txtJobDetailJobDescription));
		assertEquals("Document translation agency.", text(detail, R.id.txtJobDetailCompanyDescription));
		assertFalse(text(detail, R.id.txtJobDetailPublishTime).isEmpty());

		apply(detail);
		assertEquals(detail.getString(R.string.apply_ok), ShadowToast.getTextOfLatestToast());
		// The backend must have recorded the application with arguments 1 and 5.
		assertTrue(backend.applied(1, 5));
		JobHistoryDao history = new JobHistoryDao(detail);
		// The local history must hold job 5 as applied.
		assertTrue(history.isAlreadApplied(5));
		history.closeAll();
	}

	@Test
	public void loggedOutATapOffersLogin() {
		JobActivity jobs = jobs();
		rows(jobs).performItemClick(null, 1, 1);
		// Logged out, tapping a job shows an alert whose OK opens the login screen.
		assertEquals(LoginActivity.class.getName(), ok(jobs));
	}

	@Test
	public void withoutAResumeApplyingOffersTheResume() {
		JobDetailActivity detail = detail(false);
		detail.findViewById(R.id.btnJobDetailSubmit).performClick();
		assertEquals(ResumeActivity.class.getName(), ok(detail));
		// Nothing reached the backend, since the resume offer replaced the application.
		assertFalse(backend.applied(1, 5));
	}

	@Test
	public void aSecondApplicationWaitsADay() {
		apply(detail(true));
		// A fresh list and detail, so the detail screen reads the history stored by the first
		// application.
		JobDetailActivity again = (JobDetailActivity) tapTopJob(jobs());
		again.findViewById(R.id.btnJobDetailSubmit).performClick();
		// Applying again within a day is refused with a toast and the detail stays open.
		assertEquals(again.getString(R.string.not_pass_a_day), ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());

		SQLiteDatabase db = SQLiteDatabase.openDatabase(again.getDatabasePath("mydb.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Moves the stored time of job 5 back by 24 × 3600 × 1000 = 86,400,000 ms, so the earlier
		// application is a day old.
		db.execSQL("update jobhistory set time=time-? where id=5", new Object[] { 24 * 3600 * 1000L });
		db.close();
		JobDetailActivity nextDay = (JobDetailActivity) tapTopJob(jobs());
		// A day later, the same job can be applied for again.
		apply(nextDay);
		assertEquals(nextDay.getString(R.string.apply_ok), ShadowToast.getTextOfLatestToast());
	}
}
