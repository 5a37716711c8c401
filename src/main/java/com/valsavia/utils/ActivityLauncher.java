/*
 * Central navigation helpers: each static method builds an explicit Intent for one screen, sets
 * launch flags, attaches either the caller's Bundle or a few extras it builds itself, and starts
 * the screen plainly or for a result. There is no shared state and no required call order, so
 * every method stands alone. Nearly all of them set FLAG_ACTIVITY_NO_USER_ACTION through setFlags,
 * which replaces any earlier flags on the intent. Methods that need a result take an Activity,
 * because startActivityForResult is an Activity method. Their request codes are either fixed in
 * the method (10, 56, 1030, Constants.SELECT_MEMBAER) or passed in by the caller.
 */
package com.valsavia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valsavia.context.Constants;
import com.valsavia.home.HomeActivity;
import com.valsavia.home.HomeSearchActivity;
import com.valsavia.model.ballwill.friends.BallFriendsAct;
import com.valsavia.model.ballwill.friends.BallFriendsInviteActivity;
import com.valsavia.model.ballwill.friends.BallWillHistoryAct;
import com.valsavia.model.ballwill.friends.ChatActivity;
import com.valsavia.model.ballwill.friends.PhoneFriendListAct;
import com.valsavia.model.ballwill.friends.PhoneSearchAct;
import com.valsavia.model.ballwill.friends.SearchBallFriendActivity;
import com.valsavia.model.coach.CoachCreateActivity;
import com.valsavia.model.dynamic.AllGoodListActivity;
import com.valsavia.model.dynamic.DynamicCreateActivity;
import com.valsavia.model.dynamic.DynamicDetailsActivity;
import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.model.dynamic.TopicDynamicPkListActivity;
import com.valsavia.model.dynamic.TopicSearchListActivity;
import com.valsavia.model.event.activity.EditEventChargeRuleAct;
import com.valsavia.model.event.activity.EventAddPeopleJoinActivity;
import com.valsavia.model.event.activity.EventBallWillListActivity;
import com.valsavia.model.event.activity.EventCreateActivity;
import com.valsavia.model.event.activity.EventDetailActivity;
import com.valsavia.model.event.activity.EventEditPersonNumActivity;
import com.valsavia.model.event.activity.EventManagerActivity;
import com.valsavia.model.event.activity.EventMemberListActivity;
import com.valsavia.model.event.activity.EventSearchAct;
import com.valsavia.model.event.activity.EventSuccessAct;
import com.valsavia.model.event.activity.MyEventActivity;
import com.valsavia.model.event.activity.PauseEventActivity;
import com.valsavia.model.pay.PayActivity;
import com.valsavia.model.pay.PayCommonActivity;
import com.valsavia.model.pay.PayEventActivity;
import com.valsavia.model.pay.PayVenueActivity;
import com.valsavia.model.pk.PkCreateActivity;
import com.valsavia.model.pk.PkDetailsActivity;
import com.valsavia.model.setting.SuggestSendActivity;
import com.valsavia.model.sysinfo.EventPayedInfoActivity;
import com.valsavia.model.sysinfo.NewsInfoActivity;
import com.valsavia.model.venue.AddVenceActivity;
import com.valsavia.model.venue.VenceSearchActivity2;
import com.valsavia.model.venue.VenueDetailActivity;
import com.valsavia.model.venue.VenueDetailsTrainActivity;
import com.valsavia.model.venue.VenueOrderThirdActivity;
import com.valsavia.module.ballwill.BallWillDetailActivity;
import com.valsavia.module.ballwill.BallWillEditChargeActivity;
import com.valsavia.module.ballwill.BallWillMainActivity;
import com.valsavia.module.ballwill.BallWillSearchAct;
import com.valsavia.module.ballwill.CreateBallWillSuccessAct;
import com.valsavia.module.ballwill.MyBallActivity;
import com.valsavia.module.ballwill.bank.ClubeAccessRightActivity;
import com.valsavia.module.ballwill.mem.BallMementsAct;
import com.valsavia.module.ballwill.mem.BallWillCardActivity;
import com.valsavia.module.ballwill.mem.BallWillMemberChargeActivity;
import com.valsavia.module.ballwill.mem.InviteBallFriendActivity;
import com.valsavia.use.account.AddVenceVipAct;
import com.valsavia.user.BindPhoneActivity;
import com.valsavia.user.LoginActivity;
import com.valsavia.user.MyCardCanUseListActivity;
import com.valsavia.user.MyCardInfoActivity;
import com.valsavia.user.MyGZActivity;
import com.valsavia.user.MyOrderListActivity;
import com.valsavia.user.MyPointActivity;
import com.valsavia.user.RegisterGetQQActivity;
import com.valsavia.user.UserCheckInfoWindowActivity;
import com.valsavia.user.UserCooperationActivity;
import com.valsavia.user.UserInfoActivity;
import com.valsavia.user.UserInviteFriendActivity;
import com.valsavia.widget.ViewPagerExampleActivity;

/**
 * Holds no fields, so a call leaves nothing behind here; starting the target activity is the only
 * effect of each method.
 */
public class ActivityLauncher {
	
	/**
	 * 打开首页
	 * 
	 * @param context
	 */
	public static void openHome(Context context) {
		// CLEAR_TOP alone: when a HomeActivity is already in the current task, the activities
		// above it are closed and it receives this intent, so Back no longer returns to those
		// screens; otherwise a new HomeActivity starts normally.
		Intent intent = new Intent();
		intent.setClass(context, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	/**
	 * 启动activity
	 */
	public static void openActivity(Context context, Class clazz){
		Intent intent = new Intent();
		intent.setClass(context, clazz);
		// NO_USER_ACTION keeps the frontmost activity from receiving onUserLeaveHint() as it
		// pauses, so the switch is not treated as the user leaving. clazz must name an activity
		// declared in the manifest; the raw Class type accepts any class.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}

	/**
	 * 打开登录
	 * 
	 * @param context
	 */
	public static void openLogin(Context context) {
		// Started plainly, so the outcome of logging in is not returned to the caller; startLogin
		// also goes through here.
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}
	
	/**
	 * 打开绑定手机号
	 * 
	 * @param context
	 */
	public static void openBindPhone(Activity context, Bundle bundle) {
		// Takes an Activity because the bind-phone screen is started for a result.
		Intent intent = new Intent();
		intent.setClass(context, BindPhoneActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bundle);
		// Request code 56 is used by no other method here, so the caller's onActivityResult can
		// pick out the bind-phone result by that code alone.
		context.startActivityForResult(intent, 56);
	}
	
	/**
	 * 打开用户信息
	 * @param context
	 */
	public static void openUserInfo(Context context){
		// No flags are set, so unlike most methods here the current activity still gets
		// onUserLeaveHint() when this screen opens.
		Intent intent = new Intent();
		intent.setClass(context, UserInfoActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 启动搜索球会
	 * 
	 * @param context
	 */
	public static void openBallWillSearch(Context context){
		Intent intent = new Intent();
		intent.setClass(context, BallWillSearchAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}
	
	/**
	 * @param context
	 * @param bd
	 */
	public static void openBallFriends(Context context, Bundle bd){
		Intent intent = new Intent();
		intent.setClass(context, BallFriendsAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		// The caller's Bundle supplies every extra and nothing is added here, so its keys must
		// match what the target screen reads; the other Bundle-taking methods work the same way.
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 启动新闻页面
	 * 
	 * @param context
	 */
	public static void openNewsInfo(Context context){
		Intent intent = new Intent();
		intent.setClass(context, NewsInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}
	
	/**
	 * 打开球会历史
	 * 
	 * @param context
	 */
	public static void openBallWillHistory(Context context){
		Intent intent = new Intent();
		intent.setClass(context, BallWillHistoryAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}
	
	/**
	 * 创建活动
	 * 
	 * @param context
	 */
	public static void openEventCreate(Context context){
		Intent intent = new Intent();
		// Flags are set before setClass here; either order produces the same intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.setClass(context, EventCreateActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 创建球会成功
	 * 
	 * @param context
	 * @param bd
	 */
	public static void openCreateBallWillSuccess(Context context, Bundle bd){
		Intent intent = new Intent(); 
		intent.setClass(context, CreateBallWillSuccessAct.class);
		// NO_HISTORY is used instead of NO_USER_ACTION: the success screen is kept off the back
		// stack and finishes once the user navigates away, so Back skips it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 我的球会（我要约）
	 * 
	 * @param context
	 */
	public static void openMyBall(Context context){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.setClass(context, MyBallActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 球会收费细则
	 * 
	 * @param context
	 * @param bd
	 */
	public static void openEditEventChargeRule(Activity context, Bundle bd){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.setClass(context, EditEventChargeRuleAct.class);
		intent.putExtras(bd);
		// Request code 10 is shared with openPayEvent, openEventEditPersonNum, openEventSuccess,
		// openAddVenue, openVenueSearch and openPauseEvent, so a caller that starts more than one
		// of them cannot tell their results apart by request code alone.
		context.startActivityForResult(intent,10);
	}
	
	/**
	 * 打开活动详情
	 * 
	 * @param context
	 */
	public static void openEventDetail(Context context){
		// Carries no extras, so the event shown is not chosen through this intent.
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.setClass(context, EventDetailActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 活动支付
	 * 
	 * @param context
	 */
	public static void openPayEvent(Activity context){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.setClass(context, PayEventActivity.class);
		// Also passes no extras; the only link back to the caller is the result under code 10.
		context.startActivityForResult(intent, 10);
	}
	
	/**
	 * 修改人数
	 * 
	 * @param context
	 */
	public static void openEventEditPersonNum(Activity context){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.setClass(context, EventEditPersonNumActivity.class);
		context.startActivityForResult(intent, 10);
	}
	
	/**
	 * 成功支付活动
	 * 
	 * @param context
	 */
	public static void openEventSuccess(Activity context){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.setClass(context, EventSuccessAct.class);
		// This success screen is started for a result, so the caller still hears back with code 10
		// when it closes.
		context.startActivityForResult(intent, 10);
	}
	
	/**
	 * 搜索活动
	 * 
	 * @param context
	 */
	public static void openEventSearch(Context context){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.setClass(context, EventSearchAct.class);
		context.startActivity(intent);
	}
	
	/**
	 * 从电话通讯录添加
	 * 
	 * @param context
	 */
	public static void openPhoneFriendList(Context context){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.setClass(context, PhoneFriendListAct.class);
		context.startActivity(intent);
	}
	
	/**
	 * 打开手机联系人搜索
	 * 
	 * @param context
	 */
	public static void openPhoneSearch(Context context){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.setClass(context, PhoneSearchAct.class);
		context.startActivity(intent);
	}
	
	/**  创建球会-选择创建类型
	 * @param context
	 */
	public static void openBallMements(Context context,Bundle bd) {
		Intent intent = new Intent();
		// Same target and extras as openBallMementsForResult, but started plainly, so no selection
		// comes back to the caller.
		intent.setClass(context, BallMementsAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 添加场地
	 * @param context
	 */
	public static void openAddVenue(Activity context){
		Intent intent = new Intent();
		intent.setClass(context,AddVenceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		// Started without extras, for a result under code 10.
		context.startActivityForResult(intent, 10);
	}
	
	/**
	 * 打开搜索场地
	 * @param context
	 * @param bd
	 */
	public static void openVenueSearch(Activity context,Bundle bd){
		Intent intent = new Intent();
		// Extras are attached before setClass, and the order does not matter because both only
		// fill fields of the same intent before it is started. startSelectVenue routes through
		// here too.
		intent.putExtras(bd);
		intent.setClass(context, VenceSearchActivity2.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivityForResult(intent,10);
	}
	
	/**
	 * 打开增加场地vip权限
	 * @param context
	 */
	public static void openAddVenueVip(Context context){
		// The (context, class) constructor sets the same explicit component as the new Intent()
		// plus setClass pair used above.
		Intent intent = new Intent(context,AddVenceVipAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}
	
	/**
	 * 我的活动
	 * @param context
	 */
	public static void openMyEvent(Context context){
		Intent intent = new Intent(context,MyEventActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}
	
	/**
	 * 我的关注
	 * @param context
	 */
	public static void openMyFollow(Context context){
		Intent intent = new Intent(context, MyGZActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}
	
	/**
	 * 我的订单列表
	 * @param context
	 */
	public static void openMyOrderList(Context context){
		Intent intent = new Intent(context,MyOrderListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}
	
	/**
	 * 会所开通权限
	 * @param context
	 * @param bd
	 */
	public static void openClubAccessRight(Context context,Bundle bd){
		Intent intent = new Intent(context,ClubeAccessRightActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 从球友中邀请扫主页
	 * 
	 * @param context
	 * @param bd
	 */
	public static void openInviteBallFriend(Context context, Bundle bd){
		Intent intent = new Intent(context, InviteBallFriendActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 场地主页（培训）
	 * 
	 * @param context
	 */
	public static void openVenueDetailsTrain(Context context,Bundle bd){
		Intent intent = new Intent(context,VenueDetailsTrainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 聊天主页
	 * 
	 * @param context
	 * @param bd
	 */
	public static void openChat(Context context,Bundle bd){
		Intent intent = new Intent(context,ChatActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/** 创建球会-选择创建类型
	 * @param context
	 */
	public static void openBallMementsForResult(Activity context,Bundle bd) {
		Intent intent = new Intent(context, BallMementsAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		// The request code here is Constants.SELECT_MEMBAER rather than 10, so this
		// member-selection result can be told apart from the code-10 launchers.
		context.startActivityForResult(intent, Constants.SELECT_MEMBAER);
	}
	
	/**
	 * 支付页面
	 * 
	 * @param context
	 * @param bd
	 */
	public static void openPay(Context context,Bundle bd){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		// Unlike openPayEvent, this takes a Context, forwards the caller's Bundle and starts
		// plainly, so no result returns.
		intent.setClass(context, PayActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 从球友中搜索
	 * 
	 * @param context
	 * @param bd
	 */
	public static void openSearchBallFriend(Context context, Bundle bd){
		Intent intent = new Intent(context, SearchBallFriendActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 暂停活动
	 * 
	 * @param context
	 */
	public static void openPauseEvent(Activity context,Bundle bd){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		intent.setClass(context, PauseEventActivity.class);
		// One of the code-10 launchers that also forwards the caller's Bundle.
		context.startActivityForResult(intent, 10);
	}
	
	/**
	 * 打开球会列表
	 * 
	 * @param context
	 * @param bd
	 */
	public static void openEventBallWillList(Context context, Bundle bd){
		Intent intent = new Intent(context, EventBallWillListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 球会主页
	 * 
	 * @param context
	 * @param bd
	 */
	public static void openBallWillMain(Context context, Bundle bd){
		Intent intent = new Intent(context, BallWillMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 动态详情
	 * 
	 * @param context
	 * @param bd
	 */
	public static void openDynamicDetails(Activity context, Bundle bd, int flags) {
		Intent intent = new Intent(context,DynamicDetailsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		// The parameter named flags is the request code, not intent flags: flags=7 comes back to
		// onActivityResult as requestCode 7, and it must be 0 or more for any result to return.
		// The same holds for the later methods that take flags and call startActivityForResult.
		context.startActivityForResult(intent, flags);
	}
	
	/**
	 * 发布动态
	 * 
	 * @param context
	 * @param bd
	 */
	public static void openDynamicCreate(Activity context, Bundle bd, int flags) {
		Intent intent = new Intent(context,DynamicCreateActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		// flags is again the request code and is handed to onActivityResult unchanged.
		context.startActivityForResult(intent, flags);
	}

	
	/**
	 * 发布pk
	 * 
	 * @param context
	 * @param bd
	 */
	public static void openPkCreate(Activity context, Bundle bd, int flags) {
		Intent intent = new Intent(context,PkCreateActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivityForResult(intent, flags);
	}
	
	/**
	 * 邀请好友
	 * 
	 * @param context
	 */
	public static void openUserInviteFriend(Context context) {
		Intent intent = new Intent(context,UserInviteFriendActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}
	
	/**
	 * 全局搜索
	 * 
	 * @param context
	 */
	public static void openHomeSearch(Context context) {
		Intent intent = new Intent(context,HomeSearchActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}
	
	/**
	 * pk详情
	 * 
	 * @param context
	 * @param bd
	 */
	public static void openPkDetails(Activity context, Bundle bd, int flags) {
		Intent intent = new Intent(context,PkDetailsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		// The caller chooses the request code, as in openDynamicDetails.
		context.startActivityForResult(intent, flags);
	}
	
	
	/**
	 * pk列表
	 * 
	 * @param context
	 * @param bd
	 */
	public static void openDynamicPkList(Activity context, Bundle bd, int flags) {
		Intent intent = new Intent(context,DynamicPkListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivityForResult(intent, flags);
	}
	
	/**
	 * 查看大图
	 * 
	 * @param context
	 * @param bd
	 */
	public static void openViewPagerExample(Context context, Bundle bd){
		Intent intent = new Intent(context, ViewPagerExampleActivity.class);
		intent.putExtras(bd);
		// Sets no flags at all, so the caller keeps its onUserLeaveHint() callback, as with
		// openUserInfo.
		context.startActivity(intent);
	}
	
	/**
	 * 打开所有赞列表
	 * 
	 * @param context
	 * @param bd
	 */
	public static void openAllGoodList(Context context, Bundle bd){
		Intent intent = new Intent(context, AllGoodListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 打开活动成员列表
	 * @param context
	 * @param bd
	 */
	public static void openEventMemberList(Context context, Bundle bd){
		Intent intent = new Intent(context, EventMemberListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 打开球会好友邀请
	 * @param context
	 * @param bd
	 */
	public static void openBallFriendsInvite(Context context, Bundle bd){
		Intent intent = new Intent(context, BallFriendsInviteActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 打开球会会员收费
	 * @param context
	 * @param bd
	 * @param flags
	 */
	public static void openBallWillMemberCharge(Activity context, Bundle bd, int flags){
		Intent intent = new Intent(context, BallWillMemberChargeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		// Both charge screens use a request code chosen by the caller, so their results can be
		// told apart only if callers pass different codes.
		context.startActivityForResult(intent, flags);
	}
	
	/**
	 * 打开球会收费细则
	 * @param context
	 * @param bd
	 * @param flags
	 */
	public static void openBallWillEditCharge(Activity context, Bundle bd, int flags){
		Intent intent = new Intent(context, BallWillEditChargeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivityForResult(intent, flags);
	}
	
	/**
	 * 所有话题查询列表
	 * @param context
	 * @param bd
	 * @param flags
	 */
	public static void openTopicSearchList(Activity context, Bundle bd, int flags){
		Intent intent = new Intent(context, TopicSearchListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivityForResult(intent, flags);
	}
	
	/**
	 * 查看话题下动态pk列表
	 * @param context
	 * @param bd
	 */
	public static void openTopicDynamicPkList(Context context, Bundle bd){
		Intent intent = new Intent(context, TopicDynamicPkListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 活动管理添加人数页面
	 * @param context
	 * @param bd
	 */
	public static void openEventAddPeopleJoin(EventManagerActivity context, Bundle bd){
		// The EventManagerActivity parameter restricts callers to that screen even though only
		// startActivity is used, so nothing is returned to it.
		Intent intent = new Intent(context, EventAddPeopleJoinActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 球会管理主页
	 * @param context
	 * @param bd
	 */
	public static void openEventManager(Context context, Bundle bd){
		Intent intent = new Intent(context, EventManagerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 我的卡可用列表
	 * @param context
	 */
	public static void openMyCardCanUseList(Activity context, double curfee){
		Intent i = new Intent(context,MyCardCanUseListActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		Bundle bundle = new Bundle();
		// Builds its own bundle with the fee stored as a double under "curfee", so curfee=25.5
		// arrives as getDouble("curfee") == 25.5; the result comes back with request code 1030.
		bundle.putDouble("curfee", curfee);
		i.putExtras(bundle);
		context.startActivityForResult(i, 1030);
	}
	
	/**
	 * 我的张数
	 * @param context
	 */
	public static void openMyCardInfo(Activity context, Bundle bd){
		Intent i = new Intent(context,MyCardInfoActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bd);
		// Takes an Activity but starts plainly, so no result returns; openRegisterGetQQ,
		// openUserCooperation and openEventPayedInfo behave the same way.
		context.startActivity(i);
	}
	
	/**
	 * 注册获得球券
	 * @param context
	 */
	public static void openRegisterGetQQ(Activity context, Bundle bd){
		Intent i = new Intent(context,RegisterGetQQActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bd);
		context.startActivity(i);
	}
	
	
	/**
	 * 打开用户合作
	 * @param context
	 */
	public static void openUserCooperation(Activity context){
		Intent i = new Intent(context,UserCooperationActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(i);
	}
	
	/**
	 * 打开用户查看消息列表
	 * @param context
	 */
	public static void openUserCheckInfoWindow(Context context){
		Intent i = new Intent(context,UserCheckInfoWindowActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(i);
	}
	
	/**
	 * 打开场地订单
	 * @param context
	 */
	public static void openPayVenue(Context context){
		Intent i = new Intent(context,PayVenueActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		// No extras and a plain start: the order screen receives nothing from the caller through
		// the intent.
		context.startActivity(i);
	}
	
	/**
	 * 打开第三方订单
	 * @param context
	 * @param bd
	 */
	public static void openVenueOrderThird(Context context,Bundle bd){
		Intent intent = new Intent(context,VenueOrderThirdActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 已支付活动
	 * @param context
	 * @param bd
	 */
	public static void openEventPayedInfo(Activity context, Bundle bd){
		Intent intent = new Intent(context,EventPayedInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 球会详情
	 * @param context
	 * @param bd
	 */
	public static void openBallWillDetail(Context context, Bundle bd){
		Intent intent = new Intent(context,BallWillDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 我的球票
	 * @param context
	 * @param bd
	 */
	public static void openBallWillCard(Context context, Bundle bd){
		Intent intent = new Intent(context,BallWillCardActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 打开场馆主页
	 * @param context
	 * @param booktype
	 */
	public static void openVenueDetail(Context context, String booktype){
		Bundle bd = new Bundle();
		// booktype is the only extra and is stored even when null, so the key is always present.
		bd.putString("booktype", booktype);
		Intent intent = new Intent(context,VenueDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bd);
		context.startActivity(intent);
	}
	
	/**
	 * 打开我的积分
	 * @param context
	 */
	public static void openMyPoint(Context context){
		Intent intent = new Intent(context,MyPointActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}
	
	/**
	 * 打开红包通道界面
	 * @param context
	 * @param orderno
	 */
	public static void openPayCommon(Context context, String orderno){
		Bundle bundle = new Bundle();
		// The key is "orderNo" with a capital N even though the parameter is orderno; readers of
		// this intent must use that exact key.
		bundle.putString("orderNo", orderno);
		Intent intent = new Intent(context, PayCommonActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 打开建议界面
	 * 
	 * @param context
	 * @param errorInfo
	 */
	public static void openSuggestSend(Context context, String errorInfo){
		Intent intent = new Intent(context, SuggestSendActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		// A null errorInfo leaves the intent with no extras at all, so the receiver sees a missing
		// key rather than an entry.
		if(errorInfo != null){
			Bundle bundle = new Bundle();
			bundle.putString("errorInfo", errorInfo);
			intent.putExtras(bundle);
		}
		// The screen starts whether or not an error text was given.
		context.startActivity(intent);
	}
	
	/**
	 * 教练申请
	 * 
	 * @param context
	 * @param flags
	 */
	public static void openCoachCreate(Context context, int flags){
		Intent intent = new Intent(context, CoachCreateActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		// Zero means no action: only a non-zero value is put under "action", so 2 gives action=2,
		// while 0 leaves the key absent and the receiver falls back to its own default. Here flags
		// is neither intent flags nor a request code.
		if(flags != 0){
			Bundle bundle = new Bundle();
			bundle.putInt("action", flags);
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}
	public static void startLogin(Context context) {
		// Alias of openLogin, with the same target and flags.
		openLogin(context);
	}

	/** Picks a venue through the venue search, which returns it with request code 10. */
	public static void startSelectVenue(Activity context, Bundle bd) {
		openVenueSearch(context, bd);
	}
}
