/*
 * Shows the signed-in user's friends in an expandable list grouped by index letter. A search box
 * swaps in a flat filtered list, and tapping a friend sends a club or event invitation.
 * onCreateView wires the views and helper listeners, prepares letterMap and requests the list;
 * FriendsListHandler stores the reply in friendsResult and calls onFriendsLoaded, which buckets
 * friends by letter, rebuilds groups and expands them all. The helper listener classes read and
 * drive the package-private view fields, and invitations go out through sendInvite, with
 * InviteResultHandler handling the reply.
 */
package com.valsavia.banner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.valsavia.model.ballwill.friends.adapter.FriendAdapter;
import com.valsavia.model.ballwill.friends.adapter.FriendsExpandableAdapter;
import com.valsavia.model.ballwill.friends.result.FriendBean;
import com.valsavia.model.ballwill.friends.result.GetBallFriendsResult;
import com.valsavia.module.ballwill.mem.InviteBallFriendActivity;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.MyLetterListView;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 邀请好友主页面fragment
 */
public class InviteFriendsFragment extends BaseFragment {

    // 界面控制组件
    EditText searchEdit;// 搜索组件

    ExpandableListView friendsList;// 分组展开显示的好友列表
    FriendsExpandableAdapter groupAdapter;

    ListView searchListView; // 搜索结果列表
    FriendAdapter searchAdapter;

    MyLetterListView letterView; // 好友字母导航条

    /**
     * Last parsed friends reply; it stays null until the first 200 reply with a body, which
     * filterFriends checks for.
     */
    GetBallFriendsResult friendsResult;

    private AppContext appContext;
    /**
     * Passed by ChildClickListener and ItemClickListener as sendInvite's type code, where "1"
     * sends a club invitation and "2" an event invitation.
     */
    String inviterId;
    InviteBallFriendActivity inviteActivity;
    /**
     * Display groups: one single-key map per letter that has friends, in indexLetters order, so a
     * group's index is its place here and selectGroup finds it by that key.
     */
    private List<HashMap<String, List<FriendBean>>> groups = new ArrayList<HashMap<String, List<FriendBean>>>();
    /**
     * Index 0 is skipped when friends are bucketed, so only "A" to "Z" and "#" ever hold friends;
     * "#" takes every name whose first letter matches none of A to Z.
     */
    private String[] indexLetters = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z","#"};
    /**
     * Letter-to-friends buckets, filled by groupFriendsByLetter and read by rebuildGroups.
     */
    private HashMap<String, List<FriendBean>> letterMap = new HashMap<String, List<FriendBean>>();

    /**
     * The framework recreates the fragment through this after a turn of the phone or a restore;
     * InviteBallFriendActivity then replaces it with one made by the constructor below.
     */
    public InviteFriendsFragment() {
    }

    public InviteFriendsFragment(String inviterId, InviteBallFriendActivity inviteActivity) {
        super();
        this.inviterId = inviterId;
        this.inviteActivity = inviteActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (AppContext)getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_ballfriend, null);
        ViewUtils.inject(this, view);
        searchEdit = (EditText)view.findViewById(R.id.edt_my_ballfriend);
        friendsList = (ExpandableListView)view.findViewById(R.id.expandablelistview_my_ballfriend);
        groupAdapter = new FriendsExpandableAdapter(getActivity());
        friendsList.setAdapter(groupAdapter);
        searchListView = (ListView)view.findViewById(R.id.listview_my_ballfriend);
        searchAdapter = new FriendAdapter(getActivity());
        letterView = (MyLetterListView)view.findViewById(R.id.letterView_my_ballfriend);
        // Listeners are bound only after every view and adapter above exists, because the helper
        // classes dereference those fields when events arrive.
        bindListeners();
        this.initLetterMap();

        loadFriends();
        return view;
    }

    private void initLetterMap() {
        for (int i = 0; i< indexLetters.length; i++) {
            // put replaces any earlier list for the key, so each view creation starts with every
            // bucket empty.
            letterMap.put(indexLetters[i], new ArrayList<FriendBean>());
        }
    }
    // 加载数据
    private void loadFriends() {
        // 调用获取球友列表接口
        FriendsListHandler httpHandler = new FriendsListHandler(this);
        // 获取userId token
        String userId = "";// 当前登录者的ID
        String token = "";
        UserSession mUserSession = UserSession.getInstance(getActivity().getApplicationContext());
        if (null != mUserSession) {
            userId = mUserSession.getUserId();
            token = mUserSession.getTokenKey();
        }
        // The reply arrives later in FriendsListHandler.onSuccess; if no session object is
        // returned, the request carries empty userId and token.
        ApiRequests.customerFriendList(httpHandler, userId, token, null, "0", "0");
    }
    // 切换成filter显示结果的状态
    final void filterFriends(String text) {
        final List<FriendBean> filterFriends = new ArrayList<FriendBean>();
        // 好友列表尚未加载成功时没有可筛选的数据
        if (friendsResult != null && friendsResult.items != null) {
            for (FriendBean friendBean : friendsResult.items) {
                // Case-sensitive substring match: the text "ab" keeps "xaby" but not "xAby".
                if (friendBean.sfriendname.indexOf(text) >= 0) {
                    filterFriends.add(friendBean);
                }
            }
        }
        // The search list is refreshed every time, with an empty list when nothing has loaded yet
        // or nothing matches.
        searchAdapter.refreshFriends(filterFriends);
    }

    // 获取了好友数据，更新到显示逻辑中
    protected void onFriendsLoaded(GetBallFriendsResult result) {
        // The order matters: rebuildGroups reads the buckets filled here, and setGroups then
        // receives the rebuilt list.
        this.groupFriendsByLetter(result.items);
        this.rebuildGroups();
        groupAdapter.setGroups(groups);
        // Every group starts expanded, and GroupClickListener keeps a tap from collapsing one.
        for (int i=0; i< groups.size();i++) {
            friendsList.expandGroup(i);
        }
    }

    private void rebuildGroups() {
        // Example: if only "A" holds two friends and "Z" one, groups becomes [{A}, {Z}], so group
        // 1 is Z; empty letters get no group.
        groups.clear();
        for (int i = 0; i < indexLetters.length; i++) {
            List<FriendBean> lists = letterMap.get(indexLetters[i]);
            if (lists != null && lists.size() > 0) {
                HashMap<String, List<FriendBean>> map1 = new HashMap<String, List<FriendBean>>();
                map1.put(indexLetters[i], lists);
                groups.add(map1);
            }
        }
    }
    /**
     * 按字母分组
     *
     */
    private void groupFriendsByLetter(List<FriendBean> friends) {
        // A reply without items (no friends) leaves every letter empty.
        if (friends == null) {
            return;
        }
        for (int i = 0; i < friends.size(); i++) {
            FriendBean f = friends.get(i);
            // The name is uppercased with Locale.US, so the casing does not depend on the device
            // language before getFirstLetter reads it.
            String letter = StringUtils.getFirstLetter(f.sfriendname.toUpperCase(Locale.US));
            boolean isLetterMatch = false;
            // j starts at 1, so "↑" never matches. If getFirstLetter returns "Q", the friend goes
            // under Q; a result such as "3" matches nothing and is filed under "#".
            for (int j = 1; j < indexLetters.length; j++) {
                if (letter.equals(indexLetters[j])) {
                    isLetterMatch = true;
                    break;//跳出内层循环
                }
            }
            if (!isLetterMatch) {
                letter = "#";
            }

            // Creates a bucket for a letter that has none yet, so the add below always has a list.
            if (letterMap.get(letter) == null) {
                letterMap.put(letter, new ArrayList<FriendBean>());
            }

            // Friends are appended to the existing bucket, not put in place of it.
            letterMap.get(letter).add(f);

        }
    }

    // 调用监听器
    private void bindListeners() {
        // 搜索框获取焦点，搜索内容向左边靠
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(InviteFriendsFragment.this));
        // 文字变更事件
        final SearchTextWatcher textWatcher = new SearchTextWatcher(InviteFriendsFragment.this);
        searchEdit.addTextChangedListener(textWatcher);

        // 字母导航栏事件
        letterView.setOnTouchingLetterChangedListener(new LetterTouchListener(InviteFriendsFragment.this));

        // 好友列表项点击
        friendsList.setOnChildClickListener(new ChildClickListener(InviteFriendsFragment.this));

        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new ItemClickListener(InviteFriendsFragment.this));

        // 展开group或者收缩
        friendsList.setOnGroupClickListener(new GroupClickListener(InviteFriendsFragment.this));

    }

    // 发送邀请
    protected void sendInvite(final String inviteType, String friendId) {
        // The local inviterId here is the session user's id, not the field of the same name.
        final InviteResultHandler inviteHandler = new InviteResultHandler(InviteFriendsFragment.this);
        // 获取邀请人的userId,token，被邀请人的friendId
        String inviterId = "";
        String token = "";
        UserSession mUserSession = UserSession.getInstance(getActivity().getApplicationContext());
        if (null != mUserSession) {
            inviterId = mUserSession.getUserId();
            token = mUserSession.getTokenKey();
        }
        // Only "2" (an event invite using InviteBallFriendActivity.getEventId) and "1" (a club
        // invite using getClubId) send a request; any other type sends nothing.
        if (inviteType.equals("2")) {
            ApiRequests.clubInviteEvents(inviteHandler, inviterId, token,
                    InviteBallFriendActivity.getEventId(), friendId);
        } else if (inviteType.equals("1")) {
            ApiRequests.clubInvite(inviteHandler, inviterId, token,
                    InviteBallFriendActivity.getClubId(), friendId);
        }
    }

    //根据字母跳转到相应的组
    protected void selectGroup(String letter) {
        for (int i = 0; i < groups.size(); i++) {
            // Each group map has exactly one key, its letter. A letter with no friends, or "↑",
            // finds no group, and the selection stays where it is.
            if (groups.get(i).keySet().iterator().next().equals(letter)) {
                friendsList.setSelectedGroup(i);
                break;
            }
        }
    }

}
