/*
 * Drives the settings screen, reached from the main menu, once logged out and once logged in, and
 * the feedback screen it opens. Each test clicks a control, then checks the class of the Activity
 * it starts, the message of the confirm dialog it raises, or what the backend received. The
 * helpers opens and confirm are used here, and the account helpers come from LoginTest.
 */
package com.welnono.activity.main;

import static com.welnono.TestSupport.EMAIL;
import static com.welnono.TestSupport.next;
import static com.welnono.activity.main.LoginTest.click;
import static com.welnono.activity.main.LoginTest.config;
import static com.welnono.activity.main.LoginTest.settings;
import static com.welnono.activity.main.LoginTest.toast;
import static com.welnono.activity.main.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnono.BackendTest;
import com.welnono.TestSupport;
import com.welnono.activity.job.AppliedJobHistory1;
import com.welnono.activity.news.MessageActivity;
import com.welnono.pandaapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.Arrays;

/** Settings and feedback. */
public class ConfigTest extends BackendTest {

	/** Clicks the view and returns the class of the Activity it starts. */
	static String opens(Activity a, int id) {
		click(a, id);
		// getNextStartedActivity takes the oldest recorded start off the queue, so each call must
		// follow exactly one click that starts something; a click that starts nothing leaves it
		// null and this line throws.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** Answers the latest dialog with its positive button and returns its message. */
	static String confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button's handler may post work to the main looper; idling runs that work
		// before the caller checks files, preferences or finishing.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void loggedOutSettingsAskForLogin() {
		ConfigActivity settings = settings();
		String login = LoginActivity.class.getName();
		((ViewGroup) settings.findViewById(R.id.rl_config_back).getParent()).getChildAt(1).performClick();
		// The title bar's second child, clicked just above, leads to login while logged out, as
		// résumé, history and messages do; about and feedback open without an account.
		assertEquals(login, shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertEquals(login, opens(settings, R.id.txtConfigResume));
		assertEquals(login, opens(settings, R.id.txtConfigDeliverHistory));
		assertEquals(login, opens(settings, R.id.lvConfigMessage));
		assertEquals(AboutActivity.class.getName(), opens(settings, R.id.txtConfigAbout));
		assertEquals(FeedbackActivity.class.getName(), opens(settings, R.id.txtConfigFeedback));
		click(settings, R.id.txtConfigClearCache);
		// Logged out, clearing the cache only shows this message, and the process must stay alive.
		assertEquals("Login first.", confirm());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void loggedInSettingsShowTheAccountClearCacheAndExit() throws Exception {
		TestSupport.login();
		ConfigActivity settings = settings();
		ViewGroup bar = (ViewGroup) settings.findViewById(R.id.rl_config_back).getParent();
		assertEquals(EMAIL, ((TextView) bar.getChildAt(1)).getText().toString());
		assertEquals(ResumeActivity.class.getName(), opens(settings, R.id.txtConfigResume));
		assertEquals(AppliedJobHistory1.class.getName(), opens(settings, R.id.txtConfigDeliverHistory));
		assertEquals(MessageActivity.class.getName(), opens(settings, R.id.lvConfigMessage));

		// A file placed in the cache directory shows whether the clear really deletes; the process
		// is also expected to be killed after it.
		File cached = new File(settings.getCacheDir(), "page.html");
		assertTrue(cached.createNewFile());
		click(settings, R.id.txtConfigClearCache);
		confirm();
		assertFalse(cached.exists());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		ViewGroup root = (ViewGroup) bar.getParent();
		((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0).performClick();
		confirm();
		assertFalse(config().getBoolean("isLogin", true));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void feedbackIsCountedAndSent() {
		ConfigActivity settings = settings();
		click(settings, R.id.txtConfigFeedback);
		FeedbackActivity feedback = next(settings);
		type(feedback, R.id.editFeedback, "Great app");
		// "Great app" is 9 characters, so the counter reads 9 out of the 200 allowed.
		assertEquals("9/200", ((TextView) feedback.findViewById(R.id.txtFreebackCount)).getText().toString());
		click(feedback, R.id.rlFeedback);
		confirm();
		toast(R.string.feedback_success);
		// Only the typed text reaches the backend, once, and only after the dialog is confirmed.
		assertEquals(Arrays.asList("Great app"), backend.feedback());
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void emptyFeedbackIsRefused() {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// Three spaces count as empty, so nothing is sent.
		type(feedback, R.id.editFeedback, "   ");
		click(feedback, R.id.rlFeedback);
		toast(R.string.feedback_empty);
		assertTrue(backend.feedback().isEmpty());
	}
}
