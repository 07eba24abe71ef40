package com.seldezo.ui.camera.cropping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seldezo.databinding.CropImageViewBinding;

/**
 * Shows a bitmap fitted into the view with a crop window over it (CropOverlayView), and cuts the
 * part of the bitmap under the window. The window can be moved, zoomed and resized from code as
 * well as by touch; a locked window keeps the aspect ratio set with setAspectRatio.
 */
public class CropImageView extends FrameLayout {

    /** When the overlay shows the rule-of-thirds lines. */
    public enum Guidelines {
        OFF,
        ON_TOUCH
    }

    /** How the bitmap is placed in the view. */
    public enum ScaleType {
        FIT_CENTER
    }

    private final ImageView imageView;
    private final CropOverlayView overlay;

    private Bitmap bitmap;
    // A rotated copy made by this view (recycled when replaced); null while the caller's bitmap
    // is shown as is.
    private Bitmap ownBitmap;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private int minCropResultWidth;
    private int minCropResultHeight;
    private int maxCropResultWidth = Integer.MAX_VALUE;
    private int maxCropResultHeight = Integer.MAX_VALUE;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CropImageViewBinding binding = CropImageViewBinding.inflate(LayoutInflater.from(context), this);
        imageView = binding.ImageViewImage;
        overlay = binding.CropOverlayView;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void setImageBitmap(Bitmap bitmap) {
        releaseOwnBitmap();
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        updateImageBounds();
    }

    public boolean hasImage() {
        return bitmap != null;
    }

    public void setScaleType(ScaleType scaleType) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        updateImageBounds();
    }

    public void setGuidelines(Guidelines guidelines) {
        overlay.setGuidelines(guidelines);
    }

    public void setSnapRadius(float radius) {
        overlay.setSnapRadius(radius);
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        overlay.setAspectRatio(aspectRatioX, aspectRatioY);
    }

    /** A locked window keeps the aspect ratio; an unlocked one takes any shape. */
    public void setLocked(boolean locked) {
        overlay.setFixedAspectRatio(locked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        overlay.setEnabled(enabled);
    }

    /** The largest size this view takes, in pixels. */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth > 0 ? maxWidth : Integer.MAX_VALUE;
        requestLayout();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight > 0 ? maxHeight : Integer.MAX_VALUE;
        requestLayout();
    }

    /** The crop window is never smaller than this many bitmap pixels. */
    public void setMinCropResultSize(int width, int height) {
        minCropResultWidth = Math.max(0, width);
        minCropResultHeight = Math.max(0, height);
        applyMinWindowSize();
    }

    /** A larger cut is scaled down to fit in this size. */
    public void setMaxCropResultSize(int width, int height) {
        maxCropResultWidth = width > 0 ? width : Integer.MAX_VALUE;
        maxCropResultHeight = height > 0 ? height : Integer.MAX_VALUE;
    }

    /** Turns the image clockwise by the given degrees and resets the crop window. */
    public void rotateImage(int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        releaseOwnBitmap();
        ownBitmap = rotated;
        bitmap = rotated;
        imageView.setImageBitmap(rotated);
        updateImageBounds();
    }

    public void moveCropWindow(int dx, int dy) {
        overlay.moveWindow(dx, dy);
    }

    public void zoomCropWindow(float factor) {
        overlay.zoomWindow(factor);
    }

    public void resizeCropHeight(int delta) {
        overlay.resizeHeight(delta);
    }

    public void resizeCropWidth(int delta) {
        overlay.resizeWidth(delta);
    }

    /** The part of the shown bitmap under the crop window, or null when there is none. */
    public Bitmap getCroppedImage() {
        return cropBitmap(bitmap, this);
    }

    /**
     * Cuts from source the part that the crop window of view covers, taking the window as a share
     * of view's image, so source may have another size than the bitmap view shows.
     */
    public Bitmap cropBitmap(Bitmap source, CropImageView view) {
        if (source == null || view == null) {
            return null;
        }
        RectF image = view.overlay.getImageBounds();
        RectF window = view.overlay.getCropWindow();
        if (image.isEmpty() || window.isEmpty()) {
            return null;
        }
        float sx = source.getWidth() / image.width();
        float sy = source.getHeight() / image.height();
        int left = clamp(Math.round((window.left - image.left) * sx), 0, source.getWidth() - 1);
        int top = clamp(Math.round((window.top - image.top) * sy), 0, source.getHeight() - 1);
        int width = clamp(Math.round(window.width() * sx), 1, source.getWidth() - left);
        int height = clamp(Math.round(window.height() * sy), 1, source.getHeight() - top);
        Bitmap cut = Bitmap.createBitmap(source, left, top, width, height);
        int maxW = view.maxCropResultWidth;
        int maxH = view.maxCropResultHeight;
        if (width > maxW || height > maxH) {
            float scale = Math.min((float) maxW / width, (float) maxH / height);
            Bitmap scaled = Bitmap.createScaledBitmap(cut, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
            if (scaled != cut && cut != source) {
                cut.recycle();
            }
            cut = scaled;
        }
        return cut;
    }

    /** Drops the image; a rotated copy made here is recycled. */
    public void release() {
        imageView.setImageDrawable(null);
        bitmap = null;
        releaseOwnBitmap();
    }

    private void releaseOwnBitmap() {
        if (ownBitmap != null) {
            if (bitmap == ownBitmap) {
                imageView.setImageDrawable(null);
                bitmap = null;
            }
            ownBitmap.recycle();
            ownBitmap = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxWidth != Integer.MAX_VALUE && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
        }
        if (maxHeight != Integer.MAX_VALUE && MeasureSpec.getSize(heightMeasureSpec) > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateImageBounds();
        }
    }

    /** Where FIT_CENTER puts the bitmap in this view; the overlay's window lives in that area. */
    private void updateImageBounds() {
        int w = getWidth();
        int h = getHeight();
        if (bitmap == null || w <= 0 || h <= 0 || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            overlay.setImageBounds(new RectF());
            return;
        }
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float bw = bitmap.getWidth() * scale;
        float bh = bitmap.getHeight() * scale;
        overlay.setImageBounds(new RectF((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2));
        applyMinWindowSize();
    }

    private void applyMinWindowSize() {
        RectF image = overlay.getImageBounds();
        if (bitmap == null || image.isEmpty()) {
            return;
        }
        float scale = image.width() / bitmap.getWidth();
        overlay.setMinCropWindowSize(Math.min(minCropResultWidth * scale, image.width()),
                Math.min(minCropResultHeight * scale, image.height()));
    }

    private static int clamp(int v, int low, int high) {
        return Math.max(low, Math.min(high, v));
    }
}
