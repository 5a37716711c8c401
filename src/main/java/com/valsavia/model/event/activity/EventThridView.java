/*
 * Inflates the third step of the event form, fills it from the hosting activity's detailResult and
 * createEventBean, and writes the user's choices back into createEventBean when save or publish is
 * tapped. The constructor runs the steps in a fixed order: look up views (which also attaches the
 * star checkbox listeners), attach listeners, then fill data. Because listeners are attached
 * before fillData, its programmatic checks fire them and set the initial visibility of the grade
 * panel and the leave-hours row. Save and publish both copy the form into the bean before calling
 * submitEventInfoToServer with "0" or "1".
 */
package com.valsavia.model.event.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenbetec.widget.IntergerWheelWidow;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.www.R;
import com.valsavia.www.server.util.FastDoubleClick;

import java.util.ArrayList;
import java.util.List;

public class EventThridView {

	private CreateEventAct activity;
	private ViewGroup viewparent;
	private RadioButton allowLevelRadioBtn;
	private RadioButton noAllowRadioBtn;
	private RadioGroup gradeRadioGroup;
	private RadioButton noneGradeRadioButton;
	private RadioButton haveGradeRadioButton;
	private RadioGroup levelRadioGroup;
	private TextView levelValiHourTextView;
	private LinearLayout aaChargeLinearLayout;
	private LinearLayout cdrChargeLinearLayout;
	private LinearLayout vipChargeLinearLayout;
	private LinearLayout charge_linear;
	private EditText personNumEditText;
	private RadioGroup visableRadioGroup;
	private RadioButton allVisableRadioBtn;
	private RadioButton onlyMemVisableRadioBtn;
	private EditText eventRemarkEditText;
	private View gradeSelectView;
	private EditText ballTypeNameEditText;
	
	private LinearLayout eventLinearLayout;
	private TextView nameEventEndTextView;
	
	private RadioGroup allowYueUnenableRadioGroup;
	private RadioButton allowYueUnenableRadioBtn;
	private RadioButton notAllowYueUnenableRadioBtn;
	private RadioGroup orgerFreeRadioGroup;
	private RadioButton orgerFreeRadioBtn;
	private RadioButton orgerNotFreeRadioBtn;
	
	private String type = "Once";
	
	private View contentView;
	
	private Button saveBtn;
	private Button publishBtn;
	
	public EventThridView(CreateEventAct act,ViewGroup parent){
		activity = act;
		viewparent = parent;
		onCreate();
	}
	
	private void onCreate() {
		// Inflated with a null parent, so the host must obtain it through getContentView and add
		// it itself.
		contentView = LayoutInflater.from(activity).inflate(R.layout.create_event_trith_step_layout, null);
		// Must run first: setListeners and fillData dereference every field assigned here,
		// including levelVailLinear and the three checkbox lists.
		findVieByIds();
		setListeners();
		fillData();
	}
	
	private void fillData(){
		EventDetailResult mDetailData = activity.detailResult;
		// The literal "不允许请假" selects the no-leave option. Otherwise the hours come from the
		// number before "小", e.g. "12小时" gives "12". "活动开始前请假有效" and null show "0".
		if (mDetailData.iqjtqhours!=null&&mDetailData.iqjtqhours.equals("不允许请假")) {
			levelRadioGroup.check(R.id.no_allow_radioBtn);
		}else{
			String value = "0";
			if (mDetailData.iqjtqhours!=null && !mDetailData.iqjtqhours.equals("活动开始前请假有效")) {
				int mIndex = mDetailData.iqjtqhours.indexOf("小");
				value = mIndex > 0 ? mDetailData.iqjtqhours.substring(0, mIndex) : "0";
			}
			levelValiHourTextView.setText(value);
			levelRadioGroup.check(R.id.allow_radioBtn);
		}
		
		// Null, empty or "0" selects members-only, which getVisableValue writes back as "0", so an
		// unchanged form saves the same value.
		boolean isVisableFlag = mDetailData.allownonmemberjoin==null||mDetailData.allownonmemberjoin.equals("")||mDetailData.allownonmemberjoin.equals("0")?true:false;
		visableRadioGroup.check(isVisableFlag?R.id.only_mem_visable_radbtn:R.id.all_visable_radbtn);
		
		// Null, empty and "1" all select the allow option, and getCanYueUnenableJoin writes "1"
		// for it, so a missing value is saved as "1".
		boolean isYueUnenbale = mDetailData.ballownobaljoin==null||mDetailData.ballownobaljoin.equals("")||mDetailData.ballownobaljoin.equals("1")?true:false;
		allowYueUnenableRadioGroup.check(isYueUnenbale?R.id.allow_yue_unenable_radbtn:R.id.not_allow_yue_unenable_radbtn);
		
		// Same rule as above: null, empty or "1" selects the free option, and getOrgerFree saves
		// it as "1".
		boolean isOrgerFree = mDetailData.borgnonfee==null||mDetailData.borgnonfee.equals("")||mDetailData.borgnonfee.equals("1")?true:false;
		orgerFreeRadioGroup.check(isOrgerFree?R.id.orger_free_radbtn:R.id.orger_not_free_radbtn);
		
		// Both "C0B0A0" and "C0B0A1" mean no grade; getLowLevel never saves "C0B0A0", because it
		// turns that into "C0B0A1".
		if (mDetailData.slevel == null || mDetailData.slevel.equals("C0B0A0")||mDetailData.slevel.equals("C0B0A1")){
			noneGradeRadioButton.setChecked(true);
		}else{
			haveGradeRadioButton.setChecked(true);
			setLowelLevelData(mDetailData.slevel);
		}
		
		// For the one-off type, the cutoff shown is the string getHOffset returns for the event
		// date joined by a space to stimeto and for lastjointime; other types show ilastjoinhours
		// as stored.
		if (activity.getCurEventType() == "Once") {
			nameEventEndTextView.setText(mDetailData.lastjointime == null ? "0" : CommonUtils.getHOffset((mDetailData.deventsdate+" "+mDetailData.stimeto), mDetailData.lastjointime));
		}else{
			nameEventEndTextView.setText(mDetailData.ilastjoinhours == null ? "0" : mDetailData.ilastjoinhours);
		}
		
		personNumEditText.setText(mDetailData.imaxpersonqty == null ? "" : mDetailData.imaxpersonqty);
		eventRemarkEditText.setText(mDetailData.sremark == null ? "" : mDetailData.sremark);
		ballTypeNameEditText.setText(mDetailData.suseball == null ? "" : mDetailData.suseball);
		
		// Passes the bean's fee type, so the fee panel matches what was loaded or last edited.
		setFeeType(activity.createEventBean.ifeetype);
	}
	
	/**
	 * Reads the digits at positions 1, 3 and 5 as star counts for the C, B and A rows. Example:
	 * "C3B2A1" checks cList[2], bList[1] and aList[0], and each check's listener then checks the
	 * lower boxes in its row. A digit of 0 gives -1 and checks nothing. The string needs at least
	 * six characters, those positions must be digits, and each digit must be 0 to 5 because each
	 * list holds five boxes.
	 */
	private void setLowelLevelData(String slevel){
		char[] value = slevel.toCharArray();
		int indexCb = Integer.parseInt(value[1]+"") - 1;
		if (indexCb>=0) {
			cList.get(indexCb).setChecked(true);
		}
		
		int indexBb = Integer.parseInt(value[3]+"") - 1;
		if (indexBb>=0) {
			bList.get(indexBb).setChecked(true);
		}
		
		
		int indexAb = Integer.parseInt(value[5]+"") - 1;
		if (indexAb>=0) {
			aList.get(indexAb).setChecked(true);
		}
	}
	
	/**
	 * One listener serves several groups, so the ID tests below decide what to do. The newly
	 * checked button grows from 1.0 to 1.05 and the other shrinks back to 1.0 over 500 ms.
	 * setFillAfter keeps the final scale, so the chosen button stays enlarged.
	 */
	public void setRadioGroupListener(RadioGroup group, final RadioButton radioBtn1, final RadioButton radioBtn2){
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton checkedRadioBtn = (RadioButton)group.findViewById(checkedId);
				if (checkedId == radioBtn1.getId()) {
					AnimationSet set1 = new AnimationSet(true);
			        ScaleAnimation tempScale = new ScaleAnimation(1.05f, 1.0f, 1.05f, 1.0f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
			        tempScale.setDuration(500);
			        set1.addAnimation(tempScale);
			        set1.setFillAfter(true);
			        radioBtn2.startAnimation(set1);
			        
			        
			        AnimationSet set = new AnimationSet(true);
			        ScaleAnimation tempScale2 = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
			        tempScale2.setDuration(500);
			        set.addAnimation(tempScale2);
			        set.setFillAfter(true);
			        radioBtn1.startAnimation(set);
				}else if(checkedId == radioBtn2.getId()){
					 AnimationSet set1 = new AnimationSet(true);
					 ScaleAnimation tempScale = new ScaleAnimation(1.05f, 1.0f, 1.05f, 1.0f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
					 tempScale.setDuration(500);
					 set1.addAnimation(tempScale);
					 set1.setFillAfter(true);
					 radioBtn1.startAnimation(set1);
					 
					 
					 AnimationSet set = new AnimationSet(true);
					 ScaleAnimation tempScale2 = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
					 tempScale2.setDuration(500);
					 set.addAnimation(tempScale2);
					 set.setFillAfter(true);
					 radioBtn2.startAnimation(set);
				}
				
				// These branches apply only to the grade group (show or hide the parent of the
				// grade selector) and the leave group (show or hide the hours row). A check in the
				// visibility group matches neither and only animates.
				if (checkedId == haveGradeRadioButton.getId()) {
					((View)gradeSelectView.getParent()).setVisibility(View.VISIBLE);
				}else if(checkedId == noneGradeRadioButton.getId()){
					((View)gradeSelectView.getParent()).setVisibility(View.GONE);
				}else if (checkedId == R.id.no_allow_radioBtn) {
					levelVailLinear.setVisibility(View.GONE);
				}else if (checkedId == R.id.allow_radioBtn) {
					levelVailLinear.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	private void setListeners(){
		setRadioGroupListener(levelRadioGroup,allowLevelRadioBtn,noAllowRadioBtn);
		setRadioGroupListener(gradeRadioGroup,noneGradeRadioButton,haveGradeRadioButton);
		setRadioGroupListener(visableRadioGroup,allVisableRadioBtn,onlyMemVisableRadioBtn);
		// Opens a wheel picker anchored to the hours text. The picked number is written back only
		// when the popup is dismissed, and saveEventData later reads it from this text.
		levelValiHourTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final IntergerWheelWidow window = new IntergerWheelWidow(activity,levelValiHourTextView);
				window.show(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						levelValiHourTextView.setText(window.getSelValue()+"");
					}
				});
			}
		});
		
		nameEventEndTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final IntergerWheelWidow window = new IntergerWheelWidow(activity,nameEventEndTextView);
				window.show(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						nameEventEndTextView.setText(window.getSelValue()+"");
					}
				});
			}
		});
		// Sets panel visibility and fee texts now. fillData runs setFeeType afterwards, which
		// repeats this when the fee type is non-null.
		setPayTypeViewState();
		
		//保存
		saveBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A repeated tap on the same button within the guard's window is dropped, so one
				// tap yields one submission.
				if (FastDoubleClick.isFastDClick(view.getId())) {
					return;
				}
				// The bean must be refreshed before the submit call, or the server would receive
				// the values loaded at startup.
				saveEventData();
				activity.submitEventInfoToServer("0");
			}
		});
		
		//发布
		publishBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FastDoubleClick.isFastDClick(v.getId())) {
					return;
				}
				saveEventData();
				activity.submitEventInfoToServer("1");
			}
		});
	}
	
	/**
	 * Fee type "0" shows only the cdr panel, "1" only the aa panel and "2" only the vip panel. Any
	 * other value leaves visibility as it was. Requires ifeetype to be non-null.
	 */
	private void setPayTypeViewState(){
		if (activity.createEventBean.ifeetype.equals("0")) {
			aaChargeLinearLayout.setVisibility(View.GONE);
			vipChargeLinearLayout.setVisibility(View.GONE);
			cdrChargeLinearLayout.setVisibility(View.VISIBLE);
		}else if (activity.createEventBean.ifeetype.equals("1")) {
			aaChargeLinearLayout.setVisibility(View.VISIBLE);
			vipChargeLinearLayout.setVisibility(View.GONE);
			cdrChargeLinearLayout.setVisibility(View.GONE);
		}else if (activity.createEventBean.ifeetype.equals("2")) {
			aaChargeLinearLayout.setVisibility(View.GONE);
			vipChargeLinearLayout.setVisibility(View.VISIBLE);
			cdrChargeLinearLayout.setVisibility(View.GONE);
		}
		if (activity.createEventBean.ifeetype.equals("0")) {
			TextView manFeeTextView = (TextView)cdrChargeLinearLayout.findViewById(R.id.cdr_man_textview);
			manFeeTextView.setText(activity.createEventBean.mfeeman);
			TextView womanFeeTextView = (TextView)cdrChargeLinearLayout.findViewById(R.id.cdr_woman_textview);
			womanFeeTextView.setText(activity.createEventBean.mfeewoman);
			
			TextView notManFeeTextView = (TextView)cdrChargeLinearLayout.findViewById(R.id.not_cdr_man_textview);
			notManFeeTextView.setText(activity.createEventBean.mfeemant);
			TextView notWomanFeeTextView = (TextView)cdrChargeLinearLayout.findViewById(R.id.not_cdr_woman_textview);
			notWomanFeeTextView.setText(activity.createEventBean.mfeewomant);
		}else if (activity.createEventBean.ifeetype.equals("1")) {
			TextView manFeeTextView = (TextView)aaChargeLinearLayout.findViewById(R.id.aa_man_fee_value_textview);
			manFeeTextView.setText(activity.createEventBean.mmanagefee);
			TextView womanFeeTextView = (TextView)aaChargeLinearLayout.findViewById(R.id.aa_woman_fee_value_textview);
			womanFeeTextView.setText(activity.createEventBean.mmanagefeew);
		}
		
		// The fee panels open the charge-rule editor only while nobody has joined (count null,
		// empty or "0"). Otherwise no listener is attached and the fee stays read-only on this
		// screen.
		if (activity.detailResult.ijoinpersonqty == null || activity.detailResult.ijoinpersonqty.equals("") || activity.detailResult.ijoinpersonqty.equals("0")) {
			View.OnClickListener clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (FastDoubleClick.isFastDClick(v.getId())) {
						return;
					}
					Bundle b = new Bundle();
					// The bean travels in the Bundle under the key "CreateEventBean" to the
					// charge-rule screen, which is started for a result.
					b.putSerializable("CreateEventBean", activity.createEventBean);
					ActivitySwitcher.goEditEventChargeRuleActForResult(activity, b);
				}
			};
			aaChargeLinearLayout.setOnClickListener(clickListener);
			vipChargeLinearLayout.setOnClickListener(clickListener);
			cdrChargeLinearLayout.setOnClickListener(clickListener);
		}
	}
	
	private void findVieByIds(){
		levelRadioGroup = (RadioGroup)contentView.findViewById(R.id.level_radiogroup);
		allowLevelRadioBtn = (RadioButton)contentView.findViewById(R.id.allow_radioBtn);
		noAllowRadioBtn = (RadioButton)contentView.findViewById(R.id.no_allow_radioBtn);
		levelValiHourTextView = (TextView)contentView.findViewById(R.id.level_vali_hour_textview);
		nameEventEndTextView = (TextView)contentView.findViewById(R.id.namedEventEndTextView);
		
		aaChargeLinearLayout = (LinearLayout)contentView.findViewById(R.id.aa_charge_linear);
		cdrChargeLinearLayout = (LinearLayout)contentView.findViewById(R.id.cdr_charge_linear);
		vipChargeLinearLayout = (LinearLayout)contentView.findViewById(R.id.vip_charge_linear);
		personNumEditText = (EditText)contentView.findViewById(R.id.person_num_edit_text);
		visableRadioGroup = (RadioGroup)contentView.findViewById(R.id.visable_RadioGroup);
		allVisableRadioBtn = (RadioButton)contentView.findViewById(R.id.all_visable_radbtn);
		onlyMemVisableRadioBtn = (RadioButton)contentView.findViewById(R.id.only_mem_visable_radbtn);
		eventRemarkEditText = (EditText)contentView.findViewById(R.id.remark_edit_text);
		gradeRadioGroup = (RadioGroup)contentView.findViewById(R.id.grade_radioGroup);
		noneGradeRadioButton = (RadioButton)contentView.findViewById(R.id.none_grade_radbtn);
		haveGradeRadioButton = (RadioButton)contentView.findViewById(R.id.have_grade_radbtn);
		gradeSelectView = contentView.findViewById(R.id.grade_select_layout);
		ballTypeNameEditText = (EditText)contentView.findViewById(R.id.event_ball_name_edit_text);
		
		allowYueUnenableRadioGroup = (RadioGroup)contentView.findViewById(R.id.yue_unenable_RadioGroup);
		orgerFreeRadioGroup = (RadioGroup)contentView.findViewById(R.id.orger_free_RadioGroup);
		
		saveBtn = (Button)contentView.findViewById(R.id.save_btn);
		publishBtn = (Button)contentView.findViewById(R.id.publishBtn);
		
		// A non-empty imodifyclubeventsid marks an edit of an existing event. The save button is
		// hidden, so the only action left is submitting with "1".
		if (activity.createEventBean.imodifyclubeventsid != null && activity.createEventBean.imodifyclubeventsid.length() > 0) {
			publishBtn.setText("发布");
			saveBtn.setVisibility(View.GONE);
		}
		
		
		// findList also attaches the cascade listeners, so the lists are populated and listening
		// before fillData's setLowelLevelData checks boxes.
		findList(gradeSelectView, aList, "a");
		findList(gradeSelectView, bList, "b");
		findList(gradeSelectView, cList, "c");
		
		// Assigned here, before setListeners runs, because the radio listener toggles it as soon
		// as fillData checks the leave group.
		levelVailLinear = (LinearLayout)contentView.findViewById(R.id.level_vali_linear);
	}
	
	private LinearLayout levelVailLinear; 
	private List<View> starViewList = new ArrayList<View>(); 
	/**
	 * Looks up view ids named preViewName + 1..5 (e.g. "a1".."a5") in package "com.valsavia.www". The
	 * list order 1..5 is what setLowelLevelData and the tag index in setListener rely on.
	 */
	private void findList(View radioText,List<CheckBox> listCb,String preViewName){
		for(int i=1;i<=5;i++){
			int rid = activity.getResources().getIdentifier(preViewName+i, "id", "com.valsavia.www");
			CheckBox radioBtnSet = (CheckBox)radioText.findViewById(rid);
			listCb.add(radioBtnSet);
			setListener(radioBtnSet,preViewName);
		}
	}
	
	/**
	 * Makes each row behave like a star rating. The tag's number after its first character is the
	 * box's position, e.g. tag "b3" gives 3. Checking box 3 leaves boxes 1–3 checked and 4–5
	 * unchecked. Unchecking box 3 clears 3–5 and keeps 1–2. setChecked on neighbours re-enters
	 * this listener, but the loops end by checking up to the box itself and clearing above it, so
	 * that end state holds.
	 */
	private void setListener(final CheckBox box,final String prefix){
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String tag = box.getTag().toString();
				int tagIndex = Integer.parseInt(tag.substring(1, tag.length()));
				// Rows other than "a" and "b" use cList; findList only passes "a", "b" and "c".
				List<CheckBox> list = aList;
				if (prefix.equals("a")) {
					list = aList;
				}else if (prefix.equals("b")) {
					list = bList;
				}else {
					list = cList;
				}
				if (isChecked) {
					for(int i=0;i<tagIndex;i++){
						list.get(i).setChecked(true);
					}
					for(int i=tagIndex;i<list.size();i++){
						list.get(i).setChecked(false);
					}
				}else {
					for(int i=tagIndex;i<list.size();i++){
						list.get(i).setChecked(false);
					}
				}
			}
		});
	}
	
	private List<CheckBox> aList = new ArrayList<CheckBox>();
	private List<CheckBox> bList = new ArrayList<CheckBox>();
	private List<CheckBox> cList = new ArrayList<CheckBox>();
	public View getContentView(){
		return contentView;
	}
	
	/**
	 * Copies every field of this step into the shared bean. Only the two hour texts are trimmed;
	 * person count, remark and ball name are stored as typed. The hours text is saved even when
	 * leave is not allowed, and canqj "0" marks that case.
	 */
	public void saveEventData(){
		activity.createEventBean.canqj = getCanQJ();
		activity.createEventBean.slowlevel = getLowLevel();
		activity.createEventBean.iqjtqhours = levelValiHourTextView.getText().toString().trim();
		activity.createEventBean.ilastjoinhours = nameEventEndTextView.getText().toString().trim();
		activity.createEventBean.imaxpersonqty = personNumEditText.getText().toString();
		activity.createEventBean.allownonmemberjoin = getVisableValue();
		activity.createEventBean.sremark = eventRemarkEditText.getText().toString();
		activity.createEventBean.suseball = ballTypeNameEditText.getText().toString();
		activity.createEventBean.ballownobaljoin = getCanYueUnenableJoin();
		activity.createEventBean.borgnonfee = getOrgerFree();
	}
	
	private String getVisableValue(){
		String t = "1";
		if (visableRadioGroup.getCheckedRadioButtonId() == onlyMemVisableRadioBtn.getId()) {
			t = "0";
		}
		return t;
	}
	
	/**
	 * Without a grade the result is "C0B0A1". With a grade, each part is the tag of the highest
	 * checked box in that row, or C0/B0/A0 when the row is empty. Example: three C stars, two B
	 * stars and no A stars give C's third tag, B's second tag and "A0". A result of "C0B0A0"
	 * becomes "C0B0A1", so grade-with-no-stars is saved the same as no grade.
	 */
	private String getLowLevel(){
		String t = "C0B0A1";
		if (gradeRadioGroup.getCheckedRadioButtonId() == haveGradeRadioButton.getId()) {
			//C3B2A1
			String cLowLevel = getLowValue(cList,"C0");
			String bLowLevel = getLowValue(bList,"B0");
			String aLowLevel = getLowValue(aList,"A0");
			t = cLowLevel.trim() + bLowLevel.trim() + aLowLevel.trim();
		}
		if (t.equals("C0B0A0")) {
			t = "C0B0A1";
		}
		return t;
	}
	
	/**
	 * Scans from the last box down, so it returns the tag of the highest checked box. With the
	 * cascade rule, that tag also gives the star count. normalL is returned when none are checked.
	 */
	private String getLowValue(List<CheckBox> list,String normalL){
		String result = normalL;
		for(int i=list.size()-1;i>=0;i--){
			if (list.get(i).isChecked()) {
				result = list.get(i).getTag().toString();
				break;
			}
		}
		return result;
	}
	
	/**
	 * "0" only when the no-leave option is checked; any other state, including nothing checked,
	 * gives "1".
	 */
	private String getCanQJ(){
		String t = "1";
		if (levelRadioGroup.getCheckedRadioButtonId() == R.id.no_allow_radioBtn) {
			t = "0";
		}
		return t;
	}
	
	/**
	 * "1" only when the free option is checked, else "0".
	 */
	private String getOrgerFree(){
		String t = "0";
		if (orgerFreeRadioGroup.getCheckedRadioButtonId() == R.id.orger_free_radbtn) {
			t = "1";
		}
		return t;
	}
	
	/**
	 * "1" only when the allow option is checked, else "0".
	 */
	private String getCanYueUnenableJoin(){
		String t = "0";
		if (allowYueUnenableRadioGroup.getCheckedRadioButtonId() == R.id.allow_yue_unenable_radbtn) {
			t = "1";
		}
		return t;
	}
	
	/**
	 * Skipped when the bean has no fee type, so setPayTypeViewState and fillFeeData never see a
	 * null there.
	 */
	public void setFeeType(String type){
		if (activity.createEventBean.ifeetype != null) {
			setPayTypeViewState();
			fillFeeData();
		}
	}
	
	/**
	 * Writes the same texts as the second half of setPayTypeViewState. Type "2" has no fee texts
	 * to fill and only its panel visibility changes.
	 */
	private void fillFeeData(){
		if (activity.createEventBean.ifeetype.equals("0")) {
			TextView manFeeTextView = (TextView)cdrChargeLinearLayout.findViewById(R.id.cdr_man_textview);
			manFeeTextView.setText(activity.createEventBean.mfeeman);
			TextView womanFeeTextView = (TextView)cdrChargeLinearLayout.findViewById(R.id.cdr_woman_textview);
			womanFeeTextView.setText(activity.createEventBean.mfeewoman);
			
			TextView notManFeeTextView = (TextView)cdrChargeLinearLayout.findViewById(R.id.not_cdr_man_textview);
			notManFeeTextView.setText(activity.createEventBean.mfeemant);
			TextView notWomanFeeTextView = (TextView)cdrChargeLinearLayout.findViewById(R.id.not_cdr_woman_textview);
			notWomanFeeTextView.setText(activity.createEventBean.mfeewomant);
		}else if (activity.createEventBean.ifeetype.equals("1")) {
			TextView manFeeTextView = (TextView)aaChargeLinearLayout.findViewById(R.id.aa_man_fee_value_textview);
			manFeeTextView.setText(activity.createEventBean.mmanagefee);
			TextView womanFeeTextView = (TextView)aaChargeLinearLayout.findViewById(R.id.aa_woman_fee_value_textview);
			womanFeeTextView.setText(activity.createEventBean.mmanagefeew);
		}
	}
}
