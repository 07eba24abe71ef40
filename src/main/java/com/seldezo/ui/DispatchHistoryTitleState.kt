/*
 * Holds the username text, styled call status with its visibility flag, and an optional profile
 * image.
 */
package com.seldezo.ui

import com.seldezo.core.images.ReferencedImage
import com.seldezo.ui.viewmodel.StyledText

data class DispatchHistoryTitleState(
    val usernameText: String,
    val callStatusText: StyledText,
    val callStatusShown: Boolean,
    val profileImage: ReferencedImage?,
)
