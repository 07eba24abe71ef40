/*
 * A text view that draws its text at a fixed alpha, 160 by default. Each color change and each
 * setTextAlpha call clears alphaApplied, and the next onDraw applies the alpha once before it
 * draws.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TransparentTextView extends AppCompatTextView {

	public TransparentTextView(Context context) {
		super(context);
	}
	
	public TransparentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TransparentTextView(
			Context context,
			AttributeSet attrs,
            int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if (!alphaApplied) {			
			ColorStateList textColor = getTextColors();
			if (textColor != null) {
				// This calls super rather than this class's setTextColor, which would clear
				// alphaApplied again on every draw. withAlpha replaces each color's alpha, so
				// 0xFF000000 becomes 0xA0000000 at 160.
				super.setTextColor(textColor.withAlpha(textAlpha));
			}
			alphaApplied = true;
		}

		super.onDraw(canvas);
	}

	public void setTextAlpha(int alpha) {
		alphaApplied = false;
		textAlpha = alpha;
		invalidate();
	}
	
	@Override
	public void setTextColor(int color) {
		setTextColor(ColorStateList.valueOf(color));
	}

	@Override
	public void setTextColor(ColorStateList color) {
		alphaApplied = false;
		super.setTextColor(color);
	}

	private int textAlpha = 160;
	private boolean alphaApplied;
}
