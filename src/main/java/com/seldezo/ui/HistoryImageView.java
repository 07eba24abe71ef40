/*
 * Image view for a history entry that can show a small image for an id and then a large one. Image
 * callbacks filter with canAccept() and post to the UI thread, where showImage() draws the image
 * and may keep a small one as pendingImage. updateImageState() and promotePending() change the
 * wanted size. Each image stored in image or pendingImage gets getReference(), matched by
 * getFallback() when that field is replaced or cleared.
 */
package com.seldezo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.seldezo.client.profiles.AccountProfileImageImpl;
import com.seldezo.core.images.BitmapImage;
import com.seldezo.core.images.ReferencedImage;
import com.seldezo.core.images.SeldezoImage;
import com.seldezo.history.HistoryImageEvents;
import com.seldezo.platform.ImageUtils;

public class HistoryImageView extends ImageViewEx implements HistoryImageEvents {

    public HistoryImageView(Context context) {
        this(context, null, 0);
    }

    public HistoryImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ReferencedImage image;
    /**
     * Small image kept for the current id so it can stand in while the large one loads.
     */
    private ReferencedImage pendingImage;
    private String imageId;
    /**
     * The wanted size: true when the view waits for or shows the large image.
     */
    boolean large;
    boolean loaded;

    /**
     * Gives back both held images and clears imageId; also called when the view is detached.
     */
    public void reset() {
        clearImage();
        large = false;
        loaded = false;
        if (pendingImage != null) {
            pendingImage.getFallback();
            pendingImage = null;
        }
    }

    public String getImageId() {
        return imageId;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    /**
     * Images are requested only while the view has a parent.
     */
    @Override
    public boolean shouldLoadImage(String imageId, boolean large) {
        return getParent() != null && canAccept(imageId, large);
    }

    @Override
    public void onImageStateChanged(@NonNull String imageId, boolean large) {

    }

    public boolean isShowing(String imageId, boolean large) {
        return matchesImageId(imageId) && large == this.large && loaded;
    }

    private boolean canAccept(String imageId, boolean large) {
        return matchesImageId(imageId) &&
            ((large == this.large && !loaded) || (!large && pendingImage == null));
    }

    public void updateImageState(@NonNull String imageId, boolean large) {
        if (!matchesImageId(imageId)) {
            loaded = false;
            if (pendingImage != null) {
                pendingImage.getFallback();
                pendingImage = null;
            }
            applyImage(null, imageId);
        } else if (!large) {
            loaded = pendingImage != null;
            applyImage(pendingImage, imageId);
        } else {
            if (!loaded) {
                applyImage(pendingImage, imageId);
            }
            if (!this.large) {
                loaded = false;
            }
        }
        this.large = large;
    }

    private void clearImage() {
        if (image != null) {
            image.getFallback();
            image = null;
        }
        imageId = null;
        loaded = false;
        setImageDrawable(null);
    }

    public boolean matchesImageId(String imageId) {
        return ImageUtils.nullToEmpty(this.imageId).equals(ImageUtils.nullToEmpty(imageId));
    }

    /**
     * getReference() has already been called on any non-null result, so the caller holds a
     * reference to balance with getFallback().
     */
    public ReferencedImage getImage(boolean large) {
        if (large) {
            if (this.large && loaded && image != null) {
                image.getReference();
                return image;
            }
        } else {
            if (!this.large && loaded && image != null) {
                image.getReference();
                return image;
            } else if (pendingImage != null) {
                pendingImage.getReference();
                return pendingImage;
            }
        }
        return null;
    }

    @Override
    public void onImageDataReceived(@NonNull String imageId, byte[] data, boolean large, String createdBy) {
        if (data == null || !canAccept(imageId, large)) {
            return;
        }
        final BitmapImage bitmap = new BitmapImage(data);
        // If BitmapImage yields null, the data is dropped.
        if (bitmap.get() == null) {
            return;
        }
        final AccountProfileImageImpl referenced =
            new AccountProfileImageImpl(bitmap, large ? "largepic" : "smallpic", 0L);
        referenced.setSource(createdBy);
        // Held across post() and given back inside the posted task after setImage(), which takes
        // its own references for anything it keeps.
        referenced.getReference();
        post(() -> {
            setImage(imageId, large, referenced);
            referenced.getFallback();
        });
    }

    @Override
    public void onImageReady(@NonNull String imageId, ReferencedImage image, boolean large) {
        if (image == null || !canAccept(imageId, large)) {
            return;
        }
        image.getReference();
        post(() -> {
            setImage(imageId, large, image);
            image.getFallback();
        });
    }

    public void setImage(String imageId, boolean large, ReferencedImage image) {
        if (image == null) {
            return;
        }
        showImage(imageId, large, image);
    }

    private void showImage(String imageId, boolean large, @NonNull ReferencedImage image) {
        if (getParent() == null || !matchesImageId(imageId)) {
            return;
        }

        if ((large == this.large) || (!large && pendingImage == null)) {
            if (!loaded) {
                if (large == this.large) {
                    loaded = true;
                }
                setTileIcon(image);
            }
            if (!large && pendingImage == null) {
                pendingImage = image;
                pendingImage.getReference();
            }
        }

        onTileChanged(imageId);
    }

    private void setTileIcon(final ReferencedImage image) {
        applyImage(image, imageId);
    }

    private void applyImage(final ReferencedImage image, final String imageId) {
        this.imageId = imageId;
        // The old image gets getFallback() before the field is overwritten, and the new one gets
        // getReference() in return.
        if (this.image != null) {
            this.image.getFallback();
        }
        this.image = image;
        Drawable drawable = null;
        if (this.image != null) {
            this.image.getReference();
            SeldezoImage seldezoImage = this.image.getImage();
            drawable = seldezoImage != null ? seldezoImage.get() : null;
        }
        setImageDrawable(drawable);
    }

    public boolean hasImage() {
        return pendingImage != null || loaded;
    }

    public boolean hasImageFor(String imageId) {
        return matchesImageId(imageId) && (pendingImage != null || loaded);
    }

    // Promotes the pending image to the actual
    public void promotePending() {
        // Acts only while the large size is wanted. The view then drops to the small pending
        // image, or to a blank drawable if there is none.
        if (!large) {
            return;
        }
        large = false;
        loaded = pendingImage != null;
        setTileIcon(pendingImage);
    }

    public void onTileChanged(String id) {

    }
}
