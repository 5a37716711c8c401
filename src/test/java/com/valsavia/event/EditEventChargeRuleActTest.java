/*
 * Tests the fee rule screen as the create form opens it. AA and fixed fee are exclusive
 * checkboxes, and the chosen rule's fees are handed back as result extras when the top bar's right
 * button is pressed. open caches a club with fee type "1" and management fees of 3 for men and 2
 * for women, so the screen starts on AA.
 */
package com.valsavia.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.common.base.CacheStore;
import com.valsavia.model.event.activity.EditEventChargeRuleAct;
import com.valsavia.model.event.activity.EventCreateActivity;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.module.ballwill.result.BallWillDetailResult;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

/** The fee rule screen the create form opens: one fee type at a time, its fees handed back. */
@RunWith(RobolectricTestRunner.class)
public class EditEventChargeRuleActTest {
	private EventFixture f;

	@Before
	public void setUp() {
		f = new EventFixture(TestServer.start(), "会长", "0");
	}

	/** Opens the rule screen from the create form of an AA club, as its fee row does. */
	private EditEventChargeRuleAct open() {
		BallWillDetailResult club = new BallWillDetailResult();
		club.iclubid = f.clubId;
		club.ifeetype = "1";
		club.mmanagefee = "3";
		club.mmanagefeew = "2";
		club.priceitems = new ArrayList<BallWillAddChargeTypeBean>();
		new CacheStore(EventFixture.app(), "valsavia_data").put("EventDetail", JSON.toJSONString(club.toEventDetail()));
		// The form is built after the club is cached. Tapping its fee row starts the rule screen,
		// and the intent's component is checked before that screen is built from it.
		EventCreateActivity form = Robolectric.buildActivity(EventCreateActivity.class).setup().get();
		form.findViewById(R.id.tv_fee_type_content_event_create).performClick();
		Intent next = Shadows.shadowOf(form).getNextStartedActivity();
		assertEquals(EditEventChargeRuleAct.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(EditEventChargeRuleAct.class, next).setup().get();
	}

	private static CheckBox box(Activity a, int id) {
		return (CheckBox) a.findViewById(id);
	}

	@Test
	public void checkingTheFixedFeeLeavesAaAndHandsBackTheFixedFees() {
		EditEventChargeRuleAct screen = open();
		// Fee type "1" opens the screen with AA checked and the fixed-fee fields disabled.
		assertTrue(box(screen, R.id.aa_checkbox).isChecked());
		assertFalse(screen.findViewById(R.id.cdr_man_editText).isEnabled());

		// Checking the fixed fee unchecks AA and swaps which fields are enabled.
		box(screen, R.id.cdr_checkbox).setChecked(true);
		assertFalse(box(screen, R.id.aa_checkbox).isChecked());
		assertFalse(screen.findViewById(R.id.aa_man_manager_edittext).isEnabled());
		assertTrue(screen.findViewById(R.id.cdr_man_editText).isEnabled());

		((EditText) screen.findViewById(R.id.cdr_man_editText)).setText("30");
		((EditText) screen.findViewById(R.id.cdr_woman_editText)).setText("20");
		((EditText) screen.findViewById(R.id.not_cdr_man_editText)).setText("");
		((EditText) screen.findViewById(R.id.not_cdr_woman_editText)).setText("");
		EventFixture.clearClicks();
		screen.findViewById(R.id.topBar).findViewById(R.id.right_btn).performClick();

		Bundle result = Shadows.shadowOf(screen).getResultIntent().getExtras();
		// Fixed fee hands back chargeType "0", while AA hands back "1".
		assertEquals("0", result.getString("chargeType"));
		assertEquals("30", result.getString("mfeeman"));
		// guests pay the members' fees when no guest fee is given
		assertEquals("30", result.getString("mfeemant"));
		assertEquals("20", result.getString("mfeewomant"));
	}

	@Test
	public void theAaRuleHandsBackItsManagementFees() {
		EditEventChargeRuleAct screen = open();
		((EditText) screen.findViewById(R.id.aa_man_manager_edittext)).setText("5");
		EventFixture.clearClicks();
		screen.findViewById(R.id.topBar).findViewById(R.id.right_btn).performClick();
		Bundle result = Shadows.shadowOf(screen).getResultIntent().getExtras();
		assertEquals("1", result.getString("chargeType"));
		// Only the men's management fee is typed, so it becomes "5". The women's fee stays at "2"
		// from the cached club.
		assertEquals("5", result.getString("mmanagefee"));
		assertEquals("2", result.getString("mmanagefeew"));
	}
}
