/*
 * Shows one post with its publisher, text, images, likes and comments, and lets the user like it,
 * follow the publisher, reply and share. onCreate reads the launch extras, binds the views of a
 * separately inflated header, attaches that header to the comment list and starts the detail
 * request. bindDetails needs the details field to be set, and then fills the header and the
 * comment list from it. Clicks read details and the reply-target fields, and send the user to
 * login when there is no session. onBackPressed returns the like count, comment count and like
 * state to the caller.
 */
package com.valsavia.model.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valsavia.model.dynamic.adapter.DynamicCommentAdapter;
import com.valsavia.model.dynamic.adapter.ImageGridAdapter;
import com.valsavia.model.dynamic.result.DynamicDetailsBackitemsBean;
import com.valsavia.model.dynamic.result.DynamicDetailsBean;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.BitmapUtils;
import com.valsavia.utils.DensityUtil;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.NoScrollGridView;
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
 * 动态详情
 */
public class DynamicDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The comment input; setReplyTarget changes its hint to the chosen reply target, and it is
     * cleared before a reply is sent.
     */
    EditText chatInput;
    private TextView sendView, imageSizeView;
    /**
     * Its adapter rows follow two header rows, so onItemClick maps list position p to comment p -
     * 2.
     */
    PullToRefreshListView commentList;

    /** 标题栏 */
    private CustomActionBar actionBar;

    /** 回复列表的头部 */
    private View headView;
    private RoundedCornersImage mHeadImg;
    private TextView nameView;
    private TextView dateView;
    private TextView locationView;
    private TextView contentView;
    TextView goodCountView;
    private TextView addFriendView;
    LinearLayout praiseHeadLayout;//点赞头像的容器
    private LinearLayout goodLayout, goodRegion;
    ImageView goodIcon;
    private ImageView oneImageView;// 一张大图展示
    private ImageView managerIcon;
    private TextView officialView;
    private NoScrollGridView imageGrid;
    private NoScrollGridView imageGrid2;
    /**
     * Built over backItems; bindDetails refills backItems and then calls notifyDataSetChanged so
     * the list redraws.
     */
    DynamicCommentAdapter adapter;
    /**
     * Read from the "idynamicid" extra; used by the detail, like and reply requests, the all-likes
     * bundle and the share URL.
     */
    private String dynamicId;
    /**
     * When it is "DynamicPk", tapping the avatar finishes this screen instead of opening the
     * profile list.
     */
    private String from;// 来源页面
    private int praiseQty;
    /**
     * "男" shows the men icon next to the name, any other non-null value shows the woman icon, and
     * null shows none.
     */
    private String sex;
    private RelativeLayout imageShowLayout;// 显示大图的容器

    /** 随机生成的标题栏颜色 */
    int titleColor;

    /** 动态详情数据 */
    DynamicDetailsBean details;

    /** 被回复人ID、被回复人昵称、被回复的评论ID */
    String replyUserId, replyUserName, replyBackId;
    /**
     * backQty counts local comments once pageIndex + 1 >= this value, and otherwise uses the
     * server total.
     */
    int replyListOffset;
    /** 评论列表的页数 */
    int pageIndex = 0;

    /** 评论列表 */
    List<DynamicDetailsBackitemsBean> backItems = new ArrayList<DynamicDetailsBackitemsBean>();

    /**
     * Bundle.getString can replace the "" default with null when the extra is absent;
     * "1".equals(null) is false, so the keyboard is then hidden.
     */
    private String repeatFlag = "";// 是否是转发的动态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_details);
        // The steps must run in this order. Extras must be read before initViews,
        // and views must be bound before initViews attaches headView to the list.
        readIntentExtras();
        bindViews();
        initViews();
        loadDetails();
    }

    /**
     * 读取传递数据
     */
    private void readIntentExtras() {
        // getExtras() is null when there are no extras, and then every field keeps its default, so
        // dynamicId stays null. A missing int extra reads as 0 and a missing string extra reads as
        // null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            praiseQty = extras.getInt("ipraiseqty");
            dynamicId = extras.getString("idynamicid");
            from = extras.getString("from");
            sex = extras.getString("sex");
            repeatFlag = extras.getString("isRepeat");
        }
    }

    /**
     * Header views are looked up on headView and not on the activity, because headView is not yet
     * part of the activity's view tree when this runs.
     */
    private void bindViews() {
        actionBar = (CustomActionBar) findViewById(R.id.bar_ballwill_main);
        commentList = (PullToRefreshListView) findViewById(R.id.lv_comment_dynamic_details);
        chatInput = (EditText) findViewById(R.id.edt_chat_dynamic_details);
        sendView = (TextView) findViewById(R.id.tv_send_dynamic_details);

        // Inflating with a null root drops the root layout params from the XML, and the list
        // supplies its own when the header is added.
        headView = LayoutInflater.from(this).inflate(R.layout.dynamic_details_head, null);
        mHeadImg = (RoundedCornersImage) headView.findViewById(R.id.img_head_dynamic_details);
        managerIcon = (ImageView) headView.findViewById(R.id.iv_ismanager);
        nameView = (TextView) headView.findViewById(R.id.tv_name_dynamic_details);
        locationView = (TextView) headView.findViewById(R.id.tv_location_dynamic_details);
        addFriendView = (TextView) headView.findViewById(R.id.tv_add_friend_dynamic_details);
        dateView = (TextView) headView.findViewById(R.id.tv_date_dynamic_details);
        imageShowLayout = (RelativeLayout) headView.findViewById(R.id.rl_img_show_dynamic_details);
        oneImageView = (ImageView) headView.findViewById(R.id.iv_one);
        imageGrid = (NoScrollGridView) headView.findViewById(R.id.gridView);
        imageGrid2 = (NoScrollGridView) headView.findViewById(R.id.gridView2);
        contentView = (TextView) headView.findViewById(R.id.tv_content_dynamic_details);
        goodCountView = (TextView) headView.findViewById(R.id.tv_good_dynamic_details);
        goodIcon = (ImageView) headView.findViewById(R.id.imgv_good_dynamic_details);
        imageSizeView = (TextView) headView.findViewById(R.id.tv_size_img_dynamic_show);
        praiseHeadLayout = (LinearLayout) headView.findViewById(R.id.ll_img_dynamic_details);
        goodRegion = (LinearLayout) headView.findViewById(R.id.ll_good_region);
        goodLayout = (LinearLayout) headView.findViewById(R.id.ll_good_dynamic_details);
        officialView = (TextView) headView.findViewById(R.id.tv_official_dynamic_details);
    }

    /**
     * Sets the title, hides the right text button, and wires the back button and the share image
     * button.
     */
    private void initViews() {
        titleColor = randomColor();
        actionBar.setTitleName("详情");
        actionBar.setRightButton("创建球会", View.GONE, null);
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,new DynamicDetailsFinishClickListener(this));
        actionBar.setRightImgButton(R.drawable.icon_share_logo, 0, new DynamicDetailsClickListener(this));

        // 评论多于一页时才开启上拉加载更多（加载后按 totalpageback 设置）
        commentList.setMode(Mode.DISABLED);

        // The header is added before setAdapter; on older Android versions addHeaderView after
        // setAdapter is not allowed.
        commentList.getRefreshableView().addHeaderView(headView);
        adapter = new DynamicCommentAdapter(this, backItems);
        commentList.setAdapter(adapter);
        commentList.setOnRefreshListener(new DynamicDetailsRefreshListener(this));
        commentList.setOnItemClickListener(this);
    }

    /**
     * 获取数据
     */
    final void loadDetails() {
        // The user id and token fall back to "" when absent, and unlike the other requests there
        // is no login check here. The page size is "20", and the page is pageIndex as text, so the
        // first call sends "0".
        DynamicDetailsLoadCallback callback = new DynamicDetailsLoadCallback(this);
        String iuserid = mApplication.getPrefs().getString("iuserid", "");
        String tokenKey = mApplication.getPrefs().getString("tokenkey", "");
        ApiRequests.dynamicDetail(callback, iuserid, tokenKey, dynamicId, "20", String.valueOf(pageIndex));
    }

    /**
     * 加载数据
     */
    protected void bindDetails() {

        // 显示加V标志
        if ("1".equals(details.getIsmanager())) {
            // INVISIBLE keeps the badge's space in the layout, while the official label below uses
            // GONE and frees its space.
            managerIcon.setVisibility(View.VISIBLE);
        } else {
            managerIcon.setVisibility(View.INVISIBLE);
        }
        if ("1".equals(details.getIsmanager())) {// 管理者显示官方标识
            officialView.setVisibility(View.VISIBLE);
        } else {
            officialView.setVisibility(View.GONE);
        }
        ImageLoaderHelper.displayImage(details.getShead(), mHeadImg);
        nameView.setText(details.getSname());
        if (sex != null) {
            Drawable drawable;
            if ("男".equals(sex)) {
                drawable = this.getResources().getDrawable(R.drawable.icon_men_coach);
            } else {
                drawable = this.getResources().getDrawable(R.drawable.woman);
            }
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nameView.setCompoundDrawables(null, null, drawable, null);
        }
        locationView.setText(details.getSaddress());
        // 判断是否加为好友
        if ("0".equals(details.getIsmyfriend())
                && !mApplication.getPrefs().getString("iuserid", "").equals(details.getIpubisherid())) {
            // Shown only when the publisher is not a friend and is not the current user; nothing
            // here hides it, so otherwise it keeps the layout's visibility.
            addFriendView.setVisibility(View.VISIBLE);
        }

        if ("1".equals(details.getIspraise())) {
            goodIcon.setImageResource(R.drawable.icon_good_dynamic_sel);
        } else {
            goodIcon.setImageResource(R.drawable.icon_good_dynamic);
        }

        // The server time in yyyy-MM-dd HH:mm:ss is reshown as MM-dd HH:mm, which drops the year
        // and the seconds. If parsing fails, only the stack trace is printed and dateView keeps
        // its previous text.
        if (details.getDtime() != null && !"".equals(details.getDtime())) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse( details.getDtime());
                SimpleDateFormat dateformat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                dateView.setText(dateformat.format(date));
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
        }
        // 内容处理，话题可点击
        String content = details.getScontent();
        // Each topic string is linked at every place it occurs. For content "#a# and #a#" and
        // topic "#a#", i = 0 finds 0 and spans 0–3, then i jumps to 2 and the loop step moves it
        // to 3. The next search finds 8 and spans 8–11.
        if (content != null && details.getTopicitems() != null && !details.getTopicitems().isEmpty()) {
            SpannableString spanableInfo = new SpannableString(content);
            for (final TopicListBeanItems mTopic : details.getTopicitems()) {
                for (int i = 0; i < content.length(); i++) {
                    if (content.indexOf(mTopic.getStopic(), i) >= 0) {
                        spanableInfo.setSpan(new TopicClickableSpan(this, mTopic), content.indexOf(mTopic.getStopic(), i),
                                content.indexOf(mTopic.getStopic(), i) + mTopic.getStopic().length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Moving i to the match end minus one makes the loop step start the next
                        // search just after the match. Math.max keeps i from ever moving
                        // backwards.
                        i = Math.max(i, content.indexOf(mTopic.getStopic(), i) + mTopic.getStopic().length() - 1);
                    }
                }
            }
            contentView.setText(spanableInfo);
            // LinkMovementMethod is what lets the TopicClickableSpan ranges receive taps. It also
            // makes the view focusable, which is why focus is turned off after it is set.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            // 设置不获得焦点
            contentView.setFocusable(false);
        } else {
            contentView.setText(content);
        }
        goodCountView.setText(details.getIpraiseqty());
        locationView.setText(details.getSaddress());

        // 图片部分
        final List<DynamicImageUrlListBean> imageUrlList = details.getSimageurllist();
        // A null or empty image list changes none of the image views, so they keep their layout
        // visibility.
        if (imageUrlList != null && !imageUrlList.isEmpty()) {
            if (imageUrlList.size() == 0) {
                imageGrid.setVisibility(View.GONE);
                imageGrid2.setVisibility(View.GONE);
                oneImageView.setVisibility(View.GONE);
            } else if (imageUrlList.size() == 1) {// 只有一张照片
                imageGrid.setVisibility(View.GONE);
                imageGrid2.setVisibility(View.GONE);
                oneImageView.setVisibility(View.VISIBLE);
                int picHeight = imageUrlList.get(0).getIheight();
                int picWidth = imageUrlList.get(0).getIwidth();
                RelativeLayout.LayoutParams linearParams;
                // 宽高比大于1.3或官方发布的图片按屏幕宽度等比展示，否则使用固定高度
                if (picWidth > 0 && (((double) picWidth / (double) picHeight) > 1.3 || "1".equals(details.getIsmanager()))) {
                    int deviceW = DensityUtil.getScreenWidth(this);
                    int imageH = picHeight * deviceW / picWidth;
                    linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageH);
                } else {
                    int screenHeight = DensityUtil.dip2px(this, 300.0F);
                    linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight);
                }
                oneImageView.setLayoutParams(linearParams);
                oneImageView.setOnClickListener(new DynamicImageClickListener(this, imageUrlList));
                String imgUrl = imageUrlList.get(0).getSimageurl();
                // A URL ending in ".gif" disk-caches only the source data, and any other URL
                // caches both the source and the transformed result. The check is case-sensitive,
                // so ".GIF" takes the ALL path.
                if (imgUrl.endsWith(".gif")) {
                    // 如果用户上传gif
                    Glide.with(this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(oneImageView);
                } else {
                    Glide.with(this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(oneImageView);
                }
            } else if (imageUrlList.size() > 1) {
                oneImageView.setVisibility(View.GONE);// 隐藏单张大图，显示九宫格
                imageGrid.setVisibility(View.VISIBLE);
                int columns = 3;
                int columns2 = 0;
                int splitIndex = 0;
                List<DynamicImageUrlListBean> imgsFirst = new ArrayList<>();
                List<DynamicImageUrlListBean> imgsSecond = null;
                if (imageUrlList.size() == 2 || imageUrlList.size() == 4) {
                    columns = 2;
                    imageGrid2.setVisibility(View.GONE);
                } else if (imageUrlList.size() == 3 || imageUrlList.size() == 6 || imageUrlList.size() == 9) {
                    columns = 3;
                    imageGrid2.setVisibility(View.GONE);
                } else if (imageUrlList.size() == 5) {
                    imageGrid2.setVisibility(View.VISIBLE);
                    // The chained assignment sets both splitIndex and columns to 2.
                    splitIndex = columns = 2;
                    columns2 = 3;
                } else if (imageUrlList.size() == 7) {
                    imageGrid2.setVisibility(View.VISIBLE);
                    splitIndex = 4;
                    columns = 2;
                    columns2 = 3;
                } else if (imageUrlList.size() == 8) {
                    imageGrid2.setVisibility(View.VISIBLE);
                    splitIndex = 2;
                    columns = 2;
                    columns2 = 3;
                } else {
                    columns = 0;
                }

                // 前splitIndex张放在第一个网格，其余放在第二个网格
                if (splitIndex > 0) {
                    imgsSecond = new ArrayList<>();
                    for (int i = 0; i < imageUrlList.size(); i++) {
                        if (i < splitIndex) {
                            imgsFirst.add(imageUrlList.get(i));
                        } else {
                            imgsSecond.add(imageUrlList.get(i));
                        }
                    }
                } else {
                    imgsFirst.addAll(imageUrlList);
                }

                imageGrid.setNumColumns(columns);
                ImageGridAdapter imageAdapter = new ImageGridAdapter(imgsFirst, this, columns);
                imageGrid.setAdapter(imageAdapter);
                // The first grid holds the leading images of the full list, so its positions match
                // indices in imageUrlList directly.
                imageGrid.setOnItemClickListener(new DynamicImageItemClickListener(this, imageUrlList));

                // Only the 5, 7 and 8 cases set both values, so only they fill the second grid.
                if (columns2 != 0 && splitIndex != 0) {
                    imageGrid2.setVisibility(View.VISIBLE);
                    imageGrid2.setNumColumns(columns2);
                    ImageGridAdapter imageAdapter2 = new ImageGridAdapter(imgsSecond, this, columns2);
                    imageGrid2.setAdapter(imageAdapter2);
                    // The second grid starts at image splitIndex, so its listener gets the full
                    // list plus that offset. With 8 images, position 0 there is image 2 of
                    // imageUrlList.
                    imageGrid2.setOnItemClickListener(new DynamicImageOffsetItemClickListener(this, imageUrlList, splitIndex));
                }
            }
        }

        // 点赞头像
        showPraiseHeads();

        //回复列表
        backItems.clear();
        // backItems is cleared before the refill, so a second bind replaces the comments instead
        // of appending them. details.getBackitems() must not be null, because ArrayList.addAll
        // throws on null.
        backItems.addAll(details.getBackitems());
        adapter.notifyDataSetChanged();

        // onClick reads details, and these listeners are attached only once details has been
        // bound.
        goodRegion.setOnClickListener(this);
        praiseHeadLayout.setOnClickListener(this);
        goodLayout.setOnClickListener(this);
        addFriendView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        mHeadImg.setOnClickListener(this);
        // This replaces the listener set on oneImageView in the single-image branch, so its taps
        // go to DynamicAllImagesClickListener.
        if (oneImageView != null) {
            oneImageView.setOnClickListener(new DynamicAllImagesClickListener(this));
        }

        commentList.setOnScrollListener(new DynamicDetailsScrollListener(this));
        // 转发时显示键盘，否则隐藏
        if ("1".equals(repeatFlag)) {
            StringUtils.showKeyboard(this);
        } else {
            StringUtils.hideKeyboard(this);
        }
        // The long-click listener is set on the inner ListView returned by getRefreshableView, not
        // on the pull-to-refresh wrapper.
        commentList.getRefreshableView().setOnItemLongClickListener(new DynamicDetailsBackLongClickListener(this)); // 简单列表条目长按
    }

    /**
     * 确认是否删除对话框
     */
    final void confirmDelete(final String replyID, final int deletePosition) {
        // The dialog cannot be dismissed by back or an outside tap, so the user must pick one of
        // the two buttons. Only the confirm listener receives replyID and deletePosition.
        AlertDialogBuilder adb = new AlertDialogBuilder(this);
        adb.setTitleText("提示");
        adb.setMessageText("您确定要删除这条回复吗?");
        adb.setPositive("确定", new DynamicDetailsDeleteConfirmListener(this, replyID, deletePosition));
        adb.setNegative("取消", new DynamicDetailsCancelDialogListener(this));
        adb.setDialogCancelable(false);
        adb.create().show();
    }

    /**
     * 显示点赞头像，自己点的赞放在第一位
     */
    private void showPraiseHeads() {
        // Heads are added to praiseHeadLayout without clearing it first, so the layout is expected
        // to start empty.
        if (details.getPraiseitems() == null || details.getPraiseitems().isEmpty()) {
            return;
        }
        // With 8 likers that include the current user, the user goes first, then min(5, 7) = 5
        // others, giving 6 heads. Without the user's like it is min(6, 8) = 6.
        int temp = Math.min(6, details.getPraiseitems().size());
        boolean success = false;
        DynamicDetailsPraiseItemsBean itemTemp = null;
        if ("1".equals(details.getIspraise())) {// 如果自己点过赞把自己点的放到第一个去
            for (int i = 0; i < details.getPraiseitems().size(); i++) {
                if (mApplication.getPrefs().getString("iuserid", "").equals(details.getPraiseitems().get(i).getIpraiseuserid())) {
                    itemTemp = details.getPraiseitems().get(i);
                    addPraiseHead(details.getPraiseitems().get(i), dpToPx(30), true);
                    success = true;
                    // The break right after remove stops the loop before the shifted indices are
                    // read.
                    details.getPraiseitems().remove(i);// 暂时移除自己点赞的那个用户
                    break;
                }
            }
            if (success) {
                // The cap drops to 5 because the user's own head already takes one of the six
                // slots.
                temp = Math.min(5, details.getPraiseitems().size());
                for (int i = 0; i < temp; i++) {
                    addPraiseHead(details.getPraiseitems().get(i), dpToPx(30), false);
                }
            } else {
                for (int i = 0; i < temp; i++) {
                    addPraiseHead(details.getPraiseitems().get(i), dpToPx(30), false);
                }
            }
        } else {
            for (int i = 0; i < temp; i++) {
                addPraiseHead(details.getPraiseitems().get(i), dpToPx(30), false);
            }
        }
        // 把移除的数据重新加入集合
        if ("1".equals(details.getIspraise()) && itemTemp != null) {// 如果点过赞的话
            // The user's entry is added back at the end of the list, not at its old index, so the
            // order of praiseitems changes after each call.
            details.getPraiseitems().add(itemTemp);
        }
    }

    /**
     * width sets both the width and height of the head, and each head gets a 10dp left margin.
     * head == true inserts at index 0 so the head goes before the existing ones.
     */
    void addPraiseHead(DynamicDetailsPraiseItemsBean item, int width, boolean head) {
        RoundedCornersImage view = (RoundedCornersImage) LayoutInflater.from(this).inflate(R.layout.circleimage, null);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, width);
        linearParams.setMargins(dpToPx(10), 0, 0, 0);
        if (head) {
            praiseHeadLayout.addView(view, 0, linearParams);
        } else {
            praiseHeadLayout.addView(view, linearParams);
        }

        // The launcher icon is shown while loading, for an empty URI and on failure. The corner
        // radius of 5 is given in pixels.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
                .cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(5)).build();

        ImageLoaderHelper.displayImage(item.getSpraisehead(), view, options);
    }

    /**
     * 设置回复对象
     */
    public void setReplyTarget(String userId, String userName, String replyId) {
        // Tapping one's own comment returns early and leaves the current reply target and hint
        // unchanged.
        if (UserSession.getInstance(getApplicationContext()).getUserId().equals(userId)) {
            return;
        }
        this.replyUserId = userId;
        this.replyUserName = userName;
        this.replyBackId = replyId;
        // For userName "abc" the hint becomes "回复abc:"; the old input text is then cleared.
        chatInput.setHint(String.format("回复%s:", userName));
        StringUtils.showKeyboard(this);
        chatInput.setText("");
    }

    @Override
    public void onClick(View view) {

        // Taps are debounced per view id, so a quick second tap on the same view is ignored.
        if (ClickDebouncer.isRepeatClick(view.getId())) {// 防重复点击
            return;
        }
        switch (view.getId()) {
            case R.id.tv_send_dynamic_details:// 发送评论
                if (StringUtils.isNotLoggedIn(this.mApplication)) {
                    //未登录先去登录
                    AppContext.activityClass = DynamicDetailsActivity.class;
                    ActivityLauncher.openLogin((Context) this);
                } else {
                    // With no reply target, the reply goes to the publisher with an empty
                    // replyBackId. A target set by setReplyTarget is not cleared after sending, so
                    // it also applies to later replies.
                    if (replyUserId == null || "".equals(replyUserId) || replyUserName == null || "".equals(replyUserName)) {
                        replyUserId = "";
                        replyUserName = "";
                        replyBackId = "";
                        replyUserId = details.getIpubisherid();
                    }// 默认回复动态发布者
                    String chat = chatInput.getText().toString().trim();
                    // Whitespace-only input is trimmed to "", so a toast is shown and no request
                    // is sent.
                    if ("".equals(chat)) {
                        Toast.makeText(this, "请输入回复内容", Toast.LENGTH_SHORT).show();
                        chatInput.setText("");
                        return;
                    }
                    chatInput.setText("");
                    sendReply(chat);
                }
                break;
            case R.id.ll_good_region:
            case R.id.ll_img_dynamic_details:
                //所有点赞的用户列表
                if (details.getPraiseitems() == null || details.getPraiseitems().isEmpty()) {
                    Toast.makeText(this, "暂无好友点赞", Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    // The like count is stored as a string and parsed into an int for the
                    // all-likes screen.
                    bundle.putInt("ipraiseqty", Integer.parseInt(details.getIpraiseqty()));
                    bundle.putString("id", dynamicId);
                    bundle.putInt("from", 0);
                    ActivityLauncher.openAllGoodList(this, bundle);
                }
                break;

            case R.id.img_head_dynamic_details:
                //去个人主页
                if(from!=null&& "DynamicPk".equals(from)){
                    finish();//从玩伴空间进入时直接返回
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("userName", details.getSname());
                bundle.putString("ipubisherid", details.getIpubisherid());
                // Opens the publisher's post list with request code 1.
                ActivityLauncher.openDynamicPkList(this, bundle, 1);
                break;
            case R.id.tv_add_friend_dynamic_details:
                //加关注
                if (StringUtils.isNotLoggedIn(this.mApplication)) {
                    //未登录先去登陆
                    AppContext.activityClass = DynamicDetailsActivity.class;
                    ActivityLauncher.openLogin((Context) this);
                } else {
                    requestAddFriend();
                }
                break;
            case R.id.ll_good_dynamic_details:
                //点赞
                if (StringUtils.isNotLoggedIn(this.mApplication)) {
                    //未登录先去登录
                    AppContext.activityClass = DynamicDetailsActivity.class;
                    ActivityLauncher.openLogin((Context) this);
                } else {
                    requestPraise();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加好友操作实现（联网获取数据）
     */
    protected void requestAddFriend() {
        // Re-checks the stored id and token even though onClick has already checked login, and
        // follows the publisher of this post.
        DynamicDetailsLoadCallback2 callback = new DynamicDetailsLoadCallback2(this);
        String iuserid = mApplication.getPrefs().getString("iuserid", "");
        String tokenKey = mApplication.getPrefs().getString("tokenkey", "");
        if (!"".equals(iuserid) && !"".equals(tokenKey)) {
            // 如果登录过
            ApiRequests.customerAttention(callback, iuserid, tokenKey, this.details.getIpubisherid());
        } else {
            AppContext.activityClass = DynamicDetailsActivity.class; // 登录后返回用
            ActivityLauncher.openLogin((Context) this);
        }
    }

    /**
     * 点赞操作实现（联网获取数据）
     */
    private void requestPraise() {
        // Likes the post by dynamicId only if both the stored user id and token are non-empty;
        // otherwise it goes to login.
        DynamicDetailsPraiseCallback callback = new DynamicDetailsPraiseCallback(this);
        String iuserid = mApplication.getPrefs().getString("iuserid", "");
        String tokenKey = mApplication.getPrefs().getString("tokenkey", "");
        if (!"".equals(iuserid) && !"".equals(tokenKey)) {
            // 如果登录过
            ApiRequests.dynamicPraise(callback, iuserid, tokenKey, dynamicId);
        } else {
            AppContext.activityClass = DynamicDetailsActivity.class;
            ActivityLauncher.openLogin((Context) this);
        }
    }

    /**
     * 发送回复 ( 联网获取数据 )
     */
    private void sendReply(String chat) {
        DynamicDetailsCommentCallback callback = new DynamicDetailsCommentCallback(this);
        String iuserid = mApplication.getPrefs().getString("iuserid", "");
        String tokenKey = mApplication.getPrefs().getString("tokenkey", "");
        // replyUserId and replyBackId come from setReplyTarget, or from the publisher fallback in
        // onClick.
        if (!"".equals(iuserid) && !"".equals(tokenKey)) {
            // 如果登录过
            ApiRequests.dynamicBack(callback, iuserid, tokenKey, dynamicId, replyUserId, chat, replyBackId);
        } else {
            AppContext.activityClass = DynamicDetailsActivity.class;
            ActivityLauncher.openLogin((Context) this);
        }
    }

    /**
     * 随机生成标题栏颜色参数
     *
     * @return 颜色参数
     */
    private int randomColor() {
        Random random = new Random();
        // nextInt(190) gives 0–189, so each channel falls in 32–221, which keeps the title color
        // away from pure black and pure white.
        int red = random.nextInt(190) + 32;
        int green = random.nextInt(190) + 32;
        int blue = random.nextInt(190) + 32;
        return Color.rgb(red, green, blue);
    }

    /**
     * 发送删除回复 ( 联网获取数据 )
     *
     * @param replyID 回复ID
     * @param deletePosition 删除的位置
     */
    final void deleteReply(String replyID, int deletePosition) {
        // Only replyID goes into the request; deletePosition is kept in the callback.
        DynamicDeleteCallback callback = new DynamicDeleteCallback(this, deletePosition);
        String iuserid = mApplication.getPrefs().getString("iuserid", "");
        String tokenKey = mApplication.getPrefs().getString("tokenkey", "");
        if (!"".equals(iuserid) && !"".equals(tokenKey)) {
            // 如果登录过
            ApiRequests.dynamicBackRemove(callback, iuserid, tokenKey, replyID);
        } else {
            AppContext.activityClass = DynamicDetailsActivity.class;
            ActivityLauncher.openLogin((Context) this);
        }
    }

    /**
     * 评论总数：全部页已加载时为列表条数，否则为服务器给的总数
     */
    String backQty() {
        // With pageIndex 0 and replyListOffset 3, 1 >= 3 is false, so the server's ibackqty is
        // returned. With replyListOffset 1 the local backItems count is used, and it is also used
        // when details or its count is null.
        if (details == null || details.getIbackqty() == null || pageIndex + 1 >= replyListOffset) {
            return String.valueOf(backItems.size());
        }
        return details.getIbackqty();
    }

    /**
     * 将DIP转为PX
     */
    int dpToPx(int dip) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The float result is cut down by the cast: 30dp at density 2.625 is 78.75, which becomes
        // 78px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, displayMetrics);
    }

    /**
     * 分享事件
     */
    protected void share() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", "羽球生活");
        String imagePath = null;
        // imageurl is set only when the first image has a non-null URL.
        if (details != null && details.getSimageurllist() != null && !details.getSimageurllist().isEmpty()) {
            if (details.getSimageurllist().get(0).getSimageurl() != null) {
                map.put("imageurl", details.getSimageurllist().get(0).getSimageurl());
            }
        }
        try {
            // Any exception here, such as a null drawable or one that is not a BitmapDrawable,
            // still puts "imagepath" into the map, with a null value.
            BitmapDrawable shareDrawable = (BitmapDrawable) oneImageView.getDrawable();
            Bitmap shareBitmap = shareDrawable.getBitmap();
            imagePath = BitmapUtils.saveBitmap("ballwill", shareBitmap);
            map.put("imagepath", imagePath);
        } catch (Exception e) {
            map.put("imagepath", imagePath);
        }
        map.put("url", "http://www.app.example/share/dynamic.html?idynamicid=" + dynamicId);
        map.put("text", "我在羽球生活发布了一条动态，赶快来查看吧！");
        SharePopup2 sharePopup2 = new SharePopup2(this, "羽球生活", map, 3);
        sharePopup2.showPopup();
        // The exit button is configured after the popup is shown.
        sharePopup2.setExitButton(false, null);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // 点击评论条目，记录回复对象
        if (position > 1) {// 前两项为列表头部
            // Position 2 maps to comment 0; the reply target is the comment's replier, name and
            // comment id.
            setReplyTarget(adapter.getComment(position - 2).getIhfuserid(), adapter.getComment(position - 2).getShfname(),
                    adapter.getComment(position - 2).getIdynamicbackid());
        }
    }

    @Override
    public void onBackPressed() {//返回时回传点赞数、评论数和点赞状态
        Bundle bundle = new Bundle();
        bundle.putString("ipraiseqty", details != null ? details.getIpraiseqty() : "");
        bundle.putString("ibackqty", backQty());
        bundle.putString("ismypraise", details != null ? details.getIspraise() : "");
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // setResult must come before super.onBackPressed, which finishes the activity and delivers
        // the result. Empty strings are returned when details never loaded.
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

}
