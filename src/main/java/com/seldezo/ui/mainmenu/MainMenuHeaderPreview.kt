/*
 * Renders ProfileSection with a fixed sample header state for a valid mesh account with no picture
 * and no job title; the back and edit callbacks are no-op function references, so taps do nothing.
 */
package com.seldezo.ui.mainmenu

import androidx.compose.runtime.Composable

internal object MainMenuHeaderPreview {
    @Composable
    fun Content() {
        ProfileSection(
            state = MainMenuHeaderState(
                displayName = "Display name",
                username = "username",
                mainTitle = "Options",
                editText = "Edit profile",
                isMeshAccount = true,
                isValidAccount = true
            ),
            onBackPressed = ::onPrimaryClick,
            onEditClick = ::onSecondaryClick
        )
    }

    private fun onPrimaryClick() = Unit
    private fun onSecondaryClick() = Unit
}
