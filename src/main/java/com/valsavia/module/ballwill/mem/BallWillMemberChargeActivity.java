/*
 * Lists a club's members by charge type and lets the user assign selected members to a type
 * through a popup. The types come from the charge JSON in the intent, placed after a local 普通会员
 * entry. buildTypeButtons makes one radio button and one MemberListState per type, plus one state
 * for search results. Checking a button puts that type's state on the list and fetches page 0 if
 * its list is empty. Back returns the types without 普通会员 as JSON under chargetype, and a 1020
 * result carrying chargeback rebuilds the types and views.
 */
package com.valsavia.module.ballwill.mem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.beans.ClubMember;
import com.valsavia.model.event.adapter.ClubMemberSelectAdapter;
import com.valsavia.module.ballwill.ChargeTypePopup2;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.module.ballwill.result.BallWillDetailResult;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.BitmapUtils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BallWillMemberChargeActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private CustomActionBar actionBar;
	/**
	 * Holds one RadioButton per charge type, and each button's tag is the type name that keys
	 * statesByType.
	 */
	RadioGroup typeGroup;
	/**
	 * The checked type button. Its tag picks the state that is shown and the type filter that
	 * loadMembers sends.
	 */
	RadioButton currentButton;
	private ImageView cursor;
	private EditText typeEdit;
	private EditText moneyEdit;
	private LinearLayout chargeContent;
	PullToRefreshListView listView;
	private TextView setTypeButton;
	private RelativeLayout searchLayout;
	private TextView searchButton;
	private EditText searchEdit;

	// Paging state and adapter of one member list (one per charge type, plus the search results)
	class MemberListState {
		ClubMemberSelectAdapter adapter;
		/**
		 * The last page requested. loadMembers sets it to 0 on refresh and increments it before
		 * each next-page request.
		 */
		int page = 0;
		List<ClubMember> members = new ArrayList<ClubMember>();
		String keyword = "";

		private MemberListState() {
		}
	}

	/**
	 * Index 0 is the locally added 普通会员 entry, and the rest mirror detailResult.priceitems.
	 * returnChargeTypes removes index 0 again.
	 */
	private List<BallWillAddChargeTypeBean> chargeTypes = new ArrayList<BallWillAddChargeTypeBean>();
	private String clubId;
	BallWillDetailResult detailResult;
	/**
	 * Keyed by type name, so two types with the same name share one state. Entries are only added
	 * or replaced, never removed.
	 */
	private HashMap<String, BallWillMemberChargeActivity.MemberListState> statesByType = new HashMap<String, BallWillMemberChargeActivity.MemberListState>();
	BallWillMemberChargeActivity.MemberListState currentState;
	// Key of the list state that holds search results
	private String searchKey = "搜索结果";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ballwill_member_charge);
		// readIntent must fill chargeTypes and clubId, and bindViews must find the views, before
		// setupViews builds the buttons and sends the first request.
		readIntent();
		bindViews();
		setupViews();
	}

	private void readIntent() {
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			String charge = extra.getString("charge");
			detailResult = JSON.parseObject(charge, BallWillDetailResult.class);
			chargeTypes.add(new BallWillAddChargeTypeBean("普通会员", "999"));
			chargeTypes.addAll(detailResult.priceitems);
			clubId = detailResult.iclubid;
		}
	}

	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_ballwill_charge);
		typeGroup = (RadioGroup) findViewById(R.id.rg_charge_type_ballwill);
		cursor = (ImageView) findViewById(R.id.cursor);
		typeEdit = (EditText) findViewById(R.id.edt_type_charge_ballwill);
		moneyEdit = (EditText) findViewById(R.id.edt_money_charge_ballwill);
		chargeContent = (LinearLayout) findViewById(R.id.ll_charge_content_ballwill);
		listView = (PullToRefreshListView) findViewById(R.id.ptrlv_charge_ballwill);
		setTypeButton = (TextView) findViewById(R.id.tv_set_charge_type_ballwill);
		searchLayout = (RelativeLayout) findViewById(R.id.rl_search_charge_content);
		searchButton = (TextView) findViewById(R.id.tv_search_charge_content);
		searchEdit = (EditText) findViewById(R.id.edt_search_charge_content);
	}

	/**
	 * onActivityResult runs this again after chargeTypes is rebuilt. The listeners are set again
	 * and the list restarts on the first type.
	 */
	private void setupViews() {
		actionBar.setTitleName("成员列表");
		actionBar.setLeftButton(0,
				R.drawable.bg_status_left_goback,
				new ChargeActivityCloseListener(this));
		actionBar.setRightButton("编辑分组", 0,
				new ChargeDetailClickListener(this));
		// Both pull directions are enabled: pulling down reloads page 0 and pulling up requests the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		// Order matters here. buildTypeButtons creates child 0, initCursor makes it currentButton,
		// and its tag then selects the first state.
		buildTypeButtons();
		initCursor();
		currentState = statesByType.get(currentButton.getTag());
		listView.setAdapter(currentState.adapter);
		loadMembers(currentState, true);
		typeGroup.setOnCheckedChangeListener(this);
		setTypeButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);
		searchButton.setOnClickListener(this);
	}

	@SuppressLint("InlinedApi")
	private void buildTypeButtons() {
		ViewGroup.LayoutParams lps = typeGroup.getLayoutParams();
		// Each button is a fifth of the screen wide, and the division happens before the
		// multiplication. For example, screenWidth 1082 with 4 types gives 216 px buttons and an
		// 864 px group.
		lps.width = screenWidth / 5 * chargeTypes.size();
		typeGroup.setLayoutParams(lps);
		typeGroup.removeAllViews();
		for (int i = 0; i < chargeTypes.size(); i++) {
			RadioButton temp = new RadioButton(typeGroup.getContext());
			android.widget.RadioGroup.LayoutParams llp = new android.widget.RadioGroup.LayoutParams(
					screenWidth / 5, android.widget.RadioGroup.LayoutParams.WRAP_CONTENT);
			RadioButton radioButton = new RadioButton(typeGroup.getContext());
			radioButton.setPadding(5, 5, 5, 5);
			radioButton.setGravity(Gravity.CENTER);
			radioButton.setButtonDrawable(new ColorDrawable(
					Color.TRANSPARENT));
			radioButton.setBackgroundColor(Color.TRANSPARENT);
			radioButton.setTextColor(getResources().getColorStateList(
					R.color.radio_btn_color5));
			radioButton.setText(chargeTypes.get(i).getSclubpricename());
			radioButton.setSingleLine(true);
			radioButton.setTag(chargeTypes.get(i).getSclubpricename());
			typeGroup.addView(radioButton, llp);
			// Each type gets a fresh state at page 0 with an empty list. A name that is already
			// present has its old state replaced.
			MemberListState state = new MemberListState();
			state.adapter = new ClubMemberSelectAdapter(state.members, this);
			statesByType.put(chargeTypes.get(i).getSclubpricename(), state);
		}
		MemberListState state = new MemberListState();
		state.adapter = new ClubMemberSelectAdapter(state.members, this);
		statesByType.put(searchKey, state);
	}

	private void initCursor() {
		Matrix matrix = new Matrix();
		matrix.postTranslate(0, 0);
		cursor.setImageMatrix(matrix);
		Bitmap bitmap1 = BitmapUtils.createColorBitmap("#16AFF0", "001.png",
				screenWidth / 5, 6);
		cursor.setImageBitmap(bitmap1);
		currentButton = (RadioButton) typeGroup.getChildAt(0);
		new Handler().postDelayed(new RadioCheckRunnable(this), 300);
	}

	protected void animateCursor(int fromX, int toX) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
		animation.setDuration(300);
		// fillAfter keeps the cursor drawn at toX, because the animation moves only the drawing
		// and not the view. Both x values are measured from the view's own position.
		animation.setFillAfter(true);
		cursor.startAnimation(animation);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMembers(currentState, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMembers(currentState, false);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Read before currentButton is replaced, so the cursor slides from the old button's left
		// edge to the new one's.
		int fromX = currentButton.getLeft();
		currentButton = (RadioButton) group.findViewById(checkedId);
		String type = (String) currentButton.getTag();
		animateCursor(fromX, currentButton.getLeft());
		currentState = statesByType.get(currentButton.getTag());
		listView.setAdapter(currentState.adapter);
		// Only the first visit to a type fetches members. Later switches reuse its loaded members
		// and page.
		if (currentState.members.isEmpty()) {
			loadMembers(currentState, true);
		}
		// Other types show their name and price in the edit fields and hide search. The 普通会员 entry
		// shows the search bar instead.
		if (!"普通会员".equals(type)) {
			searchLayout.setVisibility(View.GONE);
			chargeContent.setVisibility(View.VISIBLE);
			for (BallWillAddChargeTypeBean bean : chargeTypes) {
				if (type.equals(bean.getSclubpricename())) {
					typeEdit.setText(type);
					moneyEdit.setText(bean.getMprice());
				}
			}
		} else {
			searchLayout.setVisibility(View.VISIBLE);
			chargeContent.setVisibility(View.GONE);
		}
		listView.onRefreshComplete();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the search box puts the checked type's state back on the list. The
		// search-results state keeps its members until the next search.
		if (s.length() == 0) {
			currentState = statesByType.get(currentButton.getTag());
			listView.setAdapter(currentState.adapter);
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search_charge_content:
			// An empty box only shows a toast. Otherwise the search state is cleared and reloaded
			// from page 0 with the typed keyword.
			if ("".equals(searchEdit.getText().toString())) {
				showToast("请输入搜索内容", Toast.LENGTH_SHORT);
			} else {
				currentState = statesByType.get(searchKey);
				listView.setAdapter(currentState.adapter);
				currentState.members.clear();
				currentState.page = 0;
				currentState.keyword = searchEdit.getText().toString();
				// The request still filters by the checked button's type. Search is visible only
				// for 普通会员, which is sent as none.
				loadMembers(currentState, true);
				listView.onRefreshComplete();
			}
			break;
		case R.id.tv_set_charge_type_ballwill:
			// A move needs at least one member selected in whichever list is shown, and that may
			// be the search results.
			if (currentState.adapter.getSelectedCount() == 0) {
				showToast("请选择需要移动的会员", Toast.LENGTH_SHORT);
			} else {
				chargeTypeDialog = new ChargeTypePopup2(this, chargeTypes);
				chargeTypeDialog.setConfirmListener(new ChargePriceClickListener(this));
				chargeTypeDialog.show();
			}
			break;
		default:
			break;
		}
	}

	ChargeTypePopup2 chargeTypeDialog;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's header row shifts positions by one
		currentState.adapter.toggleSelection(position - 1);
	}

	/**
	 * A refresh resets page to 0. Otherwise page is incremented before sending, so the first pull
	 * up after a refresh asks for page 1.
	 */
	void loadMembers(BallWillMemberChargeActivity.MemberListState state, boolean isRefresh) {
		MemberListResponseHandler handler = new MemberListResponseHandler(
				this, isRefresh, state);
		UserSession session = UserSession
				.getInstance(getApplicationContext());
		String uid = "";
		String token = "";
		if (session != null) {
			uid = session.getUserId();
			token = session.getTokenKey();
		}
		if (isRefresh) {
			state.page = 0;
		} else {
			state.page++;
		}
		// The type filter comes from currentButton, not from the state passed in, and 普通会员 is sent
		// as none.
		ApiRequests.clubMemberList(handler, uid, token, clubId,
				String.valueOf(state.page), "15", state.keyword,
				((String) currentButton.getTag()).equals("普通会员") ? "none"
						: (String) currentButton.getTag());
	}

	void removeChargeType(String type) {
		// Assigning the 普通会员 entry sends delete instead of its name. The selected members of
		// currentState go out with that type.
		if (type != null && "普通会员".equals(type)) {
			type = "delete";
		}
		ChargeSaveResponseHandler handler = new ChargeSaveResponseHandler(this);
		UserSession session = UserSession
				.getInstance(getApplicationContext());
		String uid = "";
		String token = "";
		if (session != null) {
			uid = session.getUserId();
			token = session.getTokenKey();
		}
		ApiRequests.clubMemberPrice(handler, uid, token, clubId,
				currentState.adapter.buildSelectedJson(type));
	}

	@Override
	public void onBackPressed() {
		// The result must be set before super.onBackPressed finishes the activity, or the caller
		// would not receive it.
		returnChargeTypes();
		super.onBackPressed();
	}

	protected void returnChargeTypes() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		detailResult.priceitems.clear();
		// Removes the 普通会员 entry from chargeTypes itself, so only the club's own types go back.
		// Afterwards chargeTypes no longer starts with that entry.
		chargeTypes.remove(0);
		detailResult.priceitems.addAll(chargeTypes);
		bundle.putString("chargetype", JSONObject.toJSONString(detailResult));
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles a 1020 reply whose chargeback extra holds the edited types as
		// BallWillDetailResult JSON.
		if (requestCode == 1020) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					Bundle extra = data.getExtras();
					if (extra != null) {
						BallWillDetailResult result = JSON
								.parseObject(extra.getString("chargeback"),
										BallWillDetailResult.class);
						// With an equal count, the first local type that has no returned item with
						// the same name and price triggers the rebuild. For example, a changed
						// price rebuilds but a pure reorder does not. A different count always
						// rebuilds.
						if (chargeTypes.size() - 1 == result.priceitems.size()) {
							for (int i = 1; i < chargeTypes.size(); i++) {
								boolean isChange = false;
								for (BallWillAddChargeTypeBean bean : result.priceitems) {
									if (!chargeTypes
											.get(i)
											.getSclubpricename()
											.equals(bean
													.getSclubpricename()) ||
										!chargeTypes.get(i).getMprice()
										.equals(bean.getMprice())){
										
									} else {
										isChange = true;
									}
								}
								if (!isChange) {
									chargeTypes.clear();
									chargeTypes.add(new BallWillAddChargeTypeBean("普通会员", "999"));
									chargeTypes.addAll(result.priceitems);
									detailResult.priceitems.clear();
									detailResult.priceitems
											.addAll(result.priceitems);
									// setupViews rebuilds the buttons and states and reloads the
									// first type's members.
									setupViews();
									break;
								}
							}
						} else {
							chargeTypes.clear();
							chargeTypes.add(new BallWillAddChargeTypeBean("普通会员", "999"));
							chargeTypes.addAll(result.priceitems);
							detailResult.priceitems.clear();
							detailResult.priceitems.addAll(result.priceitems);
							setupViews();
						}
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
