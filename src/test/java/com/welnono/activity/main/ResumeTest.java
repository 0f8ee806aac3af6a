/*
 * Covers the résumé screen and its editor against the test backend. It checks the basic data, the
 * education and work lists and the head picture. It also edits every basic field through dialogs,
 * wheel popups, picker screens and a gallery pick, and checks the submit rules. Test data goes
 * into the backend through call before logging in, and the screens load it in the background, so
 * tests wait for the name and list fields before reading. Child screens are handed back with
 * returns, innermost first, because no real task stack delivers their results.
 */
package com.welnono.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnono.BackendTest;
import com.welnono.TestSupport;
import com.welnono.pandaapp.R;

import entity.Education;
import entity.User;
import entity.WorkExp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

public class ResumeTest extends BackendTest {

	/** The answer of the backend to api (test set-up and checks). */
	static String call(Backend backend, String api) throws Exception {
		// The URL is the backend address, then /api/, then api, so api holds path and query,
		// already URL-encoded.
		InputStream in = new URL(backend.address() + "/api/" + api).openStream();
		// The delimiter \A matches only at the start of input, so next() returns the whole reply
		// as one token; an empty reply makes it throw NoSuchElementException.
		String s = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return s;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static View item(Activity a, int list, int position) {
		ListView lv = (ListView) a.findViewById(list);
		// getView with no recycled view builds the row from the adapter, so it works whether or
		// not the list has been laid out.
		return lv.getAdapter().getView(position, null, lv);
	}

	static int count(Activity a, int list) {
		ListView lv = (ListView) a.findViewById(list);
		// -1 means no adapter is set yet, which keeps "not loaded" apart from a loaded empty list
		// (0).
		return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
	}

	/**
	 * With a null view, the item listener gets only the position, used as both position and id.
	 */
	static void clickItem(Activity a, int list, int position) {
		((ListView) a.findViewById(list)).performItemClick(null, position, position);
	}

	/** Hands the result of the finished child back to the caller, as Android does. */
	static void returns(Activity caller, Activity child) {
		// Unlike LoginTest.returnTo, this waits for the child to finish, as the child may finish
		// only after a backend reply.
		TestSupport.waitFor(child::isFinishing);
		shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Logged in, Resume opened and loaded, Edit clicked. */
	static ResumeEditActivity editor() {
		TestSupport.login();
		ResumeActivity resume = Robolectric.buildActivity(ResumeActivity.class).setup().get();
		// Waits for the résumé to load, so the editor opens with the loaded data.
		TestSupport.waitFor(() -> text(resume, R.id.txtResumeName).length() > 0);
		resume.findViewById(R.id.rlResumeEdit).performClick();
		return TestSupport.next(resume);
	}

	/** caller has just opened SelectJob1Activity: picks an industry, then a job. */
	static void pickJob(Activity caller, int industry, int job) {
		// The caller must have just clicked the control that opens the industry screen.
		SelectJob1Activity industries = TestSupport.next(caller);
		clickItem(industries, R.id.listviewSelectJob1, industry);
		SelectJob2Activity jobs = TestSupport.next(industries);
		// The job list loads for the chosen industry, so the test waits for its first row.
		TestSupport.waitFor(() -> count(jobs, R.id.listviewSelectJob2) > 0);
		clickItem(jobs, R.id.listviewSelectJob2, job);
		// The job screen returns to the industry screen, which then returns to caller.
		returns(industries, jobs);
		returns(caller, industries);
	}

	/** caller has just opened AddPeriodActivity: picks the years, 1 Jan to 1 Jul. */
	static void pickPeriod(Activity caller, int from, int to) {
		// Months are zero-based: 0 is January and 6 is July, both on the 1st.
		AddPeriodActivity period = TestSupport.next(caller);
		((DatePicker) period.findViewById(R.id.datePickerAddPeriodStartTime)).updateDate(from, 0, 1);
		((DatePicker) period.findViewById(R.id.datePickerAddPeriodEndTime)).updateDate(to, 6, 1);
		period.findViewById(R.id.rlAddEducationConfirm).performClick();
		returns(caller, period);
	}

	/** Opens the wheel popwindow of row, taps item index and OK; gives the tapped text. */
	private static String wheel(Activity a, int row, int wheelId, int ok, int index) {
		a.findViewById(row).performClick();
		// The row's click opens a popup; the latest one recorded for the application is it.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The wheel's first child is the group of item views, and index picks one of them.
		View item = ((ViewGroup) ((ViewGroup) pop.getContentView().findViewById(wheelId)).getChildAt(0)).getChildAt(index);
		item.performClick();
		pop.getContentView().findViewById(ok).performClick();
		// Idling runs what the OK click posted, so the row shows the pick before the caller reads
		// it.
		shadowOf(a.getMainLooper()).idle();
		return ((TextView) item).getText().toString();
	}

	@Test
	public void settingsOpenTheResumeWithBasicInfoListsAndHeadPicture() throws Exception {
		// Filled before login so the résumé loads it; the test expects companyType A to show as
		// Part time.
		call(backend, "pdUserAct/updateUser?email=test@example.com&nationality=Canada&age=30&phone=138&companyType=A");
		// type=1 adds an education and type=0 a work experience, each naming its period fields
		// differently.
		call(backend, "ResumeAct/addResume?userId=1&type=1&school=PKU&professional=Chinese&education=Master&timeSt=09-01-2010&timeEd=07-01-2013");
		call(backend, "ResumeAct/addResume?userId=1&type=0&companyName=ACME&jobCategory=Chef&companyType=Others&des=Cook&timeStart=01-01-2014&timeEnd=01-01-2016");
		TestSupport.login();
		ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		// The head picture is read from headPic.jpg in the files directory; the bytes are PNG, and
		// the résumé is expected to show it at its 4-pixel width.
		FileOutputStream out = new FileOutputStream(new File(config.getFilesDir(), "headPic.jpg"));
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		config.findViewById(R.id.txtConfigResume).performClick();
		ResumeActivity resume = TestSupport.next(config);
		// Waits for both the work list and the name, since they arrive from separate replies.
		TestSupport.waitFor(() -> count(resume, R.id.listviewResumeWorkExp) == 1 && text(resume, R.id.txtResumeName).length() > 0);
		assertEquals("Tester", text(resume, R.id.txtResumeUserName));
		assertEquals("Canada", text(resume, R.id.txtResumeNationality));
		assertEquals("Part time", text(resume, R.id.txtResumePartTimeOrFullTime));
		assertEquals("test@example.com", text(resume, R.id.txtResumeEmail));
		View edu = item(resume, R.id.listviewResumeEducation, 0);
		assertEquals("PKU", text(edu, R.id.txtItemSchool));
		assertEquals("09-01-2010---07-01-2013", text(edu, R.id.txtItemEducationPeriod));
		View work = item(resume, R.id.listviewResumeWorkExp, 0);
		assertEquals("ACME", text(work, R.id.txtWorkExpCompanyName));
		assertEquals("Others", text(work, R.id.txtWorkExpIndustry));
		assertEquals(4, ((BitmapDrawable) ((ImageView) resume.findViewById(R.id.ivResumeHeadPic)).getDrawable()).getBitmap().getWidth());
	}

	/** Logs in with one education and one work experience and shows the resume. */
	private ResumeActivity filledResume() throws Exception {
		// One education and one work experience with short period texts, added before login.
		call(backend, "ResumeAct/addResume?userId=1&type=1&school=PKU&professional=Chinese&education=Master&timeSt=a&timeEd=b");
		call(backend, "ResumeAct/addResume?userId=1&type=0&companyName=ACME&jobCategory=Chef&companyType=Others&des=&timeStart=a&timeEnd=b");
		TestSupport.login();
		ResumeActivity resume = Robolectric.buildActivity(ResumeActivity.class).setup().get();
		TestSupport.waitFor(() -> count(resume, R.id.listviewResumeWorkExp) == 1 && text(resume, R.id.txtResumeName).length() > 0);
		return resume;
	}

	@Test
	public void editingTheBasicInformationSavesItAndTheResumeShowsIt() throws Exception {
		ResumeActivity resume = filledResume();
		resume.findViewById(R.id.rlResumeEdit).performClick();
		ResumeEditActivity edit = TestSupport.next(resume);

		((EditText) edit.findViewById(R.id.editEditResumeName)).setText("Anna");
		edit.findViewById(R.id.rlResumeEditSelectGender).performClick();
		// Item 1 of the gender dialog, expected later as female.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Index 3 of the country wheel; its text is kept and compared later.
		String country = wheel(edit, R.id.rlResumeEditSelectNationality, R.id.wheelviewSelectCountry, R.id.btnPopSelectCountryOk, 3);
		// Index 9 of the age wheel reads 25, index 4 of the work-years wheel reads 4, and index 2
		// of the city wheel reads Shanghai.
		assertEquals("25", wheel(edit, R.id.rlResumeEditSelectAge, R.id.wheelviewSelectAge, R.id.btnPopSelectAgeOk, 9));
		assertEquals("4", wheel(edit, R.id.rlResumeEditSelectWorkYear, R.id.wheelviewSelectWorkYear, R.id.btnPopSelectWorkYearOk, 4));
		assertEquals("Shanghai", wheel(edit, R.id.rlResumeEditSelectCurrentLocation, R.id.wheelviewSelectCurrentCity, R.id.btnPopSelectCurrentCityOk, 2));

		// The degree screen's option 4 is clicked, and it shows later as Doctorate.
		edit.findViewById(R.id.rlResumeEditSelectDegree).performClick();
		AddDegreeActivity degree = TestSupport.next(edit);
		((ViewGroup) ((ViewGroup) degree.findViewById(R.id.rl_addDegree_back).getParent().getParent()).getChildAt(1)).getChildAt(4).performClick();
		returns(edit, degree);
		edit.findViewById(R.id.rlResumeEditSelectCity).performClick();
		SelectCityActivity city = TestSupport.next(edit);
		// Row 3 of the city list, shown later as the target city Guangzhou.
		clickItem(city, R.id.listviewSelectCity, 3);
		returns(edit, city);
		edit.findViewById(R.id.rlResumeEditSelectJob).performClick();
		// Industry 2, job 0, shown later as Software Engineer.
		pickJob(edit, 2, 0);
		((EditText) edit.findViewById(R.id.editEditResumePhone)).setText("+86 139 1234 5678");
		((EditText) edit.findViewById(R.id.editEditResumeWechat)).setText("anna_w");
		((EditText) edit.findViewById(R.id.editEditResumeTargetSalary)).setText("9000");
		edit.findViewById(R.id.rlResumeEditSelectFullOrPartTime).performClick();
		// Item 1 of the full or part time dialog, shown as Part time.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		edit.findViewById(R.id.rlResumeEditSelectOnWorkTime).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 5 is June, so the on-work date shows as 06-01-2020.
		date.updateDate(2020, 5, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(edit.getMainLooper()).idle();

		edit.findViewById(R.id.ivEditResumeEditHeadPic).performClick();
		// The head picture click starts a content pick; the test answers it with a 6 by 6 PNG
		// registered under a content URI.
		Intent pick = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/head/1");
		shadowOf(edit.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		// Width 6 shows that the picked image replaced the old picture.
		assertEquals(6, ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.ivEditResumeHeadPic)).getDrawable()).getBitmap().getWidth());

		edit.findViewById(R.id.btnEditResumeSubmit).performClick();
		returns(resume, edit);
		assertEquals("Anna", text(resume, R.id.txtResumeUserName));
		assertEquals("Software Engineer", text(resume, R.id.txtResumeTargetJob));
		assertEquals("Part time", text(resume, R.id.txtResumePartTimeOrFullTime));
		assertEquals(6, ((BitmapDrawable) ((ImageView) resume.findViewById(R.id.ivResumeHeadPic)).getDrawable()).getBitmap().getWidth());
		// Submitting a résumé with both lists filled sets hasHistory in config.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getBoolean("hasHistory", false));

		// reopened with the education and work answer first, the complete resume still sets hasHistory
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("hasHistory", false).commit();
		// The backend holds the updateUser reply back by 500 milliseconds to force that order.
		backend.delay("pdUserAct/updateUser", 500);
		ResumeActivity again = Robolectric.buildActivity(ResumeActivity.class).setup().get();
		TestSupport.waitFor(() -> text(again, R.id.txtResumeName).length() > 0);
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getBoolean("hasHistory", false));
		// Expected texts in the order of ids below, each coming from a choice made above.
		String[] want = { "Anna", "female", country, "25", "Doctorate", "4", "Shanghai", "+86 139 1234 5678", "anna_w", "Guangzhou", "Software Engineer", "9000", "Part time", "06-01-2020" };
		int[] ids = { R.id.txtResumeName, R.id.txtResumeGender, R.id.txtResumeNationality, R.id.txtResumeAge, R.id.txtResumeDegree, R.id.txtResumeExperienceYear,
				R.id.txtResumeCurrentLocation, R.id.txtResumePhone, R.id.txtResumeWechat, R.id.txtResumeTargetCity, R.id.txtResumeTargetJob,
				R.id.txtResumeExpectedSalary, R.id.txtResumePartTimeOrFullTime, R.id.txtResumeOnWorkTime };
		for (int i = 0; i < ids.length; i++)
			assertEquals(want[i], text(again, ids[i]));

		// editing again starts from what was saved
		resume.findViewById(R.id.rlResumeEdit).performClick();
		// The first résumé screen, refreshed by the submit, hands the saved part time choice to
		// the new editor.
		ResumeEditActivity second = TestSupport.next(resume);
		assertEquals("Part time", text(second, R.id.txtEditResumeTargetFullOrPartTime));
	}

	@Test
	public void backPressedOnTheEditorLeavesTheResumeShown() {
		TestSupport.login();
		ResumeActivity resume = Robolectric.buildActivity(ResumeActivity.class).setup().get();
		TestSupport.waitFor(() -> text(resume, R.id.txtResumeName).length() > 0);
		resume.findViewById(R.id.rlResumeEdit).performClick();
		ResumeEditActivity edit = TestSupport.next(resume);
		// Back without changes must still return a result that leaves the loaded name shown.
		edit.onBackPressed();
		returns(resume, edit);
		assertEquals("Tester", text(resume, R.id.txtResumeUserName));
	}

	@Test
	public void submitSendsStoredCitiesWithSpaces() throws Exception {
		// %20 and %27 decode to a space and an apostrophe, so the stored values are Hong Kong and
		// Xi'an City.
		call(backend, "pdUserAct/updateUser?email=test@example.com&city=Hong%20Kong&firstWork=Xi%27an%20City&phone=139&expectedSalary=9000");
		ResumeActivity resume = filledResume();
		resume.findViewById(R.id.rlResumeEdit).performClick();
		ResumeEditActivity edit = TestSupport.next(resume);
		edit.findViewById(R.id.btnEditResumeSubmit).performClick();
		TestSupport.waitFor(edit::isFinishing);
		// The reply to an updateUser call with only the e-mail is read as the stored user; both
		// city values must have survived the submit unchanged.
		String saved = call(backend, "pdUserAct/updateUser?email=test@example.com");
		assertTrue(saved, saved.contains("\"Hong Kong\"") && saved.contains("\"Xi'an City\""));
	}

	@Test
	public void submitNeedsNamePhoneSalaryAndBothListsAndBackKeepsHasHistory() {
		User user = new User();
		user.setName("Anna");
		user.setGender("male");
		user.setFullOrParttime("B");
		user.setPhoneNumber("139");
		ArrayList<Education> educations = new ArrayList<Education>();
		ArrayList<WorkExp> works = new ArrayList<WorkExp>();
		// The editor starts from a User and two empty lists passed in the intent, without the
		// résumé screen.
		Intent it = new Intent(RuntimeEnvironment.getApplication(), ResumeEditActivity.class)
				.putExtra("user", user).putExtra("educationList", educations).putExtra("workExpList", works);
		ResumeEditActivity edit = (ResumeEditActivity) TestSupport.start(it);
		View submit = edit.findViewById(R.id.btnEditResumeSubmit);
		// Each field is blanked to a single space, which must count as empty, then restored to its
		// earlier text.
		int[][] fields = { { R.id.editEditResumeName, R.string.name_empty }, { R.id.editEditResumeTargetSalary, R.string.expected_salary_empty },
				{ R.id.editEditResumePhone, R.string.phone_empty } };
		((EditText) edit.findViewById(R.id.editEditResumeTargetSalary)).setText("9000");
		// The salary is filled before the loop, so restoring it leaves it set for the later
		// checks.
		for (int[] f : fields) {
			String before = text(edit, f[0]);
			((EditText) edit.findViewById(f[0])).setText(" ");
			submit.performClick();
			assertEquals(edit.getString(f[1]), ShadowToast.getTextOfLatestToast());
			((EditText) edit.findViewById(f[0])).setText(before);
		}
		// Preset to true so that clearing it by the refusal below can be seen.
		edit.getSharedPreferences("config", 0).edit().putBoolean("hasHistory", true).commit();
		submit.performClick();
		// With name, salary and phone filled, empty lists are refused and hasHistory is set to
		// false.
		assertEquals(edit.getString(R.string.worExp_or_education_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.getSharedPreferences("config", 0).getBoolean("hasHistory", true));
		assertFalse(edit.isFinishing());

		// The same intent is started again after each list got one entry; the back control then
		// sets hasHistory and returns the one education.
		educations.add(new Education());
		works.add(new WorkExp());
		ResumeEditActivity full = (ResumeEditActivity) TestSupport.start(it);
		full.findViewById(R.id.rl_editResume_back).performClick();
		assertTrue(full.getSharedPreferences("config", 0).getBoolean("hasHistory", false));
		assertEquals(1, ((ArrayList<?>) shadowOf(full).getResultIntent().getSerializableExtra("educationList")).size());
	}
}
