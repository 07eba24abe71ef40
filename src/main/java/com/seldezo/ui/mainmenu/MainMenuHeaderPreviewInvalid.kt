/*
 * Renders ProfileSection with the sample header used by the other previews, but with
 * isValidAccount set to false, so the header is drawn for an account that is not valid; the
 * callbacks do nothing.
 */
package com.seldezo.ui.mainmenu

import androidx.compose.runtime.Composable

internal object MainMenuHeaderPreviewInvalid {
    @Composable
    fun Content() {
        ProfileSection(
            state = MainMenuHeaderState(
                displayName = "Display name",
                username = "username",
                mainTitle = "Options",
                editText = "Edit profile",
                isMeshAccount = true,
                isValidAccount = false
            ),
            onBackPressed = ::onPrimaryClick,
            onEditClick = ::onSecondaryClick
        )
    }

    private fun onPrimaryClick() = Unit
    private fun onSecondaryClick() = Unit
}
