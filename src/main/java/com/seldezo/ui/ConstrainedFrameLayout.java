/*
 * Frame layout whose measured size is clamped between optional minimum and maximum width and
 * height and can be forced square. The bounds come from styled attributes at construction or from
 * the setters. onMeasure applies them by re-running the normal frame measurement with exact specs,
 * in order: width, then height, then the square step.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.seldezo.core.R;

public class ConstrainedFrameLayout extends FrameLayout {

	public ConstrainedFrameLayout(Context context) {
		super(context);
		readAttributes(context, null, 0);
	}

	public ConstrainedFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs, 0);
	}

	public ConstrainedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs, defStyle);
	}

	/**
	 * Integer.MAX_VALUE means no limit and is also the attribute default.
	 */
	private int maxWidth = Integer.MAX_VALUE;
	private int maxHeight = Integer.MAX_VALUE;
	private boolean square;
	private int minWidth;
	private int minHeight;
	
	private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Clears the skip-drawing flag so onDraw is called for this layout.
        setWillNotDraw(false);
		if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConstrainedFrameLayout, defStyle, 0);
            square = a.getBoolean(R.styleable.ConstrainedFrameLayout_constrainedFrameLayoutSquare, false);
            minWidth = a.getDimensionPixelSize(R.styleable.ConstrainedFrameLayout_constrainedFrameLayoutMinWidth, 0);
            minHeight = a.getDimensionPixelSize(R.styleable.ConstrainedFrameLayout_constrainedFrameLayoutMinHeight, 0);
            maxWidth = a.getDimensionPixelSize(R.styleable.ConstrainedFrameLayout_constrainedFrameLayoutMaxWidth, Integer.MAX_VALUE);
            maxHeight = a.getDimensionPixelSize(R.styleable.ConstrainedFrameLayout_constrainedFrameLayoutMaxHeight, Integer.MAX_VALUE);
            a.recycle();
		}
	}

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Presetting -1 lets a pass that sets no size be caught below. With no constraint
        // configured, the first measurement stands.
        setMeasuredDimension(-1, -1);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        if (measuredWidth == -1 || measuredHeight == -1 || 
        	!square && maxWidth == Integer.MAX_VALUE &&
            maxHeight == Integer.MAX_VALUE && minWidth <= 0 &&
            minHeight <= 0)
            return;
        // Max is applied before min, so min wins when they conflict: measured 500 with max 400
        // gives 400, and a min of 450 would then give 450.
        int newWidth = Math.max(Math.min(measuredWidth, maxWidth), minWidth);
        if (newWidth != measuredWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            measuredWidth = getMeasuredWidth();
            measuredHeight = getMeasuredHeight();
        }
        int newHeight = Math.max(Math.min(measuredHeight, maxHeight), minHeight);
        if (newHeight != measuredHeight) {
            // Reuses the width spec from the step above, which is exact if the width was clamped.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
            measuredWidth = getMeasuredWidth();
            measuredHeight = getMeasuredHeight();
        }
        // Square takes the smaller side: 400 by 300 becomes 300 by 300.
        if (square) {
        	int w = Math.min(measuredWidth, measuredHeight);
	        if (measuredWidth == w && measuredHeight == w)
	        	return;
	        super.onMeasure(
        		MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
        		MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY));
        }
    }
    
    public void setMaxHeight(int value) {
    	if (maxHeight == value)
    		return;
    	maxHeight = value;
    	requestLayout();
    }

    public void setMaxWidth(int value) {
    	if (maxWidth == value)
    		return;
    	maxWidth = value;
    	requestLayout();
    }
    
    /**
     * Also stores the value for the clamping in onMeasure, which otherwise reads it only from
     * attributes.
     */
    @Override
    public void setMinimumHeight(int value) {
    	minHeight = value;
    	super.setMinimumHeight(value);
    }
    
    @Override
    public void setMinimumWidth(int value) {
    	minWidth = value;
    	super.setMinimumWidth(value);
    }
}
