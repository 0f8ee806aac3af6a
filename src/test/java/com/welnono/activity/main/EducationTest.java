/*
 * Covers the education part of the résumé editor against the test backend. The first test adds an
 * education through the period and degree pickers, edits it, then deletes it. After each step it
 * checks both the editor's list and the résumé the backend returns. The second test checks the
 * validation of the add and edit forms, and how save and delete report a backend error and a lost
 * connection. Child screens are handed back to their caller with ResumeTest.returns, innermost
 * first.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welnono.BackendTest;
import com.welnono.TestSupport;
import com.welnono.pandaapp.R;

import entity.Education;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class EducationTest extends BackendTest {

	/**
	 * The editor's education list, read through its adapter by the ResumeTest helpers.
	 */
	private static final int LIST = R.id.listviewResumeEditEducation;

	@Test
	public void addChangeAndDeleteAnEducationInTheBackendAndTheList() throws Exception {
		ResumeEditActivity edit = ResumeTest.editor();
		edit.findViewById(R.id.btnEditResumeAddEducation).performClick();
		AddEducationActivity add = TestSupport.next(edit);
		add.findViewById(R.id.txtAddEducationPeriod).performClick();
		// Picks 1 January 2010 to 1 July 2014.
		ResumeTest.pickPeriod(add, 2010, 2014);
		add.findViewById(R.id.txtAddEducationDegree).performClick();
		AddDegreeActivity degree = TestSupport.next(add);
		// The degree rows are the content root's first child's second child; row index 2 is
		// expected to be "Bachelor", as asserted below.
		View root = degree.findViewById(android.R.id.content);
		((ViewGroup) ((ViewGroup) ((ViewGroup) root).getChildAt(0)).getChildAt(1)).getChildAt(2).performClick();
		returns(add, degree);
		((EditText) add.findViewById(R.id.editAddEducationSchool)).setText("PKU");
		((EditText) add.findViewById(R.id.editAddEducationMajor)).setText("Law");
		add.findViewById(R.id.btnAddEducationSave).performClick();
		returns(edit, add);
		// The list is filled after the save answers, so the test waits for one row instead of
		// reading at once.
		TestSupport.waitFor(() -> count(edit, LIST) == 1);
		View row = item(edit, LIST, 0);
		// DatePicker months are zero-based, so the months 0 and 6 set by pickPeriod show as 01 and
		// 07; start and end are joined with "---".
		assertEquals("01-01-2010---07-01-2014", text(row, R.id.txtItemEducationPeriod));
		assertEquals("Bachelor", text(row, R.id.txtItemDegree));
		// The backend keeps the form's fields under its own names: the major is stored as
		// professional and the period is split into timeSt and timeEd.
		String saved = call(backend, "ResumeAct/getResume?userId=1");
		assertTrue(saved, saved.contains("\"school\":\"PKU\"") && saved.contains("\"professional\":\"Law\"")
				&& saved.contains("\"timeSt\":\"01-01-2010\"") && saved.contains("\"timeEd\":\"07-01-2014\""));

		// Clicking the row opens the edit screen preloaded with that entry, as the school check
		// shows.
		clickItem(edit, LIST, 0);
		EditEducationActivity change = TestSupport.next(edit);
		assertEquals("PKU", text(change, R.id.editEditEducationSchool));
		((EditText) change.findViewById(R.id.editEditEducationSchool)).setText("Fudan");
		change.findViewById(R.id.btnEditEducationSave).performClick();
		returns(edit, change);
		assertEquals("Fudan", text(item(edit, LIST, 0), R.id.txtItemSchool));
		assertTrue(call(backend, "ResumeAct/getResume?userId=1").contains("\"school\":\"Fudan\""));

		clickItem(edit, LIST, 0);
		EditEducationActivity delete = TestSupport.next(edit);
		delete.findViewById(R.id.btnEditEducationDelete).performClick();
		returns(edit, delete);
		assertEquals(0, count(edit, LIST));
		// After the delete, the backend's résumé no longer mentions Fudan.
		assertFalse(call(backend, "ResumeAct/getResume?userId=1").contains("Fudan"));
	}

	@Test
	public void educationFormsNeedEveryFieldAndReportBackendErrors() {
		AddEducationActivity add = Robolectric.buildActivity(AddEducationActivity.class).setup().get();
		// Each pair is a field and the toast shown while it is the first empty one, in the order
		// the form checks them.
		int[][] steps = { { R.id.txtAddEducationPeriod, R.string.education_period_empty }, { R.id.txtAddEducationDegree, R.string.degree_empty },
				{ R.id.editAddEducationSchool, R.string.school_empty }, { R.id.editAddEducationMajor, R.string.major_empty } };
		// Save is clicked with the field still empty and the toast is checked; then the field gets
		// " x ", so the next save fails on the following field.
		for (int[] step : steps) {
			add.findViewById(R.id.btnAddEducationSave).performClick();
			assertEquals(add.getString(step[1]), ShadowToast.getTextOfLatestToast());
			((TextView) add.findViewById(step[0])).setText(" x ");
		}
		add.findViewById(R.id.btnAddEducationSave).performClick();
		// With every field filled, the save succeeds with result code 10, and the school comes
		// back trimmed: " x " becomes "x".
		assertEquals(10, shadowOf(add).getResultCode());
		assertEquals("x", ((Education) shadowOf(add).getResultIntent().getSerializableExtra("education")).getSchool());

		// Built locally with id 999, which no call in this test adds to the backend; saving
		// changes to it is expected to report sys_err.
		Education gone = new Education();
		gone.setId(999);
		gone.setPeriod("01-01-2010---07-01-2014");
		gone.setSchool("PKU");
		gone.setMajor("Law");
		gone.setDegree("Master");
		EditEducationActivity edit = (EditEducationActivity) TestSupport.start(
				new Intent(RuntimeEnvironment.getApplication(), EditEducationActivity.class).putExtra("education", gone));
		((EditText) edit.findViewById(R.id.editEditEducationMajor)).setText("");
		// An empty major is refused on the screen before anything is sent.
		edit.findViewById(R.id.btnEditEducationSave).performClick();
		assertEquals(edit.getString(R.string.major_empty), ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.editEditEducationMajor)).setText("Law");
		edit.findViewById(R.id.btnEditEducationSave).performClick();
		TestSupport.waitFor(() -> edit.getString(R.string.sys_err).equals(ShadowToast.getTextOfLatestToast()));
		// With the backend stopped, delete cannot connect and must show connect_err, and the
		// screen must stay open.
		backend.stop();
		edit.findViewById(R.id.btnEditEducationDelete).performClick();
		TestSupport.waitFor(() -> edit.getString(R.string.connect_err).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(edit.isFinishing());
	}
}
