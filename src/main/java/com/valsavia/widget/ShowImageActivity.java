package com.valsavia.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;

import com.valsavia.context.AppConfig;
import com.valsavia.www.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Image picker: a grid of the device's images (newest first) after a camera tile. Extra "sum" is the
 * most that may be chosen. Confirm (or a new photo) returns result code 2 with the chosen paths in
 * "dataList"; close returns nothing.
 */
public class ShowImageActivity extends Activity {

	GridView gridView;
	int maxSelect;
	final Map<Long, String> imageMap = new TreeMap<Long, String>();
	final ArrayList<String> imagePaths = new ArrayList<String>();
	ArrayList<String> selectedPaths = new ArrayList<String>();
	ImagePickerAdapter imageAdapter;
	ImageLoadHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_image_activity);
		maxSelect = getIntent().getIntExtra("sum", 1);
		gridView = (GridView) findViewById(R.id.gv_show_image);
		findViewById(R.id.tv_close_show_image).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.tv_sure_show_image).setOnClickListener(new ConfirmClickListener(this));
		handler = new ImageLoadHandler(this);
		new Thread(new ImageQueryRunnable(this)).start();
	}

	/** A photo taken from the camera tile joins the chosen images and the picker returns. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && imageAdapter != null) {
			File photo = new File(AppConfig.imageDir, "Dynamic" + imageAdapter.getPhotoName() + ".jpg");
			if (photo.exists()) {
				imageAdapter.getSelectedPaths().add(photo.getAbsolutePath());
				new ConfirmClickListener(this).onClick(gridView);
			}
		}
	}
}
