package com.seldezo.ui.qrcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview while scanning: dims everything outside the scan frame and
 * outlines the frame. The frame comes in screen coordinates and is scaled to this view's size.
 */
public class ViewfinderView extends View {
    private static final int MASK_COLOR = 0x99000000;
    private static final int FRAME_COLOR = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float frameStroke;
    private Rect frame;
    private Point screenSize;
    private Point previewSize;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameStroke = 2 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Sets the scan frame (screen coordinates), the screen size it refers to and the camera's
     * preview size, then redraws.
     */
    public void setFrameMetrics(Rect frame, Point screenSize, Point previewSize) {
        this.frame = frame != null ? new Rect(frame) : null;
        this.screenSize = screenSize != null ? new Point(screenSize) : null;
        this.previewSize = previewSize != null ? new Point(previewSize) : null;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (frame == null || width <= 0 || height <= 0) {
            return;
        }
        // The frame refers to the screen (or, failing that, the preview); map it onto this view.
        Point reference = screenSize != null && screenSize.x > 0 && screenSize.y > 0 ? screenSize : previewSize;
        float sx = reference != null && reference.x > 0 ? (float) width / reference.x : 1f;
        float sy = reference != null && reference.y > 0 ? (float) height / reference.y : 1f;
        float left = frame.left * sx;
        float top = frame.top * sy;
        float right = frame.right * sx;
        float bottom = frame.bottom * sy;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
        canvas.drawRect(0, bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(frameStroke);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
