/*
 * Walks the forgotten-password screens (e-mail, PIN, new password) and the change-password screens
 * (account, then old and new password) against the test backend. The full-path tests go from
 * settings through every step. They then pass results back innermost first with returnTo until the
 * login or settings screen is reached. The check tests start a single step directly and trigger
 * each refusal in the order the screen checks. Toast waits come from LoginTest.toast, which also
 * clears the toast record between checks.
 */
package com.welnono.activity.main;

import static com.welnono.TestSupport.EMAIL;
import static com.welnono.TestSupport.PASSWORD;
import static com.welnono.TestSupport.next;
import static com.welnono.activity.main.LoginTest.click;
import static com.welnono.activity.main.LoginTest.clickTitleBar;
import static com.welnono.activity.main.LoginTest.config;
import static com.welnono.activity.main.LoginTest.returnTo;
import static com.welnono.activity.main.LoginTest.settings;
import static com.welnono.activity.main.LoginTest.text;
import static com.welnono.activity.main.LoginTest.toast;
import static com.welnono.activity.main.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.welnono.BackendTest;
import com.welnono.TestSupport;
import com.welnono.pandaapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Forgotten password and change password. */
public class PasswordTest extends BackendTest {

	static void login(LoginActivity login) {
		// Clicks login and waits for success; the fields must already hold valid values.
		click(login, R.id.btnLoginLogin);
		toast(R.string.login_success);
	}

	@Test
	public void forgottenPasswordIsSetAndLoginUsesIt() {
		ConfigActivity settings = settings();
		clickTitleBar(settings);
		LoginActivity login = next(settings);
		click(login, R.id.txtLoginJumpToForgetPassword);
		ForgetPassword1Activity forget1 = next(login);
		type(forget1, R.id.editForgetPassword1Account, EMAIL);
		click(forget1, R.id.btnForgetPassword1);
		// A known e-mail leads to the PIN screen, which shows the address and carries the PIN in
		// its intent extra "pin".
		ForgetPassword2Activity forget2 = next(forget1);
		assertTrue(((TextView) forget2.findViewById(R.id.txtForgetPassword2Phone)).getText().toString().endsWith(EMAIL));
		// The PIN is read from that extra and typed back, as the user would type it from the
		// message.
		type(forget2, R.id.editForgetPassword2Code, forget2.getIntent().getStringExtra("pin"));
		click(forget2, R.id.btnForgetPassword2);
		ForgetPassword3Activity forget3 = next(forget2);
		type(forget3, R.id.editForgetPassword3Password, "newpass");
		type(forget3, R.id.editForgetPassword3ConfirmPassword, "newpass");
		click(forget3, R.id.btnForgetPassword3);
		toast(R.string.change_password_success);
		// Results go back from the innermost screen outwards, each parent receiving from the child
		// it started.
		returnTo(forget2, forget3);
		returnTo(forget1, forget2);
		returnTo(login, forget1);
		type(login, R.id.editLoginAccount, EMAIL);
		// The login form comes back with the new password filled in; only the e-mail is typed.
		assertEquals("newpass", text(login, R.id.editLoginPassword));
		login(login);
	}

	@Test
	public void forgottenPasswordChecksEmailPinAndPasswords() {
		ForgetPassword1Activity forget1 = Robolectric.buildActivity(ForgetPassword1Activity.class).setup().get();
		click(forget1, R.id.btnForgetPassword1);
		toast(R.string.email_empty);
		type(forget1, R.id.editForgetPassword1Account, "test@");
		click(forget1, R.id.btnForgetPassword1);
		toast(R.string.email_format_error);
		// Starts the PIN step directly with a known PIN, 123456, so that a different one can be
		// typed.
		Intent intent = new Intent(forget1, ForgetPassword2Activity.class).putExtra("account", EMAIL).putExtra("pin", "123456");
		ForgetPassword2Activity forget2 = (ForgetPassword2Activity) TestSupport.start(intent);
		click(forget2, R.id.btnForgetPassword2);
		toast(R.string.pin_empty);
		type(forget2, R.id.editForgetPassword2Code, "654321");
		click(forget2, R.id.btnForgetPassword2);
		toast(R.string.pin_error1);
		// The same intent, pointed at the third step, starts it with the same account extra.
		ForgetPassword3Activity forget3 = (ForgetPassword3Activity) TestSupport.start(intent.setClass(forget1, ForgetPassword3Activity.class));
		// Each refusal changes only what the next check needs: 5 characters is too short, then the
		// confirmation is empty, then "abcdeg" differs from "abcdef" in its last letter.
		type(forget3, R.id.editForgetPassword3Password, "12345");
		click(forget3, R.id.btnForgetPassword3);
		toast(R.string.password_less_than_6);
		type(forget3, R.id.editForgetPassword3Password, "abcdef");
		click(forget3, R.id.btnForgetPassword3);
		toast(R.string.confirmpassword_empty);
		type(forget3, R.id.editForgetPassword3ConfirmPassword, "abcdeg");
		click(forget3, R.id.btnForgetPassword3);
		toast(R.string.passwords_not_constant);
		assertFalse(forget3.isFinishing());
	}

	@Test
	public void changedPasswordIsStoredAndSent() {
		TestSupport.login();
		ConfigActivity settings = settings();
		clickTitleBar(settings);
		ChangePassword1Activity change1 = next(settings);
		// The first step shows the logged-in e-mail.
		assertEquals(EMAIL, ((TextView) change1.findViewById(R.id.txtChangePassword1Account)).getText().toString());
		click(change1, R.id.fmChangePass1ToChangePass2);
		ChangePassword2Activity change2 = next(change1);
		// The second step opens with the stored password in the old-password field.
		assertEquals(PASSWORD, text(change2, R.id.editChangePass2Password));
		type(change2, R.id.editChangePass2NewPass, "654321");
		type(change2, R.id.editChangePass2ConfirmPass, "654321");
		click(change2, R.id.btnChangePass2Submit);
		toast(R.string.change_password_success);
		// On success, the new password replaces the stored one in config.
		assertEquals("654321", config().getString("password", ""));
		returnTo(change1, change2);
		returnTo(settings, change1);
		assertTrue(settings.isFinishing());
		// A fresh login screen logs in without any typing, so it must pick up the stored e-mail
		// and the new password.
		login(Robolectric.buildActivity(LoginActivity.class).setup().get());
	}

	@Test
	public void changePasswordChecksTheEntriesAndTheOldPassword() {
		TestSupport.login();
		ChangePassword2Activity change2 = Robolectric.buildActivity(ChangePassword2Activity.class).setup().get();
		// "65432" is five characters, one short of the minimum.
		type(change2, R.id.editChangePass2NewPass, "65432");
		click(change2, R.id.btnChangePass2Submit);
		toast(R.string.new_password_less_than_6);
		type(change2, R.id.editChangePass2NewPass, "654321");
		// The confirmation is still empty, so the two new passwords differ.
		click(change2, R.id.btnChangePass2Submit);
		toast(R.string.passwords_not_constant);
		type(change2, R.id.editChangePass2NewPass, PASSWORD);
		type(change2, R.id.editChangePass2ConfirmPass, PASSWORD);
		click(change2, R.id.btnChangePass2Submit);
		// A new password equal to the old one is refused.
		toast(R.string.old_and_new_password_error);
		type(change2, R.id.editChangePass2Password, "111111");
		click(change2, R.id.btnChangePass2Submit);
		// With a wrong old password the change is refused, and the stored password is left as it
		// was.
		toast(R.string.chagne_password_error_old_not_compare);
		assertEquals(PASSWORD, config().getString("password", ""));
	}
}
