/*
 * Static launch helpers that each build an explicit Intent for one screen class and start it from
 * the caller's Context or Activity, so navigation takes one call. The class holds no state; the
 * only shared state read here is the static AppContext.toNextAct in goNextAct. Most helpers
 * replace the intent flags with FLAG_ACTIVITY_NO_USER_ACTION, some add the entries of a
 * caller-supplied Bundle as extras, and those that take an Activity and a request code use
 * startActivityForResult so the result comes back to that Activity's onActivityResult under the
 * same code. No helper adds FLAG_ACTIVITY_NEW_TASK, so callers pass a Context that can start
 * activities into an existing task, normally an Activity.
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
import com.valsavia.model.dynamic.AllGoodListActivity;
import com.valsavia.model.dynamic.DynamicCreateActivity;
import com.valsavia.model.dynamic.DynamicDetailsActivity;
import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.model.dynamic.TopicDynamicPkListActivity;
import com.valsavia.model.dynamic.TopicHotListActivity;
import com.valsavia.model.dynamic.TopicSearchListActivity;
import com.valsavia.model.event.activity.CreateEventAct;
import com.valsavia.model.event.activity.EditEventChargeRuleAct;
import com.valsavia.model.event.activity.EventAddPeopleJoinActivity;
import com.valsavia.model.event.activity.EventBallWillListActivity;
import com.valsavia.model.event.activity.EventDetailActivity;
import com.valsavia.model.event.activity.EventEditPersonNumActivity;
import com.valsavia.model.event.activity.EventListActivity;
import com.valsavia.model.event.activity.EventManagerActivity;
import com.valsavia.model.event.activity.EventMemberListActivity;
import com.valsavia.model.event.activity.EventSearchAct;
import com.valsavia.model.event.activity.EventSuccessAct;
import com.valsavia.model.event.activity.MyEventActivity;
import com.valsavia.model.event.activity.PauseEventActivity;
import com.valsavia.model.other.SelectCityActivity;
import com.valsavia.model.pay.PayActivity;
import com.valsavia.model.pay.PayActivity3;
import com.valsavia.model.pay.PayVenueActivity;
import com.valsavia.model.pk.PkCreateActivity;
import com.valsavia.model.pk.PkDetailsActivity;
import com.valsavia.model.setting.SettingMainActivity;
import com.valsavia.model.sysinfo.EventPayedInfoActivity;
import com.valsavia.model.sysinfo.NewsInfoActivity;
import com.valsavia.model.venue.AddVenceActivity;
import com.valsavia.model.venue.VenceSearchActivity2;
import com.valsavia.model.venue.VenueDetailNewActivity;
import com.valsavia.model.venue.VenueDetailsTrainActivity;
import com.valsavia.model.venue.VenueInfoActivity;
import com.valsavia.model.venue.VenueOrderThirdActivity;
import com.valsavia.module.ballwill.BallMemBalanceAct;
import com.valsavia.module.ballwill.BallWillDetailActivity;
import com.valsavia.module.ballwill.BallWillEditChargeActivity;
import com.valsavia.module.ballwill.BallWillLeftActivity;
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
import com.valsavia.user.RegisterActivity;
import com.valsavia.user.RegisterGetQQActivity;
import com.valsavia.user.UserCheckInfoWindowActivity;
import com.valsavia.user.UserCooperationActivity;
import com.valsavia.user.UserInfoActivity;
import com.valsavia.user.UserInviteFriendActivity;
import com.valsavia.widget.ViewPagerExampleActivity;
import com.valsavia.www.main.AppContext;

/**
 * Has only static methods and no fields, so each call stands alone and the helpers can be called
 * in any order.
 */
public class ActivitySwitcher {

	public static void goHomeActivity(Context cx) {
		Intent it_homeact = new Intent();
		it_homeact.setClass(cx, HomeActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP makes Android finish every activity above an existing
		// HomeActivity in the task and bring that instance forward instead of stacking a second
		// home screen; if none is in the task, a new one starts.
		it_homeact.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		cx.startActivity(it_homeact);
	}

	public static void goHomeSearchAct(Context cx) {

	}

	/**
	 * The target is whatever class the caller passes, so a class not declared as an activity in
	 * the manifest makes startActivity throw ActivityNotFoundException.
	 */
	public static void goBallActivity(Context cx, Class someClass) {
		Intent i_ball = new Intent();
		i_ball.setClass(cx, someClass);
		// setFlags replaces any flags rather than adding to them; FLAG_ACTIVITY_NO_USER_ACTION
		// marks the switch as not user-initiated, so the caller does not get onUserLeaveHint as it
		// goes to the background. Most helpers below use this same flag.
		i_ball.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(i_ball);
	}

	public static void goSettingAct(Context cx) {
		Intent it = new Intent();
		it.setClass(cx, SettingMainActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(it);
	}

	/**
	 * Nothing is finished or cleared, so the calling screen stays beneath the login screen on the
	 * back stack.
	 */
	public static void goLogin(Context cx) {
		Intent it_login = new Intent();
		it_login.setClass(cx, LoginActivity.class);
		it_login.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(it_login);
	}

	/**
	 * The target is read from the static AppContext.toNextAct when this runs, so whatever code
	 * last assigned it decides the destination; it must hold an activity class before this is
	 * called.
	 */
	public static void goNextAct(Context cx) {
		Intent it = new Intent();
		it.setClass(cx, AppContext.toNextAct);
		it.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(it);
	}

	
	
	public static void goThridActivity(LoginActivity cx, Bundle bundle) {
	}

	/**
	 * The caller's bundle entries become the intent extras, and when BindPhoneActivity finishes,
	 * the caller's onActivityResult receives request code 56.
	 */
	public static void goBindPhoneActforResult(Activity cx, Bundle bundle) {
		Intent it_home = new Intent();
		it_home.setClass(cx, BindPhoneActivity.class);
		it_home.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		it_home.putExtras(bundle);
		cx.startActivityForResult(it_home, 56);

	}
	/**
	 * Sets no flags, unlike most helpers here, so the launch counts as user-initiated and the
	 * caller can receive onUserLeaveHint.
	 */
	public static void goUserInfoAct(Context cx){
		Intent i=new Intent();
		i.setClass(cx, UserInfoActivity.class);
		cx.startActivity(i);
	}

	/**
	 * Opens the same BallWillSearchAct with the same flag as goBallWillSearchAct, so the two calls
	 * behave alike.
	 */
	public static void goCreateBallWillSearchAct(Context cx) {
		Intent it_create = new Intent();
		it_create.setClass(cx, BallWillSearchAct.class);
		it_create.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(it_create);
	}

	/**
	 * Entries of the caller's bundle become extras that BallFriendsAct can read from its starting
	 * intent.
	 */
	public static void goBallWillFriendAct(Context cx, Bundle bundle) {
		Intent it_friend = new Intent();
		it_friend.setClass(cx, BallFriendsAct.class);
		it_friend.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		it_friend.putExtras(bundle);
		cx.startActivity(it_friend);
	}

	/**
	 * Starts the news screen with no extras.
	 */
	public static void goNewsAct(Context cx) {
		Intent it_news = new Intent();
		it_news.setClass(cx, NewsInfoActivity.class);
		it_news.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(it_news);
	}

	public static void goBallWillHistoryAct(Context cx) {
		Intent it_his = new Intent();
		it_his.setClass(cx, BallWillHistoryAct.class);
		it_his.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(it_his);
	}

	/**
	 * Starts registration as a plain launch, leaving the calling screen on the back stack.
	 */
	public static void goRegister(Context cx) {
		Intent it_register = new Intent();
		it_register.setClass(cx, RegisterActivity.class);
		it_register.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(it_register);
	}

	/**
	 * 创建活动
	 * */
	public static void goCreateEventAct(Context cx, Bundle bundle) {
		// Flags, extras and target class may be set in any order before startActivity, since only
		// the intent's state at that call matters.
		Intent it_createE = new Intent();
		it_createE.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		it_createE.putExtras(bundle);
		it_createE.setClass(cx, CreateEventAct.class);
		cx.startActivity(it_createE);
	}

	/**
	 * FLAG_ACTIVITY_NO_HISTORY keeps this screen out of the back stack: once the user leaves it,
	 * it is finished and Back does not return to it. Because setFlags replaces flags,
	 * FLAG_ACTIVITY_NO_USER_ACTION is not set here.
	 */
	public static void goCreateBallSuccessAct(Context cx, Bundle bundle) {
		Intent it_ballsuccess = new Intent();
		it_ballsuccess.setClass(cx, CreateBallWillSuccessAct.class);
		it_ballsuccess.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		it_ballsuccess.putExtras(bundle);
		cx.startActivity(it_ballsuccess);
	}

	/**
	 * Starts MyBallActivity with no extras.
	 */
	public static void goMyBallAct(Context cx) {
		Intent it = new Intent();
		it.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		it.setClass(cx, MyBallActivity.class);
		cx.startActivity(it);
	}

	/**
	 * 编辑费用规则
	 * */
	public static void goEditEventChargeRuleActForResult(CreateEventAct cx,
			Bundle bundle) {
		// Declared to take a CreateEventAct, so only that screen can start the rule editor; its
		// onActivityResult receives request code 10 with the caller's bundle passed on as extras.
		Intent it_editChageAct = new Intent();
		it_editChageAct.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		it_editChageAct.setClass(cx, EditEventChargeRuleAct.class);
		it_editChageAct.putExtras(bundle);
		cx.startActivityForResult(it_editChageAct, 10);
	}

	/**
	 * Passes no extras, so EventDetailActivity gets no data from this path.
	 */
	public static void goEventDetail(Context cx) {
		Intent it_detail = new Intent();
		it_detail.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		it_detail.setClass(cx, EventDetailActivity.class);
		cx.startActivity(it_detail);
	}

	/**
	 * Opens PayActivity3, not the PayActivity that gotRechargeAct opens, for a result under
	 * request code 10 and without extras.
	 */
	public static void gotPayActivityForResult(Activity cx) {
		Intent it_pay = new Intent();
		it_pay.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		it_pay.setClass(cx, PayActivity3.class);

		cx.startActivityForResult(it_pay, 10);
	}

	/**
	 * 调修改添加的帅将
	 * */
	public static void gotEditJoinNumActivity(Activity cx) {
		// Request code 10 is also used by several other helpers here, so a caller that launches
		// more than one of them must tell the results apart some other way, such as by the
		// returned data.
		Intent it_numEdit = new Intent();
		it_numEdit.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		it_numEdit.setClass(cx, EventEditPersonNumActivity.class);
		cx.startActivityForResult(it_numEdit, 10);
	}

	/**
	 * Uses startActivityForResult, so the calling Activity gets onActivityResult with code 10 when
	 * EventSuccessAct finishes.
	 */
	public static void goEventSuccessAct(Activity cx) {
		Intent it_eventSuccess = new Intent();
		it_eventSuccess.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		it_eventSuccess.setClass(cx, EventSuccessAct.class);
		cx.startActivityForResult(it_eventSuccess, 10);
	}

	/**
	 * Same target as goEventListAct, but without extras.
	 */
	public static void goEventList(Context cx) {
		Intent i = new Intent();
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.setClass(cx, EventListActivity.class);
		cx.startActivity(i);
	}

	public static void goBallWillSearchAct(Context cx) {
		Intent i = new Intent();
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.setClass(cx, BallWillSearchAct.class);
		cx.startActivity(i);
	}

	/**
	 * Starts the event search screen with no extras.
	 */
	public static void goEventSearchAct(Context cx) {
		Intent i = new Intent();
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.setClass(cx, EventSearchAct.class);
		cx.startActivity(i);
	}

	/**
	 * Opens the phone friend list; goPhoneSearchAct opens PhoneSearchAct the same way.
	 */
	public static void goPhoneAct(Context cx) {
		Intent i = new Intent();
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.setClass(cx, PhoneFriendListAct.class);
		cx.startActivity(i);
	}

	public static void goPhoneSearchAct(Context cx) {
		Intent i = new Intent();
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.setClass(cx, PhoneSearchAct.class);
		cx.startActivity(i);
	}

	/**
	 * A plain launch of BallMementsAct; goSelectOrganzorActForResult opens the same class for a
	 * result under Constants.SELECT_MEMBAER.
	 */
	public static void goBallMemListAct(Context cx, Bundle bundle) {
		Intent i = new Intent();
		i.setClass(cx, BallMementsAct.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}

	/**
	 * The caller's onActivityResult receives code 10 when AddVenceActivity finishes; no extras are
	 * sent.
	 */
	public static void goAddVenceActForResult(Activity cx) {
		Intent i = new Intent();
		i.setClass(cx, AddVenceActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivityForResult(i, 10);
	}

	/**
	 * Sends the caller's bundle as extras and expects a result under code 10.
	 */
	public static void goSelectVenceActForResult(Activity cx, Bundle bundle) {
		Intent i = new Intent();
		i.putExtras(bundle);
		i.setClass(cx, VenceSearchActivity2.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivityForResult(i, 10);
	}
	
	/**
	 * Opens SelectCityActivity for a result under code 10, with no extras.
	 */
	public static void goSelectLocalActForResult(Activity cx) {
		Intent i = new Intent();
		i.setClass(cx, SelectCityActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivityForResult(i, 10);
	}

	/**
	 * Takes an Activity but calls startActivity, so no result comes back to the caller.
	 */
	public static void goBallBalanceAct(Activity cx, Bundle bundle) {
		Intent i = new Intent();
		i.setClass(cx, BallMemBalanceAct.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}

	public static void goClubeAccessRightAct(Context cx) {
		// The Intent(Context, Class) constructor sets the target component just as setClass does
		// in the helpers above.
		Intent i = new Intent(cx, ClubeAccessRightActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(i);
	}
	
	
	
	/**开通场地会员
	 * */
	public static void goAddVenueVipAct(Context cx){
		// Same constructor form; no extras are sent.
		Intent i=new Intent(cx,AddVenceVipAct.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(i);
	}
	/**
	 * Starts MyEventActivity with no extras.
	 */
	public static void goMyEventAct(Context cx){
		Intent i=new Intent(cx,MyEventActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(i);
	}
	/**
	 * Overload without extras; the two-argument gotRechargeAct further down starts the same
	 * PayActivity with the caller's bundle added.
	 */
	public static void gotRechargeAct(Context cx){
		Intent i=new Intent(cx,PayActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(i);
	}
	
	/**
	 * Starts MyGZActivity with no extras.
	 */
	public static void goMyCollectAct(Context cx){
		Intent i=new Intent(cx,MyGZActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(i);
	}
	/**
	 * Starts the order list with no extras.
	 */
	public static void goMyOrderAct(Context cx){
		Intent i=new Intent(cx,MyOrderListActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(i);
	}

	public static void goMyPointAct(Context cx){
		Intent i=new Intent(cx,MyPointActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(i);
	}
	/**
	 * Same target as goEventList, with the caller's bundle added as extras.
	 */
	public static void goEventListAct(Context cx,Bundle bundle){
		Intent i=new Intent(cx,EventListActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}
	
	public static void goMangerBallListAct(Context cx,Bundle bundle){
		// Targets ClubeAccessRightActivity, the same screen goClubeAccessRightAct opens, here with
		// the caller's extras added.
		Intent i=new Intent(cx,ClubeAccessRightActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}
	
	/**
	 * Passes the caller's bundle on to InviteBallFriendActivity.
	 */
	public static void goInviteBallFriendAct(Context cx,Bundle bundle){
		Intent i=new Intent(cx,InviteBallFriendActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}
	
	
	/**
	 * Passes the caller's bundle on to VenueDetailsTrainActivity.
	 */
	public static void goVenueTrainAct(Context cx,Bundle bundle){
		Intent i=new Intent(cx,VenueDetailsTrainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}
	
	public static void goCoachChatAct(Context cx,Bundle bundle){
		// Opens ChatActivity with the caller's bundle as extras.
		Intent i = new Intent(cx, ChatActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}
	
	public static void goSelectOrganzorActForResult(Activity cx,Bundle bundle){
		Intent i=new Intent(cx,BallMementsAct.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		// The request code comes from Constants.SELECT_MEMBAER, so the caller's onActivityResult
		// should compare against that constant, not against 10.
		cx.startActivityForResult(i, Constants.SELECT_MEMBAER);
	}
	
	
	/**
	 * Overload of gotRechargeAct that adds the caller's bundle before setting the target class;
	 * the order does not change the launched intent.
	 */
	public static void gotRechargeAct(Context cx,Bundle bundle){
		Intent it_recharge=new Intent();
		it_recharge.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		it_recharge.putExtras(bundle);
		it_recharge.setClass(cx, PayActivity.class);
		cx.startActivity(it_recharge);
	}
	
	/**
	 * Passes the caller's bundle on to SearchBallFriendActivity.
	 */
	public static void goSearchBallFriendAct(Context cx,Bundle bundle){
		Intent it=new Intent(cx,SearchBallFriendActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		it.putExtras(bundle);
		cx.startActivity(it);
	}
	
	/**
	 * Passes the caller's bundle on to BallWillLeftActivity.
	 */
	public static void goBallWillLeftAct(Context cx,Bundle bundle){
		Intent it=new Intent();
		it.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		it.putExtras(bundle);
		it.setClass(cx, BallWillLeftActivity.class);
		cx.startActivity(it);
	}
	
	public static void goPauseEventActForResult(Activity cx,Bundle bundle){
		Intent it=new Intent();
		it.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		it.putExtras(bundle);
		it.setClass(cx, PauseEventActivity.class);
		// Result arrives under code 10, shared with other helpers here.
		cx.startActivityForResult(it, 10);
	}
	
	public static void goBallEventListAct(Context cx,Bundle bundle){
		// Passes the caller's bundle on to EventBallWillListActivity.
		Intent i=new Intent(cx,EventBallWillListActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}
	
	public static void goBallMainAct(Context cx,Bundle bundle){
		// Passes the caller's bundle on to BallWillMainActivity.
		Intent i=new Intent(cx,BallWillMainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}
	
	public static void goDynamicDetailsAct(Activity cx,Bundle bundle,int requestCode){
		Intent i=new Intent(cx,DynamicDetailsActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		// The caller chooses the request code, so each call site can match its own code in
		// onActivityResult; the same holds for every helper here that takes a request code.
		cx.startActivityForResult(i, requestCode);
	}
	
	public static void goSendDynamicAct(Activity cx,Bundle bundle,int reqcode){
		// Result code is the caller's reqcode.
		Intent i=new Intent(cx,DynamicCreateActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivityForResult(i, reqcode);
	}
	
	public static void goCreatePkAct(Activity cx,Bundle bundle,int reqcode){
		// Result code is the caller's reqcode.
		Intent i=new Intent(cx,PkCreateActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivityForResult(i, reqcode);
	}
	
	public static void goInviteFriend(Context cx){
		// Starts the invite screen with no extras.
		Intent i=new Intent(cx, UserInviteFriendActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(i);
	}
	
	public static void goSearchAllAct(Context cx){
		// Opens HomeSearchActivity as a plain launch.
		Intent i=new Intent(cx, HomeSearchActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(i);
	}
	
	public static void goPkDetailsAct(Activity cx,Bundle bundle,int reqCode){
		// Result code is the caller's reqCode.
		Intent i=new Intent(cx,PkDetailsActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivityForResult(i, reqCode);
	}
	
	public static void goPkDynamicList(Activity cx,Bundle bundle,int reqCode){
		// Result code is the caller's reqCode.
		Intent i=new Intent(cx,DynamicPkListActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivityForResult(i, reqCode);
	}
	public static void goImageShowAct(Context cx,Bundle imgBundle){
		// Sets no flags, so the launch counts as user-initiated; only the image bundle's entries
		// are passed.
		Intent i=new Intent(cx,ViewPagerExampleActivity.class);
		i.putExtras(imgBundle);
		cx.startActivity(i);
	}
	public static void goAllGoodList(Context cx,Bundle bundle){
		// Passes the caller's bundle on to AllGoodListActivity.
		Intent i=new Intent(cx,AllGoodListActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}
	
	
	public static void goEventMemberListAct(Context cx,Bundle bundle){
		// Passes the caller's bundle on to EventMemberListActivity.
		Intent i=new Intent(cx,EventMemberListActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}
	
	public static void goBallFriendInviteAct(Context cx,Bundle bundle){
		// Passes the caller's bundle on to BallFriendsInviteActivity.
		Intent i=new Intent(cx,BallFriendsInviteActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}
	public static void goBallMemberChargeAct(Activity cx,Bundle bundle,int req_code){
		// Result code is the caller's req_code.
		Intent i=new Intent(cx,BallWillMemberChargeActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivityForResult(i, req_code);
	}
	
	public static void goBallEditChargeAct(Activity cx,Bundle bundle,int reqcode){
		// Result code is the caller's reqcode.
		Intent i=new Intent(cx,BallWillEditChargeActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivityForResult(i, reqcode);
	}
	
	public static void getTopicForResult(Activity cx,Bundle bundle,int reqcode){
		// Result code is the caller's reqcode.
		Intent i=new Intent(cx,TopicSearchListActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivityForResult(i, reqcode);
	}
	
	public static void goTopicHotListAct(Activity cx){
		// Takes an Activity but calls startActivity, so no result returns.
		Intent i=new Intent(cx,TopicHotListActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(i);
	}
	
	public static void goTopicDPListAct(Context cx,Bundle bundle){
		// Passes the caller's bundle on to TopicDynamicPkListActivity.
		Intent i=new Intent(cx,TopicDynamicPkListActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}
	
	public static void goAddPeopleJoinAct(EventManagerActivity cx,Bundle bundle){
		// Declared to take an EventManagerActivity, so only that screen can call it; it uses
		// startActivity, so no result comes back.
		Intent i=new Intent(cx,EventAddPeopleJoinActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}
	
	public static void goEventManagerAct(Context cx,Bundle bundle){
		// Passes the caller's bundle on to EventManagerActivity.
		Intent i=new Intent(cx,EventManagerActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}
	
	public static void getMyCardCanUseForResult(Activity cx){
		Intent i=new Intent(cx,MyCardCanUseListActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		// The request code 1030 is fixed here rather than chosen by the caller, so the caller's
		// onActivityResult must check that value.
		cx.startActivityForResult(i, 1030);
	}
	
	
	public static void goMyCardDetailAct(Activity cx,Bundle bundle){
		// Takes an Activity but calls startActivity, so no result returns.
		Intent i=new Intent(cx,MyCardInfoActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}
	
	public static void goFillQQNoAct(Activity cx,Bundle bundle){
		// Takes an Activity but calls startActivity, so no result returns.
		Intent i=new Intent(cx,RegisterGetQQActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}


	public static void goBussinessCooperationAct(Activity cx){
		// Starts UserCooperationActivity with no extras.
		Intent i=new Intent(cx,UserCooperationActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(i);
		
	}
	
	public static void goCheckInfoDialog(Context cx){
		// Starts UserCheckInfoWindowActivity with no extras.
		Intent i=new Intent(cx,UserCheckInfoWindowActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(i);
	}
	
	public static void goPayVenueAct(Context cx){
		// Starts PayVenueActivity with no extras.
		Intent i=new Intent(cx,PayVenueActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		cx.startActivity(i);
	}
	public static void goPayVenueDetail(Context cx,Bundle bundle) {
		// Passes the caller's bundle on to VenueOrderThirdActivity.
		Intent i=new Intent(cx,VenueOrderThirdActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}
	
	public static void goVenueInfoAct(Context cx,Bundle bundle){
		// Passes the caller's bundle on to VenueInfoActivity.
		Intent i=new Intent(cx,VenueInfoActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}
	
	public static void goEventPayedInfoAct(Activity cx,Bundle bundle){
		// Takes an Activity but calls startActivity, so no result returns.
		Intent i=new Intent(cx,EventPayedInfoActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
		
	}
	public static void goBallDetailAct(Context cx,Bundle bundle){
		// Passes the caller's bundle on to BallWillDetailActivity.
		Intent i=new Intent(cx,BallWillDetailActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtras(bundle);
		cx.startActivity(i);
	}
	
	public static void goBallCardAct(Context cx,Bundle bundle){
		// Passes the caller's bundle on to BallWillCardActivity.
		Intent intent = new Intent(cx, BallWillCardActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(bundle);
		cx.startActivity(intent);
	}
	
	  /**
	   * 进入场地预订
	   * **/
	  public static void goVenueDetailsAct(Context con, String booktype) {
		  // Builds its own Bundle holding only booktype under the key "booktype", so
		  // VenueDetailNewActivity must read it under that key; a null booktype is stored as a
		  // null value.
		  Bundle bundle = new Bundle();
		  bundle.putString("booktype", booktype);
		  Intent it = new Intent(con, VenueDetailNewActivity.class);
		  it.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		  it.putExtras(bundle);
		  con.startActivity(it);
	  } 
	  
}
