/*
 * Shows up to four reference-counted images as tiles in one view, optionally cut to a circle with
 * a transparent notch for a badge drawable. The images array and the parallel tags array are
 * changed under the view's monitor by the setters. Each setter releases the old image, calls
 * addRef on the new one, clears cacheValid and asks for a redraw, posting it when called off the
 * thread that built the view. onDraw either draws straight to the canvas through drawContent or,
 * for circular or badged views, renders once into a square bitmap, punches the badge hole and
 * paints that bitmap through a BitmapShader until cacheValid is cleared again. setTileCount or
 * setImage must run before setImageAt, setImageSlot or setImageByTag can store anything, since
 * those ignore slots beyond the current array.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.seldezo.contacts.profiles.ProfileIconDrawable;
import com.seldezo.contacts.profiles.ProfileIconSize;
import com.seldezo.core.R;
import com.seldezo.core.images.ReferencedImage;
import com.seldezo.core.images.ThemedImages;
import com.seldezo.core.images.SeldezoImage;
import com.seldezo.util.StringUtils;

import java.util.Arrays;

/**
 * A widget for displaying SeldezoImages and coloring them.
 *
 * Provides tiled support for 1, 2, 3, and 4 originating images;
 * scales and pans images to prevent distortion
 */
public class ProfilePictureView extends AppCompatImageView {
    public ProfilePictureView(Context context) {
        this(context, null, 0);
    }

    public ProfilePictureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor ends here, and readAttributes records the calling thread as the owner
     * thread that invalidateSafely compares against.
     */
    public ProfilePictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    /**
     * @return the maximum number of tiles, which is 4
     */
    public static int getMaxTileCount() {
        return MAX_TILES;
    }

    /**
     * Clears all references to images and detaches this from them.
     */
    public void clearImages() {
        // The flag is set inside the lock but acted on after leaving it, so a redraw is requested
        // only when there was an images array to drop; a second call in a row does nothing.
        boolean changed = false;
        synchronized (this) {
            if (images != null) {
                for (ReferencedImage image : images) {
                    if (image != null) {
                        image.release();
                    }
                }
                // With images null, hasImages returns false and setImageAt, setImageSlot and
                // setImageByTag store nothing until setTileCount or setImage builds a new array.
                images = null;
                Arrays.fill(tags, null);
                changed = true;
            }
        }
        if (changed) {
            cacheValid = false;
            invalidateSafely();
        }
    }

    public Drawable getForegroundDrawable() {
        return foregroundDrawable;
    }

    /**
     * Returns a referenced image by the tag name (or just a tag).
     * @param tag The tag to look for.
     * @return The retrieved referenced image (or null)
     * with its reference count incremented.
     */
    public ReferencedImage getImageByTag(String tag) {
        // The first matching slot wins. A null tag matches a slot whose tag is also null, but only
        // if that slot holds an image. The returned image has had addRef() called on it.
        synchronized (this) {
            if (images != null) {
                for (int i = 0; i < images.length; ++i) {
                    ReferencedImage image = images[i];
                    String imageTag = tags[i];
                    if (image != null &&
                        (((imageTag == null) && (tag == null)) ||
                         ((imageTag != null) && imageTag.equals(tag)))) {
                        image.addRef();
                        return image;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the drawing tag at the index.
     * @param index The 0-based drawing location.
     * @return The drawing tag.
     */
    @Override
    public String getTag(int index) {
        // Returns null for negative indexes, when there is no images array, or past the current
        // tile count, even though tags always has four entries.
        if (index >= 0) {
            synchronized (this) {
                if ((images != null) && (index < images.length)) {
                    return tags[index];
                }
            }
        }
        return null;
    }

    /**
     * Unlike getTag and isTagAt, this scans all four tag entries whether or not an images array
     * exists and returns the first match; the identity test is a shortcut before equals.
     */
    public int indexOfTag(String tag) {
        if (tag == null) {
            return -1;
        }
        synchronized (this) {
            if (tags == null) {
                return -1;
            }
            for (int i = 0; i < tags.length; i++) {
                String storedTag = tags[i];
                if (storedTag == tag || tag.equals(storedTag)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns true if this widget has any images associated.
     * @return True if this widget has any associated images.
     */
    public boolean hasImages() {
        synchronized (this) {
            return (images != null);
        }
    }

    /**
     * Returns true if this view is attached to a window.
     * @return True if this view is attached to a window.
     */
    public boolean isAttached() {
        return attached;
    }

    /**
     * Draws the image. Only draws the image data within the padding area.
     *
     * @param canvas The ImageView's canvas to draw.
     */
    @Override
    public void draw(Canvas canvas) {
        // Clipping to the view's own bounds keeps everything the superclass draw produces,
        // including onDraw output, inside the view.
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        super.draw(canvas);
        canvas.restore();
    }

    /**
     * Invalidates the image, posting the update to the UI thread if necessary.
     */
    public void invalidateSafely() {
        // on the owner thread invalidate directly, otherwise post to it
        if (ownerThreadId == Thread.currentThread().getId()) {
            // The parent is invalidated too, so it redraws along with this view.
            invalidate();
            ViewParent parent = getParent();
            if (parent instanceof View) {
                ((View)parent).invalidate();
            }
        }
        else {
            // post queues the same steps to run on the UI thread.
            post(() -> {
                        invalidate();
                        ViewParent parent = getParent();
                        if (parent instanceof View) {
                            ((View)parent).invalidate();
                        }
                    }
            );
        }
    }

    /**
     * Returns true if this view contains the image if the provided tag and index.
     * @param tag The tag to search for.
     * @param index The image index to search at.
     * @return True if the tag is at the index, false if not or the index is invalid.
     */
    public boolean isTagAt(String tag, int index) {
        // A null tag never matches, not even an empty slot, which differs from getImageByTag where
        // null matches null.
        if ( (tag == null) || (index < 0) ) {
            return false;
        }
        synchronized (this) {
            if ((images == null) || (index >= images.length)) {
                return false;
            }
            String storedTag = tags[index];
            return (storedTag != null && storedTag.equals(tag));
        }
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // With the retainCaches attribute set, a detached view keeps its cache bitmap, images and
        // drawables; otherwise reset releases all of them, and images must be set again after
        // reattaching.
        if (!retainCaches) {
            reset();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The badge size is its larger intrinsic side; a size of 0 means no hole is punched and no
        // badge is drawn.
        int badgeWidth = (badgeDrawable != null) ? badgeDrawable.getIntrinsicWidth() : 0;
        int badgeHeight = (badgeDrawable != null) ? badgeDrawable.getIntrinsicHeight() : 0;
        int badgeSize = Math.max(badgeWidth, badgeHeight);
        // non-circular image, no badging, no caching -- direct draw
        if (!circular && (badgeSize < 1)) {
            if (!drawContent(canvas, getWidth(), getHeight(), getPaddingLeft(), getPaddingTop(),
                getPaddingRight(), getPaddingBottom())) {
                // When drawContent reports that nothing was drawn, the ImageView's own drawable is
                // drawn as a fallback.
                super.onDraw(canvas);
            }
            return;
        }

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int imageWidth =
            getWidth() - paddingLeft - getPaddingRight();
        int imageHeight =
            getHeight() - paddingTop - getPaddingBottom();
        // The cache is a square of the smaller padded side, so content of 120x80 after padding
        // gives an 80x80 bitmap.
        int circleSize = Math.min(imageWidth, imageHeight);

        // circle of no size -- nothing to draw
        if (circleSize < 1) {
            return;
        }

        // Any setter that cleared cacheValid makes this drop the old bitmap so the block below
        // builds a new one.
        if (!cacheValid) {
            recycleCache();
        }

        if (cachePaint == null) {
            cachePaint = new Paint();
            cachePaint.setAntiAlias(true);
        }

        // Content is rendered with no padding into the square bitmap, then the badge hole is
        // cleared before the bitmap becomes the shader source, so the hole paints as transparent.
        if (cacheBitmap == null) {
            cacheBitmap =
                Bitmap
                    .createBitmap(circleSize, circleSize, Bitmap.Config.ARGB_8888);
            Canvas bc = new Canvas(cacheBitmap);
            if (!drawContent(bc, circleSize, circleSize,
                0, 0, 0, 0)) {
                super.onDraw(bc);
            }
            // Detaches the bitmap from the temporary canvas before punchCircle draws on it through
            // a canvas of its own.
            bc.setBitmap(null);
            punchCircle(cacheBitmap, badgeSize, badgeScale);
            // CLAMP repeats edge pixels wherever the painted shape is larger than the bitmap, as
            // with the rect below when imageWidth exceeds circleSize.
            cacheShader = new BitmapShader(cacheBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            cachePaint.setShader(cacheShader);
            cacheValid = true;
        }

        int sc = canvas.save();
        canvas.translate(paddingLeft, paddingTop);
        if (circular) {
            // The circle is centered in the padded area with diameter circleSize, e.g. 120x80
            // gives center (60,40) and radius 40.
            canvas.drawCircle(
                imageWidth / 2f,
                imageHeight / 2f,
                circleSize / 2f,
                cachePaint);
        }
        else {
            canvas.drawRect(0, 0, imageWidth, imageHeight, cachePaint);
        }
        if (badgeSize > 0) {
            // The badge is centered one badge radius in from the bottom-right corner: a 24x24
            // badge over 80x80 content has radius 12 and is translated to (56,56), over the hole
            // punchCircle cleared; it draws at its own bounds relative to that point.
            float badgeRadius = badgeSize / 2f;
            float badgeLeft = imageWidth - badgeRadius - badgeWidth / 2f;
            float badgeTop = imageHeight - badgeRadius - badgeHeight / 2f;
            canvas.translate(badgeLeft, badgeTop);
            badgeDrawable.draw(canvas);
        }
        canvas.restoreToCount(sc);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Clears cacheValid so the next circular or badged draw builds a fresh cached bitmap.
        cacheValid = false;
        super.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        cacheValid = false;
        super.setBackgroundDrawable(background);
    }

    /**
     * Passing the current badge returns early. The cache is rebuilt only when the badge's larger
     * side changes or the scale moves by more than 0.01, because only those shape the punched
     * hole; another badge of the same size reuses the cache.
     */
    public void setBadgeDrawable(Drawable badge, float scale) {
        Drawable savedBadge = badgeDrawable;
        if (badge == savedBadge) {
            return;
        }
        int size1 = savedBadge != null
            ? Math.max(savedBadge.getIntrinsicWidth(), savedBadge.getIntrinsicHeight()) : 0;
        int size2 = badge != null
            ? Math.max(badge.getIntrinsicWidth(), badge.getIntrinsicHeight()) : 0;
        badgeDrawable = badge;
        if ((size1 != size2) || (Math.abs(badgeScale - scale) > 0.01)) {
            cacheValid = false;
        }
        badgeScale = scale;
        // Calls invalidate, not invalidateSafely, so this and setForegroundDrawable are meant for
        // the UI thread.
        invalidate();
    }

    /**
     * Sets circular mode on or off.
     *
     * @param circular If set to true, the image is displayed with circular profile.
     */
    public void setCircular(boolean circular) {
        if (circular == this.circular) {
            return;
        }
        // The shape affects both the cached bitmap and how drawTiledImages fills colors and
        // offsets icons, so the cache is dropped.
        this.circular = circular;
        cacheValid = false;
        invalidateSafely();
    }

    public void setForegroundDrawable(Drawable drawable) {
        if (drawable == foregroundDrawable) {
            return;
        }
        foregroundDrawable = drawable;
        cacheValid = false;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (ThemedImages.needsRefresh(drawable)) {
            ThemedImages.releaseView(this);
        }

        // Clearing cacheValid before super makes the next cached draw render the new drawable,
        // which is shown when no tile content is drawn.
        cacheValid = false;
        super.setImageDrawable(drawable);
    }

    /**
     * Replaces both image and tag in one slot; indexes outside the current tile count store
     * nothing, yet the cache is still cleared and a redraw requested.
     */
    public void setImageAt(int index, ReferencedImage image, String tag) {
        synchronized (this) {
            if ((images != null) && (index >= 0) && (index < images.length)) {
                ReferencedImage old = images[index];
                if (old != null) {
                    old.release();
                }
                if (image != null) {
                    image.addRef();
                }
                images[index] = image;
                tags[index] = tag;
            }
        }
        cacheValid = false;
        invalidateSafely();
    }

    public void setImage(ReferencedImage image, String tag) {
        // Always switches to a single tile, discarding any tile count set earlier, and clears all
        // four tags. The new image gets addRef() before the old slots get release(), so passing the image
        // already shown keeps it referenced throughout.
        boolean changed = false;
        synchronized (this) {
            Arrays.fill(tags, null);
            if (image != null) {
                image.addRef();
            }
            if (images != null) {
                for (ReferencedImage ri : images) {
                    if (ri != null) {
                        ri.release();
                    }
                }
                if (images.length != 1) {
                    images = new ReferencedImage[1];
                }
            }
            else {
                images = new ReferencedImage[1];
            }
            images[0] = image;
            tags[0] = tag;
            changed = true;
        }
        if (changed) {
            cacheValid = false;
            invalidateSafely();
        }
    }

    /**
     * Replaces only the image and leaves the slot's tag, so getImageByTag and setImageByTag still
     * find the slot under its old tag.
     */
    public void setImageSlot(int index, ReferencedImage image) {
        boolean changed = false;
        synchronized (this) {
            if ((images != null) && (index >= 0) && (index < images.length)) {
                ReferencedImage old = images[index];
                if (old != null) {
                    old.release();
                }
                images[index] = image;
                if (image != null) {
                    image.addRef();
                }
                changed = true;
            }
        }
        if (changed) {
            cacheValid = false;
            invalidateSafely();
        }
    }

    /**
     * Returns the index of the slot whose tag equals the given one, or -1 for a null or empty tag,
     * no images array or no match.
     */
    public int setImageByTag(String tag, ReferencedImage image) {
        int assignedIndex = -1;
        if (StringUtils.isNullOrEmpty(tag)) {
            return assignedIndex;
        }
        boolean changed = false;
        synchronized (this) {
            if (images != null) {
                // The loop stops at the first match, so a tag stored in two slots updates only the
                // lower one.
                for (int i = 0; i < tags.length && assignedIndex < 0; i++) {
                    String current = tags[i];
                    if (current != null && current.equals(tag)) {
                        assignedIndex = i;
                        ReferencedImage old = images[i];
                        if (old != null) {
                            old.release();
                        }
                        images[i] = image;
                        if (image != null) {
                            image.addRef();
                        }
                        changed = true;
                    }
                }
            }
        }
        if (changed) {
            cacheValid = false;
            invalidateSafely();
        }
        return assignedIndex;
    }

    /**
     * Set tile count to 1, 2, 3, or 4.
     * Clears any old images.
     * @param count The number of tiles to use (1-4).
     */
    public void setTileCount(int count) {
        // Out-of-range counts are clamped, so 0 becomes 1 and 7 becomes 4.
        if (count < 1) {
            count = 1;
        }
        if (count > MAX_TILES) {
            count = MAX_TILES;
        }

        synchronized (this) {
            // Every old image is released and the array is reallocated only when the count
            // changes; either way all slots end up empty, and no redraw is requested here, so
            // callers fill slots with setImageAt or setImageSlot, which do request one.
            if (images != null) {
                for (int i = 0; i < images.length; ++i) {
                    if (images[i] != null) {
                        images[i].release();
                    }
                    images[i] = null;
                }
                if (images.length != count) {
                    images = new ReferencedImage[count];
                }

                // Important --- the array needs to be cleared or we can get bad tagging.
                Arrays.fill(tags, null);
            }
            else {
                images = new ReferencedImage[count];
            }
        }
    }

    /**
     * Frees all resources held by this view.
     */
    public void reset() {
        // The cache is dropped first, then clearImages releases the images and requests a redraw;
        // badge and foreground are cleared without another invalidate.
        cacheValid = false;
        recycleCache();
        clearImages();
        badgeDrawable = null;
        foregroundDrawable = null;
    }

    private static final int MAX_TILES = 4;
    private boolean attached;
    /**
     * Color filled behind each tile by drawTiledImages; 0 means no fill.
     */
    private int backColor;
    /**
     * Extra radius added to the punched badge hole beyond half the badge size.
     */
    private float badgeScale;
    private Drawable badgeDrawable;
    /**
     * Cleared by every change that affects the cached rendering; onDraw then recycles cacheBitmap
     * and builds a new one.
     */
    private boolean cacheValid;
    /**
     * Square ARGB bitmap of the content, sized to the smaller padded side, recycled only through
     * recycleCache.
     */
    private Bitmap cacheBitmap;
    private Paint cachePaint;
    private BitmapShader cacheShader;
    private boolean circular;
    /**
     * Color of the divider lines between tiles; 0 turns them off.
     */
    private int spacerColor;
    private Drawable foregroundDrawable;
    /**
     * One slot per tile, null until setTileCount or setImage creates it. Each non-null slot holds
     * one reference that this view releases when the slot is replaced or cleared.
     */
    private ReferencedImage[] images;
    /**
     * Thread that ran the constructor; invalidateSafely invalidates directly only on this thread.
     */
    private long ownerThreadId;
    private boolean retainCaches;
    /**
     * Gap between tiles and stroke width of the divider lines; negatives are clamped to 0 in
     * readAttributes.
     */
    private float spacerWidth;
    /**
     * Fixed at four entries whatever the tile count. A non-null tag only ever sits at an index
     * below images.length, because setImageAt writes only in range and setImage, setTileCount and
     * clearImages null all four when they change the array.
     */
    private final String[] tags = new String[MAX_TILES];

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Ensures onDraw is called, since the view draws its own content there.
        setWillNotDraw(false);
        setWillNotCacheDrawing(false);
        ownerThreadId = Thread.currentThread().getId();
        if (attrs != null) {
            // Without attrs every styled value keeps its default: no back or spacer color, zero
            // spacer width, square shape and no cache retention.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProfileImageView,
                defStyle, 0);
            backColor = a.getColor(
                R.styleable.ProfileImageView_profileImageViewBackColor,
                0);
            spacerColor = a.getColor(
                R.styleable.ProfileImageView_profileImageViewSpacerColor,
                0);
            spacerWidth = a.getDimension(
                R.styleable.ProfileImageView_profileImageViewSpacerWidth,
                0.0f);
            circular = a.getBoolean(R.styleable.ProfileImageView_profileImageViewCircular, false);
            retainCaches = a.getBoolean(R.styleable.ProfileImageView_retainCaches, false);
            a.recycle();
        }
        if (spacerWidth < 0.0f) {
            spacerWidth = 0f;
        }
    }

    private void recycleCache() {
        // Recycling errors are swallowed; the reference is dropped either way so onDraw allocates
        // a new bitmap.
        if (cacheBitmap != null) {
            if (!cacheBitmap.isRecycled()) {
                try {
                    cacheBitmap.recycle();
                } catch (Throwable e) {
                }
            }
            cacheBitmap = null;
        }
        // The shader wraps the old bitmap, so it is dropped with it.
        cacheShader = null;
    }

    /**
     * Punches a clear circle into the bottom-right corner of the bitmap
     * to leave room for a badge.
     *
     * @param bitmap The target Bitmap to punch in.
     * @param circleSize The size of the badge; nothing is punched below 1.
     * @param deviation Extra radius added to the punched circle.
     */
    public static void punchCircle(Bitmap bitmap, float circleSize, float deviation) {
        if ( (bitmap != null) &&
             !bitmap.isRecycled() &&
             (circleSize >= 1f)) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // CLEAR turns the covered pixels fully transparent instead of painting a color.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // For an 80x80 bitmap and a 24-pixel badge the hole is centered at (68,68) with radius
            // 12 plus deviation, so it reaches the right and bottom edges.
            float left = bitmap.getWidth() - circleSize;
            float top = bitmap.getHeight() - circleSize;
            float halfSize = circleSize / 2f;
            left += halfSize;
            top += halfSize;
            canvas.drawCircle(left, top, halfSize + deviation, paint);
            canvas.setBitmap(null);
        }
    }

    /**
     * Draws the tiles inside the given insets, then the foreground drawable over them if anything
     * was drawn; the result tells callers whether to fall back to the ImageView drawable.
     */
    private boolean drawContent(Canvas canvas, int width, int height, int left, int top,
                                            int right, int bottom) {
        int sc = canvas.save();
        ReferencedImage[] clones = null;
        // Draws from a snapshot. Each image gets addRef() under the lock and release() after drawing, so
        // slots replaced on another thread mid-draw do not affect the images being drawn, and the
        // lock is not held while drawing.
        synchronized (this) {
            if (images != null) {
                clones = new ReferencedImage[images.length];
                for (int i = 0; i < images.length; ++i) {
                    ReferencedImage img = images[i];
                    if (img != null) {
                        img.addRef();
                    }
                    clones[i] = img;
                }
            }
        }
        boolean drawn = drawTiledImages(canvas, width, height, left, top, right, bottom,
                getScaleType(), clones, backColor, spacerWidth, spacerColor, circular);
        if (drawn && (foregroundDrawable != null)) {
            int w = foregroundDrawable.getIntrinsicWidth();
            int h = foregroundDrawable.getIntrinsicHeight();
            if ((w > 0) && (h > 0)) {
                // Drawables with an intrinsic size are centered in the padded area, e.g. width
                // 100, insets 10 and 10, w 40 gives dw = 10 + 40/2 = 30 and bounds 30 to 70;
                // others stretch to the whole padded area.
                int dw = left + (width - left - right - w) / 2;
                int dh = top + (height - top - bottom - h) / 2;
                foregroundDrawable.setBounds(dw, dh, w + dw, h + dh);
            }
            else {
                foregroundDrawable.setBounds(left, top, width - right, height - bottom);
            }
            foregroundDrawable.draw(canvas);
        }
        // Releases the references taken for the snapshot above.
        if (clones != null) {
            for (ReferencedImage ri : clones) {
                if (ri != null) {
                    ri.release();
                }
            }
        }
        canvas.restoreToCount(sc);
        return drawn;
    }

    /**
     * Static so any caller can draw a set of images onto a canvas; width and height are the full
     * area and left, top, right and bottom the insets. Returns true if a back color, divider,
     * bitmap or generic drawable was painted; a ProfileIconDrawable tile on its own does not
     * count.
     */
    public static boolean drawTiledImages(
            Canvas canvas,
            int width,
            int height,
            int left,
            int top,
            int right,
            int bottom,
            ImageView.ScaleType type,
            ReferencedImage[] referencedImages,
            int backColor,
            float spacerWidth,
            int spacerColor,
            boolean circular) {

        if (referencedImages == null) {
            return false;
        }

        boolean drawn = false;

        int sc = canvas.save();

        int imageWidth = width - left - right;
        int imageHeight = height - top - bottom;

        int circleSize;
        int contentLeft;
        int contentTop;

        // A single CENTER_CROP image keeps the full content width with the content height as tile
        // height; every other case uses a square of the smaller side, centered, so 120x80 gives an
        // 80x80 square shifted right by 20.
        if ((referencedImages.length == 1) && (type == ImageView.ScaleType.CENTER_CROP)) {
            circleSize = imageHeight;
            contentLeft = 0;
            contentTop = 0;
        } else {
            circleSize = Math.min(imageWidth, imageHeight);
            contentLeft = (imageWidth - circleSize) / 2;
            contentTop = (imageHeight - circleSize) / 2;
            imageWidth = circleSize;
        }

        // no image to display
        if ((imageWidth < 1) || (circleSize < 1)) {
            return false;
        }

        float contentWidth = imageWidth;
        float halfWidth = contentWidth / 2.0f;
        float contentHeight = circleSize;
        float halfHeight = contentHeight / 2.0f;
        int dx = 0;
        int dy = 0;

        // The translate is undone by restoreToCount at the end; tile rects below start from left
        // and top within this shifted space.
        canvas.translate(contentLeft, contentTop);
        int imgCount = referencedImages.length;

        RectF rect = new RectF();
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setAntiAlias(true);

        // Profile icon size is computed once, on first use
        ProfileIconSize cachedIconSize = null;
        boolean cachedIconSized = false;
        // One each of the images in the set
        for (int i = 0; i < imgCount; i++) {
            // A single image fills the whole content rect and passes no icon offsets.
            if (referencedImages.length  == 1) {
                float tileLeft = left;
                float tileTop = top;
                float tileRight = tileLeft + imageWidth;
                float tileBottom = tileTop + circleSize;
                rect.set(tileLeft, tileTop, tileRight, tileBottom);
                dx = 0;
                dy = 0;
            } else {
                // Draws the tiles
                float tileLeft = 0f;
                float tileTop = 0f;
                float tileRight = 0f;
                float tileBottom = 0f;
                float spacerOffset = spacerWidth / 2f;
                // Slots 1 and 3, and slot 2 of three, take the right half, the rest the left. Two
                // tiles split left and right, three put a tall tile left and two stacked right,
                // four form a 2x2 grid. spacerOffset trims half the spacer from each side of a
                // dividing line.
                if ( (i == 1) ||
                    (i == 3) ||
                    ( (i == 2) && (imgCount == 3)) ) {
                    tileLeft = left + halfWidth + spacerOffset;
                    tileRight = left + imageWidth;
                    // dx and dy are pixel offsets passed to ProfileIconDrawable only in circular
                    // mode; left tiles move right, right tiles left, upper tiles down and lower
                    // tiles up, by larger steps as the count grows.
                    dx = (imgCount > 2) ? -10 : -5;
                }
                else {
                    tileLeft = left;
                    tileRight = tileLeft + halfWidth - spacerOffset;
                    dx = (imgCount > 3) ? 10 : 5;
                }

                if (i == 0) {
                    tileTop = top;
                    tileBottom = (imgCount > 3) ? tileTop + halfHeight - spacerOffset : (top + circleSize);
                    dy = (imgCount > 3) ? 10 : 0;
                }
                else if (i == 1)
                {
                    tileTop = top;
                    tileBottom = (imgCount > 2) ? tileTop + halfHeight - spacerOffset : (top + circleSize);
                    dy = (imgCount > 2) ? 10 : 0;
                }
                else {
                    tileTop = top + halfHeight + spacerOffset;
                    tileBottom = (top + circleSize);
                    dy = -10;
                }
                rect.set(tileLeft, tileTop, tileRight, tileBottom);
            }

            // First, we fill in with the backcolor
            if (backColor != 0) {
                paint.setColor(backColor);
                // In circular mode each pass fills one circle over the full width and height
                // rather than the tile rect.
                if (circular) {
                    canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
                } else {
                    canvas.drawRect(rect, paint);
                }
                drawn = true;
            }

            // Next, get a drawable from the referenced image
            ReferencedImage image = referencedImages[i];
            // An empty slot or an image without a drawable leaves only the back color in that
            // tile.
            SeldezoImage seldezoImage = (image != null) ? image.getImage() : null;
            Drawable drawable = (seldezoImage != null) ? seldezoImage.get() : null;
            if (drawable != null) {
                float dwidth = rect.width();
                float dheight = rect.height();
                if (drawable instanceof BitmapDrawable) {
                    // Bitmap
                    Bitmap b = ((BitmapDrawable) drawable).getBitmap();
                    if ((b != null) && !b.isRecycled()) {
                        int w = b.getWidth();
                        int h = b.getHeight();
                        if ((w > 0) && (h > 0) && (imageWidth > 0) && (circleSize > 0)) {
                            Rect src = new Rect();
                            // FIT_CENTER scales the whole bitmap to fit and shrinks the target
                            // rect to match: a 200x100 bitmap in an 80x80 tile scales by 0.4 to
                            // 80x40, insetting the rect by 20 at top and bottom.
                            if (type == ImageView.ScaleType.FIT_CENTER) {
                                float scale = Math.min(dwidth / w, dheight / h);
                                rect.inset((int)((dwidth - (int)(w * scale)) / 2f),
                                        (int)((dheight - (int)(h * scale)) / 2f));
                                src.set(0, 0, w, h);
                            } else {
                                // Other scale types crop: the larger scale fills the tile and a
                                // centered source window is taken; 200x100 into 80x80 scales by
                                // 0.8, giving x = 50 and the source rect 50,0 to 150,100.
                                float scale = Math.max(dwidth / w, dheight / h);
                                int x = (int) ((((int) (w * scale) - dwidth) / 2f) / scale);
                                int y = (int) ((((int) (h * scale) - dheight) / 2f) / scale);
                                w = (int) (dwidth / scale);
                                h = (int) (dheight / scale);
                                src.set(x, y, x + w, y + h);
                            }
                            // Any exception from drawBitmap is swallowed and the tile still counts
                            // as drawn.
                            try {
                                canvas.drawBitmap(b, src, rect, paint);
                            }
                            catch (Throwable ignored) {}
                            drawn = true;
                        }
                    }
                }
                else if (drawable instanceof ProfileIconDrawable) {
                    // ProfileIcon switch-drawable
                    if (cachedIconSize == null) {
                        // The size class comes from the whole content square, not the tile, and is
                        // computed once for all icon tiles in this call.
                        cachedIconSize = ProfileIconSize.fromSize(contentWidth, contentHeight);
                        cachedIconSized = ProfileIconSize.isSized(cachedIconSize);
                    }
                    ((ProfileIconDrawable) drawable)
                            .drawIcon(
                                    canvas,
                                    rect.left,
                                    rect.top,
                                    rect.right,
                                    rect.bottom,
                                    cachedIconSized,
                                    circular ? dx : 0,
                                    circular ? dy : 0);
                }
                else {
                    // Other
                    int w = drawable.getIntrinsicWidth();
                    int h = drawable.getIntrinsicHeight();
                    float sv;
                    float sh;
                    // Drawables without an intrinsic size stretch to the tile; others scale like
                    // bitmaps, clipped to the tile when cropping, and are centered by translating
                    // to the rect plus half the leftover space, which is negative when cropping.
                    int sc1 = canvas.save();
                    if ((w < 1) || (h < 1)) {
                        sv = dwidth;
                        sh = dheight;
                    } else {
                        if (type == ImageView.ScaleType.FIT_CENTER) {
                            float scale = Math.min(dwidth / w, dheight / h);
                            sv = w * scale;
                            sh = h * scale;
                        } else {
                            canvas.clipRect(rect);
                            float scale = Math.max(dwidth / w, dheight / h);
                            sv = w * scale;
                            sh = h * scale;
                        }
                    }
                    drawable.setBounds(0, 0, (int) sv, (int) sh);
                    sv = (dwidth - sv) / 2f;
                    sh = (dheight - sh) / 2f;
                    canvas.translate(sv + rect.left, sh + rect.top);
                    drawable.draw(canvas);
                    canvas.restoreToCount(sc1);
                    drawn = true;
                }
            }
        }
        // Dividers are drawn after all tiles: a vertical line at the middle for two or more, plus
        // a horizontal line at mid height across the right half for three tiles or the full width
        // for four.
        if ((spacerColor != 0) && (imgCount > 1)) {
            paint.setColor(spacerColor);
            paint.setStrokeWidth(spacerWidth);
            canvas.drawLine(left + halfWidth, top, left + halfWidth, top + circleSize, paint);
            if (imgCount > 2) {
                canvas.drawLine(
                    (imgCount < 4) ? (left + halfWidth) : left,
                    top + halfHeight,
                    left + imageWidth,
                    top + halfHeight,
                    paint);
            }
            drawn = true;
        }
        canvas.restoreToCount(sc);
        return drawn;
    }
}
