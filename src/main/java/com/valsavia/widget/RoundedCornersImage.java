/*
 * Clips the ImageView's own drawing to a rounded rectangle the size of the view. The path is
 * rebuilt on every draw, so it follows size changes.
 */
package com.valsavia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valsavia.www.R;

/**
 * ImageView that clips its picture to a rounded rectangle (attribute cornerRadius, default 10dp).
 */
public class RoundedCornersImage extends ImageView {

	private float cornerRadius;
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public RoundedCornersImage(Context context) {
		this(context, null);
	}

	public RoundedCornersImage(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedCornersImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The 10dp default is turned into pixels, so density 3 gives 30; setCornerRadius takes
		// pixels too.
		float def = 10 * context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornersImage);
		cornerRadius = a.getDimension(R.styleable.RoundedCornersImage_cornerRadius, def);
		a.recycle();
	}

	public void setCornerRadius(float radius) {
		cornerRadius = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
		canvas.save();
		// The clip must be set before super.onDraw so the picture is cut; restore removes it, so
		// nothing drawn after onDraw is clipped.
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
