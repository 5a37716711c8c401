/*
 * Shows the change-password screen and sends the change request. onCreate inflates the layout,
 * sets up the action bar with a back button, caches the three password fields and the submit
 * button, and hands submit clicks to a PasswordSubmitListener. submitPasswordChange sends the
 * account name and salted MD5 digests of the old and new passwords through
 * ApiRequests.customerChgPwd, and the reply goes to a PasswordChangeResponseHandler. saveUserInfo
 * rebuilds the session from a new user id and token while carrying over the other identity fields
 * of the current session.
 */
package com.valsavia.model.setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.valsavia.beans.User;
import com.valsavia.user.result.GetPasswordBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.Md5Utils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

/**
 * 描述:设置-账号设置页面，即修改密码
 */
public class ChangePasswordActivity extends BaseActivity {

    private CustomActionBar actionBar;
    GetPasswordBean passwordChangeBean;

    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;

    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_change_password);
        initActionBar();
        initViews();
        bindListeners();
    }

    private void initActionBar() {
        actionBar = (CustomActionBar) findViewById(R.id.bar_setting_changepassword);
        actionBar.setTitleName("修改密码");
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
                new ChangePasswordFinishListener(this));
        actionBar.setRightButton("创建球会", 8, null);
    }

    private void initViews() {
        oldPasswordEdit = (EditText) findViewById(R.id.edt_setting_old_password);
        newPasswordEdit = (EditText) findViewById(R.id.edt_setting_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.edt_setting_pardon_password);
        submitButton = (Button) findViewById(R.id.btn_submit_setting);
    }

    private void bindListeners() {
        submitButton.setOnClickListener(new PasswordSubmitListener(this));
    }

    /**
     * The account name is the stored "UserName" setting, falling back to the session's fact mobile
     * when that setting is absent. Each password is sent as md5Hex of the fixed prefix followed by
     * the raw field text, so the request carries only hex digests. Only the old and new fields are
     * read here.
     */
    protected void submitPasswordChange() {
        PasswordChangeResponseHandler handler = new PasswordChangeResponseHandler(
                this);
        UserSession userSession = UserSession
                .getInstance(getApplicationContext());

        // The user's phone number is the default user name
        ApiRequests.customerChgPwd(
                handler,
                mApplication.getSettings()
                        .getString("UserName", userSession.getFactMobile()),
                Md5Utils.md5Hex("YOUR_PASSWORD_SALT"
                        + oldPasswordEdit.getText().toString()),
                Md5Utils.md5Hex("YOUR_PASSWORD_SALT"
                        + newPasswordEdit.getText().toString()));
    }

    /**
     * Updates the existing user session with new login token and identity info.
     *
     * @param userId    the user ID returned from the server after password change
     * @param tokenKey  the session token key from the server
     */
    protected void saveUserInfo(String userId, String tokenKey) {
        UserSession userSession = UserSession
                .getInstance(getApplicationContext());
        // A fresh User is filled rather than editing the session in place, so every field that
        // should survive must be copied explicitly below.
        User user = new User();

        user.iuserid = userId;
        user.tokenkey = tokenKey;

        // sid, fact mobile, name and user type are read from the current session before fromUser
        // runs, so they carry over unchanged while only the id and token are replaced.
        user.sid = userSession.getSid();
        user.sfactmobile = userSession.getFactMobile();
        user.sname = userSession.getSname();
        user.usrtype = userSession.getUsrtype();

        UserSession.fromUser(user);
    }

}
