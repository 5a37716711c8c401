/*
 * Runs a sign-up form for becoming a coach and posts it to the server's "coachregister" action.
 * The two radio groups write their choice into the int fields sex and coachType. The city picker
 * is started with startActivityForResult, and its choice is read back from the "valsavia_setting"
 * store into areaId. The venue picker's result extras fill venueId. Pressing submit runs
 * checkData, which shows the first problem it finds or calls initSubmit. initSubmit sends the user
 * id, the token and the JSON text from setJsonData. A successful reply closes the screen, and a
 * "未登录" error opens the login screen.
 */
package com.valsavia.model.coach;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.VenueItem;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.coach.result.CoachCreateNewBean;
import com.valsavia.model.other.SelectCityActivity;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.util.FastDoubleClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建教练，我要报名
 * 
 */
public class CoachCreateNewActivity extends BaseActivity implements View.OnClickListener{
	
	private CustomActionBar2 bar;
	private EditText edtName,edtAge,edtCoachAge,edtDescribe,edtTeachPrice,edtPlayerPrice,edtTime;
	private RadioButton rbMan,rbWoman;
	private RadioButton rbTeach,rbPlayer;
	private Button btnLocation,btnVenue;
	private TextView tvSubmit;
	private RadioGroup rgSex,rgStyle;
	
	
	//选择结果
	private int sex = -1; //性别, 0：男, 1: 女
	/**
	 * Like sex, -1 means nothing picked yet and makes checkData refuse to submit; 0 or 1 also
	 * chooses which of the two price fields must be filled.
	 */
	private int coachType = -1; //教练类型, 0: 单教, 1:陪练
	
	/**
	 * Set only in getVenueLocation, as the cached SelLocalID or null when that value is empty, so
	 * submit stays blocked until a region exists.
	 */
	private String areaId; //地区
	/**
	 * Filled from the "SelVenceId" extra in getAddVenceData; while it is null, checkData stops at
	 * the venue message.
	 */
	private String venueId; //场馆
	
	
	/**
	 * Request code for the city picker; the venue picker is started through ActivitySwitcher, and
	 * its result is taken by the default branch of onActivityResult.
	 */
	private static final int CITY_SELECT = 0x102;
	private static final int VENUE_SELECT = 0x103;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_create);
		
		// Must come before initUI, which sets listeners and text on the views this looks up.
		findViewByIds();
		
		initUI();
	}
	
	private void findViewByIds() {
		bar = (CustomActionBar2) findViewById(R.id.topbar);
		edtName = (EditText) findViewById(R.id.edt_name_coach_create);
		rbMan = (RadioButton) findViewById(R.id.rb_sex_man_coach);
		rbWoman = (RadioButton) findViewById(R.id.rb_sex_woman_coach);
		edtAge = (EditText) findViewById(R.id.edt_age_coach_create);
		edtCoachAge = (EditText) findViewById(R.id.edt_coachage_coach_create);
		rbTeach = (RadioButton) findViewById(R.id.rb_style_teach_coach);
		rbPlayer = (RadioButton) findViewById(R.id.rb_style_player_coach);
		btnLocation = (Button) findViewById(R.id.btn_location_coach_create);
		btnVenue = (Button) findViewById(R.id.btn_venue_coach_create);
		edtDescribe = (EditText) findViewById(R.id.edt_describe_coach_create);
		tvSubmit = (TextView) findViewById(R.id.tv_submit_coach_create);
		edtTeachPrice = (EditText) findViewById(R.id.edt_teach_price_coach);
		edtPlayerPrice = (EditText) findViewById(R.id.edt_player_price_coach);
		edtTime = (EditText) findViewById(R.id.edt_time_coach_create);
		rgSex = (RadioGroup) findViewById(R.id.rg_sex_coach_create);
		rgStyle = (RadioGroup) findViewById(R.id.rg_style_coach_create);
	}
	
	private void initUI(){
		bar.setTitleName("加入我们");
		// Both right-hand action bar buttons are hidden, leaving only the back button that
		// finishes this screen.
		bar.setRightBtnAttribute(1, R.drawable.img_add, View.GONE, null);
		bar.setRightBtnAttribute(2, R.drawable.img_top_search2, View.GONE, null);
		bar.setLeftAttribute(0, R.drawable.bg_status_left_goback, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		bar.isNew(false);
		
		btnLocation.setOnClickListener(this);
		btnVenue.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
	 
		rbMan.setText("男");
		rbWoman.setText("女");
		rbTeach.setText("单教");
		rbPlayer.setText("陪练");
		
	 
		
		// Translates the checked radio id into 0 (man) or 1 (woman); any other id leaves the
		// previous value, and -1 remains until the first check.
		rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int rbId) {
				if(rbId == R.id.rb_sex_man_coach){
					sex = 0;
				}else if(rbId == R.id.rb_sex_woman_coach){
					sex = 1;
				}
			}
		});
		rgStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int rbId) {
				if(rbId == R.id.rb_style_teach_coach){
					coachType = 0;
				}else if(rbId == R.id.rb_style_player_coach){
					coachType = 1;
				}
			}
		});
		 
	}

	@Override
	public void onClick(View v) {
		//防止连续点击多次
		if(FastDoubleClick.isFastDClick(v.getId())){
			// A tap that FastDoubleClick flags for this view id is dropped here, so repeated taps
			// on submit do not start a second request.
			return;
		}
		switch (v.getId()) {
		case R.id.btn_location_coach_create:
			//选择城市
			Intent intent = new Intent(this, SelectCityActivity.class);
			startActivityForResult(intent, CITY_SELECT);
			break;
		case R.id.btn_venue_coach_create:
			//选择场馆
			ActivitySwitcher.goSelectVenceActForResult(CoachCreateNewActivity.this, new Bundle());
			break;
		case R.id.tv_submit_coach_create:
			//提交
			checkData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks run in a fixed order and only the first failure is shown; for example, with a name,
	 * sex and coach age filled in and coachType 1 but an empty player price, the toast is "请输入费用"
	 * even if the area is also missing. Age and description are never checked, and only the price
	 * for the chosen type is required.
	 */
	private void checkData(){
		//姓名不为空；性别必选；
		//教龄必填；教练类型必选；费用必填；时间必填；
		//地区场馆必选
		
		if("".equals(edtName.getText().toString())){
			showToast("请输入姓名", Toast.LENGTH_SHORT);
		}else if(sex == -1){
			showToast("请输入性别", Toast.LENGTH_SHORT);
		}else if("".equals(edtCoachAge.getText().toString())){
			showToast("请输入教龄", Toast.LENGTH_SHORT);
		}else if(coachType == -1){
			showToast("请输入教练性质", Toast.LENGTH_SHORT);
		}else if(coachType == 0 && "".equals(edtTeachPrice.getText().toString())){
			showToast("请输入费用", Toast.LENGTH_SHORT);
		}else if(coachType == 1 && "".equals(edtPlayerPrice.getText().toString())){
			showToast("请输入费用", Toast.LENGTH_SHORT);
		}else if("".equals(edtTime.getText().toString())){
			showToast("资料不全", Toast.LENGTH_SHORT);
		}else if(areaId == null){
			showToast("请选择区域", Toast.LENGTH_SHORT);
		}else if(venueId == null){
			showToast("请选择常驻场馆", Toast.LENGTH_SHORT);
		}else{
			initSubmit();
		}
	}
	
	/**
	 * The handler is built before the request is sent; the server's answer comes back through its
	 * onSuccess or onFailure methods.
	 */
	private void initSubmit(){
		
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------"+content);
				// A toast is shown only when the status is 200 and CommonUtils.getResultVail
				// accepts the body; any other success reply leaves the screen as it is.
				if (statusCode == 200) {
					if (CommonUtils.getResultVail(content)) {
						// 设置json的解析类型
						CoachCreateNewBean bean = JSONObject.parseObject(content, CoachCreateNewBean.class);
						
						
						
						if (bean == null) {
							// 解析失败则提示请求数据失败
							Toast.makeText(getApplicationContext(),
									"请求数据失败", Toast.LENGTH_SHORT).show();
						} else {
							//成功则提示并关闭界面
							if(bean.errinfo == null){		
								// A null errinfo counts as success: the server's successinfo is
								// shown and the form closes.
								showToast(bean.successinfo, Toast.LENGTH_SHORT);
								
								CoachCreateNewActivity.this.finish();
								
							}else{
								showToast(bean.errinfo, Toast.LENGTH_SHORT);
								// Before the login screen opens, this screen's class is stored in
								// AppContext.toNextAct.
								if(bean.errinfo.contains("未登录")){
									AppContext.toNextAct = CoachCreateNewActivity.class;
									ActivitySwitcher.goLogin(CoachCreateNewActivity.this);
								}
							}
						}
					}
				}
			}
		
			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
				showToast("创建失败!",Toast.LENGTH_SHORT );
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
		};
		
		
		// When no local user exists, empty id and token strings are sent and the server's reply
		// decides the outcome.
		LocalUserInfo userInfo = LocalUserInfo.getInstance(getApplicationContext());
		String userId = "";
		String tokenKey = "";
		if(userInfo!=null){
			userId = userInfo.getUserId();
			tokenKey = userInfo.getTokenKey();
		}
		// reqMap is cleared first so keys left from an earlier request on it are not posted with
		// this one.
		reqMap.clear();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("data", setJsonData());
		mApplication.getSharePreUtils().getString("venue_areaid", "");
		
		// The "data" value is the JSON string text, not a nested object.
		HttpClient.reqestServer(handler,"coachregister", reqMap);
		
	}
	
	/**
	 * sex and coachType go in as numbers and every other field as raw text. Both prices are sent,
	 * so the one for the type not chosen may be empty; bishalfhour is always "0".
	 */
	private Object setJsonData(){
		JSONObject obj = new JSONObject();
		
		obj.put("scoachname", edtName.getText().toString()); //教练姓名
		obj.put("ssex", sex); //教练性别  0：男，1：女  (单选)
		obj.put("age", edtAge.getText().toString()); //年龄
		obj.put("icoachage", edtCoachAge.getText().toString()); //教龄 
		obj.put("coachtype", coachType); //教练性质 0:单教，1:陪练(单选)
		obj.put("tprice", edtTeachPrice.getText().toString()); //单教价格
		obj.put("pprice", edtPlayerPrice.getText().toString()); //陪练价格
		obj.put("teachtime", edtTime.getText().toString()); //教学时间
		obj.put("iregionalid", areaId);
		obj.put("ivenuesid", venueId); //常驻球馆id
		obj.put("sresume", edtDescribe.getText().toString());
		obj.put("bishalfhour", "0"); //是否支持半小时课程
		obj.put("smobile", LocalUserInfo.getInstance(getApplicationContext()).getUserPhone()); //联系方式
			
		
		return obj.toString();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// The city branch runs whatever the result code is, because the choice is read from the
		// settings store and not from the Intent.
		switch (requestCode) {
		case CITY_SELECT:
			try{	
				//显示城市选择
				btnLocation.setText(getVenueLocation()); //城市
			}catch (Exception e) {
			}	
			break;
		default:
			// Every other request code is handled here, including the venue picker's, but only
			// when the result is RESULT_OK.
			if(resultCode == RESULT_OK){
				try{
					//获取场馆
					getAddVenceData(data);	
				}catch(Exception e){
					
				}
			}
			
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * Reads the city choice from the "valsavia_setting" store. The button text is SelectLocalName,
	 * and the area id comes from SelLocalID.
	 */
	private String getVenueLocation()
	{
		StringBuffer buffer = new StringBuffer();
		CacheStore spUtil = new CacheStore(getApplicationContext(), "valsavia_setting");
		
		String SelLocalID = spUtil.getString("SelLocalID", "");
		String SelectLocalName = spUtil.getString("SelectLocalName", "");
		String provinceBean = spUtil.getString("SelectID", "");
		String cityBean = spUtil.getString("SelectCityID", "");
		buffer.append("");
		areaId = provinceBean;
		areaId = cityBean;
		buffer.append(SelectLocalName);
		// An empty SelLocalID becomes null rather than "", because checkData tests areaId for
		// null.
		areaId = "".equals(SelLocalID) ? null : SelLocalID;
		
		// If no name is cached, the button shows the "请选择城市" prompt instead of blank text.
		return "".equals(buffer.toString())?"请选择城市":buffer.toString();
	}
	
	
	
	/**
	 * The picked venue replaces "selectVenues" in "valsavia_data" as a one-item JSON list. Without
	 * extras nothing changes.
	 */
	private void getAddVenceData(Intent data) {
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			List<VenueItem> list = new ArrayList<VenueItem>();
			VenueItem item = new VenueItem();

			// Bundle.getString gives null when "SelVenceId" is absent, so in that case venueId
			// stays unset for checkData.
			venueId = bundle.getString("SelVenceId");
			item.iid = bundle.getString("SelVenceId");

			item.name = bundle.getString("SelVenceName");
			list.add(item);
			CacheStore spUtil = new CacheStore(mApplication,
					"valsavia_data");
			spUtil.putString("selectVenues", JSON.toJSONString(list));
			btnVenue.setText(item.name);//场馆
		}
	}
	
}
