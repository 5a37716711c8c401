/*
 * Decodes an image file into a downsampled bitmap on a background thread and shows it in an
 * ImageView. load() starts a BitmapLoadTask. Its doInBackground calls loadThumbnail, which decodes
 * with a 100×100 target through decodeSampledBitmap. onPostExecute then passes the result to
 * showBitmap on the UI thread. The task holds the view only through a weak reference, so a view
 * that is gone by then is not updated.
 */
package com.valsavia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class AsyncImageLoader {
    
	public void load(ImageView imageView,String filePath){
		// A missing file starts no task, so the view keeps whatever it showed before.
		if(new File(filePath).exists())
			new BitmapLoadTask(imageView).execute(filePath);
	}
	
    class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewRef;
        private String lastPath = ""; 
        public BitmapLoadTask(ImageView imageView){
            this.imageViewRef = new WeakReference<ImageView>(imageView);
        }
        
        protected Bitmap loadThumbnail(String... imgPathStrings) {
        	lastPath = imgPathStrings[0];
        	return decodeSampledBitmap(lastPath, 100, 100);
        }
        
        @Override
        protected void onPostExecute(Bitmap bitmap) {
        	showBitmap(bitmap);
        	super.onPostExecute(bitmap);
        }

		protected void showBitmap(Bitmap bitmap) {
			if (imageViewRef != null && bitmap != null) {
				final ImageView imageView = imageViewRef.get();
				if (imageView != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
		
		@Override
		protected Bitmap doInBackground(String... params) {
			return loadThumbnail(params);
		}
		
		public Bitmap decodeSampledBitmap(String lastPath, int reqWidth, int reqHeight) {
			 final BitmapFactory.Options options = new BitmapFactory.Options();
			 options.inJustDecodeBounds = true;
			 // This first pass reads only outWidth and outHeight into options, which
			 // calculateInSampleSize needs before the real decode.
			 BitmapFactory.decodeFile(lastPath, options);
			 options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			 options.inJustDecodeBounds = false;
			 FileInputStream fis = null;
			 Bitmap thumbNail = null;
			 try {
				fis = new FileInputStream(lastPath);
				thumbNail = BitmapFactory.decodeStream(fis, null, options);
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(fis != null)
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
			 return thumbNail;
		}
		
		public int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
			final int height = options.outHeight;
			final int width = options.outWidth;
			int inSampleSize = 1;
			// The smaller of the two rounded ratios is used. For example, 1000×600 against 100×100
			// gives width 10 and height 6, so 6, and 150×150 gives round(1.5)=2.
			if (height > reqHeight || width > reqWidth) {
				final int heightRatio = Math.round((float) height	/ (float) reqHeight);
				final int widthRatio = Math.round((float) width / (float) reqWidth);
				inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
			}
			// Images already within the target, such as 80×80, get 1 here and are raised to 2, so
			// every decode at least halves each side.
			if (inSampleSize < 2) {
				inSampleSize = 2;
			}
			return inSampleSize;
		}
    }
}
