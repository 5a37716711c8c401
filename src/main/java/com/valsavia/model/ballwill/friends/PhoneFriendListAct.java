/*
 * Shows phone contacts in two lists. One holds friends already registered, read from the cached
 * "contactMap" JSON; the other holds every device contact from StringUtils.getContacts, shown
 * through an InviteFriendAdapter. onCreate wires the views, builds the device list, then loads the
 * cached friends. A loaded friend list is re-cached under "PhoneList", which PhoneSearchAct reads
 * to search.
 */
package com.valsavia.model.ballwill.friends;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.common.base.CacheStore;
import com.valsavia.model.ballwill.friends.adapter.InviteFriendAdapter;
import com.valsavia.model.ballwill.friends.adapter.PhoneFriendAdapter;
import com.valsavia.model.ballwill.friends.result.GetPhoneFriendsListResult;
import com.valsavia.model.ballwill.friends.result.PhoneFriendBean;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.ListViewInScroll;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhoneFriendListAct extends BaseActivity
{
	PhoneFriendAdapter phoneFriendAdapter;

	private HashMap<String, String> mobileCodeMap = new HashMap<String, String>();
	private CustomActionBar titleBar;
	private ListViewInScroll friendsList;

	private ListViewInScroll noJoinList;
	private InviteFriendAdapter noJoinAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_friend_layout);

		initViews();
		initUi();
		loadContacts();
	}

	private void initViews()
	{
		titleBar = (CustomActionBar) findViewById(R.id.topBar);

		friendsList = (ListViewInScroll) findViewById(R.id.listview);
		phoneFriendAdapter = new PhoneFriendAdapter(this);
		friendsList.setAdapter(phoneFriendAdapter);

		noJoinList = (ListViewInScroll) findViewById(R.id.lv_no_join);
	}

	private void initUi()
	{
		titleBar.setLeftButton(0, R.drawable.bg_status_left_goback,
				new PhoneFriendListCloseListener(this));
		titleBar.setTitleName("手机联系人");
		titleBar.setRightImgButton(R.drawable.bg_status_right, View.GONE,
				new PhoneFriendListInviteListener(this));
		titleBar.setRightText("", View.GONE, null);

		friendsList.setOnItemClickListener(new PhoneFriendItemClickListener(this));

		// Contacts come back keyed by mobile number, with the name as the value. Each becomes a
		// bean in the HashMap's unspecified order, and a null or empty map leaves the list empty.
		HashMap<String, String> localMobileCodes = StringUtils.getContacts((Context) this);

		List<PhoneFriendBean> localBeans = new ArrayList<PhoneFriendBean>();
		if (localMobileCodes != null && localMobileCodes.size() > 0)
		{
			for (String code : localMobileCodes.keySet())
			{
				PhoneFriendBean bean = new PhoneFriendBean();
				bean.scustomername = localMobileCodes.get(code);
				bean.smobile = code;
				localBeans.add(bean);
			}
		}
		noJoinAdapter = new InviteFriendAdapter(localBeans, this);
		noJoinList.setAdapter(noJoinAdapter);
	}

	private void loadContacts()
	{
		String phoneListStr = new CacheStore(getApplicationContext(),
				"valsavia_data").getString("contactMap", "");
		// A missing entry is read as "". If parsing yields null, null is passed on and
		// onContactsLoaded ignores it.
		GetPhoneFriendsListResult phoneList = JSON.parseObject(phoneListStr,
				GetPhoneFriendsListResult.class);
		onContactsLoaded(phoneList == null ? null : phoneList.items);
	}

	protected void onContactsLoaded(List<PhoneFriendBean> phoneFriendBeans) {
		if (phoneFriendBeans != null) {
			phoneFriendAdapter.refreshFriends(phoneFriendBeans, mobileCodeMap);
			// Saved under "PhoneList" for PhoneSearchAct. Nothing is written for a null list, so
			// an older cached copy stays in place.
			new CacheStore(mApplication, "valsavia_data").putString(
					"PhoneList", JSON.toJSONString(phoneFriendBeans));

			// An empty list is still shown and cached before the long toast appears.
			if (phoneFriendBeans.size() == 0) {
				showToast( "没有在你的联系人列表中找到已经注册的球友，请检查是否关闭获取联系人权限", Toast.LENGTH_LONG);
			}
		}
	}
}
