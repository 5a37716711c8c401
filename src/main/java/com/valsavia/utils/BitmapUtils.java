/*
 * Static helpers for views and bitmaps: alpha fades over a given duration, writing a bitmap as a
 * PNG to the external storage root, and building solid-colour bitmaps.
 */
package com.valsavia.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
	
    public static void fadeIn(View view, long time){
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(time);
        view.startAnimation(aa);
    }
    
    public static void fadeOut(View view, long time){
        // The animation does not set fillAfter, so once it ends the view is drawn at full opacity
        // again unless the caller hides it.
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setDuration(time);
        view.startAnimation(aa);
    }
    
    /**
     *  保存图片到本地SD卡上
     */
	@SuppressWarnings("resource")
	public static String saveBitmap(String img_name,Bitmap bit){
		File roothPath = Environment.getExternalStorageDirectory();
		// The target is <external storage root>/<img_name>.png, and an existing file of that name
		// is overwritten.
		File imgs = new File(roothPath+"/"+img_name+".png");
		try {
			// A failure here is ignored, because opening the stream below creates the file anyway.
			imgs.createNewFile();
		} catch (IOException e1) {
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(imgs);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		bit.compress(Bitmap.CompressFormat.PNG, 100, fos);
		try {
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	// The path is returned whether or not the write succeeded.
    	return imgs.getAbsolutePath();
	}
	
	public static Bitmap createColorBitmap(String bgcolor,String maskcolor,int width,int height){
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint();
        // Color.parseColor throws IllegalArgumentException for an unrecognised colour string, and
        // only bgcolor is painted, over the whole width×height.
        paint.setColor(Color.parseColor(bgcolor));
        canvas.drawRect(0, 0, width, height, paint);
        canvas.save(31);
        canvas.restore();
		return bm;
	}

	/** A bar of one colour (the name is not used). */
	public static Bitmap createRectBitmap(String color, String name, int width, int height) {
		return createColorBitmap(color, null, width, height);
	}
}
