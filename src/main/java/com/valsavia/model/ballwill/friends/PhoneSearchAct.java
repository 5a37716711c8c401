/*
 * Searches the friend list that PhoneFriendListAct cached under "PhoneList" and shows matches
 * through a PhoneFriendAdapter. initViews must run before initUi, which attaches the watcher and
 * listeners and creates the adapter. loadPhoneList comes last because it refreshes that adapter.
 * filterByKeyword and showFriends rebuild the shown list from allFriends.
 */
package com.valsavia.model.ballwill.friends;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.common.base.CacheStore;
import com.valsavia.model.ballwill.friends.adapter.PhoneFriendAdapter;
import com.valsavia.model.ballwill.friends.result.PhoneFriendBean;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhoneSearchAct extends BaseActivity
{
	PhoneFriendAdapter searchAdapter;

	int pendingCount;
	String pendingText;

	private List<PhoneFriendBean> allFriends;
	/**
	 * Every loaded mobile number is put here as a key with an empty value, and the map is passed
	 * with each refresh.
	 */
	private HashMap<String, String> selectedMobiles = new HashMap<String, String>();
	EditText keywordEdit;
	private ImageView clearButton;
	private ListView resultList;
	private Button rightButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_search_layout);

		initViews();
		initUi();
		loadPhoneList();
	}

	private void loadPhoneList()
	{
		String phoneListStr = new CacheStore(getApplicationContext(),
				"valsavia_data").getString("PhoneList", "");
		// An absent cache entry is read as "". A null parse result is replaced by an empty list so
		// the loops below never see null.
		allFriends = JSON.parseArray(phoneListStr, PhoneFriendBean.class);
		if (allFriends == null)
		{
			allFriends = new ArrayList<PhoneFriendBean>();
		}
		markSelectedMobiles();
		searchAdapter.refreshFriends(allFriends, selectedMobiles);
	}

	private void markSelectedMobiles()
	{
		for (PhoneFriendBean friend : allFriends)
		{
			selectedMobiles.put(friend.smobile, "");
		}
	}

	private void initUi()
	{
		PhoneSearchTextWatcher textWatcher = new PhoneSearchTextWatcher(this);
		keywordEdit.addTextChangedListener(textWatcher);
		clearButton.setOnClickListener(new PhoneSearchClearListener(this));
		rightButton.setOnClickListener(new PhoneSearchCloseListener(this));

		searchAdapter = new PhoneFriendAdapter(this);
		resultList.setOnItemClickListener(new PhoneSearchItemClickListener(this));
		resultList.setAdapter(searchAdapter);
	}

	/**
	 * Matches are case-sensitive substrings of the mobile, customer code or name. An empty keyword
	 * matches every friend because indexOf("") is 0. A null field that the check reaches throws
	 * NullPointerException.
	 */
	protected void filterByKeyword(String keyword)
	{
		List<PhoneFriendBean> searchedFriends = new ArrayList<PhoneFriendBean>();
		for (PhoneFriendBean friend : allFriends)
		{
			if (friend.smobile.indexOf(keyword) >= 0 ||
					friend.scustomercode.indexOf(keyword) >= 0 ||
					friend.scustomername.indexOf(keyword) >= 0)
			{
				searchedFriends.add(friend);
			}
		}
		showFriends(searchedFriends);
	}

	protected void showFriends(List<PhoneFriendBean> searchedFriends)
	{
		searchAdapter.refreshFriends(searchedFriends, selectedMobiles);
	}

	private void initViews()
	{
		keywordEdit = (EditText) findViewById(R.id.keyword_edt);
		clearButton = (ImageView) findViewById(R.id.del_btn);
		rightButton = (Button) findViewById(R.id.right_btn);
		resultList = (ListView) findViewById(R.id.listview);
	}
}
