/*
 * Shows the partners the local user has chatted with. onResume attaches an adapter to the shared
 * list and reads partner ids from the local database. It joins those ids with commas and requests
 * the partners' profiles from the server. On a valid reply, initList orders the profiles by the
 * last locally stored message with each partner. A tap opens the chat screen for that partner, and
 * a long press asks whether to delete the conversation, which marks its messages read and removes
 * the chatfriends row.
 */
package com.valsavia.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.home.NewsReceiver;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.ballwill.friends.BallFriendsMainActivity;
import com.valsavia.model.ballwill.friends.adapter.BallFriendsChatAdapter;
import com.valsavia.model.ballwill.friends.result.ChatFriendsBean;
import com.valsavia.model.ballwill.friends.result.ChatTimeOrder;
import com.valsavia.model.ballwill.member.result.BallFriendsChatBean;
import com.valsavia.model.coach.result.ChatInfoBean;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.utils.ServerDBImpl;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.util.FastDoubleClick;
import com.valsavia.www.view.dialog.BaseCustomeDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BallFriendsChatFragment extends Fragment implements OnItemClickListener , OnItemLongClickListener {
	
	@SuppressLint("ValidFragment")
	public BallFriendsChatFragment(){
		
	}
	
	/**
	 * Lets the caller supply the database helper and host activity; with the no-arg constructor,
	 * onResume resolves them instead.
	 */
	@SuppressLint("ValidFragment")
	public BallFriendsChatFragment(ServerDBImpl dbImpl , BallFriendsMainActivity context){
		this.dbImpl = dbImpl;
		this.context=  context;
	}
	
	private ListView listView;
	private BallFriendsChatAdapter adapter;
	private ChatFriendsBean bean;
	/**
	 * Shared with the adapter and changed only in place, so a notifyDataSetChanged call is enough
	 * to show new contents.
	 */
	private List<BallFriendsChatBean> list = new ArrayList<BallFriendsChatBean>();
	private ServerDBImpl dbImpl;
	private BallFriendsMainActivity context;

	@Override
	public void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fragment_ballfriends_chat, container, false);
		ViewUtils.inject(this, view);
		listView = (ListView) view.findViewById(R.id.lv_chat_ballfriends);
		return view;
	}
	
	@Override
	public void onResume() {
		// The host activity and database helper are filled in only when context was not passed in,
		// for example when the no-arg constructor was used.
		if(context==null){
			context = (BallFriendsMainActivity)this.getActivity();
			if(context!=null){
				if(dbImpl == null)
				dbImpl = new ServerDBImpl(context);
			}
		}
		// A new adapter is built on every resume, over the same list instance.
		adapter = new BallFriendsChatAdapter(list, getActivity() , dbImpl );
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// Clears the static flag in NewsReceiver for new friend messages, because the chat list is
		// now on screen.
		NewsReceiver.hasFriendsNews = false;
		initData();
		super.onResume();
	}

	private void initData() {
		// This local list shadows the field list and holds the partner ids stored in chatfriends.
		List<String> list = dbImpl.getAllChatList();
		if(list != null&& !list.isEmpty()){
			StringBuffer sBuffer = new StringBuffer();
			// Joins the ids with commas and no trailing comma: all but the last are appended with
			// a comma, then the last alone, so ["a","b","c"] becomes "a,b,c".
			for(int i =0;i<list.size()-1;i++){
				sBuffer.append(list.get(i));
				sBuffer.append(",");
			}
			sBuffer.append(list.get(list.size()-1));
			loadData(sBuffer.toString());
		}else{
			Toast.makeText(getActivity(), "您还未与其他球友聊天", Toast.LENGTH_SHORT).show();
		}
		// Runs before the asynchronous reply arrives, so it redraws whatever list holds from the
		// previous load.
		adapter.notifyDataSetChanged();
	}

	private void loadData(String list) {
		AsyncHttpResponseHandler requestHandler = new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Deprecated
			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Anything other than status 200 with a result that CommonUtils.getResultVail
				// accepts is ignored and leaves the list unchanged.
				if (statusCode == 200 && CommonUtils.getResultVail(content) == true){
					bean = JSONObject.parseObject(content, ChatFriendsBean.class);
					if(bean != null){
						// A null errinfo means success; any other value is shown to the user as a
						// toast.
						if((bean.getErrinfo() == null)){
							initList();
						}else{
							Toast.makeText(getActivity(), bean.getErrinfo(), Toast.LENGTH_SHORT).show();
							// Login-required messages store this activity class in
							// AppContext.toNextAct and then open the login screen.
							if("请先登录".equals(bean.getErrinfo()) || bean.getErrinfo().contains("未登录")) {
				                AppContext.toNextAct = BallFriendsMainActivity.class;
				                ActivitySwitcher.goLogin(context);
				            }
						}
					} else {
						Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			@Deprecated
			@SuppressWarnings("deprecation")
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		// If LocalUserInfo returns null, the request is sent with empty id and key.
		String key = "";
		String idString = "";
		LocalUserInfo info = LocalUserInfo.getInstance(this.getActivity().getApplicationContext());
		if(info != null){
			idString = info.getUserId();
			key = info.getTokenKey();
		}
		HttpClient.getAllChatFriends(requestHandler, idString, key,null, "0", "0", list);
	}

	/**
	 * Rebuilds list from the server profiles. For each locally known partner, it takes the last
	 * stored message as the latest one and records its time, image flag and content. It sorts
	 * these records newest first, then copies each record onto the matching profile in that order.
	 * Profiles with no local history are left out whenever at least one partner has history.
	 */
	protected void initList() {
		 list.clear();
		 List<BallFriendsChatBean> mList = bean.getItems();
		 List<ChatTimeOrder> listTime = new ArrayList<ChatTimeOrder>();
		 if(mList != null && !mList.isEmpty()){
			 List<String> chatUserIds = dbImpl.getAllChatList();
			 if(chatUserIds != null&&!chatUserIds.isEmpty()){
				 for (String chatUserId : chatUserIds) {
					 List<ChatInfoBean> lists = dbImpl.getChatHistory(LocalUserInfo.getInstance(getActivity()).getUserId() , chatUserId);
					 if(lists != null&&!lists.isEmpty()){
						 // Uses the last element of the history as the most recent message.
						 listTime.add(new ChatTimeOrder(chatUserId , lists.get(lists.size()-1).getCtime() , lists.get(lists.size()-1).getIsImage() , lists.get(lists.size()-1).getContent()));
					 }
				}
				 Collections.sort(listTime , new TimeCompator());
			 }
		 }
		 // For each time-ordered record, scans every server profile. A profile is added once for
		 // each record whose id it matches, so the order of list follows listTime.
		 for(int i=0;i<listTime.size();i++){
			 for (BallFriendsChatBean chatBean : mList) {
				 if(chatBean.getIcustomerid().equals((listTime.get(i).getChatUserId()))){
					 chatBean.setLastTime(listTime.get(i).getLastTime());
					 chatBean.setIsImage(listTime.get(i).getIsImage());
					 chatBean.setContent(listTime.get(i).getContent());
					 list.add(chatBean);
				 }
			}
		 }
		 // If no partner has local history, every server profile is shown in server order. If
		 // mList is null, list stays empty.
		 if(listTime.isEmpty() && mList != null){
			 list.addAll(mList);
		 }
		adapter.notifyDataSetChanged();
	}
	
	/**
	 *  比较时间大小
	 */
	class TimeCompator implements Comparator<ChatTimeOrder>{
		/**
		 * Compares the time strings in reverse lexicographic order, so a larger string comes
		 * first: "10:05" sorts before "09:30". This puts the newest first only when all times use
		 * the same fixed-width format.
		 */
		@Override
		public int compare(ChatTimeOrder lhs, ChatTimeOrder rhs) {
			String time1 = lhs.getLastTime();
			String time2 = rhs.getLastTime();

			return time2.compareTo(time1);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle mBundle = new Bundle();
		// Reads the row from the adapter, which is backed by the same list as the delete dialog.
		mBundle.putString("chatUserId" , adapter.getItem(position).getIcustomerid());
		mBundle.putString("chatUserName" , adapter.getItem(position).getScustomername());
		mBundle.putString("chatImg", adapter.getItem(position).getHead());
		ActivitySwitcher.goCoachChatAct(getActivity() , mBundle);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		initDeleteChatDialog(position);
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}
	
	/**
	 * position is captured when the dialog opens and is used to index list when OK is pressed.
	 */
	private void initDeleteChatDialog(final int position){
		BaseCustomeDialogBuilder dialogBuilder = new BaseCustomeDialogBuilder(context);
		// 设置标题
		dialogBuilder.setTitle("提示");
		// 设置内容区域
		dialogBuilder.setMessage("您要删除这条聊天吗？");
		dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// If FastDoubleClick reports a rapid repeat of this button, the press is ignored
				// and the dialog stays open.
				if(FastDoubleClick.isFastDClick(DialogInterface.BUTTON_POSITIVE))
					return;
				else{
						// Marks the partner's messages as read before deleting the chatfriends
						// row. updateIsRead takes (userId, partnerId), while deleteChatFriend
						// takes (partnerId, userId) to match the friendsid-then-userid order in
						// DELETECHATFRIEND.
						dbImpl.updateIsRead(LocalUserInfo.getInstance(getActivity().getApplicationContext()).getUserId(), list.get(position).getIcustomerid());
						dbImpl.deleteChatFriend(list.get(position).getIcustomerid(), LocalUserInfo.getInstance(getActivity().getApplicationContext()).getUserId());
						// Removes the row from list in place, so the adapter drops it on the next
						// notify.
						list.remove(position);
						adapter.notifyDataSetChanged();
						dialog.dismiss();
					
				}
					
			}
		});
		dialogBuilder.setNegativeButton("取消",  new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(FastDoubleClick.isFastDClick(DialogInterface.BUTTON_NEGATIVE))
					return;
				else
					dialog.dismiss();
			}
		});
		// The dialog cannot be cancelled with back or an outside tap; only its two buttons close
		// it.
		dialogBuilder.setCancelable(false);
		dialogBuilder.create().show();
	}
	
}
