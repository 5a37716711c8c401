/*
 * Draws a single filled circle centred in the view. Its color is read from circle_color when the
 * view is inflated and can be changed later through setCircleColor.
 */
package com.valsavia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valsavia.www.R;

/**
 * A filled circle (attribute circle_color, red by default): the unread-message mark of the action bars.
 */
public class CircleColorView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleColorView(Context context) {
		this(context, null);
	}

	public CircleColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorCircle);
		paint.setColor(a.getColor(R.styleable.ColorCircle_circle_color, 0xFFE53935));
		a.recycle();
	}

	public void setCircleColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the shorter side, so a 20 by 12 view gets a radius of 6 and the
		// circle stays inside the view.
		float r = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
	}
}
