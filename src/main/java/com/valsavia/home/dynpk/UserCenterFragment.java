/*
 * Provides the user-center tab shown inside HomeActivity: a profile header, rows that open
 * account, card, order, follow, friend, invite, cooperation and management screens, and a daily
 * sign-in button. Each resume rebuilds the rows, then calls loadUserInfo. UserInfoCallback stores
 * the parsed reply in the static userInfo field and calls refreshUi, which fills the views and
 * only then attaches the click listeners. Pull-to-refresh, reload and a successful sign-in all go
 * back through loadUserInfo. Views are bound once in onCreateView and must exist before onResume,
 * initItems or refreshUi touch them.
 */
package com.valsavia.home.dynpk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.valsavia.home.HomeActivity;
import com.valsavia.model.ballwill.friends.BallFriendsMainActivity;
import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.model.setting.SettingMainActivity;
import com.valsavia.model.venue.VenueAdminActivity;
import com.valsavia.session.UserSession;
import com.valsavia.user.MyAccountActivity;
import com.valsavia.user.MyCardListActivity;
import com.valsavia.user.MyOrderListActivity;
import com.valsavia.user.result.UserInfoResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.www.server.click.ClickDebouncer;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so every instance shares the latest reply, which UserInfoCallback writes before
     * refreshUi reads it. It is null until the first reply parses, and the PK-list click reads
     * usrname from it.
     */
    public static UserInfoResult userInfo;
    /**
     * Package-private so UserInfoCallback can reach the scroll view from its onFinish() override.
     */
    PullToRefreshScrollView scrollView;
    /**
     * Package-private so SignInCallback can set its text and disable it after a sign-in.
     */
    TextView signView;
    // 标题
    private TextView settingView;
    // 上部用户信息
    private RelativeLayout headLayout;
    private RoundedCornersImage headImage;
    private TextView nameView;
    private ImageView sexView;
    private TextView idView;
    private TextView describeView;
    private TextView ballageView;
    private TextView preferView;
    // 号码激活
    private TextView activeView;
    private TextView popularView;
    // 第2部分
    private RelativeLayout countLayout;
    /**
     * Bound in initItems rather than bindViews, because it is the content text inside the account
     * row's layout.
     */
    private TextView balanceView;
    private RelativeLayout cardLayout;
    private RelativeLayout orderLayout;
    private RelativeLayout collectLayout;
    private RelativeLayout friendLayout;
    private RelativeLayout inviteLayout;
    private RelativeLayout cooperationLayout;
    private RelativeLayout venueLayout;
    private RelativeLayout coachLayout;
    // 第3部分
    private TextView eventView;
    private TextView ballwillView;
    private TextView dynamicView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, as a fragment's view must
        // be, and every field is bound once here for the later lifecycle steps.
        View view = inflater.inflate(R.layout.fragment_home_usercenter, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        // Clears HomeActivity's pending tab each time this tab comes back into view.
        HomeActivity.pendingTab = "";
        // 初始化列表条目
        initItems();
        loadUserInfo();
        super.onResume();
    }

    /**
     * Only looks up views by id and stores them in fields; no listeners or data are set here.
     */
    private void bindViews(View view) {
        scrollView = (PullToRefreshScrollView) view
                .findViewById(R.id.ptrsv_home_usercenter);
        // 顶部标题栏
        settingView = (TextView) view.findViewById(R.id.tv_setting_home_usercenter); // 设置按钮
        // 个人信息
        headLayout = (RelativeLayout) view.findViewById(R.id.rl_head_user_center);
        headImage = (RoundedCornersImage) view.findViewById(R.id.img_head_home_usercenter);
        nameView = (TextView) view.findViewById(R.id.tv_name_home_usercenter);
        sexView = (ImageView) view.findViewById(R.id.imgv_sex_home_usercenter);
        idView = (TextView) view.findViewById(R.id.tv_id_home_usercenter);
        describeView = (TextView) view.findViewById(R.id.tv_describe_home_usercenter);
        popularView = (TextView) view.findViewById(R.id.tv_popular_home_usercenter);
        // 第1部分
        countLayout = (RelativeLayout)view.findViewById(R.id.rl_count_user_center);
        cardLayout = (RelativeLayout) view.findViewById(R.id.rl_card_user_center);
        orderLayout = (RelativeLayout) view.findViewById(R.id.rl_order_user_center);
        collectLayout = (RelativeLayout) view.findViewById(R.id.rl_collect_user_center);
        friendLayout = (RelativeLayout) view.findViewById(R.id.rl_friend_user_center);
        inviteLayout = (RelativeLayout) view.findViewById(R.id.rl_invite_friend_user_center);
        cooperationLayout = (RelativeLayout) view.findViewById(R.id.rl_cooperation_user_center);
        venueLayout = (RelativeLayout) view.findViewById(R.id.rl_venue_mng_user_center);
        coachLayout = (RelativeLayout) view.findViewById(R.id.rl_coach_mng_user_center);
        activeView = (TextView) view.findViewById(R.id.tv_active_home_usercenter);
        ballwillView = (TextView) view.findViewById(R.id.tv_ballwill_user_center);
        eventView = (TextView) view.findViewById(R.id.tv_event_user_center);
        dynamicView = (TextView) view.findViewById(R.id.tv_dynamic_user_center);
        ballageView = (TextView) view.findViewById(R.id.tv_ballage_home_usercenter);
        preferView = (TextView) view.findViewById(R.id.tv_prefer_home_usercenter);
        signView = (TextView) view.findViewById(R.id.tv_sign_home_usercenter);

    }
    // 初始化列表条目
    private void initItems() {
        // Only pulling down from the top of the scroll view starts a refresh.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(new UserCenterRefreshListener(this));

        // 我的账户
        ImageView accountIcon = (ImageView) countLayout.findViewById(R.id.imgv_icon_line);
        accountIcon.setImageResource(R.drawable.img_user_account);
        TextView accountTitle = (TextView) countLayout.findViewById(R.id.tv_title_line);
        accountTitle.setText("我的账户");
        balanceView = (TextView) countLayout.findViewById(R.id.tv_content_line);

        //我的卡券
        ImageView cardIcon = (ImageView) cardLayout.findViewById(R.id.imgv_icon_line);
        cardIcon.setImageResource(R.drawable.img_user_card);
        TextView cardTitle = (TextView) cardLayout.findViewById(R.id.tv_title_line);
        cardTitle.setText("我的卡券");

        //我的订单
        ImageView orderIcon = (ImageView)orderLayout.findViewById(R.id.imgv_icon_line);
        orderIcon.setImageResource(R.drawable.img_user_order);
        TextView orderTitle = (TextView)orderLayout.findViewById(R.id.tv_title_line);
        orderTitle.setText("我的订单");

        //我的收藏
        ImageView collectIcon = (ImageView)collectLayout.findViewById(R.id.imgv_icon_line);
        collectIcon.setImageResource(R.drawable.img_user_collect);
        TextView collectTitle = (TextView) collectLayout.findViewById(R.id.tv_title_line);
        collectTitle.setText("我的收藏");
        // The collect row's divider is hidden; the coach row's divider is hidden the same way
        // below.
        View collectLine = collectLayout.findViewById(R.id.view_line);
        collectLine.setVisibility(View.GONE);

        // 球友
        // 我的球友
        ImageView friendIcon = (ImageView)friendLayout.findViewById(R.id.imgv_icon_line);
        friendIcon.setImageResource(R.drawable.icon_ballfriend_user);
        TextView friendTitle = (TextView)friendLayout.findViewById(R.id.tv_title_line);
        friendTitle.setText("我的球友");

        // 邀请好友
        ImageView inviteIcon = (ImageView)inviteLayout.findViewById(R.id.imgv_icon_line);
        inviteIcon.setImageResource(R.drawable.img_user_invite);
        TextView inviteTitle = (TextView) inviteLayout.findViewById(R.id.tv_title_line);
        inviteTitle.setText("邀请好友");

        // 商务合作
        ImageView cooperationIcon = (ImageView)cooperationLayout.findViewById(R.id.imgv_icon_line);
        cooperationIcon.setImageResource(R.drawable.img_use_cooperation);
        TextView cooperationTitle = (TextView)cooperationLayout.findViewById(R.id.tv_title_line);
        cooperationTitle.setText("商务合作");

        //场馆管理
        ImageView venueIcon = (ImageView) venueLayout.findViewById(R.id.imgv_icon_line);
        venueIcon.setImageResource(R.drawable.icon_venue_mng_user);
        TextView venueTitle  = (TextView) venueLayout.findViewById(R.id.tv_title_line);
        venueTitle.setText("订场管理");

        //教练管理
        ImageView coachIcon = (ImageView)coachLayout.findViewById(R.id.imgv_icon_line);
        coachIcon.setImageResource(R.drawable.icon_coach_mng_user);
        TextView coachTitle = (TextView) coachLayout.findViewById(R.id.tv_title_line);
        coachTitle.setText("教练管理");
        View coachLine = coachLayout.findViewById(R.id.view_line);
        coachLine.setVisibility(View.GONE);

        // 场馆和教练默认隐藏
        venueLayout.setVisibility(View.GONE);
        coachLayout.setVisibility(View.GONE);
    }
    // 获取用户信息
    public void loadUserInfo() {
        // A new callback is made for each request. The user id and token come from UserSession, so
        // getActivity must be non-null when this runs. It is called from onResume, the refresh
        // listener, reload and SignInCallback.
        UserInfoCallback httpHandler = new UserInfoCallback(this);
        UserSession userSession = UserSession.getInstance(getActivity().getApplicationContext());
        ApiRequests.userInfo(httpHandler, userSession.getUserId(), userSession.getTokenKey());
    }
    // 更新界面
    protected void refreshUi() {
        HomeActivity mainActivity = (HomeActivity) getActivity();
        // The user type comes from preferences and defaults to "0". For example, "1" shows the
        // venue row and hides the coach row, and "2" does the reverse. Any other value, including
        // the default, leaves both rows as initItems set them, which is hidden.
        String usertype = mainActivity.mApplication.getPrefs().getString("usertype",
                "0");

        if ("1".equals(usertype)) {
            venueLayout.setVisibility(View.VISIBLE);
            coachLayout.setVisibility(View.GONE);
        } else if ("2".equals(usertype)) {
            venueLayout.setVisibility(View.GONE);
            coachLayout.setVisibility(View.VISIBLE);
        }

        // userInfo is non-null here, because UserInfoCallback calls this method only after the
        // reply parsed and its errinfo was null.
        ImageLoaderHelper.displayImage(userInfo.head, headImage);
        nameView.setText(userInfo.usrname);
        idView.setText(String.format("ID: %s", userInfo.usrcode));

        // Any sex value other than exactly "男", including null, gets the woman icon.
        if ("男".equals(userInfo.sex)) {
            sexView.setImageResource(R.drawable.man);
        } else {
            sexView.setImageResource(R.drawable.woman);
        }

        // nullToDefault treats null and empty the same way. For example, an empty slikeof shows
        // "偏好: 无", and a null balance shows "余额: 0".
        describeView.setText(nullToDefault(userInfo.sremark, ""));
        ballageView.setText(String.format("球龄: %s", nullToDefault(userInfo.iballage, "0")));
        preferView.setText(String.format("偏好: %s", nullToDefault(userInfo.slikeof, "无")));
        popularView.setText(String.format("人气  %s  |  积分  %s", nullToDefault(userInfo.ipopularity, "0"), nullToDefault(userInfo.point, "0")));
        balanceView.setText(String.format("余额: %s", nullToDefault(userInfo.balance, "0")));

        // 更新“号码激活”的可见性
        updateActiveVisibility();

        // Only a todaymark of exactly "1" shows the signed, disabled state. Any other value,
        // including null, re-enables the button.
        if ("1".equals(userInfo.todaymark)) {
            signView.setText("已签到");
            signView.setEnabled(false);
        } else {
            signView.setText("签到");
            signView.setEnabled(true);
        }

        // Listeners are attached only here, so before the first successful user-info reply none of
        // these views respond to taps. Each redraw sets the same listener again.
        settingView.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        countLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        eventView.setOnClickListener(this);
        ballwillView.setOnClickListener(this);
        dynamicView.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        venueLayout.setOnClickListener(this);
        coachLayout.setOnClickListener(this);
        cooperationLayout.setOnClickListener(this);

        signView.setOnClickListener(this);
        popularView.setOnClickListener(this);
    }

    /**
     * A stored flag of "1" hides the activation prompt; any other value, including the default
     * "0", shows it and makes it clickable.
     */
    public void updateActiveVisibility() {
        HomeActivity activity = (HomeActivity) getActivity();
        String isPhoneActive = activity.mApplication.getPrefs().getString("isPhoneActive", "0"); // 0为未激活
        if ("1".equals(isPhoneActive)) {
            activeView.setVisibility(View.GONE);
        } else { // 未激活，确保界面的显示
            activeView.setVisibility(View.VISIBLE);
            activeView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A click that ClickDebouncer reports as a repeat for the same view id is dropped before
        // any screen opens or any request is sent.
        if(ClickDebouncer.isRepeatClick(v.getId())){
            // 防重复点击
            return ;
        }
        switch (v.getId()) {
            case R.id.rl_head_user_center:
                ActivityLauncher.openUserInfo((Context) getActivity());
                break;
            case R.id.tv_setting_home_usercenter:// 设置
                Intent intent = new Intent(getActivity(),
                        SettingMainActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_active_home_usercenter:
                ActivityLauncher.openBindPhone(getActivity(), new Bundle());
                break;
            case R.id.tv_popular_home_usercenter:
                ActivityLauncher.openMyPoint(getActivity());
                break;
            case R.id.tv_sign_home_usercenter: //签到
                // Sends the sign-in request; the button's state changes only when SignInCallback
                // gets the reply.
                signIn();
                break;
            case R.id.tv_event_user_center: //我的活动
                ActivityLauncher.openMyEvent(getActivity());
                break;
            case R.id.tv_ballwill_user_center: // 我的约球
                ActivityLauncher.openMyBall(getActivity());

                break;
            case R.id.tv_dynamic_user_center: // 我的约战
                // The screen receives the user name from the static userInfo and the publisher id
                // from the session. userInfo is set by then, because this listener is attached
                // only in refreshUi.
                Intent intent2 = new Intent(getActivity(), DynamicPkListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userName",userInfo.usrname);
                bundle.putString("ipubisherid",UserSession.getInstance(getActivity().getApplicationContext()).getUserId());
                intent2.putExtras(bundle);
                startActivity(intent2);
                break;
            case R.id.rl_count_user_center: //我的帐户
                getActivity().startActivity(new Intent(getActivity(), MyAccountActivity.class));
                break;
                //我的卡券
            case R.id.rl_card_user_center:
                getActivity().startActivity(new Intent(getActivity(), MyCardListActivity.class));
                break;
            case R.id.rl_order_user_center:
                getActivity().startActivity(new Intent(getActivity(), MyOrderListActivity.class));
                break;
            case R.id.rl_collect_user_center:
                ActivityLauncher.openMyFollow(getActivity());
                break;
            case R.id.rl_friend_user_center: // 我的球友
                ActivityLauncher.openActivity(getActivity(), BallFriendsMainActivity.class);
                break;
            case R.id.rl_invite_friend_user_center:
                ActivityLauncher.openUserInviteFriend(getActivity());
                break;
            case R.id.rl_cooperation_user_center:
                ActivityLauncher.openUserCooperation(getActivity());
                break;
                //场馆管理
            case R.id.rl_venue_mng_user_center:
                // Reachable only when refreshUi has made the venue row visible, that is when the
                // user type is "1".
                getActivity().startActivity(new Intent(getActivity(), VenueAdminActivity.class));
                break;
            case R.id.rl_coach_mng_user_center:
                // Reachable only when refreshUi has made the coach row visible, that is when the
                // user type is "2".
                ActivityLauncher.openCoachCreate((Context) getActivity(), 1);
                break;
        }
    }

    private void signIn() {
        // Uses the same session id and token as loadUserInfo; SignInCallback updates signView and
        // reloads the user info on success.
        SignInCallback httpHandler = new SignInCallback(this);
        UserSession userSession = UserSession.getInstance(getActivity().getApplicationContext());

        ApiRequests.customerMark(httpHandler, userSession.getUserId(), userSession.getTokenKey());
    }

    private String nullToDefault(String value, String defValue) {
        // Returns defValue for null or "" and returns every other value unchanged, so a string of
        // only spaces is displayed as it is.
        if (value == null || "".equals(value)) {
            return defValue;
        }
        return value;
    }

    public void reload() { // 重新加载用户信息
        // Gives other code a public way to refetch the profile; it does exactly what loadUserInfo
        // does.
        loadUserInfo();
    }
}
