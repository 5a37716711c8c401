/*
 * Supplies square thumbnail cells for a grid of image beans, sized from the screen width and the
 * column count. Each cell loads the bean's shortcut URL through Glide as a centre-cropped bitmap
 * into iv_img, and shows the iv_img_gif view only when the bean's full URL ends in ".gif". The
 * activity passed in is used for inflation, for the screen and density measurements and for Glide.
 */
package com.valsavia.model.dynamic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.utils.DensityUtil;
import com.valsavia.www.R;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private List<DynamicImageUrlListBean> images;//图片列表
    private LayoutInflater inflater;
    /**
     * Divisor for the cell width in getView, so it must be non-zero or the integer division
     * throws.
     */
    private int columns;//列数
    private Activity activity;


    public ImageGridAdapter(List<DynamicImageUrlListBean> images, Activity activity,int columns) {
        this.inflater = LayoutInflater.from(activity);
        this.activity=activity;
        this.images=images;
        this.columns=columns;
    }


    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup vg) {
        // Inflates only when no recycled view is offered, and then looks up the two image views on
        // every call instead of keeping them in a tag.
        if(view==null){
            view = inflater.inflate(R.layout.item_grid_img,vg,false);
        }
        ImageView iv_img=(ImageView)view.findViewById(R.id.iv_img);
        ImageView iv_img_gif=(ImageView)view.findViewById(R.id.iv_img_gif);

        //根据屏幕分辨率，动态设置图片宽度
        int width= DensityUtil.getScreenWidth(activity);
        int space=DensityUtil.dpToPx(activity,2.0F);
        
        // Each side is width / columns minus 2dp, with integer division, e.g. 1080px, 3 columns and
        // 2dp = 6px give 354px.
        iv_img.setLayoutParams(new RelativeLayout.LayoutParams(width / columns - space, width / columns - space));
        // GIF sources are cached with SOURCE on disk and other images with ALL, and both decode
        // through asBitmap, so the cell shows a still frame.
        if (images.get(i).getSimageurl().endsWith(".gif")) {
            iv_img_gif.setVisibility(View.VISIBLE);
            Glide.with(activity).load(images.get(i).getSimageshortcut()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(iv_img);
        } else {
            // Hiding the view here is needed because a recycled cell may still show it from an
            // earlier GIF row.
            iv_img_gif.setVisibility(View.GONE);
            Glide.with(activity).load(images.get(i).getSimageshortcut()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(iv_img);
        }

        return view;
    }
}
