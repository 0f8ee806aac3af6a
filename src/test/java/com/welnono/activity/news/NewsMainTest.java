/*
 * Robolectric tests of the NewsMain news screen, run against the backend that the inherited
 * backend field controls through delay and stop. Tests open the screen either through
 * MainActivity's news button or directly with an intent carrying a news list and a day offset.
 * They check day-by-day loading, the rotating top news, the lists handed back to the menu, empty
 * days and failed requests. The helpers treat the adapter's last row as the footer: its label
 * names the next day to load, and it reads empty while that day is loading. Every test runs after
 * TestSupport.login.
 */
package com.welnono.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welnono.BackendTest;
import com.welnono.TestSupport;
import com.welnono.activity.main.MainActivity;
import com.welnono.pandaapp.R;
import com.welnono.utils.AppUtil;

import entity.News;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

public class NewsMainTest extends BackendTest {

	@Before
	public void setUp() {
		TestSupport.login();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The list's last row: the footer the list shows now. */
	static View footer(ListView list) {
		ListAdapter a = list.getAdapter();
		// The footer counts as an adapter row, so getCount() - 1 selects it; a null convertView
		// asks the adapter to build a fresh view.
		return a.getView(a.getCount() - 1, null, list);
	}

	/** The footer's text; "" while it is the loading footer. */
	static String label(ListView list) {
		View v = footer(list);
		// A footer that is not a TextView is taken to be the loading footer, so the waits below
		// read an empty label as still loading.
		return v instanceof TextView ? ((TextView) v).getText().toString() : "";
	}

	/** Lets the app's thread get its answer (delayed 300 ms) while the UI thread waits, then taps the first row as a user may then. */
	static void tapBeforeTheAnswer(ListView list) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list lays out its footer
		// Blocking the UI thread for a second lets the 300 ms delayed answer arrive before the
		// main looper can run anything it posts, so the taps below land on the list before the new
		// day has been handled.
		Thread.sleep(1000);
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/** The news screen as the menu starts it with the lists it holds. */
	static Intent intent(ArrayList<News> newsList, int dayAdd) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), NewsMain.class);
		// Top news and agree counts always start empty here; tests vary only the news list and
		// dayAdd.
		it.putExtra("topNewsIntent", new ArrayList<News>());
		it.putExtra("newsList", newsList);
		it.putExtra("agreeCountList", new ArrayList<java.util.Map>());
		it.putExtra("dayAdd", dayAdd);
		return it;
	}

	static String day(int offset) {
		// The tests compare this date text with the footer labels and toasts, so it has to match
		// NewsMain's own formatting for the same offset.
		return AppUtil.getDate(System.currentTimeMillis(), offset);
	}

	/** Opens the news from the main menu and waits for today's list. */
	static NewsMain open(MainActivity main, int rows) {
		main.findViewById(R.id.btnToNews).performClick();
		NewsMain news = TestSupport.next(main);
		ListView list = (ListView) news.findViewById(R.id.listviewNewsMain);
		// rows + 1 because the footer is a row: open(main, 3) waits for a count of 4.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 1);
		return news;
	}

	@Test
	public void listLoadsDayByDayShowsTopNewsAndReturnsTheListsToTheMenu() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		NewsMain news = open(main, 3);
		ListView list = (ListView) news.findViewById(R.id.listviewNewsMain);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("New metro lines open in Beijing", text(row, R.id.tvItemNewsMain));
		TestSupport.waitFor(() -> text(news.getWindow().getDecorView(), R.id.tvNewsMainTopMessage).length() > 0);
		assertEquals("New metro lines open in Beijing", text(news.getWindow().getDecorView(), R.id.tvNewsMainTopMessage));
		// Advancing the looper clock by three seconds fires the top-news rotation once, moving
		// from the first top item to the second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the top news turn by themselves
		assertEquals("Shanghai hosts job fair for foreigners", text(news.getWindow().getDecorView(), R.id.tvNewsMainTopMessage));

		assertEquals("Load news on " + day(-1), label(list));
		// Delaying GetDate makes the previous day's answer arrive while tapBeforeTheAnswer holds
		// the UI thread.
		backend.delay("NewsAct/GetDate", 300);
		footer(list).performClick();
		tapBeforeTheAnswer(list); // the new day joins only when the list is told
		// 3 rows of today, 2 of yesterday and the footer make 6; a non-empty label shows the
		// loading footer has been replaced.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 6 && label(list).length() > 0);
		assertEquals("Load news on " + day(-2), label(list));

		news.findViewById(R.id.rl_newsMain_back).performClick();
		assertTrue(news.isFinishing());
		// The menu's last started intent is paired with the news screen's result, so the menu's
		// next start carries the lists that came back.
		Intent sent = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(sent, shadowOf(news).getResultCode(), shadowOf(news).getResultIntent());
		// The menu reopens the news with the lists it got back: no new loading, the agree count of the top news shown.
		main.findViewById(R.id.btnToNews).performClick();
		NewsMain again = (NewsMain) TestSupport.start(shadowOf(main).getNextStartedActivity());
		ListView list2 = (ListView) again.findViewById(R.id.listviewNewsMain);
		// Checked at once, without waiting: 6 rows right after start means nothing was loaded
		// again.
		assertEquals(6, list2.getAdapter().getCount());
		TestSupport.waitFor(() -> "1".equals(text(list2.getAdapter().getView(0, null, list2), R.id.tvItemNewsMainAgreement)));
		// Row 0's view is passed as the convertView for row 1, so a count left over from row 0
		// would show up here.
		View reused = list2.getAdapter().getView(1, list2.getAdapter().getView(0, null, list2), list2);
		assertEquals("0", text(reused, R.id.tvItemNewsMainAgreement)); // a reused row shows its own count
		assertEquals("Load news on " + day(-2), label(list2));
		footer(list2).performClick();
		// Loading day(-2) adds two more rows: 6 becomes 8.
		TestSupport.waitFor(() -> list2.getAdapter().getCount() == 8);
	}

	@Test
	public void aDayWithoutNewsIsToldAndTheNextEarlierDayFollows() {
		// An empty list with dayAdd -4 makes the first loaded day four days back.
		NewsMain news = (NewsMain) TestSupport.start(intent(new ArrayList<News>(), -4));
		ListView list = (ListView) news.findViewById(R.id.listviewNewsMain);
		TestSupport.waitFor(() -> list.getAdapter() != null);
		assertEquals(news.getString(R.string.no_news_today) + " " + day(-4), ShadowToast.getTextOfLatestToast());
		// A count of 1 is the footer alone, since the day had no news.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Load news on " + day(-5), label(list));
		// scrolled to the footer: the next day loads
		news.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("Tips for the first week", text(list.getAdapter().getView(0, null, list), R.id.tvItemNewsMain));
	}

	@Test
	public void failingTopNewsLeaveTheShownListOneFooter() {
		// With the server stopped, the top-news request fails.
		backend.stop();
		NewsMain news = (NewsMain) TestSupport.start(intent(new ArrayList<News>(java.util.List.of(new News())), -1));
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// Even after the failure, exactly one footer must stay attached.
		assertEquals(1, ((ListView) news.findViewById(R.id.listviewNewsMain)).getFooterViewsCount());
	}

	@Test
	public void aNewsChangedBeforeTheListLoadedComesBackAndTheListStillLoads() {
		backend.delay("NewsAct/GetDate", 1000);
		NewsMain news = (NewsMain) TestSupport.start(intent(new ArrayList<News>(), 0));
		// Result code 10 with a changed News arrives while GetDate is still held for 1000 ms; the
		// list must still reach 3 rows plus the footer.
		news.onActivityResult(0, 10, new Intent().putExtra("news", new News()));
		ListView list = (ListView) news.findViewById(R.id.listviewNewsMain);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
	}

	@Test
	public void noServerShowsTheErrorPictureInsteadOfTheList() {
		backend.stop();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnToNews).performClick();
		NewsMain news = TestSupport.next(main);
		// The error view is expected as the second child of the layout root, with its message in
		// its own second child.
		ViewGroup root = (ViewGroup) ((ViewGroup) news.findViewById(android.R.id.content)).getChildAt(0);
		TestSupport.waitFor(() -> root.getChildCount() == 2);
		ViewGroup error = (ViewGroup) root.getChildAt(1);
		assertEquals(news.getString(R.string.net_err), ((TextView) error.getChildAt(1)).getText().toString());
	}
}
