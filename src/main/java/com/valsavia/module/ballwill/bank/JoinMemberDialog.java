/*
 * Shows a popup for adding a member's attendance to an event: male and female counts with minus
 * and plus steppers, a recharge amount and a remark. The constructor builds the dialog, binds its
 * views, fills in the member's name and zero counts, then attaches listeners, and that order
 * matters because each step uses what the one before it set up. The package-visible fields are
 * read by the listener classes. JoinSubmitClickListener validates the input and calls submitJoin,
 * which posts the counts, amount and remark through ApiRequests to SubmitResponseHandler.
 * lastClickTime is static, so one submit throttle is shared by every dialog instance.
 */
package com.valsavia.module.ballwill.bank;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.PopupDialog;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

public class JoinMemberDialog {
    
    /*
     * UI elements.
     */
    EditText manNumEdit, womanNumEdit;
    /**
     * Minus buttons get StepperMinusClickListener and plus buttons IncrementClickListener, each
     * editing its paired count field.
     */
    private ImageButton manMinusBtn, manPlusBtn, womanMinusBtn, womanPlusBtn;
    
    private EditText rechargeEdit, remarkEdit;
    RoundedCornersImage headIcon;
    private TextView nameText;
    private ImageView phoneIcon;
    TextView submitButton;
    
    private String clubId, eventId, sourceType;
    
    /*
     * Dialog.
     */
    private PopupDialog dialog;
    /**
     * Supplies the window, the application context for the session lookup, and the dialog's
     * parent.
     */
    Activity ownerActivity;
    
    /*
     * Data.
     */
    EventJoinMemBean joinMember;

    private int lastManCount = 0,lastWomanCount = 0;
    
    public JoinMemberDialog(Activity parent, String iclubid, String ieventid, String sourcetype,
                                EventJoinMemBean joinMember) {
        
        // Assigned before createDialog, because the steps that follow read these fields.
        ownerActivity = parent;
        eventId = ieventid;
        clubId = iclubid;
        this.joinMember = joinMember;
        this.sourceType =  sourcetype;
        
        createDialog();
        // Views are looked up on the Dialog that buildDialog produced, so createDialog must run
        // first.
        bindDialogViews(dialog.getDialog());
        fillData(joinMember);
        bindListeners();
    }

    private void createDialog() {
        dialog = new PopupDialog(ownerActivity);
        dialog.setContentLayout(R.layout.q_event_extral_join_dialog_layout);
        dialog.setCenterVertical(true);
        dialog.setCenterHorizontal(true);
        dialog.buildDialog();
        
        DisplayMetrics dm = new DisplayMetrics();
        ownerActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (sourceType != null && sourceType.equals("1")) {
        }
    }
    
    private void bindDialogViews(Dialog dialog2) {
        headIcon = (RoundedCornersImage) dialog2.findViewById(R.id.headIcon);
        nameText = (TextView) dialog2.findViewById(R.id.nameTextView);
        phoneIcon = (ImageView) dialog2.findViewById(R.id.imgv_phone_call);
        manMinusBtn = (ImageButton) dialog2.findViewById(R.id.manBtn1);
        manPlusBtn = (ImageButton) dialog2.findViewById(R.id.manBtn2);
        womanMinusBtn = (ImageButton) dialog2.findViewById(R.id.womanBtn1);
        womanPlusBtn = (ImageButton) dialog2.findViewById(R.id.womanBtn2);
        rechargeEdit = (EditText) dialog2.findViewById(R.id.rechargeEdtt);
        manNumEdit = (EditText) dialog2.findViewById(R.id.edt_manNum);
        womanNumEdit = (EditText) dialog2.findViewById(R.id.edt_womanNum);
        remarkEdit = (EditText) dialog2.findViewById(R.id.remark_event_extral);
        submitButton = (TextView) dialog2.findViewById(R.id.submitBtn);
    }

    /**
     * A Handler created with no argument is bound to the constructing thread's Looper, so the
     * delayed image task runs on that thread.
     */
    private Handler handler = new Handler();
    private void fillData(EventJoinMemBean joinMem) {
    	handler.postDelayed(new ImageLoadTask(this, joinMem), 200);
        nameText.setText(joinMem.smembername);
        // Counts start at "0", so the minus stepper and the submit check begin from a number.
        manNumEdit.setText("0");
        womanNumEdit.setText("0");
    }
    
    private void bindListeners() {
        bindStepper(manMinusBtn, manPlusBtn, manNumEdit);
        bindStepper(womanMinusBtn, womanPlusBtn, womanNumEdit);
        // The phone icon gets a click handler only when a non-empty mobile number is present;
        // otherwise taps on it do nothing.
        if (joinMember != null  &&  (joinMember.smobile != null) && !"".equals(joinMember.smobile)) {
        	phoneIcon.setOnClickListener(new PhoneCallClickListener(this));
        }
        submitButton.setOnClickListener(new JoinSubmitClickListener(this));
    }

    /**
     * Replaces any dismiss listener already set on the underlying Dialog.
     */
    public void setOnDismissListener2(DialogInterface.OnDismissListener listener) {
        dialog.getDialog().setOnDismissListener(listener);
    }
    
    private void bindStepper(ImageButton minusButton, ImageButton plusButton,
            EditText numberEdit) {
        minusButton.setOnClickListener(new StepperMinusClickListener(this, numberEdit));
        plusButton.setOnClickListener(new IncrementClickListener(this, numberEdit));
        // Each count field gets its own CursorToEndWatcher, so text set by the steppers also
        // passes through it.
        numberEdit.addTextChangedListener(new CursorToEndWatcher(this, numberEdit));
    }
    
    protected void submitJoin(int maleCount, int femailCount) {
        // Parsed again here, after JoinSubmitClickListener has already parsed the same field once.
        int amount = getRechargeAmount();
        SubmitResponseHandler handler = new SubmitResponseHandler(this);
        
        UserSession session = UserSession.getInstance(ownerActivity.getApplicationContext());
        // With no session the request is still sent, with empty uid and token.
        String uid = "", token = "";
        if (session != null) {
            uid = session.getUserId();
            token = session.getTokenKey();
        }
        
        // An empty remark is replaced by "活动现场充值"; a remark of only spaces is sent as typed,
        // because this check does not trim.
        ApiRequests.clubIncomePersonQtyAdd(handler, uid, token, eventId, joinMember.icustomerid, 
                        String.valueOf(maleCount), String.valueOf(femailCount), String.valueOf(amount),
                        "".equals(remarkEdit.getText().toString()) ? "活动现场充值" : remarkEdit.getText().toString());
    }
    
    /**
     * Whitespace-only input counts as 0. Any other text is parsed trimmed: "50" and " 50" give 50,
     * while a decimal such as "50.5" or non-numeric text throws NumberFormatException, which
     * JoinSubmitClickListener catches before the request is sent.
     */
    protected int getRechargeAmount() {
        String rechargeString = rechargeEdit.getText().toString().trim();
        if (rechargeString.length() <= 0)
            rechargeString = "0";
        return Integer.parseInt(rechargeString);
    }
    
    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.getDialog().dismiss();
    }
    
    // Used for "click too fast" detection.
    static long lastClickTime;
    
}
