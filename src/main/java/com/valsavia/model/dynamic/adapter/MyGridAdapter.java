/*
 * Supplies image cells for a grid, one per URL in the list, loading each with Glide as a
 * center-cropped bitmap into a recycled item_grid_img view. Exactly four images get five cells
 * with cell 2 left blank, so the positions after the gap map back by one item. URLs ending in
 * ".gif" also show the iv_img_gif badge and use SOURCE disk caching; all others hide the badge and
 * use ALL.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.www.R;

import java.util.List;

public class MyGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<DynamicImageUrlListBean> list;

    public MyGridAdapter(List<DynamicImageUrlListBean> list, Context context){
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Null gives 0 cells, four images give 5 cells to make room for the blank at position 2,
        // and any other size gives one cell per image. getView is only called for counted
        // positions, so its unguarded list reads never meet a null list.
        return list == null ? 0 : list.size() == 4 ? 5 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read URLs from the list rather than
        // from this adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view == null){
            view = mLayoutInflater.inflate(R.layout.item_grid_img,parent, false);
        }
        // Both views are looked up on every call because no holder is kept on the view's tag.
        ImageView imageView = (ImageView)view.findViewById(R.id.iv_img);
        ImageView ivImgGif = (ImageView)view.findViewById(R.id.iv_img_gif);
        if (list.size() == 4) {
            // four images are laid out 2x2: cell 2 stays empty
            if (position == 2) {
                ivImgGif.setVisibility(View.GONE);
                // Cleared because a recycled cell may still show or be loading an earlier image.
                Glide.clear(imageView);
                imageView.setImageDrawable(null);
            } else {
                String url;
                // Positions 3 and 4 skip the blank cell: position 3 reads item 2 and position 4
                // reads item 3, while positions 0 and 1 read items 0 and 1.
                if (position >= 2) {
                    url = list.get(position - 1).getSimageurl();
                } else {
                    url = list.get(position).getSimageurl();
                }
                // asBitmap loads a still bitmap even for a GIF, so the badge is the only sign in
                // the cell that the source is a GIF.
                if (url.endsWith(".gif")) {
                    ivImgGif.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(url)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存原图
                            .centerCrop()
                            .into(imageView);
                } else {
                    ivImgGif.setVisibility(View.GONE);
                    Glide.with(context)
                            .load(url)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存所有类型图片
                            .centerCrop()
                            .into(imageView);
                }
            }
        } else {
            // Outside the four-image case, positions map one to one onto list items.
            if(list.get(position).getSimageurl().endsWith(".gif")){
                ivImgGif.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(list.get(position).getSimageurl())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存原图
                        .centerCrop()
                        .into(imageView);
            }else{
                ivImgGif.setVisibility(View.GONE);
                Glide.with(context)
                        .load(list.get(position).getSimageurl())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存所有类型图片
                        .centerCrop()
                        .into(imageView);
            }
        }

        return view;
    }
}
