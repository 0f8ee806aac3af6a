/*
 * Starts the stub backend, launches the launcher Intent through TestSupport.start, then keeps
 * polling the current screen for the next Activity it starts until none appears, and reports that
 * last screen. The backend is stopped in finally, so a failing step leaves no server running.
 * following moves the main looper forward in steps so delayed posts fire, and printTexts walks the
 * view tree depth-first.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnono.TestSupport;
import com.welnono.activity.main.NavigationPageActivity;
import com.welnono.pandaapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.Backend;

/**
 * The start: runs the replacement backend, points the app at it, launches the launcher Activity as Android
 * would and follows the screens it opens; prints the screen it ends on and draws it to target/AppStart.png.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Backend backend = TestSupport.backend();
		try {
			Context context = RuntimeEnvironment.getApplication();
			Activity screen = TestSupport.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
			if (screen instanceof NavigationPageActivity) {
				// the first run shows the guide: the user swipes to its last page
				ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPagerNav);
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			}
			// The loop ends on the first screen that opens nothing within the ten seconds that
			// following allows.
			for (Activity next; (next = following(screen)) != null;) {
				screen = next;
			}
			System.out.println("Screen: " + screen.getClass().getName());
			printTexts(screen.getWindow().getDecorView());
			View root = screen.getWindow().getDecorView();
			// If the window was never laid out, its size is 0 and createBitmap rejects it.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/AppStart.png")) {
				// The quality 100 is ignored for PNG, which is lossless.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Drawn to target/AppStart.png");
		} finally {
			backend.stop();
		}
	}

	/** The Activity that the screen opens within ten seconds, created; null when it opens none. */
	private static Activity following(Activity screen) throws InterruptedException {
		// Each try idles the main looper for 100 ms of clock time, so 100 tries cover ten seconds.
		for (int i = 0; i < 100; i++) {
			android.content.Intent intent = shadowOf(screen).getNextStartedActivity();
			if (intent != null) {
				return TestSupport.start(intent);
			}
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			// The real 20 ms sleep gives worker threads time to finish and post their results to
			// the main looper.
			Thread.sleep(20);
		}
		return null;
	}

	private static void printTexts(View view) {
		// Only shown TextViews with text are printed. Buttons and EditTexts are TextViews, so
		// their text appears too. Views that are neither a TextView nor a ViewGroup print nothing.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
