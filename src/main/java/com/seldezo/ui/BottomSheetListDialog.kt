/*
 * Builds a bottom sheet with an optional header (icon, title, subtitle) above a list of tappable
 * rows, one per ActionListItem. setItems stores the list, and reset rebuilds every row from it, so
 * changed items only appear after refreshItems or setItems. Each header setter updates one view
 * and then calls close, which recomputes header visibility. Tapping a row or its end icon reports
 * the item and an id to itemClickListener, then dismisses the sheet.
 */
package com.seldezo.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.seldezo.R
import com.seldezo.core.ServiceLocator
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.databinding.DialogBottomsheetListBinding
import com.seldezo.databinding.DialogBottomsheetMenuItemBinding

class BottomSheetListDialog(ctx: Context, lightTheme: Boolean) :
    BaseBottomSheetDialog<View>(ctx, lightTheme), View.OnClickListener {

    /**
     * Inflated on first access, so calling a setter before onCreate already creates the views.
     */
    override val binding: DialogBottomsheetListBinding by lazy {
        DialogBottomsheetListBinding.inflate(LayoutInflater.from(context))
    }
    private var items: List<ActionListItem>? = null
    /**
     * The second argument is the id chosen in onClick, not the row's position.
     */
    var itemClickListener: ((item: ActionListItem, index: Int) -> Unit)? = null
    private var currentDismissCallback: (() -> Unit)? = null

    override fun setDismissCallback(listener: (() -> Unit)?) {
        currentDismissCallback = listener
    }

    override fun getDismissCallback(): (() -> Unit)? = currentDismissCallback

    /**
     * Sets the expanded state 50 ms later through the root view's message queue instead of right
     * away.
     */
    fun expandDelayed() {
        binding.root.postDelayed({ behavior.state = BottomSheetBehavior.STATE_EXPANDED }, 50)
    }

    fun refreshItems() {
        reset()
    }

    /**
     * Removes every child, including any view added by onSetContent, before inflating fresh rows,
     * so no tag or listener survives from an earlier list. Each item's texts are resolved again
     * through the localizer on every rebuild.
     */
    override fun reset() {
        binding.bottomSheetDialogItemsContainer.removeAllViews()
        val inflater = LayoutInflater.from(binding.bottomSheetDialogItemsContainer.context)
        items?.forEach { uiItem ->
            val itemBinding =
                DialogBottomsheetMenuItemBinding.inflate(inflater, binding.bottomSheetDialogItemsContainer, false)
            uiItem.resolveAll(ServiceLocator.localizer)
            itemBinding.bottomSheetMenuItemText.text = uiItem.resolvedTitle
            // An icon counts as present when either a non-blank image name or a drawable is set;
            // bindItemIcon then prefers the name.
            val hasIcon = !uiItem.image.isNullOrBlank() || uiItem.imageDrawable != null
            itemBinding.bottomSheetMenuItemIcon.visibility = if (hasIcon) View.VISIBLE else View.GONE
            bindItemIcon(itemBinding.bottomSheetMenuItemIcon, uiItem.image, uiItem.imageDrawable)
            val hasActionEnd = !uiItem.actionEndIcon.isNullOrBlank() || uiItem.actionEndDrawable != null
            itemBinding.bottomSheetMenuItemActionEnd.visibility = if (hasActionEnd) View.VISIBLE else View.GONE
            uiItem.actionEndIconTint?.let { tint ->
                itemBinding.bottomSheetMenuItemActionEnd.setColorFilter(tint)
            }
            bindItemIcon(itemBinding.bottomSheetMenuItemActionEnd, uiItem.actionEndIcon, uiItem.actionEndDrawable)
            // The end icon gets its own tag and listener only when shown, so onClick can tell its
            // taps from row taps by view id.
            if (hasActionEnd) {
                itemBinding.bottomSheetMenuItemActionEnd.tag = uiItem
                itemBinding.bottomSheetMenuItemActionEnd.setOnClickListener(this)
            }
            itemBinding.root.isEnabled = uiItem.enabled
            itemBinding.root.tag = uiItem
            itemBinding.root.setOnClickListener(this)
            // This runs after bindItemIcon, so the neutral tint still applies to a drawable icon
            // whose tint list bindItemIcon had just cleared.
            if (uiItem.warning) {
                val color = ThemedImages.getNeutralIconColor(ImageColorScheme.DEFAULT)
                itemBinding.bottomSheetMenuItemText.setTextColor(color)
                ImageViewCompat.setImageTintList(
                    itemBinding.bottomSheetMenuItemIcon, ColorStateList.valueOf(color)
                )
            }
            itemBinding.bottomSheetMenuItemSeparator.visibility = View.GONE
            binding.bottomSheetDialogItemsContainer.addView(itemBinding.root)
        }
    }

    // Shows the header and its divider only while the icon, title or subtitle is visible.
    override fun close() {
        val showTitle =
            binding.bottomSheetDialogIcon.visibility == View.VISIBLE
                    || binding.bottomSheetDialogTitle.visibility == View.VISIBLE
                    || binding.bottomSheetDialogSubtitle.visibility == View.VISIBLE
        binding.bottomSheetDialogHeaderParent.visibility = if (showTitle) View.VISIBLE else View.GONE
        binding.bottomSheetDialogTitleDivider.visibility = if (showTitle) View.VISIBLE else View.GONE
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        binding.bottomSheetDialogTitle.text = title
        binding.bottomSheetDialogTitle.visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
        close()
    }

    fun setSubtitle(title: CharSequence?) {
        binding.bottomSheetDialogSubtitle.text = title
        binding.bottomSheetDialogSubtitle.visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
        close()
    }

    /**
     * A null drawable hides the icon; both overloads then re-check whether the header should stay
     * visible.
     */
    fun setIcon(drawable: Drawable?) {
        binding.bottomSheetDialogIcon.setImageDrawable(drawable)
        binding.bottomSheetDialogIcon.visibility = if (drawable == null) View.GONE else View.VISIBLE
        close()
    }

    fun setIcon(bitmap: Bitmap?) {
        binding.bottomSheetDialogIcon.setImageBitmap(bitmap)
        binding.bottomSheetDialogIcon.visibility = if (bitmap == null) View.GONE else View.VISIBLE
        close()
    }

    override fun setItems(items: List<out ActionListItem>) {
        this.items = items
        reset()
    }

    override fun onSetContent(content: View) = binding.bottomSheetDialogItemsContainer.addView(content)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the header rule once the dialog is created, reflecting any header setters called
        // earlier.
        close()
    }

    override fun onClick(v: View?) {
        // Views without an ActionListItem tag are ignored, and the sheet stays open.
        val item = (v?.tag as? ActionListItem) ?: return
        // A tap on an end icon whose item has a non-null actionEndId reports that id; a row tap,
        // or a null actionEndId, reports item.id.
        val endId = if (v?.id == R.id.bottomSheetMenuItemActionEnd) item.actionEndId else null
        val id = endId ?: item.id
        itemClickListener?.invoke(item, id)
        dismiss()
    }

    /**
     * A non-blank name wins over a drawable, and the drawable path clears any tint list. With
     * neither set, the image is left untouched, and reset has already hidden the view.
     */
    private fun bindItemIcon(imageView: ImageView, imageName: String?, imageDrawable: Drawable?) {
        when {
            !imageName.isNullOrBlank() -> {
                ThemedImages.setIconTyped(imageView, imageName, null)
            }

            imageDrawable != null -> {
                imageView.setImageDrawable(imageDrawable)
                ImageViewCompat.setImageTintList(imageView, null)
            }
        }
    }
}
