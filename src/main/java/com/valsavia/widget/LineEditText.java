/*
 * Text field that draws a one-pixel line along its bottom edge, in the colour from its
 * LineEditText style attribute.
 */
package com.valsavia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.valsavia.www.R;

public class LineEditText extends EditText {

	private Paint mPaint;

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		mPaint = new Paint();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineEditText);
		// Reads index 0 of the styleable; when the attribute is absent, the light grey 0xffe3e3e3
		// is used.
		int color = a.getColor(0, 0xffe3e3e3);   //偏色linecolor
		a.recycle();

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(color);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawn after the text at y = height - 1, the last visible pixel row.
		canvas.drawLine(0, this.getHeight() - 1, this.getWidth() - 1, 
			this.getHeight() - 1, mPaint);
	}
}
