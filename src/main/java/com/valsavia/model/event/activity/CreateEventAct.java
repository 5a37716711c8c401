/*
 * Runs a three-page wizard that creates or edits a club event. initData fills createEventBean from
 * a cached EventDetailResult JSON. A non-empty ieventsid switches to edit mode (mode 2), which
 * starts on the second page. The page views get this activity and share createEventBean and
 * detailResult through it. Each page selection calls stepTo to redraw the progress indicator and
 * changeTopBarState, which has the page just left save its input into the bean. onActivityResult
 * merges fee, venue and organizer picks into the bean, and submitEventInfoToServer validates it
 * through getDataString and posts it.
 */
package com.valsavia.model.event.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.ClubMember;
import com.valsavia.beans.CreateEventBean;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.context.Constants;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.module.ballwill.result.BallWillDetailResult;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.widget.ButtonsWindows;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.util.FastDoubleClick;
import com.valsavia.www.view.dialog.BaseCustomeDialogBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建活动页面<br>
 * 除了主体基本数据以外，其他控件均由各自的view进行创建
 */
public class CreateEventAct extends BaseActivity {
	
	
	/**
	 * Request codes for image results; of these, only GET_IMAGE_FORM_CUT is passed to
	 * startActivityForResult in this class, by crop.
	 */
	public static final int GET_IMAGE_FORM_CRAMA=1;//表示从相机拍照取得的图片
	public static final int GET_IMAGE_FORM_CRAMA_DIR=2;//表示从相机获取
	public static final int GET_IMAGE_FORM_CUT=3;//剪切完成
	/**
	 * Image that saveBitmap writes out; nothing in this class assigns it, so callers must set it
	 * before saving.
	 */
	public Bitmap bitmap;

	/**
	 * Values of curEventType; the type picks which date fields getDataString checks and sends, and
	 * it is passed on to HttpClient.createEvent.
	 */
	public static final String EVENT_TYPE_ONCE="Once";//一次性活动 
	public static final String EVENT_TYPE_CYCLE="Cycle";//周期性活动
	/**
	 * Parsed from the cache in initData; getAddVenceData writes the chosen venue id and name back
	 * into it.
	 */
	public  EventDetailResult detailResult;

	
	public ButtonsWindows btnWindows;//选择是拍照或者选择图片的窗口

	private CustomActionBar topBar;
	private ViewPager viewPager;
	/**
	 * Two halves of the progress bar; stepTo changes their layout weights for each step.
	 */
	private View buleLine,grayLine;
	/**
	 * Step markers; only their background drawable changes, to show which steps are reached.
	 */
	private CheckBox stepFirstBtn,stepSecondBtn,stepThridBtn;

	private EventFirstView firstStepView;
	private EventSencondView secondStepView;
	private EventThridView thridStepView;

	/**
	 * Page content views in pager order; a page position indexes this list in both the adapter and
	 * stepTo.
	 */
	private List<View> viewList=new ArrayList<View>();
	/**
	 * Same order as viewList, so step i in stepTo colours the checkbox at index i.
	 */
	private List<CheckBox> radiogropIds=new ArrayList<CheckBox>();


	/**
	 * Changed by goNextStep and setEventType; getDataString reads it to choose between date fields
	 * and timeitems.
	 */
	private String curEventType=EVENT_TYPE_ONCE;//当前所选的活动类型
	/**
	 * Last position passed to stepTo; onBackPressed uses it. Edit mode starts it at 1.
	 */
	private int curPosition=0;

	/**
	 * Shared by all three page views, which read and save into it while the user moves through the
	 * pages.
	 */
	public CreateEventBean createEventBean =new CreateEventBean();//创建活动的时候需要提交的数据
	/**
	 * Set by initData before setListeners reads it for the title and the start page.
	 */
	public int mode=1;//1为创建,2为编辑
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_event_layout);
        
        // initData must run first, so the bean and mode are set before the page views are built
        // and before setListeners reads mode.
        initData();
		findViewByIds();
        setListeners();
    }
	
	
	/**
	 * 设置数据
	 */
	private void initData() {
		//获取缓存数据
		CacheStore util=new CacheStore(getApplicationContext(), "valsavia_data");
		// If the cache has no EventDetail entry, the "{}" default parses into a result with no
		// fields set from JSON, and the create path follows.
		String data=util.getString("EventDetail", "{}");
		detailResult=JSON.parseObject(data, EventDetailResult.class);
		// The club id and the fee and venue fields below are copied in both create and edit mode.
		createEventBean.iclubid=detailResult.iclubid;
		
		//价格设置方式：0 每人收费, 1 场馆费及管理费 ,2 不收费
		createEventBean.ifeetype=detailResult.ifeetype==null?"0":detailResult.ifeetype;
		createEventBean.mfeeman=detailResult.mfeeman;
		createEventBean.mfeewoman=detailResult.mfeewoman;
		createEventBean.mfeemant=detailResult.mfeemant;
		createEventBean.mfeewomant=detailResult.mfeewomant;
		createEventBean.mmanagefee=detailResult.mmanagefee;
		createEventBean.mmanagefeew=detailResult.mmanagefeew;
		createEventBean.mymembertype=detailResult.mymembertype;
		createEventBean.priceitems=detailResult.priceitems;
		createEventBean.ivenuesid2=detailResult.ivenuesid2;
		createEventBean.ivenuesid3=detailResult.ivenuesid3;
		createEventBean.venuesidlist=detailResult.venuesidlist;
		
		// A non-empty cached event id means an existing event is being edited; it becomes
		// imodifyclubeventsid and is sent with the submit request.
		if(detailResult.ieventsid!=null&&detailResult.ieventsid.length()>0){//表示是进入编辑状态
			createEventBean.imodifyclubeventsid= detailResult.ieventsid;
			createEventBean.ivenuesid=detailResult.ivenuesid;
			createEventBean.sclubeventsname=detailResult.sclubeventsname;
			createEventBean.iorganizerid=detailResult.iorganizerid;
			createEventBean.sorganizer=detailResult.sorganizer;
			createEventBean.sorgmobile=detailResult.sorgmobile;
			createEventBean.ssite=detailResult.ssite;

			createEventBean.deventsdate=detailResult.deventsdate;
			createEventBean.stimefrom=detailResult.stimefrom;
			createEventBean.stimeto=detailResult.stimeto;
			
			createEventBean.ilastjoinhours=detailResult.ilastjoinhours;
			// canqj is "0" only when the cached iqjtqhours equals that exact label; any other
			// value, null included, gives "1".
			createEventBean.canqj="不允许请假".equals(detailResult.iqjtqhours)?"0":"1";//是否可以请假 1是 0否
			createEventBean.iqjtqhours=detailResult.iqjtqhours;
			createEventBean.imaxpersonqty=detailResult.imaxpersonqty;
			createEventBean.slowlevel=detailResult.slevel;
			createEventBean.sremark=detailResult.sremark;
			createEventBean.suseball=detailResult.suseball;
			mode=2;
			// Edit mode skips the type page; setListeners then calls goNextStep, which moves the
			// pager from 0 to 1.
			curPosition=1;//设置当前位置
			// The event type comes from whether the cached event has time items.
			setEventType();//获取当前活动的类型
			
		}else{
           mode=1;
		}
		
		//未指定组织者时默认为当前用户
		if(createEventBean.iorganizerid==null||createEventBean.iorganizerid.trim().length()<=0){
			// Without a logged-in user the organizer stays unset, and getDataString later refuses
			// to submit with a toast if sorganizer is null.
			if (LocalUserInfo.getInstance(getApplicationContext())!=null) {
				createEventBean.iorganizerid=LocalUserInfo.getInstance(getApplicationContext()).getUserId();
				createEventBean.sorganizer=LocalUserInfo.getInstance(getApplicationContext()).getUserName();
				createEventBean.sorgmobile=LocalUserInfo.getInstance(getApplicationContext()).getUserPhone();
			} else {
				showToast("用户未登录",Toast.LENGTH_SHORT);
			}
		}
	}


	/**
	 * 初始化view
	 */
	private void findViewByIds() {
		topBar=(CustomActionBar) findViewById(R.id.topbar_create_event);
		buleLine=findViewById(R.id.line1);
		grayLine=findViewById(R.id.line2);
		stepFirstBtn=(CheckBox) findViewById(R.id.rbtn1);
		stepSecondBtn=(CheckBox) findViewById(R.id.rbtn2);
		stepThridBtn=(CheckBox) findViewById(R.id.rbtn3);
		viewPager=(ViewPager) findViewById(R.id.vPager_create_event);
		
		

		radiogropIds.add(stepFirstBtn);
		radiogropIds.add(stepSecondBtn);
		radiogropIds.add(stepThridBtn);
		
		// Each page view gets the activity and the pager; they are built after initData, so the
		// bean is already filled.
		firstStepView=new EventFirstView(this,viewPager);
		secondStepView=new EventSencondView(this,viewPager);
		thridStepView=new EventThridView(this,viewPager);
		
		
		// The order added here fixes the page order: type choice, details, then fees.
		viewList.add(firstStepView.getContentView());
		viewList.add(secondStepView.getContentView());
		viewList.add(thridStepView.getContentView());


		// The adapter is attached only after viewList is filled, because getCount returns its
		// size.
		viewPager.setAdapter(new MyPagerAdapter());
		viewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}

	/**
	 * 请求网络获取数据
	 */
	private void getDetailData() {
		// Loads club detail through HttpClient.getBallWillDetail. Status 200 with a valid body and
		// null errinfo calls setAllData; otherwise errinfo is shown. The progress dialog goes on
		// AppContext.curActivity.
		AsyncHttpResponseHandler listener=new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				AppContext.curActivity.showProgressDialog("请稍候", "正在加载数据");
			}
			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求成功， 结果： ",statusCode+content);
				if (statusCode==200&&CommonUtils.getResultVail(content)) {
					BallWillDetailResult mDetailData=JSON.parseObject(content, BallWillDetailResult.class);
					if (mDetailData.errinfo == null) {
						setAllData();
					}else {
						showToast(mDetailData.errinfo,Toast.LENGTH_SHORT);
					}
				}
			}
			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
				Log.i("请求成功， 结果： ",statusCode+error.getMessage()+content);
			}
			@Override
			public void onFinish() {
				super.onFinish();
				AppContext.curActivity.dissmissProgressDialog();
			}
		};
		// Not logged in means empty user id and token are sent.
		String userId="";
		String mToken="";
		if (LocalUserInfo.getInstance(getApplicationContext())!=null) {
			userId=LocalUserInfo.getInstance(getApplicationContext()).getUserId();
			mToken=LocalUserInfo.getInstance(getApplicationContext()).getTokenKey();
		}
		HttpClient.getBallWillDetail(listener, userId, mToken, createEventBean.iclubid);
	}
	
	protected void setAllData(){
		
	}


	/**
	 * Any non-empty timeitems list marks the event as Cycle; null or empty means Once.
	 */
	private void setEventType() {
		if (detailResult.timeitems!=null&&detailResult.timeitems.size() > 0) {
			curEventType=EVENT_TYPE_CYCLE;
		}else{
			curEventType=EVENT_TYPE_ONCE;
		}
	}


	private void setListeners() {
		if (mode==2) {
			topBar.setTitleName("编辑活动");
		} else {
			topBar.setTitleName("创建活动");
		}
		topBar.setLeftButton(0, R.drawable.bg_status_left_goback,new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The back arrow steps back one page; only on page 0 does it ask before closing.
				// Unlike onBackPressed it ignores mode, so in edit mode it can return to page 0.
				int curId = viewPager.getCurrentItem();
				if (curId > 0) {
					viewPager.setCurrentItem(curId - 1);
				} else {
					BaseCustomeDialogBuilder builder = new BaseCustomeDialogBuilder(
							CreateEventAct.this);
					builder.setTitle("提示");
					builder.setMessage("确定放弃编辑活动吗？");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// A tap that FastDoubleClick reports as a rapid repeat for id
									// -1 is ignored; the cancel button below uses id -2.
									if (FastDoubleClick.isFastDClick(-1)) {
										return;
									}
									dialog.dismiss();
									finish();
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (FastDoubleClick.isFastDClick(-2)) {
										return;
									}
									dialog.dismiss();
								}
							});
					// The dialog cannot be cancelled, so it closes only through its two buttons.
					builder.setCancelable(false);
					builder.create().show();
				}
			}
		});
		// Both right-hand buttons start hidden; changeTopBarState shows a next button on page 1.
		topBar.setRightButton("创建", View.GONE, null);
		topBar.setRightImgButton(0, View.GONE, null);
		
		// In edit mode the pager moves to page 1 at startup; this also runs changeTopBarState(1),
		// which saves the first page's data.
		if(mode==2){
			goNextStep(curEventType);
		}
	}


	/**
	 * Valid positions are 0 to 2; radiogropIds.get throws for any other value. The bar height is
	 * screenDpi × 5 × 0.75, cut to int; for example, screenDpi 2.0 gives 7.
	 */
	public void stepTo(int position) {
		CheckBox box=radiogropIds.get(position);
		LinearLayout.LayoutParams bparams = (LinearLayout.LayoutParams) buleLine.getLayoutParams();
		LinearLayout.LayoutParams gparams = (LinearLayout.LayoutParams) grayLine.getLayoutParams();
		curPosition=position;
		int height= (int) (BaseActivity.screenDpi*5*3.0f/4.0f);
		switch (position) {
		// Blue-to-gray weight ratio is 5:1 at step 0, 1:1 at step 1 and 1:5 at step 2.
		case 0:
			bparams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height,5.0f);
			gparams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,height,1.0f);
			break;
		case 1:
			bparams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height,1.0f);
			gparams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,height,1.0f);
			break;
		case 2:
			bparams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height,1.0f);
			gparams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,height,5.0f);
			break;

		default:
			break;
		}
		buleLine.setLayoutParams(bparams);
		grayLine.setLayoutParams(gparams);
		
		// Steps up to and including position turn blue and later ones gray; for example, position
		// 1 gives blue, blue, gray.
		for (int i = 0; i <= position; i++) {
			radiogropIds.get(i).setBackgroundResource(R.drawable.color_circle_blue);
		}
		for (int i = position+1; i < radiogropIds.size(); i++) {
			radiogropIds.get(i).setBackgroundResource(R.drawable.color_circle_gray);
		}
	}
	
	/**
	 * 创建活动基本数据
	 * @return
	 */
	public CreateEventBean getEventBean() {
		return createEventBean;
	}
	
	/**
	 * 表示是一次性还是周期性的
	 * @param type
	 */
	public void goNextStep(String type) {
		
		curEventType=type;
				
		int curItem=viewPager.getCurrentItem();
		viewPager.setCurrentItem(curItem+1);
		
		// changeTopBarState is also called here directly with the new index, so the save step runs
		// even when the pager does not report a page change.
		changeTopBarState(curItem+1);
	}



	/**
	 * 根据当前的步骤改变右上角按钮事件
	 * @param curIndex
	 */
	public void changeTopBarState(int curIndex) {
		switch (curIndex) {
		case 0:
			topBar.setRightButton("", View.GONE, null);
			break;
		case 1:
			firstStepView.saveCreateEventData();
			// On page 1 the right button moves on with the type already stored in curEventType.
			topBar.setRightButton("下一步", View.VISIBLE, new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (FastDoubleClick.isFastDClick(arg0.getId())) {
						return;
					}
					goNextStep(curEventType);
				}
			});
			secondStepView.setCurType();
			break;
		case 2:
			secondStepView.saveDataToCreateBean();
			// The button is hidden on the last page, so this step gives no top-bar action to move
			// on.
			topBar.setRightButton("完成", View.GONE,null);
			break;

		default:
			break;
		}
	}



	
	
	protected void createOneEvent(String jsonData) {
		
	}

	protected String getJsonData() {
		return null;
	}
	
	public String getCurEventType(){
		return curEventType;
	}
	
	
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Results without an Intent are dropped entirely, so super is called only when data is
		 // present.
		 if (data != null) {
			 Bundle bundle=data.getExtras();
			 	// Request code 10 is shared. A result with no chargeType is a venue pick, and a
			 	// chargeType of "0", "1" or "2" is a fee choice; any other chargeType is ignored.
			 	if (resultCode==Activity.RESULT_OK&&requestCode==10&& bundle!=null) {
			 		String ifeetype=bundle.getString("chargeType");
			 		if (ifeetype==null) {
			 			getAddVenceData(data);
					} else if (ifeetype.equals("0")) {
						//每人收费
						createEventBean.ifeetype="0";
						createEventBean.mfeeman=bundle.getString("mfeeman");
						createEventBean.mfeewoman=bundle.getString("mfeewoman");
						createEventBean.mfeemant=bundle.getString("mfeemant");
						createEventBean.mfeewomant=bundle.getString("mfeewomant");
						// The returned bean's price items replace the current list's contents, but
						// only if the current list exists; the list object itself is kept.
						CreateEventBean eventBean=(CreateEventBean) bundle.getSerializable("CreateEventBean");
						if (createEventBean.priceitems!=null) {
							createEventBean.priceitems.clear();
							createEventBean.priceitems.addAll(eventBean.priceitems);
						}
						// Each fee branch tells the third page the new fee type so it can redraw.
						thridStepView.setFeeType(createEventBean.ifeetype);
					}else if (ifeetype.equals("1")) {
						//场馆费及管理费
						createEventBean.ifeetype="1";
						createEventBean.mmanagefee=bundle.getString("mmanagefee");
						createEventBean.mmanagefeew=bundle.getString("mmanagefeew");
						thridStepView.setFeeType(createEventBean.ifeetype);
					}else if (ifeetype.equals("2")) {
						//不收费
						createEventBean.ifeetype="2";
						thridStepView.setFeeType(createEventBean.ifeetype);
					}
			 	} else if (requestCode==Constants.SELECT_MEMBAER&&resultCode==Activity.RESULT_OK&&bundle!=null) {
					//活动组织人信息设置的相关信息
					ClubMember bean=(ClubMember) bundle.getSerializable("Bean");
					createEventBean.sorganizer=bean.sclubmembername;
					createEventBean.sorgmobile=bean.smobile;
					createEventBean.iorganizerid=bean.icustomerid;
					secondStepView.refreshOrganzer();
				}
			 	super.onActivityResult(requestCode, resultCode, data);
		 }
	 }

		/**
		 * Only a non-empty SelVenceId is applied. The id and name go into both the bean and
		 * detailResult, and the second page shows the new name.
		 */
		private void getAddVenceData(Intent data) {
			Bundle bundle=data.getExtras();
			if (bundle!=null&&bundle.getString("SelVenceId")!=null&&!"".equals(bundle.getString("SelVenceId"))) {
				createEventBean.ivenuesid=bundle.getString("SelVenceId");
				detailResult.ivenuesid=createEventBean.ivenuesid;
				if (createEventBean.ivenuesid!=null) {
					detailResult.svenuesname=bundle.getString("SelVenceName");
					secondStepView.setVenusName(detailResult.svenuesname);
				}
			}
		}
		
		
		/**
		 * Asks a system crop activity for a 1:1, 100×100 crop; "return-data" asks for the cropped
		 * image in the result Intent under request code GET_IMAGE_FORM_CUT.
		 */
		public void crop(Uri uri) {
			// 裁剪图片意图
			Intent intent = new Intent();
			intent.setAction("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			// 裁剪框的比例，1：1
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// 裁剪后输出图片的尺寸大小
			intent.putExtra("outputX", 100);
			intent.putExtra("outputY", 100);

			intent.putExtra("return-data", true);
			
			startActivityForResult(intent, GET_IMAGE_FORM_CUT);
		}
		
		/**
		 * Writes bitmap, which must be set first, as PNG over any earlier file of the same name. PNG
		 * is lossless, so the quality of 90 has no effect. Write errors are printed and null is
		 * returned.
		 */
		public File saveBitmap(){
			FileOutputStream b = null;
			File f = new File("/mnt/sdcard/", "valsavia_user_icon");
			if (f.exists()) {
				f.delete();
			}
			try {
				b = new FileOutputStream(f);
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, b);// 把数据写入文件
				b.flush();
				b.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				f.delete();
				return null;
			}
			return f;
		}
	
	/**
	 * isrelease is "1" to publish or "0" to save as draft, per getDataString. No request is sent
	 * when validation fails; getDataString has already shown a toast.
	 */
	protected void submitEventInfoToServer(String isrelease) {
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showProgressDialog("请稍候", "正在发送...");
			}

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);
				// Success needs status 200, a body that CommonUtils.getResultVail accepts and a
				// null errinfo. Then the event lists are told to refresh by broadcast, the home
				// activity opens and this one finishes.
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					CmdBaseResult result = JSON.parseObject(content,CmdBaseResult.class);
					if (result.errinfo == null) {
						boolean isEdit = true;
						// The toast text depends on imodifyclubeventsid: null or blank picks the
						// first message, a non-empty id the second.
						if (createEventBean.imodifyclubeventsid != null && createEventBean.imodifyclubeventsid.trim().length() > 0) {
							isEdit = false;
						}
						showToast(isEdit ? "创建成功!" : "修改成功！",Toast.LENGTH_SHORT);
						sendBroadcast(new Intent("com.valsavia.event.list.allrefresh"));
						ActivitySwitcher.goHomeActivity(CreateEventAct.this);
						finish();
					} else {
						showToast(result.errinfo,Toast.LENGTH_SHORT);
					}
				}
			}

			@Override
			@Deprecated
			public void onFailure(int stauts, Throwable error, String content) {
				super.onFailure(stauts, error, content);
				showToast("发送失败，请检查网络后重试",Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after success or failure, so the dialog from onStart is always
				// dismissed.
				dissmissProgressDialog();
			}
		};
		String userId = "";
		String mToken = "";
		if (LocalUserInfo.getInstance(getApplicationContext()) != null) {
			userId = LocalUserInfo.getInstance(getApplicationContext()).getUserId();
			mToken = LocalUserInfo.getInstance(getApplicationContext()).getTokenKey();
		}
		String data=getDataString(isrelease);
		if (data!=null) {
			HttpClient.createEvent(listener, userId, mToken, data,curEventType ,createEventBean.imodifyclubeventsid);
		}
	}
	
	/**
	 * Checks run in order, and the first failure shows a toast and returns null. They test only
	 * for null, so empty strings pass. A Cycle event needs a non-empty gettimeItemsString result.
	 */
	private String getDataString(String isrelease){
		String result=null;
		if (createEventBean.sclubeventsname == null) {
			showToast("请输入活动名称",Toast.LENGTH_SHORT);
		}else if (createEventBean.sorganizer == null) {
			showToast("请输入活动组织者名称",Toast.LENGTH_SHORT);
		}else if (createEventBean.sorgmobile == null) {
			showToast("请输入活动组织者名称电话",Toast.LENGTH_SHORT);
		}else if(curEventType.equals(EVENT_TYPE_ONCE)&&createEventBean.deventsdate == null){
			showToast("请输入活动时间",Toast.LENGTH_SHORT);
		}else if(curEventType.equals(EVENT_TYPE_CYCLE)&&createEventBean.gettimeItemsString().length()<=0){
			showToast("请输入活动时间",Toast.LENGTH_SHORT);
		}else {
			JSONObject jsonObj=new JSONObject();
			jsonObj.put("iclubid", createEventBean.iclubid);
			jsonObj.put("ivenuesid", createEventBean.ivenuesid);//场馆id 
			jsonObj.put("isrelease", isrelease);//1表示发布,0表示草稿箱
			jsonObj.put("sclubeventsname", createEventBean.sclubeventsname);//活动名称
			jsonObj.put("sorganizer", createEventBean.sorganizer);
			jsonObj.put("sorgmobile", createEventBean.sorgmobile);
			if (curEventType.equals(EVENT_TYPE_ONCE)) {
				jsonObj.put("deventsdate", createEventBean.deventsdate);//一次性活动日期及时间
				jsonObj.put("stimefrom", createEventBean.stimefrom);//从
				jsonObj.put("stimeto", createEventBean.stimeto);//到
			}else {
				// An empty string holds the timeitems slot here. After serialising, the replace at
				// the end puts in gettimeItemsString unquoted; for example, "timeitems":"" becomes
				// "timeitems": followed by that text.
				jsonObj.put("timeitems", "");//占位，生成字符串后替换为周期性时间数组
			}
			jsonObj.put("ilastjoinhours", createEventBean.ilastjoinhours);	 //最迟报名时间
			jsonObj.put("canqj", createEventBean.canqj);//是否可以请假 1是 0否
			jsonObj.put("iqjtqhours", createEventBean.iqjtqhours);//请假截止
			jsonObj.put("ifeetype", createEventBean.ifeetype);//费用类型
			// Fee amounts are sent only for type "0" (four per-person fields) or type "1" (two
			// management fields); type "2" sends none.
			if (createEventBean.ifeetype.equals("0")) {
				jsonObj.put("mfeeman", createEventBean.mfeeman);//每人费用
				jsonObj.put("mfeewoman", createEventBean.mfeewoman);
				jsonObj.put("mfeemant", createEventBean.mfeemant);
				jsonObj.put("mfeewomant", createEventBean.mfeewomant);
			}else if (createEventBean.ifeetype.equals("1")){
				jsonObj.put("mmanagefee", createEventBean.mmanagefee);
				jsonObj.put("mmanagefeew", createEventBean.mmanagefeew);
			}
			jsonObj.put("imaxpersonqty", createEventBean.imaxpersonqty); //最大人数
			jsonObj.put("slowlevel", createEventBean.slowlevel);
			jsonObj.put("allownonmemberjoin", createEventBean.allownonmemberjoin);//是否允许非会员加入
			jsonObj.put("ballownobaljoin", createEventBean.ballownobaljoin);
			jsonObj.put("borgnonfee", createEventBean.borgnonfee);
			jsonObj.put("iorganizerid", createEventBean.iorganizerid);//组织人ID
			jsonObj.put("sremark", createEventBean.sremark);
			jsonObj.put("suseball", createEventBean.suseball);
			jsonObj.put("ssite", createEventBean.ssite);
			JSONArray array =new JSONArray();
			// The loop runs over priceitems, so the bean must hold a list by this point. Each item
			// becomes an object with only its name and price.
			for (BallWillAddChargeTypeBean bean : createEventBean.priceitems) {
				JSONObject obj=new JSONObject();
				obj.put("sclubpricename", bean.getSclubpricename());
				obj.put("mprice", bean.getMprice());
				array.add(obj);
			}
			jsonObj.put("priceitems", array);//价格项数组，每项含sclubpricename和mprice
			
			result=jsonObj.toString();
			if (curEventType.equals(EVENT_TYPE_CYCLE)) {
				result=result.replaceAll("\"timeitems\":\"\"", "\"timeitems\":"+createEventBean.gettimeItemsString());
			}
		}
		return result;
	}
	
	@Override
	public void onBackPressed() {
		// In create mode back goes down to page 0; in edit mode it stops at page 1, the first page
		// that mode uses. From there, for example edit mode on page 1, the activity closes through
		// super.
		if (mode==1&&curPosition>0) {
			viewPager.setCurrentItem(curPosition-1);
		}else if (mode==2&&curPosition>1) {
			viewPager.setCurrentItem(curPosition-1);
		}else {
			super.onBackPressed();
		}
	}
	
	
	
	/**
	 * Serves the three views built up front. instantiateItem adds the stored view and returns it
	 * as the key, so isViewFromObject can compare identity. saveState returns null, so the pager
	 * stores no adapter state.
	 */
	class MyPagerAdapter extends PagerAdapter {
		public MyPagerAdapter() {
			super();
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(viewList.get(position));
		}
		@Override
		public void finishUpdate(View container) {
			super.finishUpdate(container);
		}
		@Override
		public int getCount() {
			return viewList.size();
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		@Override
		public Object instantiateItem(View v, int position) {
			((ViewPager) v).addView(viewList.get(position));
			return viewList.get(position);
		}
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
		@Override
		public Parcelable saveState() {
			return null;
		}
		@Override
		public void startUpdate(View arg0) {
		}
	}
	
	private class MyPagerOnPageChangeListener implements OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// Page selection redraws the progress indicator first, then updates the top bar and
			// saves the page just left.
			stepTo(position);
			changeTopBarState(position);
		}
	}

	
}
