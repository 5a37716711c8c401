/*
 * Searches other users by keyword and acts on a tapped result in one of two modes, chosen by the
 * intent's "action" extra. In mode 0 a tap opens ActivityLauncher.openDynamicPkList for that user,
 * and the row is removed if the reply marks the user as a friend. In mode 1 a tap sends an
 * invitation for the id in the "sid" extra. Search replies go to SearchFriendResponseHandler and
 * invitation replies to SearchFriendCmdResponseHandler, both bound to this activity.
 */
package com.valsavia.model.ballwill.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.model.ballwill.friends.adapter.FriendSearchAdapter;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.session.UserSession;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

public class SearchBallFriendActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private CustomActionBar2 actionBar;

	private EditText keywordEdit;
	private TextView searchButton;
	private ListView resultList;

	private String sid;
	/**
	 * Stays 0 when there are no extras, and getInt also returns 0 when "action" is absent.
	 */
	private int action = 0;

	FriendSearchAdapter resultAdapter;
	/**
	 * Holds the row last opened in mode 0, so onActivityResult can remove it.
	 */
	private int selectedPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ballfriend_search);
		loadIntentData();
		initViews();
		initUi();
	}

	private void loadIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			action = bundle.getInt("action");
			sid = bundle.getString("sid");
		}
	}

	private void initViews() {
		actionBar = (CustomActionBar2) findViewById(R.id.bar_search_ballfriends);
		keywordEdit = (EditText) findViewById(R.id.edt_search_my_ballfriends);
		searchButton = (TextView) findViewById(R.id.tv_search_check);
		resultList = (ListView) findViewById(R.id.lv_search_ballfriends);
	}

	private void initUi() {
		actionBar.setSearchMode(false);
		actionBar.setTitleName("搜索球友");
		actionBar.setButton(0, R.drawable.bg_status_left_goback,
				new SearchFriendCloseListener(this));
		actionBar.setButtonWithVisibility(
				1,
				R.drawable.enveloppe,
				View.GONE, null);
		actionBar.setButtonWithVisibility(
				2,
				R.drawable.img_person_add,
				View.GONE, null);

		resultAdapter = new FriendSearchAdapter(this);
		resultList.setAdapter(resultAdapter);

		searchButton.setOnClickListener(this);
		resultList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search_check:
			String keyword = keywordEdit.getText().toString();
			// The keyword is not trimmed, so only a truly empty field shows the toast; a keyword
			// of spaces is still searched.
			if (!"".equals(keyword)) {
				searchFriends(keyword);
			} else {
				showToast("搜索内容不能为空", Toast.LENGTH_SHORT);
			}
			break;
		}
	}

	private void searchFriends(String keyword) {
		SearchFriendResponseHandler friendsResponseHandler = new SearchFriendResponseHandler(this);
		String userId = "", tokenKey = "";
		UserSession userSession = UserSession
				.getInstance(getApplicationContext());
		if (userSession != null) {
			userId = userSession.getUserId();
			tokenKey = userSession.getTokenKey();
		}
		// Without a session, the id and token are sent as empty strings.
		ApiRequests.customerList(friendsResponseHandler, userId, tokenKey,
				keyword, "0", "0", null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any action value other than 0 or 1 makes taps do nothing.
		if (action == 0) {
			Bundle bundle = new Bundle();
			bundle.putString("ipubisherid",
					resultAdapter.getFriend(position).icustomerid);
			bundle.putString("userName",
					resultAdapter.getFriend(position).scustomername);
			selectedPosition = position;
			ActivityLauncher.openDynamicPkList(this, bundle, 1);
		} else if (action == 1) {
			requestFriend(sid, resultAdapter.getFriend(position).icustomerid);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored; only an "isMyFriend" extra equal to "1" counts. It
		// removes the row at selectedPosition, so the list must be unchanged since the tap.
		if (data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				String isMyFriend = extras.getString("isMyFriend");
				if ("1".equals(isMyFriend)) {
					resultAdapter.removeFriend(selectedPosition);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void requestFriend(String sid, String friendId) {
		SearchFriendCmdResponseHandler friendsResponseHandler = new SearchFriendCmdResponseHandler(this);
		String userId = "", tokenKey = "";
		UserSession userSession = UserSession
				.getInstance(getApplicationContext());
		if (userSession != null) {
			userId = userSession.getUserId();
			tokenKey = userSession.getTokenKey();
		}

		// Action 1 sends clubInviteEvents and any other value sends clubInvite. onItemClick calls
		// this method only in mode 1.
		if (action == 1)
			ApiRequests.clubInviteEvents(friendsResponseHandler, userId,
					tokenKey, sid, friendId);
		else
			ApiRequests.clubInvite(friendsResponseHandler, userId, tokenKey,
					sid, friendId);
	}
}
