/*
 * Registers a new account from the login screen and checks each refusal the register form makes.
 * The pin helper asks for a PIN and reads it back from the backend, as the user would read it from
 * the e-mail. The first test also opens the agreement through the link in the check box text and
 * measures its title bar, which needs native graphics for real layout sizes. After registering,
 * the result returns to login with e-mail and password filled in.
 */
package com.welnono.activity.main;

import static com.welnono.TestSupport.EMAIL;
import static com.welnono.TestSupport.next;
import static com.welnono.TestSupport.waitFor;
import static com.welnono.activity.main.LoginTest.click;
import static com.welnono.activity.main.LoginTest.clickTitleBar;
import static com.welnono.activity.main.LoginTest.returnTo;
import static com.welnono.activity.main.LoginTest.settings;
import static com.welnono.activity.main.LoginTest.text;
import static com.welnono.activity.main.LoginTest.toast;
import static com.welnono.activity.main.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welnono.BackendTest;
import com.welnono.TestSupport;
import com.welnono.pandaapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

public class RegistTest extends BackendTest {

	/** Asks for a PIN for the e-mail and returns it as the e-mail would bring it. */
	String pin(RegistActivity regist, String email) {
		type(regist, R.id.editRegistEmail, email);
		click(regist, R.id.btnRegistGetPin);
		toast(R.string.get_pin_ok);
		// Waiting for get_pin_ok first makes sure the PIN has been issued before it is read.
		return backend.pin(email);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void registerReturnsToLoginFilledIn() {
		ConfigActivity settings = settings();
		clickTitleBar(settings);
		LoginActivity login = next(settings);
		click(login, R.id.txtLoginJumpToRegist);
		RegistActivity regist = next(login);
		Button getPin = regist.findViewById(R.id.btnRegistGetPin);
		String pin = pin(regist, "new@example.com");
		// Once a PIN is sent the button is disabled and counts down; the test waits until it shows
		// 30.
		assertFalse(getPin.isClickable());
		waitFor(() -> getPin.getText().toString().equals("30"));

		// The agreement link is a ClickableSpan inside the check box text; clicking the first one
		// opens the terms.
		CheckBox agreement = regist.findViewById(R.id.ckRegistAgreement);
		((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
		AgreementActivity terms = next(regist);
		// the title stands beside "‹ Back", whole
		shadowOf(Looper.getMainLooper()).idle();
		// With layout done, the title must start to the right of the back control, and its text
		// must fit its height without being cut.
		View back = terms.findViewById(R.id.rl_agreement_back);
		TextView title = (TextView) ((ViewGroup) back.getParent()).getChildAt(1);
		assertTrue(title.getLeft() >= back.getRight());
		assertTrue(title.getLayout().getHeight() <= title.getHeight());
		click(terms, R.id.rl_agreement_back);
		assertTrue(terms.isFinishing());

		// Register stays unclickable until the agreement is ticked.
		assertFalse(regist.findViewById(R.id.btnRegistRegist).isClickable());
		agreement.setChecked(true);
		assertTrue(regist.findViewById(R.id.btnRegistRegist).isClickable());
		type(regist, R.id.editRegistCode, pin);
		type(regist, R.id.editRegistUserName, "Newcomer");
		type(regist, R.id.editRegistPassword, "secret1");
		click(regist, R.id.btnRegistRegist);
		toast(R.string.register_success);
		// The result fills the login form with the new account.
		returnTo(login, regist);
		assertEquals("new@example.com", text(login, R.id.editLoginAccount));
		assertEquals("secret1", text(login, R.id.editLoginPassword));
	}

	@Test
	public void emailIsCheckedBeforeThePinIsSent() {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		click(regist, R.id.btnRegistGetPin);
		toast(R.string.email_empty);
		type(regist, R.id.editRegistEmail, "new@example");
		click(regist, R.id.btnRegistGetPin);
		toast(R.string.email_format_error);
		type(regist, R.id.editRegistEmail, EMAIL);
		click(regist, R.id.btnRegistGetPin);
		// EMAIL belongs to an existing account, so no PIN is sent, and registering then asks for a
		// PIN first.
		toast(R.string.email_already_exist);
		click(regist, R.id.btnRegistRegist);
		toast(R.string.get_pin_first);
	}

	@Test
	public void pinNameAndPasswordAreChecked() {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		String pin = pin(regist, "new@example.com");
		// A PIN counts only for the e-mail it was sent to: another e-mail gives pin_error2, and a
		// wrong PIN for the right e-mail gives pin_error1.
		type(regist, R.id.editRegistEmail, "other@example.com");
		click(regist, R.id.btnRegistRegist);
		toast(R.string.pin_error2);
		type(regist, R.id.editRegistEmail, "new@example.com");
		type(regist, R.id.editRegistCode, pin + "1");
		click(regist, R.id.btnRegistRegist);
		toast(R.string.pin_error1);
		type(regist, R.id.editRegistCode, pin);
		click(regist, R.id.btnRegistRegist);
		toast(R.string.name_empty);
		// Tester is already taken, so once the password has six characters, registering is refused
		// with user_already_exist.
		type(regist, R.id.editRegistUserName, "Tester");
		type(regist, R.id.editRegistPassword, "12345");
		click(regist, R.id.btnRegistRegist);
		toast(R.string.password_less_than_6);
		type(regist, R.id.editRegistPassword, "123456");
		click(regist, R.id.btnRegistRegist);
		toast(R.string.user_already_exist);
		assertFalse(regist.isFinishing());
	}
}
