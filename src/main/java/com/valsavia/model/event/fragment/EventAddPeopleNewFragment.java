/*
 * Collects the details of a person joining an event and posts them to the server: phone number,
 * card and QQ numbers, insert text, male and female head counts, and a join type. getInstance
 * stores the event id in the fragment arguments, and onClick reads it back when submit is pressed.
 * The minus and plus buttons edit the count fields, and the two radio buttons keep isLand in step.
 * A successful reply raises the static refresh flags on EventManagerActivity, so other screens can
 * reload members, charges and payments.
 */
package com.valsavia.model.event.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.event.activity.EventManagerActivity;
import com.valsavia.module.ballwill.mem.result.BallBalanceResult;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;

/**
 * 球会收入-进入参赛人员
 */

public class EventAddPeopleNewFragment extends Fragment implements View.OnClickListener{

	/**手机号码*/
	private EditText edtPhoneNum;
	/**球卡号码*/
	private EditText edtBallWillCard;
	/**Q号码*/
	private EditText edtQQ;
	/**赛事插入*/
	private EditText edtInsert;
	
	/**男性人数减少按钮*/
	private ImageButton imgManMin;
	/**男性人数*/
	private EditText edtManNum;
	/**男性人数增加按钮*/
	private ImageButton imgManAdd;
	
	/**女性人数减少按钮*/
	private ImageButton imgWomanMin;
	/**女性人数*/
	private EditText edtWomanNum;
	/**女性人数增加按钮*/
	private ImageButton imgWomanAdd;
	
	/**即时加入radiobutton*/
	private RadioButton rbNoLand;
	/**临时加入radiobutton*/
	private RadioButton rbLand;
	
	private RadioGroup radioGroup;
	
	/**
	 * Also serves as a lock against double submits: it is disabled while a request runs and
	 * enabled again in onFinish.
	 */
	private TextView tvSubmit;
	

	/**
	 * Join type sent to the server: "0" for the just-join button and "1" for the temporary button.
	 * It starts as "0", so a submit with neither button touched is sent as an immediate join.
	 */
	private String isLand = "0";
	
	/**
	 * Build the fragment through this method so "ieventid" is in the arguments; without it, submit
	 * only shows a network error toast.
	 */
	public static EventAddPeopleNewFragment getInstance(String ieventid){
		EventAddPeopleNewFragment addPeopleNewFragment = new EventAddPeopleNewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("ieventid", ieventid);
		addPeopleNewFragment.setArguments(bundle);
		
		return addPeopleNewFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views must be looked up before initUI attaches the listeners, because initUI uses
		// these fields.
		View view = inflater.inflate(R.layout.fragment_event_add_new, container,false);
		
		findViewByIds(view);
		
		initUI();
		
		return view;
	}
	
	private void findViewByIds(View view) {
		edtQQ = (EditText) view.findViewById(R.id.edt_qq_event_add_new);
		edtPhoneNum = (EditText) view.findViewById(R.id.edt_tel_num_event_add_new);
		edtBallWillCard = (EditText) view.findViewById(R.id.edt_ballwill_card_event_add_new);
		edtInsert = (EditText) view.findViewById(R.id.edt_insert_event_add_new);
		
		imgManMin = (ImageButton) view.findViewById(R.id.manBtn1);
		imgManAdd = (ImageButton) view.findViewById(R.id.manBtn2);
		edtManNum = (EditText) view.findViewById(R.id.edt_manNum);
		imgWomanMin = (ImageButton) view.findViewById(R.id.womanBtn1);
		imgWomanAdd = (ImageButton) view.findViewById(R.id.womanBtn2);
		edtWomanNum = (EditText) view.findViewById(R.id.edt_womanNum);
		
		tvSubmit = (TextView) view.findViewById(R.id.tv_submit_add_new_event);
		
		radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup_add_ballwill_member);
		rbNoLand = (RadioButton) view.findViewById(R.id.rb_just_join_event_add_new);
		rbLand = (RadioButton) view.findViewById(R.id.rb_temporary_join_event_add_new);
	}
	
	private void initUI() {
		imgManMin.setOnClickListener(this);
		imgManAdd.setOnClickListener(this);
		
		imgWomanMin.setOnClickListener(this);
		imgWomanAdd.setOnClickListener(this);
		
		tvSubmit.setOnClickListener(this);
		
		initRadioGroup();
		initEditText();
	}

	
	private void initRadioGroup() {
		// The two buttons are kept exclusive by hand: checking one unchecks the other, and only a
		// checked event changes isLand, so the uncheck it causes does not overwrite the value.
		rbNoLand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					rbLand.setChecked(false);
					isLand = "0";//即时出席
				}
			}
		});
		
		rbLand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					rbNoLand.setChecked(false);
					isLand = "1";//临时出席
				}
			}
		});
	}
	
	private void initEditText() {
		
		// Moves the cursor to the end after every change, including the setText calls from the
		// stepper buttons, so typing continues after the last digit.
		edtManNum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
					edtManNum.setSelection(s.length());
				}
			}
		});
		
		
		edtWomanNum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
					edtWomanNum.setSelection(s.length());
				}
			}
		});
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Minus stepper: empty text becomes "0" instead of being decremented, and the value never
		// goes below zero. For example "2" becomes "1", and "0" goes to -1, is clamped, and stays
		// "0".
		case R.id.manBtn1:
			if("".equals(edtManNum.getText().toString())){
				edtManNum.setText("0");
			}else{
				int manNoCache = Integer.parseInt(edtManNum.getText().toString());
				manNoCache--;
				if(manNoCache<0){
					manNoCache = 0;
				}
				edtManNum.setText(String.valueOf(manNoCache));
			}
			break;
		// Plus stepper: empty text becomes "0" first, so it takes two taps to reach "1".
		case R.id.manBtn2:
			if("".equals(edtManNum.getText().toString())){
				edtManNum.setText("0");
			}else{
				int manNoCache = Integer.parseInt(edtManNum.getText().toString());
				manNoCache++;
				edtManNum.setText(String.valueOf(manNoCache));
			}
			break;
			
		case R.id.womanBtn1:
			if("".equals(edtWomanNum.getText().toString())){
				edtWomanNum.setText("0");
			}else{
				int womanCache = Integer.parseInt(edtWomanNum.getText().toString());
				womanCache--;
				if(womanCache<0){
					womanCache = 0;
				}
				edtWomanNum.setText(String.valueOf(womanCache));
			}
			break;
		case R.id.womanBtn2:
			if("".equals(edtWomanNum.getText().toString())){
				edtWomanNum.setText("0");
			}else{
				int womanCache = Integer.parseInt(edtWomanNum.getText().toString());
				womanCache++;
				edtWomanNum.setText(String.valueOf(womanCache));
			}
			break;
		case R.id.tv_submit_add_new_event:
			// The event id comes only from the arguments set in getInstance.
			if(getArguments() != null){
				String ieventid = getArguments().getString("ieventid");
				submitAddJoin(ieventid);
			}else{
				Toast.makeText(getActivity(), "网络异常，暂时无法提交", Toast.LENGTH_SHORT).show();
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Checks run in this order and stop at the first failure, with one toast each: phone empty,
	 * trimmed phone shorter than 11 characters, both counts empty or "0", then join type. The
	 * request is sent only when every check passes.
	 */
	public void submitAddJoin(String ieventsid){
		String phoneNo = edtPhoneNum.getText().toString();
		if("".equals(phoneNo)){
			Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
		}else if(phoneNo.trim().length()<11){
			Toast.makeText(getActivity(), "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
		}else if(("".equals(edtManNum.getText().toString())||"0".equals(edtManNum.getText().toString()))&&("".equals(edtWomanNum.getText().toString())||"0".equals(edtWomanNum.getText().toString()))){
			Toast.makeText(getActivity(), "请添加人数", Toast.LENGTH_SHORT).show();
		}else if("-1".equals(isLand)){
			Toast.makeText(getActivity(), "请选择报名类型", Toast.LENGTH_SHORT).show();
		}else{
			// Disabled before the request is built so a second tap cannot send the same entry
			// twice.
			tvSubmit.setEnabled(false);
			
			AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
				}
				
				@Deprecated
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					Log.i("请求主页面数据", "结果-------" + content);
					
					// The body is parsed only when the status is 200 and CommonUtils.getResultVail
					// accepts the content; any other reply gets no toast.
					if(statusCode == 200 && CommonUtils.getResultVail(content)){
						BallBalanceResult mBallBalanceResult = JSON.parseObject(content, BallBalanceResult.class);
						if(mBallBalanceResult == null){ // 返回异常
							Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
						}else{
							// A null errinfo is treated as success: the server's successinfo is
							// shown and the three refresh flags are raised. Otherwise errinfo is
							// shown and no flag changes.
							if(mBallBalanceResult.errinfo == null){
								Toast.makeText(getActivity(), mBallBalanceResult.successinfo, Toast.LENGTH_SHORT).show();
								EventManagerActivity.needMemberRefresh = true;
								EventManagerActivity.needChargeRefresh = true;
								EventManagerActivity.needPayRefresh = true;
								
							}else{
								Toast.makeText(getActivity(), mBallBalanceResult.errinfo, Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
				
				@Deprecated
				@Override
				public void onFailure(int statusCode, Throwable error, String content) {
					super.onFailure(statusCode, error, content);
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					// Runs after both success and failure, so the submit button always comes back.
					tvSubmit.setEnabled(true);
				}
			};
			
		    LocalUserInfo mLocalUserInfo = LocalUserInfo.getInstance(getActivity().getApplicationContext());
		    // If LocalUserInfo returns null, the request still goes out with an empty user id and
		    // token key.
		    String userId = "";
		    String tokenKey = "";
			if(mLocalUserInfo != null){
			     userId = mLocalUserInfo.getUserId();
			     tokenKey = mLocalUserInfo.getTokenKey();
			}
			// Count fields are sent as typed, so an empty field is sent as an empty string and not
			// as "0".
			HttpClient.clubincomeaddperson(responseHandler,userId, tokenKey, ieventsid, null, String.valueOf(edtManNum.getText().toString()), String.valueOf(edtWomanNum.getText().toString()), isLand, phoneNo, edtQQ.getText().toString(), edtBallWillCard.getText().toString(), edtInsert.getText().toString());
		}
	}
	
	
}
