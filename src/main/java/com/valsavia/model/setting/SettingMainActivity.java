/*
 * Main settings menu linking to the account, notification, feedback and about screens, plus
 * clearing the cache, sharing the app, logging out and logging in. onResume, not onCreate, sets up
 * the action bar and listeners and switches between the logged-in and logged-out layouts, so a
 * login made elsewhere shows when the screen comes back to the front. Logout runs in a fixed
 * order: drop the stored QQ and Weibo ShareSDK accounts, stop NotifyService if running, log out
 * the QQ auth session, broadcast a list refresh, clear UserSession and the stored login settings,
 * then open LoginActivity with from=exit and close this screen.
 */
package com.valsavia.model.setting;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.valsavia.session.UserSession;
import com.valsavia.user.LoginActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.NotifyService;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.SharePopup;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;

public class SettingMainActivity extends BaseActivity implements View.OnClickListener {

    private CustomActionBar actionBar;
    private RelativeLayout accountLayout;
    private RelativeLayout noticeLayout;
    private RelativeLayout suggestLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout cacheLayout;
    private RelativeLayout shareLayout;
    private TextView exitText;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_main);
        // Only looks views up; listeners and visibility are set in onResume.
        initViews();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so listeners are rebound and the login-dependent visibility is
        // recomputed each time the screen returns.
        updateViews();

        super.onResume();
    }

    private void initViews() {
        actionBar = (CustomActionBar) findViewById(R.id.bar_setting_main);
        accountLayout = (RelativeLayout) findViewById(R.id.rl_account_setting);
        noticeLayout = (RelativeLayout) findViewById(R.id.rl_notice_setting);
        suggestLayout = (RelativeLayout) findViewById(R.id.rl_suggest_setting);
        aboutLayout = (RelativeLayout) findViewById(R.id.rl_about_setting);
        cacheLayout = (RelativeLayout) findViewById(R.id.rl_cleancache_setting);
        shareLayout = (RelativeLayout) findViewById(R.id.rl_share_setting);
        exitText = (TextView) findViewById(R.id.btn_exit);
        loginButton = (Button) findViewById(R.id.btn_login);
    }

    private void updateViews() {
        actionBar.setTitleName("设置");
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
                new SettingMainFinishListener(this));
        actionBar.setRightButton("创建球会", 8, null);

        accountLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        suggestLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        exitText.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        UserSession userSession = UserSession.getInstance(getApplicationContext());

        // Logged in means a non-null session with a non-null user id: the exit text and account
        // row show and the login button hides; otherwise the reverse.
        if (userSession != null && userSession.getUserId() != null) {
            exitText.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            accountLayout.setVisibility(View.VISIBLE);
        } else {
            exitText.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            accountLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // A repeated click on the same view id is ignored, which stops one tap from opening a
        // screen twice.
        if (ClickDebouncer.isRepeatClick(v.getId())) {
            return;
        }

        switch (v.getId()) {
            case R.id.rl_account_setting:
                startActivity(new Intent(this, SettingAccountActivity.class));
                break;

            case R.id.rl_notice_setting:
                startActivity(new Intent(this, NotificationSettingActivity.class));
                break;

            case R.id.rl_suggest_setting:
                startActivity(new Intent(this, SuggestSendActivity.class));
                break;

            case R.id.rl_about_setting:
                startActivity(new Intent(this, AboutThisActivity.class));
                break;

            case R.id.rl_cleancache_setting:
                showClearCacheDialog();
                break;

            case R.id.rl_share_setting:
                shareApp();
                break;

            // The platform accounts, service and QQ session are torn down before the session and
            // stored settings are cleared; finish removes this screen so back from LoginActivity
            // does not return to it.
            case R.id.btn_exit:
                removeThirdPartyAccounts();
                stopNotifyService();

                if (AppContext.qqAuth != null
                        && AppContext.qqAuth.isSessionValid()) {
                    AppContext.qqAuth.logout(getApplicationContext());
                }

                Intent refreshIntent = new Intent("com.valsavia.event.list.allrefresh");
                sendBroadcast(refreshIntent);

                UserSession.getInstance(getApplicationContext()).clear();
                clearLoginState();

                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.putExtra("from", "exit");
                startActivity(loginIntent);
                finish();
                break;

            case R.id.btn_login:
                ActivityLauncher.openLogin((Context) this);
                break;
        }
    }

    /**
     * Blanks each stored login field and sets isexit to true; these keys sit alongside
     * UserSession.clear, which clears the session object.
     */
    private void clearLoginState() {
        mApplication.getSettings().putValue("iuserid", "");
        mApplication.getSettings().putValue("tokenkey", "");
        mApplication.getSettings().putValue("isexit", Boolean.valueOf(true));
        mApplication.getSettings().putValue("sfactmobile", "");
        mApplication.getSettings().putValue("sid", "");
        mApplication.getSettings().putValue("usertype", "");
        mApplication.getSettings().putValue("sname", "");
        mApplication.getSettings().putValue("userhead", ""); // user avatar
    }

    /**
     * The cache is cleared only through ClearCacheConfirmListener, and the dialog cannot be
     * dismissed without choosing a button.
     */
    private void showClearCacheDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);

        builder.setTitleText((CharSequence) "提示");
        builder.setMessageText("确定清空缓存？");
        builder.setConfirmButton("确定", new ClearCacheConfirmListener(this));
        builder.setCancelButton("取消", new ClearCacheCancelListener(this));
        builder.setDialogCancelable(false);

        builder.create().show();
    }

    /**
     * The share payload has a title, text and a null imagepath, passed with the app name to
     * SharePopup.
     */
    private void shareApp() {
        HashMap<String, Object> map2 = new HashMap<String, Object>();
        map2.put("title", "#羽球生活#");
        map2.put("text", "#快乐运动，享受生活#");
        map2.put("imagepath", null);

        new SharePopup(this, "羽球生活", map2).show4();
    }

    /**
     * removeAccount is called only for a platform whose isValid reports true, so an unbound
     * platform is left as is.
     */
    private void removeThirdPartyAccounts() {
        Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
        if (qq.isValid()) {
            qq.removeAccount();
        }

        Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        if (weibo.isValid()) {
            weibo.removeAccount();
        }
    }

    /**
     * The class name string must equal NotifyService's fully qualified name, or the check never
     * matches and the service keeps running.
     */
    private void stopNotifyService() {
        if (isServiceRunning("com.valsavia.utils.NotifyService")) {
            stopService(new Intent(this, NotifyService.class));
        }
    }

    /**
     * Scans at most 30 entries from getRunningServices(30); "activity" is the value of
     * Context.ACTIVITY_SERVICE. It returns true on the first service whose class name equals
     * className and false when the list is empty or runs out without a match.
     */
    private boolean isServiceRunning(String className) {
        boolean isServiceRunning = false;
        ActivityManager manager = (ActivityManager) getApplicationContext()
                .getSystemService("activity");
        List<ActivityManager.RunningServiceInfo> serviceInfos =
                manager
                        .getRunningServices(30);

        int i = 0;
        while (true) {
            if (i >= serviceInfos.size()) {
                break;
            }
            if (serviceInfos.get(i).service
                    .getClassName().toString().equals(className)) {
                isServiceRunning = true;
                break;
            }

            i = i + 1;
        }

        return isServiceRunning;
    }
}
