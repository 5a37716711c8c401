/*
 * Lists the friends the current user has chatted with, newest conversation first. Each onResume
 * builds a fresh adapter, collects the chat user ids kept by ChatManager and requests all their
 * profiles in one call. ChatListHandler stores the reply in chatResult and calls refreshChatList,
 * which joins each profile with the last locally stored message and orders rows by its time.
 * Tapping a row opens the chat. A long press asks for confirmation, and ChatDeleteListener then
 * edits chatFriendsList and the adapter directly.
 */
package com.valsavia.banner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.valsavia.home.NewsReceiver;
import com.valsavia.model.ballwill.friends.BallFriendsMainActivity;
import com.valsavia.model.ballwill.friends.adapter.FriendsChatAdapter;
import com.valsavia.model.ballwill.friends.result.ChatFriendsBean;
import com.valsavia.model.ballwill.friends.result.ChatTimeOrder;
import com.valsavia.model.ballwill.member.result.BallFriendsChatBean;
import com.valsavia.model.coach.result.ChatInfoBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.ChatManager;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 球友圈聊天列表
 */
public class ChatListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * 聊天列表
	 */
	private ListView listView;

	/**
	 * 适配器
	 */
	FriendsChatAdapter adapter;

	/**
	 * Rows given to the adapter. The list is cleared and refilled in place, never replaced.
	 */
	List<BallFriendsChatBean> chatFriendsList = new ArrayList<BallFriendsChatBean>();

	/**
	 * 聊天用户信息请求结果
	 */
	ChatFriendsBean chatResult;

	/**
	 * 数据存储
	 */
	ChatManager chatStore;

	/**
	 * Set by the two-argument constructor or, when null, taken from getActivity() in onResume. It
	 * is also the dialog context and the context for opening login.
	 */
	BallFriendsMainActivity activity;

	/**
	 * 默认构造函数
	 */
	public ChatListFragment() {

	}

	/**
	 * 构造函数
	 * 
	 * @param chatStore
	 * @param activity
	 */
	public ChatListFragment(ChatManager chatStore, BallFriendsMainActivity activity) {
		this.chatStore = chatStore;
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_ballfriends_chat, container, false);
		// 绑定视图
		ViewUtils.inject(this, rootView);

		listView = (ListView) rootView.findViewById(R.id.lv_chat_ballfriends);

		return rootView;
	}

	@Override
	public void onResume() {
		// A fragment rebuilt through the empty constructor has neither activity nor chatStore.
		// Both are filled here before loadChatUsers needs chatStore.
		if (this.activity == null) {
			activity = (BallFriendsMainActivity) this.getActivity();
			if (activity != null) {
				if (chatStore == null) {
					chatStore = new ChatManager(activity);
				}
			}
		}
		adapter = new FriendsChatAdapter(chatFriendsList, getActivity(), chatStore);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// 刷新提示消失
		NewsReceiver.friendsArrived = false;
		loadChatUsers();

		super.onResume();
	}

	/**
	 * 加载聊天用户列表
	 */
	private void loadChatUsers() {
		List<String> chatIds = chatStore.getChatUserIds();

		// With no stored chat partners, a toast is shown and no request is sent, so the list keeps
		// whatever rows it had.
		if (chatIds == null || chatIds.isEmpty()) {
			Toast.makeText(getActivity(), "您还未与其他球友聊天", Toast.LENGTH_SHORT).show();
		} else {
			// Joins the ids with commas and no trailing comma. Ids a, b and c give "a,b,c", and a
			// single id gives just that id.
			StringBuffer sbIds = new StringBuffer();
			for (int i = 0; i < chatIds.size() - 1; i++) {
				sbIds.append(chatIds.get(i));
				sbIds.append(",");
			}
			sbIds.append(chatIds.get(chatIds.size() - 1));
			requestChatInfo(sbIds.toString());
		}

		// Runs at once, before any reply. refreshChatList redraws again when the reply arrives.
		adapter.notifyDataSetChanged();

	}

	/**
	 * 请求聊天用户信息
	 * 
	 * @param ids
	 */
	private void requestChatInfo(String ids) {
		ChatListHandler homeHandler = new ChatListHandler(this);
		String amuid = "";
		String aut = "";
		UserSession user = UserSession.getInstance(getActivity().getApplicationContext());
		if (user != null) {
			amuid = user.getUserId();
			aut = user.getTokenKey();
		}

		ApiRequests.customerListById(homeHandler, amuid, aut, null, "0", "0", ids);

	}

	/**
	 * 刷新聊天列表UI
	 */
	protected void refreshChatList() {

		// 清空
		chatFriendsList.clear();

		List<BallFriendsChatBean> list = chatResult.getItems();

		List<ChatTimeOrder> timeList = new ArrayList<ChatTimeOrder>();

		if (list == null || list.isEmpty()) {

		} else {
			List<String> chatIds = chatStore.getChatUserIds();
			if (chatIds == null || chatIds.isEmpty()) {

			} else {
				for (String id : chatIds) {
					// 最后一条记录时间
					List<ChatInfoBean> histlist = chatStore.getChatHistory(
							UserSession.getInstance(getActivity()).getUserId(), id);
					// An id with no stored history gets no time entry. It then has no row, unless
					// no id has history at all.
					if (histlist == null || histlist.isEmpty()) {

					} else {
						// The last element of the history is taken as the newest message. Its
						// time, image flag and text become the row's preview.
						timeList.add(new ChatTimeOrder(id, histlist.get(histlist.size() - 1).getCtime(), histlist.get(
								histlist.size() - 1).getIsImage(), histlist.get(histlist.size() - 1).getContent()));
					}
				}
				Collections.sort(timeList, new ChatTimeComparator());
			}
		}

		// Rows follow the sorted time order. Each time entry copies its preview into the profile
		// with the same customer id and adds it, so profiles without a time entry are left out.
		for (int i = 0; i < timeList.size(); i++) {
			for (BallFriendsChatBean bean : list) {
				if (bean.getIcustomerid().equals(timeList.get(i).getChatUserId())) {
					bean.setLastTime(timeList.get(i).getLastTime());
					bean.setIsImage(timeList.get(i).getIsImage());
					bean.setContent(timeList.get(i).getContent());
					chatFriendsList.add(bean);
				}
			}
		}

		// When no id has local history, every returned profile is shown in the order the server
		// sent.
		if (timeList.isEmpty() && list != null) {
			chatFriendsList.addAll(list);
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Bundle arg = new Bundle();
		arg.putString("chatUserId", adapter.getChatBean(position).getIcustomerid());
		arg.putString("chatUserName", adapter.getChatBean(position).getScustomername());
		arg.putString("chatImg", adapter.getChatBean(position).getHead());
		ActivityLauncher.openChat((Context) getActivity(), arg);
	}

	/**
	 * Raw Comparator with casts, so it must only be given ChatTimeOrder items.
	 */
	class ChatTimeComparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			ChatTimeOrder o1 = (ChatTimeOrder) lhs;
			ChatTimeOrder o2 = (ChatTimeOrder) rhs;
			return compareByLastTime(o1, o2);
		}

		public int compareByLastTime(ChatTimeOrder o1, ChatTimeOrder o2) {
			// The operands are reversed, which gives descending order: a later last time sorts
			// before an earlier one.
			return o2.getLastTime().compareTo(o1.getLastTime());
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning true consumes the long press, so no item click follows it.
		showDeleteDialog(position);
		return true;
	}

	private void showDeleteDialog(int position) {
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
		builder.setTitle("提示");
		builder.setMessage("您要删除这条聊天吗？");
		builder.setPositiveButton("确定", new ChatDeleteListener(this, position));
		builder.setNegativeButton("取消", new ChatCancelListener(this));
		// Not cancelable, so the dialog closes only through its two buttons.
		builder.setCancelable(false);
		builder.create().show();
	}

}
