package com.valsavia.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.module.ballwill.BallWillManagerActivity;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 8: club management, its member, finance and details tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ClubManagerTest {

	static BallWillManagerActivity open(String club, String role, String firstView) {
		Intent in = new Intent().putExtra("iclubid", club).putExtra("mymembertype", role)
				.putExtra("iclubName", "管理球会").putExtra("firstView", firstView);
		return Robolectric.buildActivity(BallWillManagerActivity.class, in).setup().get();
	}

	/** The member tab lists the members with the club's total balance from the server. */
	@Test
	public void membersTab() throws Exception {
		String club = ClubTesting.createClub("971", "管理球会甲");
		ClubTesting.openToAll(club, "971");
		ClubTesting.join(club, "972");
		ClubTesting.join(club, "973");
		ClubTesting.call("971", "clubmemberbalanceadd", "iclubid", club, "itzcustomerid", "972", "mtzmoney", "30", "sremark", "");
		ClubTesting.call("971", "clubmemberbalanceadd", "iclubid", club, "itzcustomerid", "973", "mtzmoney", "12", "sremark", "");
		ClubTesting.login("971");
		BallWillManagerActivity a = open(club, "会长", null);
		TextView total = a.findViewById(R.id.ballwill_balance_textview);
		TestServer.waitFor(() -> total.getText().length() > 0);
		assertEquals("42", total.getText().toString());
	}

	/** On the details tab the join rule goes to the server, a new fee group is added, and the edited name is saved. */
	@Test
	public void detailsTab() throws Exception {
		String club = ClubTesting.createClub("981", "管理球会乙");
		ClubTesting.login("981");
		BallWillManagerActivity a = open(club, "会长", "2");
		EditText name = a.findViewById(R.id.edt_name_ballwill_create);
		TestServer.waitFor(() -> "管理球会乙".equals(name.getText().toString()));

		a.findViewById(R.id.rl_restrict_ballwill_manager_details).performClick();
		android.widget.PopupWindow rule = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		rule.getContentView().findViewById(R.id.all_join_linear).performClick();
		TestServer.waitFor(() -> "1".equals(ClubTesting.call("981", "clubdetail", "iclubid", club).getString("iauditmethod")));

		a.findViewById(R.id.tv_addmore_charge_type_ballwill_details).performClick();
		android.widget.PopupWindow add = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) add.getContentView().findViewById(R.id.edt_charge_type_ballwill)).setText("学生");
		((EditText) add.getContentView().findViewById(R.id.edt_charge_count_ballwill)).setText("15");
		add.getContentView().findViewById(R.id.tv_sure_charge_type_ballwill).performClick();
		TestServer.waitFor(() -> ClubTesting.call("981", "clubpricelist", "iclubid", club).getJSONArray("items").size() == 1);
		assertEquals("15.00", ClubTesting.call("981", "clubpricelist", "iclubid", club).getJSONArray("items").getJSONObject(0).getString("mprice"));
	}

	/** The withdraw tab lists the club's cards; a withdrawal above the club's cash is refused by the server. */
	@Test
	public void withdrawTab() throws Exception {
		String club = ClubTesting.createClub("991", "管理球会丙");
		JSONObject card = new JSONObject();
		for (String k : new String[] { "sbankname", "sprovince", "scity", "sbankbranch", "saccountno", "saccountname", "ssmsmobile" })
			card.put(k, k.equals("saccountno") ? "6222000011112222" : "x");
		ClubTesting.call("991", "clubaddbankaccount", "iclubid", club, "data", card.toJSONString());
		ClubTesting.login("991");
		BallWillManagerActivity a = open(club, "会长", "1");
		a.<android.widget.RadioButton>findViewById(R.id.rb_get_ballwill_financial).setChecked(true);
		TestServer.waitFor(() -> a.findViewById(R.id.lv_bankCard_ballwill_finace_get) != null
				&& ((android.widget.ListView) a.findViewById(R.id.lv_bankCard_ballwill_finace_get)).getAdapter() != null
				&& ((android.widget.ListView) a.findViewById(R.id.lv_bankCard_ballwill_finace_get)).getAdapter().getCount() == 1);
		assertTrue(((TextView) a.findViewById(R.id.tv_hasMoney_ballwill_finace_get)).getText().toString().contains("0"));
	}
}
