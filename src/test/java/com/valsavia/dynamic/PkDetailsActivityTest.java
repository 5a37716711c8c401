/*
 * Tests the PK details screen: its scores, praise, comments and the add-friend offer. setUp seeds
 * the author and a viewer but logs in no one. Each test picks the login, and the login decides
 * whether the PK counts as the viewer's own. open builds the intent directly, and head takes the
 * PK's head view straight from the adapter.
 */
package com.valsavia.dynamic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.pk.PkDetailsActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PkDetailsActivityTest {
	private StubServer server;
	private JSONObject author, me;

	@Before
	public void setUp() {
		server = TestServer.start();
		author = DynFixture.user(server, "擂主");
		me = DynFixture.user(server, "看客");
	}

	private static PkDetailsActivity open(String pkId) {
		Intent intent = new Intent(DynFixture.app(), PkDetailsActivity.class);
		// Only the PK id and a starting praise count of 0 are passed. The scores and comments load
		// from the server.
		intent.putExtra("ipkId", pkId);
		intent.putExtra("ipraiseqty", 0);
		return Robolectric.buildActivity(PkDetailsActivity.class, intent).setup().get();
	}

	private static View head(PkDetailsActivity a) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_comment_pk_details)).getRefreshableView();
		// Position 0 is the list's own header and position 1 the PK's head. Asking the adapter
		// directly avoids needing a layout.
		return lv.getAdapter().getView(1, null, lv);
	}

	/** The scores show; a praise and a comment are kept by the server; add-friend is offered to others only. */
	@Test
	public void showsTheScoresAndTakesAComment() throws Exception {
		DynFixture.loggedIn(me);
		JSONObject pk = DynFixture.pk(server, author, 21, 19);
		String id = pk.getString("ipkid");
		PkDetailsActivity a = open(id);
		View head = head(a);
		TextView left = head.findViewById(R.id.leftTextView);
		// The scores fill in after the details load, hence the wait. After that, the right score
		// can be asserted at once.
		TestServer.waitFor(() -> "21".equals(left.getText().toString()));
		assertEquals("19", ((TextView) head.findViewById(R.id.rightTextView)).getText().toString());
		// The add-friend entry shows because the logged-in viewer is not the author.
		assertEquals(View.VISIBLE, head.findViewById(R.id.tv_add_friend_pk_details).getVisibility());

		head.findViewById(R.id.ll_good_pk_details).performClick();
		// The praise must first be counted on the server, and only then shown as "1" in the head.
		TestServer.waitFor(() -> DynFixture.praises(server, id) == 1);
		TextView good = head.findViewById(R.id.tv_good_pk_details);
		TestServer.waitFor(() -> "1".equals(good.getText().toString()));

		((EditText) a.findViewById(R.id.edt_chat_pk_details)).setText("好球");
		a.findViewById(R.id.tv_send_pk_details).performClick();
		// Comments are kept in "backs" under the PK id, and ihfuserid records who wrote each one.
		TestServer.waitFor(() -> server.store.find("backs", b -> id.equals(b.getString("id"))).size() == 1);
		assertEquals(me.getString("iuserid"), server.store.find("backs", b -> id.equals(b.getString("id"))).get(0).getString("ihfuserid"));
	}

	/** A comment added to a loaded page is kept on the screen with its id, so a long press deletes it. */
	@Test
	public void aCommentJustWrittenIsDeleted() throws Exception {
		DynFixture.loggedIn(me);
		String id = DynFixture.pk(server, author, 21, 19).getString("ipkid");
		// The author comments through the server's "pkback" action before the screen opens. The
		// page therefore loads with one comment.
		TestServer.call(author.getString("iuserid"), author.getString("tokenkey"), "pkback", "ipkid", id, "shfcontent", "谢谢");
		PkDetailsActivity a = open(id);
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_comment_pk_details)).getRefreshableView();
		TestServer.waitFor(() -> lv.getAdapter().getCount() == 4); // the list's header, the PK's head and the comment
		((EditText) a.findViewById(R.id.edt_chat_pk_details)).setText("好球");
		a.findViewById(R.id.tv_send_pk_details).performClick();
		// Sending adds the new comment to the loaded list without a reload, taking the count from
		// 4 to 5.
		TestServer.waitFor(() -> lv.getAdapter().getCount() == 5);
		// Position 3 follows the header (0), the head (1) and the author's comment (2), so it is
		// the comment just sent. The listener is called directly with no view.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 3, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		TestServer.waitFor(() -> lv.getAdapter().getCount() == 4);
		// Only the author's comment is left on the server.
		assertEquals(1, server.store.find("backs", b -> id.equals(b.getString("id"))).size());
	}

	/** Two own comments deleted one after the other, before the first answer is handled: both go, no other. */
	@Test
	public void twoCommentsDeletedInARowAreBothRemoved() throws Exception {
		// The page loads with three comments: the author's at position 2, and the viewer's "一" at
		// 3 and "二" at 4.
		DynFixture.loggedIn(me);
		String id = DynFixture.pk(server, author, 21, 19).getString("ipkid");
		TestServer.call(author.getString("iuserid"), author.getString("tokenkey"), "pkback", "ipkid", id, "shfcontent", "谢谢");
		TestServer.call(me.getString("iuserid"), me.getString("tokenkey"), "pkback", "ipkid", id, "shfcontent", "一");
		TestServer.call(me.getString("iuserid"), me.getString("tokenkey"), "pkback", "ipkid", id, "shfcontent", "二");
		PkDetailsActivity a = open(id);
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_comment_pk_details)).getRefreshableView();
		TestServer.waitFor(() -> lv.getAdapter().getCount() == 6);
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 3, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		// This waits on the server alone, so the screen has not yet handled the first answer.
		// Position 4 therefore still holds "二".
		DynFixture.untilServer(() -> server.store.find("backs", b -> id.equals(b.getString("id"))).size() == 2);
		DynFixture.loggedIn(me); // the second confirm is a new tap, not a repeat of the first
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 4, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		TestServer.waitFor(() -> server.store.find("backs", b -> id.equals(b.getString("id"))).size() == 1);
		TestServer.waitFor(() -> lv.getAdapter().getCount() == 4);
		// After both deletes, the one comment left at position 2 is the author's.
		assertEquals("谢谢", ((TextView) lv.getAdapter().getView(2, null, lv).findViewById(R.id.tv_content_dynamic_details_comment)).getText().toString());
	}

	@Test
	public void noAddFriendOnTheOwnPk() throws Exception {
		// Logged in as the author, the PK is the viewer's own. With scores 11 and 21, the left
		// side shows "11" once loaded.
		DynFixture.loggedIn(author);
		JSONObject pk = DynFixture.pk(server, author, 11, 21);
		View head = head(open(pk.getString("ipkid")));
		TextView left = head.findViewById(R.id.leftTextView);
		TestServer.waitFor(() -> "11".equals(left.getText().toString()));
		assertEquals(View.GONE, head.findViewById(R.id.tv_add_friend_pk_details).getVisibility());
	}
}
