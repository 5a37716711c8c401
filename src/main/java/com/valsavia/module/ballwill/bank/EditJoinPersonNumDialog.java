/*
 * Shows a centered dialog for one event participant, taken from an EventJoinMemBean, where the
 * user sets a male count and a female count with minus/plus buttons, enters a recharge amount and
 * a remark, and submits them through HttpClient.clubincomepersonqtyadd. Each constructor runs
 * onCreate, findViewByIds, fillData and setListeners in that order, because each step uses the
 * views or dialog made by the one before it. A tap on submit is throttled by a static timestamp
 * and disables the button until the request finishes. A successful reply closes the dialog, and
 * callers can then read the submitted counts through getChangeNum. submitChangeBalance posts only
 * the recharge and remark, through HttpClient.resetClubMMBalance.
 */
package com.valsavia.module.ballwill.bank;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.module.ballwill.mem.result.BallBalanceResult;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.CustomDialog;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

import java.util.Date;
import java.util.HashMap;

public class EditJoinPersonNumDialog {
    private Activity mActivity;
    private CustomDialog mCusDialog;
    private RoundedCornersImage headView;
    private TextView nameTextView;
    private ImageView imgPhoneCall;
    private ImageButton manBtn1;
    private ImageButton manBtn2;
    private ImageButton womanBtn1;
    private ImageButton womanBtn2;
    private EditText rechargeNumText;
    private EditText edtManNum;
    private EditText edtWomanNum;
    private EditText edtRemark;
    private TextView submitBtn;

    /**
     * Source of the shown name, photo and phone number, and of the icustomerid sent with both
     * requests.
     */
    private EventJoinMemBean bean;

    /**
     * Counts read from the two fields on the last accepted submit tap, returned by getChangeNum;
     * they stay 0 until a tap gets past the throttle.
     */
    private int changeNum1 = 0;
    private int changeNum2 = 0;
    private String iclubeventsid;
    private String iclubId;

    /**
     * Created on the constructing thread, so the delayed photo load in fillData runs on that
     * thread.
     */
    private Handler handler = new Handler();
    private String ifeeType;
    private static String customerId;
    /**
     * Static, so the 800 ms gap between submits is shared by every instance of this dialog, not
     * kept per dialog.
     */
    private static long lastRequestTime;

    /**
     * Only this constructor attaches a dismiss listener at construction; the other two need
     * setOnDismissListener. Here iclubeventsid and iclubId stay null.
     */
    public EditJoinPersonNumDialog(Activity activity,
                                   DialogInterface.OnDismissListener dismissListener,
                                   EventJoinMemBean bean) {
        mActivity = activity;
        this.bean = bean;

        onCreate();
        findViewByIds(mCusDialog.getDialog());
        fillData(bean);
        setListeners();
        mCusDialog.getDialog().setOnDismissListener(dismissListener);

    }

    /**
     * iclubId and ifeeType stay null with this constructor.
     */
    public EditJoinPersonNumDialog(Activity activity, String iclubeventsid,
                                   EventJoinMemBean lbean) {
        mActivity = activity;
        this.iclubeventsid = iclubeventsid;
        bean = lbean;
        onCreate();
        findViewByIds(mCusDialog.getDialog());
        fillData(bean);
        setListeners();
    }

    /**
     * @param activity
     * @param iclubId
     * @param iclubeventsid 活动id
     * @param ifeeType      费用类型
     * @param lbean         此次修改人员数量的基础数据
     */
    public EditJoinPersonNumDialog(Activity activity, String iclubId, String iclubeventsid,
                                   String ifeeType, EventJoinMemBean lbean) {
        mActivity = activity;
        this.iclubeventsid = iclubeventsid;
        this.iclubId = iclubId;
        this.bean = lbean;
        this.ifeeType = ifeeType;
        // ifeeType is assigned before onCreate runs, so onCreate's check sees it only with this
        // constructor.
        onCreate();
        findViewByIds(mCusDialog.getDialog());
        fillData(bean);
        setListeners();
    }

    /**
     * Must run first: findViewByIds and every later step read views from the dialog built here.
     */
    private void onCreate() {
        mCusDialog = new CustomDialog(mActivity);
        mCusDialog.setLayoutId(R.layout.q_event_extral_join_dialog_layout);
        mCusDialog.setCenterY(true);
        mCusDialog.setCenterX(true);
        mCusDialog.initialize();
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (ifeeType != null && ifeeType.equals("1")) {
        }
    }

    private void findViewByIds(Dialog dialog) {
        headView = (RoundedCornersImage) dialog.findViewById(R.id.headIcon);
        nameTextView = (TextView) dialog.findViewById(R.id.nameTextView);
        imgPhoneCall = (ImageView) dialog.findViewById(R.id.imgv_phone_call);

        manBtn1 = (ImageButton) dialog.findViewById(R.id.manBtn1);
        manBtn2 = (ImageButton) dialog.findViewById(R.id.manBtn2);

        womanBtn1 = (ImageButton) dialog.findViewById(R.id.womanBtn1);
        womanBtn2 = (ImageButton) dialog.findViewById(R.id.womanBtn2);

        rechargeNumText = (EditText) dialog.findViewById(R.id.rechargeEdtt);
        edtManNum = (EditText) dialog.findViewById(R.id.edt_manNum);
        edtWomanNum = (EditText) dialog.findViewById(R.id.edt_womanNum);
        edtRemark = (EditText) dialog.findViewById(R.id.remark_event_extral);
        submitBtn = (TextView) dialog.findViewById(R.id.submitBtn);
    }

    private void fillData(final EventJoinMemBean bean) {
        // The photo is loaded 200 ms later through the handler instead of during construction.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageManager.Load(bean.sheadimagefile, headView);
            }
        }, 200);

        nameTextView.setText(bean.smembername);
        // Both counts start at "0" whatever the bean holds, so each dialog opens with zero counts.
        edtManNum.setText("0");
        edtWomanNum.setText("0");
    }

    private void setListeners() {
        setAddAndMinusListener(manBtn1, manBtn2, edtManNum);
        setAddAndMinusListener(womanBtn1, womanBtn2, edtWomanNum);

        if (bean != null) {
            // The phone icon gets a listener only when smobile is non-empty; otherwise tapping it
            // does nothing.
            if (bean.smobile != null && !"".equals(bean.smobile)) {
                imgPhoneCall.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent callIntent = new Intent();

                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call.
                        callIntent.setAction("android.intent.action.DIAL");
                        callIntent
                                .setData(Uri.parse(String.format("tel:%s", bean.smobile)));
                        mActivity.startActivity(callIntent);
                    }
                });
            }
        }
        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                long currentTime = new Date().getTime();
                // lastRequestTime starts at 0, so the first tap passes. Example: a tap accepted at
                // t makes a tap at t+500 ms do nothing, while a tap at t+800 ms is accepted.
                if (currentTime - lastRequestTime >= 800) {
                    // Stored before validation, so a tap refused for a bad recharge amount still
                    // starts a new 800 ms window.
                    lastRequestTime = currentTime;
                    // an emptied count field counts as 0
                    String manText = edtManNum.getText().toString().trim();
                    String womanText = edtWomanNum.getText().toString().trim();
                    changeNum1 = manText.length() > 0 ? Integer.parseInt(manText) : 0;
                    changeNum2 = womanText.length() > 0 ? Integer.parseInt(womanText) : 0;
                    // A recharge amount that is not a whole number is refused before anything is
                    // sent.
                    try {
                        getRechargeNum();
                    } catch (NumberFormatException e) {
                        AppContext.showToast("请输入正确的数字", Toast.LENGTH_SHORT);
                        return;
                    }
                    // Re-enabled only in onFinish of submitChangeNum's handler, so a second
                    // request can't be started while one is running.
                    submitBtn.setEnabled(false);
                    submitChangeNum(changeNum1, changeNum2);
                }
            }

        });
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mCusDialog.getDialog().setOnDismissListener(dismissListener);
    }

    /**
     * getRechargeNum is called first, so text that is not a whole number throws
     * NumberFormatException to the caller before any request is sent. Unlike submitChangeNum, this
     * method does not re-enable submitBtn.
     */
    protected void submitChangeBalance() {
        getRechargeNum();

        AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                AppContext.showProgressDialog("请稍候", "正在提交数据...");
            }

            ;

            @Deprecated
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.i("请求主页面数据", "结果-------" + content);
                // A reply is acted on only when the status is 200 and CommonUtils.getResultVail
                // accepts the content; any other reply shows nothing.
                if (statusCode == 200 && CommonUtils.getResultVail(content)) {

                    BallBalanceResult result = JSON.parseObject(content,
                            BallBalanceResult.class);

                    // A null errinfo is taken as success: the server's successinfo is shown and
                    // the dialog closes.
                    if (result.errinfo == null) {
                        AppContext.showToast(result.successinfo, Toast.LENGTH_SHORT);
                        close();
                    } else {
                        AppContext.showToast(result.errinfo, Toast.LENGTH_SHORT);
                    }

                }
            }

            @Deprecated
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                super.onFailure(statusCode, error, content);
                AppContext.showToast("检查网络连接~", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                AppContext.dissmissProgressDialog();
            }
        };

        // With no LocalUserInfo, an empty user id and an empty token are sent.
        LocalUserInfo info = LocalUserInfo.getInstance(mActivity
                .getApplicationContext());
        String userId = "";
        String tokenKey = "";
        if (info != null) {
            userId = info.getUserId();
            tokenKey = info.getTokenKey();
        }

        // The default remark is used only when the field is exactly empty; the check is not
        // trimmed, so a remark of only spaces is sent as typed.
        HttpClient.resetClubMMBalance(listener, userId, tokenKey, iclubId,
                iclubeventsid, bean.icustomerid, String.valueOf(getRechargeNum()),
                "".equals(edtRemark.getText().toString()) ? "活动现场充值" : edtRemark
                        .getText().toString());
    }

    /**
     * btn1 decrements and btn2 increments. Either button turns a blank field into "0" instead of
     * stepping it. Example: "3" with minus gives "2", and "0" with minus stays "0".
     */
    private void setAddAndMinusListener(ImageButton btn1, ImageButton btn2,
                                        final EditText edtNum) {
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if ("".equals(edtNum.getText().toString().trim())) {
                    edtNum.setText("0");
                } else {
                    int num = Integer.parseInt(edtNum.getText().toString().trim()) - 1;

                    if (num < 0) {
                        num = 0;
                    }
                    edtNum.setText(String.valueOf(num));
                }
            }

        });
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if ("".equals(edtNum.getText().toString().trim())) {
                    edtNum.setText("0");
                } else {
                    int num = Integer.parseInt(edtNum.getText().toString().trim()) + 1;
                    // Can only apply to typed negative text: "-5" with plus gives -4, which
                    // becomes 0.
                    if (num < 0) {
                        num = 0;
                    }
                    edtNum.setText(String.valueOf(num));
                }
            }

        });

        edtNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the caret after the last character on every non-empty change, including
                // the button-driven setText calls.
                if (s.length() > 0) {
                    edtNum.setSelection(edtNum.length());
                }
            }
        });

    }

    /**
     * The recharge amount is read again here. Through the submit tap it has already parsed once,
     * so this call does not throw on that path.
     */
    protected void submitChangeNum(int changeNum, int changeWomanNum) {
        int rechargeNum = getRechargeNum();

        AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                AppContext.showProgressDialog("请稍候", "正在提交数据...");
            }

            ;

            @Deprecated
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.i("请求主页面数据", "结果-------" + content);
                if (statusCode == 200 && CommonUtils.getResultVail(content)) {

                    BallBalanceResult result = JSON.parseObject(content,
                            BallBalanceResult.class);

                    if (result.errinfo == null) {
                        AppContext.showToast("修改成功！", Toast.LENGTH_SHORT);
                        // Dismissing the dialog also fires any dismiss listener set on it, which
                        // can then read getChangeNum.
                        close();
                    } else {
                        AppContext.showToast(result.errinfo, Toast.LENGTH_SHORT);
                    }
                }
            }

            @Deprecated
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                super.onFailure(statusCode, error, content);
                AppContext.showToast("检查网络连接~", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the submit button comes back in either
                // case.
                submitBtn.setEnabled(true);
                AppContext.dissmissProgressDialog();
            }
        };

        LocalUserInfo info = LocalUserInfo.getInstance(mActivity
                .getApplicationContext());
        String userId = "";
        String tokenKey = "";
        if (info != null) {
            userId = info.getUserId();
            tokenKey = info.getTokenKey();
        }

        HttpClient.clubincomepersonqtyadd(listener, userId, tokenKey, iclubeventsid,

                bean.icustomerid,
                String.valueOf(changeNum),
                String.valueOf(changeWomanNum),
                String.valueOf(rechargeNum),
                "".equals(edtRemark.getText().toString()) ? "活动现场充值" : edtRemark

                        .getText().toString());
    }

    /**
     * Text that is not an int, such as "12.5" or a value beyond the int range, throws
     * NumberFormatException; the submit tap catches it and shows a toast.
     */
    protected int getRechargeNum() {
        String rechargeNum = rechargeNumText.getText().toString().trim();
        // Blank text counts as 0. Any other text is parsed trimmed, so " 50" gives 50.
        if (rechargeNum.trim().length() <= 0) {
            rechargeNum = "0";
        }

        return Integer.parseInt(rechargeNum);
    }

    public void show() {
        mCusDialog.show();
    }

    /**
     * Dismisses the dialog, which triggers any dismiss listener attached by the constructor or
     * setOnDismissListener.
     */
    public void close() {
        mCusDialog.getDialog().dismiss();
    }

    public EventJoinMemBean getBean() {
        return bean;
    }

    /**
     * Builds a new map on each call with the keys "manNum" and "womanNum", holding the counts from
     * the last accepted submit tap.
     */
    public HashMap<String, Integer> getChangeNum() {

        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("manNum", changeNum1);
        map.put("womanNum", changeNum2);
        return map;
    }
}
