/*
 * Lets layouts set an `iconName` data-binding attribute, which hands the view and name to
 * ThemedImages.setIcon4.
 */
package com.seldezo.ui

import android.view.View
import androidx.databinding.BindingAdapter
import com.seldezo.core.images.ThemedImages

object IconBindingAdapter {
    @JvmStatic
    @BindingAdapter("iconName")
    fun setIconName(view: View, name: String?) {
        ThemedImages.setIcon4(view, name)
    }
}
