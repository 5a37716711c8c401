/*
 * Form screen for a coach profile that either creates a new entry or, when the launching Intent
 * carries action 1, loads the existing one by the stored "sid" id and fills the fields. A picked
 * head image goes through an activity handling the crop action into yqshDir/head.png, which sets
 * headChanged; a venue pick sets venueId and caches the choice. The join button runs
 * validateAndSubmit, and registerCoach then sends the form as JSON from buildCoachJson, attaching
 * the head file only when it changed. reqMap is shared by the detail and submit requests and is
 * cleared before each use.
 */
package com.valsavia.model.coach;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.valsavia.beans.VenueItem;
import com.valsavia.context.AppConfig;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.AsyncImageLoader;
import com.valsavia.utils.FileUtils;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.ShowImageActivity;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.object1.ResCoachDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**************************************************************************
 * desc:创建教练信息
 * 
 *************************************************************************/

public class CoachCreateActivity extends BaseActivity implements View.OnClickListener {

	private CustomActionBar actionBar;
	private RoundedCornersImage headImage;
	private EditText nameEdit;
	private RadioGroup sexGroup;
	private EditText teachAgeEdit;
	private EditText ageEdit;
	private EditText tagsEdit;
	EditText describeEdit;
	TextView describeRestrictText;
	EditText honorEdit;
	TextView honorRestrictText;
	private TextView venueNameText;
	private CheckBox teachOnlyCheck;
	private EditText teachOnlyPriceEdit;
	private CheckBox playWithCheck;
	private EditText playWithPriceEdit;
	EditText remarkEdit;
	TextView remarkRestrictText;
	private Button joinButton;

	/**
	 * Set by handleVenueSelected or fillCoachDetail; validateAndSubmit refuses to submit while it
	 * is null or empty, and buildCoachJson sends it as ivenuesid.
	 */
	private String venueId;
	/**
	 * Only the value 1 switches on edit behaviour; any other value, including the 0 that
	 * Bundle.getInt gives when "action" is absent, acts as a new entry.
	 */
	private int actionType = 0; // 0新建，1编辑

	// 头像对话框与拍照有关的
	private final int photoRequestCode = 1;
	/**
	 * These codes are matched in onActivityResult: 1 for the branch that copies xds_user_icon.png,
	 * 2 for a picked image, 3 for the crop result; any other code is treated as a venue pick.
	 */
	private final int imageRequestCode = 2;
	private final int cropRequestCode = 3;

	private final int venueRequestCode = 258;

	/**
	 * Crop output name under AppConfig.yqshDir: cropImage writes this file, the crop branch checks
	 * that it exists, and registerCoach uploads the file at the same path.
	 */
	private final String headFileName = "head.png";
	private final String userIconFileName = "xds_user_icon.png";
	// 头像是否改变
	private boolean headChanged = false;

	/**
	 * Order matters: actionType must be read before initViews, which starts the detail request in
	 * edit mode, and findViews must bind every field before initViews touches them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_coach_create);

		loadActionType();

		findViews();

		initViews();
	}

	/**
	 * With no extras at all actionType keeps its 0, so the screen opens as a new entry.
	 */
	private void loadActionType() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			actionType = bundle.getInt("action");
		}
	}

	private void findViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topbar);
		headImage = (RoundedCornersImage) findViewById(R.id.img_head_coach);
		nameEdit = (EditText) findViewById(R.id.edt_name_coach);
		sexGroup = (RadioGroup) findViewById(R.id.rg_sex_coach);
		teachAgeEdit = (EditText) findViewById(R.id.edt_teach_age_coach);
		ageEdit = (EditText) findViewById(R.id.edt_age_coach);
		tagsEdit = (EditText) findViewById(R.id.edt_label_coach);
		describeEdit = (EditText) findViewById(R.id.edt_describe_coach);
		describeRestrictText = (TextView) findViewById(R.id.tv_describe_restrict_coach);
		honorEdit = (EditText) findViewById(R.id.edt_honor_coach);
		honorRestrictText = (TextView) findViewById(R.id.tv_honor_restrict_coach);
		venueNameText = (TextView) findViewById(R.id.tv_name_venue_coach);
		teachOnlyCheck = (CheckBox) findViewById(R.id.ck_teach_only_coach_create);
		teachOnlyPriceEdit = (EditText) findViewById(R.id.edt_teach_only_coach);
		playWithCheck = (CheckBox) findViewById(R.id.ck_play_with_coach_create);
		playWithPriceEdit = (EditText) findViewById(R.id.edt_play_with_coach);
		remarkEdit = (EditText) findViewById(R.id.edt_remark_coach);
		remarkRestrictText = (TextView) findViewById(R.id.tv_remark_restrict_coach);
		joinButton = (Button) findViewById(R.id.joinBtn);
	}

	/**
	 * Length filters cap input while typing: name at 8 characters, age and teach age at 2, tags at
	 * 10; the describe, honor and remark fields get text watchers instead.
	 */
	private void initViews() {
		// 设置标题低栏，添加“关闭”响应事件
		actionBar.setTitleName("加入我们");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new CoachCreateCloseListener(this));
		actionBar.setRightButton("", View.GONE, null);

		// >>设置输入框的字数限制
		nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		ageEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
		teachAgeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
		tagsEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		addResumeWatcher();
		addHonorWatcher();
		addRemarkWatcher();

		// 添加点击响应事件
		headImage.setOnClickListener(this);
		venueNameText.setOnClickListener(this);
		joinButton.setOnClickListener(this);

		// Only edit mode asks the server for existing data; a new entry starts with empty fields.
		if (actionType == 1) {
			loadCoachDetail();
		}
	}

	// 获取教练信息
	private void loadCoachDetail() {
		// 创建http请求钩子
		CoachCreateDetailResponseHandler handler = new CoachCreateDetailResponseHandler(this);

		// 获取教练ID等信息
		String iCoachId = mApplication.getPreferences().getString("sid", "");
		// The coach id comes from the "sid" preference, or an empty string when absent. reqMap is
		// shared with registerCoach, so it is cleared before these three keys go in and nothing
		// from an earlier request leaks into the coachdetail call.
		String userId = UserSession.getInstance(getApplicationContext()).getUserId();

		// 组装post数据
		reqMap.clear();
		reqMap.put("sporttype", "0");
		reqMap.put("iid", iCoachId);
		reqMap.put("iuserid", userId);

		// 发送post请求
		ApiRequests.sendMap(handler, "coachdetail", reqMap);
	}

	/**
	 * Text fields go through orDefault, so null or empty values become empty text, while venue
	 * name and teaching time are set as given. Price parsing comes last, so a malformed price only
	 * loses the prices and shows a toast after every other field is already filled.
	 */
	protected void fillCoachDetail(ResCoachDetail detail) {
		// load image by asynchronous
		ImageLoaderHelper.loadImage(headImage, detail.getSimageurl());
		nameEdit.setText(orDefault(detail.getName(), ""));
		String sex = detail.getSex();
		// Only "1" selects the woman button; null, "0" or any other value selects the man button.
		// This matches buildCoachJson, which sends "0" only for the man button.
		if (null != sex && "1".equals(sex)) {
			sexGroup.check(R.id.rb_woman_coach_create);
		} else {
			sexGroup.check(R.id.rb_man_coach_create);
		}
		ageEdit.setText(orDefault(detail.getAge(), ""));
		teachAgeEdit.setText(orDefault(detail.getCoarchyears(), ""));
		tagsEdit.setText(orDefault(detail.getTags(), ""));
		describeEdit.setText(orDefault(detail.getRemark(), ""));
		honorEdit.setText(orDefault(detail.getHonours(), ""));
		// fill venue name and teaching time
		venueNameText.setText(detail.getVenuesname());
		remarkEdit.setText(detail.getTeachtime());

		// A null or empty coachtype counts as "0" and checks teach-only; any other value checks
		// play-with. Only one box is set here, and the other keeps its current state.
		String coachType = orDefault(detail.getCoachtype(), "0");
		if ("0".equals(coachType)) {
			teachOnlyCheck.setChecked(true);
		} else {
			playWithCheck.setChecked(true);
		}

		venueId = detail.getIvenuesid();
		// 解析价格
		try {
			// The price holds two "|"-separated groups of label&value. A label containing 教 sends
			// its value to the teach-only box and one containing 练 to the play-with box, with 教
			// tested first. For "教&100|练&150", group[0] gives [教, 100] and teach-only shows 100,
			// then group[1] gives [练, 150] and play-with shows 150; the groups may come in either
			// order. A null price or a missing group or value throws and lands in the catch.
			String prices = detail.getPrice();
			String[] group = prices.split("\\|");
			String[] teachOnly = group[0].split("&");
			String[] playWith = group[1].split("&");

			if (teachOnly[0].contains("教")) {
				teachOnlyPriceEdit.setText(teachOnly[1]);
			} else if (teachOnly[0].contains("练")) {
				playWithPriceEdit.setText(teachOnly[1]);
			}
			if (playWith[0].contains("教")) {
				teachOnlyPriceEdit.setText(playWith[1]);
			} else if (playWith[0].contains("练")) {
				playWithPriceEdit.setText(playWith[1]);
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "价格信息格式异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_head_coach:
			// The picked paths come back under imageRequestCode and are read from "dataList".
			Intent intent = new Intent(this, ShowImageActivity.class);
			intent.putExtra("sum", 1);
			startActivityForResult(intent, imageRequestCode);
			break;
		// A venue result that returns with any request code other than 1, 2 or 3 is handled by the
		// default branch of onActivityResult.
		case R.id.tv_name_venue_coach:
			ActivityLauncher.openVenueSearch(this, new Bundle());
			break;
		case R.id.joinBtn:
			validateAndSubmit();
			break;
		default:
			break;
		}
	}

	// 检查必填字段，并提交
	private void validateAndSubmit() {
		// Checks run in this order and stop at the first failure with one toast: name, teach age,
		// at least one type, a price for each checked type, then a venue. ageEdit, tagsEdit,
		// describeEdit, honorEdit and remarkEdit may stay empty. Example: with both types checked
		// and only the teach-only price filled, the check fails at the play-with price.
		if ("".equals(nameEdit.getText().toString())) {
			showToast("请输入姓名", Toast.LENGTH_SHORT);
		} else if ("".equals(teachAgeEdit.getText().toString())) {
			showToast("请输入教龄", Toast.LENGTH_SHORT);
		} else if (!(teachOnlyCheck.isChecked() || playWithCheck.isChecked())) {
			showToast("请选择教学类型", Toast.LENGTH_SHORT);
		} else if (teachOnlyCheck.isChecked() && "".equals(teachOnlyPriceEdit.getText().toString())) {
			showToast("请输入单教费用", Toast.LENGTH_SHORT);
		} else if (playWithCheck.isChecked() && "".equals(playWithPriceEdit.getText().toString())) {
			showToast("请输入陪练费用", Toast.LENGTH_SHORT);
		} else if (null == venueId || "".equals(venueId)) {
			showToast("请选择常驻场馆", Toast.LENGTH_SHORT);
		} else {
			registerCoach();
		}
	}

	/**
	 * Picks one of two request paths by headChanged. With a new head image it calls
	 * ApiRequests.coachRegister with the file; otherwise it posts reqMap to coachregister. In
	 * both, edit mode adds the coach id stored under "sid", and a new entry sends none (null to
	 * coachRegister, no icoachid key in the map).
	 */
	private void registerCoach() {
		// http请求钩子
		CoachCreateSubmitResponseHandler handler = new CoachCreateSubmitResponseHandler(this);

		// 请求参数：教练信息
		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = session.getUserId();
		String userKey = session.getTokenKey();

		if (headChanged) {
			// 文件信息
			StringBuilder sb = new StringBuilder().append(AppConfig.yqshDir).append(File.separator).append("head.png");
			File headFile = new File(sb.toString());

			if (actionType == 1) {
				String coachId = mApplication.getPreferences().getString("sid", "");
				ApiRequests.coachRegister(handler, userId, userKey, buildCoachJson(), headFile, coachId);
			} else {
				ApiRequests.coachRegister(handler, userId, userKey, buildCoachJson(), headFile, null);
			}
		} else {
			// 组装参数
			reqMap.clear();
			// reqMap was cleared just above because loadCoachDetail leaves its own keys in it.
			reqMap.put("iuserid", userId);
			reqMap.put("tokenkey", userKey);
			reqMap.put("data", buildCoachJson());

			if (actionType == 1) {
				String coachId = mApplication.getPreferences().getString("sid", "");
				reqMap.put("icoachid", coachId);
			}
			// 发送请求
			ApiRequests.sendMap(handler, "coachregister", reqMap);
		}
	}

	/**
	 * Reads the form at call time into a fastjson object. Both prices are always sent, even for an
	 * unchecked type, and bishalfhour is fixed at "0".
	 */
	private String buildCoachJson() {
		JSONObject obj = new JSONObject();
		// 设置请求参数
		obj.put("scoachname", nameEdit.getText().toString());
		// Any state but the man button, including no selection (-1), yields "1".
		String sex = (R.id.rb_man_coach_create == sexGroup.getCheckedRadioButtonId()) ? "0" : "1";
		obj.put("ssex", sex);// 0--男   1--女
		obj.put("age", ageEdit.getText().toString());
		obj.put("icoachage", teachAgeEdit.getText().toString());
		// With both boxes checked coachtype is "0", since only teachOnlyCheck is tested.
		obj.put("coachtype", this.teachOnlyCheck.isChecked() ? "0" : "1");
		obj.put("tprice", teachOnlyPriceEdit.getText().toString());
		obj.put("pprice", playWithPriceEdit.getText().toString());
		obj.put("teachtime", remarkEdit.getText().toString());
		obj.put("ivenuesid", venueId);

		obj.put("sresume", describeEdit.getText().toString());
		obj.put("spersonhonor", honorEdit.getText().toString());
		obj.put("scoachlabel", tagsEdit.getText().toString());// 不超过10个字符

		obj.put("bishalfhour", "0");
		obj.put("smobile", UserSession.getInstance(getApplicationContext()).getFactMobile());

		return obj.toString();
	}

	/**
	 * Dispatches on request code and calls super last. Exceptions in the photo, crop and venue
	 * branches are caught and dropped without a message; only the picked-image branch shows a
	 * toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case photoRequestCode:

			Uri photoUri = null;
			try {

				// Cancelled results are ignored. When xds_user_icon.png exists under yqshDir, a
				// copy named "UserInfo" plus a yyyyMMddHHmmss stamp and ".png" is made in
				// AppConfig.imageDir, with the name appended there without a separator. The media
				// scanner is told about the copy, and the original file, not the copy, is sent to
				// cropping.
				if (resultCode != RESULT_CANCELED) {

					// step 1:
					StringBuffer sb = new StringBuffer();
					sb.append(AppConfig.yqshDir).append(File.separator).append(userIconFileName);
					File src = new File(sb.toString());
					if (src.exists()) {
						// step 2:
						StringBuffer sb2 = new StringBuffer();
						sb2.append(AppConfig.imageDir);
						sb2.append("UserInfo").append(StringUtils.formatNow("yyyyMMddHHmmss"));
						sb2.append(".png");
						File dst = new File(sb2.toString());
						FileUtils.copyFile(src, dst, false);
						photoUri = Uri.fromFile(dst);

						// step 3: 通知媒体库扫描新图片
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
						sendBroadcast(intent);
						MediaScannerConnection.scanFile(this, new String[] { new File(AppConfig.imageDir).getAbsolutePath() }, null, null);

						// step 4: do thing...
						cropImage(Uri.fromFile(src));
					}

				}
			} catch (Exception e) {
			}
			break;

		case imageRequestCode:
			try {
				if (data != null) {
					Bundle bundle = data.getExtras();
					@SuppressWarnings("unchecked")
					ArrayList<String> imgs = (ArrayList<String>) bundle.getSerializable("dataList");
					if (imgs.size() != 0) {
						cropImage(Uri.parse("file://" + imgs.get(0)));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast("无法裁剪所选图片", Toast.LENGTH_SHORT);
			}
			break;
		case cropRequestCode:
			// 保存裁剪后的图片

			try {
				// A non-cancelled crop counts as done only if head.png exists. It is then shown in
				// headImage and headChanged is set, which makes registerCoach upload the file;
				// nothing in this class resets the flag.
				if (resultCode != RESULT_CANCELED) {
					StringBuilder sb = new StringBuilder().append(AppConfig.yqshDir).append(File.separator).append(headFileName);
					File head = new File(sb.toString());

					if (head.exists()) {
						// 加载新的头像
						new AsyncImageLoader().load(headImage, sb.toString());
						// 标记头像发生改变
						headChanged = true;
					}
				}

			} catch (Exception e) {
			}
			break;

		default:
			// 其他请求（选择场馆）返回
			if (resultCode == RESULT_OK) {
				try {
					handleVenueSelected(data);
				} catch (Exception e) {
				}
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Asks an activity handling com.android.camera.action.CROP for a square 600x600 crop. With
	 * return-data false the image is not returned in the Intent but written to the output Uri,
	 * yqshDir/head.png, which the cropRequestCode branch then checks. The directory is created
	 * first so that output path can be written.
	 */
	public void cropImage(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent();
		intent.setAction("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框的比例，1：1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);

		intent.putExtra("return-data", false);
		// 输出目录
		File imgDir = new File(AppConfig.yqshDir);
		if (!imgDir.exists()) {
			imgDir.mkdirs();
		}

		File tempFile = new File(AppConfig.yqshDir, headFileName);
		intent.putExtra("output", Uri.fromFile(tempFile));

		startActivityForResult(intent, cropRequestCode);
	}

	// 选择场馆
	private void handleVenueSelected(Intent data) {
		// Takes SelVenceId and SelVenceName from the extras. A null bundle changes nothing, and a
		// missing id leaves venueId null, which validateAndSubmit then rejects. The choice is also
		// stored as a one-item JSON list under selectVenues in the valsavia_data CacheStore.
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			List<VenueItem> venues = new ArrayList<VenueItem>();
			// 显示信息
			VenueItem item = new VenueItem();
			venueId = bundle.getString("SelVenceId");
			item.iid = bundle.getString("SelVenceId");
			item.name = bundle.getString("SelVenceName");

			venues.add(item);
			CacheStore cache = new CacheStore(mApplication, "valsavia_data");
			String venuesJson = JSON.toJSONString(venues);
			cache.put("selectVenues", venuesJson);

			venueNameText.setText(item.name);
		}
	}

	// 添加简介文字改变响应
	private void addResumeWatcher() {
		describeEdit.addTextChangedListener(new CoachCreateDescWatcher(this));
	}

	// 添加荣誉文字改变响应
	private void addHonorWatcher() {
		honorEdit.addTextChangedListener(new CoachCreateNameWatcher(this));
	}

	// 添加备注文字说明改变响应
	private void addRemarkWatcher() {
		remarkEdit.addTextChangedListener(new TextLengthWatcher(this));
	}

	/**
	 * Only null and the empty string are replaced; whitespace such as " " is returned unchanged.
	 */
	private String orDefault(String value, String defaultValue) {
		return null == value || "".equals(value) ? defaultValue : value;
	}
}
