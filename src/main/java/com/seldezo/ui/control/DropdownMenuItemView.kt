/*
 * Menu list item view that, when a LinearLayout child with a fixed positive height is added,
 * switches that child to wrap its content. It then uses the theme's preferred dropdown item height
 * as that child's minimum height.
 */
package com.seldezo.ui.control

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.R
import androidx.appcompat.view.menu.ListMenuItemView
import com.seldezo.ui.UiHelper

class DropdownMenuItemView : ListMenuItemView {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    )

    // Lets the item wrap its content, keeping the theme's preferred item height as the minimum
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        (child as? LinearLayout)?.let { view ->
            view.layoutParams?.let { layoutParams ->
                if (layoutParams.height > 0) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    val minimumHeight =
                        UiHelper.getAttributeDimensionPixelSize(context, R.attr.dropdownListPreferredItemHeight)
                    // A resolved size of zero or less leaves the child's existing minimum height
                    // unchanged.
                    if (minimumHeight > 0) {
                        view.minimumHeight = minimumHeight
                    }
                }
            }
        }
    }
}
