/*
 * Renders coupon rows: validity dates, a cover image, a title and description chosen by coupon
 * type, and status badges chosen by use type. A coupon that is otherwise usable is marked as not
 * usable when its threshold exceeds limitAmount. Row sizes are taken from the screen width so the
 * cards keep a fixed aspect. Views are reused through a holder stored in each view's tag.
 */
package com.valsavia.user.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.model.adapter.AbstractItemAdapter;
import com.valsavia.user.result.MyCardListItemBean;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 优惠券中心
 */
public class MyCardAdapter extends AbstractItemAdapter<MyCardListItemBean> {

    private List<MyCardListItemBean> items;
    private Activity activity;
    /**
     * Input pattern of the date strings on each item; they are parsed with this and then
     * reformatted with dateFormatDot.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private SimpleDateFormat dateFormatDot = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    /**
     * Shared field overwritten on each bind; it only holds the holder for the row being bound.
     */
    private CardHolder holder;
    private double limitAmount;// 可用金额，低于满减门槛时显示不可用

    public MyCardAdapter(List<MyCardListItemBean> items, Activity activity) {
        super(items, activity);
        this.items = items;
        this.activity = activity;
        // With no amount given, any threshold up to 9999 counts as met, so the cannot-use badge is
        // shown only for thresholds above that.
        this.limitAmount = 9999;
    }

    public MyCardAdapter(List<MyCardListItemBean> items, Activity activity, double limitAmount) {
        super(items, activity);
        this.items = items;
        this.activity = activity;
        this.limitAmount = limitAmount;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup group) {
        if (convertView == null) {
            holder = new CardHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_card, group, false);
            holder.describeText = (TextView) convertView.findViewById(R.id.tv_describe_my_card);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.imgv_my_card);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title_my_card);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time_my_card);

            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_img_my_card);
            holder.sideImage = (ImageView) convertView.findViewById(R.id.side_my_card);
            holder.usedImage = (ImageView) convertView.findViewById(R.id.imgv_used_my_card);
            holder.uselessImage = (ImageView) convertView.findViewById(R.id.imgv_useless_my_card);
            holder.cannotUseImage = (ImageView) convertView.findViewById(R.id.imgv_cannot_use_my_card);
            convertView.setTag(holder);
        } else {
            holder = (CardHolder) convertView.getTag();
        }
        // 日期格式
        try {
            holder.timeText.setText(new StringBuffer().append("有效时间:")
                    .append(dateFormatDot.format(dateFormat.parse(items.get(position).getDeffdate()))).append("-")
                    .append(dateFormatDot.format(dateFormat.parse(items.get(position).getDfaildate()))));
        } catch (ParseException e2) {
            e2.printStackTrace();
        }

        ImageLoaderHelper.loadImage(holder.coverImage, items.get(position).getSimageurl());
        // Types 61, 68 and 69 each show the money amount as both title and description. Type 62
        // builds its title from the threshold and the discount, e.g. mfullfee "100" and mfulldiv
        // "20" give "满100减20元". Any other type uses the coupon description as its title.
        if ("61".equals(items.get(position).getIcouponstype())) {
            holder.titleText.setText(String.format("%s元优惠券", items.get(position).getMmoney()));
            holder.describeText.setText(String.format("%s元", items.get(position).getMmoney()));
        } else if ("62".equals(items.get(position).getIcouponstype())) {// 满减券
            holder.titleText.setText(new StringBuffer().append(String.format("满%s", items.get(position).getMfullfee()))
                    .append(String.format("减%s元", items.get(position).getMfulldiv())));
            holder.describeText.setText(items.get(position).getScouponsdesc());
        } else if ("68".equals(items.get(position).getIcouponstype())) {
            holder.titleText.setText(String.format("%s元优惠券", items.get(position).getMmoney()));
            holder.describeText.setText(String.format("%s元", items.get(position).getMmoney()));
        } else if ("69".equals(items.get(position).getIcouponstype())) {
            holder.titleText.setText(String.format("%s元优惠券", items.get(position).getMmoney()));
            holder.describeText.setText(String.format("%s元", items.get(position).getMmoney()));
        }
        else {
            holder.titleText.setText(items.get(position).getScouponsdesc());
            holder.describeText.setText(String.format("%s元", items.get(position).getMmoney()));
        }
        // Use type 0 hides the used and expired badges. The cannot-use badge is shown when
        // limitAmount is below the threshold, e.g. 50 >= 100 is false, so the badge becomes
        // visible. A null or empty threshold parses to 0 and counts as met whenever limitAmount is
        // not negative.
        if ("0".equals(items.get(position).getIusetype())) { // 可使用
            holder.uselessImage.setVisibility(View.GONE);
            holder.usedImage.setVisibility(View.GONE);
            if (limitAmount >= parseAmount(items.get(position).getMfullfee())) {
                holder.cannotUseImage.setVisibility(View.GONE);
            } else {
                holder.cannotUseImage.setVisibility(View.VISIBLE);
                // Raises the badge above its siblings so it draws over the card content.
                holder.cannotUseImage.bringToFront();
            }
        } else if ("1".equals(items.get(position).getIusetype())) { // 不可使用(已使用)
            holder.usedImage.setVisibility(View.VISIBLE);
            holder.uselessImage.setVisibility(View.GONE);
            holder.cannotUseImage.setVisibility(View.GONE);
            holder.usedImage.bringToFront();
        } else if ("2".equals(items.get(position).getIusetype())) { // 不可使用
            holder.uselessImage.setVisibility(View.VISIBLE);
            holder.usedImage.setVisibility(View.GONE);
            holder.cannotUseImage.setVisibility(View.GONE);
        }
        // Integer division runs before the multiply. On a 1080-pixel-wide screen the height is
        // 1080/16*3 = 201, the image area is 1080/4 = 270 wide, and the side strip is 1080/64 = 16
        // wide.
        convertView.getLayoutParams().height = BaseActivity.screenWidth / 16 * 3;
        convertView.requestLayout();
        holder.contentLayout.getLayoutParams().width = BaseActivity.screenWidth / 4;
        holder.contentLayout.requestLayout();
        holder.sideImage.getLayoutParams().width = BaseActivity.screenWidth / 64;
        holder.sideImage.requestLayout();
        return convertView;
    }

    /**
     * Null or empty gives 0. Any other text must parse as a double, or Double.parseDouble throws
     * NumberFormatException.
     */
    private double parseAmount(String amountValue) {
        return amountValue != null && !"".equals(amountValue) ? Double.parseDouble(amountValue) : 0;
    }

    private class CardHolder {
        TextView describeText;
        ImageView coverImage;
        TextView titleText;
        TextView timeText;
        RelativeLayout contentLayout;
        ImageView sideImage;
        ImageView usedImage;
        ImageView uselessImage;
        ImageView cannotUseImage;
    }
}
