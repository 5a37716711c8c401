/*
 * Shows one club member's card and lets a manager change that member's role, nickname, charge type
 * or membership. onCreate reads the club and member ids from the launching intent, requests the
 * club's price list and the member's detail, and binds the views; results come back through
 * callback objects built with this activity. showMemDetail fills the card and, when the screen was
 * opened with "from" set to "BallWillMng", may enable the action-bar menu that opens
 * showPopupWindow, whose items lead to the role, nickname, charge-type and removal actions.
 * memDetail, chargeTypes and isRemoved are shared across these steps; the popup, the picker and
 * finish read memDetail, and setMemberType and onActivityResult update it in place so finish can
 * hand the current values back to the caller.
 */
package com.valsavia.module.ballwill.mem;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.module.ballwill.mem.result.MemDetailResult;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.module.ballwill.ChargeTypePopup2;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class BallWillCard extends BaseActivity {

    private CustomActionBar actionBar;

    private RoundedCornersImage iconImage;

    private TextView nameText;

    private Button jobButton;

    private TextView nickText;

    private TextView idText;

    private LinearLayout gradeLayout;

    private ImageView sexImage;

    private TextView ballyueText;

    private TextView qqText;

    private TextView ageText;

    private TextView eventCountText;

    private TextView remarkText;

    private Button confirmButton;

    /**
     * Made visible only when the card belongs to the signed-in user, in showMemDetail.
     */
    private LinearLayout balanceLayout; //余额布局

    /**
     * Detail currently shown; setMemberType and onActivityResult write edits into it so finish
     * returns the updated role and nickname.
     */
    MemDetailResult memDetail;
    PopupWindow popupWindow;
    /**
     * A new picker is created each time showChargeTypePicker runs with a non-empty chargeTypes.
     */
    ChargeTypePopup2 chargeTypePicker; // 选择计费方式弹出框

    /**
     * The "" defaults are replaced in loadIntentExtras, and getStringExtra gives null when the
     * extra is absent.
     */
    String ballMemId = "";
    String ballId = "";

    /**
     * Only the value "BallWillMng" enables the management menu in showMemDetail and the result
     * sent back in finish.
     */
    private String fromSource;//来源
    private final int requestCode = 1011;
    /**
     * Sent back unchanged as the "isRemoved" extra by finish; "0" is the starting value.
     */
    String isRemoved = "0";//是否从球会中清除该成员
    /**
     * While this list is empty, showChargeTypePicker shows a network-error toast instead of the
     * picker.
     */
    List<BallWillAddChargeTypeBean> chargeTypes = new ArrayList<BallWillAddChargeTypeBean>(); // 收费方式


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ballwill_card_layout);

        // Must run first, because both requests below send ballId and ballMemId.
        loadIntentExtras();

        subimtBallInfo();

        // Views are bound before setupActionBar, which uses actionBar and confirmButton.
        bindViews();

        setupActionBar();

        // Requested after binding, since showMemDetail writes into the bound views.
        fetchMemDetail();//获取会员信息

    }

    private void loadIntentExtras() {
        ballId = getIntent().getStringExtra("BallId");
        ballMemId = getIntent().getStringExtra("BallMemId");
        fromSource = getIntent().getStringExtra("from");
    }

    private void subimtBallInfo() {
        // Sends the club price-list request; without a session, empty user id and token are sent.
        CollectHandler handler = new CollectHandler(this);

        UserSession userSession = UserSession.getInstance(getApplicationContext());
        String userid = "";
        String sBallWillTokenKey = "";
        if (userSession != null) {
            userid = userSession.getUserId();
            sBallWillTokenKey = userSession.getTokenKey();
        }
        ApiRequests.clubPriceList(handler, userid, sBallWillTokenKey, ballId);
    }

    /**
     * 绑定控件
     */
    private void bindViews(){
        actionBar = (CustomActionBar) findViewById(R.id.topBar);
        iconImage = (RoundedCornersImage) findViewById(R.id.ballwill_icon);
        nameText = (TextView) findViewById(R.id.name_value_textview);
        jobButton = (Button) findViewById(R.id.jobBtn);
        nickText = (TextView) findViewById(R.id.nick_value_textview);
        idText = (TextView) findViewById(R.id.id_value_textview);
        gradeLayout = (LinearLayout) findViewById(R.id.card_grade_linear);
        sexImage = (ImageView) findViewById(R.id.imgv_sex_ballwill_card);

        ballyueText = (TextView) findViewById(R.id.ballyue_value_textview);
        qqText = (TextView) findViewById(R.id.qq_value_textview);
        ageText = (TextView) findViewById(R.id.age_value_textview);
        eventCountText = (TextView) findViewById(R.id.event_count_value_textview);
        remarkText = (TextView) findViewById(R.id.remark_value_textview);
        confirmButton = (Button) findViewById(R.id.confrimBtn);
        balanceLayout=(LinearLayout)findViewById(R.id.ballmem_balance_linear);
    }

    private void setupActionBar() {
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new FinishClickListener(this));
        actionBar.setTitleName("球会成员名片");

        // Right-side buttons start hidden; showMemDetail later shows the dot button only for
        // permitted managers.
        actionBar.setRightButton("",View.GONE, null);
        actionBar.setRightImgButton(R.drawable.img_right_dot, View.GONE, null);
        actionBar.setRightButton("",View.GONE, null);

        // The apply button's visibility is decided later in showMemDetail.
        confirmButton.setOnClickListener(new ApplyClickListener(this));
    }

    /**
     * 获取用户信息
     */
    final void fetchMemDetail() {
        // Requests this member's detail with the same session fallback to empty strings.
        MemDetailCallback callback = new MemDetailCallback(this);

        UserSession userSession = UserSession.getInstance(getApplicationContext());
        String userid = "";
        String sBallWillTokenKey = "";
        if (userSession != null) {
            userid = userSession.getUserId();
            sBallWillTokenKey = userSession.getTokenKey();
        }
        ApiRequests.clubMemberDetail(callback, userid, sBallWillTokenKey, ballId, ballMemId);
    }

    /**
     * 显示用户详情信息
     */
    @SuppressLint("NewApi")
    protected void showMemDetail(MemDetailResult result) {
        // 1  头像
        ImageLoaderHelper.displayImage(result.simagefile, iconImage);

        //男女图标
        if ("女".equals(result.ssex)) {
            // Only a female member changes the icon; any other value keeps the layout's default
            // drawable.
            sexImage.setImageDrawable(getResources().getDrawable(R.drawable.woman));
        }
        //姓名
        nameText.setText(result.scustomername);
        //job
        jobButton.setText("   " + result.sclubmembertype + "   ");
        // 2  昵称
        nickText.setText(result.sclubmembername);
        //编号
        idText.setText(result.scustomercode);

        //余额
        ballyueText.setText(result.mbalance);
        //qq
        qqText.setText(result.sqq);
        // 年龄
        ageText.setText(result.dborn == null || "".equals(result.dborn) ? "" : StringUtils.getAgeFromBirthday(result.dborn));
        // 事件
        String countStr = (result.iactivityqty != null && result.iactivityqty.trim().length() > 0) ? result.iactivityqty : "0次";
        // A null or blank count shows "0次".
        eventCountText.setText(countStr);

        // 备注
        remarkText.setText(result.sremark);

        // 3 球会成员级别图标
        char[] levels = result.slevel.toCharArray();
        String crownNum = levels[1] + "";//皇冠图标个数
        String brickNum = levels[3] + "";//砖头图标个数
        String starNum = levels[5] + "";//星星图标个数

        //图片
        addLevelIcons(gradeLayout, R.drawable.crown_checked_img, Integer.parseInt(crownNum));
        // Icons are appended in crown, brick, star order; gradeLayout is not cleared here, so they
        // are added after whatever it already holds.
        addLevelIcons(gradeLayout, R.drawable.brick_checked_img, Integer.parseInt(brickNum));
        addLevelIcons(gradeLayout, R.drawable.img_star, Integer.parseInt(starNum));

        //已是好友时隐藏按钮
        if ("1".equals(result.ismyfriend)) {
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
        }

        //当前用户是此会员，显示余额
        if (result.icustomerid.equals(UserSession.getInstance(getApplicationContext()).getUserId())) {
            balanceLayout.setVisibility(View.VISIBLE);
            //申请入会按钮消失
            confirmButton.setVisibility(View.GONE);
        } else {
            balanceLayout.setVisibility(View.GONE);
        }

        //设置可修改的权限
        if (fromSource != null && "BallWillMng".equals(fromSource)) {
            //当前点击成员不是会长，有操作权限
            if (!"会长".equals(result.sclubmembertype)) {
                //当前用户是会长，或者点击的是会员
                if ("会长".equals(result.mymembertype) || "会员".equals(result.sclubmembertype)) {
                    // The menu opens only when the action bar button is tapped.
                    actionBar.setRightImgButton(R.drawable.img_right_dot, View.VISIBLE, new MemberTypeClickListener(this, result));
                } else {
                    actionBar.setRightImgButton(R.drawable.img_right_dot, View.GONE, null);
                }
            }
        }
    }

    /**
     * 显示修改会员权限的PopupWindow
     *
     * @param type 会员的权限类型
     */
    protected void showPopupWindow(String type) {
        //获取布局文件layout_pop_window的视图
        View pop_view = LayoutInflater.from(this).inflate(R.layout.layout_pop_window, null);
        //创建全屏的PopupWindow实例
        popupWindow = new PopupWindow(pop_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);//最后一个参数 焦点
        // ,设置点击空白区域消失
        popupWindow.setOutsideTouchable(true);
        // A background drawable together with setOutsideTouchable lets a touch outside close the
        // popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

        //显示popupWindow,同时设置位置
        if (popupWindow.isShowing()) {
            //如果当前popupWindow可见,点击后则消失
            popupWindow.dismiss();
        } else {
            //设置当前popupWindow位居屏幕中间
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        }

        // 获取TextView控件
        TextView tvFinish = (TextView) pop_view.findViewById(R.id.tv_fin_pop);
        View lineOne = pop_view.findViewById(R.id.line_pop_01);
        View lineTwo = pop_view.findViewById(R.id.line_pop_02);
        View lineThree = pop_view.findViewById(R.id.line_pop_03);
        View lineFive = pop_view.findViewById(R.id.line_pop_05);

        TextView tvMng = (TextView) pop_view.findViewById(R.id.tv_mng_pop);
        TextView tvRemoveMng = (TextView) pop_view.findViewById(R.id.tv_remove_mng_pop);
        TextView tvRemoveClub = (TextView) pop_view.findViewById(R.id.tv_remove_club_pop);
        TextView tvExit = (TextView) pop_view.findViewById(R.id.tv_exit_pop);
        TextView tvEditNameMng = (TextView) pop_view.findViewById(R.id.tv_editName_mng_pop);
        TextView tvChargeType = (TextView) pop_view.findViewById(R.id.tv_charge_type);

        // 隐藏计费方式
        if (!"会长".equals(memDetail.mymembertype)) {
            tvChargeType.setVisibility(View.GONE);
            tvFinish.setVisibility(View.GONE);
            tvMng.setVisibility(View.GONE);
            tvRemoveMng.setVisibility(View.GONE);
            lineOne.setVisibility(View.GONE);
            lineTwo.setVisibility(View.GONE);
            lineThree.setVisibility(View.GONE);
            lineFive.setVisibility(View.GONE);
        }
        //升级其他权限
        if ("财务管理员".equals(memDetail.sclubmembertype)) {
            tvFinish.setVisibility(View.GONE);
            lineOne.setVisibility(View.GONE);
        }
        if ("管理员".equals(memDetail.sclubmembertype)) {
            tvMng.setVisibility(View.GONE);
            lineTwo.setVisibility(View.GONE);
        }
        if ("会员".equals(memDetail.sclubmembertype)) {
            tvRemoveMng.setVisibility(View.GONE);
            lineThree.setVisibility(View.GONE);
        }

        //点击监听实现,自行设定操作内容
        tvChargeType.setOnClickListener(new CardCloseClickListener(this));//选择计费方式

        tvFinish.setOnClickListener(new CardRoleFinanceClickListener(this));//升级为财务管理员

        tvMng.setOnClickListener(new CardRoleAdminClickListener(this));//升级为管理员

        tvRemoveMng.setOnClickListener(new CardRoleMemberClickListener(this));//降为会员

        tvEditNameMng.setOnClickListener(new EditCardNameClickListener(this));//修改昵称

        tvRemoveClub.setOnClickListener(new CardConfirmClickListener(this));//清除成员

        tvExit.setOnClickListener(new DialogDismissClickListener(this));//关闭弹窗
    }

    /**
     * 显示选择计费方式的弹出框
     */
    final void showChargeTypePicker() {
        // Preselects the row whose name equals the member's current charge type; with types [A, B,
        // C] and member on B it is 1. If none matches, 0 is used, and if several match the last
        // one wins.
        if (chargeTypes.size() > 0) {
            // 设置默认哪一行中间显示
            int selectLevel = 0;
            for (int i = 0; i < chargeTypes.size(); i++) {
                if (chargeTypes.get(i).getSclubpricename().equals(memDetail.sclubpricename)) {
                    selectLevel = i;
                }
            }
            chargeTypePicker = new ChargeTypePopup2(this, chargeTypes);
            chargeTypePicker.setSelectedPosition(selectLevel);
            chargeTypePicker.setConfirmListener(new CardPriceClickListener(this));
            chargeTypePicker.show();
        } else {
            Toast.makeText(this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示球会会员的等级图标
     *
     * @param layout
     * @param iconRes
     * @param count
     */
    private void addLevelIcons(LinearLayout layout, int iconRes, int count) {
        // A count of zero or less adds no icon; each icon gets its own wrap-content ImageView.
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageView iv = new ImageView(layout.getContext());
            iv.setImageResource(iconRes);
            layout.addView(iv, llp);
        }
    }

    /**
     * 升级普通会员为管理员或财务管理员
     *
     * @param type 需要更改为的权限类型
     */
    protected void requestChargeType(String type) {
        // Sends the role change through clubMemberRight; the callback keeps type so the result can
        // be tied to the requested role.
        EditCardNameCallback callback = new EditCardNameCallback(this, type);

        UserSession userSession = UserSession.getInstance(getApplicationContext());
        String userid = "";
        String sBallWillTokenKey = "";
        if (userSession != null) {
            userid = userSession.getUserId();
            sBallWillTokenKey = userSession.getTokenKey();
        }
        ApiRequests.clubMemberRight(callback, userid, sBallWillTokenKey, ballId, buildRightJson(type));
    }

    /**
     * 赋值会员级别
     *
     * @param type 会员级别
     */
    protected void setMemberType(String type) {
        String typeString = "";
        // Maps the role code to its label; "2" becomes 财务管理员, and any other code stores an empty
        // string.
        if ("0".equals(type)) {
            typeString = "会员";
        } else if ("1".equals(type)) {
            typeString = "管理员";
        } else if ("2".equals(type)) {
            typeString = "财务管理员";
        }

        // Updating memDetail as well as the button lets finish report the new role to the caller.
        memDetail.sclubmembertype = typeString;
        jobButton.setText("   " + memDetail.sclubmembertype + "   ");
    }

    /**
     * 修改会员级别接口json
     *
     * @param righttype 会员等级类型
     * @return
     */
    private String buildRightJson(String righttype) {

        // Produces {"iupcustomerid": ballMemId, "righttype": righttype}, so the target is always
        // the member this card was opened for.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("iupcustomerid", ballMemId);
        jsonObject.put("righttype", righttype);

        return jsonObject.toString();
    }

    /**
     * 移出球会前弹出确认对话框
     *
     * @param type
     */
    protected void showRemoveDialog(String type) {
        AlertDialogBuilder builder2 = new AlertDialogBuilder(BallWillCard.this);
        builder2.setTitle((CharSequence) "移出球会");
        builder2.setMessage("确定要将成员移出球会吗？");
        builder2.setPositiveButton("确定", new ConfirmClickListener(this, type));
        builder2.setNegativeButton("取消", new CancelClickListener(this));
        // Not cancelable, so the dialog only closes through one of its two buttons; type is handed
        // to the confirm listener.
        builder2.setCancelable(false);
        builder2.create().show();
    }

    /**
     * 清除成员
     *
     * @param memberId
     */
    protected void removeMember(String memberId) {
        // Sends the removal with memberId as "iremovecustomerid"; the club goes as ballId.
        SubmitResultCallback callback = new SubmitResultCallback(this);

        UserSession userSession = UserSession.getInstance(getApplicationContext());
        String userid = "";
        String sBallWillTokenKey = "";
        if (userSession != null) {
            userid = userSession.getUserId();
            sBallWillTokenKey = userSession.getTokenKey();
        }
        ApiRequests.clubMemberRemove(callback, userid, sBallWillTokenKey, ballId, buildRemoveJson(memberId));
    }

    /**
     * 清除成员请求接口入参json
     *
     * @param ballId
     * @return
     */
    private String buildRemoveJson(String ballId) {
        JSONObject jsonObject = new JSONObject();
        // The parameter's value, here a member id, becomes "iremovecustomerid".
        jsonObject.put("iremovecustomerid", ballId);
        return jsonObject.toString();
    }

    @Override
    public void finish() {
        // A result is set only for the management screen; other callers finish without one.
        if ("BallWillMng".equals(fromSource)) {
            Bundle bundle = new Bundle();
            bundle.putString("isRemoved", isRemoved);//是否从球会中清除该成员

            // Without a loaded detail only isRemoved is returned; each field that is null or empty
            // is sent as "".
            if (memDetail != null){
                // 会员级别
                bundle.putString("sclubmembertype", memDetail.sclubmembertype == null || "".equals(memDetail.sclubmembertype) ? "" : memDetail.sclubmembertype);
                //ID
                bundle.putString("icustomerid", memDetail.icustomerid == null || "".equals(memDetail.icustomerid) ? "" : memDetail.icustomerid);
                //名称
                bundle.putString("sclubmembername", memDetail.sclubmembername == null || "".equals(memDetail.sclubmembername) ? "" : memDetail.sclubmembername);
                //计费方式
                bundle.putString("sclubpricename", memDetail.sclubpricename == null || "".equals(memDetail.sclubpricename) ? "" : memDetail.sclubpricename);
            }

            Intent intent = new Intent();
            intent.putExtras(bundle);
            // RESULT_OK is set even when nothing was changed.
            setResult(RESULT_OK, intent);
        }

        super.finish();
    }

    /**
     * Activity 返回 方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For 1011 with data, a returned "newName" updates both the label and memDetail;
        // resultCode is not checked.
        switch (requestCode) {
            case 1011:
                if (data != null) {
                    //昵称
                    String newName = data.getExtras().getString("newName");
                    if (newName != null) {
                        nickText.setText(newName);
                        memDetail.sclubmembername = newName;
                    }
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //将null转换成""
    private String valueOrDefault(String value, String defaultValue) {
        // valueOrDefault(null, "-") and valueOrDefault("", "-") both give "-"; any other value is
        // returned as it is.
        return value == null || "".equals(value) ? defaultValue : value;
    }

    /**
     * 通过调用接口改变会员计费方式。
     *
     * @param type        所选计费方式，为“普通会员”时删除计费方式
     * @param currentType
     */
    final void updateMemberType(String type, String currentType) {
        // Without a loaded detail no request is sent and only a toast appears.
        if (memDetail == null) {
            showToast("网络异常,请稍后重试", Toast.LENGTH_SHORT);
            return;
        }

        // The callback keeps the chosen name as it was passed, even when "delete" is what gets
        // sent.
        ChargeNameCallback callback = new ChargeNameCallback(this, type);

        UserSession userSession = UserSession.getInstance(getApplicationContext());
        String userid = "";
        String sBallWillTokenKey = "";
        if (userSession != null) {
            userid = userSession.getUserId();
            sBallWillTokenKey = userSession.getTokenKey();
        }
        // Choosing "普通会员" sends "delete" to remove the charge type; any other name is sent as it
        // is.
        ApiRequests.clubMemberPrice(callback, userid, sBallWillTokenKey, ballId, buildDeleteJson(type != null && "普通会员".equals(type) ? "delete" : type));
    }

    /**
     * 修改计费方式接口json
     *
     * @return
     */
    private String buildDeleteJson(String type) {
        JSONObject jsonObject = new JSONObject();
        // The member id comes from ballMemId, not from memDetail.icustomerid.
        jsonObject.put("icustomerid", ballMemId);
        jsonObject.put("sclubpricename", type);
        return jsonObject.toJSONString();
    }
}
