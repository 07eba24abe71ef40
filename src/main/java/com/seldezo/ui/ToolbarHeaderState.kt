package com.seldezo.ui

import android.graphics.drawable.Drawable
import com.seldezo.accounts.AccountProfileImage

/**
 * State of the custom action bar header.
 *
 * @param title Header title
 * @param subtitle Second line under the title; null or empty shows the title on one line
 * @param profileImage Picture shown next to the title; null hides the picture
 * @param badge Badge drawn over the picture
 * @param onClick Called when the header is clicked; the header is clickable only with a handler
 * @param onLongClick Called when the header is long-clicked
 */
data class ToolbarHeaderState(
    val title: String?,
    val subtitle: String?,
    val profileImage: AccountProfileImage?,
    val badge: Drawable? = null,
    val onClick: (() -> Unit)? = null,
    val onLongClick: (() -> Unit)? = null,
)
