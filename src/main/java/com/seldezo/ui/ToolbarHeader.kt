/*
 * Value holder for a toolbar header: the title is fixed, while the subtitle, image, status icon
 * and callbacks can be changed.
 */
package com.seldezo.ui

import android.graphics.drawable.Drawable
import com.seldezo.accounts.AccountProfileImage

data class ToolbarHeader(
    val title: String? = null,
    var title2: String? = null,
    var profileImage: AccountProfileImage? = null,
    var statusDrawable: Drawable? = null,
    var profileAction: (() -> Unit)? = null,
    var longPressAction: (() -> Unit)? = null,
)
