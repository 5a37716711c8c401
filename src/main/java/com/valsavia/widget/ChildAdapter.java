/*
 * Backs a grid image picker. Position 0 is a camera tile, and each later position p shows
 * list.get(p - 1). Selected paths are held in mSelectList, which is the caller's tDataList when
 * one is given, so selections are written straight into that list. sum caps how many can be
 * picked. Checking a box adds its path if there is room; otherwise the box is unchecked again and
 * a toast is shown. Tapping a thumbnail toggles its box. The camera tile launches
 * ACTION_IMAGE_CAPTURE for a result on the owning ShowImageActivity and writes to a timestamped
 * file, and getCurTime exposes that timestamp.
 */
package com.valsavia.widget;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.valsavia.context.Constants;
import com.valsavia.utils.CommonUtils;
import com.valsavia.www.R;

import java.io.File;
import java.util.ArrayList;

public class ChildAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<String> list;
	private GridView mGridView;
	private ArrayList<String> tDataList;
	private ShowImageActivity context;

	private ArrayList<String> mSelectList;	// 用于记录用户选择图片的集合
	
	private int sum;
	
	/**
	 * Request code sent with the camera intent; the capture result returns to the activity with
	 * this value.
	 */
	private final int GET_IMAGE_FORM_CRAMA = 1;
	
	private String curTime;
	
	public ChildAdapter(ShowImageActivity context, ArrayList<String> list,
                        GridView mGridView, ArrayList<String> tDataList, int sum) {
		this.context = context;
		// A null list gets a fresh empty list; otherwise the caller's list is shared and changed
		// in place.
		if (tDataList == null) {
			mSelectList = new ArrayList<String>();
		} else {
			mSelectList = tDataList;
		}
		// A sum of 0 is treated as 1, so at least one image can be picked. Negative values are
		// kept, and then size < sum never holds, so nothing can be added.
		if(sum == 0){
			this.sum = 1;
		}else{
			this.sum = sum;
		}
		
		this.list = list;
		this.mGridView = mGridView;
		mInflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		// 第一个位置显示相机照相入口，所以需要额外给getCount()+1
		return list.size() + 1;
	}


	@Override
	public Object getItem(int position) {
		// Position 0 is the camera tile.
		return position == 0 ? null : list.get(position - 1);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * Null until the camera tile is tapped while there is still room; afterwards it holds the time
	 * part of the latest capture file name.
	 */
	public String getCurTime() {
		return curTime;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_child_item, null);
		}
		
		final MyImageView mImageView = (MyImageView) convertView.findViewById(R.id.child_image);
		CheckBox mCheckBox = (CheckBox) convertView.findViewById(R.id.child_checkbox);
		
		if (position == 0) {
			mImageView.setImageResource(R.drawable.img_from_camera);
			mCheckBox.setVisibility(View.GONE);
			
			mImageView.setClickable(true);
			
			mImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// For example, with sum 3 and three paths already selected, the camera does
					// not open and a toast is shown instead.
					if(mSelectList.size() < sum){
						//跳转到相机照相的页面
						File file=new File(Constants.FILE_COPY_PATH);
						if(!file.exists())
						{
							file.mkdirs();
						}
						Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						//定义文件路径
						curTime = CommonUtils.getCurTime("yyyyMMddHHmmss");  
						File filedir = new File(Constants.FILE_COPY_PATH);  
						if (!filedir.exists() && !filedir.isDirectory()) {  
							filedir.mkdir();  
						}  
						// The photo is written to FILE_COPY_PATH as "Dynamic" + curTime + ".jpg";
						// curTime is stored first so it can be read back through getCurTime.
						Uri imageUri = Uri.fromFile(new File(Constants.FILE_COPY_PATH, "Dynamic" + curTime + ".jpg"));
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						context.startActivityForResult(openCameraIntent, GET_IMAGE_FORM_CRAMA);  
					}else {
						Toast.makeText(context, "已经够多了,不能再添加了", Toast.LENGTH_SHORT).show();
					}
					
				}
			});
		} else {
			final String path = list.get(position - 1);
			mImageView.setClickable(false);
			mCheckBox.setVisibility(View.VISIBLE);
			final CheckBox mCheckBox2 = mCheckBox;
			// The listener is replaced before setChecked below. If the order were reversed, a
			// recycled view's old listener would fire and add or remove the path of its previous
			// position.
			mCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
					if (isChecked) {
						// The contains check stops duplicates when setChecked(true) fires again
						// for a path that is already selected while the view is being bound.
						if (!mSelectList.contains(list.get(position - 1))) {
							if (mSelectList.size() < sum) {
								addAnimation(mCheckBox2);
								mSelectList.add(list.get(position - 1));
							} else {
								// This re-enters the listener with false, but the path is not in
								// the list, so nothing is removed.
								buttonView.setChecked(false);
								Toast.makeText(context,
										"最多添加" + sum + "张", Toast.LENGTH_SHORT)
										.show();
							}
						}
					} else {
						if (mSelectList.contains(list.get(position - 1))) {
							mSelectList.remove(list.get(position - 1));
						}
					}
				}
			});
			mCheckBox.setChecked(mSelectList.contains(path));

			/**
			 * 点击ImageView时手动切换checkbox的选中状态，由onCheckedChanged处理选择逻辑
			 */
			mImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mCheckBox2.setChecked(!mCheckBox2.isChecked());
				}
			});
			
			String url = path;
			if (!path.startsWith("http://"))
				url = "file://" + path;
			// thumbnail(0.1f) shows a tenth-size version first while the full image loads.
			Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).into(mImageView);
			
		}
		return convertView;
	}

	private void addAnimation(View view) {
		// The scale keyframes grow from half size to 1.3 and settle back to 1.0 over the 150 ms
		// set below, which gives a pop on selection.
		float[] vaules = new float[] { 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f,
				1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f };
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", vaules),
				ObjectAnimator.ofFloat(view, "scaleY", vaules));
		set.setDuration(150);
		set.start();
	}

	public ArrayList<String> getSelectList() {
		// Returns the same list object the adapter changes, not a copy.
		return mSelectList;
	}
	
}
