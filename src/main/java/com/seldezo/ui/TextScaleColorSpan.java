/*
 * Span that scales text by a fixed factor and colors it. When a ColorStateList was given, the
 * color is chosen for the paint's drawable state; otherwise the fixed int is used.
 */
package com.seldezo.ui;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that scales the text size and sets the text color.
 */
class TextScaleColorSpan extends MetricAffectingSpan {
    private float scale;
    private int color;
    private ColorStateList colorStateList;

    public TextScaleColorSpan(float scale, ColorStateList colorStateList){
        this.scale = scale;
        this.colorStateList = colorStateList;
    }

    public TextScaleColorSpan(float scale, int color){
        this.scale = scale;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint p) {
        updateMeasureState(p);
        if(colorStateList != null) {
            // States the list does not match fall back to 0, a fully transparent color.
            p.setColor(colorStateList.getColorForState(p.drawableState, 0));
        }else {
            p.setColor(this.color);
        }
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        float prevAscent = p.ascent();
        Paint.FontMetrics fontMetrics = p.getFontMetrics();
        float fmAlign = fontMetrics.top - fontMetrics.ascent;
        p.setTextSize(p.getTextSize() * scale);
        float afterAscent = p.ascent();
        // Example: ascent -10 becoming -20 with an original top of -12 gives baselineShift -= (-10
        // - -2), so it grows by 8.
        p.baselineShift -= (afterAscent - prevAscent) - fmAlign;
    }
}
