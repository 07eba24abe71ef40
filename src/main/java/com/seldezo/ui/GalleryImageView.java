package com.seldezo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.seldezo.ui.photoview.PhotoViewAttacher;
import com.seldezo.ui.photoview.PhotoViewAttacher.OnScaleChangeListener;
import com.seldezo.ui.photoview.PhotoViewAttacher.OnViewTapListener;

/** Gallery image. */
public class GalleryImageView extends HistoryImageView implements OnScaleChangeListener, OnViewTapListener {
    

    /** Gallery events. */
    public interface GalleryImageEvents {
        /** Called when the image view is tapped. */
        void onTap(GalleryImageView image);
        /** Called when the image reports a new path. */
        void onTileChanged(GalleryImageView image, String path);
        /** Called when the image view is zoomed. */
        void onZoomIn(GalleryImageView image);
        /** Called when the image view is un-zoomed. */
        void onZoomOut(GalleryImageView image);
        /** Called when the image view is zoom amount changed. */
        void onZoomChanged(GalleryImageView image);
    }

    /** Constructor. */
    public GalleryImageView(Context context) {
        super(context);
        initScaleType();
    }

    // Updates Photo View state to match the rendering state.
    private void updateState() {
        // The attacher exists only while all four flags hold; clearing any one of them tears it
        // down and restores fit-to-center.
        if (attached && active && large && loaded) {
            attachPhotoView();
        } else {
            detachPhotoView();
        }
    }

    // Creates photo view.
    private void attachPhotoView() {
        // The early return keeps repeated updateState calls from replacing a live attacher and
        // losing its zoom.
        if (this.photoView != null) {
            return;
        }
        // Scale type and matrix are reset so the attacher starts from the plain fit-to-center
        // layout. Scale 1 is unzoomed, 3 is the middle step, 9 the most.
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        setImageMatrix(null);
        photoView = new PhotoViewAttacher(this);
        photoView.setMinimumScale(1);
        photoView.setMaximumScale(9);
        photoView.setMediumScale(3);
        photoView.setScale(1);
        photoView.setOnScaleChangeListener(this);
        photoView.setOnViewTapListener(this);
    }

    // Destroys Photo View so the rendering state can be modified.
    private void detachPhotoView() {
        PhotoViewAttacher pv = photoView;
        if (pv != null) {
            pv.cleanup();
            photoView = null;
            setScaleType(ImageView.ScaleType.FIT_CENTER);
            setImageMatrix(null);
            // Detaching drops back to fit-to-center, so a zoomed image is reported as zoomed out
            // to keep the listener in step.
            if (zoomed) {
                zoomed = false;
                GalleryImageEvents events = listener;
                if (events != null) {
                    events.onZoomOut(this);
                }
            }
        }
    }

    // Enables the fit-to-space rendering mode.
    private void initScaleType() {
        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
    
    @Override
    public void onScaleChange(float scaleFactor, float focusX, float focusY) {
        updateZoomState();
    }

    @Override
    public void onTileChanged(String path) {
        GalleryImageEvents events = listener;
        if (events != null) {
            events.onTileChanged(this, path);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Cleared so a reused view does not send events to its previous owner.
        active = false;
        listener = null;
    }

    /** Called when a gallery image is added to a view hierarchy */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        updateState();
    }

    /** Called when a gallery image is removed from a view hierarchy */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        updateState();
    }

    /** Called when the image view is resized. */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Detaching first forces a fresh attacher sized for the new bounds; any zoom is lost and
        // reported as a zoom out.
        detachPhotoView();
        updateState();
    }
        
    /** Marks the gallery image as active or inactive. */
    public void setActive(boolean value) {
        this.active = value;
        updateState();
    }
    
    /** Assigns gallery events. */
    public void setEvents(GalleryImageEvents value) {
        this.listener = value;
    }

    /** Assigns image drawable. */
    @Override
    public void setImageDrawable(Drawable drawable) {
        // Without this, the old attacher's matrix would apply to the new drawable.
        detachPhotoView();
        super.setImageDrawable(drawable);
        updateState();
    }

    /** Updates the zoom state and notifies the listener. */
    public void updateZoomState() {
        
        // An image with no attacher counts as not zoomed.
        boolean nowZoomed;
        PhotoViewAttacher pv = photoView;
        if (pv != null) {
            nowZoomed = pv.isZoomed();
        } else {
            nowZoomed = false;
        }
        
        boolean prevZoomed = this.zoomed;
        // onZoomIn and onZoomOut fire only on a change. While the image stays zoomed, each update
        // reports onZoomChanged; an unzoomed image with no change reports nothing.
        if (prevZoomed != nowZoomed) {
            this.zoomed = nowZoomed;
            GalleryImageEvents events = listener;
            if (events != null) {
                if (nowZoomed) {
                    events.onZoomIn(this);
                } else {
                    events.onZoomOut(this);
                }
            }
        } else {
            if (zoomed) {
                GalleryImageEvents events = listener;
                if (events != null) {
                    events.onZoomChanged(this);
                }
            }
        }
        
    }

    private PhotoViewAttacher photoView;
    private GalleryImageEvents listener;
    private boolean attached;
    private boolean active;
    /**
     * The zoom state last reported to the listener.
     */
    private boolean zoomed;

	public GalleryImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
        initScaleType();
	}

    public GalleryImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScaleType();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        GalleryImageEvents events = listener;
        if (events != null) {
            events.onTap(this);
        }
    }

}
