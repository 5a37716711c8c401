/*
 * Shows one club member's profile card and lets the viewer edit it according to their club role.
 * onCreate reads the club id, member id and caller tag from the intent extras and binds the views.
 * It then requests the club's charge-type list and the member's detail, each through its own
 * response handler. resolveRole, populateViews and updateVisibility all read memDetail, so they
 * must run after it is set and in that order, because updateVisibility switches on the roleLevel
 * and isSelf that resolveRole computes. Edits go through ApiRequests with the session user id and
 * token, and finish() reports the edited fields back to the caller that launched the card.
 */
package com.valsavia.module.ballwill.mem;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.beans.ClubMember;
import com.valsavia.module.ballwill.BalanceAdjustDialog;
import com.valsavia.module.ballwill.BallWillDetailActivity;
import com.valsavia.module.ballwill.ChargeTypePopup2;
import com.valsavia.module.ballwill.mem.result.MemDetailResult;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.ScrollChangeView;
import com.valsavia.widget.dialog.EditContentPopup;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 球会--球会资料详情--成员资料卡
 */
public class BallWillCardActivity extends BaseActivity implements View.OnClickListener{

		// 固定标头布局
		private RelativeLayout topBar;

		// 返回按钮
		private ImageView backButton;

		// 加为好友/删除好友
		TextView friendTypeText;

		// 滚动态视图
		private ScrollChangeView scrollView;

		// 头像
		private RoundedCornersImage headImage;

		// 名字
		private TextView nameText;

		// 备注
		private TextView remarkText;

		// 偏好
		private TextView preferText;

		// 名片
		private RelativeLayout cardLayout;

		// 名片文字显示
		TextView cardText;

		/**
		 * Arrow beside the card-name row; updateVisibility shows it when the viewer may edit the
		 * name and makes it INVISIBLE for plain members.
		 */
		private ImageView cardArrow;

		// 余额
		private RelativeLayout balanceLayout;

		// 余额文字显示
		TextView balanceText;

		private ImageView balanceArrow;

		// 等级
		private LinearLayout levelLayout;

		// 累计时长
		private TextView timeText;

		// 收费类别
		private RelativeLayout chargeLayout;

		// 收费类别文字显示
		TextView chargeText;

		private ImageView chargeArrow;

		// 成员类别
		private RelativeLayout typeLayout;

		// 成员类别文字显示
		TextView typeText;

		private ImageView typeArrow;

		// 移出球会
		private LinearLayout removeLayout;

		private TextView removeText;

		/**
		 * Read from the "iclubId" extra and sent with every request made here.
		 */
		private String clubId;

		/**
		 * The member being shown, read from "iuserId"; compared with the session user id to set
		 * isSelf and used as the target id in every edit request.
		 */
		private String userId;
		
		/**
		 * Caller tag from the "from" extra; finish() checks it for "BallWillMng" and "BallDetail"
		 * to decide how to report back.
		 */
		private String from;

		// 成员信息
		MemDetailResult memDetail;

		/**
		 * Rebuilt on each tap of the card row, so it holds only the most recent name editor.
		 */
		EditContentPopup editPopup;

		/**
		 * Rebuilt on each tap of the charge row, from the current chargeTypes list.
		 */
		ChargeTypePopup2 chargePopup;

		// 成员权限
		private final int ROLE_CHAIRMAN = 1;

		/**
		 * The five role constants are the switch cases in updateVisibility; resolveRole picks one
		 * of them from the role text.
		 */
		private final int ROLE_FINANCE = 2;

		private final int ROLE_ADMIN = 3;

		private final int ROLE_MEMBER = 4;

		private final int ROLE_OTHER = 5;
		
		/**
		 * Stays 0 until resolveRole runs; 0 matches no role case, so updateVisibility then changes
		 * nothing in its switch.
		 */
		private int roleLevel = 0;

		// 是否为自己
		private boolean isSelf = false;
		
		
		/**
		 * Sent back as the "isRemoved" extra when the caller is "BallWillMng".
		 */
		String removedState = "0";
		
		
		/**
		 * Read only in finish(), and only when the caller is "BallDetail".
		 */
		boolean refreshDetail = false;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.activity_ballwill_card);
			
			// The extras must be read first, because both load calls send clubId and userId.
			readIntentExtras();
			initViews();
			// The two requests are sent one after the other without waiting, so their responses
			// can arrive in either order.
			loadCardDetail();
			loadMemDetail();
			bindListeners();
		}
		
		
		/**
		 * When there are no extras, clubId, userId and from stay null.
		 */
		private void readIntentExtras() {
			Bundle bd=this.getIntent().getExtras();
			if(bd!=null){
				clubId=bd.getString("iclubId");
				userId=bd.getString("iuserId");
				from=bd.getString("from");
			}
		}

		private void initViews() {
			topBar=(RelativeLayout) findViewById(R.id.rl_topbar);
			backButton=(ImageView) findViewById(R.id.img_back_ballwill_detail_card);
			friendTypeText=(TextView) findViewById(R.id.tv_friend_type_ballwill_card);
			scrollView=(ScrollChangeView) findViewById(R.id.scrollView_ballwill_card);
			headImage=(RoundedCornersImage) findViewById(R.id.img_head_ballwill_card);
			nameText=(TextView) findViewById(R.id.tv_name_ballwill_card);
			remarkText=(TextView) findViewById(R.id.tv_remark_ballwill_detail);
			preferText=(TextView) findViewById(R.id.tv_prefer_ballwill_detail);
			cardLayout=(RelativeLayout) findViewById(R.id.rl_card_ballwill_card);
			cardText=(TextView) findViewById(R.id.tv_card_ballwill_card);
			balanceLayout=(RelativeLayout) findViewById(R.id.rl_balance_ballwill_card);
			balanceText=(TextView) findViewById(R.id.tv_balance_ballwill_card);
			levelLayout=(LinearLayout) findViewById(R.id.ll_level_ballwill_card);
			timeText=(TextView) findViewById(R.id.tv_time_ballwill_card);
			chargeLayout=(RelativeLayout) findViewById(R.id.rl_charge_ballwill_card);
			chargeText=(TextView) findViewById(R.id.tv_charge_ballwill_card);
			typeLayout=(RelativeLayout) findViewById(R.id.rl_type_ballwill_card);
			typeText=(TextView) findViewById(R.id.tv_type_ballwill_card);
			removeLayout=(LinearLayout) findViewById(R.id.ll_remove_ballwill_card);
			removeText=(TextView) findViewById(R.id.tv_remove_ballwill_card);
			
			cardArrow=(ImageView) findViewById(R.id.imgv_arrow_card_ballwill_card);
			balanceArrow=(ImageView) findViewById(R.id.imgv_arrow_balance_ballwill_card);
			chargeArrow=(ImageView) findViewById(R.id.imgv_arrow_charge_ballwill_card);
			typeArrow=(ImageView) findViewById(R.id.imgv_arrow_type_ballwill_card);
			
		}

		/**
		 * Requests the club's price list, which supplies the charge types; until chargeTypes has
		 * entries, showChargeDialog shows a network-error toast instead of a picker.
		 */
		private void loadCardDetail() {
			ChargeTypesResponseHandler loadListener = new ChargeTypesResponseHandler(this);
			UserSession session = UserSession.getInstance(getApplicationContext());
			ApiRequests.clubPriceList(loadListener, session.getUserId(), session.getTokenKey(), clubId);
		}

		private void loadMemDetail() {
			MemDetailResponseHandler loadListener = new MemDetailResponseHandler(this);
			UserSession session = UserSession.getInstance(getApplicationContext());
			ApiRequests.clubMemberDetail(loadListener, session.getUserId(), session.getTokenKey(), clubId, userId);
		}

		private void bindListeners() {
			backButton.setOnClickListener(this);
			// Raises the fixed header above the scroll view so the scrolled content passes under
			// it.
			topBar.bringToFront();
			scrollView.setScrollViewListener(new HeaderScrollListener(this));
		}

		
		/**
		 * 根据获取到的成员信息，判定身份标识
		 */
		protected void resolveRole() {
			// The viewer's role text in memDetail.mymembertype maps to a role constant; null or
			// any unrecognised text gives ROLE_OTHER.
			if (null != memDetail.mymembertype && "会长".equals(memDetail.mymembertype)) {
				roleLevel = ROLE_CHAIRMAN;// 会长
			} else if (null != memDetail.mymembertype && "财务管理员".equals(memDetail.mymembertype)) {
				roleLevel = ROLE_FINANCE;// 财务管理员
			} else if (null != memDetail.mymembertype && "管理员".equals(memDetail.mymembertype)) {
				roleLevel = ROLE_ADMIN;// 管理员
			} else if (null != memDetail.mymembertype && "会员".equals(memDetail.mymembertype)) {
				roleLevel = ROLE_MEMBER;// 普通会员
			}else {
				roleLevel = ROLE_OTHER;
			}
			
			// isSelf is only ever set to true here and is never reset to false.
			if(UserSession.getInstance(getApplicationContext()).getUserId().equals(userId)){
				isSelf = true;
			}
		}

		/***
		 * 根据成员详情填充界面
		 */
		protected void populateViews() {
			// 头像
			ImageLoaderHelper.displayImage(memDetail.simagefile, headImage);
			
			// 名称
			nameText.setText(memDetail.scustomername);
			// 备注
			remarkText.setText(valueOrDefault(memDetail.sremark, ""));
			// 偏好
			preferText.setText("");
			// 名片
			cardText.setText(memDetail.sclubmembername);
			// 余额
			balanceText.setText(valueOrDefault(memDetail.mbalance, "0元"));
			// 累计时长
			timeText.setText(valueOrDefault(memDetail.iactivityqty, "0"));
			// 收费类型
			chargeText.setText(valueOrDefault(memDetail.sclubpricename, "普通会员"));
			// 会员类型
			typeText.setText(valueOrDefault(memDetail.sclubmembertype, ""));
			
			// 好友类型
			if ("1".equals(memDetail.ismyfriend)) {
				// An ismyfriend value of "1" means already followed, so the button offers removal;
				// any other value, including null, offers adding.
				friendTypeText.setText("删除好友");
			}else {
				friendTypeText.setText("加为好友");
			}
			
			// The friend toggle is hidden when the card shows the logged-in user's own profile.
			if(userId.equals(UserSession.getInstance(this).getUserId())){
				friendTypeText.setVisibility(View.GONE);
			}
			
			// slevel is read by character position, and positions 1, 3 and 5 each hold a one-digit
			// count; for "x2x0x5" this adds 2 crowns, 0 bricks and 5 stars.
			String slevel = memDetail.slevel;
			if (null != slevel && !"".equals(slevel)) {
				char[] levels = slevel.toCharArray();
				String slevel_crown = levels[1]+"";
				// Needs at least six characters with digits at those positions, or toCharArray
				// indexing or parseInt will throw; levelLayout is not cleared first, so each call
				// appends more icons.
				addStarIcons(levelLayout, R.drawable.crown_checked_img, Integer.parseInt(slevel_crown));
				String slevel_brick = levels[3]+"";
				addStarIcons(levelLayout, R.drawable.brick_checked_img, Integer.parseInt(slevel_brick));
				String slevel_star = levels[5]+"";
				addStarIcons(levelLayout, R.drawable.img_star, Integer.parseInt(slevel_star));
			}
		}
		
		/**
		 * 设置星星
		 */
		private void addStarIcons(LinearLayout levelLayout2, int resId,
				int count) {
			// Adds count icons in a row at their natural size; a count of zero or less adds
			// nothing.
			for (int i = 0; i < count; i++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				ImageView img = new ImageView(levelLayout2.getContext());
				img.setImageResource(resId);
				levelLayout2.addView(img, params);
			}
			
		}

		/***
		 * 根据不同权限配置界面的控制属性
		 */
		protected void updateVisibility() {
			// Sets visibility and click listeners for each role; only the rows that get a listener
			// here or in the isSelf block respond to taps.
			switch (roleLevel) {
			// The chairman sees every row and arrow and can tap the card, charge, type, remove and
			// balance rows.
			case ROLE_CHAIRMAN:
				// 收费类型
				chargeLayout.setVisibility(View.VISIBLE);
				// 成员类型
				typeLayout.setVisibility(View.VISIBLE);
				// 移出球会
				removeLayout.setVisibility(View.VISIBLE);
				// 名片
				cardArrow.setVisibility(View.VISIBLE);
				chargeArrow.setVisibility(View.VISIBLE);
				typeArrow.setVisibility(View.VISIBLE);
				
				//绑定事件
				cardLayout.setOnClickListener(this);
				chargeLayout.setOnClickListener(this);
				typeLayout.setOnClickListener(this);
				removeText.setOnClickListener(this);
				balanceLayout.setOnClickListener(this);
				
				break;
			// A finance manager cannot change charge types but can edit the card name and balance
			// and remove ordinary members.
			case ROLE_FINANCE:
				// 收费类型
				chargeLayout.setVisibility(View.GONE);
				// 成员类型
				typeLayout.setVisibility(View.VISIBLE);
				// 移出球会
				if ("管理员".equals(memDetail.sclubmembertype) || "财务管理员".equals(memDetail.sclubmembertype) || "会长".equals(memDetail.sclubmembertype)) {
					// Admins, finance managers and the chairman cannot be removed by a finance
					// manager.
					removeLayout.setVisibility(View.GONE);
				}else {
					removeLayout.setVisibility(View.VISIBLE);
				}
					// 名片
				cardArrow.setVisibility(View.VISIBLE);
				
				//绑定事件
				cardLayout.setOnClickListener(this);
				balanceLayout.setOnClickListener(this);
				removeText.setOnClickListener(this);
				break;
			// An admin has the same view as a finance manager but without the balance listener.
			case ROLE_ADMIN:
					// 收费类型
				chargeLayout.setVisibility(View.GONE);
				// 成员类型
				typeLayout.setVisibility(View.VISIBLE);
				// 移出球会
				if ("管理员".equals(memDetail.sclubmembertype) || "财务管理员".equals(memDetail.sclubmembertype)|| "会长".equals(memDetail.sclubmembertype)) {
					removeLayout.setVisibility(View.GONE);
				}else {
					removeLayout.setVisibility(View.VISIBLE);
				}
				// 名片
				cardArrow.setVisibility(View.VISIBLE);
				
				//绑定事件
				cardLayout.setOnClickListener(this);
				removeText.setOnClickListener(this);
				break;
			// Plain members and other viewers get only a hidden card arrow and no row listeners.
			case ROLE_MEMBER:
			case ROLE_OTHER:
				// 名片
				cardArrow.setVisibility(View.INVISIBLE);
				
				break;

			// Reached while roleLevel is still 0, that is, when resolveRole has not run.
			default:
				break;
			
			}
			//根据是否是自己，更改权限
			if(isSelf){
				//收费类型
				chargeLayout.setVisibility(View.VISIBLE);
				//成员类型
				typeLayout.setVisibility(View.VISIBLE);
				// 移出球会
				removeLayout.setVisibility(View.GONE);
				// 名片
				cardArrow.setVisibility(View.VISIBLE);
				//成员类型箭头不可见
				typeArrow.setVisibility(View.INVISIBLE);
				
				// Viewers can always edit their own card name, but the type arrow is hidden and
				// the charge row gets no listener here.
				cardLayout.setOnClickListener(this);
			}
			
			// The friend toggle is clickable for every role; it is hidden anyway when viewing
			// one's own card.
			friendTypeText.setOnClickListener(this);
		}

		
		/**
		 * 处理点击事件
		 * @param v
		 */
		@Override
		public void onClick(View v) {
			// Repeated taps on the same view id are ignored by ClickDebouncer.isRepeatClick.
			if(ClickDebouncer.isRepeatClick(v.getId())){
				return;
			}
			switch (v.getId()) {
			case R.id.img_back_ballwill_detail_card://返回
				finish();
				break;
			case R.id.tv_friend_type_ballwill_card://添加/删除好友
				// Following requires login; AppContext.activityClass records this screen before
				// the login screen opens.
				if (StringUtils.needsLogin(mApplication)) {
					AppContext.activityClass = BallWillCardActivity.class;
					ActivityLauncher.openLogin((Context) this);
				} else {
					onFriendToggle();
				}
				
				break;
			case R.id.rl_card_ballwill_card://编辑名片
				showEditNameDialog();
				break;
			case R.id.rl_type_ballwill_card://编辑类型
				 // The chairman's member type cannot be changed, so taps on that row do nothing
				 // for a chairman.
				 if (!"会长".equals(memDetail.sclubmembertype)) {
					 //显示角色菜单
					 showRoleMenu();
				}
				break;
			case R.id.rl_charge_ballwill_card://编辑收费类别
				showChargeDialog();
				break;
			case R.id.rl_balance_ballwill_card://调整余额
				showBalanceDialog();
				break;
			case R.id.tv_remove_ballwill_card://移出球会
				// Asks for confirmation first; the removal request is sent by removeMember.
				confirmRemove(userId);
				break;
			default:
				break;
			}
		}
		
		/**
		 * 添加或删除好友
		 */
		private void onFriendToggle() {
			// The handler receives this activity; the call chosen follows memDetail.ismyfriend at
			// the moment of the tap.
			FriendToggleResponseHandler listener = new FriendToggleResponseHandler(this);
			UserSession session = UserSession.getInstance(getApplicationContext());
			// The session user id is the value passed as token in these calls.
			String token = session.getUserId();
			String tokenKey = session.getTokenKey();
			
			//ismyfriend为是否关注，0为否，1为是
			if ("1".equals(memDetail.ismyfriend)) {
				ApiRequests.customerRemoveAtt(listener, token, tokenKey, userId);
			}else {
				ApiRequests.customerAttention(listener, token, tokenKey, userId);
			}
			
		}

		/**
		 * 显示名片编辑框
		 */
		private void showEditNameDialog() {
			// A new editor each time, limited to one line of at most 10 characters and prefilled
			// with the current card name.
			editPopup = new EditContentPopup(this);
			editPopup.setTitle("修改昵称");
			editPopup.setHint("请输入您的昵称");
			editPopup.setSingleLine();
			editPopup.setMaxLength(10);
			editPopup.setContent(memDetail.sclubmembername);
			editPopup.setConfirmListener(new ChargeItemClickListener(this));
			editPopup.show();
		}
		
		/**
		 * 保存名片事件
		 */
		protected void saveMemberName(String name) {
			// The handler keeps the new name along with this activity.
			MemberNameResponseHandler listener = new MemberNameResponseHandler(this,name);
			UserSession session = UserSession.getInstance(getApplicationContext());
			String token = session.getUserId();
			String tokenKey = session.getTokenKey();
			// Editing one's own card sends a JSON object such as {"sclubmembername":"Tom"};
			// editing another member sends the raw name with that member's userId.
			if (isSelf) {
				JSONObject obj = new JSONObject();
				obj.put("sclubmembername", name);
				ApiRequests.clubMemberModify(listener, token, tokenKey, clubId, obj.toString());
			}else {
				ApiRequests.clubMemberModifyOther(listener, token, tokenKey, clubId, userId, name);
			}
		}

		/**
		 * 创建余额修改对话框
		 */
		private void showBalanceDialog() {
			// Builds a ClubMember holding only the fields BalanceAdjustDialog is given: avatar,
			// card name, balance and customer id.
			ClubMember clubMember = new ClubMember();
			clubMember.simagefile = memDetail.simagefile;
			clubMember.sclubmembername = memDetail.sclubmembername;
			if (null != memDetail.mbalance && !"".equals(memDetail.mbalance)) {
				// Strips the trailing 元 that populateViews may show, so "120.5元" becomes "120.5";
				// null or empty becomes "0".
				if (memDetail.mbalance.endsWith("元")) {
					clubMember.mbalance = memDetail.mbalance.substring(0, memDetail.mbalance.length()-1);
				}else {
					clubMember.mbalance = memDetail.mbalance;
				}
				
			}else {
				clubMember.mbalance = "0";
			}
			clubMember.icustomerid = memDetail.icustomerid;
			BalanceAdjustDialog dialog = new BalanceAdjustDialog(this, clubId, clubMember);
			// The dismiss listener gets the dialog as well as this activity.
			dialog.setOnDismissListener(new BalanceUpdateDismissListener(this, dialog));
			dialog.show();
		}
		
		
		/**
		 * 显示收费类别对话框
		 */
		private void showChargeDialog() {
			// An empty list means the price-list request has not filled chargeTypes, so a
			// network-error toast is shown instead.
			if (chargeTypes.size()>0) {
				int selected = 0;
				// Preselects the entry whose name matches the member's current charge type; the
				// last match wins and no match leaves 0, so types [A, B, C] with current B give 1.
				for (int i = 0; i < chargeTypes.size(); i++) {
					if (chargeTypes.get(i).getSclubpricename().equals(memDetail.sclubpricename)) {
						selected = i;
					}
				}
				chargePopup = new ChargeTypePopup2(this, chargeTypes);
				chargePopup.setSelectedPosition(selected);
				chargePopup.setConfirmListener(new PriceConfirmClickListener(this));
				chargePopup.show();
			}else {
				Toast.makeText(this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		
		/**
		 * Charge types shown by showChargeDialog; only its size and entry names are read here.
		 */
		List<BallWillAddChargeTypeBean> chargeTypes = new ArrayList<BallWillAddChargeTypeBean>();
		
		
		
		/**
		 * 确认价格调整
		 */
		final void changePrice(String price,String number) {
			// Without member detail there is no current state to change, so a toast is shown
			// instead.
			if (this.memDetail==null) {
				Toast.makeText(this, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
				return;
			}
			// The handler keeps the name as chosen, before the replacement below.
			PriceAdjustResponseHandler listener = new PriceAdjustResponseHandler(this, price);
			UserSession session = UserSession.getInstance(this);
			// "普通会员" is the fallback label populateViews shows for an empty charge type, so
			// choosing it sends "delete" rather than a charge name.
			if (price!=null && "普通会员".equals(price)) {
				price="delete";
			}
			
			ApiRequests.clubMemberPrice(listener, session.getUserId(), session.getTokenKey(), clubId, buildPriceJson(price));
		}
		
		
		/**
		 * Produces for example {"icustomerid":"<userId>","sclubpricename":"delete"}.
		 */
		private String buildPriceJson(String price) {
			JSONObject obj = new JSONObject();
			obj.put("icustomerid", userId);
			obj.put("sclubpricename", price);
			return obj.toJSONString();
		}

		

		/**
		 * 显示角色菜单
		 */
		private void showRoleMenu() {
			View popView = LayoutInflater.from(this).inflate(R.layout.layout_pop_window, null);
			
			// A full-screen popup over the window's decor view, made focusable after it is built.
			PopupWindow mPopWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
			mPopWindow.setOutsideTouchable(true);
			// A background drawable is set together with outside-touchable so that taps outside
			// the menu dismiss it.
			mPopWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopWindow.setFocusable(true);
			// A freshly built window is not showing yet, so the else branch is the one that shows
			// it.
			if (mPopWindow.isShowing()) {
				mPopWindow.dismiss();
			} else {
				mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			}
			
			TextView financeText = (TextView) popView.findViewById(R.id.tv_fin_pop);
			View line01 = popView.findViewById(R.id.line_pop_01);
			View line02 = popView.findViewById(R.id.line_pop_02);
			View line03 = popView.findViewById(R.id.line_pop_03);
			View line04 = popView.findViewById(R.id.line_pop_04);
			View line05 = popView.findViewById(R.id.line_pop_05);
			TextView mngText = (TextView) popView.findViewById(R.id.tv_mng_pop);
			TextView rmvMngText = (TextView) popView.findViewById(R.id.tv_remove_mng_pop);
			TextView rmvClubText = (TextView) popView.findViewById(R.id.tv_remove_club_pop);
			TextView exitText = (TextView) popView.findViewById(R.id.tv_exit_pop);
			TextView editText = (TextView) popView.findViewById(R.id.tv_editName_mng_pop);
			TextView chargeType = (TextView) popView.findViewById(R.id.tv_charge_type);
			// The charge-type, edit-name and remove-from-club entries and their divider lines are
			// always hidden in this menu.
			chargeType.setVisibility(View.GONE);
			line05.setVisibility(View.GONE);
			editText.setVisibility(View.GONE);
			line04.setVisibility(View.GONE);
			rmvClubText.setVisibility(View.GONE);
			line03.setVisibility(View.GONE);
			
			// 根据不同的权限，控制内容的显示
			if ("财务管理员".equals(memDetail.sclubmembertype)) {
				financeText.setVisibility(View.GONE);
				line01.setVisibility(View.GONE);
			}
			if ("管理员".equals(memDetail.sclubmembertype)) {
				mngText.setVisibility(View.GONE);
				line02.setVisibility(View.GONE);
			}
			if ("会员".equals(memDetail.sclubmembertype)) {
				rmvMngText.setVisibility(View.GONE);
				line02.setVisibility(View.GONE);
			}
	
			
			//设置点击事件
			financeText.setOnClickListener(new PopupRoleFinanceClickListener(this, mPopWindow));
			mngText.setOnClickListener(new PopupRoleAdminClickListener(this, mPopWindow));
			rmvMngText.setOnClickListener(new PopupRoleMemberClickListener(this, mPopWindow));
			exitText.setOnClickListener(new PopupDismissClickListener(this, mPopWindow));
		}
		

		/**
		 * 改变角色
		 */
		protected void changeRole(String role) {
			// The handler keeps the requested role along with this activity.
			RoleChangeResponseHandler listener = new RoleChangeResponseHandler(this, role);
			UserSession session = UserSession.getInstance(getApplicationContext());
			ApiRequests.clubMemberRight(listener, session.getUserId(), session.getTokenKey(), clubId, buildRightJson(role));
		}
		
		
		/**
		 * Produces {"iupcustomerid":<userId>,"righttype":<role>}.
		 */
		private String buildRightJson(String role) {
			JSONObject obj = new JSONObject();
			obj.put("iupcustomerid", userId);
			obj.put("righttype", role);
			return obj.toString();
		}

		
		/**
		 * 移出球会
		 */
		protected void confirmRemove(String userId) {
			// A modal confirmation that cannot be cancelled by tapping outside; only its two
			// buttons close it.
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setTitleText((CharSequence) "移出球会");
			builder.setMessageText("确定要将成员移出球会吗？");
			// The confirm listener is given the member id to remove.
			builder.setConfirmButton("确定", new ConfirmRoleChangeDialogListener(this, userId));
			builder.setCancelButton("取消", new DialogCancelClickListener(this));
			builder.setDialogCancelable(false);
			builder.create().show();
		}
		
		/**
		 * 确认移出球会，调用接口
		 */
		protected void removeMember(String userId) {
			// The request body comes from buildRemoveJson, which reads the userId field.
			SubmitResultResponseHandler listener = new SubmitResultResponseHandler(this);
			UserSession session = UserSession.getInstance(getApplicationContext());
			ApiRequests.clubMemberRemove(listener, session.getUserId(), session.getTokenKey(), clubId, buildRemoveJson());
		}
		
		/**
		 * 构建移出球会的json字符串
		 */
		private String buildRemoveJson() {
			// Produces {"iremovecustomerid":<userId>}.
			JSONObject obj = new JSONObject();
			obj.put("iremovecustomerid", userId);
			return obj.toString();
		}
		
		
		/**
		 * 获取字符串默认值，如果st为null或者"",返回def，否则返回st
		 * @param st		目标值
		 * @param def		默认值
		 * @return	目标值或默认值
		 */
		private String valueOrDefault(String st,String def){
			// Only null and "" count as empty; a string of spaces is returned unchanged.
			if(st==null || "".equals(st)){
				return def;
			}
			return st;
		}
		
		/**
		 * 获取余额值，如果st为空，返回0，否则返回string装换成的double值。
		 * 若st不能装换成double型值，抛出异常
		 * @param st			余额值字符串
		 * @return	余额值
		 */
		final double parseBalance(String st){
			// null and "" give 0; "12.5" gives 12.5, while "12.5元" makes Double.parseDouble throw
			// NumberFormatException.
			if(st==null || "".equals(st)){
				return 0;
			}
			return Double.parseDouble(st);
		}
		
		
		
		/**
		 * 结束活动
		 */
		@Override
		public void finish() {
			
			// For the "BallWillMng" caller, the member's current fields are packed into the result
			// so that caller can update its row.
			if("BallWillMng".equals(from)){
				Bundle bd=new Bundle();
				bd.putString("isRemoved", removedState);
				// When the member detail never loaded, only "isRemoved" is returned.
				if(this.memDetail!=null){
					bd.putString("sclubmembertype", valueOrDefault(memDetail.sclubmembertype, ""));
					bd.putString("icustomerid", valueOrDefault(memDetail.icustomerid, ""));
					bd.putString("sclubmembername", valueOrDefault(memDetail.sclubmembername, ""));
					bd.putString("sclubpricename", valueOrDefault(memDetail.sclubpricename, ""));
					// The balance is returned without its 元 suffix; a null balance is put as null.
					if (memDetail.mbalance != null && memDetail.mbalance.endsWith("元")) {
						bd.putString("mbalance", memDetail.mbalance.substring(0, memDetail.mbalance.length()-1));
					}else {
						bd.putString("mbalance", memDetail.mbalance);
					}
					
				}
				Intent it=new Intent();
				it.putExtras(bd);
			
				
				// setResult must run before super.finish() for the caller to receive the data.
				this.setResult(RESULT_OK, it);
			}
			
			if("BallDetail".equals(from)){
			if(refreshDetail){
					// For the "BallDetail" caller, a static flag set on BallWillDetailActivity is
					// how the refresh request is passed back, instead of a result intent.
					BallWillDetailActivity.sRefreshPending = true;
				}
			}
			
			super.finish();
		}
		
}
