/*
 * Builds a full-screen popup where the user sets a count of men, a count of women and a yes/no
 * choice held in isLand, then posts them as an added sign-up for an event. The constructor
 * inflates the layout, wires the plus/minus buttons and the two radio buttons, and seeds one count
 * from the given sex. The caller shows it with show() and gives the confirm button its listener
 * through setOnSureClickListener. submitAddJoin reads both EditTexts and isLand, and a successful
 * reply sets three static flags on EventManagerActivity and dismisses the popup. The counts live
 * only as text in the two EditTexts, which every getter and the request parse.
 */
package com.valsavia.model.event.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.module.ballwill.mem.result.BallBalanceResult;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

public class EventAddBallwillMemberDialog implements OnClickListener {
	private PopupWindow pop;
	private TextView tvCancle, tvSure, tvName, tvAdjustName;
	private RoundedCornersImage imgHead;
	private EditText edtManNum, edtWomanNum;
	private ImageButton imgManMin, imgManAdd, imgWomanMin, imgWomanAdd;
	private RadioGroup radioGroup;
	private RadioButton rbNoLand, rbLand;
	private View lineView;
	/**
	 * Sent in the request as the string "0" or "1". It starts at "0" to match the no-land button,
	 * and the radio listeners switch it.
	 */
	private String isLand = "0";

	private Activity context;
	private String headUrl, name, sex;

	public EventAddBallwillMemberDialog(Activity context, String headUrl,
			String name, String sex) {
		this.context = context;
		this.headUrl = headUrl;
		this.name = name;
		this.sex = sex;
		// onCreate runs inside the constructor, so every view field is set before any public
		// method can be called.
		onCreate();
	}

	private void onCreate() {
		final View view = LayoutInflater.from(context).inflate(
				R.layout.layout_event_add_ballwill_member, null);
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Outside touches and a non-null background drawable let the popup close when the user
		// touches outside it. Being focusable lets the EditTexts receive the soft keyboard.
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);

		// The input method is marked as needed and the window resizes, so the keyboard does not
		// cover the count fields.
		pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		tvCancle = (TextView) view
				.findViewById(R.id.tv_cancle_charge_type_ballwill);
		tvSure = (TextView) view
				.findViewById(R.id.tv_sure_charge_type_ballwill);

		imgHead = (RoundedCornersImage) view.findViewById(R.id.headIcon);
		tvName = (TextView) view.findViewById(R.id.nameTextView);
		tvAdjustName = (TextView) view
				.findViewById(R.id.tv_adjust_name_person_linear);
		imgManMin = (ImageButton) view.findViewById(R.id.manBtn1);
		imgManAdd = (ImageButton) view.findViewById(R.id.manBtn2);
		edtManNum = (EditText) view.findViewById(R.id.edt_manNum);

		imgWomanMin = (ImageButton) view.findViewById(R.id.womanBtn1);
		imgWomanAdd = (ImageButton) view.findViewById(R.id.womanBtn2);
		edtWomanNum = (EditText) view.findViewById(R.id.edt_womanNum);

		radioGroup = (RadioGroup) view
				.findViewById(R.id.radiogroup_add_ballwill_member);
		rbNoLand = (RadioButton) view.findViewById(R.id.rb_no_land_add_event);
		rbLand = (RadioButton) view.findViewById(R.id.rb_land_add_event);

		lineView = view.findViewById(R.id.line_view_member);

		initEditTextListener();
		initAddQty();
		initRadioGroup();

		ImageManager.loadUrlPic(imgHead, headUrl);
		tvName.setText(name);

		// Seeds a count of 1 for the person shown in the header. "男" puts it in the man field, and
		// any other value, null included, puts it in the woman field.
		if ("男".equals(sex)) {
			edtManNum.setText("1");
		} else {
			edtWomanNum.setText("1");
		}

		// Only cancel is wired here. tvSure gets its listener from setOnSureClickListener, and
		// until that is called, confirm does nothing.
		tvCancle.setOnClickListener(this);
	}

	private void initEditTextListener() {
		// Each watcher moves the cursor to the end after every change, including the setText calls
		// from the plus/minus buttons, so further typing appends after the last digit. Empty text
		// is skipped.
		edtManNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					edtManNum.setSelection(s.length());
				}
			}
		});

		edtWomanNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					edtWomanNum.setSelection(s.length());
				}
			}
		});
	}

	private void initAddQty() {
		imgManMin.setOnClickListener(this);
		imgManAdd.setOnClickListener(this);
		imgWomanMin.setOnClickListener(this);
		imgWomanAdd.setOnClickListener(this);
	}

	private void initRadioGroup() {
		// The two buttons are kept exclusive by hand: checking one unchecks the other and sets
		// isLand to "0" or "1". Uncheck events are ignored, so isLand always reflects the last
		// button that was checked.
		rbNoLand.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					rbLand.setChecked(false);
					isLand = "0";
				}
			}
		});

		rbLand.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					rbNoLand.setChecked(false);
					isLand = "1";
				}
			}
		});
	}

	/**
	 * 显示
	 */
	public void show() {
		// A popup that is already showing is dismissed first and then shown again at the centre of
		// the activity's decor view, rather than being shown twice.
		if (pop.isShowing()) {
			pop.dismiss();
		}
		pop.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER,
				0, 0);
	}

	/**
	 * 消失
	 */
	public void disMiss() {
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

	/**
	 * 监听确定按钮
	 */
	public void setOnSureClickListener(View.OnClickListener listener) {
		tvSure.setOnClickListener(listener);
	}

	@Override
	public void onClick(View v) {
		// Minus parses the text, subtracts 1 and clamps at 0, so "3" becomes "2" and "0" stays
		// "0". Plus adds 1 with no upper bound. On empty text both minus and plus write "0"
		// instead of stepping.
		switch (v.getId()) {
		case R.id.manBtn1:
			// 男性-1
			String manNoMin = edtManNum.getText().toString();
			if (!"".equals(manNoMin)) {
				int manNoCache = Integer.parseInt(manNoMin);
				manNoCache--;
				if (manNoCache < 0) {
					manNoCache = 0;
				}
				edtManNum.setText(String.valueOf(manNoCache));
			} else {
				edtManNum.setText("0");
			}
			break;
		case R.id.manBtn2:
			// 男性+1
			String manNoAdd = edtManNum.getText().toString();
			if (!"".equals(manNoAdd)) {
				int manNoCache = Integer.parseInt(manNoAdd);
				manNoCache++;
				edtManNum.setText(String.valueOf(manNoCache));
			} else {
				edtManNum.setText("0");
			}
			break;
		case R.id.womanBtn1:
			// 女性-1
			String womanNoMin = edtWomanNum.getText().toString();
			if (!"".equals(womanNoMin)) {
				int womanNoCache = Integer.parseInt(womanNoMin);
				womanNoCache--;
				if (womanNoCache < 0) {
					womanNoCache = 0;
				}
				edtWomanNum.setText(String.valueOf(womanNoCache));
			} else {
				edtWomanNum.setText("0");
			}
			break;
		case R.id.womanBtn2:
			// 女性+1
			String womanNoAdd = edtWomanNum.getText().toString();
			if (!"".equals(womanNoAdd)) {
				int womanNoCache = Integer.parseInt(womanNoAdd);
				womanNoCache++;
				edtWomanNum.setText(String.valueOf(womanNoCache));
			} else {
				edtWomanNum.setText("0");
			}
			break;
		case R.id.tv_cancle_charge_type_ballwill:
			if (pop.isShowing()) {
				pop.dismiss();
			}
			break;
		}
	}

	/**
	 * 网络请求补报名
	 */
	public void submitAddJoin(String ieventsid, String icustomerid) {
		// Submission is refused when both counts are either empty or exactly "0". Only those two
		// literal texts count as zero here.
		if (("".equals(edtManNum.getText().toString()) || "0".equals(edtManNum
				.getText().toString()))
				&& ("".equals(edtWomanNum.getText().toString()) || "0"
						.equals(edtWomanNum.getText().toString()))) {
			Toast.makeText(context, "请添加人数", Toast.LENGTH_SHORT).show();
			return;
		}
		if ("-1".equals(isLand)) {
			Toast.makeText(context, "请选择报名类型", Toast.LENGTH_SHORT).show();
			return;
		}
		// Confirm stays disabled while the request runs. onFinish re-enables it after either
		// success or failure, so one tap sends one request.
		tvSure.setEnabled(false);
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);
				// Only a 200 status whose body passes CommonUtils.getResultVail is parsed;
				// otherwise nothing is shown. A null parse shows a network error. A null errinfo
				// shows successinfo and closes the popup. Any errinfo is shown as a toast and the
				// popup stays open.
				if (statusCode == 200) {
					if (CommonUtils.getResultVail(content)) {
						{
							BallBalanceResult result = JSON.parseObject(
									content, BallBalanceResult.class);
							if (result == null) {
								Toast.makeText(context, "网络异常",
										Toast.LENGTH_SHORT).show();
							} else {
								if (result.errinfo == null) {
									Toast.makeText(context,
											result.successinfo,
											Toast.LENGTH_SHORT).show();
									// These static flags on EventManagerActivity are how this
									// popup signals the change. Nothing is returned to the caller.
									EventManagerActivity.joinedChanged = true;
									EventManagerActivity.reloadNeeded = true;
									EventManagerActivity.refreshNeeded = true;
									disMiss();
								} else {
									Toast.makeText(context, result.errinfo,
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				}
			}

			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
				AppContext.showToast("检查网络连接~", Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				tvSure.setEnabled(true);
			}
		};
		// With no LocalUserInfo instance, the request still goes out, carrying an empty userId and
		// an empty tokenKey.
		LocalUserInfo info = LocalUserInfo
				.getInstance(context.getApplicationContext());
		String userId = "";
		String tokenKey = "";
		if (info != null) {
			userId = info.getUserId();
			tokenKey = info.getTokenKey();
		}
		// Both counts are sent as the raw EditText text and isLand as "0" or "1". The last four
		// arguments are null.
		HttpClient.clubincomeaddperson(listener, userId, tokenKey, ieventsid,
				icustomerid, edtManNum.getText().toString(), edtWomanNum
						.getText().toString(), isLand, null, null, null, null);
	}

	/**
	 * 隐藏头像
	 */
	public void setTitle() {
		// Only the avatar is hidden; the name text stays visible.
		imgHead.setVisibility(View.GONE);
	}

	/**
	 * 设置隐藏是否占地
	 */
	public void setRadioGroupGone() {
		// The divider line is hidden together with the radio group. isLand keeps its value and is
		// still sent by submitAddJoin.
		radioGroup.setVisibility(View.GONE);
		lineView.setVisibility(View.GONE);
	}

	/**
	 * 获取男的人数
	 */
	public int getManQty() {
		// Empty text reads as 0; any other text is parsed as an int.
		return "".equals(edtManNum.getText().toString()) ? 0 : Integer
				.parseInt(edtManNum.getText().toString());
	}

	/**
	 * 获取女的人数
	 */
	public int getWomanQty() {
		return "".equals(edtWomanNum.getText().toString()) ? 0 : Integer
				.parseInt(edtWomanNum.getText().toString());
	}

	/**
	 * 设置男的人数
	 */
	public void setManQty(int manQty) {
		// A negative value is written as "0", which keeps counts non-negative in the same way as
		// the minus buttons.
		if (manQty >= 0) {
			edtManNum.setText(String.valueOf(manQty));
		} else {
			edtManNum.setText("0");
		}
	}

	/**
	 * 设置女的人数
	 */
	public void setWomanQty(int womanQty) {
		if (womanQty >= 0) {
			edtWomanNum.setText(String.valueOf(womanQty));
		} else {
			edtWomanNum.setText("0");
		}
	}

	/**
	 * 设置调价名字
	 */
	public void setAdjustName(String name) {
		tvAdjustName.setText(name);
	}
}
