/*
 * Image span that scales its drawable to the font: getSize sets the drawable's bounds from the
 * paint's ascent and returns the width, and draw places the drawable using those bounds, so
 * getSize must run first.
 */
package com.seldezo.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class ScaledImageSpan extends ImageSpan{
	public ScaledImageSpan(float scale, Drawable d){
		super(d);
		this.scale = scale;

	}
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,	float x, int top, int y, int bottom, Paint paint) {
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		Drawable d = getDrawable();
		canvas.save();
		// Translating to the baseline minus the bounds' bottom puts the image's bottom edge on the
		// text baseline.
		canvas.translate(x, y - d.getBounds().bottom);
		d.draw(canvas);
		canvas.restore();
	}
	@Override
	public int getSize(Paint p, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Paint.FontMetrics fontMetrics = p.getFontMetrics();
		int sz = 0;
		int x = 0;
		Drawable d = getDrawable();
		if (fontMetrics!=null){
			int w = d.getIntrinsicWidth();
			int h = d.getIntrinsicHeight();
			// Height follows the scaled font ascent, width keeps the drawable's aspect ratio
			sz = (int)(scale * -fontMetrics.ascent);
			x = sz;
			if (w > 0 && h > 0) {
				x = (int)((((long)sz)*w)/h);	
			}
		}
		if (d!=null){
		    d.setBounds(0, 0, x, sz);
		}
		return x;
	}
	private float scale;
}
