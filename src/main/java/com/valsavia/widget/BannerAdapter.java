/*
 * Adapter that supplies banner rows, each built from a map of image data, to a list or pager. Maps
 * arrive through addItems and stay in one list until clearItems. getView sizes each image to the
 * full screen width at an 8:3 ratio. It loads a remote image when the "image" entry is non-empty
 * and otherwise shows a local drawable.
 */
package com.valsavia.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAdapter extends BaseAdapter {


    private Context context;
    /**
     * Each map is one banner; getView reads its "image" URL string or its "imageID" drawable id.
     */
    private List<HashMap<String, Object>> items;

    public BannerAdapter(Context appcontext) {
        context = appcontext;

        items = new ArrayList<HashMap<String, Object>>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public HashMap<String, Object> getItemMap(int pos) {
        return items.get(pos);
    }

    @Override
    public Object getItem(int position) {
        return getItemMap(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null list is ignored and triggers no refresh; otherwise the maps are appended after
     * existing ones and observers are notified.
     */
    public void addItems(List<HashMap<String, Object>> list) {
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    private Handler handler = new Handler();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 如果缓存convertView为空，则需要创建View
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.image_list, null);
        }

        // 填充相关数据
        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.imageList_img);
        // The cast assumes the image sits inside a LinearLayout in the image_list layout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();// 取控件imageView当前的布局参数
        linearParams.width = BaseActivity.screenWidth;// 控件的宽设成屏幕宽度
        // The division runs first and truncates: a width of 1000 gives 1000 / 8 = 125, times 3 =
        // 375 pixels high.
        linearParams.height = BaseActivity.screenWidth / 8 * 3;// 控件的高8:3
        imageView.setLayoutParams(linearParams);// 使设置好的布局参数应用到控件imageView
        imageView.setMinimumWidth(BaseActivity.screenWidth);
        Map<String, Object> map = items.get(position);
        final String url = (String) map.get("image");

        //设置imageview显示规格
        if(url !=null &&url.length()>0) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.banner_default)
                    .showImageForEmptyUri(R.drawable.banner_default)
                    .showImageOnFail(R.drawable.banner_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build()
                    ;
            // 加载数据
            ImageLoaderHelper.displayImage((String) map.get("image"), imageView ,options);
        } else {
            // Reached when "image" is null or empty, so the map must then hold an Integer resource
            // id under "imageID".
            imageView.setImageResource((Integer) map.get("imageID"));
        }

        // The row's map is stored as the view tag, so a click handler can recover the banner data
        // straight from the view.
        convertView.setTag(items.get(position));
        return convertView;
    }

    /**
     * Removes all maps without notifying observers; the list redraws on the next notify, such as
     * the one addItems sends.
     */
    public void clearItems() {
        items.clear();
    }
}
