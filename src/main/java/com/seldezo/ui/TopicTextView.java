/*
 * Uppercase text view that paints a filled rounded rectangle behind its text and, when a border
 * color is set, a thin rounded outline inside its edges. Corner radius, fill color and text color
 * come from the TopicTextView styleable attributes when an AttributeSet is given; otherwise the
 * field defaults stay.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.seldezo.R;

public class TopicTextView extends TextViewUpperCase {
    public TopicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    public TopicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public TopicTextView(Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    /**
     * Repaints only when the color actually changes. Passing 0 removes the border, because draw
     * skips the outline for 0.
     */
    public void setBorderColor(int value) {
        if (borderColor != value) {
            borderColor = value;
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        if (borderColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            // The stroke is one density-independent pixel wide. At a density of 2 it is 2px, and
            // insetting by 1px keeps the centered stroke fully inside the view.
            float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f,
                    getResources().getDisplayMetrics());
            paint.setStrokeWidth(width);
            rect.inset(width / 2f, width / 2f);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        // Drawn last, so the text appears on top of the shape.
        super.draw(canvas);
    }

    private int cornerRadius = -1;
    private int fillColor = 0xFF000000;
    private int borderColor;

    private void setColors(int fillColor, int textColor) {
        this.fillColor = fillColor;
        setTextColor(textColor);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Clearing will-not-draw lets draw run, so the shape is painted.
        setWillNotDraw(false);
        setWillNotCacheDrawing(false);
        if (attrs != null) {
            TypedArray typed = context.obtainStyledAttributes(attrs,
                    R.styleable.TopicTextView, defStyleAttr, 0);
            if (typed != null) {
                // Missing attributes fall back to -1 for the radius, opaque black for the fill and
                // opaque white for the text.
                cornerRadius = typed.getDimensionPixelSize(R.styleable.TopicTextView_topicTextViewCornerRadius, -1);
                setColors(typed.getColor(R.styleable.TopicTextView_topicTextViewColor, 0xFF000000),
                        typed.getColor(R.styleable.TopicTextView_topicTextViewTextColor, 0xFFFFFFFF));
                typed.recycle();
            }
        }
    }
}
