/*
 * Helpers shared by the Robolectric tests: starting the stub backend and pointing the app's server
 * property at it, polling conditions while driving the main looper, following the Intents an
 * Activity starts, switching the network to Wi-Fi, and logging in through the real login screen.
 * Most helpers end in waitFor, because the app fetches on background threads and posts results
 * back to the main looper, which Robolectric only runs when told. Both next and login build on
 * waitFor.
 */
package com.welnono;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.welnono.activity.main.LoginActivity;
import com.welnono.pandaapp.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import stubserver.Backend;

/** What the tests share: the replacement backend, waiting for the app's threads, following its Intents. */
public final class TestSupport {

	/**
	 * The seeded account's credentials, which login types into the form.
	 */
	public static final String EMAIL = "test@example.com";
	public static final String PASSWORD = "123456";

	private TestSupport() {
	}

	/** A fresh seeded backend, with the app's server setting pointed at it. */
	public static Backend backend() {
		Backend backend = Backend.start();
		// The backend is started first so its address exists; the property has to be set before
		// the app builds a request that reads it.
		System.setProperty("pandaapp.server", backend.address());
		return backend;
	}

	/** Runs the main looper until the condition holds (the app's threads answer through it). */
	public static void waitFor(BooleanSupplier condition) {
		// A 15 s deadline: a condition that never holds fails the test instead of hanging it.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// idleFor moves the looper clock 100 ms and runs tasks posted or due by then; the real
			// sleep lets background threads make progress between rounds.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the Activity that {@code from} starts and creates it as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		// A one-element array, since the lambda can only capture an effectively final local; the
		// poll leaves the found Intent in it.
		Intent[] started = new Intent[1];
		// getNextStartedActivity takes the Intent off the shadow's queue, so each started Activity
		// is handed out once.
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return (T) start(started[0]);
	}

	/** Creates, starts and resumes the Activity that the Intent names. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			// Works only for explicit Intents, because the class comes from the Intent's component
			// name.
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup() carries the Activity through create, start and resume, so its views exist
			// and its first loads have been started.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Puts the device on Wi-Fi (Robolectric's default network is mobile). */
	public static void wifi() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Replaces the active network with a connected TYPE_WIFI one, so code that checks for
		// Wi-Fi takes its Wi-Fi branch.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Logs in with the seeded account through the login screen. */
	public static void login() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.editLoginAccount)).setText(EMAIL);
		((EditText) login.findViewById(R.id.editLoginPassword)).setText(PASSWORD);
		// The test treats the login screen finishing as a successful login; a login that keeps the
		// screen open times out after 15 s.
		login.findViewById(R.id.btnLoginLogin).performClick();
		waitFor(login::isFinishing);
	}
}
