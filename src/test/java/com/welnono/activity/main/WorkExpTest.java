/*
 * Tests adding, changing and deleting a work experience from the resume editor, and checks each
 * step both in the editor's list and in the resume the backend returns. It borrows ResumeTest's
 * helpers to pick a job and a period, to read list rows, and to hand a child activity's result
 * back to the editor through returns(). The second test walks the add form through its required
 * fields one by one, then opens the edit form for a record the backend rejects and checks that
 * save and delete each report sys_err.
 */
package com.welnono.activity.main;

import static com.welnono.activity.main.ResumeTest.call;
import static com.welnono.activity.main.ResumeTest.clickItem;
import static com.welnono.activity.main.ResumeTest.count;
import static com.welnono.activity.main.ResumeTest.item;
import static com.welnono.activity.main.ResumeTest.returns;
import static com.welnono.activity.main.ResumeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welnono.BackendTest;
import com.welnono.TestSupport;
import com.welnono.pandaapp.R;

import entity.WorkExp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WorkExpTest extends BackendTest {

	/**
	 * The id of the editor's work experience list, used by every row helper below.
	 */
	private static final int LIST = R.id.listviewResumeEditWorkExp;

	@Test
	public void addChangeAndDeleteAWorkExperienceInTheBackendAndTheList() throws Exception {
		ResumeEditActivity edit = ResumeTest.editor();
		edit.findViewById(R.id.btnEditResumeAddWorkExp).performClick();
		AddWorkeExpActivity add = TestSupport.next(edit);
		add.findViewById(R.id.rlAddWorkSeleteJob).performClick();
		// Picker positions 0 and 1 give "Education | Translation" and "Translator", as the row
		// asserts below.
		ResumeTest.pickJob(add, 0, 1);
		add.findViewById(R.id.rlAddWorkSelectedPeriod).performClick();
		// The years 2015 and 2018 become "01-01-2015---07-01-2018". The row shows that string, and
		// the backend stores its halves as timeStart and timeEnd.
		ResumeTest.pickPeriod(add, 2015, 2018);
		((EditText) add.findViewById(R.id.editAddWorkExpCompanyName)).setText("Bridge");
		((EditText) add.findViewById(R.id.editAddWorkExperience)).setText("Contracts");
		// The counter shows the description's length against 200: "Contracts" has 9 characters.
		assertEquals("9/200", text(add, R.id.txtAddWorkCount));
		add.findViewById(R.id.btnAddWordSave).performClick();
		// The result reaches the editor through returns(), but its list refills asynchronously, so
		// the row count is polled.
		returns(edit, add);
		TestSupport.waitFor(() -> count(edit, LIST) == 1);
		View row = item(edit, LIST, 0);
		assertEquals("Education | Translation", text(row, R.id.txtWorkExpIndustry));
		assertEquals("Translator", text(row, R.id.txtWorkExpJob));
		assertEquals("01-01-2015---07-01-2018", text(row, R.id.txtWorkExpPeriod));
		String saved = call(backend, "ResumeAct/getResume?userId=1");
		// Substring checks on the raw JSON. The message argument prints the whole payload when the
		// check fails.
		assertTrue(saved, saved.contains("\"companyName\":\"Bridge\"") && saved.contains("\"des\":\"Contracts\"")
				&& saved.contains("\"timeStart\":\"01-01-2015\"") && saved.contains("\"timeEnd\":\"07-01-2018\""));

		// Clicking the row opens the edit form, already filled with that entry.
		clickItem(edit, LIST, 0);
		EditWorkeExpActivity change = TestSupport.next(edit);
		assertEquals("Bridge", text(change, R.id.editEditWorkExpCompanyName));
		change.findViewById(R.id.rlEditWorkSeleteJob).performClick();
		// Positions 2 and 1 give the industry "IT | Media" and the job "Editor".
		ResumeTest.pickJob(change, 2, 1);
		((EditText) change.findViewById(R.id.editEditWorkExpCompanyName)).setText("Pearl");
		change.findViewById(R.id.btnEditWordSave).performClick();
		returns(edit, change);
		row = item(edit, LIST, 0);
		// Joins three fields with spaces so one assertion checks the company, the industry and the
		// job together.
		assertEquals("Pearl IT | Media Editor", text(row, R.id.txtWorkExpCompanyName) + " " + text(row, R.id.txtWorkExpIndustry) + " " + text(row, R.id.txtWorkExpJob));
		saved = call(backend, "ResumeAct/getResume?userId=1");
		assertTrue(saved, saved.contains("\"companyName\":\"Pearl\"") && saved.contains("\"companyType\":\"IT | Media\"") && saved.contains("\"jobCategory\":\"Editor\""));

		clickItem(edit, LIST, 0);
		EditWorkeExpActivity delete = TestSupport.next(edit);
		delete.findViewById(R.id.btnEditWordDelete).performClick();
		returns(edit, delete);
		// The deletion must already show in the list once returns() is done, because nothing is
		// polled here.
		assertEquals(0, count(edit, LIST));
		assertFalse(call(backend, "ResumeAct/getResume?userId=1").contains("Pearl"));
	}

	@Test
	public void workFormsNeedOccupationCompanyAndPeriodAndReportBackendErrors() {
		AddWorkeExpActivity add = Robolectric.buildActivity(AddWorkeExpActivity.class).setup().get();
		// Each pair holds a field and the toast expected while that field is still empty. Save
		// checks the fields in this order and stops at the first empty one.
		int[][] steps = { { R.id.txtAddWorkExpOccupation, R.string.occupation_empty }, { R.id.editAddWorkExpCompanyName, R.string.company_name_empty },
				{ R.id.txtAddWorkExpTimePeriod, R.string.work_period_empty } };
		for (int[] step : steps) {
			add.findViewById(R.id.btnAddWordSave).performClick();
			assertEquals(add.getString(step[1]), ShadowToast.getTextOfLatestToast());
			((TextView) add.findViewById(step[0])).setText("x");
		}
		add.findViewById(R.id.btnAddWordSave).performClick();
		// With all three filled, the form sets result code 11.
		assertEquals(11, shadowOf(add).getResultCode());

		// Id 999 names a record the backend does not accept, so both the save and the delete below
		// fail with sys_err.
		WorkExp gone = new WorkExp();
		gone.setId(999);
		gone.setTimePeriod("01-01-2015---07-01-2018");
		gone.setCompanyName("Bridge");
		gone.setOccupation("Translator");
		gone.setIndustry("Others");
		gone.setWorkDescription("");
		// Started directly with the record in the "workExp" extra, without going through the
		// editor.
		EditWorkeExpActivity edit = (EditWorkeExpActivity) TestSupport.start(
				new Intent(RuntimeEnvironment.getApplication(), EditWorkeExpActivity.class).putExtra("workExp", gone));
		((EditText) edit.findViewById(R.id.editEditWorkExpCompanyName)).setText(" ");
		edit.findViewById(R.id.btnEditWordSave).performClick();
		assertEquals(edit.getString(R.string.company_name_empty), ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.editEditWorkExpCompanyName)).setText("Bridge");
		edit.findViewById(R.id.btnEditWordSave).performClick();
		TestSupport.waitFor(() -> edit.getString(R.string.sys_err).equals(ShadowToast.getTextOfLatestToast()));
		// The delete's toast has the same text as the save's, so only the rise in the toast count
		// shows that a new toast appeared.
		int shown = ShadowToast.shownToastCount();
		edit.findViewById(R.id.btnEditWordDelete).performClick();
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown);
		assertEquals(edit.getString(R.string.sys_err), ShadowToast.getTextOfLatestToast());
		// After a failed delete the form stays open.
		assertFalse(edit.isFinishing());
	}
}
