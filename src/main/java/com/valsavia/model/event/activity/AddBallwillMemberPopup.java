/*
 * Builds a full-screen popup for adding people to an event. It has two counters, for men and
 * women, each with decrement and increment buttons and an editable field, plus two radio buttons
 * that set signType. The constructor inflates the layout, wires the listeners, then prefills one
 * counter with 1 based on the gender argument. Callers show it with show() and attach their own
 * confirm action through setSureClickListener. They may then call submitJoin, which checks the
 * counts and signType and sends the request whose reply AddBallwillMemberHandler handles. The
 * handler and the two radio listeners read and write the package-private fields.
 */
package com.valsavia.model.event.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

public class AddBallwillMemberPopup implements View.OnClickListener {
	Activity activity;
	private PopupWindow popupWindow;
	TextView sureView;
	private TextView cancelView;
	private RoundedCornersImage headImage;
	private TextView nameView;
	private TextView adjustNameView;
	private ImageButton manDecButton;
	private ImageButton manIncButton;
	EditText manCountEdit;
	private ImageButton womanDecButton;
	private ImageButton womanIncButton;
	EditText womanCountEdit;
	private RadioGroup joinTypeGroup;
	RadioButton landRadio;
	RadioButton noLandRadio;
	private View lineView;
	/**
	 * signType is sent to the server as the sign-up type; it starts at "0", and the radio
	 * listeners set "0" or "1". submitJoin blocks submission while it equals "-1".
	 */
	String signType = "0";
	
	private String headUrl;
	private String userName;
	private String gender;

	public AddBallwillMemberPopup(Activity activity, String headUrl, String userName, String gender) {
		this.activity = activity;
		this.headUrl = headUrl;
		this.userName = userName;
		this.gender = gender;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.layout_event_add_ballwill_member, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Making the popup focusable with INPUT_METHOD_NEEDED lets the count fields take keyboard
		// input, and ADJUST_RESIZE resizes the window when the keyboard opens.
		popupWindow.setFocusable(true);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		cancelView = (TextView) view.findViewById(R.id.tv_cancle_charge_type_ballwill);
		sureView = (TextView) view.findViewById(R.id.tv_sure_charge_type_ballwill);
		headImage = (RoundedCornersImage) view.findViewById(R.id.headIcon);
		nameView = (TextView) view.findViewById(R.id.nameTextView);
		adjustNameView = (TextView) view.findViewById(R.id.tv_adjust_name_person_linear);
		manDecButton = (ImageButton) view.findViewById(R.id.manBtn1);
		manIncButton = (ImageButton) view.findViewById(R.id.manBtn2);
		manCountEdit = (EditText) view.findViewById(R.id.edt_manNum);
		womanDecButton = (ImageButton) view.findViewById(R.id.womanBtn1);
		womanIncButton = (ImageButton) view.findViewById(R.id.womanBtn2);
		womanCountEdit = (EditText) view.findViewById(R.id.edt_womanNum);
		joinTypeGroup = (RadioGroup) view.findViewById(R.id.radiogroup_add_ballwill_member);
		noLandRadio = (RadioButton) view.findViewById(R.id.rb_no_land_add_event);
		landRadio = (RadioButton) view.findViewById(R.id.rb_land_add_event);
		lineView = view.findViewById(R.id.line_view_member);
		
		// The watchers are attached before the initial setText below, so they also see the
		// prefilled value.
		manCountEdit.addTextChangedListener(new ManCountWatcher(this));
		womanCountEdit.addTextChangedListener(new WomanCountWatcher(this));
		manDecButton.setOnClickListener(this);
		manIncButton.setOnClickListener(this);
		womanDecButton.setOnClickListener(this);
		womanIncButton.setOnClickListener(this);
		
		// Each radio listener unchecks the other button and sets signType, so checking either one
		// replaces the previous choice.
		noLandRadio.setOnCheckedChangeListener(new NoLandCheckListener(this));
		landRadio.setOnCheckedChangeListener(new LandCheckListener(this));
		
		ImageLoaderHelper.loadImage(headImage, headUrl);
		nameView.setText(userName);
		// Any gender other than this exact literal, including null, prefills the women's field
		// instead.
		if ("男".equals(gender)) {
			manCountEdit.setText("1");
		} else {
			womanCountEdit.setText("1");
		}
		
		cancelView.setOnClickListener(this);
	}
	
	/**
	 * If the popup is already showing, it is dismissed first, then centred over the activity's
	 * decor view.
	 */
	public void show() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER , 0, 0);
	}

	public void dismiss() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * This class never sets a listener on the confirm view; the caller decides what confirm does,
	 * for example calling submitJoin.
	 */
	public void setSureClickListener(View.OnClickListener listener) {
		sureView.setOnClickListener(listener);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.manBtn1:
			if (!"".equals(manCountEdit.getText().toString())) {
				int num = Integer.parseInt(manCountEdit.getText().toString());
				num--;
				if (num < 0)
					num = 0;
				manCountEdit.setText(num + "");
			} else {
				manCountEdit.setText("0");
			}
			break;
		// Increment from an empty field gives "1".
		case R.id.manBtn2:
			if (!"".equals(manCountEdit.getText().toString())) {
				int num = Integer.parseInt(manCountEdit.getText().toString());
				num++;
				manCountEdit.setText(num + "");
			} else {
				manCountEdit.setText("1");
			}
			break;
		case R.id.womanBtn1:
			if (!"".equals(womanCountEdit.getText().toString())) {
				int num = Integer.parseInt(womanCountEdit.getText().toString());
				num--;
				if (num < 0)
					num = 0;
				womanCountEdit.setText(num + "");
			} else {
				womanCountEdit.setText("0");
			}
			break;
		case R.id.womanBtn2:
			if (!"".equals(womanCountEdit.getText().toString())) {
				int num = Integer.parseInt(womanCountEdit.getText().toString());
				num++;
				womanCountEdit.setText(num + "");
			} else {
				womanCountEdit.setText("1");
			}
			break;
		// Cancel only dismisses; the entered counts stay in the fields for the next show().
		case R.id.tv_cancle_charge_type_ballwill:
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * At least one count must be non-empty and not "0". For example, men "" with women "0" gives a
	 * toast and no request, while men "0" with women "2" goes ahead. The count strings are sent as
	 * typed.
	 */
	public void submitJoin(String clubId, String eventId) {
		if (("".equals(manCountEdit.getText().toString()) || "0".equals(manCountEdit.getText().toString()))
				&& ("".equals(womanCountEdit.getText().toString()) || "0".equals(womanCountEdit.getText().toString()))) {
			Toast.makeText(activity, "请添加人数", Toast.LENGTH_SHORT).show();
		} else {
			if ("-1".equals(signType)) {
				Toast.makeText(activity, "请选择报名类型", Toast.LENGTH_SHORT).show();
			} else {
				// Disabling confirm before sending blocks a second submit until
				// AddBallwillMemberHandler.onFinish enables it again.
				sureView.setEnabled(false);
				AddBallwillMemberHandler handler = new AddBallwillMemberHandler(this);
				UserSession session = UserSession.getInstance(activity.getApplicationContext());
				// With no session, the user id and token are sent as empty strings.
				String userId = "";
				String tokenKey = "";
				if (session != null) {
					userId = session.getUserId();
					tokenKey = session.getTokenKey();
				}
				ApiRequests.clubIncomeAddPerson(handler, userId, tokenKey, clubId, eventId, manCountEdit.getText().toString(),
						womanCountEdit.getText().toString(), signType, null, null, null, null);
			}
		}
	}
	
	public void hideHeadImage() {
		headImage.setVisibility(View.GONE);
	}
	
	/**
	 * Hiding the options does not change signType; its current value is still sent by submitJoin.
	 */
	public void hideJoinOptions() {
		joinTypeGroup.setVisibility(View.GONE);
		lineView.setVisibility(View.GONE);
	}
	
	/**
	 * An empty field reads as 0; any other text is parsed as it stands.
	 */
	public int getManCount() {
		return "".equals(manCountEdit.getText().toString()) ? 0 :Integer.parseInt(manCountEdit.getText().toString());		
	}
	
	public int getWomanCount() {
		return "".equals(womanCountEdit.getText().toString()) ? 0 :Integer.parseInt(womanCountEdit.getText().toString());
	}
	
	/**
	 * A negative count is written as "0", for example -2 gives "0". Setting the text also fires
	 * the count watcher.
	 */
	public void setManCount(int num) {
		if (num >= 0) {
			manCountEdit.setText(String.valueOf(num));
		} else {
			manCountEdit.setText("0");
		}
	}
	
	public void setWomanCount(int num) {
		if (num >= 0) {
			womanCountEdit.setText(String.valueOf(num));
		} else {
			womanCountEdit.setText("0");
		}
	}
	
	public void setAdjustName(String name) {
		adjustNameView.setText(name);
	}

}
