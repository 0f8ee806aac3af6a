/*
 * Tests the job filter: picking a city, choosing occupations (at most five), choosing a job type,
 * the checks that refuse an incomplete filter, and how the job list shows the filtered results, an
 * empty result, or a failed request. Robolectric does not hand results between Activities by
 * itself, so back passes a finished child's result to its parent by hand and filterWith answers
 * the list's filter request directly. The list's loads finish on the main looper, so each filtered
 * check first waits with loaded. text and the other static helpers are reused by the other job
 * tests.
 */
package com.welnono.activity.job;

import static com.welnono.TestSupport.next;
import static com.welnono.TestSupport.waitFor;
import static com.welnono.activity.job.JobActivityTest.ids;
import static com.welnono.activity.job.JobActivityTest.jobs;
import static com.welnono.activity.job.JobActivityTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnono.BackendTest;
import com.welnono.TestSupport;
import com.welnono.pandaapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The filter: city, occupations and job type, and the filtered list. */
public class FilterTest extends BackendTest {

	/** Hands the result the finished child set back to the parent that started it. */
	static void back(Activity parent, Activity child) {
		// The child must have finished; otherwise its result code and data are not final.
		assertTrue(child.isFinishing());
		// The child's own Intent is the one the parent started, which is how the shadow finds the
		// pending request and calls the parent's onActivityResult.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Picks the city at that place in the city list. */
	static void city(FilterActivity filter, int position) {
		filter.findViewById(R.id.rlFilterCity).performClick();
		Activity select = next(filter);
		ListView lv = (ListView) select.findViewById(R.id.listviewSelectCity);
		// No row view is needed; position and id are both the index in the city list.
		lv.performItemClick(null, position, position);
		back(filter, select);
	}

	static MultiJobSelectActivity occupations(FilterActivity filter) {
		filter.findViewById(R.id.rlFilterPossession).performClick();
		MultiJobSelectActivity select = next(filter);
		LinearLayout all = (LinearLayout) select.findViewById(R.id.lvMultiJobAllJobs);
		// The occupation rows are filled asynchronously; an empty container means they are not in
		// yet.
		waitFor(() -> all.getChildCount() > 0);
		return select;
	}

	/** The check box of each occupation named, clicked. */
	static CheckBox check(MultiJobSelectActivity select, String... names) {
		LinearLayout all = (LinearLayout) select.findViewById(R.id.lvMultiJobAllJobs);
		CheckBox box = null;
		for (String name : names) {
			// Each row has its name at child 0 and its check box at child 1; every row whose name
			// matches has its box clicked, which toggles it.
			for (int i = 0; i < all.getChildCount(); i++) {
				ViewGroup row = (ViewGroup) all.getChildAt(i);
				if (((TextView) row.getChildAt(0)).getText().toString().equals(name)) {
					box = (CheckBox) row.getChildAt(1);
					box.performClick();
				}
			}
		}
		// The box of the last name found, or null if no name matched; tests use it to see whether
		// the last click took effect.
		return box;
	}

	/** The filter screen the list opens. */
	static FilterActivity filter(JobActivity jobs) {
		jobs.findViewById(R.id.rlJobFilter).performClick();
		return next(jobs);
	}

	/** The filter screen the list opens, with the city at that place and the occupations chosen. */
	static FilterActivity filter(JobActivity jobs, int city, String... occupations) {
		FilterActivity filter = filter(jobs);
		city(filter, city);
		MultiJobSelectActivity select = occupations(filter);
		check(select, occupations);
		// Confirms the selection, which finishes the picker with the chosen names.
		select.findViewById(R.id.rlMultiJobFilter).performClick();
		back(filter, select);
		return filter;
	}

	@Test
	public void theListThenHoldsTheMatchingJobsOfTheCity() {
		JobActivity jobs = jobs();
		// City position 2 is Shanghai in the seeded list.
		FilterActivity filter = filter(jobs, 2, "Accountant", "Logistics Coordinator", "Model");
		assertEquals("Shanghai", text(filter, R.id.txtFiltCity));
		// The chosen occupations are shown joined by commas with no spaces, in the order picked.
		assertEquals("Accountant,Logistics Coordinator,Model", text(filter, R.id.txtFiltJob));
		filter.findViewById(R.id.radioFulltime).performClick();
		filter.findViewById(R.id.btnFilterSubmit).performClick();
		back(jobs, filter);
		// Submitting closes the filter and the list reloads behind a loading dialog.
		loaded();
		// job 11 (Model) is part time
		assertEquals("9,10", ids(jobs));
		// a pull asks for the next filtered page
		pull(jobs);
		// No further filtered page exists, so the pull only shows the end message and leaves the
		// rows as they were.
		assertEquals(jobs.getString(R.string.no_more_jobs), ShadowToast.getTextOfLatestToast());
		assertEquals("9,10", ids(jobs));
	}

	@Test
	public void withNoTypeTickedTheListHoldsJobsOfBothTypes() {
		JobActivity jobs = jobs();
		FilterActivity filter = filter(jobs, 1, "Designer", "Waiter");
		assertEquals("Shenzhen", text(filter, R.id.txtFiltCity));
		filter.findViewById(R.id.btnFilterSubmit).performClick();
		back(jobs, filter);
		// No type button was clicked, so both types come back.
		loaded();
		// job 7 is full time, job 8 part time
		assertEquals("7,8", ids(jobs));
	}

	@Test
	public void cityAndAnOccupationAreRequired() {
		FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
		// City is checked first: with neither chosen, the city message is shown, not the
		// occupation one.
		filter.findViewById(R.id.btnFilterSubmit).performClick();
		assertEquals(filter.getString(R.string.city_empty), ShadowToast.getTextOfLatestToast());
		city(filter, 0);
		filter.findViewById(R.id.btnFilterSubmit).performClick();
		assertEquals(filter.getString(R.string.occupation_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(filter.isFinishing());
		MultiJobSelectActivity select = occupations(filter);
		// Confirming an empty selection is refused with a toast and the picker stays open.
		select.findViewById(R.id.rlMultiJobFilter).performClick();
		assertEquals(filter.getString(R.string.multi_occupation_select_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(select.isFinishing());
	}

	@Test
	public void atMostFiveOccupations() {
		MultiJobSelectActivity select = occupations(Robolectric.buildActivity(FilterActivity.class).setup().get());
		// Five occupations reach the limit.
		check(select, "English Teacher", "Translator", "Tutor", "Chef", "Waiter");
		// A sixth click is refused: the box stays unchecked.
		assertFalse(check(select, "Editor").isChecked());
		// Clicking a checked box unchecks it, which frees a place.
		check(select, "Chef");
		assertTrue(check(select, "Editor").isChecked());
		select.findViewById(R.id.rlMultiJobFilter).performClick();
		// The returned list keeps the order of checking, with Chef removed and Editor added at the
		// end.
		assertEquals(Arrays.asList("English Teacher", "Translator", "Tutor", "Waiter", "Editor"),
				shadowOf(select).getResultIntent().getStringArrayListExtra("selectedJobs"));
	}

	@Test
	public void anEmptyFirstPageSaysNoSuitableJobsUntilAFilterFindsSome() {
		JobActivity jobs = jobs();
		PullToRefreshListView list = (PullToRefreshListView) jobs.findViewById(R.id.listviewJob);
		View alert = jobs.findViewById(R.id.txtJobAlert);
		// The first page has jobs, so the no-suitable-jobs notice starts hidden.
		assertEquals(View.GONE, alert.getVisibility());
		// Type 0 with this city and occupation matches no job.
		filterWith(jobs, "Guangzhou", 0, "Customer Service");
		loaded();
		assertEquals(View.VISIBLE, alert.getVisibility());
		assertEquals("", ids(jobs));
		// With nothing shown, pulling is turned off.
		assertEquals(Mode.DISABLED, list.getMode());
		// The same city and occupation with type 1 match job 12, which hides the notice and turns
		// pulling back on.
		filterWith(jobs, "Guangzhou", 1, "Customer Service");
		loaded();
		assertEquals("12", ids(jobs));
		assertEquals(View.GONE, alert.getVisibility());
		assertEquals(Mode.PULL_FROM_START, list.getMode());
	}

	@Test
	public void aFailedFilterLeavesNoRowOfTheEarlierJobsShown() {
		JobActivity jobs = jobs();
		// Stopped after the first page loaded, so only the filter request fails.
		backend.stop();
		filterWith(jobs, "Shenzhen", -1, "Designer");
		waitFor(() -> jobs.getString(R.string.connect_err).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", ids(jobs));
		// No row layout with a job name is left in the list.
		assertNull(JobActivityTest.rows(jobs).findViewById(R.id.txtItemJobName));
	}

	/** Waits until the list's loading dialog is gone. */
	static void loaded() {
		// Assumes a dialog has been shown; the latest one is taken to be the list's loading
		// dialog.
		waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** The list gets the filter's answer for these choices. */
	static void filterWith(JobActivity jobs, String city, int fullOrParttime, String... occupations) {
		// The click makes the list start its filter request.
		jobs.findViewById(R.id.rlJobFilter).performClick();
		Intent data = new Intent().putExtra("city", city).putExtra("fullOrParttime", fullOrParttime)
				.putExtra("selectedJobs", new ArrayList<String>(Arrays.asList(occupations)));
		// The started Intent is answered at once with result code 12 and the city, fullOrParttime
		// and selectedJobs extras, without building the filter screen.
		shadowOf(jobs).receiveResult(shadowOf(jobs).getNextStartedActivity(), 12, data);
	}
}
