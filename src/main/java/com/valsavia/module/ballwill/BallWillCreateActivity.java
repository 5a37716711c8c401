/*
 * Collects the fields needed to create a club: name, QQ numbers, venues, fee scheme, texts and a
 * cropped head image. Chosen venues are kept in selectedVenues and also written as JSON to the
 * "selectVenues" cache key, which buildCreateParams reads back. For that reason each change to the
 * list is saved before refreshVenueViews redraws the rows. A picked image goes through the system
 * crop into head.png, and headChanged then makes uploadHead attach that file. Checkboxes tagged
 * "0" and "1" choose which fee fields are sent.
 */
package com.valsavia.module.ballwill;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.valsavia.beans.VenueItem;
import com.valsavia.session.UserSession;
import com.valsavia.context.AppConfig;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.AsyncImageLoader;
import com.valsavia.utils.FileUtils;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.ShowImageActivity;
import com.valsavia.www.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BallWillCreateActivity extends BaseActivity implements View.OnClickListener
{ 
    private CustomActionBar actionBar;
    private RelativeLayout venueLayout;
    private TextView addMoreVenueText;
    
    private RoundedCornersImage headImage;
    private TextView nameLabel;
    EditText nameEdit;
    private TextView groupQqLabel;
    private EditText groupQqEdit;
    private TextView managerQqLabel;
    private EditText managerQqEdit;
    private TextView venueNameText;
    private TextView venueLabel;
    private ImageView deleteVenueIcon;
    private TextView specialLabel;
    EditText specialEdit;
    TextView specialCountText;
    private TextView describeLabel;
    EditText describeEdit;
    TextView wordCountText;
    private TextView noticeLabel;
    private EditText noticeEdit;
    private TextView importQqLabel;
    
    /**
     * Field names do not match view ids here: cdrManFeeEdit is bound to lk_m_edittext,
     * lkManFeeEdit to lk_wm_edittext, and cdrManFeeEdit2 and cdrWomanFeeEdit to the cdr views.
     */
    private EditText cdrManFeeEdit, lkManFeeEdit, aaManFeeEdit, aaWomanFeeEdit, cdrManFeeEdit2, cdrWomanFeeEdit;

    /**
     * Holds the chosen fee checkbox. Its tag gives ifeetype and picks the branch in putFeeFields,
     * so it must be set before the create parameters are built.
     */
    CheckBox feeTypeCheckBox;
    private List<CheckBox> feeCheckBoxes;
    private LinearLayout venueContainer;
    
    /**
     * Request codes that onActivityResult uses to tell which screen returned. Any other code is
     * treated as a venue selection.
     */
    private final int REQ_PICK_IMAGE = 1;
    private final int REQ_SELECT_VENUE = 2;
    private final int REQ_CROP_HEAD = 3;
    /**
     * Both file names are resolved under AppConfig.yqshDir. The crop writes head.png, and the
     * upload reads it back from the same place.
     */
    private final String userIconFileName = "xds_user_icon.png";
    private final String headFileName = "head.png";
    /**
     * Becomes true only once a crop result file exists. It decides whether uploadHead sends a file
     * or null.
     */
    private boolean headChanged = false;
   
    /**
     * The in-memory copy of the chosen venues. The first entry fills the fixed venue row, and each
     * later entry gets an inflated row.
     */
    List<VenueItem> selectedVenues = new ArrayList<VenueItem>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_ballwill_create);
    	
    	// A new club starts with no venues, so the list of an earlier visit is cleared.
    	new CacheStore(mApplication, "valsavia_data").putString("selectVenues", "[]");
    	// Fields must be bound first, because setLabelWidths and setupListeners both use them.
    	bindViews();
    	setLabelWidths();
    	setupListeners();
    }

    // 绑定界面控件
    private void bindViews() {
    	actionBar = (CustomActionBar) findViewById(R.id.topBar_ballwill_create);
		headImage = (RoundedCornersImage) findViewById(R.id.img_head_ballwill_create);
    	nameLabel = (TextView) findViewById(R.id.tv_name_ballwill_create);
    	nameEdit = (EditText) findViewById(R.id.edt_name_ballwill_create);
    	groupQqLabel = (TextView) findViewById(R.id.tv_groupQQ_ballwill_create);
    	groupQqEdit = (EditText) findViewById(R.id.edt_groupQQ_ballwill_create);
    	managerQqLabel = (TextView) findViewById(R.id.tv_mngQQ_ballwill_create);
    	managerQqEdit = (EditText) findViewById(R.id.edt_mngQQ_ballwill_create);
    	venueLayout = (RelativeLayout) findViewById(R.id.rl_venue_ballwill_create);
    	venueLabel = (TextView) findViewById(R.id.tv_venue_ballwill_create);
    	venueNameText = (TextView) findViewById(R.id.tv_venue_name_ballwill_create);
    	specialLabel = (TextView) findViewById(R.id.tv_special_ballwill_create);
    	specialEdit = (EditText) findViewById(R.id.edt_special_ballwill_create);
    	specialCountText = (TextView) findViewById(R.id.tv_special_count_ballwill_create);
    	describeLabel = (TextView) findViewById(R.id.tv_discribe_ballwill_create);
    	describeEdit = (EditText) findViewById(R.id.edt_discribe_ballwill_create);
    	wordCountText = (TextView) findViewById(R.id.tv_word_count_ballwill_create);
    	noticeLabel = (TextView) findViewById(R.id.tv_notice_ballwill_create);
    	noticeEdit = (EditText) findViewById(R.id.edt_notice_ballwill_create);
    	importQqLabel = (TextView) findViewById(R.id.tv_importQQ_ballwill_create);
    	cdrManFeeEdit2 = (EditText) findViewById(R.id.cdr_m_edittext);
    	cdrWomanFeeEdit = (EditText) findViewById(R.id.cdr_wm_edittext);
    	
    	cdrManFeeEdit = (EditText) findViewById(R.id.lk_m_edittext);
    	lkManFeeEdit = (EditText) findViewById(R.id.lk_wm_edittext);
    	
    	aaManFeeEdit = (EditText) findViewById(R.id.aa_man_edittext);
    	aaWomanFeeEdit = (EditText) findViewById(R.id.aa_woman_edittext);
    	
    	deleteVenueIcon = (ImageView)findViewById(R.id.imgv_delete_venue_01_ballwill_create);
    	venueContainer = (LinearLayout) findViewById(R.id.ll_venue_ballwill_create);
    	addMoreVenueText = (TextView)findViewById(R.id.tv_add_more_venue);
    }

    private void setLabelWidths() {
		final float textSize = getResources().getDimension(R.dimen.middle_size_text);
        // The cast applies to textSize before the multiplication, so a 15.5px size gives 15 * 6 =
        // 90px.
        final int labelWidth = (int) textSize * 6;
        nameLabel.setWidth(labelWidth);
        groupQqLabel.setWidth(labelWidth);
        managerQqLabel.setWidth(labelWidth);
        venueLabel.setWidth(labelWidth);
        specialLabel.setWidth(labelWidth);
        describeLabel.setWidth(labelWidth);
        noticeLabel.setWidth(labelWidth);
	}

	private void setupListeners() {
    	// 设置顶部导航栏信息.
    	    actionBar.setTitleName("创建球会");
    	    actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new BackClickListener(this));
    	    // The 完成 button's listener receives the activity. Building the JSON and uploading are
    	    // done by buildCreateParams and uploadHead.
    	    actionBar.setRightButton("完成", View.VISIBLE, new PaymentClickListener(this));
    
        // 设置支付方式.
    	    setupCheckBoxes();
    	    // Every fee checkbox shares the same listener type, which can call checkOnlyTag and
    	    // boldSiblingText.
    	    for (int i = 0; i < feeCheckBoxes.size(); ++i) {
    	    	CheckBox box = feeCheckBoxes.get(i);
        	box.setOnCheckedChangeListener(new PaymentCheckedListener(this));
        }
    	    
    	    setupTextWatchers();

    	    headImage.setOnClickListener(this);
    	    venueLayout.setOnClickListener(this);
    	    importQqLabel.setOnClickListener(this);
    	    addMoreVenueText.setOnClickListener(this);
    }

    private void setupCheckBoxes() {
		feeCheckBoxes = new ArrayList<CheckBox>();

    	CheckBox cdrRadio = (CheckBox) this.findViewById(R.id.cdr_radio_btn);
    	// Tags are the fee type codes. putFeeFields parses them as 0 for the four cdr and lk fees
    	// and 1 for the two AA fees.
    	cdrRadio.setTag("0");
    	feeCheckBoxes.add(cdrRadio);
    	
    	CheckBox aaRadio = (CheckBox) this.findViewById(R.id.aa_radiobtn);
    	aaRadio.setTag("1");
    	feeCheckBoxes.add(aaRadio);
	}

    private void setupTextWatchers() {
		specialEdit.addTextChangedListener(new NameLimitWatcher(this));
        describeEdit.addTextChangedListener(new DescriptionLimitWatcher(this));
	}
    
    // 点击事件处理.
    @Override
    public void onClick(View v) {
    	// Taps that ClickDebouncer reports as repeats for the same view id are ignored.
    	if (!ClickDebouncer.isRepeatClick(v.getId()))
    	{
	    	switch (v.getId()) {
	    	case R.id.img_head_ballwill_create:
	    		StringUtils.hideSoftKeyboard(this);
	    		openImagePicker();
	    		break;
	    	
	    	case R.id.rl_venue_ballwill_create:
	            ActivityLauncher.openVenueSearch(this, new Bundle());
	    		break;
	    		
	    	case R.id.imgv_delete_venue_01_ballwill_create:
	    		// The delete icon carries the iid of the venue in the fixed row. Venues with that
	    		// iid are removed, then the list is saved and the rows are rebuilt.
	    		String iid = (String) deleteVenueIcon.getTag();
	    		for (int i = 0; i < selectedVenues.size(); ++i)
	    		{
	    			if (selectedVenues.get(i).iid.equals(iid)) {
	    				selectedVenues.remove(i);
	    			}
	    		}
	    		
	    		CacheStore dataStore = new CacheStore(mApplication, "valsavia_data");
	    		dataStore.putString("selectVenues", JSON.toJSONString(selectedVenues));
	    		refreshVenueViews();
	    		break;
	    	
	    	case R.id.tv_add_more_venue:
	            ActivityLauncher.openVenueSearch(this, new Bundle());
	    		break;

	    	case R.id.tv_importQQ_ballwill_create:
	    		// The import action needs only these three fields. validateAndCreate checks them
	    		// in order and stops at the first empty one.
	    		String name = nameEdit.getText().toString();
	    		String group = groupQqEdit.getText().toString();
	    		String mng = managerQqEdit.getText().toString();
	    		validateAndCreate(name, group, mng);
	    		break;
	    	}    	
    	}
    }

	private void openImagePicker() {
		Intent intent = new Intent(this, ShowImageActivity.class);
		intent.putExtra("sum", 1);
        // The picker's result comes back under REQ_SELECT_VENUE, whose branch reads the "dataList"
        // extra.
        startActivityForResult(intent, REQ_SELECT_VENUE);
	}

	private void validateAndCreate(String name, String group, String mng) {
		// Only exactly empty text is rejected, so a field holding just spaces passes.
		if ("".equals(name)) {
			showToast("输入球会名", Toast.LENGTH_SHORT);
		} else if ("".equals(group)) {
			showToast("请输入球会QQ群", Toast.LENGTH_SHORT);
		} else if ("".equals(mng)) {
			showToast("请输入会长QQ号码", Toast.LENGTH_SHORT);
		} else {
	    	SubmitBallWillHandler handler = new SubmitBallWillHandler(BallWillCreateActivity.this);
	    	ApiRequests.clubMemberImportReq(handler, UserSession.getInstance(getApplicationContext()).getUserId(), 
	    			UserSession.getInstance(getApplicationContext()).getTokenKey(), 
	    			name, group, mng);
		}
	}
    
    public String buildCreateParams(String imageName) {
	        String jsonString = null;
	
	        JSONObject jsonObject = new JSONObject();
	        String name = nameEdit.getText().toString();
	        // Returns null, after a toast, when the name is blank after trimming or when no venue
	        // is cached. Callers must treat null as a stopped submission.
	        if (name == null || name.trim().length() <= 0) {
	        	showToast("请输入球会名称！", Toast.LENGTH_SHORT);
		        return jsonString;
	        }
	        jsonObject.put("sclubname", name);
	        
	        CacheStore cs = new CacheStore(getApplicationContext(), "valsavia_data");
	        // Reads the cached list, not selectedVenues, so the two must have been kept in step.
	        String venueJson = cs.getString("selectVenues", "[]");
	        List<VenueItem> venues = JSON.parseArray(venueJson, VenueItem.class);
	        
	        if (venues == null || venues.size() <= 0) {
	        	showToast("请选择常驻球馆！", Toast.LENGTH_SHORT);
		        return jsonString;
	        }
	        // The first venue also fills the top-level venue fields, while venuesitems lists every
	        // venue. Booleans are sent as "1" or "0".
	        jsonObject.put("ivenuesid", venues.get(0).iid);
	        jsonObject.put("isnewvenues", venues.get(0).isnewvenues ? "1" : "0");
	        
	        JSONArray venueItems = new JSONArray();
	        for (VenueItem item : venues) {
	        	JSONObject od = new JSONObject();
	        	od.put("ivenuesid", item.iid);
	        	od.put("isnewvenues", item.isnewvenues ? "1" : "0");
	        	venueItems.add(od);
	        }
	        jsonObject.put("venuesitems", venueItems);
	        
	        jsonObject.put("sqqno", managerQqEdit.getText().toString());
	        jsonObject.put("sgroupqq", groupQqEdit.getText().toString());
	        jsonObject.put("sidea", specialEdit.getText().toString());
	        jsonObject.put("ifeetype", feeTypeCheckBox.getTag().toString());

	        jsonObject = putFeeFields(jsonObject);
	        
	        jsonObject.put("sremark", describeEdit.getText().toString());
	        jsonObject.put("sdisclaimer", noticeEdit.getText().toString());
	        
	        return jsonObject.toString();
	    }

    private JSONObject putFeeFields(JSONObject jsonObject)
    {
        // Throws NumberFormatException if the tag is not numeric. A tag other than 0 or 1 adds no
        // fee fields.
        int tag = Integer.parseInt(feeTypeCheckBox.getTag().toString());
    	switch (tag) {

        case 0:
        	jsonObject.put("mfeeman", cdrManFeeEdit2.getText().toString());
        	jsonObject.put("mfeewoman", cdrWomanFeeEdit.getText().toString());
        	
        	jsonObject.put("mfeemant", cdrManFeeEdit.getText().toString());
        	jsonObject.put("mfeewomant", lkManFeeEdit.getText().toString());
            break;

        case 1:
        	jsonObject.put("mmanagefee", aaManFeeEdit.getText().toString());
        	jsonObject.put("mmanagefeew", aaWomanFeeEdit.getText().toString());
            break;

        default:
        	break;
        }
    	
    	return jsonObject;
    }
    
    protected void uploadHead(String jsonStr) {
    	CreateBallWillHandler handler = new CreateBallWillHandler(this);
    	UserSession session = UserSession.getInstance(getApplicationContext());
        String userId = session != null ? session.getUserId() : "";
        String tokenKey = session != null ? session.getTokenKey() : "";
        // Attaches head.png only after a crop has succeeded. Otherwise a null file is sent with
        // the same JSON.
        if (headChanged) {
        	ApiRequests.clubRegister(handler, userId, tokenKey, jsonStr, 
        			new File(AppConfig.yqshDir + File.separator + headFileName));
        } else {
        	ApiRequests.clubRegister(handler, userId, tokenKey, jsonStr, 
        			(File)null);
        }
	}

	protected void checkOnlyTag(String selectTag) {
		// Unchecks every box whose tag differs and leaves the selected one alone, so the
		// checkboxes act like a single-choice group.
		for (int i = 0; i < feeCheckBoxes.size(); i++) {
			if (feeCheckBoxes.get(i).getTag().toString().equals(selectTag)){
				continue;
			}
			
			feeCheckBoxes.get(i).setChecked(false);
		}
	}

	protected void boldSiblingText(CompoundButton checkboxView, boolean isChecked) {
		final ViewGroup parent = (ViewGroup) checkboxView.getParent();
		// Applies fake bold to every TextView child of the checkbox's parent, including the
		// checkbox and any EditText, then redraws the parent.
		for (int i = 0, count = parent.getChildCount(); i < count; ++i) {
			View child = parent.getChildAt(i);
			if (child != null && child instanceof TextView) {
				TextPaint tp = ((TextView)child).getPaint(); 
				tp.setFakeBoldText(isChecked); // 设置是否为粗体字体.
			} else if (child != null && child instanceof EditText) {
				EditText et = ((EditText)child);
				TextPaint tp = et.getPaint(); 
				tp.setFakeBoldText(isChecked);
			}
		}
		parent.invalidate();
	}

	/**
     * 包含代表所有请求返回的处理.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        try {
	            switch (requestCode) {
		            case REQ_PICK_IMAGE:
		                if (resultCode != RESULT_CANCELED) {
		                    // The camera path copies the icon file into imageDir under a
		                    // timestamped name such as BallWill20240101120000.png. It asks the
		                    // media scanner to index that copy, then crops the original file.
		                    File picture = new File(AppConfig.yqshDir + File.separator + userIconFileName);
		                    if (picture.exists()) {
		                        String name = "BallWill" + StringUtils.getCurrentTime("yyyyMMddHHmmss") + ".png";
		                        File userPhoto = new File(AppConfig.imageDir + name);
		                        FileUtils.copyFile(picture, userPhoto, false);
		                        Uri photoUri = Uri.fromFile(userPhoto);
		                        Intent targets = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", photoUri);
		                        sendBroadcast(targets);
		                        MediaScannerConnection.scanFile(this, new String[]{new File(AppConfig.imageDir).getAbsolutePath()}, null, null);
		                        Uri uri = Uri.fromFile(picture);
		                        cropImage(uri);//进行裁剪操作
		                    }
		                }
		                break;
		            case REQ_SELECT_VENUE://选择图片返回
		            	if(data!=null){
		            		// The picker returns a list of file paths, and only the first is
		            		// cropped.
		            		ArrayList dataList = (ArrayList) data.getExtras().getSerializable("dataList");
    	            		if(dataList.size() != 0){
    	            			Uri uri = Uri.parse("file://" + dataList.get(0));
    	            			cropImage(uri);//进行裁剪操作
    	            		}
		            	}
		            	
		                break;
		            case REQ_CROP_HEAD://裁剪返回，显示头像
		                if (resultCode != RESULT_CANCELED) {
		                    File cropPhoto = new File(AppConfig.yqshDir + File.separator + headFileName);
		                    // The crop writes its output to head.png. It is shown and marked as
		                    // changed only if that file exists.
		                    if (cropPhoto.exists()) {
		                    	AsyncImageLoader loader = new AsyncImageLoader();
		                    	loader.load(headImage, AppConfig.yqshDir + File.separator + headFileName);
		                    	headChanged = true;
		                    }
		                }
		                break;
	                // 选择常驻球馆页面返回.
		            default:
	                // Venue search results are handled here, but only when the screen returned
	                // RESULT_OK.
	                if (resultCode == RESULT_OK) {
	                	addVenueFromResult(data);
	                }
	                break;
	            }
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	showToast("头像设置失败，请重试", Toast.LENGTH_SHORT);
	        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private void addVenueFromResult(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
        	VenueItem venueItem = new VenueItem();
        	venueItem.iid = bundle.getString("SelVenceId");
        	venueItem.name = bundle.getString("SelVenceName");
        	venueItem.isnewvenues = bundle.getBoolean("isNew");
        	// A result missing either the id or the name is dropped without changes.
        	if (venueItem.iid == null || "".equals(venueItem.iid) 
        			|| venueItem.name == null || "".equals(venueItem.name)) {
        		return;
        	}
        	
        	boolean contains = false;
			for (int i = 0; i < selectedVenues.size(); ++i) {
				VenueItem item = selectedVenues.get(i);
				if (item.iid.equals(venueItem.iid)) {
					contains = true;
				}
			}
			// A venue whose iid is already in the list is not added again, and the views are not
			// redrawn.
			if (!contains) {
				selectedVenues.add(venueItem);
				CacheStore dataStore = new CacheStore(mApplication, "valsavia_data");
				dataStore.putString("selectVenues", JSON.toJSONString(selectedVenues));
		        refreshVenueViews();
			}
        }
    }

    final void refreshVenueViews() {
    	// Inflated rows are cleared first so that repeated refreshes do not stack duplicates.
    	venueContainer.removeAllViews();
    	// With no venues, the row becomes a picker entry again: it shows an arrow, the venue
    	// layout is clickable, and there is no delete action.
    	if (selectedVenues.size() == 0)
    	{
        	deleteVenueIcon.setImageResource(R.drawable.iv_arrow);
        	venueNameText.setText("请选择");
        	deleteVenueIcon.setOnClickListener(null);
        	addMoreVenueText.setVisibility(View.GONE);
        	venueLayout.setOnClickListener(this);
    	}
    	else if (selectedVenues.size() == 1)
    	{
        	deleteVenueIcon.setImageResource(R.drawable.icon_delete);
        	deleteVenueIcon.setOnClickListener(this);
        	deleteVenueIcon.setTag(selectedVenues.get(0).iid);
        	venueNameText.setText(selectedVenues.get(0).name);
        	addMoreVenueText.setVisibility(View.VISIBLE);
        	venueLayout.setOnClickListener(null);
        }
    	else
    	{
        	deleteVenueIcon.setImageResource(R.drawable.icon_delete);
        	deleteVenueIcon.setOnClickListener(this);
        	deleteVenueIcon.setTag(selectedVenues.get(0).iid);
        	venueNameText.setText(selectedVenues.get(0).name);
        	addMoreVenueText.setVisibility(View.VISIBLE);
        	venueLayout.setOnClickListener(null);
        	
    		// Index 0 stays in the fixed row, so for three venues two extra rows are inflated, for
    		// indexes 1 and 2.
    		for (int i = 1; i < selectedVenues.size(); ++i) {
    			LayoutInflater inflater = LayoutInflater.from(this);
    			final View layout_venue02 = inflater.inflate(R.layout.layout_ballwill_create_venue, new LinearLayout(this), false);
    			// Extra rows are 44dp high, and their labels use the same six-times text size
    			// width as setLabelWidths.
    			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(44));
    			layout_venue02.setLayoutParams(params);
    			
    			TextView venueLabel02 = (TextView)layout_venue02.findViewById(R.id.tv_venue_ballwill_create);
    	        final int labelWidth02 = (int) this.getResources().getDimension(R.dimen.middle_size_text) * 6;
    	        venueLabel02.setWidth(labelWidth02);
    	        
    	        final TextView venueNameText02 = (TextView)layout_venue02.findViewById(R.id.tv_venue_02_name_ballwill_create);
    	        ImageView imgv_delete_venue = (ImageView)layout_venue02.findViewById(R.id.imgv_delete_venue_ballwill_create);
    	       
    	        venueNameText02.setText(selectedVenues.get(i).name);
    	        imgv_delete_venue.setTag(selectedVenues.get(i).iid);
    	        // Each extra row's delete icon is tagged with its own venue's iid for
    	        // VenueRemoveListener.
    	        imgv_delete_venue.setOnClickListener(new VenueRemoveListener(this, imgv_delete_venue));
        	
        		venueContainer.addView(layout_venue02);
    		}
    	}
    }
    
    /**
     * 调用系统裁剪
     *
     */
    public void cropImage(Uri uri){
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 宽高比，截取宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 输出图片大小
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", false);
        File outxh = new File(AppConfig.yqshDir);
        // The output directory is created before the crop so that the crop can write head.png into
        // it.
        if(!outxh.exists()){
            outxh.mkdirs();
        }
        intent.putExtra("output", Uri.fromFile(new File(AppConfig.yqshDir, headFileName)));
        startActivityForResult(intent, REQ_CROP_HEAD);
    }

	private int dpToPx(int dp) {
		// Multiplies by the screen density and then truncates; for example, 44dp at density 2.0
		// gives 88px.
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
						.getDisplayMetrics());
	}
    
}
