/*
 * Draws one white outlined circle of fixed radius at the last coordinates it was given, marking a
 * touch point.
 */
package com.seldezo.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.seldezo.R;
import com.seldezo.ui.UiUtils;

public class TouchIndicatorView extends View {
	
	public TouchIndicatorView(Context context) {
		
		super(context);
		initPaint();
	}
	
	private Paint paint;
	private int x = -1; // In pixels.
	private int y = -1; // In pixels.
	private int radius = 0; // In pixels.
	
	public TouchIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	public TouchIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
	
	private void initPaint() {
		
		radius = UiUtils.getDimensionPixelSize(R.dimen.touch_indicator_radius);
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(UiUtils.getDimensionSafe(getContext().getApplicationContext(), R.dimen.touch_indicator_stroke_width));
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		// Before any coordinates are set, the circle is centred at -1,-1, just off the top-left
		// corner.
		canvas.drawCircle(x, y, radius, paint);
	}
	
	/**
	 * Only stores the point; the caller must invalidate the view for the circle to move.
	 */
	public void setCoordinates(int x, int y) {
		
		this.x = x;
		this.y = y;
	}
}
