package com.seldezo.ui.camera.cropping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the crop window over the image shown by CropImageView: the area outside the window is
 * dimmed, the window is outlined and, while it is being dragged with guidelines ON_TOUCH, split into thirds. The
 * window is moved by dragging inside it and resized by dragging a corner; it always stays within
 * the image and keeps the aspect ratio when that is fixed.
 */
public class CropOverlayView extends View {
    private static final int MASK_COLOR = 0x99000000;
    private static final int BORDER_COLOR = 0xFFFFFFFF;
    private static final int GUIDELINE_COLOR = 0x99FFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final RectF imageBounds = new RectF();
    private final RectF window = new RectF();

    private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private float snapRadius;
    private float minWidth;
    private float minHeight;

    private int touchMode = TOUCH_NONE;
    private float lastX;
    private float lastY;

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_TOP_LEFT = 2;
    private static final int TOUCH_TOP_RIGHT = 3;
    private static final int TOUCH_BOTTOM_LEFT = 4;
    private static final int TOUCH_BOTTOM_RIGHT = 5;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** The rectangle, in this view's coordinates, that the image occupies. */
    void setImageBounds(RectF bounds) {
        imageBounds.set(bounds);
        resetCropWindow();
    }

    RectF getImageBounds() {
        return imageBounds;
    }

    /** The crop window in this view's coordinates. */
    RectF getCropWindow() {
        return window;
    }

    void setGuidelines(CropImageView.Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        resetCropWindow();
    }

    void setAspectRatio(int x, int y) {
        if (x <= 0 || y <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        aspectRatioX = x;
        aspectRatioY = y;
        resetCropWindow();
    }

    void setSnapRadius(float radius) {
        snapRadius = Math.max(0, radius);
    }

    /** The smallest window, in this view's coordinates. */
    void setMinCropWindowSize(float width, float height) {
        minWidth = Math.max(0, width);
        minHeight = Math.max(0, height);
        clampWindow();
        invalidate();
    }

    /** Puts the largest window that fits the image (at the fixed ratio, if any) in its centre. */
    void resetCropWindow() {
        if (imageBounds.isEmpty()) {
            window.setEmpty();
            invalidate();
            return;
        }
        float w = imageBounds.width();
        float h = imageBounds.height();
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        window.set(imageBounds.centerX() - w / 2, imageBounds.centerY() - h / 2,
                imageBounds.centerX() + w / 2, imageBounds.centerY() + h / 2);
        invalidate();
    }

    void moveWindow(float dx, float dy) {
        if (window.isEmpty()) {
            return;
        }
        dx = Math.max(imageBounds.left - window.left, Math.min(imageBounds.right - window.right, dx));
        dy = Math.max(imageBounds.top - window.top, Math.min(imageBounds.bottom - window.bottom, dy));
        window.offset(dx, dy);
        invalidate();
    }

    /** A factor above 1 shrinks the window around its centre (zooms in), below 1 grows it. */
    void zoomWindow(float factor) {
        if (window.isEmpty() || factor <= 0) {
            return;
        }
        resizeAroundCentre(window.width() / factor, window.height() / factor);
    }

    void resizeHeight(float delta) {
        if (window.isEmpty()) {
            return;
        }
        float h = window.height() + delta;
        float w = fixedAspectRatio ? h * aspectRatioX / aspectRatioY : window.width();
        resizeAroundCentre(w, h);
    }

    void resizeWidth(float delta) {
        if (window.isEmpty()) {
            return;
        }
        float w = window.width() + delta;
        float h = fixedAspectRatio ? w * aspectRatioY / aspectRatioX : window.height();
        resizeAroundCentre(w, h);
    }

    private void resizeAroundCentre(float w, float h) {
        float scale = 1f;
        // Keep within the image; with a fixed ratio both sides shrink together.
        if (w > imageBounds.width()) {
            scale = Math.min(scale, imageBounds.width() / w);
        }
        if (h > imageBounds.height()) {
            scale = Math.min(scale, imageBounds.height() / h);
        }
        if (fixedAspectRatio) {
            w *= scale;
            h *= scale;
        } else {
            w = Math.min(w, imageBounds.width());
            h = Math.min(h, imageBounds.height());
        }
        if (w < minWidth || h < minHeight) {
            float grow = Math.max(minWidth > 0 ? minWidth / w : 1f, minHeight > 0 ? minHeight / h : 1f);
            if (fixedAspectRatio) {
                w *= grow;
                h *= grow;
            } else {
                w = Math.max(w, minWidth);
                h = Math.max(h, minHeight);
            }
        }
        float cx = window.centerX();
        float cy = window.centerY();
        window.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        clampWindow();
        invalidate();
    }

    /** Moves the window back inside the image, shrinking it only if it is larger. */
    private void clampWindow() {
        if (window.isEmpty() || imageBounds.isEmpty()) {
            return;
        }
        if (window.width() > imageBounds.width()) {
            window.left = imageBounds.left;
            window.right = imageBounds.right;
        }
        if (window.height() > imageBounds.height()) {
            window.top = imageBounds.top;
            window.bottom = imageBounds.bottom;
        }
        float dx = 0;
        float dy = 0;
        if (window.left < imageBounds.left) {
            dx = imageBounds.left - window.left;
        } else if (window.right > imageBounds.right) {
            dx = imageBounds.right - window.right;
        }
        if (window.top < imageBounds.top) {
            dy = imageBounds.top - window.top;
        } else if (window.bottom > imageBounds.bottom) {
            dy = imageBounds.bottom - window.bottom;
        }
        window.offset(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || window.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = hitTest(x, y);
                lastX = x;
                lastY = y;
                if (touchMode != TOUCH_NONE) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    invalidate();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_MOVE) {
                    moveWindow(x - lastX, y - lastY);
                } else if (touchMode != TOUCH_NONE) {
                    dragCorner(x, y);
                }
                lastX = x;
                lastY = y;
                return touchMode != TOUCH_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = touchMode != TOUCH_NONE;
                touchMode = TOUCH_NONE;
                invalidate();
                return handled;
            default:
                return touchMode != TOUCH_NONE;
        }
    }

    private int hitTest(float x, float y) {
        float radius = Math.max(24 * density, snapRadius);
        if (near(x, y, window.left, window.top, radius)) return TOUCH_TOP_LEFT;
        if (near(x, y, window.right, window.top, radius)) return TOUCH_TOP_RIGHT;
        if (near(x, y, window.left, window.bottom, radius)) return TOUCH_BOTTOM_LEFT;
        if (near(x, y, window.right, window.bottom, radius)) return TOUCH_BOTTOM_RIGHT;
        return window.contains(x, y) ? TOUCH_MOVE : TOUCH_NONE;
    }

    private static boolean near(float x, float y, float px, float py, float radius) {
        return Math.abs(x - px) <= radius && Math.abs(y - py) <= radius;
    }

    private void dragCorner(float x, float y) {
        // The opposite corner stays put.
        float ax = (touchMode == TOUCH_TOP_LEFT || touchMode == TOUCH_BOTTOM_LEFT) ? window.right : window.left;
        float ay = (touchMode == TOUCH_TOP_LEFT || touchMode == TOUCH_TOP_RIGHT) ? window.bottom : window.top;
        x = snap(Math.max(imageBounds.left, Math.min(imageBounds.right, x)), imageBounds.left, imageBounds.right);
        y = snap(Math.max(imageBounds.top, Math.min(imageBounds.bottom, y)), imageBounds.top, imageBounds.bottom);
        float w = Math.max(Math.abs(x - ax), Math.max(minWidth, 1));
        float h = Math.max(Math.abs(y - ay), Math.max(minHeight, 1));
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            float maxW = x < ax ? ax - imageBounds.left : imageBounds.right - ax;
            float maxH = y < ay ? ay - imageBounds.top : imageBounds.bottom - ay;
            if (w / h > ratio) {
                h = w / ratio;
            } else {
                w = h * ratio;
            }
            float fit = Math.min(1f, Math.min(maxW / w, maxH / h));
            w *= fit;
            h *= fit;
        }
        float left = x < ax ? ax - w : ax;
        float top = y < ay ? ay - h : ay;
        window.set(left, top, left + w, top + h);
        touchMode = x < ax ? (y < ay ? TOUCH_TOP_LEFT : TOUCH_BOTTOM_LEFT) : (y < ay ? TOUCH_TOP_RIGHT : TOUCH_BOTTOM_RIGHT);
        clampWindow();
        invalidate();
    }

    private float snap(float v, float low, float high) {
        if (snapRadius > 0) {
            if (v - low <= snapRadius) return low;
            if (high - v <= snapRadius) return high;
        }
        return v;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (window.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(imageBounds.left, imageBounds.top, imageBounds.right, window.top, paint);
        canvas.drawRect(imageBounds.left, window.bottom, imageBounds.right, imageBounds.bottom, paint);
        canvas.drawRect(imageBounds.left, window.top, window.left, window.bottom, paint);
        canvas.drawRect(window.right, window.top, imageBounds.right, window.bottom, paint);

        paint.setStyle(Paint.Style.STROKE);
        boolean showGuidelines = guidelines == CropImageView.Guidelines.ON_TOUCH && touchMode != TOUCH_NONE;
        if (showGuidelines) {
            paint.setStrokeWidth(density);
            paint.setColor(GUIDELINE_COLOR);
            float w3 = window.width() / 3;
            float h3 = window.height() / 3;
            canvas.drawLine(window.left + w3, window.top, window.left + w3, window.bottom, paint);
            canvas.drawLine(window.left + 2 * w3, window.top, window.left + 2 * w3, window.bottom, paint);
            canvas.drawLine(window.left, window.top + h3, window.right, window.top + h3, paint);
            canvas.drawLine(window.left, window.top + 2 * h3, window.right, window.top + 2 * h3, paint);
        }
        paint.setStrokeWidth(2 * density);
        paint.setColor(BORDER_COLOR);
        canvas.drawRect(window, paint);
    }
}
