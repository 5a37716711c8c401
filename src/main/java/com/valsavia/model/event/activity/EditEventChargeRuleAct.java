/*
 * Edits an event's charge rule: the screen is filled from a CreateEventBean passed in the launch
 * intent, one of two checkboxes picks the charge type, and the entered fees go back in a result
 * bundle when the screen closes. fillFromIntent copies fees into six EditText fields, checks the
 * box mapped from the bean's fee type and inflates one extra price row per price item, keeping
 * those rows in priceEditFields. buildResultBundle reads back only the fields of the type held in
 * selectedTypeId. finishWithResult sets RESULT_OK and finishes only while inputValid is true, so
 * an empty extra price keeps the screen open.
 */
package com.valsavia.model.event.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.beans.CreateEventBean;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 活动管理-》添加收费类型
 */
public class EditEventChargeRuleAct extends BaseActivity {
	/**
	 * Charge-type checkboxes registered in bindViews; refreshCheckedState walks this list to
	 * uncheck every box but one.
	 */
	private List<CheckBox> chargeTypeBoxes = new ArrayList<CheckBox>();// 收费类型
	/**
	 * Price fields of the extra price rows, each tagged with its item name so buildResultBundle
	 * can rebuild the item.
	 */
	private List<EditText> priceEditFields = new ArrayList<EditText>();
	/**
	 * Maps fee type codes "0" and "1" to checkbox view ids; fillFromIntent folds "2" and null into
	 * "0" before the lookup.
	 */
	private static HashMap<String, Integer> chargeTypeIds = createChargeTypeIds(); // 收费类型和ID的映射
	/**
	 * Inverse of chargeTypeIds, used to turn selectedTypeId back into the fee type code sent in
	 * the result.
	 */
	private static HashMap<Integer, String> chargeTypeNames = createChargeTypeNames(); // ID和收费类型的映射
	private EditText cdrManFeeField; // 常打人头男
	private EditText cdrWomanFeeField;
	private EditText notCdrManFeeField; // 非常打人头
	private EditText notCdrWomanFeeField;
	private EditText aaManFeeField;
	private EditText aaWomanFeeField;
	private LinearLayout otherTypeLayout;
	/**
	 * Written by buildResultBundle and read by finishWithResult; false blocks closing.
	 */
	private boolean inputValid = true;
	private CustomActionBar actionBar;
	
	/**
	 * View id of the chosen type box, read through chargeTypeNames; an id not in that map gives a
	 * null type, and the bundle then carries only chargeType.
	 */
	int selectedTypeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_ballwill_rule_layout);
		// bindViews must run first, because setupActionBar and fillFromIntent both use the views
		// it assigns.
		this.bindViews();
		this.setupActionBar();
		this.fillFromIntent();
	}

	private void bindViews() {
		this.actionBar = (CustomActionBar) this.findViewById(R.id.topBar);
		this.aaManFeeField = (EditText) this
				.findViewById(R.id.aa_man_manager_edittext);
		this.aaWomanFeeField = (EditText) this
				.findViewById(R.id.aa_woman_manager_edittext);
		this.cdrManFeeField = (EditText) this.findViewById(R.id.cdr_man_editText);
		this.cdrWomanFeeField = (EditText) this
				.findViewById(R.id.cdr_woman_editText);
		this.notCdrManFeeField = (EditText) this
				.findViewById(R.id.not_cdr_man_editText);
		this.notCdrWomanFeeField = (EditText) this
				.findViewById(R.id.not_cdr_woman_editText);
		this.otherTypeLayout = (LinearLayout) this
				.findViewById(R.id.ll_other_type_create_event);
		
		CheckBox checkBox1 = (CheckBox) this.findViewById(R.id.aa_checkbox);
		this.chargeTypeBoxes.add(checkBox1);
		CheckBox checkBox2 = (CheckBox) this.findViewById(R.id.cdr_checkbox);
		// Only these two boxes are registered, matching the two entries in each id map.
		this.chargeTypeBoxes.add(checkBox2);
	}

	private void setupActionBar() {
		// 标题栏
		this.actionBar.setTitleName("收费类型");
		this.actionBar.setLeftButton(0,R.drawable.bg_status_left_goback,
				new ChargeRuleConfirmListener(this));
		// 右侧按钮
		this.actionBar.setRightButton("完成",0,
				new ChargeRuleRefreshListener(this));
		// 设置收费类型多选框的改变监听
		ChargeRuleCheckedListener checkListener = new ChargeRuleCheckedListener(this);
		// One listener instance serves every box.
		for (int i = 0; i < this.chargeTypeBoxes.size(); i++) {
			this.chargeTypeBoxes.get(i).setOnCheckedChangeListener(checkListener);
		}
	}

	/**
	 * 从收费页面intent中获取收费类型筛选条件传入，如果为空就为默认的常打
	 */
	private void fillFromIntent() {
		Bundle bundle = this.getIntent().getExtras(); // 获取bundle
		if (null != bundle) {
			
			CreateEventBean buBean = (CreateEventBean) bundle.getSerializable("CreateEventBean");
			
			// A null or empty fee is shown as "0".
			String cdrFeeMan = this.valueOrDefault(buBean.mfeeman, "0");
			String cdrFeeWoman = this.valueOrDefault(buBean.mfeewoman, "0");
			String notCdrFeeMan = this.valueOrDefault(buBean.mfeemant, "0");
			String notCdrFeeWoman = this.valueOrDefault(buBean.mfeewomant, "0");
			String aaFeeMan = this.valueOrDefault(buBean.mmanagefee, "0");
			String aaFeeWoman = this.valueOrDefault(buBean.mmanagefeew, "0");
			String me = buBean.mymembertype;
			String feeType = buBean.ifeetype;
			// Null and "2" both become "0", so either one checks the cdr box; for example ifeetype
			// "2" looks up R.id.cdr_checkbox.
			if (feeType == null) {
				feeType = "0";
			}
			if ("2".equals(feeType)) {
				feeType = "0";
			}
			int feeTypeId = chargeTypeIds.get(feeType);
			List<BallWillAddChargeTypeBean> otherTypeBeanList = buBean.priceitems;
			
			cdrManFeeField.setText(cdrFeeMan);
			cdrWomanFeeField.setText(cdrFeeWoman);
			notCdrManFeeField.setText(notCdrFeeMan);
			notCdrWomanFeeField.setText(notCdrFeeWoman);
			aaManFeeField.setText(aaFeeMan);
			aaWomanFeeField.setText(aaFeeWoman);
			if (feeTypeId > 0) {
				CheckBox checkBox = (CheckBox) findViewById(feeTypeId);
				checkBox.setChecked(true);
			}
			
			// Extra price rows are shown only for member type "会长", but addPriceItemViews still
			// adds them to the hidden layout for others, and buildResultBundle still reads them.
			if ("会长".equals(me)) {
				otherTypeLayout.setVisibility(View.VISIBLE);
			}
			
			if(otherTypeBeanList != null && !otherTypeBeanList.isEmpty()){
				addPriceItemViews(otherTypeBeanList);
			}
		}
	}
	
	
	private void addPriceItemViews(List<BallWillAddChargeTypeBean> otherTypeBeanList) {
		
		for (BallWillAddChargeTypeBean beanItem : otherTypeBeanList) {
			View otherItemLayout = LayoutInflater.from(this).inflate(
					R.layout.item_charge_event_create, null);

			TextView typeName = (TextView) otherItemLayout
					.findViewById(R.id.tv_type_name_event_create);
			EditText priceEdit = (EditText) otherItemLayout
					.findViewById(R.id.edt_type_price_event_create);
			// The item name kept as the tag becomes the name of the BallWillAddChargeTypeBean
			// built on close.
			priceEdit.setTag(beanItem.getSclubpricename());
			priceEditFields.add(priceEdit);
			typeName.setText(beanItem.getSclubpricename());
			priceEdit.setText(beanItem.getMprice());
			otherTypeLayout.addView(otherItemLayout);
		}
		
	}
	
	/**
	 * 记录收费类型和id的映射
	 */
	private static HashMap<String, Integer> createChargeTypeIds() {
		HashMap<String, Integer> ret = new HashMap<String, Integer>();
		
		ret.put("0", R.id.cdr_checkbox);
		ret.put("1", R.id.aa_checkbox);
		return ret;
	}

	/**
	 * 记录id和收费类型的映射
	 */
	private static HashMap<Integer, String> createChargeTypeNames() {
		HashMap<Integer, String> ret = new HashMap<Integer, String>();
		
		ret.put(R.id.cdr_checkbox, "0");
		ret.put(R.id.aa_checkbox, "1");
		return ret;
	}
	
	/**
	 * 窗口关闭，传递值
	 */
	protected Bundle buildResultBundle() {
		Bundle bundle = new Bundle();
		String typeName = chargeTypeNames.get(selectedTypeId);
		bundle.putString("chargeType",typeName );
		// Cdr type: all four cdr fields and the extra price items are returned.
		if ("0".equals(typeName)) {
			String feeMan = cdrManFeeField.getText().toString(); // 常打男
			String feeWoman = cdrWomanFeeField.getText().toString(); // 常打女
			String manfeetnt = notCdrManFeeField.getText().toString(); // 非常打男
			String manfeewomant = notCdrWomanFeeField.getText().toString(); // 非常打女
			// 非常打价格都未填写时沿用常打价格
			if ((!(manfeetnt.length() > 0) || manfeetnt.equals("0"))
					&& (!(manfeewomant.length() > 0) || manfeewomant.equals("0"))) {
				manfeewomant = feeWoman;
				manfeetnt = feeMan;
			}
			// 常打收费
			bundle.putString("mfeeman", feeMan);
			bundle.putString("mfeewoman", feeWoman);
			bundle.putString("mfeemant", manfeetnt);
			bundle.putString("mfeewomant", manfeewomant);
			
			// Sent even when empty, so the caller always gets a priceitems list for this type.
			List<BallWillAddChargeTypeBean> chargeItems = new ArrayList<BallWillAddChargeTypeBean>();
			
			if (!priceEditFields.isEmpty()) {
				boolean emptyFlag = false;
				// Stops at the first empty price, so items after it are not collected and
				// inputValid turns false; with no extra rows inputValid keeps its last value.
				for (EditText priceField : priceEditFields) {
					String payState = priceField.getText().toString();
					if ("".equals(payState)) {
						Toast.makeText(this, "收费价格不能为空", Toast.LENGTH_SHORT).show();
						emptyFlag = true;
						break;
					}
					String typeItem = (String) priceField.getTag();
					BallWillAddChargeTypeBean beanItem = new BallWillAddChargeTypeBean(typeItem, payState);
					chargeItems.add(beanItem);
				}
				
				if (emptyFlag) {
					inputValid = false;
				} else {
					inputValid = true;
				}
			}
			
			// A fresh bean carrying only priceitems; the fees travel as separate strings.
			CreateEventBean params = new CreateEventBean();
			params.priceitems = chargeItems;
			
			bundle.putSerializable("CreateEventBean", params);
		} else if ("1".equals(typeName)) {
			// The AA type has no required field, so it always passes.
			inputValid = true;
			bundle.putString("mmanagefee", aaManFeeField.getText().toString());
			bundle.putString("mmanagefeew", aaWomanFeeField.getText().toString());
		}
		return bundle;
	}

	/**
	 * 启用常打输入框
	 */
	protected void enableCdrFields() {
		cdrManFeeField.setEnabled(true);
		cdrWomanFeeField.setEnabled(true);
		notCdrManFeeField.setEnabled(true);
		notCdrWomanFeeField.setEnabled(true);
	}

	/**
	 * 启用AA制输入框
	 */
	protected void enableAaFields() {
		aaManFeeField.setEnabled(true);
		aaWomanFeeField.setEnabled(true);
	}

	/**
	 * n个中只能有一个选中：取消其他多选框并禁用其输入框
	 */
	void refreshCheckedState(int btnId) {
		for (int i = 0; i < this.chargeTypeBoxes.size(); i++) {
			int checkId = this.chargeTypeBoxes.get(i).getId();
			if (checkId != btnId) {
				this.chargeTypeBoxes.get(i).setChecked(false);
				this.disableOtherFields(this.chargeTypeBoxes.get(i).getId());
			}
		}
	}

	/**
	 * 禁用指定多选框对应的输入框
	 */
	private void disableOtherFields(int btnId) {
		switch (btnId) {
		case R.id.cdr_checkbox:
			this.disableCdrFields();
			break;
		case R.id.aa_checkbox:
			this.disableAaFields();
			break;
		default:
			break;
		}
	}

	/**
	 * 禁用常打、非常打输入框
	 */
	private void disableCdrFields() {
		cdrManFeeField.setEnabled(false);
		cdrWomanFeeField.setEnabled(false);
		notCdrManFeeField.setEnabled(false);
		notCdrWomanFeeField.setEnabled(false);
	}


	/**
	 * 禁用AA制输入框
	 */
	private void disableAaFields() {
		aaManFeeField.setEnabled(false);
		aaWomanFeeField.setEnabled(false);
	}

	@Override
	public void onBackPressed() {
			// Back goes through finishWithResult, so while a price is empty the back key leaves
			// the screen open.
			finishWithResult();
	}
	
	/**
	 * Returns defaultValue for null or "", else value unchanged.
	 */
	private String valueOrDefault(String value, String defaultValue) {
		if (value != null && !"".equals(value)) {
			return value;
		} else {
			return defaultValue;
		}
	}

	final void finishWithResult() {
		Bundle resultBundle = buildResultBundle();
		Intent intent = new Intent();
		intent.putExtras(resultBundle);
		// When false, the toast shown by buildResultBundle is the only feedback and no result is
		// set.
		if(inputValid){
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	

}
