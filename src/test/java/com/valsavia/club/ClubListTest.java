package com.valsavia.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.module.ballwill.BallWillDetailActivity;
import com.valsavia.module.ballwill.BallWillMainActivity;
import com.valsavia.module.ballwill.MyBallActivity;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 and 2: the club list and my clubs. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ClubListTest {

	static ListView list(android.app.Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** The list shows the clubs the server keeps; following one is kept by the server, a row opens the club. */
	@Test
	public void listFollowAndOpen() throws Exception {
		String club = ClubTesting.createClub("901", "羽毛球一会");
		ClubTesting.login("902");
		BallWillMainActivity a = Robolectric.buildActivity(BallWillMainActivity.class).setup().get();
		android.view.View bar = a.findViewById(R.id.bar_ballwill_main);
		assertEquals(bar.getWidth(), bar.findViewById(R.id.right_btn).getRight()); // 创建球会 at the right
		ListView lv = list(a, R.id.ptrlv_ballwill_main);
		TestServer.waitFor(() -> lv.getAdapter().getCount() > 2);
		int row = -1;
		for (int i = 2; i < lv.getAdapter().getCount() && row < 0; i++)
			if (lv.getAdapter().getItem(i) instanceof com.valsavia.beans.BallWill
					&& club.equals(((com.valsavia.beans.BallWill) lv.getAdapter().getItem(i)).iclubid))
				row = i;
		assertTrue(row >= 2);
		android.view.View v = lv.getAdapter().getView(row, null, lv);
		TextView follow = v.findViewById(R.id.tv_collect_ballwill_collect);
		follow.performClick();
		TestServer.waitFor(() -> "1".equals(ClubTesting.call("902", "clubdetail", "iclubid", club).getString("iscollect")));

		lv.performItemClick(v, row, row);
		Intent next = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(BallWillDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(club, next.getStringExtra("iclubId"));
	}

	/** A club row whose follow flag came empty is drawn as not followed; tapping follow follows the club. */
	@Test
	public void followWithoutFlag() throws Exception {
		String club = ClubTesting.createClub("1231", "羽毛球二会");
		ClubTesting.login("1232");
		com.valsavia.module.ballwill.adapter.BallWillMainAdapter rows = rows("1232", row(club, "羽毛球二会"));
		android.widget.LinearLayout parent = new android.widget.LinearLayout(RuntimeEnvironment.getApplication());
		android.view.View v = rows.getView(0, null, parent);
		// as the list does, the row is drawn again when the adapter tells of a change
		rows.registerDataSetObserver(new android.database.DataSetObserver() {
			@Override
			public void onChanged() {
				rows.getView(0, v, parent);
			}
		});
		TextView follow = v.findViewById(R.id.tv_collect_ballwill_collect);
		assertEquals("+ 关注", follow.getText().toString());
		follow.performClick();
		TestServer.waitFor(() -> "已关注".equals(follow.getText().toString()));
		assertEquals("1", ClubTesting.call("1232", "clubdetail", "iclubid", club).getString("iscollect"));
	}

	/** A club row of the list, as the server lists it to a user who neither follows nor belongs to it. */
	static com.valsavia.beans.BallWill row(String clubId, String name) {
		com.valsavia.beans.BallWill item = new com.valsavia.beans.BallWill();
		item.iclubid = clubId;
		item.sclubname = name;
		item.ismyclub = "0";
		return item;
	}

	/** The club list's rows over these clubs, for the user signed in with ClubTesting.login (this adapter takes the user from LocalUserInfo). */
	static com.valsavia.module.ballwill.adapter.BallWillMainAdapter rows(String userId, com.valsavia.beans.BallWill... clubs) {
		com.valsavia.beans.User me = new com.valsavia.beans.User();
		me.iuserid = userId;
		me.tokenkey = "token" + userId;
		me.sfactmobile = "13800138000";
		com.valsavia.instance.LocalUserInfo.getInstance(me);
		BallWillMainActivity a = Robolectric.buildActivity(BallWillMainActivity.class).setup().get();
		return new com.valsavia.module.ballwill.adapter.BallWillMainAdapter(a, new java.util.ArrayList<>(java.util.Arrays.asList(clubs)));
	}

	/** Joining a club, the row is scrolled away and its view drawn for another club before the answer comes: it still shows that other club. */
	@Test
	public void joinAnsweredAfterRowReused() throws Exception {
		String club = ClubTesting.createClub("1241", "羽毛球三会");
		ClubTesting.openToAll(club, "1241");
		com.valsavia.beans.BallWill joined = row(club, "羽毛球三会");
		ClubTesting.login("1242");
		com.valsavia.module.ballwill.adapter.BallWillMainAdapter rows = rows("1242", joined, row(ClubTesting.createClub("1243", "羽毛球四会"), "羽毛球四会"));
		android.widget.LinearLayout parent = new android.widget.LinearLayout(RuntimeEnvironment.getApplication());
		android.view.View v = rows.getView(0, null, parent);
		TextView status = v.findViewById(R.id.tv_status_ballwill_main);
		status.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		rows.getView(1, v, parent);
		TestServer.waitFor(() -> "1".equals(joined.ismyclub));
		assertEquals("加入", status.getText().toString());
	}

	/** Following a club, the row is scrolled away and its view drawn for another club before the answer comes: it still shows that other club. */
	@Test
	public void followAnsweredAfterRowReused() throws Exception {
		com.valsavia.beans.BallWill followed = row(ClubTesting.createClub("1251", "羽毛球五会"), "羽毛球五会");
		ClubTesting.login("1252");
		com.valsavia.module.ballwill.adapter.BallWillMainAdapter rows = rows("1252", followed, row(ClubTesting.createClub("1253", "羽毛球六会"), "羽毛球六会"));
		android.widget.LinearLayout parent = new android.widget.LinearLayout(RuntimeEnvironment.getApplication());
		android.view.View v = rows.getView(0, null, parent);
		TextView follow = v.findViewById(R.id.tv_collect_ballwill_collect);
		follow.performClick();
		rows.getView(1, v, parent);
		TestServer.waitFor(() -> "1".equals(followed.iscollect));
		assertEquals("+ 关注", follow.getText().toString());
	}

	/** My clubs lists only the clubs the user belongs to. */
	@Test
	public void myClubsOnlyMine() throws Exception {
		String mine = ClubTesting.createClub("911", "我的球会甲");
		ClubTesting.createClub("912", "别人的球会乙");
		ClubTesting.login("911");
		MyBallActivity a = Robolectric.buildActivity(MyBallActivity.class).setup().get();
		ListView lv = list(a, R.id.pulllistview1);
		TestServer.waitFor(() -> lv.getAdapter().getCount() > 2);
		int clubs = 0;
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object item = lv.getAdapter().getItem(i);
			if (item instanceof com.valsavia.beans.BallWill) {
				clubs++;
				assertEquals(mine, ((com.valsavia.beans.BallWill) item).iclubid);
			}
		}
		assertEquals(1, clubs);
	}
}
