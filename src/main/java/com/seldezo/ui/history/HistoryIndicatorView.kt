/*
 * A ConstraintLayout that shows an icon, a text and a close button from an inflated layout, styled
 * from XML attributes. Only the two- and three-argument constructors run initViews, which themes
 * the close icon and then applies the background tint, the text color and the icon tints. The
 * layout inflates lazily on first use of the binding. The close button is shown or hidden
 * according to whether a click listener is set.
 */
package com.seldezo.ui.history

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import com.seldezo.R
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.databinding.HistoryIndicatorBinding

class HistoryIndicatorView : ConstraintLayout {

    /**
     * This constructor skips initViews, so the close icon and the attribute styling are never
     * applied, and inflation waits until text or the close listener is first used.
     */
    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initViews(attrs, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initViews(attrs, defStyleAttr)
    }

    /**
     * Binding object for interacting with the views.
     */
    private val binding by lazy {
        // The layout is inflated into this view the first time any member reads binding.
        HistoryIndicatorBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }

    /**
     * The text to show in the indicator.
     */
    var text: String?
        get() = binding.text.text?.toString()
        set(value) { binding.text.text = value }

    /**
     * Initializes the views and their values.
     */
    private fun initViews(attrs: AttributeSet?, defStyleAttr: Int) {
        // The close icon is set before the attributes are applied, so the tint set later recolors
        // it.
        ThemedImages.setIconTyped(
            view = binding.close,
            resourceName = "ic_history_indicator_close",
            colorScheme = ImageColorScheme.BLACK
        )
        applyAttributes(attrs, defStyleAttr)
    }

    /**
     * Updates the click action for the close button. The button will be hidden if the click listener is null.
     */
    fun setOnCloseIconClickListener(listener: OnClickListener?) {
        binding.close.setOnClickListener(listener)
        // A null listener hides the button with GONE, so it also takes no layout space.
        binding.close.visibility = if (listener != null) View.VISIBLE else View.GONE
    }

    /**
     * Applies the attributes from the XML file.
     */
    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // With null attrs, the view keeps its default background and colors.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.HistoryIndicatorView,
                defStyleAttr,
                0
            )
            // A missing color attribute reads as 0, a fully transparent color, so an unset
            // background or foreground comes out invisible.
            val background = typedArray.getColor(R.styleable.HistoryIndicatorView_indicatorBackground, 0)
            val foreground = typedArray.getColor(R.styleable.HistoryIndicatorView_indicatorForeground, 0)
            val iconId = typedArray.getResourceId(R.styleable.HistoryIndicatorView_indicatorIcon, 0)
            // The typed array is recycled once all three values have been copied out, before any
            // of them is used.
            typedArray.recycle()

            // One shared background drawable is tinted with the attribute color, so any background
            // color works without a separate drawable.
            setBackgroundResource(com.seldezo.core.R.drawable.history_indicator_background)
            backgroundTintList = ColorStateList.valueOf(background)
            binding.text.setTextColor(foreground)
            ThemedImages.setIconById(
                view = binding.icon,
                resourceId = iconId,
                colorScheme = ImageColorScheme.BLACK
            )

            // The tint is applied after the icons are set, so the foreground color overrides the
            // BLACK scheme on both icons.
            binding.icon.tintIcon(foreground)
            binding.close.tintIcon(foreground)
        }
    }

    /**
     * Tints an [ImageView] with the given color.
     */
    private fun ImageView.tintIcon(color: Int) = ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}
