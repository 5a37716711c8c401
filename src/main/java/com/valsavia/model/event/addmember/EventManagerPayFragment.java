/*
 * Shows and edits the cost split for one club event: it loads the saved fees for the event from
 * the server, lets the manager edit the venue, ball and other fees, and recalculates the total and
 * per-member amounts as the manager types. The fees are then saved back to the server.
 * PayInfoHandler fills payBean from the load response and then calls fillPayInfo and
 * recalculateTotals. Those calls rely on payBean being set, and so does the per-member part of
 * afterTextChanged. Because the text listeners are attached before the first load, filling the fee
 * fields fires afterTextChanged, which recalculates again.
 */
package com.valsavia.model.event.addmember;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.valsavia.beans.ClubEventPayBean;
import com.valsavia.beans.EventBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.www.server.click.ClickDebouncer;

import org.json.JSONException;
import org.json.JSONObject;

public class EventManagerPayFragment extends BaseFragment implements
        TextWatcher, View.OnClickListener, PullToRefreshBase.OnRefreshListener<ScrollView> {
    private EditText placeFeeEdit;
    private EditText ballFeeEdit;
    private EditText otherFeeEdit;
    private TextView totalPayText;
    private TextView totalPersonText;
    private TextView averagePersonText;
    private TextView averagePayText;
    private EditText noJoinPayEdit;
    private EditText noRegistrationAddEdit;
    private TextView noticeText;
    private TextView saveButton;
    private EventBean eventBean;
    /**
     * Package-private so that PayInfoHandler can store the parsed load response here. It stays
     * null until the first successful load.
     */
    ClubEventPayBean payBean;
    /**
     * Package-private so that PayInfoHandler can end the pull-to-refresh animation when a request
     * finishes.
     */
    PullToRefreshScrollView refreshScrollView;
    /**
     * Sum of the venue, ball and other fees, kept as a double. The total label shows it truncated,
     * so 150.9 is shown as 150.
     */
    private Double totalPay;
    private Double averagePay;

    public EventManagerPayFragment() {
    }

    /**
     * The "eventBean" key must match the one read in onCreateView.
     */
    public static EventManagerPayFragment newInstance(EventBean eventBean) {
        EventManagerPayFragment f = new EventManagerPayFragment();
        Bundle args = new Bundle();
        args.putSerializable("eventBean", eventBean);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_manager_pay, container, false);
        this.bindViews(view);
        // Without arguments, the views are bound but no listeners are attached and nothing is
        // loaded.
        if (this.getArguments() != null) {
            this.eventBean = (EventBean) this.getArguments().getSerializable("eventBean");
            this.setDotColors(view);
            // Must run before loadPayInfo, so that the fee fields filled by the response trigger
            // the text watcher and the totals are computed.
            this.initListeners();
            this.loadPayInfo();
        }

        return view;
    }

    private void bindViews(View view) {
        this.refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.ptrsv_event_manager_pay);
        this.placeFeeEdit = (EditText) view.findViewById(R.id.edt_place_event_manager_pay);
        this.ballFeeEdit = (EditText) view.findViewById(R.id.edt_ball_event_manager_pay);
        this.otherFeeEdit = (EditText) view.findViewById(R.id.edt_other_event_manager_pay);
        this.totalPayText = (TextView) view.findViewById(R.id.tv_total_pay_event_manager_pay);
        this.totalPersonText = (TextView) view.findViewById(R.id.tv_total_person_event_manager_pay);
        this.averagePersonText = (TextView) view.findViewById(R.id.tv_average_person_manager_pay);
        this.averagePayText = (TextView) view.findViewById(R.id.tv_average_pay_event_manager_pay);
        this.noJoinPayEdit = (EditText) view.findViewById(R.id.edt_no_join_pay_event_manager_pay);
        this.noRegistrationAddEdit = (EditText) view.findViewById(R.id.edt_no_registration_add_person_manager_pay);
        this.noticeText = (TextView) view.findViewById(R.id.tv_notice_event_manager_pay);
        this.saveButton = (TextView) view.findViewById(R.id.tv_save_event_manager_pay);
    }

    private void setDotColors(View view) {
        RelativeLayout dot1 = (RelativeLayout) view.findViewById(R.id.dot_one);
        RelativeLayout dot2 = (RelativeLayout) view.findViewById(R.id.dot_two);
        RelativeLayout dot3 = (RelativeLayout) view.findViewById(R.id.dot_three);
        // Needs the fragment to be attached, which holds while onCreateView runs.
        dot1.setBackgroundColor(this.getActivity().getResources().getColor(R.color.orange_event_pay));
        dot2.setBackgroundColor(this.getActivity().getResources().getColor(R.color.home_color));
        dot3.setBackgroundColor(this.getActivity().getResources().getColor(R.color.red_event_pay));
    }

    private void initListeners() {
        this.refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        this.refreshScrollView.setOnRefreshListener(this);
        // Only the three fee fields feed the totals, so they are the only fields watched; the
        // absent and walk-in fees are just sent on save.
        this.placeFeeEdit.requestFocus();
        this.placeFeeEdit.addTextChangedListener(this);
        this.ballFeeEdit.addTextChangedListener(this);
        this.otherFeeEdit.addTextChangedListener(this);
        this.saveButton.setOnClickListener(this);
    }

    /**
     * Also runs on pull-down refresh. The result arrives asynchronously in PayInfoHandler, which
     * fills payBean and the views.
     */
    public void loadPayInfo() {
        PayInfoHandler handler = new PayInfoHandler(this);
        UserSession session = UserSession.getInstance(this.getActivity().getApplicationContext());
        ApiRequests.clubPayoutPrepare(handler, session.getUserId(), session.getTokenKey(), this.eventBean.iclubid, this.eventBean.ieventsid);
    }

    /**
     * Writes the loaded counts and fees into the views. A free-member count of 2 out of 12 joined
     * shows "12(2人免费)". Fees are truncated to whole numbers, so "12.5" is shown as "12".
     */
    protected void fillPayInfo() {
        String personQty = this.payBean.getIjoinpersonqty();
        // A blank free-member count becomes "0", so the later Integer.parseInt calls here, in
        // recalculateTotals and in afterTextChanged do not fail on an empty string.
        if (this.payBean.getIfreepersonqty().trim().length() <= 0) {
            this.payBean.setIfreepersonqty("0");
        }

        int freePersonQty = Integer.parseInt(this.payBean.getIfreepersonqty());
        if (freePersonQty > 0) {
            personQty = new StringBuilder(String.valueOf(personQty)).append("(").append(freePersonQty).append("人免费)").toString();
        }

        this.totalPersonText.setText(personQty);
        this.ballFeeEdit.setText(String.valueOf(this.parseToInt(this.payBean.getMbadminton())));
        this.placeFeeEdit.setText(String.valueOf(this.parseToInt(this.payBean.getMvenuespayout())));
        this.otherFeeEdit.setText(String.valueOf(this.parseToInt(this.payBean.getMotherpayout())));
        this.noJoinPayEdit.setText(String.valueOf(this.parseToInt(this.payBean.getMabsentfee())));
        this.noRegistrationAddEdit.setText(String.valueOf(this.parseToInt(this.payBean.getMlandfee())));
        // When getIseventsrece is "1", the save row is hidden and every input is
        // disabled.
        if (this.payBean.getIseventsrece() != null && this.payBean.getIseventsrece().equals("1")) {
            ((View) this.saveButton.getParent()).setVisibility(View.GONE);
            this.ballFeeEdit.setEnabled(false);
            this.placeFeeEdit.setEnabled(false);
            this.otherFeeEdit.setEnabled(false);
            this.noJoinPayEdit.setEnabled(false);
            this.noRegistrationAddEdit.setEnabled(false);
        }

    }

    /**
     * Used when the load returns an error; recalculateTotals then runs on these zeros.
     */
    protected void resetPayInfo() {
        this.totalPersonText.setText("0");
        this.ballFeeEdit.setText("0");
        this.placeFeeEdit.setText("0");
        this.otherFeeEdit.setText("0");
        this.noJoinPayEdit.setText("0");
        this.noRegistrationAddEdit.setText("0");
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        this.loadPayInfo();
    }

    @Override
    public void onClick(View view) {
        // The save runs only when ClickDebouncer does not report a repeat click for this view id.
        if (!ClickDebouncer.isRepeatClick(view.getId())) {
            switch (view.getId()) {
                case R.id.tv_save_event_manager_pay:
                    this.submitPayInfo();
                    StringUtils.hideKeyboard(this.getActivity());
                default:

            }
        }
    }

    /**
     * Sends the current field values; SubmitPayHandler reports the outcome.
     */
    public void submitPayInfo() {
        SubmitPayHandler handler = new SubmitPayHandler(this);
        UserSession session = UserSession.getInstance(this.getActivity().getApplicationContext());
        ApiRequests.clubPayoutSubmit(handler, session.getUserId(), session.getTokenKey(), this.eventBean.iclubid, this.buildSubmitJson());
    }

    /**
     * Returns null if building the JSON throws, and that null is what gets submitted.
     */
    private String buildSubmitJson() {
        String json = null;
        JSONObject obj = new JSONObject();

        try {
            obj.put("iclubeventsid", this.eventBean.ieventsid);
            obj.put("mvenuespayout", this.placeFeeEdit.getText());
            obj.put("mbadminton", this.ballFeeEdit.getText());
            obj.put("motherpayout", this.otherFeeEdit.getText());
            obj.put("mabsentfee", this.noJoinPayEdit.getText());
            obj.put("mlandfee", this.noRegistrationAddEdit.getText());
            json = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Recomputes the total fee, the per-member share and the notice text from the fee fields and
     * payBean. It needs payBean, so it is only called after a load. Example: fees 120, 30 and 0
     * with 12 joined and 2 free give a total of 150 and a share of 150/10 = 15.
     */
    final void recalculateTotals() {
        this.totalPay = this.parseAmount(this.ballFeeEdit.getText().toString()) + this.parseAmount(this.placeFeeEdit.getText().toString()) + this.parseAmount(this.otherFeeEdit.getText().toString());
        this.totalPayText.setText(String.valueOf(this.totalPay.intValue()));
        // Free members are not counted in the split.
        int personQty = Integer.parseInt(this.payBean.getIjoinpersonqty()) - Integer.parseInt(this.payBean.getIfreepersonqty());
        // With zero or fewer paying members, the share and payment labels show 0 and no division
        // takes place.
        if (personQty > 0) {
            this.averagePay = this.totalPay / personQty;
            this.averagePersonText.setText(String.valueOf(Math.round(this.averagePay)));
            // Fee type "1" adds a management fee to each member's payment. With a share of 15, a
            // men's fee of "5" and a women's fee of "3", the label reads "男20元女18元". When both
            // fees are equal, it shows only the single number.
            if ("1".equals(this.eventBean.ifeetype)) {
                if (this.eventBean.mmanagefeew != null && this.eventBean.mmanagefeew.equals(this.eventBean.mmanagefee)) {
                    this.averagePayText.setText(new StringBuffer().append(Math.round(this.averagePay + this.parseToInt(this.eventBean.mmanagefee))));
                } else {
                    this.averagePayText.setText(new StringBuffer().append("男").append(Math.round(this.averagePay + this.parseToInt(this.eventBean.mmanagefee))).append("元女").append(Math.round(this.averagePay + this.parseToInt(this.eventBean.mmanagefeew))).append("元"));
                }
            } else {
                this.averagePayText.setText(String.valueOf(Math.round(this.averagePay)));
            }
        } else {
            this.averagePersonText.setText("0");
            this.averagePayText.setText("0");
        }

        // For fee type "1", the notice also states both management fees, since they are charged on
        // top of the amounts entered here.
        if ("1".equals(this.eventBean.ifeetype)) {
            this.noticeText.setText(new StringBuffer().append("提示\n1.未签到成员将扣除缺席相应金额，其它剩余报名费用将被退回原账户；\n2.空降成员将被加收相应的金额").append(";\n3.本次活动的管理费用男").append(this.eventBean.mmanagefee).append("女").append(this.eventBean.mmanagefeew).append("元无需计算在上方，会在扣费时自动添加。").toString());
        } else {
            this.noticeText.setText(new StringBuilder(String.valueOf("提示\n1.未签到成员将扣除缺席相应金额，其它剩余报名费用将被退回原账户；\n2.空降成员将被加收相应的金额")).append("。").toString());
        }
    }

    /**
     * Blank or null gives 0. Otherwise the text is parsed as a double and truncated, so "12.7"
     * gives 12. Non-numeric text throws NumberFormatException.
     */
    protected Integer parseToInt(String amount) {
        Double value = 0.0D;
        if ((amount != null) && (amount.trim().length() > 0)) {
            value = Double.parseDouble(amount);
        }
        return value.intValue();
    }

    /**
     * Same parsing as parseToInt but keeps the fraction. Non-numeric text throws.
     */
    private double parseAmount(String amount) {
        Double value = 0.0D;
        if ((amount != null) && (amount.trim().length() > 0)) {
            value = Double.parseDouble(amount);
        }
        return value;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A lone minus sign cannot be parsed as a number yet.
        if (!"-".equals(editable.toString())) {
            String ball = this.ballFeeEdit.getText().toString().trim();
            if (ball.length() <= 0) {
                ball = "0";
            }

            String place = this.placeFeeEdit.getText().toString().trim();
            if (place.length() <= 0) {
                place = "0";
            }

            String other = this.otherFeeEdit.getText().toString();
            if (other.length() <= 0) {
                other = "0";
            }

            // Partial text that cannot be parsed yet, such as a lone ".", leaves the totals as they are.
            double ballNum;
            double placeNum;
            double otherNum;
            try {
                ballNum = Double.parseDouble(ball);
                placeNum = Double.parseDouble(place);
                otherNum = Double.parseDouble(other);
            } catch (NumberFormatException e) {
                return;
            }
            // The total label updates even before the first load, when payBean is still null and
            // the per-member part is skipped.
            this.totalPay = placeNum + ballNum + otherNum;
            this.totalPayText.setText(String.valueOf(this.totalPay.intValue()));
            if (this.payBean == null) {
                return;
            }
            int personQty = Integer.parseInt(this.payBean.getIjoinpersonqty()) - Integer.parseInt(this.payBean.getIfreepersonqty());
            if (personQty > 0) {
                this.averagePay = this.totalPay / (double) personQty;
                this.averagePersonText.setText(String.valueOf(Math.round(this.averagePay)));
            } else {
                this.averagePersonText.setText("0");
            }

            if (this.payBean != null) {
                // Recomputes the total and share from the same fields, and also updates the
                // per-member payment and the notice.
                this.recalculateTotals();
            }

        }
    }
}
