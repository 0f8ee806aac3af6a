/*
 * Tests the job list: the first page of five jobs, each pull putting the next page on top until
 * the end is reported, rows changing only on the UI thread, and a failed first load that also
 * refuses filtering. Helpers open the list from the main menu, read the shown job ids while
 * skipping the pull-to-refresh headers and footers, read a row's text, and pull while waiting for
 * the refresh to end. The other job tests reuse these helpers.
 */
package com.welnono.activity.job;

import static com.welnono.TestSupport.next;
import static com.welnono.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnono.BackendTest;
import com.welnono.TestSupport;
import com.welnono.activity.main.MainActivity;
import com.welnono.pandaapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import entity.JobInfo;

/** The job list: the first page, pulling for more, the end, and filtering before a load. */
public class JobActivityTest extends BackendTest {

	/** The job list as the main menu opens it, after its first page arrived. */
	static JobActivity jobs() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnToJob).performClick();
		JobActivity jobs = next(main);
		// The adapter is set only after the first page arrives.
		waitFor(() -> rows(jobs).getAdapter() != null);
		return jobs;
	}

	static ListView rows(JobActivity jobs) {
		// The pull-to-refresh widget wraps a ListView; the rows live in that inner list.
		return ((PullToRefreshListView) jobs.findViewById(R.id.listviewJob)).getRefreshableView();
	}

	/** The job ids the list shows, top first. */
	static String ids(JobActivity jobs) {
		ListView lv = rows(jobs);
		StringBuilder s = new StringBuilder();
		// The adapter's count includes the header and footer views the widget adds, so only
		// positions between them are jobs.
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
			// Commas go between ids, not before the first one; an empty list gives an empty
			// string.
			s.append(s.length() == 0 ? "" : ",").append(((JobInfo) lv.getAdapter().getItem(i)).getId());
		}
		return s.toString();
	}

	/** The text of a view in the row the list shows for position i (0 = top job). */
	static String row(JobActivity jobs, int i, int id) {
		ListView lv = rows(jobs);
		// Position i is shifted past the headers, so 0 is the top job.
		return ((TextView) lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv).findViewById(id)).getText().toString();
	}

	/** Pulls the list down and waits until the answer is handled. */
	static void pull(JobActivity jobs) {
		PullToRefreshListView list = (PullToRefreshListView) jobs.findViewById(R.id.listviewJob);
		// Starts a refresh as a user's pull does, which fetches the next page; false skips the
		// scroll to the header.
		list.setRefreshing(false);
		// The refresh ends once the answer has been handled on the main looper.
		waitFor(() -> !list.isRefreshing());
	}

	@Test
	public void firstPageThenEachPullPutsTheNextPageOnTopUntilTheEndIsTold() {
		JobActivity jobs = jobs();
		// The first page holds jobs 1 to 5 with the newest on top.
		assertEquals("5,4,3,2,1", ids(jobs));
		assertEquals("Part-time Translator", row(jobs, 0, R.id.txtItemJobName));
		assertEquals("Bridge Translation", row(jobs, 0, R.id.txtItemJobCompanyName));
		assertEquals("Beijing", row(jobs, 0, R.id.txtItemJobsCity));

		pull(jobs);
		// The next five are put above the earlier ones, so the top job is now 10.
		assertEquals("10,9,8,7,6,5,4,3,2,1", ids(jobs));
		assertEquals("Shenzhen", row(jobs, 3, R.id.txtItemJobsCity));
		// salary: job 6 pays 20000 to 20000, job 5 nothing given, job 1 15000 to 20000
		assertEquals("20,000", row(jobs, 4, R.id.txtItemJobsSalary));
		assertEquals("Negotiable", row(jobs, 5, R.id.txtItemJobsSalary));
		// A range is shown with thousands separators and a dash; equal bounds show one number; no
		// salary shows "Negotiable".
		assertEquals("15,000-20,000", row(jobs, 9, R.id.txtItemJobsSalary));
		pull(jobs);
		// The third page brings only jobs 11 and 12.
		assertEquals("12,11,10,9,8,7,6,5,4,3,2,1", ids(jobs));
		pull(jobs);
		// A pull past the last job shows the end message and changes nothing.
		assertEquals(jobs.getString(R.string.no_more_jobs), ShadowToast.getTextOfLatestToast());
		assertEquals("12,11,10,9,8,7,6,5,4,3,2,1", ids(jobs));
	}

	@Test
	public void aPullChangesTheRowsOnlyOnTheUiThread() throws InterruptedException {
		JobActivity jobs = jobs();
		ListView lv = rows(jobs);
		int before = lv.getAdapter().getCount();
		PullToRefreshListView list = (PullToRefreshListView) jobs.findViewById(R.id.listviewJob);
		list.setRefreshing(false);
		// the fetch is answered meanwhile, but the UI thread does not run
		for (int i = 0; i < 50 && lv.getAdapter().getCount() == before; i++) {
			Thread.sleep(20);
		}
		assertEquals(before, lv.getAdapter().getCount());
		waitFor(() -> !list.isRefreshing());
		// Once the looper runs, the page is added as usual.
		assertEquals("10,9,8,7,6,5,4,3,2,1", ids(jobs));
	}

	@Test
	public void aFailedFirstLoadIsToldAndFilteringIsRefused() {
		backend.stop();
		// With the backend stopped first, the list's first load fails.
		JobActivity jobs = Robolectric.buildActivity(JobActivity.class).setup().get();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(jobs.getString(R.string.connect_err), ShadowToast.getTextOfLatestToast());
		jobs.findViewById(R.id.rlJobFilter).performClick();
		// With no jobs loaded, the filter button only shows a message and starts nothing.
		assertEquals(jobs.getString(R.string.job_empty_cannot_be_filt), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(jobs).getNextStartedActivity());
	}
}
