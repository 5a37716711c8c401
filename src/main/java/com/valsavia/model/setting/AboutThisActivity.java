package com.valsavia.model.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.context.AppConfig;
import com.valsavia.context.Constants;
import com.valsavia.utils.ChatManager;
import com.valsavia.utils.PreferenceHelper;
import com.valsavia.utils.StringUtils;
import com.valsavia.utils.UpdateService;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.main.GuideActivity;
import com.valsavia.www.server.object1.ResAndroidVersion;
import com.valsavia.www.view.dialog.CustomDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:设置-关于我们页面
 */
public class AboutThisActivity extends BaseActivity implements View.OnClickListener {

    // Back button
    private ImageView backButton;
    // UI views
    private TextView versionText;
    private TextView updateText;
    private RelativeLayout updateLayout;
    private RelativeLayout questionLayout;
    private RelativeLayout welcomeLayout;
    private View channelView;

    // Version data
    private ResAndroidVersion latestVersion;
    private int currentVersionCode;

    /**
     * @see com.valsavia.www.main.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        initBackButton();
        initViews();
        bindClickListeners();
        showVersionInfo();

        // Fetch latest version info asynchronously
        new LatestVersionTask().execute(new String[0]);
    }

    /**
     * Initialize the back button behavior.
     */
    private void initBackButton() {
        backButton = (ImageView) findViewById(R.id.imgbtn_back_accessright);
        backButton.setOnClickListener(new AboutFinishListener(this));
    }

    /**
     * Find and cache all view references from the layout.
     */
    private void initViews() {
        versionText = (TextView) findViewById(R.id.tv_version_show_about);
        updateText = (TextView) findViewById(R.id.tv_version_account_setting);
        updateLayout = (RelativeLayout) findViewById(R.id.rl_update_about);
        questionLayout = (RelativeLayout) findViewById(R.id.rl_question_setting);
        welcomeLayout = (RelativeLayout) findViewById(R.id.rl_welcome_setting);
        channelView = findViewById(R.id.check_channel_view);
    }

    /**
     * Attach click listeners to interactive views.
     */
    private void bindClickListeners() {
        welcomeLayout.setOnClickListener(this);
        channelView.setOnClickListener(this);
    }

    /**
     * Display the current app version name.
     * Hides the version text if name is unavailable.
     * Hides the question/FAQ layout.
     */
    private void showVersionInfo() {
        String versionName = getVersionName();
        if (versionName != null && !versionName.equals("未知")) {
            versionText.setText(String.format("版本号 %s", versionName));
        } else {
            versionText.setVisibility(View.GONE);
        }

        // Hide the FAQ section
        questionLayout.setVisibility(View.GONE);
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_channel_view:
                // Show channel info via toast
                int length = 1;
                Toast.makeText(this, StringUtils.getChannel(this), length).show();
                break;

            case R.id.rl_welcome_setting:
                // Reopen the welcome/guide flow
                Intent intent = new Intent(this, GuideActivity.class);
                intent.putExtra("from", "about");
                startActivity(intent);
                break;
        }
    }

    /**
     * Get the current app version name from the package manager.
     *
     * @return the version name string, or "未知" on error
     */
    private String getVersionName() {
        String versionName;
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    this.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "未知";
        }
        return versionName;
    }

    /**
     * Get the current app version code from the package manager.
     *
     * @return the version code integer, or 0 on error
     */
    private int getVersionCode() {
        int version = 0;
        try {
            version = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Runnable that starts the UpdateService with the latest version info.
     */
    class StartUpdateServiceRunnable implements Runnable {

        @Override
        public void run() {
            Intent intent = new Intent(AboutThisActivity.this,
                    UpdateService.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("appVersion", latestVersion);
            intent.putExtras(bundle);
            startService(intent);
        }
    }

    /**
     * Fetches the latest app version information from the server asynchronously.
     * If a newer version exists, shows it and makes the update row clickable.
     */
    public class LatestVersionTask extends AsyncTask {
        final AboutThisActivity activity = AboutThisActivity.this;

        @Override
        protected Object doInBackground(Object... params) {
            return fetchLatestVersion((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleLatestVersion((ResAndroidVersion) result);
        }

        /**
         * Query the server for the latest Android app version.
         *
         * @param params empty, no parameters
         * @return the server's version response
         */
        protected ResAndroidVersion fetchLatestVersion(String... params) {
            ChatManager chatManager = new ChatManager(AboutThisActivity.this);

            PreferenceHelper preferenceHelper = new PreferenceHelper(
                    AboutThisActivity.this);
            String systemId = preferenceHelper.getPreference(
                    AppConfig.SettingKeys.systemId, "");
            String appKey = Constants.APP_KEY;

            Map<String, Object> params2 = new HashMap<String, Object>();
            params2.put("appkey", appKey);
            params2.put("system_id", systemId);

            return chatManager.requestVersion("androidversion", params2);
        }

        /**
         * Compares server version with local version; if newer, sets up the update link.
         *
         * @param resUpdate the server's version response, or null
         */
        protected void handleLatestVersion(ResAndroidVersion resUpdate) {
            if (resUpdate != null) {
                latestVersion = resUpdate;
                currentVersionCode = getVersionCode();
                int latestVersionCode = Integer.valueOf(resUpdate
                        .getVersioncode());
                if (latestVersionCode > currentVersionCode) {
                    updateText.setText(String.format("有新版本%s",
                            resUpdate.getVersionname()));
                    updateLayout
                            .setOnClickListener(new AboutDownloadClickListener(this));
                }
            }
        }
    }

    /**
     * Fetches update version info and shows an alert dialog asynchronously.
     */
    public class UpdateDialogTask extends AsyncTask {
        final AboutThisActivity activity = AboutThisActivity.this;

        @Override
        protected Object doInBackground(Object... params) {
            return fetchVersionForDialog((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showUpdateDialog((ResAndroidVersion) result);
        }

        /**
         * Query the server for the version info to display in a dialog.
         *
         * @param params empty, no parameters
         * @return the server's version response
         */
        protected ResAndroidVersion fetchVersionForDialog(String... params) {
            ChatManager chatManager = new ChatManager(AboutThisActivity.this);

            PreferenceHelper preferenceHelper = new PreferenceHelper(
                    AboutThisActivity.this);
            String systemId = preferenceHelper.getPreference(
                    AppConfig.SettingKeys.systemId, "");
            String appKey = Constants.APP_KEY;

            Map<String, Object> params2 = new HashMap<String, Object>();
            params2.put("appkey", appKey);
            params2.put("system_id", systemId);

            return chatManager.requestVersion("androidversion", params2);
        }

        /**
         * Shows an alert dialog with version info and an "update now" option.
         *
         * @param resUpdate the server's version response, or null
         */
        protected void showUpdateDialog(final ResAndroidVersion resUpdate) {
            if (resUpdate != null) {
                latestVersion = resUpdate;
                currentVersionCode = getVersionCode();
                int latestVersionCode = Integer.valueOf(resUpdate
                        .getVersioncode());
                if (latestVersionCode > currentVersionCode) {
                    CustomDialog builder = new CustomDialog(
                            AboutThisActivity.this);
                    builder.setIcon(R.drawable.valsavia_logo);
                    builder.setTitleText("更新提示:" + resUpdate.getVersionname());
                    String content = resUpdate.getVersionDes();
                    if (content != null) {
                        builder.setMessageText(content);
                    } else {
                        builder.setMessageText("有新版本，请及时升级");
                    }

                    builder.setConfirmButton("立即更新", new DownloadConfirmListener(this));

                    builder.setCancelButton("以后再说", new DialogDismissListener(this));
                    builder.show();
                }
            }
        }
    }
}
