/*
 * A full-screen popup that offers the camera or the album as a photo source. The constructor makes
 * sure the directory at Constants.FILE_CACHE_PATH exists, then inflates the layout. Tapping the
 * background dismisses the popup, while the camera and album rows do nothing until the caller
 * supplies listeners. show and disMiss both check isShowing first.
 */
package com.valsavia.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valsavia.context.Constants;
import com.valsavia.www.R;

import java.io.File;

public class CameraUseView 
{
	private Activity context;
	private PopupWindow pop;
	private LinearLayout llCamera;
	private LinearLayout llAlbum;
	
	
	public CameraUseView(Activity context)
	{
		this.context=context;
		onCreate();
	}
	
	private void onCreate() 
	{
		File file=new File(Constants.FILE_CACHE_PATH);
		if(!file.exists())
		{
			// mkdirs also creates any missing parent directories of the cache path.
			file.mkdirs();
		}
		View view=LayoutInflater.from(context).inflate(R.layout.view_camera_use, null);
		pop=new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		
		// A tap on the root view, outside the two option rows, closes the popup.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		
		llCamera = (LinearLayout) view.findViewById(R.id.ll_camera);
		llAlbum = (LinearLayout) view.findViewById(R.id.ll_album);
		
		
	}

	/**监听打开相机的点击事件*/
	public void setUseCameraListener(OnClickListener listener)
	{
		llCamera.setOnClickListener(listener);
	}

	/**监听打开相册的点击事件*/
	public void setUseAlbumListener(OnClickListener listener)
	{
		llAlbum.setOnClickListener(listener);
	}
	
	
	/**显示Pop*/
	public void show() 
	{
		if(pop.isShowing())
		{
			pop.dismiss();
		}
		// Dismissing first means repeated calls show the popup again, centred over the decor view.
		pop.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**关闭Pop*/
	public void disMiss()
	{
		if(pop.isShowing())
		{
			pop.dismiss();
		}
	}
}
