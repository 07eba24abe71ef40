/*
 * Renders ProfileSection with exactly the same sample state and no-op callbacks as
 * MainMenuHeaderPreview: a valid mesh account with a display name, a username and the Options
 * title.
 */
package com.seldezo.ui.mainmenu

import androidx.compose.runtime.Composable

internal object MainMenuHeaderPreviewAlt {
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
