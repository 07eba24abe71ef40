package com.seldezo.ui.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Adds pinch zoom, double-tap zoom steps, panning of a zoomed image and tap reports to an
 * ImageView. The image starts fitted to the view's center at scale 1 (the minimum scale); the
 * zoom is applied on top of that fit through the view's image matrix.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /** Told each time a gesture changes the scale, with the factor applied and its focus point. */
    public interface OnScaleChangeListener {
        void onScaleChange(float scaleFactor, float focusX, float focusY);
    }

    /** Told of a single tap on the view, in view coordinates. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float minScale = 1;
    private float mediumScale = 1.75f;
    private float maxScale = 3;
    private OnScaleChangeListener scaleListener;
    private OnViewTapListener tapListener;

    public PhotoViewAttacher(ImageView view) {
        this.imageView = view;
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float target = Math.max(minScale, Math.min(maxScale, getScale() * factor));
                zoomBy(target / getScale(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress() || !isZoomed()) {
                    return false;
                }
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Steps minimum -> medium -> maximum -> minimum.
                float scale = getScale();
                float target = (scale < mediumScale) ? mediumScale : (scale < maxScale) ? maxScale : minScale;
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                OnViewTapListener listener = tapListener;
                if (listener != null && imageView != null) {
                    listener.onViewTap(imageView, e.getX(), e.getY());
                }
                return listener != null;
            }
        });
        view.setOnTouchListener(this);
        view.setScaleType(ImageView.ScaleType.MATRIX);
        updateBaseMatrix();
        applyMatrix();
    }

    public void setMinimumScale(float scale) {
        minScale = scale;
    }

    public void setMediumScale(float scale) {
        mediumScale = scale;
    }

    public void setMaximumScale(float scale) {
        maxScale = scale;
    }

    /** Zooms to the given scale about the view's center. */
    public void setScale(float scale) {
        if (imageView == null) {
            return;
        }
        zoomBy(scale / getScale(), imageView.getWidth() / 2f, imageView.getHeight() / 2f);
    }

    public float getScale() {
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public boolean isZoomed() {
        return getScale() > minScale + 0.001f;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        scaleListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        tapListener = listener;
    }

    /** Stops handling the view's touches and drops the listeners; the view keeps its last matrix. */
    public void cleanup() {
        if (imageView != null) {
            imageView.setOnTouchListener(null);
        }
        imageView = null;
        scaleListener = null;
        tapListener = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView == null || imageView.getDrawable() == null) {
            return false;
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        if (isZoomed() && v.getParent() != null) {
            // A zoomed image keeps the drag; an unzoomed one lets the parent (pager) take it.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
        OnScaleChangeListener listener = scaleListener;
        if (listener != null) {
            listener.onScaleChange(factor, focusX, focusY);
        }
    }

    /** Fits the drawable to the view's center, as FIT_CENTER would. */
    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable d = imageView.getDrawable();
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || vw <= 0 || vh <= 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
    }

    /** Keeps the zoomed image covering the view (or centered where smaller) and shows it. */
    private void applyMatrix() {
        if (imageView == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable d = imageView.getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            float vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            float dx = (rect.width() <= vw) ? (vw - rect.width()) / 2 - rect.left
                    : (rect.left > 0) ? -rect.left : (rect.right < vw) ? vw - rect.right : 0;
            float dy = (rect.height() <= vh) ? (vh - rect.height()) / 2 - rect.top
                    : (rect.top > 0) ? -rect.top : (rect.bottom < vh) ? vh - rect.bottom : 0;
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(drawMatrix);
    }
}
