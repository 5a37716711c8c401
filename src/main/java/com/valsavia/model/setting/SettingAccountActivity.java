/*
 * Shows the account screen: the logged-in phone number, a row that opens password change, and rows
 * for Sina Weibo and QQ authorization through ShareSDK. onCreate sets up the action bar, caches
 * views and calls loadAccounts, which fills in the phone number and wires the listeners. A click
 * on a platform row, after the ClickDebouncer check, either starts ShareSDK authorization with a
 * bind listener or, when the platform already holds a stored user id, opens a dialog asking
 * whether to remove that authorization.
 */
package com.valsavia.model.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.valsavia.session.UserSession;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

/**
 * 描述:设置-账号的页面
 */
public class SettingAccountActivity extends BaseActivity implements
        View.OnClickListener {

    private CustomActionBar actionBar;

    private TextView phoneText;
    private RelativeLayout changePasswordLayout;
    
    private RelativeLayout weiboLayout;
    private RelativeLayout qqLayout;

    TextView weiboAccountText;
    TextView qqAccountText;
    
    /**
     * Null until the matching row is clicked; each click fetches the platform again from ShareSDK
     * before it is used.
     */
    Platform weiboPlatform;
    Platform qqPlatform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_account);
        initActionBar();
        initViews();
        loadAccounts();
    }

    private void initActionBar() {
        actionBar = (CustomActionBar) findViewById(R.id.bar_setting_account);
        actionBar.setTitleName("账号");
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
                new SettingAccountFinishListener(this));
        actionBar.setRightButton("创建球会", 8, null);
    }

    private void initViews() {
        phoneText = (TextView) findViewById(R.id.tv_phone_account_setting);
        changePasswordLayout = (RelativeLayout) findViewById(R.id.rl_change_password_setting);
        weiboLayout = (RelativeLayout) findViewById(R.id.rl_weibo_share_setting);
        qqLayout = (RelativeLayout) findViewById(R.id.rl_qq_share_setting);

        weiboAccountText = (TextView) findViewById(R.id.tv_weibo_account_setting);
        qqAccountText = (TextView) findViewById(R.id.tv_qq_account_setting);
    }

    private void loadAccounts() {
        // When the session has no fact mobile, the phone text keeps whatever the layout gives it.
        if (UserSession.getInstance(getApplicationContext()).getFactMobile() != null) {
            String mobileNum = UserSession
                    .getInstance(getApplicationContext()).getFactMobile();
            phoneText.setText(mobileNum);
        }
        
        // The password row uses its own listener, while the two platform rows go through onClick
        // below and its debouncer.
        changePasswordLayout
                .setOnClickListener(new OpenChangePasswordListener(this));

        weiboLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickDebouncer.isRepeatClick(v.getId())) {
            return;
        }

        switch (v.getId()) {
            case R.id.rl_weibo_share_setting:
                handleWeiboShare();
                break;

            case R.id.rl_qq_share_setting:
                handleQqShare();
                break;
        }
    }

    private void handleWeiboShare() {
        weiboPlatform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        // Authorization starts when any check fails: the label text is null, the platform has no
        // stored database, or that database has no user id. Example: a platform never authorized
        // has no user id, so authorize runs; once a user id is stored, the remove dialog appears
        // instead.
        if (weiboAccountText.getText() == null
                || weiboPlatform.getDb() == null
                || weiboPlatform.getDb().getUserId() == null) {
            weiboPlatform
                    .setPlatformActionListener(new PlatformBindListener(this));
            weiboPlatform.authorize();
        } else {
            showRemoveWeiboDialog();
        }
    }

    /**
     * Same decision as for Weibo, but for QQ and with SecondPlatformBindListener as the result
     * callback.
     */
    private void handleQqShare() {
        qqPlatform = ShareSDK.getPlatform(this, QQ.NAME);
        if (qqAccountText.getText() == null
                || qqPlatform.getDb() == null
                || qqPlatform.getDb().getUserId() == null) {
            qqPlatform
                    .setPlatformActionListener(new SecondPlatformBindListener(
                            this));
            qqPlatform.authorize();
        } else {
            showRemoveQqDialog();
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so it closes only through the
     * confirm or cancel listener.
     */
    private void showRemoveWeiboDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);

        builder.setTitleText((CharSequence) "提示");
        builder.setMessageText("确定移除授权？");
        builder.setConfirmButton("确定",
                new UnbindAccountConfirmListener(this));
        builder.setCancelButton("取消", new UnbindAccountCancelListener(this));
        builder.setDialogCancelable(false);

        builder.create().show();
    }

    /**
     * Mirrors the Weibo dialog but binds the QQ-specific confirm and cancel listeners.
     */
    private void showRemoveQqDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);

        builder.setTitleText((CharSequence) "提示");
        builder.setMessageText("确定移除授权？");
        builder.setConfirmButton("确定", new UnbindSecondAccountListener(this));
        builder.setCancelButton("取消", new UnbindSecondCancelListener(this));
        builder.setDialogCancelable(false);

        builder.create().show();
    }
}
