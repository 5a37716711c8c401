/*
 * A form for adding a person to an event by phone, QQ, card number, note, counts of men and women,
 * and a firm or tentative join type. Plus and minus buttons edit the two count fields, two radio
 * listeners keep joinType in step with the selected radio, and text watchers are attached to both
 * count fields. Submitting runs the checks in submitEvent; if they pass, it disables the submit
 * button and sends the form through ApiRequests.clubIncomeAddPerson. AddEventHandler enables the
 * button again when the request ends.
 */
package com.valsavia.model.event.addmember;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;

public class EventAddNewFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * QQ号码
	 */
	private EditText qqEdit;
	/**
	 * 电话号码
	 */
	private EditText telEdit;
	/**
	 * 球卡卡号
	 */
	private EditText cardEdit;
	/**
	 * 添加说明
	 */
	private EditText insertEdit;

	/**
	 * 男生等号码增减按钮
	 */
	private ImageButton manMinusButton;
	private ImageButton manPlusButton;
	/**
	 * The count field for men. It is read as text at submit time, so its value is sent exactly as
	 * typed.
	 */
	EditText manNumEdit;
	/**
	 * 女生等号码增减按钮
	 */
	private ImageButton womanMinusButton;
	private ImageButton womanPlusButton;
	EditText womanNumEdit;
	/**
	 * 提交按钮
	 */
	TextView submitButton;
	/**
	 * 报名类型代码
	 */
	String joinType = "0";
	/**
	 * 报名类型组
	 */
	private RadioGroup joinTypeGroup;
	/**
	 * 正式报名
	 */
	RadioButton justJoinRadio;
	/**
	 * 暂定报名
	 */
	RadioButton temporaryJoinRadio;

	/**
	 * Stores the event id under "ieventid", the key that the submit branch of onClick reads back.
	 */
	public static EventAddNewFragment newInstance(String eventId) {
		EventAddNewFragment fragment = new EventAddNewFragment();
		Bundle args = new Bundle();
		args.putString("ieventid", eventId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_event_add_new, container, false);

		// 初始化视图
		bindViews(v);
		// 绑定监听
		bindListeners();
		return v;
	}

	/**
	 * 初始化视图
	 */
	private void bindViews(View v) {
		qqEdit = (EditText) v.findViewById(R.id.edt_qq_event_add_new);
		telEdit = (EditText) v.findViewById(R.id.edt_tel_num_event_add_new);
		cardEdit = (EditText) v.findViewById(R.id.edt_ballwill_card_event_add_new);
		insertEdit = (EditText) v.findViewById(R.id.edt_insert_event_add_new);
		manMinusButton = (ImageButton) v.findViewById(R.id.manBtn1);
		manPlusButton = (ImageButton) v.findViewById(R.id.manBtn2);
		manNumEdit = (EditText) v.findViewById(R.id.edt_manNum);
		womanMinusButton = (ImageButton) v.findViewById(R.id.womanBtn1);
		womanPlusButton = (ImageButton) v.findViewById(R.id.womanBtn2);
		womanNumEdit = (EditText) v.findViewById(R.id.edt_womanNum);
		// 提交
		submitButton = (TextView) v.findViewById(R.id.tv_submit_add_new_event);
		// 报名类型
		joinTypeGroup = (RadioGroup) v.findViewById(R.id.radiogroup_add_ballwill_member);
		justJoinRadio = (RadioButton) v.findViewById(R.id.rb_just_join_event_add_new);
		temporaryJoinRadio = (RadioButton) v.findViewById(R.id.rb_temporary_join_event_add_new);

	}

	/**
	 * 绑定监听
	 */
	private void bindListeners() {
		manMinusButton.setOnClickListener(this);
		manPlusButton.setOnClickListener(this);
		womanMinusButton.setOnClickListener(this);
		womanPlusButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		bindCheckListeners();
		bindTextWatchers();
	}

	/**
	 * 绑定选中状态监听
	 */
	private void bindCheckListeners() {
		justJoinRadio.setOnCheckedChangeListener(new JustJoinCheckListener(this));
		temporaryJoinRadio.setOnCheckedChangeListener(new TemporaryJoinCheckListener(this));
	}

	/**
	 * 绑定文本变化监听
	 */
	private void bindTextWatchers() {
		// 男生等人数
		manNumEdit.addTextChangedListener(new ManCountWatcher(this));
		womanNumEdit.addTextChangedListener(new WomanCountWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.manBtn1: {
				// An empty field is first set to "0" rather than adjusted, so a press on an empty
				// field only fills in zero.
				if ("".equals(manNumEdit.getText().toString())) {
					manNumEdit.setText("0");
				} else {
					int result = Integer.parseInt(manNumEdit.getText().toString()) - 1;
					// Minus is clamped at zero: "0" minus one gives -1, which is reset to 0 and
					// written back as "0".
					if (result < 0) {
						result = 0;
					}
					manNumEdit.setText(String.valueOf(result));
				}
			}
			break;
			case R.id.manBtn2: {
				if ("".equals(manNumEdit.getText().toString())) {
					manNumEdit.setText("0");
				} else {
					// Plus has no upper bound; "4" becomes "5".
					int result = Integer.parseInt(manNumEdit.getText().toString()) + 1;
					manNumEdit.setText(String.valueOf(result));
				}
			}
			break;
			// The women's buttons follow the same rules as the men's above.
			case R.id.womanBtn1: {
				if ("".equals(womanNumEdit.getText().toString())) {
					womanNumEdit.setText("0");
				} else {
					int result = Integer.parseInt(womanNumEdit.getText().toString()) - 1;
					if (result < 0) {
						result = 0;
					}
					womanNumEdit.setText(String.valueOf(result));
				}
			}
			break;
			case R.id.womanBtn2: {
				if ("".equals(womanNumEdit.getText().toString())) {
					womanNumEdit.setText("0");
				} else {
					int result = Integer.parseInt(womanNumEdit.getText().toString()) + 1;
					womanNumEdit.setText(String.valueOf(result));
				}
			}
			break;
			case R.id.tv_submit_add_new_event:
				// The event id comes from the arguments set in newInstance; without them nothing
				// is sent.
				if (getArguments() != null) {
					// 校验参数 提交信息
					submitEvent(getArguments().getString("ieventid"));
				} else {
					Toast.makeText(getActivity(), "网络异常，暂时无法提交", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

	public void submitEvent(String eventId) {
		// 校验参数
		String tel = telEdit.getText().toString();
		// The checks run in order and stop at the first failure, each with its own toast: a phone
		// is present, the phone has at least 11 characters after trimming, at least one count is
		// nonzero, and a join type is chosen.
		if ("".equals(tel)) {
			Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
		} else {
			if (tel.trim().length() < 11) {
				Toast.makeText(getActivity(), "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
			} else {
				// Counts are compared as text, so only an empty field or exactly "0" counts as
				// zero. For example, men "" and women "0" is rejected, while men "2" and women ""
				// passes.
				if (("".equals(manNumEdit.getText().toString()) || "0".equals(manNumEdit.getText().toString()))
						&& ("".equals(womanNumEdit.getText().toString()) || "0"
								.equals(womanNumEdit.getText().toString()))) {
					Toast.makeText(getActivity(), "请添加人数", Toast.LENGTH_SHORT).show();
				} else {
					if ("-1".equals(joinType)) {
						Toast.makeText(getActivity(), "请选择报名类型", Toast.LENGTH_SHORT).show();
					} else {
						// 提交
						submitButton.setEnabled(false);
						// The button was just disabled to block repeat submits;
						// AddEventHandler.onFinish enables it again whether the request succeeds
						// or fails.
						AsyncHttpResponseHandler handler = new AddEventHandler(this);
						UserSession user = UserSession.getInstance(getActivity().getApplicationContext());
						String icustomerid = "";
						String keyString = "";
						// Without a session, empty strings are sent as the customer id and token.
						if (user != null) {
							icustomerid = user.getUserId();
							keyString = user.getTokenKey();
						}
						// The phone is sent as typed, untrimmed, even though its length was
						// checked after trimming.
						ApiRequests.clubIncomeAddPerson(handler, icustomerid, keyString, eventId, null,
								String.valueOf(manNumEdit.getText().toString()),
								String.valueOf(womanNumEdit.getText().toString()), joinType, tel,
								qqEdit.getText().toString(), cardEdit.getText().toString(), insertEdit.getText()
										.toString());
					}
				}
			}
		}
	}
}
