/*
 * Feedback screen where the user types up to 500 characters and sends them through
 * ApiRequests.feedback. onCreate runs a fixed order: read the intent extras, build the action bar,
 * look up the views, then set them up. setupViews needs errorInfo already loaded and suggestInput
 * already found, so swapping those calls would leave the prefill empty or fail. The server reply
 * goes to SuggestSendResponseHandler, which toasts and closes this activity.
 */
package com.valsavia.model.setting;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;

public class SuggestSendActivity extends BaseActivity implements View.OnClickListener {

    private CustomActionBar actionBar;
    private EditText suggestInput;
    private Button submitButton;
    /**
     * Optional text from the errorInfo extra. It stays null when there are no extras or no such
     * key, and then the input starts empty.
     */
    private String errorInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_suggest);
        loadExtras();
        initActionBar();
        initViews();
        setupViews();
    }

    private void loadExtras() {
        Bundle args = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this guard keeps errorInfo
        // null instead of failing.
        if (args != null) {
            errorInfo = args.getString("errorInfo");
        }
    }

    private void initActionBar() {
        actionBar = (CustomActionBar) findViewById(R.id.bar_setting_suggest);
        actionBar.setTitleName("意见反馈");
        // The back button gets a SuggestFinishListener, so it finishes this activity.
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new SuggestFinishListener(this));
        actionBar.setRightButton("", 8, null);
    }

    private void initViews() {
        suggestInput = (EditText) findViewById(R.id.edt_suggest_setting);
        submitButton = (Button) findViewById(R.id.btn_submit_setting);
    }

    private void setupViews() {
        // The filter is set before the prefill, so setText also truncates. For example, a
        // 600-character errorInfo shows only its first 500 characters.
        suggestInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        submitButton.setOnClickListener(this);
        if (errorInfo != null) {
            suggestInput.setText(errorInfo);
        }
    }

    @Override
    public void onClick(View view) {
        // ignore repeated clicks on the same view
        if (!ClickDebouncer.isRepeatClick(view.getId())) {
            switch (view.getId()) {
                case R.id.btn_submit_setting:
                    // Trimming makes input of only spaces count as empty. The untrimmed text is
                    // what submitSuggestion sends.
                    if (suggestInput.getText().toString().trim().length() > 0) {
                        submitSuggestion();
                    } else {
                        showToast("不能为空", Toast.LENGTH_SHORT);
                    }
                    break;
            }
        }
    }

    private void submitSuggestion() {
        SuggestSendResponseHandler handler = new SuggestSendResponseHandler(this);
        // User id and token are read from the session each time feedback is sent, not kept on the
        // activity.
        com.valsavia.session.UserSession userSession = com.valsavia.session.UserSession.getInstance(this.getApplicationContext());
        ApiRequests.feedback(handler, userSession.getUserId(), userSession.getTokenKey(), suggestInput.getText().toString());
    }
}
