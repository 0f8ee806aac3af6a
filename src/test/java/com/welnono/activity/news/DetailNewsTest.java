/*
 * Tests the news detail page: its body, the browse count, the praise toggle kept both on the
 * backend and in AlreadyPraiseDao, comments with their replies, sending comments and replies, and
 * sharing. Each test logs in first and reaches the page through MainActivity and the news list,
 * while api() seeds comments or reads the backend's counts directly. backend.delay holds an answer
 * back so the test can act while a request is still in flight, which checks that late or early
 * data is merged only once.
 */
package com.welnono.activity.news;

import static com.welnono.activity.news.NewsMainTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welnono.BackendTest;
import com.welnono.TestSupport;
import com.welnono.activity.main.MainActivity;
import com.welnono.pandaapp.R;
import com.welnono.utils.AlreadyPraiseDao;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import stubserver.Backend;

public class DetailNewsTest extends BackendTest {

	/**
	 * Kept for the whole test so that opening the detail again goes through the same list activity
	 * that received the earlier result.
	 */
	private NewsMain list;

	@Before
	public void setUp() {
		TestSupport.login();
	}

	/** Calls the backend directly (to set up comments or read its state). */
	static JSONObject api(Backend backend, String call) {
		// The "\\A" delimiter matches only at the start of input, so next() returns the whole
		// response. Any failure is rethrown as an AssertionError carrying its cause.
		try (InputStream in = new URL(backend.address() + "/api/" + call).openStream()) {
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the news from the main menu and then today's third news (id 3), and waits for its comments. */
	private DetailNews open() {
		DetailNews detail = show();
		// The comments adapter is set only once the comments have loaded, so null means they are
		// still loading.
		TestSupport.waitFor(() -> comments(detail) != null);
		return detail;
	}

	private DetailNews show() {
		// The first call opens the news list through the main menu. Later calls reuse that list.
		if (list == null) {
			list = NewsMainTest.open(Robolectric.buildActivity(MainActivity.class).setup().get(), 3);
		}
		ListView lv = (ListView) list.findViewById(R.id.listviewNewsMain);
		// Position 2 is the third row. The row view is built from the adapter so the click carries
		// a real view, with position and id both 2.
		lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
		return TestSupport.next(list);
	}

	private static ExpandableListAdapter comments(DetailNews detail) {
		return ((ExpandableListView) detail.findViewById(R.id.expanbleNewsDetail)).getExpandableListAdapter();
	}

	private static View group(DetailNews detail, int i) {
		// Builds a fresh group view on every call, so reads reflect the adapter's current data.
		return comments(detail).getGroupView(i, false, null, null);
	}

	private int praises(int newsId) throws Exception {
		// Reads the "yes" count from the first news in this call's reply, the number the praise
		// assertions compare.
		return api(backend, "PraisenewsAct/Praise?userId=0&agree=0&newsId=" + newsId).getJSONArray("newsList")
				.getJSONObject(0).getJSONObject("praises").getInt("yes");
	}

	@Test
	public void detailShowsTheNewsCountsTheBrowseAndPraiseIsToggledWithItsLocalRecord() throws Exception {
		DetailNews detail = open();
		LinearLayout body = (LinearLayout) detail.findViewById(R.id.lvNewsDetail01);
		assertEquals("Spring festival dates announced", ((TextView) body.getChildAt(0)).getText().toString());
		assertEquals(NewsMainTest.day(0), ((TextView) ((ViewGroup) body.getChildAt(1)).getChildAt(1)).getText().toString());
		// Children 0 to 3 are the title, the date row, the image and the text, and the divider
		// must follow them at index 5.
		assertEquals(5, body.indexOfChild(detail.findViewById(R.id.tvNewsDetailDivider)));
		assertTrue(body.getChildAt(2) instanceof ImageView);
		assertEquals("The holiday lasts seven days this year.", ((TextView) body.getChildAt(3)).getText().toString());
		// Opening the page counts a browse on the backend asynchronously, so the test polls until
		// today's third news shows 1.
		TestSupport.waitFor(() -> api(backend, "NewsAct/GetDate?Date=" + NewsMainTest.day(0)).optJSONArray("newsList").optJSONObject(2).optInt("browse") == 1);

		AlreadyPraiseDao dao = new AlreadyPraiseDao(RuntimeEnvironment.getApplication());
		detail.findViewById(R.id.fmNewsDetailAgree).performClick();
		TestSupport.waitFor(() -> "1".equals(text(detail.getWindow().getDecorView(), R.id.tvNewsDetailAgreeCount)));
		assertTrue(dao.hasPraiseNews(3));
		assertEquals(1, praises(3));

		// Leave and come back: the local record makes the same button take the praise back.
		detail.findViewById(R.id.rl_newsDetail_back).performClick();
		// Robolectric does not pass results between activities, so the detail's result intent is
		// handed to the list by hand, with result code 10.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 10, shadowOf(detail).getResultIntent());
		DetailNews again = open();
		// On return the count still reads 1, and the local record makes the same button withdraw
		// the praise.
		assertEquals("1", text(again.getWindow().getDecorView(), R.id.tvNewsDetailAgreeCount));
		again.findViewById(R.id.fmNewsDetailAgree).performClick();
		TestSupport.waitFor(() -> "0".equals(text(again.getWindow().getDecorView(), R.id.tvNewsDetailAgreeCount)));
		assertFalse(dao.hasPraiseNews(3));
		assertEquals(0, praises(3));
	}

	@Test
	public void commentsShowWithTheirRepliesAndACommentIsSentOnlyWithTextAndPraised() throws Exception {
		// Seeds the comment "First" on news 3 and a reply "Welcome" under it, taking the comment's
		// id from the backend's answer.
		int talk = api(backend, "NewsTalkAct/AddNews?newsId=3&userId=1&talkMsg=First").getJSONArray("newstalkList").getJSONObject(0).getInt("id");
		api(backend, "CommentAct/Comments?userId=1&title=1&msg=Welcome&talkId=" + talk);
		DetailNews detail = open();
		View root = detail.getWindow().getDecorView();
		assertEquals(1, comments(detail).getGroupCount());
		assertEquals("First", text(group(detail, 0), R.id.ivExpandableParentMessage));
		assertEquals("1", text(group(detail, 0), R.id.tvExpandableParentReplyCount));
		View reply = comments(detail).getChildView(0, 0, true, null, null);
		assertEquals("Tester replied:", text(reply, R.id.tvExpandableChildName));
		assertEquals("Welcome", text(reply, R.id.tvExpandableChildMessage));

		root.findViewById(R.id.tvNewsDetailComment).performClick();
		// Tapping comment reveals the input panel lvNewsDetail03.
		assertEquals(View.VISIBLE, root.findViewById(R.id.lvNewsDetail03).getVisibility());
		View send = root.findViewById(R.id.btnNewsDetailSend);
		((EditText) root.findViewById(R.id.txtNewsDetailComment)).setText("   ");
		// Text made only of spaces must not be sent, so the click reports that nothing handled it.
		assertFalse(send.performClick());
		((EditText) root.findViewById(R.id.txtNewsDetailComment)).setText("Nice news");
		// Holds the post back 300 ms so the list can be tapped first. The new comment must join
		// only once the list is told.
		backend.delay("NewsTalkAct/AddNews", 300);
		assertTrue(send.performClick());
		NewsMainTest.tapBeforeTheAnswer((ListView) root.findViewById(R.id.expanbleNewsDetail)); // joins only when told
		// A reply count of 2 means the seeded comment plus the one just sent.
		TestSupport.waitFor(() -> "2".equals(text(root, R.id.tvNewsDetailReplyCount)));
		assertEquals("Nice news", text(group(detail, 1), R.id.ivExpandableParentMessage));
		assertEquals(View.VISIBLE, root.findViewById(R.id.lvNewsDetail02).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.lvNewsDetail03).getVisibility());

		// Praising a comment twice must take its count to 1 and then back to 0.
		group(detail, 1).findViewById(R.id.lvExpandableParentAgreeChild).performClick();
		TestSupport.waitFor(() -> "1".equals(text(group(detail, 1), R.id.tvExpandableParentAgreeChild)));
		group(detail, 1).findViewById(R.id.lvExpandableParentAgreeChild).performClick();
		TestSupport.waitFor(() -> "0".equals(text(group(detail, 1), R.id.tvExpandableParentAgreeChild)));
	}

	@Test
	public void aCommentSentBeforeTheCommentsLoadedShowsOnce() throws Exception {
		// Delays loading the comments by one second so the comment is sent first. The late load
		// must not show it twice.
		backend.delay("NewsTalkAct/GetTalk", 1000);
		DetailNews detail = show();
		((EditText) detail.findViewById(R.id.txtNewsDetailComment)).setText("Early");
		detail.findViewById(R.id.btnNewsDetailSend).performClick();
		TestSupport.waitFor(() -> "1".equals(text(detail.getWindow().getDecorView(), R.id.tvNewsDetailReplyCount)));
		// Sleeps past the delay, then idles so the late load's update is applied before the
		// comments are counted.
		Thread.sleep(1500); // the comments come late
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, comments(detail).getGroupCount());
	}

	@Test
	public void anEmptyReplyIsRefusedAndASentReplyShowsUnderTheComment() {
		api(backend, "NewsTalkAct/AddNews?newsId=3&userId=1&talkMsg=First");
		DetailNews detail = open();
		group(detail, 0).findViewById(R.id.lvExpandableParentReply).performClick();
		ReplyPersonActivity reply = TestSupport.next(detail);
		assertEquals("First", text(reply.getWindow().getDecorView(), R.id.ivReplyPersonMessage));
		// With an empty text, sending is refused with reply_empty and the page stays open.
		reply.findViewById(R.id.tvReplyPersonSend).performClick();
		assertEquals(reply.getString(R.string.reply_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(reply.isFinishing());

		((EditText) reply.findViewById(R.id.txtNewsDetailComment)).setText("Thanks");
		reply.findViewById(R.id.tvReplyPersonSend).performClick();
		TestSupport.waitFor(reply::isFinishing);
		// Hands the reply page's result back to the detail by hand, as in the praise test.
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
				shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
		assertEquals(1, comments(detail).getChildrenCount(0));
		assertEquals("Thanks", text(comments(detail).getChildView(0, 0, true, null, null), R.id.tvExpandableChildMessage));
	}

	@Test
	public void shareHandsTheNewsOn() {
		DetailNews detail = open();
		detail.findViewById(R.id.fmNewsDetailShare).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Spring festival dates announced", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is the news summary, a newline, then the page's file address on the
		// backend.
		assertEquals("Spring festival holiday dates announced\n" + backend.address() + "/files/news3.html",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
