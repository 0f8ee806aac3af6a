/*
 * Tests the messages screen opened from settings, which lists replies to the user's comments
 * newest first, a page at a time, and marks the unread ones. A comment is seeded through api()
 * along with six replies, R1 to R6, and the test then checks their order, their text colours and
 * the "Load more." footer, which fetches the next page. From the counts asserted below, the first
 * page shows five replies plus the footer row.
 */
package com.welnono.activity.news;

import static com.welnono.activity.news.DetailNewsTest.api;
import static com.welnono.activity.news.NewsMainTest.footer;
import static com.welnono.activity.news.NewsMainTest.label;
import static com.welnono.activity.news.NewsMainTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welnono.BackendTest;
import com.welnono.TestSupport;
import com.welnono.activity.main.ConfigActivity;
import com.welnono.pandaapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageActivityTest extends BackendTest {

	@Before
	public void setUp() {
		TestSupport.login();
	}

	/** Opens the messages from the settings and waits for the first page. */
	private ListView open() {
		ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		config.findViewById(R.id.lvConfigMessage).performClick();
		MessageActivity messages = TestSupport.next(config);
		ListView list = (ListView) messages.findViewById(R.id.listviewMessage);
		// The adapter is set only when the first page arrives.
		TestSupport.waitFor(() -> list.getAdapter() != null);
		return list;
	}

	private static int color(ListView list, int row) {
		// Builds a fresh row for the position, so the colour reflects the reply's current read
		// state.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tvMessageParentMessage)).getCurrentTextColor();
	}

	@Test
	public void repliesToMyCommentsArePagedAndTheUnreadOnesMarked() throws Exception {
		int talk = api(backend, "NewsTalkAct/AddNews?newsId=1&userId=1&talkMsg=Mine").getJSONArray("newstalkList").getJSONObject(0).getInt("id");
		for (int i = 1; i <= 6; i++) {
			api(backend, "CommentAct/Comments?userId=1&title=1&talkId=" + talk + "&msg=R" + i);
		}
		ListView list = open();
		// 6 means five replies plus the footer.
		assertEquals(6, list.getAdapter().getCount());
		TestSupport.waitFor(() -> list.getChildCount() > 0);
		View row = list.getChildAt(0); // as the list first shows it: unread, marked
		assertEquals("R6", text(row, R.id.tvMessageParentMessage));
		assertEquals("Tester", text(row, R.id.tvMessageParentName));
		// Drawn the first time, an unread reply is black (0xFF000000). Building it again gives
		// grey (0xFF888888), because showing it marked it read.
		assertEquals(0xFF000000, ((TextView) row.findViewById(R.id.tvMessageParentMessage)).getCurrentTextColor());
		assertEquals(0xFF888888, color(list, 0)); // read once: no longer marked
		// Passing the black row back in as the recycled view checks that the colour is reset for a
		// reply already read.
		View reused = list.getAdapter().getView(1, row, list); // the marked row's view reused for a read reply
		assertEquals(0xFF888888, ((TextView) reused.findViewById(R.id.tvMessageParentMessage)).getCurrentTextColor());

		backend.delay("CommentAct/TalkHistory", 300);
		footer(list).performClick();
		// The delayed answer lets the test tap the list first, and the next page must join only
		// once the list is told.
		NewsMainTest.tapBeforeTheAnswer(list); // the next page joins only when the list is told
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 7 && "Load more.".equals(label(list)));
		// R1, the oldest reply, is the sixth at index 5, just before the footer, so 7 rows.
		assertEquals("R1", text(list.getAdapter().getView(5, null, list), R.id.tvMessageParentMessage));
		footer(list).performClick();
		// The second tap finds nothing more, so the footer changes its label and the count stays
		// 7.
		TestSupport.waitFor(() -> "No more message.".equals(label(list)));
		assertEquals(7, list.getAdapter().getCount());
	}

	@Test
	public void noRepliesSaysSo() {
		ListView list = open();
		// With no replies, only the footer row is left.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("No more message.", label(list));
	}
}
