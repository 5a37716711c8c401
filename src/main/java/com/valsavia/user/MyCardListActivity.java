/*
 * Lists the user's coupons in two sections, usable and not usable, inside a scroll view that pages
 * by pulling. Pulling down reloads from page 0, and pulling up requests the next page and appends
 * it. Every request goes through loadCards with the current pageIndex, and showCards splits each
 * page's items into the two lists that back the two adapters. A text field with a submit button
 * registers a new coupon number through a separate request, and the delete icon clears that field.
 */
package com.valsavia.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.valsavia.session.UserSession;
import com.valsavia.user.order.MyCardAdapter;
import com.valsavia.user.result.MyCardListBean;
import com.valsavia.user.result.MyCardListItemBean;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.ListViewInScroll;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;

import java.util.ArrayList;
import java.util.List;

/**
 *@Description: 我的卡券 卡券列表界面
 */

public class MyCardListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ScrollView> {

    private CustomActionBar actionBar;
    EditText cardNumberInput;
    private TextView submitText;
    com.valsavia.user.order.MyCardAdapter usefulAdapter, uselessAdapter;
    ImageView deleteImage;
    PullToRefreshScrollView scrollView;
    private ListViewInScroll usefulList, uselessList;
    private RelativeLayout dividerLayout;
    private TextView noSourceText;
    /**
     * Zero-based page requested by loadCards. Only pull-down resets it and only pull-up advances
     * it; showCards treats 0 as a fresh load.
     */
    int pageIndex = 0;
    private List<MyCardListItemBean> usefulCards = new ArrayList<MyCardListItemBean>();
    private List<MyCardListItemBean> uselessCards = new ArrayList<MyCardListItemBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);

        findViews();
        setupViews();
        loadCards();
    }

    private void findViews() {
        actionBar = (CustomActionBar) findViewById(R.id.bar_my_card);
        cardNumberInput = (EditText) findViewById(R.id.edt_add_my_card);
        submitText = (TextView) findViewById(R.id.tv_submit_my_card);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview_my_card);
        usefulList = (ListViewInScroll) findViewById(R.id.lv_useful_my_card);
        uselessList = (ListViewInScroll) findViewById(R.id.lv_useless_my_card);
        dividerLayout = (RelativeLayout) findViewById(R.id.rl_line_my_card);
        deleteImage = (ImageView) findViewById(R.id.imgv_delete_my_card);
        noSourceText = (TextView) findViewById(R.id.tv_no_source_card_list);
    }

    private void setupViews() {
        actionBar.setTitleName("我的卡券");
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
                new MyCardListCloseListener(this));
        actionBar.setRightText("创建球会", View.GONE, null);
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(this);

        // Each adapter is built over its own list, and showCards refills those same list objects
        // and then notifies the adapters.
        usefulAdapter = new MyCardAdapter(usefulCards, this);
        usefulList.setAdapter(usefulAdapter);
        uselessAdapter = new MyCardAdapter(uselessCards, this);
        uselessList.setAdapter(uselessAdapter);

        setupTextWatcher();
        submitText.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        // The two lists get different click listener classes, so taps on usable and unusable cards
        // are handled separately.
        usefulList.setOnItemClickListener(new MyCardListItemClickListener2(this));
        uselessList.setOnItemClickListener(new MyCardListItemClickListener(this));
    }

    private void setupTextWatcher() {
        cardNumberInput.addTextChangedListener(new MyCardListSearchWatcher(this));
    }

    /**
     * Requests 10 items for pageIndex, with the last filter argument left null. A missing session
     * sends empty credentials.
     */
    final void loadCards() {
        MyCardListResponseHandler responseHandler = new MyCardListResponseHandler(this);
        UserSession us = UserSession.getInstance(getApplicationContext());
        String iuserid = "";
        String tokenkey = "";
        if (us != null) {
            iuserid = us.getUserId();
            tokenkey = us.getTokenKey();
        }

        ApiRequests.customerCouponsList(responseHandler,
                iuserid, tokenkey, String.valueOf(pageIndex), "10", null);
    }

    protected void showCards(MyCardListBean bean) {
        // A first-page result clears both sections and then chooses between the scroll view and
        // the no-coupon text; later pages only append. For example, an empty page 0 hides the
        // scroll view, while an empty page 2 changes nothing on screen.
        if (pageIndex == 0) {
            usefulCards.clear();
            uselessCards.clear();
            if (bean.getItems() == null || bean.getItems().isEmpty()) {
                scrollView.setVisibility(View.GONE);
                noSourceText.setVisibility(View.VISIBLE);
            } else {
                scrollView.setVisibility(View.VISIBLE);
                noSourceText.setVisibility(View.GONE);
            }
        }
        if (bean.getItems() != null && !bean.getItems().isEmpty()) {
            for (MyCardListItemBean item : bean.getItems()) {
                // Only the exact status 0 counts as usable; any other value, including null, goes
                // to the unusable section. For example, items with statuses 0, 1 and 2 give one
                // usable card and two unusable ones.
                if ("0".equals(item.getIusetype())) {// 可用
                    usefulCards.add(item);
                } else {// 不可用
                    uselessCards.add(item);
                }
            }
        }

        usefulAdapter.notifyDataSetChanged();
        uselessAdapter.notifyDataSetChanged();

        // The unusable list and its divider line appear together, and only when at least one
        // unusable card has been loaded since the last page-0 load.
        if (uselessCards.isEmpty()) {
            uselessList.setVisibility(View.GONE);
            dividerLayout.setVisibility(View.GONE);
        } else {
            uselessList.setVisibility(View.VISIBLE);
            dividerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickDebouncer reports a repeat click on the same view id, so a
        // double tap does not send two registrations.
        if(ClickDebouncer.isRepeatClick(v.getId())){
			return;
		}
        switch (v.getId()) {
        case R.id.tv_submit_my_card:
            String num = cardNumberInput.getText().toString();
            // Only an exactly empty string is rejected; whitespace is submitted as typed.
            if ("".equals(num)) {
                showToast("请输入卡券号", Toast.LENGTH_SHORT);
            } else {
                submitCard(num);
            }
            break;
        case R.id.imgv_delete_my_card:
            cardNumberInput.setText("");
            break;
        }
    }

    private void submitCard(String couponNO) {
        MyCardListSubmitHandler handler = new MyCardListSubmitHandler(this);
        UserSession us = UserSession.getInstance(getApplicationContext());
        String iuserid = "";
        String tokenkey = "";
        if (us != null) {
            iuserid = us.getUserId();
            tokenkey = us.getTokenKey();
        }

        ApiRequests.customerCouponsReg(handler, iuserid, tokenkey, couponNO);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Reset before loading so that showCards clears both sections for the new first page.
        pageIndex = 0;
        loadCards();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Advanced before the request is sent, so loadCards asks for the next page and showCards
        // appends its items.
        pageIndex = pageIndex + 1;
        loadCards();
    }
}
