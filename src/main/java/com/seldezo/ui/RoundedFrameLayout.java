/*
 * Frame layout that can round its corners, inset its content by a border, cut a caret notch into
 * the top or bottom edge and paint a soft shadow under the border. The settings are read from XML
 * attributes at construction. draw renders the children into a cached full-size bitmap and makes
 * parts of it transparent with DST_IN masks and CLEAR rectangles. It then paints any shadow
 * straight onto the real canvas and draws the bitmap over it. The cached bitmap is rebuilt when
 * the size changes and freed on detach, while the corner and caret masks last for a single draw.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.seldezo.core.R;
import com.seldezo.core.ServiceLocator;

public class RoundedFrameLayout extends ConstrainedFrameLayout {
    private int cornerRadius;
    private int borderWidth;
    private boolean shadowEnabled;
    private int caretStyle;
    private int caretGravity;

    public static final int CARET_NONE = 0;
    public static final int CARET_ROUND = 1;
    public static final int CARET_TRIANGLE = 2;

    public RoundedFrameLayout(Context context) {
        super(context);
        // Without attributes every setting keeps its Java default: no radius, border, shadow or
        // caret, and caretGravity 0 rather than BOTTOM.
        readAttributes(context, null, 0);
    }

    public RoundedFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public RoundedFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    @Override
    @Deprecated
    public boolean isAlwaysDrawnWithCacheEnabled() {
        return false;
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs, int defStyle) {
        // A ViewGroup is marked will-not-draw by default, and then the framework calls
        // dispatchDraw instead of draw; clearing the flag lets the override below run.
        setWillNotDraw(false);
        setWillNotCacheDrawing(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.RoundedFrameLayout,
                    defStyle,
                    0);

            cornerRadius = a.getDimensionPixelSize(R.styleable.RoundedFrameLayout_roundedFrameLayoutCornerRadius, 0);
            borderWidth = a.getDimensionPixelSize(R.styleable.RoundedFrameLayout_roundedFrameLayoutBorderWidth, 0);
            shadowEnabled = a.getBoolean(R.styleable.RoundedFrameLayout_roundedFrameLayoutShadow, false);
            caretStyle = a.getInt(R.styleable.RoundedFrameLayout_roundedFrameLayoutCaretStyle, CARET_NONE);
            // Without this attribute the caret side defaults to the bottom.
            caretGravity = a.getInt(R.styleable.RoundedFrameLayout_roundedFrameLayoutCaretGravity, Gravity.BOTTOM);

            a.recycle();
        }
    }

    /**
     * Offscreen copy of the whole view, reused across frames while the size stays the same.
     */
    private Bitmap compositeBitmap;

    @Override
    public void draw(Canvas canvas) {
        final int w = getWidth();
        final int h = getHeight();

        // Nothing to round, border or shade: draw normally.
        if ((!shadowEnabled || borderWidth < 1) &&
                (caretStyle == CARET_NONE || borderWidth < 1) &&
                (borderWidth < 1) &&
                (cornerRadius < 1)) {
            // Shadow and caret only take effect with a border, so this plain path is taken exactly
            // when borderWidth and cornerRadius are both below 1; for example, shadow enabled with
            // border 0 and radius 0 still lands here.
            super.draw(canvas);
            return;
        }

        // For example, radius 8 gives cornerSize 9 and an 18x18 corner mask.
        final int cornerSize = cornerRadius + 1;

        if (compositeBitmap != null && (w != compositeBitmap.getWidth() || h != compositeBitmap.getHeight())) {
            compositeBitmap.recycle();
            compositeBitmap = null;
        }
        if (compositeBitmap == null || compositeBitmap.isRecycled()) {
            try {
                // This throws for a zero width or height, as before the first layout, or when
                // memory runs short; the error is logged and the check below falls back to a plain
                // draw.
                compositeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            } catch (Throwable ex) {
                ServiceLocator.getAppLogger().logError("Failed to create temporary bitmap " + w + "x" + h, ex);
            }
        }
        if (compositeBitmap == null || compositeBitmap.isRecycled()) {
            super.draw(canvas);
            return;
        }

        Bitmap roundCornerBitmap = null;
        // Rounding is skipped unless both sides exceed 2*(cornerSize + borderWidth), so the four
        // inset corner squares never overlap; radius 8 and border 4 need w and h above 26.
        if (cornerSize > 1 && w > 2 * (cornerSize + borderWidth) && h > 2 * (cornerSize + borderWidth)) {
            try {
                roundCornerBitmap = Bitmap.createBitmap(cornerSize * 2, cornerSize * 2, Bitmap.Config.ARGB_8888);
            } catch (Throwable ex) {
                ServiceLocator.getAppLogger().logError("Failed to create round corner bitmap " + cornerSize * 2 + "x" + cornerSize * 2, ex);
            }
        }

        Bitmap caretBitmap = null;
        if (caretStyle != CARET_NONE && borderWidth > 0) {
            if (w > 2 * (cornerSize + borderWidth) && h > 2 * (cornerSize + borderWidth)) {
                try {
                    caretBitmap = Bitmap.createBitmap(borderWidth * 2, borderWidth * 2, Bitmap.Config.ARGB_8888);
                } catch (Throwable ex) {
                    ServiceLocator.getAppLogger().logError("Failed to create caret bitmap " + cornerSize * 2 + "x" + cornerSize * 2, ex);
                }
            }
        }

        Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Pixels from the previous frame must go, because only content drawn now should survive
        // the masks.
        compositeBitmap.eraseColor(Color.TRANSPARENT);
        Canvas compositeCanvas = new Canvas(compositeBitmap);
        compositeCanvas.drawPaint(clearPaint);
        try {
            super.draw(compositeCanvas);
        } catch (Throwable ex) {
            ServiceLocator.getAppLogger().logError("Failed to draw children into temporary bitmap", ex);
            // Nothing reaches the real canvas this frame. Only the per-frame mask bitmaps are
            // freed; the cached composite is kept for reuse.
            compositeCanvas.setBitmap(null);
            if (roundCornerBitmap != null) {
                roundCornerBitmap.recycle();
            }
            if (caretBitmap != null) {
                caretBitmap.recycle();
            }
            return;
        }

        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.WHITE);

        Paint xferPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xferPaint.setColor(Color.WHITE);
        // With DST_IN the content's alpha is multiplied by the mask's alpha, so content survives
        // only where the mask is opaque.
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        if (roundCornerBitmap != null) {
            roundCornerBitmap.eraseColor(0x00000000);
            Canvas roundCornerCanvas = new Canvas(roundCornerBitmap);
            roundCornerCanvas.drawPaint(clearPaint);
            // An opaque circle fills the 2*cornerSize square, and each quadrant of it masks one
            // corner.
            roundCornerCanvas.drawCircle(cornerSize, cornerSize, cornerSize, maskPaint);
            roundCornerCanvas.setBitmap(null);
            Rect rect1 = new Rect(0, 0, cornerSize, cornerSize);
            // Top-left: quadrant (0,0)-(cs,cs) is drawn onto the square inset by borderWidth, so
            // content outside the arc turns transparent. Only pixels inside that destination
            // square are affected.
            RectF rect2 = new RectF(borderWidth, borderWidth,
                                    borderWidth + cornerSize, borderWidth + cornerSize);
            compositeCanvas.drawBitmap(roundCornerBitmap, rect1, rect2, xferPaint);
            rect1.set(cornerSize, 0, 2 * cornerSize, cornerSize);
            // The next three draws repeat this with the top-right, bottom-left and bottom-right
            // quadrants.
            rect2.set(w - cornerSize - borderWidth, borderWidth,
                      w - borderWidth, borderWidth + cornerSize);
            compositeCanvas.drawBitmap(roundCornerBitmap, rect1, rect2, xferPaint);
            rect1.set(0, cornerSize, cornerSize, 2 * cornerSize);
            rect2.set(borderWidth, h - cornerSize - borderWidth,
                      borderWidth + cornerSize, h - borderWidth);
            compositeCanvas.drawBitmap(roundCornerBitmap, rect1, rect2, xferPaint);
            rect1.set(cornerSize, cornerSize, 2 * cornerSize, 2 * cornerSize);
            rect2.set(w - cornerSize - borderWidth, h - cornerSize - borderWidth,
                      w - borderWidth, h - borderWidth);
            compositeCanvas.drawBitmap(roundCornerBitmap, rect1, rect2, xferPaint);
            roundCornerBitmap.recycle();
        }

        if (borderWidth > 0) {
            if (caretBitmap != null) {
                // The notch centre sits half a border right of the middle; w 200 and border 8 give
                // cx 104.
                int cx = w/2 + (borderWidth/2);
                int cy = 0;
                // TOP is tested first, and a gravity with neither bit leaves cy at 0.
                if ((caretGravity & Gravity.TOP) == Gravity.TOP) {
                    cy = 0;
                } else if ((caretGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                    cy = h;
                }

                // White keeps the content underneath. The caret shape is then cleared, so DST_IN
                // removes content only inside that shape.
                caretBitmap.eraseColor(Color.WHITE);
                if (caretStyle == CARET_ROUND) {
                    drawCircleCaret(
                            compositeCanvas, caretBitmap, clearPaint, xferPaint,
                            cx, cy, borderWidth, caretGravity, w, h);
                } else if (caretStyle == CARET_TRIANGLE) {
                    drawTriangleCaret(
                            compositeCanvas, caretBitmap, clearPaint, xferPaint,
                            cx, cy, borderWidth, caretGravity, w, h);
                }
                caretBitmap.recycle();

            } else if ((caretGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                // Without a caret, the strip on the caret side is cleared here; with a caret,
                // drawCaretCorners clears it around the notch.
                compositeCanvas.drawRect(0, h - borderWidth, w, h, clearPaint);
            } else {
                compositeCanvas.drawRect(0, 0, w, borderWidth, clearPaint);
            }
            // This clears the other three strips. The side strips stop borderWidth short of each
            // end because the top and bottom strips already span the full width.
            if ((caretGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                compositeCanvas.drawRect(0, 0, w, borderWidth, clearPaint);
                compositeCanvas.drawRect(
                        0, borderWidth,
                        borderWidth, h - borderWidth,
                        clearPaint);
                compositeCanvas.drawRect(
                        w - borderWidth, borderWidth,
                        w, h - borderWidth,
                        clearPaint);
            } else {
                compositeCanvas.drawRect(0, h - borderWidth, w, h, clearPaint);
                compositeCanvas.drawRect(
                        0, borderWidth,
                        borderWidth, h - borderWidth,
                        clearPaint);
                compositeCanvas.drawRect(
                        w - borderWidth, borderWidth,
                        w, h - borderWidth,
                        clearPaint);
            }
        }

        compositeCanvas.setBitmap(null);

        // The shadow goes onto the real canvas beneath the composite, so it shows only where the
        // border strips and corners were made transparent.
        if (shadowEnabled && borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int colorValue = 0;
            // Integer division: border 4 gives colorStep 8 and ring alphas 8, 16, 24 and 32, while
            // any border above 32 gives step 0 and alpha 0 for every ring.
            int colorStep = (32/borderWidth);
            int adj = (2*borderWidth)/3;
            for (int drawBorderW = 0; drawBorderW < borderWidth; drawBorderW++) {
                colorValue += colorStep;
                borderPaint.setColor(Color.argb(colorValue, 0, 0, 0));
                // Each ring is inset by drawBorderW + adj on the left, top and right but only by
                // drawBorderW at the bottom, so the shadow is deeper along the bottom edge; the
                // overlapping rings add up and darken inward.
                canvas.drawRoundRect(
                        new RectF(
                                drawBorderW + adj,
                                drawBorderW + adj,
                                w - drawBorderW - adj,
                                h - drawBorderW),
                        borderWidth + cornerSize - drawBorderW - adj,
                        borderWidth + cornerSize - drawBorderW - adj,
                        borderPaint);
            }
        }

        // A null paint draws the composite unchanged, and its transparent areas let the shadow
        // show through.
        canvas.drawBitmap(compositeBitmap, 0, 0, null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The next draw recreates the bitmap if the view is attached again.
        if (compositeBitmap != null) {
            compositeBitmap.recycle();
            compositeBitmap = null;
        }
    }

    private void drawCircleCaret(
            Canvas c, Bitmap b, Paint clearPaint, Paint xferPaint, int cx, int cy, int ca, int caretGravity, int w, int h) {
        Canvas bc = new Canvas(b);
        // Clears a circle of radius borderWidth that fills the mask, leaving white only in the
        // square's four outer corners.
        bc.drawCircle(ca, ca, ca, clearPaint);
        bc.setBitmap(null);
        drawCaretCorners(c, b, clearPaint, xferPaint, cx, cy, ca, caretGravity, w, h);
    }

    private void drawTriangleCaret(
            Canvas c, Bitmap b, Paint clearPaint, Paint xferPaint, int cx, int cy, int ca, int caretGravity, int w, int h) {
        Canvas bc = new Canvas(b);
        Path p = new Path();
        // A diamond touching the midpoint of each side; clearing it leaves four white corner
        // triangles.
        p.moveTo(0, ca);
        p.lineTo(ca, 0);
        p.lineTo(2 * ca, ca);
        p.lineTo(ca, 2 * ca);
        p.lineTo(0, ca);
        p.close();
        bc.drawPath(p, clearPaint);
        bc.setBitmap(null);
        drawCaretCorners(c, b, clearPaint, xferPaint, cx, cy, ca, caretGravity, w, h);
    }

    private void drawCaretCorners(
            Canvas c, Bitmap b, Paint clearPaint, Paint xferPaint, int cx, int cy, int ca, int caretGravity, int w, int h) {
        // With ca 8 and cx 104, the two stamped pieces span x 92 to 100 and 100 to 108.
        float fcx = cx, fch = 1.5f * ca, fchh = 0.5f * ca;

        if ((caretGravity & Gravity.TOP) == Gravity.TOP) {
            // For a top caret the mask's lower quadrants are stamped into the strip from y 0 to
            // ca: the left quadrant on the right piece and the right quadrant on the left piece.
            c.drawBitmap(b, new Rect(0, ca, ca, 2 * ca), new RectF(fcx - fchh, cy, fcx + fchh, ca), xferPaint);
            c.drawBitmap(b, new Rect(ca, ca, 2 * ca, 2 * ca), new RectF(fcx - fch, cy, fcx - fchh, ca), xferPaint);
        } else if ((caretGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            // For a bottom caret the upper quadrants are used the same way in the strip from h -
            // ca to h.
            c.drawBitmap(b, new Rect(0, 0, ca, ca), new RectF(fcx - fchh, h - ca, fcx + fchh, h), xferPaint);
            c.drawBitmap(b, new Rect(ca, 0, 2 * ca, ca), new RectF(fcx - fch, h - ca, fcx - fchh, h), xferPaint);
        }

        float t, b2;
        if ((caretGravity & Gravity.TOP) == Gravity.TOP) {
            t = cy;
            b2 = cy + borderWidth;
        } else if ((caretGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            t = cy;
            b2 = cy - borderWidth;
        } else {
            // With neither gravity bit set, the rectangles below are empty and nothing is cleared.
            t = 0;
            b2 = 0;
        }

        // Clears the caret-side strip except a 2*borderWidth gap from cx - 1.5*borderWidth to cx +
        // 0.5*borderWidth, where the stamped pieces sit; cx 104 and border 8 leave 92 to 108.
        float cf = cx;
        c.drawRect(0, t, cf - 1.5f * borderWidth, b2, clearPaint);
        c.drawRect(cf + 0.5f * borderWidth, t, w, b2, clearPaint);
    }
}
