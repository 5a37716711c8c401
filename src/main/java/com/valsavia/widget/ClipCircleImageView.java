/*
 * Replaces bitmaps given to setImageBitmap with a circular copy. The copy is made later on the
 * view's message queue, not inside the call.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * ImageView that shows each bitmap cut to a circle. The cut runs on the view's queue (ClipBitmapRunnable).
 */
public class ClipCircleImageView extends ImageView {

	boolean clipped;

	public ClipCircleImageView(Context context) {
		super(context);
	}

	public ClipCircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// A null bitmap, or any bitmap passed while clipped is set, goes straight to ImageView.
		if (clipped || bm == null) {
			super.setImageBitmap(bm);
		} else {
			post(new ClipBitmapRunnable(this, bm));
		}
	}

	void applyBitmap(Bitmap bm) {
		setImageBitmap(bm);
		// Clearing the flag after setting sends the next bitmap from outside through the cut
		// again.
		clipped = false;
	}

	Bitmap clipToCircle(Bitmap source) {
		// The clamped shader is anchored at the top-left, so a 200 by 100 bitmap yields a 100 by
		// 100 circle of its left 100 columns.
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return out;
	}

	/** Sets the view's size in pixels. */
	public void setFormatsize(float widthPx, float heightPx) {
		int width = (int) widthPx, height = (int) heightPx;
		ViewGroup.LayoutParams lp = getLayoutParams();
		// Nothing happens before the view has layout parameters, and setLayoutParams is skipped
		// when the size already matches, which avoids a new layout pass.
		if (lp != null && (lp.width != width || lp.height != height)) {
			lp.width = width;
			lp.height = height;
			setLayoutParams(lp);
		}
	}
}
