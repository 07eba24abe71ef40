/*
 * Draws a circular profile picture that fills the view, with a smaller round camera badge and its
 * drop shadow near the bottom-right corner, and opens an image picker when the view is tapped. The
 * constructors read attributes for the badge colors, the shadow geometry and the image sources the
 * picker offers; updateIcon then builds the camera icon and a fallback profile drawable, which is
 * shown until a bitmap is set. onDraw recomputes all geometry from the current size on every pass,
 * so the Rect and Path fields are scratch state reused between frames. A picked image goes through
 * ImageUtils.cropToSquare, is copied and is handed to the registered listeners rather than shown;
 * callers display it by calling setBitmap.
 */
package com.seldezo.ui.shareddevicesplugin

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.seldezo.R
import com.seldezo.core.Logger
import com.seldezo.core.ServiceLocator
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.events.Event
import com.seldezo.platform.ImageUtils
import com.seldezo.ui.ImagePickEvents
import com.seldezo.ui.ImageSource
import com.seldezo.ui.ProfileImageLoader
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.profile.ProfileIconColors
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max

/**
 * A start shift screen profile view that displays a round image with a small clickable
 * camera icon at the bottom right corner of the image, with a drop shadow below the icon
 * with customizable shadow settings.
 */
@AndroidEntryPoint
class StartShiftProfile : Hilt_StartShiftProfile {

    /**
     * The source values are bit flags, so the imageSource attribute may combine them; for example
     * 1 or 4 gives 5, meaning camera plus browse.
     */
    companion object {
        /** Image source is not displayed. */
        private const val SOURCE_NONE       = 0
        /** Pick images from the camera. */
        private const val SOURCE_CAMERA     = 1 shl 0
        /** Pick images from the gallery. */
        private const val SOURCE_GALLERY    = 1 shl 1
        /** The standard image selector. */
        private const val SOURCE_BROWSE     = 1 shl 2

        /**
         * The literal exceeds Int.MAX_VALUE and is a Long in Kotlin, so toInt is needed to get the
         * signed ARGB int that Paint expects.
         */
        private const val DEFAULT_BACKGROUND_COLOR = 0xff3d94f5.toInt()
        private const val PLACEHOLDER_COLOR = 0x888888

        /**
         * This fraction of the badge width is removed from each side before the icon is drawn; a
         * 60px badge loses 12px per side, leaving a 36px icon.
         */
        private const val ICON_INSET_RATIO = 0.2f
        /**
         * The badge starts at this fraction of the view size; in a 300px view it spans 198 to 300
         * before the shadow shift moves it.
         */
        private const val PROFILE_SCALE = 0.66f
    }

    /**
     * Each constructor ends in readAttributes, which rebuilds the icons once the attribute colors
     * are known.
     */
    constructor(context: Context?) : super(context) {
        readAttributes(context, null, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs, defStyleAttr)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A view that is reattached has no listeners until callers add them again.
        listeners.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        bounds.set(0, 0, width, height)

        avatarBounds.set(
            (bounds.width() * PROFILE_SCALE).toInt(),
            (bounds.height() * PROFILE_SCALE).toInt(),
            bounds.width(),
            bounds.height()
        )

        // The badge is pulled up and left by twice the shadow's farthest reach so the offset,
        // spread and blur fit inside the view; offsets 4 and 6, spread 2 and blur 8 give (6+2+8)*2
        // = 32px.
        val shadowSize = (max(abs(cameraShadowXOffset), abs(cameraShadowYOffset)) + cameraShadowSpread + cameraShadowBlur) * 2
        avatarBounds.offset(-shadowSize, -shadowSize)

        // borderPath holds two full circles, the view's oval and the badge's, and the pressed
        // overlay fills both.
        borderPath.reset()
        borderPath.addArc(RectF(bounds), 0f, 360f)
        borderPath.addArc(RectF(avatarBounds), 0f, 360f)
        borderPath.close()

        canvas.drawPath(outerPath, shadowPaint)

        // A local copy lets the mutable property be smart-cast to non-null.
        val image = image
        if(image != null) {
            // Draw the selected image.
            sourceRect.set(0, 0, image.width, image.height)
            // The whole bitmap is scaled into the whole view, so a bitmap whose aspect differs
            // from the view's is stretched.
            canvas.drawBitmap(image, sourceRect, bounds, null)
        } else {
            // No image was selected yet, use the default image.
            defaultDrawable?.let {
                it.bounds = bounds
                it.draw(canvas)
            }
        }

        // The badge is drawn only while picking is enabled and at least one source flag is set.
        if(showProfile && imageSource != SOURCE_NONE) {
            shadowBounds.left = avatarBounds.left
            shadowBounds.right = avatarBounds.right
            shadowBounds.top = avatarBounds.top
            shadowBounds.bottom = avatarBounds.bottom
            // The shadow rect begins as a copy of the badge, is shifted by the offsets, then grows
            // by the spread on every side because a negative inset expands.
            shadowBounds.offset(cameraShadowXOffset, cameraShadowYOffset)
            shadowBounds.inset(-cameraShadowSpread, -cameraShadowSpread)

            shadowPaint.color = cameraShadowColor
            // When the blur filter could not be built the shadow is drawn with sharp edges.
            shadowBlurMask?.let{
                shadowPaint.maskFilter = it
            }
            canvas.drawOval(RectF(shadowBounds), shadowPaint)

            avatarPaint.color = cameraBackgroundColor
            canvas.drawOval(RectF(avatarBounds), avatarPaint)

            val inset = (avatarBounds.width() * ICON_INSET_RATIO).toInt()
            // avatarBounds is shrunk in place here; the next onDraw rebuilds it before it is read
            // again.
            avatarBounds.inset(inset, inset)
            cameraIcon?.let{
                it.setBounds(avatarBounds.left, avatarBounds.top, avatarBounds.right, avatarBounds.bottom)
                it.draw(canvas)
            }
        }

        if (pressed) {
            // Alpha is set after color because assigning color also replaces the alpha, giving a
            // half-transparent black overlay.
            pressPaint.color = 0xff000000.toInt()
            pressPaint.alpha = 128
            canvas.drawPath(borderPath, pressPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!showProfile) {
            // Touches are consumed even while hidden, so views behind never receive them.
            return true
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressed = true
                invalidate()
                // The touch area is captured on down; moving outside it clears the pressed look,
                // and only a release inside opens the picker.
                touchBounds = Rect(0, 0, width, height)
            }
            MotionEvent.ACTION_UP -> {
                pressed = false
                invalidate()
                if (touchBounds?.contains(event.x.toInt(), event.y.toInt()) == true) {
                    openImagePicker()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                pressed = touchBounds?.contains(event.x.toInt(), event.y.toInt()) == true
                invalidate()
            }
            MotionEvent.ACTION_CANCEL -> {
                pressed = false
                invalidate()
            }
        }

        return true
    }

    /** Sets a newly selected image. */
    fun setBitmap(image: Bitmap?) {
        // The view keeps the circle-cropped copy, not the bitmap passed in.
        this.image = image?.let{
            cropToCircle(it)
        }
        // The redraw is posted to the view's message queue so it runs on the UI thread.
        post { invalidate() }
    }

    /** Adds an image change listener. */
    fun addListener(listener: OnBitmapChangedListener) {
        listeners.add(listener)
    }

    /** Removes an image change listener. */
    fun removeListener(listener: OnBitmapChangedListener) {
        listeners.remove(listener)
    }

    private fun updateIcon() {
        // In the light theme the white scheme is used; the icon is tinted with the attribute
        // color.
        cameraIcon = ThemedImages.loadIconWithSize(
            "ic_camera",
            if(lightTheme) ImageColorScheme.WHITE else ImageColorScheme.DARK,
            0,
            cameraIconColor)

        val p = name.let {
            // With no name a text profile is built from the key for index 0 and the theme colors;
            // otherwise the name drives the profile, and !! throws if the loader returns null.
            if(it.isNullOrEmpty()) {
                val profileKey = ProfileImageLoader.profileKeyFor(0)
                ProfileImageLoader.createTextProfile(
                    ProfileIconColors.getBackgroundColor(lightTheme),
                    ProfileIconColors.getForegroundColor(lightTheme),
                    profileKey,
                    true)!!
            }
            else {
                ProfileImageLoader.profileWithDrawable(
                    it,
                    0,
                    lightTheme,
                    true)!!
            }
        }
        // If the profile carries no image, defaultDrawable becomes null and onDraw draws no
        // fallback.
        defaultDrawable = p.image?.get()
    }

    private fun readAttributes(context: Context?, attrs: AttributeSet?, defStyleAttr: Int){
        context?.let{
            it.obtainStyledAttributes(attrs, R.styleable.StartShiftProfile, defStyleAttr, 0)?.let {
                // Each value is copied into a field before the TypedArray is recycled; dimensions
                // are truncated to whole pixels.
                cameraIconColor = it.getColor(R.styleable.StartShiftProfile_cameraIcon, 0xffff00ff.toInt())
                cameraBackgroundColor = it.getColor(R.styleable.StartShiftProfile_cameraBackground, DEFAULT_BACKGROUND_COLOR)
                cameraShadowColor = it.getColor(R.styleable.StartShiftProfile_cameraShadowColor, DEFAULT_BACKGROUND_COLOR)
                cameraShadowXOffset = it.getDimension(R.styleable.StartShiftProfile_cameraShadowXOffset, 0.0f).toInt()
                cameraShadowYOffset = it.getDimension(R.styleable.StartShiftProfile_cameraShadowYOffset, 0.0f).toInt()
                cameraShadowBlur = it.getDimension(R.styleable.StartShiftProfile_cameraShadowBlur, 0.0f).toInt()
                cameraShadowSpread = it.getDimension(R.styleable.StartShiftProfile_cameraShadowSpread, 0.0f).toInt()
                imageSource = it.getInt(R.styleable.StartShiftProfile_imageSource, SOURCE_NONE)
                it.recycle()
                try {
                    // BlurMaskFilter rejects a radius of zero, the default, so that case is caught
                    // and shadowBlurMask stays null.
                    shadowBlurMask = BlurMaskFilter(cameraShadowBlur.toFloat(), BlurMaskFilter.Blur.NORMAL)
                }
                catch (e: IllegalArgumentException) {
                    logger.logError("failed to create BlurMaskFilter", e)
                }
            }
        }
        // The init block already ran updateIcon with default colors, before the constructor body
        // read the attributes, so the icon is rebuilt here.
        updateIcon()
    }

    private fun openImagePicker(){
        ServiceLocator.uiManager.startProfileImagePick(context, object: ImagePickEvents {
            override fun isSendable(): Boolean {
                // Only a value of the camera flag alone counts; camera combined with other flags
                // does not.
                return imageSource == SOURCE_CAMERA
            }

            override fun getMaxImageCount(): Int {
                // The limit is 0 with no current image and 1 with one, matching the single delete
                // entry offered.
                return if(image == null) 0 else 1
            }

            override val adapter: ImageSource get() {
                val hasCamera = (imageSource and SOURCE_CAMERA) == SOURCE_CAMERA
                val hasGallery = (imageSource and SOURCE_GALLERY) == SOURCE_GALLERY
                val hasBrowse = (imageSource and SOURCE_BROWSE) == SOURCE_BROWSE
                // 5 or 6 map to BROWSE_AND_CAMERA and 4 to BROWSE; every value without the browse
                // flag, gallery alone included, falls to CAMERA.
                return if((hasCamera || hasGallery) && hasBrowse){
                    ImageSource.BROWSE_AND_CAMERA
                }
                else if(hasBrowse){
                    ImageSource.BROWSE
                }
                else {
                    ImageSource.CAMERA
                }
            }

            override val imageCount: Int
                get() = 960

            override fun setTitle(text: CharSequence) {
                // do nothing
            }

            override fun getTitle(): CharSequence {
                return ServiceLocator.languageManager.getString("select_image")
            }

            override fun reset() {}

            // The flag reaches the activity only when the context is a SeldezoActivity; otherwise
            // it is ignored.
            override fun refresh(localRefresh: Boolean) {
                (context as? SeldezoActivity)?.setPresenterEnabled(localRefresh)
            }

            /**
             * Displays a delete icon.
             */
            override fun getThumbnail(index: Int): Drawable? {
                // Every index gets the same delete icon; !! throws if it cannot be loaded.
                return ThemedImages.loadFilledIcon("ic_delete")!!
            }

            override fun getItemTitle(index: Int): CharSequence? {
                return ServiceLocator.languageManager.getString("delete_picture")
            }

            override fun isLoading(): Boolean = false

            override fun removeImage(index: Int) {
                // The index is ignored: the single image is recycled and cleared, and each
                // listener is told with a null bitmap.
                image?.recycle()
                image = null
                invalidate()
                for (listener in listeners) {
                    listener.onBitmapChanged(null, false)
                }
            }

            override fun canTakePhoto(): Boolean = false

            override fun allowsMultiple(): Boolean = true

            override fun addImages(vararg images: ImagePickEvents.ImageBundle): Boolean {
                // Only the first bundle is used; an empty call reports false.
                val item = images.firstOrNull() ?: return false
                val bitmap = ImageUtils.cropToSquare(item.bitmap)
                if(bitmap == null) {
                    logger.warn("failed to create a cut bitmap")
                    // A failed crop is logged and still reported as handled.
                    return true
                }
                try {
                    // Listeners all share one immutable copy; ARGB_8888 is used when the bitmap
                    // has no config.
                    val copy = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
                    for (listener in listeners) {
                        listener.onBitmapChanged(copy, item.camera)
                    }
                }
                catch (e: OutOfMemoryError){
                    logger.logError("failed to create a copy of a cut bitmap", e)
                }
                finally {
                    // The cropped bitmap is recycled only when it is a new object, so the picker's
                    // own bitmap is left alone.
                    if(bitmap != item.bitmap) {
                        bitmap.recycle()
                    }
                }
                return true
            }

            override fun getActivity(): SeldezoActivity? {
                // The context must be a SeldezoActivity, or this cast throws.
                return context as SeldezoActivity
            }

            override fun handleEvent(event: Event): Boolean {
                return false
            }
        }, true, null)
    }

    /**
     * Crops a bitmap to a circle.
     *
     * @param source A bitmap to crop.
     * @param config A new bitmap config.
     * @return A new bitmap.
     */
    private fun cropToCircle(source: Bitmap, config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap {
        val paint = Paint()
        paint.isAntiAlias = true

        // For a 120x120 source the radius is 60 and the circle is centered at (60, 60), touching
        // every edge.
        val radius = max(source.width, source.height) / 2f

        val mask = Paint(paint)

        // SRC_IN keeps source pixels only where the circle was already drawn, leaving the corners
        // transparent.
        mask.xfermode = (PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        val bounds = Rect(0, 0, source.width, source.height)
        // The source is not recycled; the caller still owns it.
        val result = Bitmap.createBitmap(source.width, source.height, config)
        val canvas = Canvas(result)
        canvas.drawCircle(radius, radius, radius, paint)
        canvas.drawBitmap(source, bounds, bounds, mask)
        return result
    }

    @Inject
    lateinit var logger: Logger

    private var placeholderPaint = Paint()
    private var avatarPaint = Paint()
    private var pressPaint = Paint()
    private var shadowPaint = Paint()

    private var defaultDrawable: Drawable? = null
    private var cameraIcon: Drawable? = null
    /**
     * The view owns this bitmap and recycles it when the picker removes it.
     */
    private var image: Bitmap? = null

    private var cameraIconColor = 0xffff00ff.toInt()
    private var cameraBackgroundColor = DEFAULT_BACKGROUND_COLOR
    private var cameraShadowColor = DEFAULT_BACKGROUND_COLOR
    private var cameraShadowYOffset = 0
    private var cameraShadowXOffset = 0
    private var cameraShadowBlur = 0
    private var cameraShadowSpread = 0
    private var shadowBlurMask: BlurMaskFilter? = null
    private var imageSource = SOURCE_NONE

    private var pressed = false
    /**
     * Set on ACTION_DOWN and read on move and up.
     */
    private var touchBounds: Rect? = null
    private var bounds = Rect()
    private var avatarBounds = Rect()
    private var shadowBounds = Rect()
    private val outerPath = Path()
    private val borderPath = Path()
    private var sourceRect = Rect()
    private var listeners = ArrayList<OnBitmapChangedListener>()

    init {
        // Software drawing is used because BlurMaskFilter is not applied by hardware-accelerated
        // canvases on many API levels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        placeholderPaint.color = PLACEHOLDER_COLOR
        placeholderPaint.style = Paint.Style.FILL
        placeholderPaint.isAntiAlias = true

        avatarPaint.color = DEFAULT_BACKGROUND_COLOR
        avatarPaint.style = Paint.Style.FILL
        avatarPaint.isAntiAlias = true

        // 0x33 alpha is about 20% opaque black; the value fits in an Int, so no conversion is
        // needed.
        shadowPaint.color = 0x33000000
        shadowPaint.style = Paint.Style.FILL
        shadowPaint.isAntiAlias = true

        updateIcon()
    }

    /** Shows or hides the camera icon and enables picking an image. */
    var showProfile: Boolean = true
        set(value) {
            // Each of these setters rebuilds the icons and redraws only when the value actually
            // changes.
            if (value != field) {
                field = value
                updateIcon()
                invalidate()
            }
        }

    /** Gets or sets a name that will be used to construct the default profile icon. **/
    var name: String? = ""
        set(value) {
            if(value != field) {
                field = value
                updateIcon()
                invalidate()
            }
        }

    /** Gets or sets an account name. **/
    var accountName: String? = ""
        set(value) {
            if(value != field) {
                field = value
                updateIcon()
                invalidate()
            }
        }

    /** Specifies which theme is selected: light (true) or dark (false). **/
    var lightTheme: Boolean = true
        set(value) {
            if(value != field) {
                field = value
                updateIcon()
                invalidate()
            }
        }
}
