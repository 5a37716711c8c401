/*
 * Binds DynamicPkListBean items to list rows. Each row shows either a dynamic post (itype "0"),
 * with one scaled image or a grid of images, or a PK entry with two side-by-side images and
 * captions. getView fills a recycled row through a ViewHolder kept in the view's tag. It then
 * attaches small listener objects that capture the adapter and the row position. Those listeners
 * call back into showDeleteConfirm, deleteDynamic, deletePk, shareDynamic, praiseDynamic and
 * cancelPraiseDynamic. Each network method reads the user id and token from the application's
 * prefs and passes a response handler that keeps the row position.
 */
package com.valsavia.model.dynamic.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.model.dynamic.result.DynamicPkListBean;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.session.UserSession;
import com.valsavia.utils.DensityUtil;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.NoScrollGridView;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.SharePopup2;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class DynamicPkListAdapter extends BaseAdapter {

    /**
     * The constructors store the caller's list reference. Listeners and response handlers index
     * into it by the position captured at bind time.
     */
    List<DynamicPkListBean> dataList;
    BaseActivity context;
    /**
     * Reassigned at the start of every getView, so it refers to the row currently being bound and
     * is meaningful only during that call.
     */
    private ViewHolder holder;
    /**
     * Set only by the first constructor. It is compared with the session user to decide whether
     * delete icons appear.
     */
    private String userId;
    /**
     * Set only by the first constructor. DeleteResponseHandler calls removeItem on it after a
     * successful delete.
     */
    DynamicPkListActivity pkActivity;

    Handler handler;

    /**
     * Starts empty, and the second constructor replaces a null argument with "", so the field is
     * never null.
     */
    String sourceTag = "";

    /**
     * Chosen once per adapter instance, when the adapter is created.
     */
    int randomColor = generateRandomColor();


    /**
     * For the PK list screen: the activity serves both as the general context and as pkActivity.
     */
    public DynamicPkListAdapter(DynamicPkListActivity context,List<DynamicPkListBean> dataList,String userId,Handler handler){
        this.context = context;
        this.dataList = dataList;
        this.userId = userId;
        this.pkActivity = context;
        this.handler = handler;
    }

    /**
     * This constructor leaves userId and pkActivity null, so every row hides its delete icon.
     */
    public DynamicPkListAdapter(BaseActivity context,List<DynamicPkListBean> dataList,Handler handler, String sourceTab){
        this.context = context;
        this.dataList = dataList;
        this.handler = handler;

        if(sourceTab!=null){
            this.sourceTag = sourceTab;
        }else{
            this.sourceTag = "";
        }
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 rows.
        return (dataList != null && !dataList.isEmpty()) ? dataList.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        return getPkItem(position);
    }
    public DynamicPkListBean getPkItem(int position){
        return dataList.get(position);

    }
    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they change when items are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when there is no view to recycle. The view lookups happen
        // once per inflated view and are reused through the tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_list,parent, false);
            holder.thumbs[0] = (ImageView)convertView.findViewById(R.id.iv1);
            holder.thumbs[1] = (ImageView)convertView.findViewById(R.id.iv2);
            holder.thumbs[2] = (ImageView)convertView.findViewById(R.id.iv3);
            holder.thumbs[3] = (ImageView)convertView.findViewById(R.id.iv4);
            holder.thumbs[4] = (ImageView)convertView.findViewById(R.id.iv5);
            holder.headImage = (RoundedCornersImage)convertView.findViewById(R.id.img_head_dynamic_list);
            holder.nameText = (TextView)convertView.findViewById(R.id.tv_name_dynamic_list);
            holder.singleImage = (ImageView)convertView.findViewById(R.id.iv_one);
            holder.gifIcon = (ImageView)convertView.findViewById(R.id.iv_img_gif);
            holder.dynamicLayout = (RelativeLayout)convertView.findViewById(R.id.relative_dynamic);
            holder.gridView = (NoScrollGridView)convertView.findViewById(R.id.gridView);
            holder.gridView2 = (NoScrollGridView)convertView.findViewById(R.id.gridView2);
            holder.contentText = (TextView)convertView.findViewById(R.id.tv_content_dynamic_list);
            holder.locationText = (TextView)convertView.findViewById(R.id.tv_location_dynamic_list);
            holder.dateText = (TextView)convertView.findViewById(R.id.tv_date_dynamic_list);
            holder.deleteIcon = (ImageView)convertView.findViewById(R.id.imgv_delete_dynamic_list);
            holder.goodText = (TextView)convertView.findViewById(R.id.tv_good_dynamic_list);
            holder.commentText = (TextView)convertView.findViewById(R.id.tv_comment_dynamic_list);
            holder.pkLayout = (RelativeLayout)convertView.findViewById(R.id.view_pk_show);
            holder.leftImage = (RoundedCornersImage)convertView.findViewById(R.id.left_imgview);
            holder.rightImage = (RoundedCornersImage)convertView.findViewById(R.id.right_imgview);
            holder.leftText = (TextView)convertView.findViewById(R.id.leftTextView);
            holder.rightText = (TextView)convertView.findViewById(R.id.rightTextView);
            holder.shareIcon = (ImageView)convertView.findViewById(R.id.img_share_dynamic_list);
            holder.goodIcon = (ImageView)convertView.findViewById(R.id.imgv_good_dynamic_list);
            holder.managerIcon = (ImageView) convertView.findViewById(R.id.iv_ismanager);
            holder.officialText = (TextView) convertView.findViewById(R.id.tv_official);
            holder.goodLayout = (LinearLayout)convertView.findViewById(R.id.ll_good_dynamic_list);


            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        ImageLoaderHelper.displayImage(dataList.get(position).getHead(), holder.headImage);

        // Exactly "0" selects the dynamic layout. Any other itype, including null, takes the PK
        // branch.
        if("0".equals(dataList.get(position).getItype())){
            /* 动态 */

            holder.pkLayout.setVisibility(View.GONE);
            holder.dynamicLayout.setVisibility(View.VISIBLE);

            final List<DynamicImageUrlListBean> imgList = dataList.get(position).getSimageurllist();

            // With no images, all four image views are hidden, and the text alone fills the
            // dynamic area.
            if(imgList.size() == 0){

                holder.gifIcon.setVisibility(View.GONE);
                holder.gridView.setVisibility(View.GONE);
                holder.gridView2.setVisibility(View.GONE);
                holder.singleImage.setVisibility(View.GONE);

            }else if(imgList.size() == 1){

                holder.gridView.setVisibility(View.GONE);
                holder.gridView2.setVisibility(View.GONE);
                holder.singleImage.setVisibility(View.VISIBLE);
                // The preview listener gets the whole list but only ever reads its first entry.
                holder.singleImage.setOnClickListener(new ImagePreviewClickListener(this, imgList));

                RelativeLayout.LayoutParams lp;
                int mHeight = imgList.get(0).getIheight();
                int mwidth = imgList.get(0).getIwidth();

                // A wide image (width/height above 1.3), or any single image from a manager
                // account, is scaled to the screen width. For example, on a 1080px-wide screen an
                // 800×400 image has ratio 2.0, so its height becomes 1080*400/800 = 540px.
                if(mwidth > 0 && (1.0 * mwidth / mHeight >1.3 || "1".equals(dataList.get(position).getIsmanager()))){   /* 宽图或官方发布：按屏幕宽度等比缩放 */
                    int width = DensityUtil.getScreenWidth(context);
                    lp = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width * mHeight / mwidth);

                }else {
                    // Narrower images get a fixed 300dp height and the full width.
                    lp = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context,300));
                }
                holder.singleImage.setLayoutParams(lp);
                ImageLoaderHelper.displayImage(imgList.get(0).getSimageurl(),holder.singleImage);

                // The GIF badge appears only when the image URL ends in ".gif", so a URL with a
                // query string after the extension shows no badge.
                if(imgList.get(0).getSimageurl().endsWith(".gif")){
                    holder.gifIcon.setVisibility(View.VISIBLE);
                }else{
                    holder.gifIcon.setVisibility(View.GONE);
                }
            }else if(imgList.size()>1){


                holder.gifIcon.setVisibility(View.GONE);
                holder.singleImage.setVisibility(View.GONE);
                holder.gridView.setVisibility(View.VISIBLE);

                List<DynamicImageUrlListBean> leftList = new ArrayList<>();
                List<DynamicImageUrlListBean> rightLsit = null;

                int columnCount1 = 0;
                int columnCount2 = 0;
                int leftSize = 0;
                // The image count picks the grid layout. Counts 2 and 4 use one 2-column grid, and
                // 3, 6 and 9 use one 3-column grid. Counts 5, 7 and 8 put the first leftSize
                // images in a 2-column grid and the rest in a 3-column second grid. For 7 images,
                // that means 4 in two rows of two, then 3 in one row.
                if(imgList.size() == 2 || imgList.size() == 4){   /* 两张或者四张图片显示，两列显示 */
                    columnCount1 = 2;
                    holder.gridView2.setVisibility(View.GONE);
                }else if(imgList.size() == 3 || imgList.size() == 6 || imgList.size() == 9){  /* 三张或者六张，九张 三列显示 */
                    columnCount1 = 3;
                    holder.gridView2.setVisibility(View.GONE);
                }else if(imgList.size() == 5){   /* 5张图片显示，前2张两列显示，后3张三列显示 */
                    columnCount1 = 2;
                    columnCount2 = 3;
                    leftSize = 2;
                    holder.gridView2.setVisibility(View.VISIBLE);
                }else if(imgList.size() == 7){    /* 7张图片显示，前4张两列显示，后3张三列显示 */
                    columnCount1 = 2;
                    columnCount2 = 3;
                    leftSize = 4;
                    holder.gridView2.setVisibility(View.VISIBLE);
                }else if(imgList.size() == 8){   /* 8张图片显示，前2张两列显示，后6张三列显示 */
                    columnCount1 = 2;
                    columnCount2 = 3;
                    leftSize = 2;
                    holder.gridView2.setVisibility(View.VISIBLE);
                }
                // The split is by index: indexes below leftSize go to the first grid and the rest
                // to the second, keeping the original order.
                if(leftSize > 0){       /* 需要显示两种行样式 */

                    rightLsit = new ArrayList<>();
                    for(int k = 0;k<imgList.size();k++){
                        if(k<leftSize){
                            leftList.add(imgList.get(k));
                        }else{
                            rightLsit.add(imgList.get(k));
                        }
                    }
                }else{    /* 只需要显示一种样式即可 */

                    leftList.addAll(imgList);
                }
                /* 第一行显示 */
                holder.gridView.setNumColumns(columnCount1);
                ImageGridAdapter adapter = new ImageGridAdapter(leftList,context,columnCount1);
                holder.gridView.setAdapter(adapter);

                // The first grid's listener gets the full image list, so a tapped index in that
                // grid maps directly to the same index in imgList.
                holder.gridView.setOnItemClickListener(new ImageItemClickListener(this, imgList));

                if(columnCount2 != 0 && leftSize != 0){     /* 需要显示第二行数据 */

                    holder.gridView2.setVisibility(View.VISIBLE);
                    holder.gridView2.setNumColumns(columnCount2);
                    ImageGridAdapter adapter2 = new ImageGridAdapter(rightLsit,context,columnCount2);
                    holder.gridView2.setAdapter(adapter2);
                    // The second grid's listener is given the full list plus leftSize, the count
                    // of images placed before the second grid.
                    holder.gridView2.setOnItemClickListener(new ImageOffsetClickListener(this, imgList, leftSize));
                }
            }

        }else{

            holder.dynamicLayout.setVisibility(View.GONE);
            holder.pkLayout.setVisibility(View.VISIBLE);

            // Both PK image listeners capture the row position, not the images, so they read the
            // item again when tapped.
            holder.leftImage.setOnClickListener(new PkFirstImageClickListener(this, position));
            holder.rightImage.setOnClickListener(new PkSecondImageClickListener(this, position));


            /* Pk 对战详情 */
            if(dataList.get(position).getSimageurllist() != null && dataList.get(position).getSimageurllist().size()>0){

                // The first image goes on the left and the second on the right. With only one
                // image the right view is cleared.
                ImageLoaderHelper.displayImage(dataList.get(position).getSimageurllist().get(0).getSimageshortcut(), holder.leftImage);
                if(dataList.get(position).getSimageurllist().size() >= 2){
                    ImageLoaderHelper.displayImage(dataList.get(position).getSimageurllist().get(1).getSimageshortcut(), holder.rightImage);
                }else{
                    // The pending load is cancelled before the view is cleared, so an image still
                    // loading for an earlier item shown in this recycled view is not displayed
                    // here.
                    ImageLoader.getInstance().cancelDisplayTask(holder.rightImage);
                    holder.rightImage.setImageDrawable(null);
                }
            }else{
                ImageLoader.getInstance().cancelDisplayTask(holder.leftImage);
                ImageLoader.getInstance().cancelDisplayTask(holder.rightImage);
                holder.leftImage.setImageDrawable(null);
                holder.rightImage.setImageDrawable(null);
            }
            // The two PK captions come from icent1 and icent2 and are set whether or not any
            // images exist.
            holder.leftText.setText(dataList.get(position).getIcent1());
            holder.rightText.setText(dataList.get(position).getIcent2());

        }

        // "1" in ismanager marks an official post. It also chooses the manager icon further down
        // and the width-scaling rule for single images.
        if("1".equals(dataList.get(position).getIsmanager())){   // 是官方的
            holder.officialText.setVisibility(View.VISIBLE);
        }else {
            holder.officialText.setVisibility(View.GONE);
        }
        holder.nameText.setText(dataList.get(position).getName());
        // "男" selects one drawable and any other non-null sex value the other. setBounds is
        // required because setCompoundDrawables draws a drawable at its own bounds. A null sex
        // clears the icon so a recycled row does not keep the previous item's icon.
        if(dataList.get(position).getSex() != null){
            Drawable drawable;
            if("男".equals(dataList.get(position).getSex())){
                drawable = context.getResources().getDrawable(R.drawable.icon_men_coach);
            }else{
                drawable = context.getResources().getDrawable(R.drawable.woman);
            }
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.nameText.setCompoundDrawables(null, null, drawable, null);
        }else{
            holder.nameText.setCompoundDrawables(null, null, null, null);
        }

        String scontent = dataList.get(position).getScontent();

            // Topic spans are built only when there is content and at least one topic. Otherwise
            // the raw content is set, and that plain path runs for a null scontent as well.
            if (scontent != null && dataList.get(position).getTopicitems() != null && !dataList.get(position).getTopicitems().isEmpty()) {

                SpannableString spanString = new SpannableString(scontent);

                /* 为正文中出现的每个话题加上可点击的样式 */
                for (TopicListBeanItems obj : dataList.get(position).getTopicitems()) {

                    // Every occurrence of each topic gets its own TopicSpan. After a match, i
                    // jumps to the match's last character, and the loop's increment moves past it.
                    // For example, in "#a# x #a#" with topic "#a#": the match at 0 spans 0–3 and i
                    // becomes 2 then 3; the next search finds 6, spans 6–9, and the scan ends.
                    for (int i = 0; i < scontent.length(); i++) {

                        int start = scontent.indexOf(obj.getStopic(), i);
                        if (start >= 0) {

                            TopicSpan topicSpan = new TopicSpan(this, obj);
                            spanString.setSpan(topicSpan, scontent.indexOf(obj.getStopic(), i), scontent.indexOf(obj.getStopic(), i) + obj.getStopic().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            i = Math.max(i, scontent.indexOf(obj.getStopic(), i) + obj.getStopic().length() - 1);
                        }
                    }
                }
                holder.contentText.setText(spanString);
                // 实现点击事件所必须的方法，不然不会响应点击事件
                holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                holder.contentText.setFocusable(false);

            }else{
                holder.contentText.setText(scontent);
            }

        // Tapping the body text opens the praise/detail handling for this position. With topic
        // spans present, taps on a topic are handled by its span through LinkMovementMethod.
        holder.contentText.setOnClickListener(new PraiseDetailClickListener(this, position));

        holder.locationText.setText(dataList.get(position).getSaddress());

        // INVISIBLE rather than GONE keeps the icon's space, so the surrounding layout does not
        // shift between manager and non-manager rows.
        if("1".equals(dataList.get(position).getIsmanager())){
            holder.managerIcon.setVisibility(View.VISIBLE);
        }else{
            holder.managerIcon.setVisibility(View.INVISIBLE);
        }

        // The server time "yyyy-MM-dd HH:mm:ss" is shown as "MM-dd HH:mm", dropping the year and
        // seconds. A missing or unparsable time leaves the text empty.
        holder.dateText.setText("");
        if(dataList.get(position).getDtime() != null && !"".equals(dataList.get(position).getDtime())){

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                Date date = format.parse(dataList.get(position).getDtime());
                SimpleDateFormat format2 = new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault());
                holder.dateText.setText(format2.format(date));

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // These views are tagged with strings built from the row position, such as "tvGood3" for
        // position 3, so each row's views carry distinct tags.
        holder.goodText.setText(dataList.get(position).getIpraiseqty());
        holder.goodText.setTag("tvGood" + position);

        holder.commentText.setText(dataList.get(position).getIbackqty());
        holder.commentText.setTag("tvComment" + position);

        // The delete icon shows only when the adapter's userId equals the session's current user
        // id. With the second constructor, userId is null and the icon is always hidden.
        if(userId!=null && userId.equals(UserSession.getInstance(context.getApplicationContext()).getUserId())){
            holder.deleteIcon.setVisibility(View.VISIBLE);
        }else{
            holder.deleteIcon.setVisibility(View.GONE);
        }

        holder.goodIcon.setTag("imgIsGood"+position);

        // Exactly "1" in ismypraise shows the selected like icon; anything else shows the plain
        // one.
        if ("1".equals(dataList.get(position).getIsmypraise()))
            holder.goodIcon.setImageResource(R.drawable.icon_good_dynamic_sel);
        else
            holder.goodIcon.setImageResource(R.drawable.icon_good_dynamic);


        // 使用universal-image-loader加载圆角图片
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default)
                .showImageOnFail(R.drawable.img_default)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(context,5)))
                .build();


        // All five avatar slots are hidden and untagged first, so a recycled row never shows
        // avatars or keeps head tags left from another item.
        for(int i =0;i<holder.thumbs.length;i++){
            holder.thumbs[i].setVisibility(View.GONE);
            holder.thumbs[i].setTag(null);
        }

        /* 点赞的列表显示 */
        List<DynamicDetailsPraiseItemsBean> praiseitems = dataList.get(position).getPraiseitems();
        // At most five liker avatars are shown. The slot holding the current user's avatar is
        // tagged position+"head". When there are fewer than five likers and the user is not among
        // them, the next empty slot is tagged position+"head2". For example, at position 7 with
        // three likers, none of them the user, slots 0–2 show avatars and hidden slot 3 gets the
        // tag "7head2".
        if(praiseitems != null){
            int m = 0;    /* 最多只显示五个头像 */
            if(praiseitems.size() > 5){
                m = 5;
            }else{
                m = praiseitems.size();
            }
            boolean hasHead = false;
            for(int i = 0;i<m;i++){
                holder.thumbs[i].setVisibility(View.VISIBLE);
                // Matches the stored user id to find the current user's avatar among the likers.
                if(context.mApplication.getPrefs().getString("iuserid","").equals(praiseitems.get(i).getIpraiseuserid())){
                    holder.thumbs[i].setTag(position +"head");
                    hasHead = true;
                }
                if(i == praiseitems.size() - 1 && praiseitems.size() < 5 && !hasHead){
                    holder.thumbs[i+1].setTag(position+"head2");
                }

                ImageLoaderHelper.displayImage(praiseitems.get(i).getSpraisehead(),holder.thumbs[i],options);
            }
            // With no likers, slot 0 gets the "head2" tag even though it stays hidden.
            if(praiseitems.size() == 0){
                holder.thumbs[0].setTag(position+"head2");
            }
        }


        // New listener objects are created on every bind, so each one captures the position
        // currently shown by this recycled row.
        holder.goodLayout.setOnClickListener(new PraiseClickListener(this, position));

        holder.commentText.setOnClickListener(new RepeatPraiseClickListener(this, position));

        holder.deleteIcon.setOnClickListener(new DeleteClickListener(this, position));
        holder.shareIcon.setOnClickListener(new ShareClickListener(this, position));

        return convertView;
    }

    /**
     * 产生随机的颜色
     *
     * @return rgb形式的颜色值
     */
    final int generateRandomColor() {
        // Each RGB channel is 32 plus a value from 0 to 189, so channels range from 32 to 221.
        // That keeps the color away from pure black and pure white.
        Random mRandom = new Random();
        return Color.rgb(32 + mRandom.nextInt(190), 32 + mRandom.nextInt(190),
                32 + mRandom.nextInt(190));
    }



    /**
     * Caches one row's view references. thumbs holds the five liker-avatar slots filled in order
     * by getView.
     */
    private class ViewHolder{
        RoundedCornersImage headImage;
        TextView nameText;
        ImageView singleImage;
        ImageView gifIcon;
        RelativeLayout dynamicLayout;
        NoScrollGridView gridView;
        NoScrollGridView gridView2;
        TextView contentText;
        TextView locationText;

        TextView dateText;
        ImageView deleteIcon;
        TextView goodText;
        TextView commentText;
        RelativeLayout pkLayout;

        RoundedCornersImage leftImage;
        RoundedCornersImage rightImage;

        TextView leftText;
        TextView rightText;

        ImageView shareIcon;    /* 分享 */
        ImageView goodIcon;     /* 点赞图标 */
        ImageView managerIcon;
        TextView officialText;
        /* 点赞头像列表 */
        ImageView[] thumbs = new ImageView[5];
        LinearLayout goodLayout;
    }


    /**
     * Shows a confirmation dialog for deleting the item at position; the imageUrl parameter
     * receives the item id from DeleteClickListener. A type of "0" uses the dynamic wording and
     * DynamicDeleteConfirmListener. Any other type uses the PK wording and
     * PkDeleteConfirmListener, which calls deletePk. The cancel button uses
     * DeleteDialogCancelListener either way.
     */
    void showDeleteConfirm(String imageUrl,int position,String type){
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle((CharSequence)"提示");
        if("0".equals(type)){
            builder.setMessage("您确定删除这条动态吗?");
            builder.setPositiveButton("确定", new DynamicDeleteConfirmListener(this, imageUrl, position));

        }else{
            builder.setMessage("您确定删除这条Pk内容吗?");
            builder.setPositiveButton("确定", new PkDeleteConfirmListener(this, imageUrl, position));
        }
        builder.setNegativeButton("取消", new DeleteDialogCancelListener(this));
        builder.setCancelable(false);
        builder.create().show();
    }


    /**
     * Sends the dynamic delete request for id. The handler keeps position so the row can be
     * removed on success. A missing user id or token in prefs is sent as "".
     */
    protected void deleteDynamic(String id,int position){
        DeleteResponseHandler handler = new DeleteResponseHandler(this, position);
        AppContext lc = (AppContext)context.getApplication();
        ApiRequests.dynamicRemove(handler, lc.getPrefs().getString("iuserid", ""), lc.getPrefs().getString("tokenkey", ""), id);

    }
    /**
     * Same flow as deleteDynamic, but it calls the PK removal API and uses
     * PkDeleteResponseHandler.
     */
    protected void deletePk(String id,int position){
        PkDeleteResponseHandler handler = new PkDeleteResponseHandler(this, position);
        AppContext lc = (AppContext)context.getApplication();
        ApiRequests.pkRemove(handler, lc.getPrefs().getString("iuserid", ""), lc.getPrefs().getString("tokenkey", ""), id);
    }

    /**
     * Builds the share payload with a title, image URL, target URL and text, then opens
     * SharePopup2. A dtype of "0" links the dynamic page by idynamicid; anything else links the PK
     * page by ipkid.
     */
    protected void shareDynamic(String imgUrl,String id,String dtype){

        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("title", "运动圈");
        values.put("imageurl", imgUrl);
        if("0".equals(dtype)){
            /* 动态 */
            values.put("url", "http://www.share-host.example/share/dynamic.html?idynamicid="+id);
            values.put("text", "我在运动圈发布了一条动态，赶快来查看吧！");
        }else {
            /* PK对战 */
            values.put("url", "http://www.share-host.example/share/pkdetail.html?ipkid="+id);
            values.put("text","我在运动圈发布了一条PK，赶快来查看吧！");
        }

        final SharePopup2 sharePopup = new SharePopup2(context, "运动圈", values, 3);
        sharePopup.showPopup();
        sharePopup.setExitButton(false, null);
    }

    /**
     * Sends a like for the dynamic with this id. PraiseResponseHandler keeps the position for
     * updating the row.
     */
    final void praiseDynamic(String id,int position){
        PraiseResponseHandler handler = new PraiseResponseHandler(this, position);
        AppContext lc = (AppContext)context.getApplication();
        ApiRequests.dynamicPraise(handler, lc.getPrefs().getString("iuserid", ""), lc.getPrefs().getString("tokenkey", ""), id);
    }
    /**
     * Sends through ApiRequests.pkPraise with PraiseToggleResponseHandler, passing the same user
     * id and token from prefs as the other requests.
     */
    final void cancelPraiseDynamic(String id,int position){
        PraiseToggleResponseHandler handler = new PraiseToggleResponseHandler(this, position);
        AppContext lc = (AppContext)context.getApplication();
        ApiRequests.pkPraise(handler, lc.getPrefs().getString("iuserid", ""), lc.getPrefs().getString("tokenkey", ""), id);
    }


}
