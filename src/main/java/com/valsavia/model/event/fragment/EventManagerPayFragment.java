/*
 * Shows and edits the fee breakdown of one club event: it loads head counts and fee amounts, fills
 * the form, and recomputes the total and per-person share as the three cost fields change. The
 * EventBean from the fragment arguments supplies the club and event ids for both the load request
 * and the save request. payBean, set by the load response, is the state the calculations read for
 * joined and free head counts; until it arrives, edits only update the total. Pull-down refresh
 * reloads, and the save button posts the five fee fields as JSON; an event flag of "1" in the
 * response locks the form.
 */
package com.valsavia.model.event.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.ClubEventPayBean;
import com.valsavia.beans.ClubEventSubmitBean;
import com.valsavia.beans.EventBean;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.event.activity.EventManagerActivity;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.util.FastDoubleClick;

import org.json.JSONException;
import org.json.JSONObject;

public class EventManagerPayFragment extends Fragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ScrollView>, TextWatcher {

    /**
     * Puts the event into the arguments Bundle rather than a field, so the fragment framework
     * keeps it across recreation and onCreateView can read it back under the same "eventBean" key.
     */
    public static EventManagerPayFragment getInstance(EventBean bean) {
        EventManagerPayFragment fragment = new EventManagerPayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("eventBean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Read from the arguments in onCreateView; loadData, onSave, getDataString and
     * calculateAverange all read its ids and fee-type fields.
     */
    private EventBean eventBean;

    private PullToRefreshScrollView ptrsv;

    private EditText edtBallPay; //球费用
    private EditText edtFieldPay; //场地费用
    private EditText edtOtherPay; //其他费用

    private EditText edtNoJoinPay; //缺席扣除费用

    private EditText edtNoRegistrationPay; //空降加收费用

    private TextView tvTotalPay; //总开销
    private TextView tvPeopleCount; //总人数
    private TextView tvAveragePerson; //人均费用
    private TextView tvAverageNeedPay; //人均总费用
    private TextView tvNotice; //提示信息

    private TextView tvSave; //提交更新

    /**
     * Null until the first load succeeds; afterTextChanged checks for null, while
     * calculateAverange and fillData assume it is set.
     */
    private ClubEventPayBean payBean;

    /**
     * View lookup always runs, but listeners, colours and the first load run only when arguments
     * exist, because loading needs eventBean's ids.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_manager_pay, container, false);
        findViewByIds(view);
        if (getArguments() != null) {
            eventBean = (EventBean) getArguments().getSerializable("eventBean");
            initDotView(view);
            initUI();
            loadData();
        }
        return view;
    }

    private void findViewByIds(View view) {
        ptrsv = (PullToRefreshScrollView) view.findViewById(R.id.ptrsv_event_manager_pay);

        edtFieldPay = (EditText) view.findViewById(R.id.edt_place_event_manager_pay);
        edtBallPay = (EditText) view.findViewById(R.id.edt_ball_event_manager_pay);
        edtOtherPay = (EditText) view.findViewById(R.id.edt_other_event_manager_pay);

        tvTotalPay = (TextView) view.findViewById(R.id.tv_total_pay_event_manager_pay);
        tvPeopleCount = (TextView) view.findViewById(R.id.tv_total_person_event_manager_pay);
        tvAveragePerson = (TextView) view.findViewById(R.id.tv_average_person_manager_pay);
        tvAverageNeedPay = (TextView) view.findViewById(R.id.tv_average_pay_event_manager_pay);

        edtNoJoinPay = (EditText) view.findViewById(R.id.edt_no_join_pay_event_manager_pay);

        edtNoRegistrationPay = (EditText) view.findViewById(R.id.edt_no_registration_add_person_manager_pay);

        tvNotice = (TextView) view.findViewById(R.id.tv_notice_event_manager_pay);

        tvSave = (TextView) view.findViewById(R.id.tv_save_event_manager_pay);
    }

    /**
     * Colours the three marker dots inside the layout; the colours are fixed resources and do not
     * depend on the loaded data.
     */
    private void initDotView(View view) {
        RelativeLayout rlDotOne = (RelativeLayout) view.findViewById(R.id.dot_one);
        RelativeLayout rlDotTwo = (RelativeLayout) view.findViewById(R.id.dot_two);
        RelativeLayout rlDotThree = (RelativeLayout) view.findViewById(R.id.dot_three);

        rlDotOne.setBackgroundColor(getActivity().getResources().getColor(R.color.orange_event_pay));
        rlDotTwo.setBackgroundColor(getActivity().getResources().getColor(R.color.home_color));
        rlDotThree.setBackgroundColor(getActivity().getResources().getColor(R.color.red_event_pay));
    }

    private void initUI() {
        // Only pull-down is enabled, and each pull calls onRefresh, which repeats loadData.
        ptrsv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        ptrsv.setOnRefreshListener(this);

        edtFieldPay.requestFocus();
        // Only the place, ball and other cost fields are watched, so editing the absence or
        // walk-in fee changes no total.
        edtFieldPay.addTextChangedListener(this);
        edtBallPay.addTextChangedListener(this);
        edtOtherPay.addTextChangedListener(this);

        tvSave.setOnClickListener(this);
    }

    /**
     * Fetches the fee data for eventBean's club and event; the response handler fills the form and
     * runs the calculation, and onFinish ends the refresh spinner.
     */
    public void loadData() {
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Deprecated
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Responses other than 200, or ones CommonUtils.getResultVail rejects, leave the
                // form and payBean unchanged.
                if (statusCode == 200 && CommonUtils.getResultVail(content)) {
                    payBean = JSON.parseObject(content, ClubEventPayBean.class);
                    if (payBean == null) {
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    } else {
                        if (payBean.getErrinfo() == null) {
                            fillData();
                            calculateAverange();
                        } else {
                            Toast.makeText(getActivity(),
                                    payBean.getErrinfo(),
                                    Toast.LENGTH_SHORT).show();
                            // When the error text has the not-logged-in marker,
                            // EventManagerActivity is stored in AppContext.toNextAct before
                            // switching to login.
                            if (payBean.getErrinfo().contains("未登录")) {
                                AppContext.toNextAct = EventManagerActivity.class;
                                ActivitySwitcher.goLogin(getActivity());
                            }
                            // On a server error the form shows zeros, but payBean still holds the
                            // parsed error response, which calculateAverange then reads.
                            fillNullData();
                            calculateAverange();
                        }
                    }
                }
            }

            @Deprecated
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                super.onFailure(statusCode, error, content);
                AppContext.showToast("请检查网络连接!", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the pull-to-refresh spinner is
                // always cleared here.
                ptrsv.onRefreshComplete();
            }
        };

        // With no LocalUserInfo instance the request is still sent, with empty user id and token.
        String userId = "";
        String tokenKey = "";
        LocalUserInfo localUserInfo =
                LocalUserInfo.getInstance(getActivity().getApplicationContext());
        if (localUserInfo != null) {
            userId = localUserInfo.getUserId();
            tokenKey = localUserInfo.getTokenKey();
        }
        HttpClient.getPayCount(handler, userId, tokenKey, eventBean.iclubid, eventBean.ieventsid);
    }

    /**
     * Copies payBean into the views and appends the free count to the joined count, e.g. 10 joined
     * and 2 free shows "10(2人免费)".
     */
    protected void fillData() {
        String str = payBean.getIjoinpersonqty();
        // The blank free count is written back into payBean as "0" because calculateAverange and
        // afterTextChanged parse it with Integer.parseInt.
        if (payBean.getIfreepersonqty().trim().length() <= 0) {
            payBean.setIfreepersonqty("0");
        }
        int freePersonNum = Integer.parseInt(payBean.getIfreepersonqty());
        if (freePersonNum > 0) {
            str += "(" + freePersonNum + "人免费)";
        }
        tvPeopleCount.setText(str);
        // Setting a watched field's text fires afterTextChanged, and since payBean is already
        // assigned, each of these three calls reruns calculateAverange; the free count must
        // already be normalized by then.
        edtBallPay.setText(String.valueOf(getIntStr(payBean.getMbadminton())));
        edtFieldPay.setText(String.valueOf(getIntStr(payBean.getMvenuespayout())));
        edtOtherPay.setText(String.valueOf(getIntStr(payBean.getMotherpayout())));
        edtNoJoinPay.setText(String.valueOf(getIntStr(payBean.getMabsentfee())));
        edtNoRegistrationPay.setText(String.valueOf(getIntStr(payBean.getMlandfee())));
        // An event flag of "1" hides the save button's container and disables all five inputs,
        // leaving the loaded amounts read-only.
        if (payBean.getIseventsrece() != null) {
            if (payBean.getIseventsrece().equals("1")) {
                ((View) tvSave.getParent()).setVisibility(View.GONE);
                edtBallPay.setEnabled(false);
                edtFieldPay.setEnabled(false);
                edtOtherPay.setEnabled(false);
                edtNoJoinPay.setEnabled(false);
                edtNoRegistrationPay.setEnabled(false);
            }
        }
    }

    /**
     * Shows zeros in every editable field and the head count; the three watched fields fire
     * afterTextChanged as they change.
     */
    protected void fillNullData() {
        tvPeopleCount.setText("0");
        edtBallPay.setText("0");
        edtFieldPay.setText("0");
        edtOtherPay.setText("0");
        edtNoJoinPay.setText("0");
        edtNoRegistrationPay.setText("0");
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        loadData();
    }

    @Override
    public void onClick(View v) {
        // Returns early when FastDoubleClick.isFastDClick reports the id, so a quick second tap
        // sends no second save.
        if (FastDoubleClick.isFastDClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_save_event_manager_pay:
                onSave();
                CommonUtils.hideKeyWord(getActivity());
                break;

        }
    }

    /**
     * Posts the edited fees for eventBean's club; on success
     * EventManagerActivity.needChargeRefresh is set to true, and the other outcomes only show a
     * toast.
     */
    public void onSave() {
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Deprecated
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // As with loading, a non-200 status or a response rejected by
                // CommonUtils.getResultVail produces no message at all.
                if (statusCode == 200 && CommonUtils.getResultVail(content)) {
                    ClubEventSubmitBean submitBean =
                            JSON.parseObject(content, ClubEventSubmitBean.class);
                    if (submitBean == null) {
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    } else {
                        if (submitBean.getErrinfo() == null) {
                            Toast.makeText(getActivity(), "保存成功！", Toast.LENGTH_SHORT).show();
                            EventManagerActivity.needChargeRefresh = true;
                        } else {
                            Toast.makeText(getActivity(), submitBean.getErrinfo(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Deprecated
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                super.onFailure(statusCode, error, content);
                AppContext.showToast("请检查网络连接!", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };

        String userId = "";
        String tokenKey = "";
        LocalUserInfo localUserInfo =
                LocalUserInfo.getInstance(getActivity().getApplicationContext());
        if (localUserInfo != null) {
            userId = localUserInfo.getUserId();
            tokenKey = localUserInfo.getTokenKey();
        }
        // The club id goes as a separate argument, while the event id travels inside the JSON body
        // built by getDataString.
        HttpClient.submitPayCount(handler, userId, tokenKey, eventBean.iclubid, getDataString());
    }

    /**
     * Builds the save body from the five fee fields under the server's field names; returns null
     * if a put throws JSONException.
     */
    private String getDataString() {
        String entityStr = null;
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("iclubeventsid", eventBean.ieventsid);
            // Field contents go in unparsed, so this method checks no numbers and sends an empty
            // field as it is.
            jsonObj.put("mvenuespayout", edtFieldPay.getText());
            jsonObj.put("mbadminton", edtBallPay.getText());
            jsonObj.put("motherpayout", edtOtherPay.getText());
            jsonObj.put("mabsentfee", edtNoJoinPay.getText());
            jsonObj.put("mlandfee", edtNoRegistrationPay.getText());
            entityStr = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entityStr;
    }

    /**
     * Shared by calculateAverange and afterTextChanged; each call overwrites both values.
     */
    private Double avergCoust; //人均费用
    private Double allCoust; //所有费用

    /**
     * Sums the three cost fields, divides by the paying head count and fills the total, per-person
     * and payable views plus the notice. Example: costs 300, 10 joined, 2 free gives 8 payers and
     * 37.5, shown as 38.
     */
    private void calculateAverange() {
        allCoust = getDoubleStr(edtBallPay.getText().toString()) + getDoubleStr(edtFieldPay
                .getText().toString()) + getDoubleStr(edtOtherPay.getText().toString());
        // intValue truncates the total for display, e.g. 300.7 shows 300, while the average uses
        // the untruncated sum.
        tvTotalPay.setText(String.valueOf(allCoust.intValue()));
        // Paying people are joined minus free; zero or negative takes the else branch, which
        // avoids dividing by zero.
        int totalNum = Integer.parseInt(payBean.getIjoinpersonqty()) - Integer.parseInt(payBean
                .getIfreepersonqty());

        if (totalNum > 0) {
            avergCoust = allCoust / totalNum;
            tvAveragePerson.setText(String.valueOf(Math.round(avergCoust)));
            // Only fee type "1" adds a management fee to the payable share; every other type shows
            // the plain average.
            if (!"1".equals(eventBean.ifeetype)) {
                tvAverageNeedPay.setText(String.valueOf(Math.round(avergCoust)));
            } else {
                // A null or different women's fee gives separate men's and women's amounts; e.g.
                // average 37.5 plus a fee of 5 gives Math.round(42.5) = 43.
                if (eventBean.mmanagefeew == null || !eventBean.mmanagefeew.equals(eventBean
                        .mmanagefee)) { //性别收费
                    tvAverageNeedPay.setText(new StringBuffer().append("男").append(Math.round
                            (avergCoust + getIntStr(eventBean.mmanagefee))).append("元女").append(Math.round
                            (avergCoust + getIntStr(eventBean.mmanagefeew))).append("元"));
                } else {
                    tvAverageNeedPay.setText(new StringBuffer().append(Math.round
                            (avergCoust + getIntStr(eventBean.mmanagefee))));
                }

            }
        } else {
            tvAveragePerson.setText("0");
            tvAverageNeedPay.setText("0");
        }

        String str = "提示\n" +
                "1.未签到成员将扣除缺席相应金额，其它剩余报名费用将被退回原账户；\n" +
                "2.空降成员将被加收相应的金额";
        // For fee type "1" the notice adds a third point naming both management fees, which are
        // kept out of the totals above; otherwise the notice just ends with a full stop.
        if ("1".equals(eventBean.ifeetype)) {
            tvNotice.setText(new StringBuffer().append(str).append(";\n3.本次活动的管理费用男")
                    .append(eventBean.mmanagefee).append("女").append(eventBean.mmanagefeew)
                    .append("元无需计算在上方，会在扣费时自动添加。").toString());
        } else {
            tvNotice.setText(new StringBuilder().append(str).append("。").toString());
        }
    }

    /**
     * Parses as a double and truncates, so "12.9" gives 12 and null or blank gives 0; text that is
     * not numeric throws NumberFormatException.
     */
    protected Integer getIntStr(String str) {
        Double tempD = 0.0;
        if (str != null && str.trim().length() > 0) {
            tempD = Double.parseDouble(str);
        }
        return tempD.intValue();
    }

    /**
     * Same parsing as getIntStr but keeps the fraction; calculateAverange uses it on the raw field
     * text.
     */
    private double getDoubleStr(String str) {
        Double tempD = 0.0;
        if (str != null && str.trim().length() > 0) {
            tempD = Double.parseDouble(str);
        }
        return tempD;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A lone "-" is how a negative number starts, and Double.parseDouble would throw on it.
        // Each of the three watched fields is checked.
        if (!"-".equals(edtBallPay.getText().toString().trim())
                && !"-".equals(edtFieldPay.getText().toString().trim())
                && !"-".equals(edtOtherPay.getText().toString().trim())) {
            // Blank fields count as "0", so clearing a field lowers the total instead of throwing.
            String ballPay = edtBallPay.getText().toString().trim();
            if (ballPay.length() <= 0) {
                ballPay = "0";
            }
            String fieldPay = edtFieldPay.getText().toString().trim();
            if (fieldPay.length() <= 0) {
                fieldPay = "0";
            }
            String otherPay = edtOtherPay.getText().toString();
            if (otherPay.length() <= 0) {
                otherPay = "0";
            }
            // Recomputes the total here so the total view still updates while payBean is null.
            allCoust = Double.parseDouble(ballPay) + Double.parseDouble(fieldPay) + Double
                    .parseDouble(otherPay);
            tvTotalPay.setText(String.valueOf(allCoust.intValue()));

            // payBean is still null while the first load has not returned
            int allpersonNum = payBean == null ? 0 : Integer.parseInt(payBean.getIjoinpersonqty()) - Integer.parseInt
                    (payBean.getIfreepersonqty());
            // With payBean null the paying count is 0, so the average shows "0" until loading
            // finishes.
            if (allpersonNum > 0) {
                avergCoust = allCoust / allpersonNum;
                tvAveragePerson.setText(String.valueOf(Math.round(avergCoust)));
            } else {
                tvAveragePerson.setText("0");
            }
            // Once data is loaded, calculateAverange redoes this work with the fee-type rules and
            // overwrites the total and average views set just above.
            if (payBean != null) {
                calculateAverange();
            }
        }
    }
}
