/*
 * Shows a club's cash balance and transaction history and lets a user withdraw money to one of the
 * club's bank cards. onCreateView binds the views, wires the two adapters to the bankItems and
 * historyItems lists, then starts two requests: loadBankInfo fetches the club's bank accounts and
 * loadBankList fetches a page of the cash history. Pull-down resets pageIndex to 0 and pull-up
 * advances it before loadBankList runs again. A withdrawal goes through a confirm dialog and then
 * submitWithdraw, which posts JSON built from the selected card and the typed amount; deleting a
 * card likewise goes from confirmDeleteBank to deleteBank.
 */
package com.valsavia.module.ballwill.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.beans.OnlineCountMyBankBean;
import com.valsavia.beans.OnlineCountMyBankItems;
import com.valsavia.beans.SubmitOnlineCountGetBean;
import com.valsavia.module.ballwill.adapter.CardSelectAdapter;
import com.valsavia.module.ballwill.adapter.FinancialHistoryAdapter;
import com.valsavia.module.ballwill.bank.AddBankActivity;
import com.valsavia.module.ballwill.result.BallWillFinancialGetHistoryBean;
import com.valsavia.module.ballwill.result.BallWillFincGetHistoryItem;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.ListViewInScroll;
import com.valsavia.widget.dialog.ConfirmDialog;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专门负责提现的fragment
 */
public class FinancialWithdrawFragment extends BaseFragment
        implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private RelativeLayout moneyLayout, historyLayout;
    private TextView balanceText, historyBalanceText, canWithdrawText;
    TextView submitButton, noticeText;
    private LinearLayout withdrawLayout, addCardLayout;
    private EditText moneyInput;
    private FrameLayout contentFrame, noHistoryFrame, historyFrame;
    /**
     * This pull-to-refresh list shows cash history entries through historyAdapter.
     */
    PullToRefreshListView bankListView;
    private ListViewInScroll bankCardList;
    /**
     * Holds the selected card index that buildWithdrawJson reads; row taps and onBankAdded change
     * it.
     */
    CardSelectAdapter bankCardAdapter;
    FinancialHistoryAdapter historyAdapter;
    /**
     * The last parsed bank account response, set by BankListResponseHandler.
     */
    OnlineCountMyBankBean bankInfo;
    BallWillFinancialGetHistoryBean historyBean;
    SubmitOnlineCountGetBean submitResponse;
    ConfirmDialog confirmDialog;
    /**
     * Both lists are passed to the adapters in initView and are then filled in place rather than
     * replaced.
     */
    List<OnlineCountMyBankItems> bankItems = new ArrayList<OnlineCountMyBankItems>();
    List<BallWillFincGetHistoryItem> historyItems = new ArrayList<BallWillFincGetHistoryItem>();
    /**
     * Zero-based page of the cash history request, sent with a page size of 30.
     */
    int pageIndex = 0;
    /**
     * Starts false, so the first toggle shows historyFrame and hides noHistoryFrame.
     */
    private boolean historyExpanded = false;
    /**
     * The whole-number balance as text, set by updateBalance and parsed back to an int there.
     */
    private String balanceValue = "0";

    /**
     * Both arguments are read back later by key: iclubid for the club requests, and mymembertype
     * to decide whether the add-card and delete-card controls are shown.
     */
    public static FinancialWithdrawFragment newInstance(String iclubid, String mymembertype) {
        FinancialWithdrawFragment fragment = new FinancialWithdrawFragment();

        Bundle bundle = new Bundle();
        bundle.putString("iclubid", iclubid);
        bundle.putString("mymembertype", mymembertype);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ballwill_financial_get, container, false);

        // Views must be bound before initView uses them, and the adapters are created in initView
        // before the requests start, because the bank list handler calls notifyDataSetChanged on
        // bankCardAdapter.
        bindViews(view);
        initView();
        loadBankInfo();
        loadBankList();

        return view;
    }

    private void bindViews(View view) {
        this.moneyLayout = (RelativeLayout) view.findViewById(R.id.ll_hasMoney_ballwill_finace_get);
        this.historyLayout = (RelativeLayout) view.findViewById(R.id.rl_hasMoney_history_ballwill_finace_get);
        this.balanceText = (TextView) view.findViewById(R.id.tv_hasMoney_ballwill_finace_get);
        this.historyBalanceText = (TextView) view.findViewById(R.id.tv_hasMoney_history_ballwill_finace_get);
        this.bankListView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_ballwill_finace_get);
        this.withdrawLayout = (LinearLayout) view.findViewById(R.id.ll_getMoney_ballwil_finanic_get);
        this.canWithdrawText = (TextView) view.findViewById(R.id.tv_canGet_Money_ballwill_finace_get);
        this.moneyInput = (EditText) view.findViewById(R.id.edt_money_ballwill_finace_get);
        this.addCardLayout = (LinearLayout) view.findViewById(R.id.ll_addcard_ballwill_finacial_get);
        this.submitButton = (TextView) view.findViewById(R.id.tv_submit_ballwill_financial_get);
        this.bankCardList = (ListViewInScroll) view.findViewById(R.id.lv_bankCard_ballwill_finace_get);
        this.noticeText = (TextView) view.findViewById(R.id.tv_notice_ballwill_financial_get);
        this.contentFrame = (FrameLayout) view.findViewById(R.id.fl_ballwill_financial_get);
        this.noHistoryFrame = (FrameLayout) view.findViewById(R.id.fl_nohistory_ballwill_financial);
        this.historyFrame = (FrameLayout) view.findViewById(R.id.fl_history_ballwill_financial);
    }

    private void initView() {
        this.bankListView.setOnRefreshListener(this);
        // BOTH enables pull-down and pull-up, which lead to onPullDownToRefresh and
        // onPullUpToRefresh.
        this.bankListView.setMode(PullToRefreshBase.Mode.BOTH);
        this.historyAdapter = new FinancialHistoryAdapter(getActivity(), historyItems);
        this.bankListView.setAdapter(this.historyAdapter);

        this.bankCardAdapter = new CardSelectAdapter(bankItems, getActivity());
        this.bankCardList.setAdapter(this.bankCardAdapter);
        setBankListListener();

        // Without arguments memberType stays empty, which hides the add-card row and leaves
        // long-press delete unset.
        String memberType = "";
        if(this.getArguments() != null) {
            memberType = this.getArguments().getString("mymembertype");
        }
        // Only the literal 会长 member type keeps the add-card row visible; every other value,
        // including null, hides it.
        if (!"会长".equals(memberType)) {
            this.addCardLayout.setVisibility(View.GONE);
        }

        this.moneyLayout.setOnClickListener(this);
        this.historyLayout.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.addCardLayout.setOnClickListener(this);
        this.noticeText.setOnClickListener(this);

        // The same check gates long-press deletion of cards.
        if ("会长".equals(memberType)) {
            this.bankCardList.setOnItemLongClickListener(new BankCardLongClickListener(this));
        }
    }

    /**
     * Fetches the club's bank accounts; BankListResponseHandler fills bankItems from the result.
     */
    private void loadBankInfo() {
        BankListResponseHandler handler = new BankListResponseHandler(this);

        String clubId = "";
        if (this.getArguments() != null) {
            clubId = this.getArguments().getString("iclubid");
        }

        ApiRequests.clubBankAccountList(handler, clubId, "", "0", "0");
    }

    private void setBankListListener() {
        this.bankCardList.setOnItemClickListener(new BankCardClickListener(this));
    }

    /**
     * Requests one page of the club's cash history, 30 entries at pageIndex, using the session's
     * user id and token; the response goes to FinancialHistoryHandler.
     */
    public void loadBankList() {
        FinancialHistoryHandler handler = new FinancialHistoryHandler(this);
        UserSession session = UserSession.getInstance(getActivity().getApplicationContext());
        String userId = session.getUserId();
        String token = session.getTokenKey();

        ApiRequests.clubGetCashStream(handler, userId, token, this.getArguments() != null ? this.getArguments().getString("iclubid") : "", String.valueOf(this.pageIndex), "30");
    }

    /**
     * Needs historyBean to be set. A missing or empty tradebalance counts as 0; the value is
     * parsed as a double and cast to int, dropping the fraction toward zero, so "123.9" shows ￥123
     * and "-5.5" shows ￥-5.
     */
    protected void updateBalance() {
        this.balanceValue = String.valueOf((int) Double.parseDouble(this.valueOrDefault(this.historyBean.getTradebalance(), "0")));
        this.balanceText.setText(String.format("￥%s", balanceValue));
        // A leading minus picks the green colour and anything else picks orange; the history
        // header then repeats the same text and colour.
        if (balanceValue.startsWith("-")) {
            this.balanceText.setTextColor(getResources().getColor(R.color.green_light_text));
        } else {
            this.balanceText.setTextColor(getResources().getColor(R.color.orange));
        }
        this.historyBalanceText.setText(String.format("￥%s", balanceValue));
        if (balanceValue.startsWith("-")) {
            this.historyBalanceText.setTextColor(getResources().getColor(R.color.green_light_text));
        } else {
            this.historyBalanceText.setTextColor(getResources().getColor(R.color.orange));
        }

        // The withdrawable amount is rounded to a whole hundred by integer division: 1234 gives
        // 1200, 99 gives 0, and -250 gives -200 because the division truncates toward zero.
        int tmpValue = Integer.parseInt(this.balanceValue);
        this.canWithdrawText.setText(String.format("￥%d", tmpValue / 100 * 100));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts at the first page.
        this.pageIndex = 0;
        this.loadBankList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up advances the page before requesting it.
        this.pageIndex++;
        this.loadBankList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_ballwill_financial_get:
                // Submit sends nothing yet; it hides the keyboard and only opens the confirm
                // dialog.
                StringUtils.hideSoftInput(this.getActivity());
                showWithdrawConfirm();
                break;
            // Both balance rows toggle between the history frame and the no-history frame.
            case R.id.ll_hasMoney_ballwill_finace_get:
            case R.id.rl_hasMoney_history_ballwill_finace_get:
                toggleHistory();
                break;
            case R.id.tv_notice_ballwill_financial_get:
                // Tapping the notice reveals the history list, hides the notice and reloads the
                // current page.
                this.bankListView.setVisibility(View.VISIBLE);
                this.noticeText.setVisibility(View.GONE);
                this.loadBankList();
                break;
            case R.id.ll_addcard_ballwill_finacial_get:
                // The club id comes from the arguments, so adding a card is refused without them.
                if (this.getArguments() == null) {
                    Toast.makeText(getActivity(), "暂时不能添加银行卡", Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("iclubid", this.getArguments().getString("iclubid"));
                    Intent intent = new Intent(getActivity(), AddBankActivity.class);
                    intent.putExtras(bundle);
                    // This starts through the activity with request code 105, so the result
                    // reaches the activity's onActivityResult, not this fragment; onBankAdded
                    // accepts an Intent carrying a bank extra.
                    getActivity().startActivityForResult(intent, 105);
                }
        }
    }

    /**
     * Each call builds a new ConfirmDialog, whose confirm action is a RetryClickListener holding
     * this fragment.
     */
    private void showWithdrawConfirm() {
        this.confirmDialog = new ConfirmDialog(getActivity());
        this.confirmDialog.setTitleText("提示");
        this.confirmDialog.setMessageText("确定要提现输入金额吗？");
        this.confirmDialog.setConfirmListener(new RetryClickListener(this));
        this.confirmDialog.showDialog();
    }

    /**
     * Flips between the two frames so that exactly one is visible after each call, and records
     * which one in historyExpanded.
     */
    private void toggleHistory() {
        if (this.historyExpanded) {
            this.noHistoryFrame.setVisibility(View.VISIBLE);
            this.historyFrame.setVisibility(View.GONE);
            this.historyExpanded = false;
        } else {
            this.noHistoryFrame.setVisibility(View.GONE);
            this.historyFrame.setVisibility(View.VISIBLE);
            this.historyExpanded = true;
        }
    }

    /**
     * Sends the withdrawal for the selected card. With no cards it re-enables the submit button,
     * shows a toast and sends nothing.
     */
    final void submitWithdraw() {
        if (this.bankItems.isEmpty()) {
            this.submitButton.setEnabled(true);
            Toast.makeText(getActivity(), "没有银行卡信息", Toast.LENGTH_SHORT).show();
            return;
        }

        OnlineCountSubmitHandler handler = new OnlineCountSubmitHandler(this);

        UserSession session = UserSession.getInstance(getActivity().getApplicationContext());
        String userId = session.getUserId();
        String token = session.getTokenKey();
        // If the arguments bundle is absent, an empty club id is sent.
        ApiRequests.clubPaySubmit(handler, userId, token, this.getArguments() != null ? this.getArguments().getString("iclubid") : "", buildWithdrawJson());
    }

    /**
     * Goes back to the first history page, reloads it and clears the amount input.
     */
    protected void reloadFromStart() {
        this.pageIndex = 0;
        this.loadBankList();
        this.moneyInput.setText("");
    }

    /**
     * Builds the withdrawal body from the card at the adapter's selected index and the raw text of
     * the amount input.
     */
    private String buildWithdrawJson() {
        JSONObject withdrawJson = new JSONObject();
        OnlineCountMyBankItems bankBean = this.bankCardAdapter.getBankItem(this.bankCardAdapter.getSelectedIndex());

        try {
            withdrawJson.put("saccounttype", "0");
            withdrawJson.put("iaccountid", String.valueOf(bankBean.getIclubaccountid()));
            withdrawJson.put("mrequestmoney", this.moneyInput.getText().toString());
            withdrawJson.put("ssmsmobile", bankBean.getSsmsmobile());
            withdrawJson.put("sremark", "");
            return withdrawJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Treats null and the empty string alike, returning the default for both.
     */
    private String valueOrDefault(String originValue, String defaultValue) {
        return originValue == null || "".equals(originValue) ? defaultValue : originValue;
    }

    /**
     * Adds a bank returned in the Intent extras under "bank" and selects it. Any null along the
     * way, or a bank without an account id, leaves the list unchanged.
     */
    public void onBankAdded(Intent data) {
        if(data != null) {
            Bundle bundle = data.getExtras();
            if(bundle != null) {
                OnlineCountMyBankItems bank = (OnlineCountMyBankItems) bundle.getSerializable("bank");
                if(bank != null && bank.getIclubaccountid() != null) {
                    this.bankItems.add(bank);
                    // The new card is always last, so with two cards already present it lands at
                    // index 2, and that index is the one selected.
                    this.bankCardAdapter.setSelectedIndex(this.bankItems.size() - 1);
                    this.bankCardAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Asks before deleting: the confirm listener receives the account id and list index, and the
     * dialog is made non-cancelable.
     */
    protected void confirmDeleteBank(String iclubaccountid, int index) {
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(this.getActivity());
        alertDialog.setTitleText((CharSequence) "删除银行卡");
        alertDialog.setMessageText("您确定要删除银行卡吗？");
        alertDialog.setConfirmButton("确定", new MemberRemoveConfirmListener(this, iclubaccountid, index));
        alertDialog.setCancelButton("取消", new CancelDialogListener(this));
        alertDialog.setDialogCancelable(false);
        alertDialog.create().show();
    }

    /**
     * Sends the delete request for the account; the list index goes to MemberDeleteResponseHandler
     * together with this fragment.
     */
    protected void deleteBank(String iclubaccountid, int index) {
        MemberDeleteResponseHandler handler = new MemberDeleteResponseHandler(this, index);

        UserSession session = UserSession.getInstance(getActivity().getApplicationContext());
        String userId = session.getUserId();
        String token = session.getTokenKey();
        ApiRequests.clubDeleteBankAccount(handler, userId, token, iclubaccountid);
    }
}
