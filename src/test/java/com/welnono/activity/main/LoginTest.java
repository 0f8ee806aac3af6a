/*
 * Logs in from the settings screen and checks what the session stores. It also checks how the
 * login form rejects a bad e-mail, a short password and a wrong password. The class holds the
 * small view, toast, result and preference helpers that the other account tests import statically.
 * settings() builds the main menu and opens settings from it, so tests start where a user does.
 */
package com.welnono.activity.main;

import static com.welnono.TestSupport.EMAIL;
import static com.welnono.TestSupport.PASSWORD;
import static com.welnono.TestSupport.next;
import static com.welnono.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welnono.BackendTest;
import com.welnono.TestSupport;
import com.welnono.pandaapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login from the settings, and the helpers the account tests share. */
public class LoginTest extends BackendTest {

	/** The settings as the main menu opens them. */
	static ConfigActivity settings() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// next gives the Activity this click started.
		click(main, R.id.rl_main_info);
		return next(main);
	}

	/** The control the settings add to the title bar: login, or the account when logged in. */
	static void clickTitleBar(ConfigActivity settings) {
		((ViewGroup) settings.findViewById(R.id.rl_config_back).getParent()).getChildAt(1).performClick();
	}

	/**
	 * Replacing the text fires the field's text watchers, which some screens use to enable their
	 * buttons.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		// Casts to EditText, so id must name an EditText; ResumeTest has a TextView version.
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Waits for the toast with that text. */
	static void toast(int res) {
		String s = RuntimeEnvironment.getApplication().getString(res);
		// Waits rather than reads at once, because the toast may come only after a backend reply.
		waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
		// Resetting clears the recorded toasts, so a later call with the same text cannot pass on
		// this old one.
		ShadowToast.reset();
	}

	/** Hands the result of the finished child to the Activity that started it. */
	static void returnTo(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		// The child must have finished before its result is handed over; the child's own intent
		// stands in for the request.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static SharedPreferences config() {
		// Mode 0 is MODE_PRIVATE; the session lives in the preferences file named config.
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
	}

	@Test
	public void loginStoresTheSessionAndReturns() {
		ConfigActivity settings = settings();
		clickTitleBar(settings);
		LoginActivity login = next(settings);
		type(login, R.id.editLoginAccount, EMAIL);
		type(login, R.id.editLoginPassword, PASSWORD);
		click(login, R.id.btnLoginLogin);
		toast(R.string.login_success);
		SharedPreferences sp = config();
		assertTrue(sp.getBoolean("isLogin", false));
		// The test expects the logged-in account to have id 1 and name Tester, and a head URL
		// built from the backend address.
		assertEquals(1, sp.getInt("id", 0));
		assertEquals("Tester", sp.getString("name", ""));
		assertEquals(EMAIL, sp.getString("email", ""));
		assertEquals(PASSWORD, sp.getString("password", ""));
		assertEquals(backend.address() + "/files/head1.png", sp.getString("headUrl", ""));
		returnTo(settings, login);
		// Handing the login result to settings makes the settings finish too.
		assertTrue(settings.isFinishing());
	}

	@Test
	public void badEmailShortAndWrongPasswordAreTold() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The login button stays unclickable until both fields hold text.
		assertFalse(login.findViewById(R.id.btnLoginLogin).isClickable());
		type(login, R.id.editLoginAccount, "test@example");
		type(login, R.id.editLoginPassword, PASSWORD);
		assertTrue(login.findViewById(R.id.btnLoginLogin).isClickable());
		click(login, R.id.btnLoginLogin);
		// "test@example" is refused as badly formed before any request.
		toast(R.string.email_format_error);
		type(login, R.id.editLoginAccount, EMAIL);
		type(login, R.id.editLoginPassword, "12345");
		click(login, R.id.btnLoginLogin);
		// Five characters fail the six-character minimum.
		toast(R.string.password_less_than_6);
		type(login, R.id.editLoginPassword, "654321");
		click(login, R.id.btnLoginLogin);
		// A well-formed six-character password that is wrong is refused, and the session stays
		// logged out.
		toast(R.string.email_or_password_error);
		assertFalse(login.isFinishing());
		assertFalse(config().getBoolean("isLogin", false));
	}
}
