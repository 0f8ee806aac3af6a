/*
 * Tests the applied-jobs screens reached from the main menu's settings: the list of locally stored
 * applications, the detail of one with the time it was applied, and the message shown when nothing
 * has been applied. The first test applies for job 5 through JobDetailTest before opening the
 * history, so the list has one entry from the app's own database. The time test builds the detail
 * screen directly from a JobHistory extra with no backend involved.
 */
package com.welnono.activity.job;

import static com.welnono.TestSupport.next;
import static com.welnono.activity.job.FilterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welnono.BackendTest;
import com.welnono.TestSupport;
import com.welnono.activity.main.ConfigActivity;
import com.welnono.activity.main.MainActivity;
import com.welnono.pandaapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import entity.JobHistory;

/** The applied jobs the settings show from the local history. */
public class AppliedJobHistoryTest extends BackendTest {

	/** The applied jobs as the settings of the main menu open them (logged in). */
	static AppliedJobHistory1 history() {
		// The path a user takes: main menu, then its info row to the settings, then the
		// applied-jobs entry.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rl_main_info).performClick();
		ConfigActivity settings = next(main);
		settings.findViewById(R.id.txtConfigDeliverHistory).performClick();
		return next(settings);
	}

	@Test
	public void theAppliedJobsAndOneJobsDetailsWithTheTimeApplied() {
		// Logs in, opens job 5 with the resume flag set and applies, which stores the job in the
		// local history.
		JobDetailTest.apply(JobDetailTest.detail(true));
		AppliedJobHistory1 history = history();
		ListView lv = (ListView) history.findViewById(R.id.listviewAppliedJobHistory);
		assertEquals(1, lv.getAdapter().getCount());
		// The empty-history notice stays hidden while there are rows.
		assertEquals(View.GONE, history.findViewById(R.id.txtAppliedJob1Alert).getVisibility());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("Part-time Translator", text(row, R.id.txtItemJobHistoryName));
		assertEquals("Bridge Translation", text(row, R.id.txtItemJobHistoryCompanyName));
		assertEquals("Beijing", text(row, R.id.txtItemJobHistoryCity));
		assertEquals("Negotiable", text(row, R.id.txtItemJobHistorySalary));

		// Opening a row shows its detail screen with the stored job's fields.
		lv.performItemClick(row, 0, 0);
		AppliedJobHistory2 job = next(history);
		assertEquals("Part-time Translator", text(job, R.id.txtjobHistory2Name));
		assertEquals("Bridge Translation", text(job, R.id.txtJobHistory2Employer));
		assertEquals("Beijing", text(job, R.id.txtJobHistory2City));
		assertEquals(job.getString(R.string.part_time), text(job, R.id.txtJobHistory2FullOrParttime));
		assertEquals("Translate contracts from Chinese into English.", text(job, R.id.txtJobHistory2JobDescription));
		// Only the date part is compared, as month-day-year; the time that follows depends on when
		// the test ran.
		assertTrue(text(job, R.id.txtJobHistoryApplyTime).startsWith(new SimpleDateFormat("MM-dd-yyyy").format(new Date())));
	}

	@Test
	public void anAfternoonApplyTimeIsNotShownAsMorning() {
		JobHistory applied = new JobHistory();
		Calendar at = Calendar.getInstance();
		// 14:30 is an afternoon time: the shown value must read 14:30:00 in 24-hour form, not
		// 02:30:00.
		at.set(2024, Calendar.JANUARY, 5, 14, 30, 0);
		applied.setTime(at.getTimeInMillis());
		// The stored entry is passed in the jobHistory extra, as the list passes it on a tap.
		AppliedJobHistory2 job = Robolectric.buildActivity(AppliedJobHistory2.class, new Intent().putExtra("jobHistory", applied)).setup().get();
		assertEquals("01-05-2024 14:30:00", text(job, R.id.txtJobHistoryApplyTime));
	}

	@Test
	public void anEmptyHistorySaysSo() {
		// Logged in but with nothing applied for, the list is empty.
		TestSupport.login();
		AppliedJobHistory1 history = history();
		assertEquals(0, ((ListView) history.findViewById(R.id.listviewAppliedJobHistory)).getAdapter().getCount());
		assertEquals(View.VISIBLE, history.findViewById(R.id.txtAppliedJob1Alert).getVisibility());
	}
}
