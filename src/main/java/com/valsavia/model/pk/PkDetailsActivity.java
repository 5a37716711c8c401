/*
 * Shows one PK post: a header with the publisher, date, text with tappable topic spans, two images
 * and praise avatars, above a pull-to-refresh list of replies. onCreate reads the intent extras,
 * binds the header views, wires the list and sends the detail request with PkDetailsLoadHandler;
 * refreshDetails then renders everything from the details field, which must already be set.
 * Replies live in backItems, the same list PkCommentAdapter shows, so it is refilled in place and
 * followed by notifyDataSetChanged. Tapping a reply sets the reply target fields and
 * ReplyScrollListener clears them; a send with no target goes to the publisher. On back, the
 * praise count, reply count and praise flag go back to the caller as RESULT_OK.
 */
package com.valsavia.model.pk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valsavia.model.dynamic.result.DynamicDetailsBackitemsBean;
import com.valsavia.model.dynamic.result.DynamicDetailsBean;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.model.pk.comment.PkCommentAdapter;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.BitmapUtils;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.SharePopup2;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Serves as the click listener for the header views and the send button, and as the item listener
 * for reply rows.
 */
public class PkDetailsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private CustomActionBar actionBar;
    private RoundedCornersImage headImage;

    private TextView nameText;
    private TextView locationText;
    /**
     * Null until the detail response sets it; refreshDetails and the onClick branches dereference
     * it directly, so they assume it is set, while sharePk, backQty and onBackPressed check for
     * null.
     */
    DynamicDetailsBean details;

    private TextView addFriendText;
    private TextView dateText;
    /**
     * Built over backItems, so changes to that list show up after notifyDataSetChanged.
     */
    PkCommentAdapter adapter;
    private RoundedCornersImage leftImage;
    private RoundedCornersImage rightImage;
    private TextView leftText;
    private TextView rightText;
    private TextView contentText;
    TextView goodCountText; // 点赞数
    LinearLayout imageLayout; // 点赞图片展示区域
    private LinearLayout goodLayout;
    private LinearLayout goodRegion;
    String replyUserId; // 回复目标userid
    String replyUserName; // 回复目标名称
    /**
     * Id of the reply being answered; empty when the reply goes to the post's publisher.
     */
    String replyBackId;
    PullToRefreshListView listView;
    EditText commentInput;
    private TextView sendButton;
    private View headerView;
    private String pkId;
    private int praiseQty; // 点赞好友数量
    /**
     * Sent with a fixed page size of "20"; backQty compares pageOffset + 1 with commentIndex.
     */
    int pageOffset = 0; // 分页偏移值
    /**
     * The same instance is handed to the adapter, so it must be changed in place with clear/addAll
     * and never reassigned, or the adapter would keep showing the old list.
     */
    List<DynamicDetailsBackitemsBean> backItems = new ArrayList<DynamicDetailsBackitemsBean>();
    private ImageView managerIcon;
    private TextView officialText;
    private String fromSource;
    private String sex;
    /**
     * backQty treats pageOffset + 1 >= commentIndex as "all reply pages loaded".
     */
    int commentIndex;
    /**
     * Set from the "isRepeat" extra, which may make it null; "1".equals below tolerates that.
     */
    private String repeatFlag = "";
    private View.OnKeyListener keyListener = new HideKeyboardOnEnterListener(this);
    /**
     * Chosen once in setupViews, so it stays fixed across detail reloads.
     */
    int randomColor;

    /**
     * Extras must be read first:
     * loadComments sends pkId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pk_details);

        loadExtras();
        // bindViews must run before setupViews, which adds headerView to the list and uses the
        // bound views.
        bindViews();
        setupViews();
        // Only sends the request; the header stays empty until details is set and refreshDetails
        // runs.
        loadComments();
    }

    /**
     * 随机颜色
     */
    private int generateRandomColor() {
        Random random = new Random();
        // Each channel is 32 + nextInt(190), so 32..221, which keeps out the darkest and lightest
        // values; for example, draws of 0, 189 and 100 give rgb(32, 221, 132).
        int red = random.nextInt(190) + 32;
        int green = random.nextInt(190) + 32;
        int blue = random.nextInt(190) + 32;
        return Color.rgb(red, green, blue);
    }

    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        // Without extras, pkId stays null, praiseQty stays 0 and repeatFlag keeps its initial "".
        if (extras != null) {
            this.praiseQty = extras.getInt("ipraiseqty");
            this.pkId = extras.getString("ipkId");
            this.fromSource = extras.getString("from");
            this.sex = extras.getString("sex");
            this.repeatFlag = extras.getString("isRepeat");
        }
    }

    private void bindViews() {
        actionBar = (CustomActionBar) findViewById(R.id.bar_pk_details);

        listView = (PullToRefreshListView) findViewById(R.id.lv_comment_pk_details);
        commentInput = (EditText) findViewById(R.id.edt_chat_pk_details);
        sendButton = (TextView) findViewById(R.id.tv_send_pk_details);
        // Inflated with no parent because it becomes a list header in setupViews; its children are
        // looked up on it, not through the activity's findViewById.
        headerView = LayoutInflater.from(this).inflate(
                R.layout.details_pk_head, null);
        headImage = (RoundedCornersImage) headerView
                .findViewById(R.id.img_head_pk_details);
        officialText = (TextView) headerView
                .findViewById(R.id.tv_official_dynamic_details);
        managerIcon = (ImageView) headerView.findViewById(R.id.iv_ismanager);
        nameText = (TextView) headerView.findViewById(R.id.tv_name_pk_details);
        locationText = (TextView) headerView
                .findViewById(R.id.tv_location_pk_details);
        addFriendText = (TextView) headerView
                .findViewById(R.id.tv_add_friend_pk_details);
        dateText = (TextView) headerView.findViewById(R.id.tv_date_pk_details);
        leftImage = (RoundedCornersImage) headerView
                .findViewById(R.id.left_imgview);
        rightImage = (RoundedCornersImage) headerView
                .findViewById(R.id.right_imgview);
        leftText = (TextView) headerView.findViewById(R.id.leftTextView);
        rightText = (TextView) headerView.findViewById(R.id.rightTextView);
        contentText = (TextView) headerView
                .findViewById(R.id.tv_content_pk_details);
        goodCountText = (TextView) headerView
                .findViewById(R.id.tv_good_pk_details);
        imageLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_img_pk_details);
        goodRegion = (LinearLayout) headerView.findViewById(R.id.ll_good_region);
        goodIcon = (ImageView) headerView.findViewById(R.id.imgv_good_pk_details);
        goodLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_good_pk_details);
    }

    private void setupViews() {
        randomColor = generateRandomColor();
        actionBar.setTitleName("PK详情");
        // The text button is hidden, so the share image button below is the only visible
        // right-hand action.
        actionBar.setRightButton("创建球会", View.GONE, null);
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
                new PkDetailsFinishClickListener(this));
        actionBar.setRightImgButton(R.drawable.icon_share_logo,
                View.VISIBLE, new PkDetailsRefreshClickListener(this));
        // 评论多于一页时才开启上拉加载更多（加载后按 totalpageback 设置）
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Added before setAdapter: on older Android versions, ListView rejects headers added after
        // an adapter is set.
        listView.getRefreshableView().addHeaderView(headerView);
        adapter = new PkCommentAdapter(this, backItems);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PkDetailsPullRefreshListener(this));
        listView.setOnItemClickListener(this);
    }

    /**
     * 加载详情内容
     */
    final void loadComments() {
        // Empty strings are sent when nothing is stored, for example when no one is logged in.
        String userId = mApplication.getPrefs().getString("iuserid", "");
        String tokenKey = mApplication.getPrefs().getString("tokenkey", "");
        ApiRequests.pkDetail(new PkDetailsLoadHandler(this), userId, tokenKey,
                pkId, "20", String.valueOf(pageOffset));
    }

    /**
     * 刷新内容
     */
    protected void refreshDetails() {
        // 是否显示官方图标
        if ("1".equals(details.getIsmanager())) {
            // INVISIBLE keeps the icon's space in the layout, while officialText below uses GONE
            // and collapses.
            managerIcon.setVisibility(View.VISIBLE);
        } else {
            managerIcon.setVisibility(View.INVISIBLE);
        }
        // 是否显示官方图标
        if ("1".equals(details.getIsmanager())) {
            officialText.setVisibility(View.VISIBLE);
        } else {
            officialText.setVisibility(View.GONE);
        }

        ImageLoaderHelper.displayImage(details.getShead(), headImage);
        nameText.setText(details.getSname());
        // Only "男" picks the male icon; any other non-null value, empty included, gets the woman
        // icon, and null leaves no icon.
        if (sex != null) {
            Drawable drawable;
            if ("男".equals(sex)) {
                drawable = getResources().getDrawable(R.drawable.icon_men_coach);
            } else {
                drawable = getResources().getDrawable(R.drawable.woman);
            }
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds come from
            // the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            // 在View的右边显示
            nameText.setCompoundDrawables(null, null, drawable, null);
        }
        // Shown only when the server says "not a friend" and the publisher is not the signed-in
        // user; nothing here hides it again on a later refresh.
        if ("0".equals(details.getIsmyfriend())
                && !mApplication.getPrefs().getString("iuserid", "").equals(details.getIpubisherid()))
            addFriendText.setVisibility(View.VISIBLE);
        // Reformats the server's "yyyy-MM-dd HH:mm:ss" as "MM-dd HH:mm"; a value that fails to
        // parse leaves dateText unchanged.
        if (details.getDtime() != null && !"".equals(details.getDtime())) {
            Date date;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault()).parse(details.getDtime());
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm",
                        Locale.getDefault());
                dateText.setText(sdf.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String scontent = details.getScontent();
        // Plain text when there are no topics; otherwise every occurrence of each topic string
        // becomes a clickable span.
        if (scontent == null || details.getTopicitems() == null
                || details.getTopicitems().isEmpty()) {
            contentText.setText(scontent);
        } else {
            SpannableString ss = new SpannableString(scontent);
            for (TopicListBeanItems topic : details.getTopicitems()) {
                // After a match, i jumps to the match's last character and the loop's i++ moves
                // past it, so each occurrence gets exactly one span; e.g. content "xxABxAB" with
                // topic "AB" spans [2,4), i becomes 3 then 4, then spans [5,7).
                for (int i = 0; i < scontent.length(); i++) {
                    if (scontent.indexOf(topic.getStopic(), i) >= 0) {
                        ss.setSpan(
                                new PkDetailsTopicSpan(PkDetailsActivity.this,
                                        topic),
                                scontent.indexOf(topic.getStopic(), i),
                                scontent.indexOf(topic.getStopic(), i)
                                        + topic.getStopic().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        i = Math.max(i, scontent.indexOf(topic.getStopic(), i)
                                + topic.getStopic().length() - 1);
                    }
                }
            }
            contentText.setText(ss);
            // LinkMovementMethod makes the spans respond to taps; setting it also makes the
            // TextView focusable, which setFocusable(false) undoes.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setFocusable(false);
        }

        // The count is a String (onBackPressed stores it with putString), so this is
        // setText(CharSequence), not a resource-id lookup.
        goodCountText.setText(details.getIpraiseqty());

        locationText.setText(details.getSvenuesname());
        leftText.setText(details.getIcent1());
        rightText.setText(details.getIcent2());
        if ("1".equals(details.getIspraise())) {
            goodIcon.setImageResource(R.drawable.icon_good_dynamic_sel);
        } else {
            goodIcon.setImageResource(R.drawable.icon_good_dynamic);
        }
        // Both get placeholders when there are no images; with exactly one image, rightImage keeps
        // whatever it showed before.
        if (details.getSimageurllist() == null
                || details.getSimageurllist().isEmpty()) {
            leftImage.setImageResource(R.drawable.iv_item_venue_default);
            rightImage.setImageResource(R.drawable.iv_item_venue_default);

        } else {
            ImageLoaderHelper.displayImage(details.getSimageurllist().get(0)
                    .getSimageshortcut(), leftImage);
            if (details.getSimageurllist().size() >= 2) {
                ImageLoaderHelper.displayImage(details.getSimageurllist().get(1)
                        .getSimageshortcut(), rightImage);
            }

        }

        // 显示点赞好友头像
        showPraiseAvatars();

        // 显示评论
        backItems.clear();
        // Replaces the whole list with this response's items, so the rows reflect only the latest
        // detail response.
        backItems.addAll(details.getBackitems());
        adapter.notifyDataSetChanged();

        // Listeners are set again on each refresh; each setter replaces the previous listener.
        commentInput.setOnKeyListener(keyListener);

        // 绑定一些控件的事件监听
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        goodRegion.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
        goodLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        addFriendText.setOnClickListener(this);
        // Any scroll-state change clears the reply target, so after scrolling the next send goes
        // back to the publisher.
        listView.setOnScrollListener(new ReplyScrollListener(this));
        if ("1".equals(repeatFlag)) {
            StringUtils.showKeyboard(this);
        }
        listView.getRefreshableView().setOnItemLongClickListener(new ReplyLongClickListener(this));

    }

    /**
     * 长按删除回复评论对话框
     *
     * @param replyId
     * @param position
     */
    final void showDeleteDialog(String replyId, int position) {
        // position is already the backItems index (shifted by 2 in ReplyLongClickListener) and
        // passes through unchanged to the delete handler.
        AlertDialogBuilder mDialogBuilder = new AlertDialogBuilder(
                PkDetailsActivity.this);
        mDialogBuilder.setTitle("提示");
        mDialogBuilder.setMessage("您确定要删除这条回复吗?");
        mDialogBuilder.setPositiveButton("确定", new DeleteReplyListener(this, replyId, position));
        mDialogBuilder.setNegativeButton("取消", new NegativeDialogClickListener(this));
        // Not cancelable, so the dialog closes only through one of its two buttons.
        mDialogBuilder.setCancelable(false);
        mDialogBuilder.create().show();
    }

    /**
     * 显示点赞好友头像
     */
    private void showPraiseAvatars() {

        if (details.getPraiseitems() == null
                || details.getPraiseitems().isEmpty()) {
            return;
        }

        // Shows at most six avatars; if the user has praised, their avatar goes first and five
        // others follow, e.g. 8 praises including the user gives the user, then items 0..4 of the
        // remaining 7.
        int size = Math.min(6, details.getPraiseitems().size());
        DynamicDetailsPraiseItemsBean itemTemp = null;

        // 判断当前用户有没有点过赞，如果点过讲其放在最前面
        if ("1".equals(details.getIspraise())) {
            // Scans the full list, not just the first six, so the user's entry is found wherever
            // it sits.
            for (int i = 0; i < details.getPraiseitems().size(); i++) {
                if (mApplication.getPrefs().getString("iuserid", "").equals(details.getPraiseitems().get(i).getIpraiseuserid())) {
                    itemTemp = details.getPraiseitems().get(i);
                    addPraiseAvatar(details.getPraiseitems().get(i),
                            dpToPx(30), true);
                    // Removed so the loop below does not show the user twice; it is appended back
                    // at the end, so the list keeps the same items but the user's entry moves to
                    // the end.
                    details.getPraiseitems().remove(i);
                    size = Math.min(5, details.getPraiseitems().size());
                    break;
                }
            }
        }

        for (int i = 0; i < size; i++) {
            addPraiseAvatar(details.getPraiseitems().get(i), dpToPx(30),
                    false);
        }

        if ("1".equals(details.getIspraise())) {
            // itemTemp is null when the flag says "praised" but no entry matches the stored user
            // id; nothing was removed in that case.
            if (itemTemp != null)
                details.getPraiseitems().add(itemTemp);
        }
    }

    /**
     * 添加点赞好友头像到列表上
     *
     * @param model 点赞好友model
     * @param size  头像大小
     * @param b     是否置于List最前面
     */
    void addPraiseAvatar(DynamicDetailsPraiseItemsBean model, int size,
                                 boolean b) {
        // The throwaway LinearLayout only gives inflation a root; attachToRoot is false, and the
        // explicit params in addView below replace the inflated ones.
        RoundedCornersImage image = (RoundedCornersImage) LayoutInflater.from(
                this).inflate(R.layout.circleimage,
                new LinearLayout(this), false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size,
                size);
        // A 10dp left margin separates the avatars.
        params.setMargins(dpToPx(10), 0, 0, 0);
        if (b) {
            // Index 0 puts this avatar before any already in the strip.
            imageLayout.addView(image, 0, params);
        } else {
            imageLayout.addView(image, params);
        }

        // The launcher icon stands in while loading, for an empty URI and on failure; images are
        // cached in memory and on disk, with 5-pixel rounded corners.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(5))
                .build();

        ImageLoaderHelper.displayImage(model.getSpraisehead(),
                image, options);
    }

    public void setReplyTarget(String userId, String userName, String backId) {
        // Tapping your own reply does nothing: the previous target, input text and keyboard stay
        // as they were.
        if (!UserSession.getInstance(
                this.getApplicationContext()).getUserId().equals(userId)) {
            replyUserId = userId;
            replyUserName = userName;
            replyBackId = backId;
            // For example, userName "abc" gives the hint "回复abc:".
            commentInput.setHint(String.format("回复%s:", userName));
            // 清空输入框内容
            commentInput.setText("");
            // 让输入框获取焦点
            commentInput.requestFocus();

            StringUtils.showKeyboard(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Debounced per view id, so quick repeat taps on the same view are dropped.
        if (ClickDebouncer.isRepeatClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_send_pk_details: {
                if (StringUtils.needLogin(mApplication)) {
                    AppContext.activityClass = PkDetailsActivity.class;
                    ActivityLauncher.openLogin((Context) PkDetailsActivity.this);
                    return;
                }
                // Without both an id and a name, the reply goes to the publisher with an empty
                // back id; a complete target keeps its back id.
                if (replyUserId == null || "".equals(replyUserId)
                        || replyUserName == null || "".equals(replyUserName)) {
                    replyUserId = "";
                    replyUserName = "";
                    replyBackId = "";
                    replyUserId = details.getIpubisherid();
                }

                // Trimmed, so input made only of whitespace counts as empty and triggers the
                // toast.
                String content = commentInput.getText().toString().trim();
                if ("".equals(content)) {
                    Toast.makeText(PkDetailsActivity.this, "请输入回复内容",
                            Toast.LENGTH_SHORT).show();
                    commentInput.setText("");
                    return;
                }
                commentInput.setText("");
                sendReply(content);
            }
            break;
            case R.id.img_head_pk_details: {
                // When the "from" extra is "DynamicPk", tapping the avatar only finishes this
                // screen; otherwise it opens the publisher's PK list with request code 1.
                if(fromSource!=null&&"DynamicPk".equals(fromSource)){
                    finish();
                }else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("userName", details.getSname());
                    mBundle.putString("ipubisherid", details.getIpubisherid());
                    ActivityLauncher.openDynamicPkList(this, mBundle, 1);
                }
            }
            break;
            case R.id.tv_add_friend_pk_details: {// 加为好友
                if (StringUtils.needLogin(mApplication)) {
                    AppContext.activityClass = PkDetailsActivity.class;
                    ActivityLauncher.openLogin((Context) PkDetailsActivity.this);
                    return;
                }
                addFriend();
            }
            break;
            case R.id.ll_good_region:
            // Both the praise region and the avatar strip open the full praise list;
            // Integer.parseInt throws NumberFormatException if the count is not numeric.
            case R.id.ll_img_pk_details: {// 跳到点赞列表
                if (details.getPraiseitems() == null
                        || details.getPraiseitems().isEmpty()) {
                    Toast.makeText(this, "暂无好友点赞", Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ipraiseqty",
                            Integer.parseInt(details.getIpraiseqty()));
                    bundle.putString("id", pkId);
                    bundle.putInt("from", 1);
                    ActivityLauncher.openAllGoodList(PkDetailsActivity.this,
                            bundle);
                }
            }
            break;
            case R.id.ll_good_pk_details: {// 喜欢
                if (StringUtils.needLogin(mApplication)) {
                    AppContext.activityClass = PkDetailsActivity.class;
                    ActivityLauncher.openLogin((Context) PkDetailsActivity.this);
                    return;
                }
                likePk();
            }
            break;
            // Opens the pager over all image URLs at its default page; the right image passes
            // firstPage 1 instead.
            case R.id.left_imgview: {
                Bundle bundle = new Bundle();
                ArrayList<String> stringArrayList = new ArrayList<String>();

                for (DynamicImageUrlListBean image : details.getSimageurllist()) {
                    stringArrayList.add(image.getSimageurl());
                }

                bundle.putStringArrayList("image", stringArrayList);
                ActivityLauncher.openViewPagerExample(this, bundle);

            }
            break;
            case R.id.right_imgview: {
                Bundle bundle = new Bundle();
                ArrayList<String> stringArrayList = new ArrayList<String>();

                for (DynamicImageUrlListBean image : details.getSimageurllist()) {
                    stringArrayList.add(image.getSimageurl());
                }

                bundle.putStringArrayList("image", stringArrayList);
                bundle.putInt("firstPage", 1);
                ActivityLauncher.openViewPagerExample(this, bundle);

            }
            break;
        }

    }

    /**
     * 添加好友
     */
    protected void addFriend() {
        PkDetailsCmdResultHandler responseHandler = new PkDetailsCmdResultHandler(
                this);
        String userId = mApplication.getPrefs().getString("iuserid", "");
        String tokenKey = mApplication.getPrefs().getString("tokenkey", "");
        // Records this class in AppContext.activityClass before opening login, as the other login
        // gates do.
        if ("".equals(userId) || "".equals(tokenKey)) {
            AppContext.activityClass = PkDetailsActivity.class;
            ActivityLauncher.openLogin((Context) PkDetailsActivity.this);
        } else {
            ApiRequests.customerAttention(responseHandler, userId, tokenKey,
                    details.getIpubisherid());
        }
    }
    /**
     * Header praise icon; refreshDetails switches it between the selected and plain images by the
     * ispraise flag.
     */
    ImageView goodIcon;
    /**
     * 点赞接口
     */
    private void likePk() {
        String userId = mApplication.getPrefs().getString("iuserid", "");
        String tokenKey = mApplication.getPrefs().getString("tokenkey", "");
        ApiRequests.pkPraise(new PkDetailsPraiseHandler(this), userId, tokenKey, pkId);
    }


    private void sendReply(String content) {
        String userId = mApplication.getPrefs().getString("iuserid", "");
        String tokenKey = mApplication.getPrefs().getString("tokenkey", "");
        PkDetailsCommentHandler responseHandler = new PkDetailsCommentHandler(this);

        // replyUserId is the publisher when no reply was tapped, and replyBackId is then empty.
        ApiRequests.pkBack(responseHandler, userId, tokenKey, pkId, replyUserId, content, replyBackId);
    }

    final void deleteReply(String replyId, int position) {
        // position is not sent to the server; it only goes to PkDetailsDeleteCommentHandler with
        // the request.
        ApiRequests.pkBackRemove(new PkDetailsDeleteCommentHandler(this,
                position), mApplication.getPrefs().getString("iuserid", ""),
                mApplication.getPrefs().getString("tokenkey", ""), replyId);
    }

    protected void sharePk() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("title", "羽球生活");
        // A remote image URL is added only when the first image has one.
        if (details != null && details.getSimageurllist() != null && !details.getSimageurllist().isEmpty() && details.getSimageurllist().get(0).getSimageurl() != null) {
            params.put("imageurl", details.getSimageurllist().get(0).getSimageurl());
        }

        String saveBitmap = null;
        try {
            // Saves whatever leftImage currently shows; if its drawable is null or not a
            // BitmapDrawable, the exception is caught and imagepath is stored as null.
            saveBitmap = BitmapUtils.saveBitmap("ballwill", ((BitmapDrawable) (leftImage.getDrawable())).getBitmap());
            params.put("imagepath", saveBitmap);
        } catch (Exception e) {
            params.put("imagepath", saveBitmap);
        }
        params.put("url", "http://www.app-share.example/share/pkdetail.html?ipkid=" + pkId);
        params.put("text", "我在羽球生活发布了一条Pk，赶快来查看吧！");

        SharePopup2 sharePopup2 = new SharePopup2(this, "羽球生活", params, 3);

        sharePopup2.showPopup();
        sharePopup2.setExitButton(false, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions 0 and 1 are not reply rows here; position p maps to reply p - 2, so tapping
        // position 4 targets the third reply.
        if (position > 1) {
            setReplyTarget(adapter.getComment(position - 2).getIhfuserid(),
                    adapter.getComment(position - 2).getShfname(), adapter.getComment(position - 2).getIpkbackid());
        }

    }

    /**
     * 评论总数：全部页已加载时为列表条数，否则为服务器给的总数
     */
    String backQty() {
        // For example, pageOffset 0 and commentIndex 3 gives 1 < 3, so the server's ibackqty is
        // returned; with commentIndex 1 it gives 1 >= 1, so backItems.size() is returned.
        if (details == null || details.getIbackqty() == null || pageOffset + 1 >= commentIndex) {
            return String.valueOf(backItems.size());
        }
        return details.getIbackqty();
    }

    /**
     * 把dp转换成px
     */
    int dpToPx(int value) {
        // The cast truncates toward zero, e.g. 30dp at density 1.5 is 45.0, giving 45, and 10dp at
        // density 1.33 is 13.3, giving 13.
        float f = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                value, this.getResources().getDisplayMetrics());
        return (int) f;
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is always returned with the current counts. If details never loaded, the
        // praise fields are empty strings.
        if (details != null) {
            Bundle data = new Bundle();
            data.putString("ipraiseqty", details.getIpraiseqty());
            data.putString("ibackqty", backQty());
            data.putString("ismypraise", details.getIspraise());
            Intent intent = new Intent();
            intent.putExtras(data);
            this.setResult(RESULT_OK, intent);
        } else {
            Bundle data = new Bundle();
            data.putString("ipraiseqty", "");
            data.putString("ibackqty", backQty());
            data.putString("ismypraise", "");
            Intent intent = new Intent();
            intent.putExtras(data);
            this.setResult(RESULT_OK, intent);
        }
        // setResult must come before super.onBackPressed, which finishes the activity.
        super.onBackPressed();
    }
}
