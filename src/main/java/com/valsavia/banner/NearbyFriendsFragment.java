/*
 * Lists nearby players page by page in a pull-to-refresh list, using the latitude and longitude
 * stored in AppContext. NearbyFriendsHandler passes each reply to onNearbyLoaded, which replaces
 * or appends rows and advances pageIndex only when the page had players. With inviteType 0, a tap
 * opens the player's dynamic list. With inviteType 1, a tap sends an invitation whose reply goes
 * to NearbyInviteHandler, which closes inviteActivity on success.
 */
package com.valsavia.banner;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.valsavia.model.ballwill.friends.BallFriendsInviteActivity;
import com.valsavia.model.ballwill.friends.adapter.NearbyFriendsAdapter2;
import com.valsavia.model.ballwill.friends.result.GetNearbyFriendsResult;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseFragment;

/**
 * 附近球友
 */
public class NearbyFriendsFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    // 界面控制组件
    PullToRefreshListView refreshList;// 分组展开显示的好友列表
    private NearbyFriendsAdapter2 nearbyAdapter;

    /**
     * Next page to request; onNearbyLoaded advances it and pull-down resets it.
     */
    private int pageIndex = 0;

    private String clubId;
    /**
     * Stays 0 with the first two constructors, so taps open the player's page; the third
     * constructor sets it, and 1 makes taps send invitations.
     */
    private int inviteType = 0;
    Activity activity;
    /**
     * Set only by the three-argument constructor; NearbyInviteHandler finishes it after a
     * successful invitation.
     */
    BallFriendsInviteActivity inviteActivity;

    public NearbyFriendsFragment() {

    }

    public NearbyFriendsFragment(Activity activity) {
        super();
        this.activity = activity;
    }

    // 邀请球友来的：  为区分， 具体的activity. 球会邀请还是活动邀请
    public NearbyFriendsFragment(BallFriendsInviteActivity activity, int inviteType, String clubId) {
        super();
        this.activity = activity;
        this.inviteType = inviteType;
        this.clubId = clubId;
        this.inviteActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby_ballfriend, container, false);
        ViewUtils.inject(this, view);
        this.refreshList = (PullToRefreshListView)view.findViewById(R.id.ptrlv_nearby_friend);
        this.refreshList.setOnRefreshListener(this);
        this.refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        this.nearbyAdapter = new NearbyFriendsAdapter2(getActivity());
        this.refreshList.setAdapter(this.nearbyAdapter);
        this.refreshList.setOnItemClickListener(this);
        // The first load replaces the list with page pageIndex, which is 0 for a fresh instance.
        loadNearby(false);
        return view;
    }

    // 加载数据
    private void loadNearby(boolean isAddition) {
        // 调用获取球友列表接口
        NearbyFriendsHandler httpHandler = new NearbyFriendsHandler(this, isAddition);
        // 获取userId token
        String userId = ""; // 当前登录者的ID
        String token = "";
        UserSession mUserSession = UserSession.getInstance(getActivity().getApplicationContext());
        if (null != mUserSession) {
            userId = mUserSession.getUserId();
            token = mUserSession.getTokenKey();
        }
        // pageIndex and the coordinates are sent as strings; the reply goes to
        // NearbyFriendsHandler along with isAddition.
        ApiRequests.customerNearby(httpHandler, userId, token, null, this.pageIndex+"", AppContext.getLatitude() + "", AppContext.getLongitude() + "");
    }

    // 附近数据加载回来
    protected void onNearbyLoaded(GetNearbyFriendsResult result, boolean addition) {
        // addition is false for the first load and for pull-down, and true for pull-up.
        this.nearbyAdapter.refreshFriends(result.items, addition);
        this.nearbyAdapter.notifyDataSetChanged();
        // Example: with pageIndex 0, a page of 10 players makes it 1, so the next pull-up asks for
        // page 1; an empty page leaves it unchanged, so the same page is asked for again.
        if (result.items.size() > 0) {
            this.pageIndex ++;
        }
    }
    // listview的点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position - 1 turns the list position into the adapter index, as in the message list;
        // inviteType values other than 0 and 1 ignore the tap.
        if (this.inviteType == 0) {
            Bundle args = new Bundle();
            args.putSerializable("ipubisherid", nearbyAdapter.getFriend(position - 1).icustomerid);
            args.putString("userName", nearbyAdapter.getFriend(position - 1).scustomername);
            ActivityLauncher.openDynamicPkList(getActivity(), args, 1);
        }
        else if (this.inviteType == 1) { // 邀请球友
            this.sendNearbyInvite(clubId, nearbyAdapter.getFriend(position - 1).icustomerid);
        }
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset before the request, so the refresh asks for the first page and, with addition
        // false, replaces the rows.
        this.pageIndex = 0;
        loadNearby(false);
    }

    // 上拉刷新
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // There is no increment here: the page to ask for was already advanced by the last
        // non-empty load.
        loadNearby(true);
    }

    // /////////////// 邀请好友到球会/////////////
    // 发送邀请
    private void sendNearbyInvite(String clubId, String friendId) {
        final NearbyInviteHandler inviteHandler = new NearbyInviteHandler(this);
        // 获取邀请人的userId,token，被邀请人的friendId
        String inviterId = "";
        String token = "";
        UserSession mUserSession = UserSession.getInstance(getActivity().getApplicationContext());
        if (null != mUserSession) {
            inviterId = mUserSession.getUserId();
            token = mUserSession.getTokenKey();
        }
        // inviteType 1 sends clubInviteEvents and any other value sends clubInvite; both pass
        // clubId as the target id.
        if (this.inviteType == 1) {
            ApiRequests.clubInviteEvents(inviteHandler, inviterId, token, clubId, friendId);
        }
        else {
            ApiRequests.clubInvite(inviteHandler, inviterId, token, clubId, friendId);
        }
    }


}
