/*
 * Grid adapter for picking images, with a camera tile at position 0 followed by one cell per image
 * path. Selection state lives in selectedPaths, which the adapter's listeners edit and
 * getSelectedPaths hands back to the caller. maxSelect caps it and is shared by both the camera
 * tile and the checkboxes. getView binds each recycled cell: the camera tile gets
 * CameraClickListener, and image cells get a checkbox reflecting the selection plus a Glide-loaded
 * thumbnail.
 */
package com.valsavia.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.valsavia.www.R;

import java.util.ArrayList;

public class ImagePickerAdapter extends BaseAdapter {
	ShowImageActivity activity;
	private LayoutInflater inflater;
	private final int columns = 1;


	private GridView gridView;

	public String getPhotoName() {
		return photoName;
	}


	/**
	 * Set by CameraClickListener just before launching the camera.
	 */
	String photoName;
	/**
	 * When the caller passes a list, that same list is edited in place, so earlier selections show
	 * as checked.
	 */
	ArrayList<String> selectedPaths;
	ArrayList<String> imagePaths;

	/**
	 * A limit of 0 is treated as 1; any other value, including negatives, is kept as given.
	 */
	int maxSelect;
	public ImagePickerAdapter(ShowImageActivity activity,
							  ArrayList<String> imagePaths, GridView gridView,
                              ArrayList<String> arrayList,int maxSelect) {
		this.activity = activity;
        if (arrayList==null)
        {
			selectedPaths=new ArrayList<String>();
        }
        else
        {
            selectedPaths=arrayList;
        }

        if(maxSelect==0)
			this.maxSelect = 1;
		else
			this.maxSelect = maxSelect;
		this.imagePaths = imagePaths;
		this.gridView = gridView;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {

		// One extra cell for the camera tile: 5 paths give a count of 6.
		return imagePaths.size()+1;
	}

	@Override
	public Object getItem(int position) {

		// Position 0 is the camera tile.
		return position == 0 ? null : imagePaths.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.grid_child_item, null);
		}
		final MyImageView ivChildImage = (MyImageView) convertView.findViewById(
				R.id.child_image);

		final CheckBox cbChildCheck = (CheckBox) convertView.findViewById(
				R.id.child_checkbox);
		// The camera cell hides its checkbox and takes clicks on the image itself.
		if (position == 0)
		{


			ivChildImage.setImageResource(R.drawable.img_from_camera);
			cbChildCheck.setVisibility(View.GONE);
			ivChildImage.setClickable(true);
			ivChildImage.setOnClickListener(new CameraClickListener(this));





		} else {
			final String path = imagePaths.get(position - 1);
			ivChildImage.setClickable(false);
			cbChildCheck.setVisibility(View.VISIBLE);
			// The listener is attached before setChecked, so on a recycled cell the state restore
			// runs through the listener for this position; the add and remove checks make it a
			// no-op.
			cbChildCheck.setOnCheckedChangeListener(new ImageCheckedChangeListener(this, position, cbChildCheck));

			cbChildCheck.setChecked(selectedPaths.contains(path));
			ivChildImage.setOnClickListener(new ImageCheckToggleListener(this, cbChildCheck));
			String filePath = path;
			if (!path.startsWith("http://")){
				filePath = "file://" + path;
			}
			// A one-tenth size thumbnail shows first while the full image loads, and results are
			// cached on disk.
			Glide.with(activity).load(filePath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
					.thumbnail(0.1f)
                    .into(ivChildImage);

		}
		return convertView;
	}
	void playScaleAnimation(View view){
		// The view grows from half size to 1.3 times, then settles back to 1.0 across these
		// keyframes.
		float[]scale = new float[]{0.5f,0.6f,0.7f,0.8f,0.9f,1.0f,1.1f,1.2f,1.3f,1.25f,1.2f,1.15f,1.1f,1.0f};
		AnimatorSet as = new AnimatorSet();
		as.playTogether(ObjectAnimator.ofFloat(view, "scaleX", scale),ObjectAnimator.ofFloat(view, "scaleY", scale));
		// Both axes run together over 150 milliseconds.
		as.setDuration(150L);
		as.start();
	}

	public ArrayList<String> getSelectedPaths() {
		return selectedPaths;
	}
}
