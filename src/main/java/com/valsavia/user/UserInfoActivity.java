/*
 * Shows and edits the signed-in user's profile. onCreate binds the rows, sets their titles and
 * requests the profile. fillUserInfo then writes userInfo into the rows and only afterwards
 * attaches this activity as their click listener, so onClick reads userInfo only once it has been
 * shown. Fields are edited in dialogs whose confirm listeners are separate classes, or in
 * UserInfoRemarkActivity, whose result is saved by filling reqMap and calling saveUserInfo. A new
 * head image passes through ShowImageActivity, then the system crop action writing head.png, then
 * a local preview and uploadHeadIcon.
 */
package com.valsavia.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.context.AppConfig;
import com.valsavia.session.UserSession;
import com.valsavia.user.result.UserInfoBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.AsyncImageLoader;
import com.valsavia.utils.FileUtils;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.ShowImageActivity;
import com.valsavia.widget.ViewPagerExampleActivity;
import com.valsavia.widget.dialog.EditContentPopup;
import com.valsavia.widget.dialog.PreferencePickerDialog;
import com.valsavia.widget.dialog.SexPickerDialog;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;

import java.io.File;
import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity implements OnClickListener {

	private CustomActionBar actionBar;

	private RelativeLayout headLayout;
	private RelativeLayout nicknameLayout;
	private RelativeLayout sexLayout;
	private RelativeLayout ageLayout;
	private RelativeLayout qqLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout ballAgeLayout;
	private RelativeLayout preferLayout;
	private RelativeLayout remarkLayout;

	private RoundedCornersImage iconImage;
	TextView nicknameText;
	TextView sexText;
	TextView ageText;
	TextView qqText;
	private TextView bindPhoneText;
	private TextView phoneNumText;
	TextView ballAgeText;
	TextView preferText;
	private TextView remarkText;

	/**
	 * Each click on an edit row creates a new popup here, so the field holds only the latest one.
	 */
	EditContentPopup editDialog;
	SexPickerDialog sexDialog;
	PreferencePickerDialog preferDialog;

	/**
	 * Recycled in finish when it is set.
	 */
	private Bitmap bitmap;

	// request code for pickImage
	private final int pickImageRequest = 1;
	/**
	 * Request code for ShowImageActivity, started by the head row; its result goes to cropImage.
	 */
	private final int showImageRequest = 2;

	/**
	 * Request code for the crop action started in cropImage; its branch previews and uploads
	 * head.png.
	 */
	private final int cropRequest = 3;

	/**
	 * File that the pickImageRequest branch copies into the gallery folder and then crops.
	 */
	private final String iconFileName = "xds_user_icon.png";
	/**
	 * Crop output file in AppConfig.yqshDir; cropImage names it as the output, and uploadHeadIcon
	 * sends it.
	 */
	private final String headFileName = "head.png";

	/**
	 * Never assigned in this class. fillUserInfo, onClick and the result branches dereference it,
	 * so it must be set before fillUserInfo runs.
	 */
	UserInfoBean userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_layout);

		// Views must be bound before initTitles uses them and before the profile arrives to be
		// written into them.
		bindViews();
		initTitles();
		loadUserInfo();
		// The icon starts with a UserInfoNoopListener. fillUserInfo later replaces it with this
		// activity, so the icon only reaches onClick once userInfo exists.
		setIconClickListener();
	}

	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topbar);
		headLayout = (RelativeLayout) findViewById(R.id.rl_head_user_info);
		nicknameLayout = (RelativeLayout) findViewById(R.id.rl_my_nickname_user_info);
		sexLayout = (RelativeLayout) findViewById(R.id.rl_my_sex_user_info);
		ageLayout = (RelativeLayout) findViewById(R.id.rl_my_age_user_info);
		qqLayout = (RelativeLayout) findViewById(R.id.rl_my_qq_user_info);
		phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone_user_info);
		ballAgeLayout = (RelativeLayout) findViewById(R.id.rl_my_ballage_user_info);
		preferLayout = (RelativeLayout) findViewById(R.id.rl_my_prefer_user_info);
		remarkLayout = (RelativeLayout) findViewById(R.id.rl_my_remark_user_info);

		iconImage = (RoundedCornersImage) findViewById(R.id.my_icon);
		bindPhoneText = (TextView) findViewById(R.id.tv_bind_phone_user_info);
		phoneNumText = (TextView) findViewById(R.id.tv_phone_num_user_info);

		nicknameText = (TextView) nicknameLayout
				.findViewById(R.id.tv_content_line_view_02);
		sexText = (TextView) sexLayout
				.findViewById(R.id.tv_content_line_view_02);
		ageText = (TextView) ageLayout
				.findViewById(R.id.tv_content_line_view_02);
		qqText = (TextView) qqLayout.findViewById(R.id.tv_content_line_view_02);
		ballAgeText = (TextView) ballAgeLayout
				.findViewById(R.id.tv_content_line_view_02);
		preferText = (TextView) preferLayout
				.findViewById(R.id.tv_content_line_view_02);
		remarkText = (TextView) remarkLayout
				.findViewById(R.id.tv_content_line_view_02);
	}

	private void initTitles() {
		actionBar.setTitleName("个人资料");

		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
				new UserInfoBackListener(this));
		actionBar.setRightButton("", View.GONE, null);

		((TextView) nicknameLayout.findViewById(R.id.tv_title_line_view_02))
				.setText("昵称");
		((TextView) sexLayout.findViewById(R.id.tv_title_line_view_02))
				.setText("性别");
		((TextView) ageLayout.findViewById(R.id.tv_title_line_view_02))
				.setText("年龄");
		((TextView) qqLayout.findViewById(R.id.tv_title_line_view_02))
				.setText("QQ号码");
		((TextView) ballAgeLayout.findViewById(R.id.tv_title_line_view_02))
				.setText("球龄");
		((TextView) preferLayout.findViewById(R.id.tv_title_line_view_02))
				.setText("偏好");
		((TextView) remarkLayout.findViewById(R.id.tv_title_line_view_02))
				.setText("个性签名");
	}

	/**
	 * Requests the profile through UserInfoLoadHandler. With no session the id and token are sent
	 * as empty strings instead of skipping the request.
	 */
	private void loadUserInfo() {
		UserInfoLoadHandler handler = new UserInfoLoadHandler(this);

		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = "";
		String tokenKey = "";
		if (session != null) {
			userId = session.getUserId();
			tokenKey = session.getTokenKey();
		}
		ApiRequests.userInfo(handler, userId, tokenKey);
	}

	/**
	 * Null or empty values fall back through defaultIfEmpty. The rows get no click listener until
	 * the end of this method.
	 */
	protected void fillUserInfo() {
		ImageLoaderHelper.displayImage(userInfo.getHead(), iconImage);
		nicknameText.setText(defaultIfEmpty(userInfo.getUsrname(), "请输入您的昵称"));
		sexText.setText(defaultIfEmpty(userInfo.getSex(), ""));
		// A null or empty age becomes "0", so the row shows 0 followed by the unit; an age of "25"
		// shows 25 with it.
		ageText.setText(String.format("%s岁",
				defaultIfEmpty(userInfo.getAge(), "0")));
		qqText.setText(defaultIfEmpty(userInfo.getSqqno(), ""));
		// With a mobile number the number is shown and updatePhoneStatus may show the bind text
		// again, depending on the activation flag. Without a number only the bind text is visible.
		if (StringUtils.isNotEmpty(userInfo.getSfactmobile())) {
			bindPhoneText.setVisibility(View.GONE);
			phoneNumText.setVisibility(View.VISIBLE);
			phoneNumText.setText(userInfo.getSfactmobile());
			updatePhoneStatus();
		} else {
			bindPhoneText.setVisibility(View.VISIBLE);
			phoneNumText.setVisibility(View.GONE);
		}
		ballAgeText
				.setText(String.format("%s年",
						defaultIfEmpty(userInfo.getIballage(), "0")));
		// The comma list is shown with a tab before each item; see joinLines.
		preferText.setText(joinLines(userInfo.getSlikeof()));
		remarkText.setText(defaultIfEmpty(userInfo.getSremark(), ""));

		// Listeners are attached only after every field above is written, so no row click reaches
		// onClick before userInfo has been read here.
		headLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		ageLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		ballAgeLayout.setOnClickListener(this);
		preferLayout.setOnClickListener(this);
		remarkLayout.setOnClickListener(this);
		iconImage.setOnClickListener(this);
	}

	/**
	 * Reads the isPhoneActive preference, default "0", and only "1" counts as active. The number
	 * stays visible either way. When not active, the bind text is shown again with a new label,
	 * overriding what fillUserInfo just set.
	 */
	private void updatePhoneStatus() {
		String isPhoneActive = mApplication.getPreferences().getString(
				"isPhoneActive", "0");
		if ("1".equals(isPhoneActive)) {
			bindPhoneText.setVisibility(View.GONE);
			phoneNumText.setVisibility(View.VISIBLE);
			phoneNumText.setText(userInfo.getSfactmobile());
		} else {
			bindPhoneText.setVisibility(View.VISIBLE);
			bindPhoneText.setText("激活");
			phoneNumText.setVisibility(View.VISIBLE);
			phoneNumText.setText(userInfo.getSfactmobile());
		}
	}

	private void setIconClickListener() {
		iconImage.setOnClickListener(new UserInfoNoopListener(this));
	}

	/**
	 * Uploads head.png, the file that cropImage named as the crop output. It uses the session's id
	 * and token, or empty strings when there is no session. The reply goes to UserInfoFlagHandler.
	 */
	protected void uploadHeadIcon() {
		UserInfoFlagHandler handler = new UserInfoFlagHandler(this);

		UserSession session = UserSession.getInstance(mApplication);
		String userId = "";
		String tokernKey = "";
		if (session != null) {
			userId = session.getUserId();
			tokernKey = session.getTokenKey();
		}
		File file = new File(AppConfig.yqshDir + File.separator + headFileName);
		ApiRequests.addUsrInfo(handler, userId, tokernKey, file);
	}

	/**
	 * Sends whatever callers put in the inherited reqMap as the addusrinfo call, after adding the
	 * app key, system id, user id and token. Callers clear reqMap and add only the changed field
	 * first, as the remark branch of onActivityResult does, so no field from an earlier call is
	 * sent again.
	 */
	final void saveUserInfo() {
		UserInfoSaveHandler handler = new UserInfoSaveHandler(this);

		reqMap.put("appkey", "YOUR_APP_KEY");
		reqMap.put("system_id", AppContext.getSystemId());
		reqMap.put("iuserid", UserSession.getInstance(mApplication).getUserId());
		reqMap.put("tokenkey",
				UserSession.getInstance(mApplication).getTokenKey());
		ApiRequests.sendMap(handler, "addusrinfo", reqMap);
	}

	/**
	 * Splits on commas and puts a tab before each part, so "a,b" gives "\ta\tb". Null or empty
	 * input gives "". String.split drops trailing empty parts, so "a,b," gives the same result as
	 * "a,b".
	 */
	protected String joinLines(String text) {
		if (text == null || "".equals(text)) {
			return "";
		}
		String[] lines = text.split(",");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			sb.append("\t");
			sb.append(lines[i]);
		}
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		// ClickDebouncer drops repeated clicks on the same view id before any dialog or activity
		// starts.
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}
		switch (v.getId()) {
		// The head row asks for one image ("sum" 1). The chosen image comes back as
		// showImageRequest and is then cropped.
		case R.id.rl_head_user_info:
			Intent intent = new Intent(this, ShowImageActivity.class);
			intent.putExtra("sum", 1);
			startActivityForResult(intent, showImageRequest);
			break;
		// The icon opens the pager viewer with a one-element list holding the current head URL
		// under the key "image".
		case R.id.my_icon:
			Bundle bundle = new Bundle();
			ArrayList<String> imgUrls = new ArrayList<String>();
			imgUrls.add(userInfo.getHead());
			bundle.putStringArrayList("image", imgUrls);
			intent = new Intent(this, ViewPagerExampleActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.rl_my_nickname_user_info:
			editDialog = new EditContentPopup(this);
			editDialog.setTitle("修改昵称");
			editDialog.setHint("请输入您的昵称");
			editDialog.setMaxLength(10);
			editDialog.setSingleLine();
			editDialog.setContent(userInfo.getUsrname());
			editDialog.setConfirmListener(new UserInfoUsernameListener(this));
			editDialog.show();
			break;
		case R.id.rl_my_sex_user_info:
			sexDialog = new SexPickerDialog(this);
			sexDialog.setMaleListener(new UserInfoMaleListener(this));
			sexDialog.setFemaleListener(new UserInfoFemaleListener(this));
			sexDialog.show();
			break;
		case R.id.rl_my_age_user_info:
			// The age and ball-age dialogs take numeric input of at most two characters, prefilled
			// with the current value. The QQ dialog sets no length limit.
			editDialog = new EditContentPopup(this);
			editDialog.setTitle("修改年龄");
			editDialog.setHint("请输入您的年龄");
			editDialog.setSingleLine();
			editDialog.setNumberInputType();
			editDialog.setMaxLength(2);
			editDialog.setContent(userInfo.getAge());
			editDialog.setConfirmListener(new UserInfoAgeListener(this));
			editDialog.show();
			break;
		case R.id.rl_my_qq_user_info:
			editDialog = new EditContentPopup(this);
			editDialog.setTitle("修改QQ");
			editDialog.setHint("请输入您的QQ");
			editDialog.setSingleLine();
			editDialog.setNumberInputType();
			editDialog.setContent(userInfo.getSqqno());
			editDialog.setConfirmListener(new UserInfoSqqnoListener(this));
			editDialog.show();
			break;
		case R.id.rl_phone_user_info:
			ActivityLauncher.openBindPhone(this, new Bundle());
			break;
		case R.id.rl_my_ballage_user_info:
			editDialog = new EditContentPopup(this);
			editDialog.setTitle("修改球龄");
			editDialog.setHint("请输入您的球龄");
			editDialog.setSingleLine();
			editDialog.setNumberInputType();
			editDialog.setMaxLength(2);
			editDialog.setContent(userInfo.getIballage());
			editDialog.setConfirmListener(new UserInfoIballageListener(this));
			editDialog.show();
			break;
		case R.id.rl_my_prefer_user_info:
			// The picker starts from the stored comma-separated preference list.
			preferDialog = new PreferencePickerDialog(this);
			preferDialog.setSelected(userInfo.getSlikeof());
			preferDialog.setConfirmListener(new UserInfoSlikeofListener(this));
			preferDialog.show();
			break;
		case R.id.rl_my_remark_user_info:
			Bundle bundle2 = new Bundle();
			bundle2.putString("userremark", userInfo.getSremark());
			intent = new Intent(this, UserInfoRemarkActivity.class);
			intent.putExtras(bundle2);
			// The result of this request is handled in the 1032 branch of onActivityResult.
			startActivityForResult(intent, 1032);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Shared by the branches below; each branch assigns them before use.
		File f = null;
		Uri uri = null;
		switch (requestCode) {
		// Copies the icon file into AppConfig.imageDir under a name made of "UserInfo", a 14-digit
		// timestamp and ".png", and asks the media scanner to index it. It then crops the original
		// file, not the copy.
		case pickImageRequest:
			try {
				// This break leaves the switch.
				if (resultCode == RESULT_CANCELED) {
					// cancled, do nothing
					break;
				}

				f = new File(AppConfig.yqshDir + File.separator
						+ iconFileName);
				if (f.exists()) {
					// AppConfig.imageDir is joined with no separator, so the copy lands inside
					// that directory only if the path ends with one.
					File tarFile = new File(AppConfig.imageDir
							+ "UserInfo"
							+ StringUtils
									.formatNow("yyyyMMddHHmmss") + ".png");
					FileUtils.copyFile(f, tarFile, false);
					uri = Uri.fromFile(tarFile);
					// Two scan requests are made: a broadcast for the copied file and a
					// MediaScannerConnection scan of the directory path.
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					MediaScannerConnection.scanFile(this,
							new String[] { new File(AppConfig.imageDir)
									.getAbsolutePath() }, null, null);

					uri = Uri.fromFile(f);
					cropImage(uri);
				}
			} catch (Exception e) {
				// A failure while copying or starting the crop only shows a toast, and the icon
				// stays as it was.
				Toast.makeText(this, "头像处理失败，请重试", Toast.LENGTH_SHORT).show();
			}
			break;
		case showImageRequest:
			try {
				// Takes the first path in "dataList", turns it into a file URI and crops it. An
				// empty list does nothing.
				if (data != null) {
					Bundle bundle = data.getExtras();
					@SuppressWarnings("unchecked")
					ArrayList<String> list = (ArrayList<String>) bundle
							.getSerializable("dataList");
					if (list.size() != 0) {
						uri = Uri.parse("file://" + list.get(0));
						cropImage(uri);
					}
				}
			} catch (Exception e) {
			}
			break;
		// If the crop wrote head.png, the file is shown in the icon at once and uploaded. The
		// preview does not wait for the upload reply.
		case cropRequest:
			try {

				if (resultCode == RESULT_CANCELED) {
					// cancled, do nothing
					break;
				}

				f = new File(AppConfig.yqshDir + File.separator
						+ headFileName);
				if (f.exists()) {
					new AsyncImageLoader().load(iconImage, AppConfig.yqshDir
							+ File.separator + headFileName);
					uploadHeadIcon();
				}
			} catch (Exception e) {
			}
			break;
		// An OK result with a phone that differs from the loaded one shows that number in place of
		// the bind text. userInfo itself is not updated.
		case 56:
			try {
				if (resultCode == Activity.RESULT_OK && data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						String phone = bundle.getString("phone");
						if (phone != null && !phone.equals(userInfo.getSfactmobile())) {
							bindPhoneText.setVisibility(View.GONE);
							phoneNumText.setVisibility(View.VISIBLE);
							phoneNumText.setText(phone);
						}
					}
				}
			} catch (Exception e) {

			}
			break;
		// Only a changed, non-null remark is saved. reqMap is cleared so the request carries only
		// sremark plus the fields saveUserInfo adds. The model and text are updated right after
		// sending, without waiting for the reply. A back press in the remark screen returns
		// RESULT_CANCELED, so this branch then does nothing.
		case 1032:
			try {
				if (resultCode == Activity.RESULT_OK && data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						String remark = bundle.getString("remarkback");
						if (remark != null && !remark.equals(userInfo.getSremark())) {

							reqMap.clear();
							reqMap.put("sremark", remark);
							saveUserInfo();

							userInfo.setSremark(remark);
							remarkText.setText(remark);
						}
					}
				}
			} catch (Exception e) {
				Toast.makeText(this, "个性签名保存失败，请重试", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// The base class receives every result, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Launches the system crop action on uri with a 1:1 aspect and 600 by 600 output. Because
	 * return-data is false, the image comes back only as the file named in the output extra,
	 * head.png in AppConfig.yqshDir. That directory is created first if it is missing. The result
	 * arrives as cropRequest.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent();
		intent.setAction("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);
		intent.putExtra("return-data", false);

		File path = new File(AppConfig.yqshDir);
		if (!path.exists()) {
			path.mkdirs();
		}

		intent.putExtra("output",
				Uri.fromFile(new File(AppConfig.yqshDir, headFileName)));
		startActivityForResult(intent, cropRequest);
	}

	@Override
	public void finish() {
		super.finish();

		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	/**
	 * Returns defaultValue only for null or "". Whitespace such as " " is returned unchanged.
	 */
	final String defaultIfEmpty(String value, String defaultValue) {
		return (value == null || "".equals(value)) ? defaultValue : value;
	}
}
