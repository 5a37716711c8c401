/*
 * Shows one user's space as a pull-to-refresh list of their posts and PKs, fetched one page at a
 * time by pageIndex. onCreate reads the target user from the extras and builds the header and the
 * adapter over the shared pkList. loadPkList then sends the request, and showList merges the reply
 * held in pkResult into pkList. Pulling down, or a RESULT_OK from a child screen, restarts at page
 * 0, and pulling up asks for the next page. Whether the space is the viewer's own decides the
 * publish button. The add-friend bar depends on the first loaded item; confirming the dialog sends
 * the friend request, and onFriendAdded hides the bar.
 */
package com.valsavia.model.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.dynamic.adapter.DynamicPkListAdapter;
import com.valsavia.model.dynamic.result.DynamicPkBean;
import com.valsavia.model.dynamic.result.DynamicPkListBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CreatePopup;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩伴空间：一个用户发布的动态和PK（ipubisherid），自己的空间可发布和删除，别人的空间可加好友
 */
public class DynamicPkListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /** 点赞后适配器发出的消息 what */
    final int praiseMessage = 11;

    View titleBar;
    TextView tvTitle;
    /** 浮动的发布按钮 */
    View floatView;
    /** 底部的加好友栏 */
    View joinView;
    PullToRefreshListView listView;
    /** 按 tag 查找行内控件的容器 */
    View pkContainer;
    /**
     * The adapter receives this same instance, so the list is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<DynamicPkListBean> pkList = new ArrayList<DynamicPkListBean>();
    /**
     * Latest page reply; showList reads its items without a null check on the bean itself, so it
     * must be set before showList runs.
     */
    DynamicPkBean pkResult;
    /**
     * True only when the space is the viewer's own, decided once in onCreate.
     */
    boolean needShowAnim;
    /** 空间主人的用户ID */
    String targetUserId;
    private String userName;
    /**
     * Zero-based page sent to the server; 0 makes showList replace the rows instead of appending.
     */
    private int pageIndex = 0;
    private DynamicPkListAdapter adapter;
    /**
     * Kept as a field so PublishClick can dismiss the popup that launched it.
     */
    private CreatePopup createPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_list);
        // With no extras, userName and targetUserId stay null, which isOwnSpace treats as the
        // viewer's own space.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userName = extras.getString("userName");
            targetUserId = extras.getString("ipubisherid");
        }
        CustomActionBar actionBar = (CustomActionBar) findViewById(R.id.bar_dynamic_list);
        titleBar = actionBar;
        tvTitle = (TextView) findViewById(R.id.tv_title_dynamic_list);
        listView = (PullToRefreshListView) findViewById(R.id.ptrlv_dynamic_list);
        joinView = findViewById(R.id.rl_chat_dynamic_list);
        floatView = findViewById(R.id.tv_publish_dynamic_list);
        pkContainer = listView;

        actionBar.setTitleName(userName == null ? "" : userName);
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new DynamicPkListCloseClick(this));
        // The right button is passed View.GONE, so it stays hidden.
        actionBar.setRightButton("创建球会", View.GONE, null);
        View top = LayoutInflater.from(this).inflate(R.layout.layout_dynamic_top, null);
        ((TextView) top.findViewById(R.id.tv_name_dynamic_top)).setText(userName);
        // The header becomes a list row; together with the refresh row it shifts click positions,
        // which onItemClick offsets.
        listView.getRefreshableView().addHeaderView(top);
        // BOTH enables pull-down (reload from page 0) and pull-up (next page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new DynamicPkListAdapter(this, pkList, targetUserId, new PraiseHandler(this));
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new DynamicPkListScrollListener(this));

        boolean own = isOwnSpace();
        needShowAnim = own;
        floatView.setVisibility(own ? View.VISIBLE : View.GONE);
        floatView.setOnClickListener(new DynamicPkListPublishClick(this));
        // The bar starts hidden; only showList can reveal it once a non-empty page arrives.
        joinView.setVisibility(View.GONE);
        joinView.setOnClickListener(new DynamicPkListActionClick(this));
        loadPkList();
    }

    private boolean isOwnSpace() {
        // Own space when no target id is given, it is "", or it equals the logged-in "iuserid"
        // from prefs; opening with ipubisherid "" therefore shows the publish button.
        return targetUserId == null || "".equals(targetUserId)
                || targetUserId.equals(mApplication.getPrefs().getString("iuserid", ""));
    }

    /** 加载当前页 */
    void loadPkList() {
        // Sends the viewer id and token from prefs, the target id ("" when null) and the page as a
        // string; the other arguments are always "".
        ApiRequests.dynamicAndPk(new DynamicPkListResponseHandler(this), mApplication.getPrefs().getString("iuserid", ""),
                mApplication.getPrefs().getString("tokenkey", ""), targetUserId == null ? "" : targetUserId, "",
                String.valueOf(pageIndex), "");
    }

    /** 从第一页重新加载 */
    void reloadPkList() {
        // Reset before loading so showList clears the old rows instead of appending to them.
        pageIndex = 0;
        loadPkList();
    }

    /** 第一页替换列表，后面的页追加 */
    void showList() {
        // The clear happens before the items are checked, so an empty first page leaves the list
        // empty with no toast.
        if (pageIndex == 0) {
            pkList.clear();
        }
        List<DynamicPkListBean> items = pkResult.getItems();
        if (items != null && !items.isEmpty()) {
            pkList.addAll(items);
            // 别人的空间且还不是好友时显示加好友
            joinView.setVisibility(!isOwnSpace() && "0".equals(items.get(0).getIsmyfriend()) ? View.VISIBLE : View.GONE);
        } else if (pageIndex > 0) {
            // Undoes the increment from onPullUpToRefresh: if page 3 comes back empty, pageIndex
            // returns to 2, so the next pull-up asks for page 3 again.
            pageIndex--;
            Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
        }
        // Runs in every branch, including the empty one, so a cleared first page is redrawn.
        adapter.notifyDataSetChanged();
    }

    /** 加好友前先确认 */
    void showActions() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle((CharSequence) "提示");
        // A null userName reads "TA" in the message.
        builder.setMessage("确定加" + (userName == null ? "TA" : userName) + "为好友吗?");
        builder.setPositiveButton("确定", new DynamicPkListDialogConfirm(this));
        builder.setNegativeButton("取消", new DynamicPkListDialogCancel(this));
        // Not cancelable, so the dialog closes only through its two buttons.
        builder.setCancelable(false);
        builder.create().show();
    }

    void onConfirm() {
        // Called from the confirm button; sends the viewer's id and token with targetUserId as the
        // user to add.
        ApiRequests.customerAttention(new DynamicPkListAddFriendHandler(this), mApplication.getPrefs().getString("iuserid", ""),
                mApplication.getPrefs().getString("tokenkey", ""), targetUserId);
    }

    void onFriendAdded() {
        // Only the bar is hidden; the list is not reloaded.
        joinView.setVisibility(View.GONE);
    }

    /** 发布动态或PK */
    void showPublishOptions() {
        createPopup = new CreatePopup(this);
        // The request code chooses the screen in PublishClick: 1011 opens dynamic creation, and
        // any other code opens PK creation.
        createPopup.setDynamicCreateListener(new PublishClick(1011));
        createPopup.setPkCreateListener(new PublishClick(1012));
        createPopup.show();
    }

    private class PublishClick implements View.OnClickListener {
        private final int requestCode;

        PublishClick(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View v) {
            if (requestCode == 1011) {
                ActivityLauncher.openDynamicCreate(DynamicPkListActivity.this, new Bundle(), requestCode);
            } else {
                ActivityLauncher.openPkCreate(DynamicPkListActivity.this, new Bundle(), requestCode);
            }
            // The popup is dismissed after the screen is launched.
            createPopup.dismiss();
        }
    }

    void beforeClose() {
        // Gives the caller RESULT_OK on every close that goes through here, whether or not
        // anything changed.
        setResult(RESULT_OK);
    }

    void showAnim(View view) {
        // Moves the view back to its layout position over 200 ms.
        view.animate().translationY(0).setDuration(200).start();
    }

    void hideAnim(View view) {
        // Slides the view down by twice its own height, e.g. a 60 px view moves 120 px, over 200
        // ms.
        view.animate().translationY(view.getHeight() * 2).setDuration(200).start();
    }

    /** 删除成功后移除这一行 */
    public void removeItem(int position) {
        // The position is an index into pkList, not a ListView row; values outside the list are
        // ignored and the adapter is not notified.
        if (position >= 0 && position < pkList.size()) {
            pkList.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    public void deleteDynamic(int position) {
        removeItem(position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表前有刷新头和空间头两行
        int index = position - 2;
        // Example: row position 2 gives index 0; rows 0 and 1 are the headers and return here, as
        // does any row past the data.
        if (index < 0 || index >= pkList.size()) {
            return;
        }
        DynamicPkListBean item = pkList.get(index);
        Bundle bundle = new Bundle();
        bundle.putString("sex", item.getSex());
        bundle.putString("from", "DynamicPk");
        String qty = item.getIpraiseqty();
        // A null or "" count is sent as 0; any other text goes through Integer.parseInt.
        bundle.putInt("ipraiseqty", qty == null || "".equals(qty) ? 0 : Integer.parseInt(qty));
        // itype "0" opens dynamic details with request 1016; any other value opens PK details with
        // 1015.
        if ("0".equals(item.getItype())) {
            bundle.putString("idynamicid", item.getId());
            ActivityLauncher.openDynamicDetails(this, bundle, 1016);
        } else {
            bundle.putString("ipkId", item.getId());
            ActivityLauncher.openPkDetails(this, bundle, 1015);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any child screen returning RESULT_OK reloads from page
        // 0.
        if (resultCode == RESULT_OK) {
            reloadPkList();
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity.
        beforeClose();
        super.onBackPressed();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        reloadPkList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before loading; showList decrements it again when the page is empty.
        pageIndex++;
        loadPkList();
    }
}
