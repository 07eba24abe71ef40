/*
 * Exposes the navigation icon and the three header previews as composable lambda values, ready to
 * pass into any composable slot parameter.
 */
package com.seldezo.ui.mainmenu

import androidx.compose.runtime.Composable

internal object MainMenuComposables {
    val navigationIcon = @Composable { NavigationIconComposable.Content() }
    val headerPreview = @Composable { MainMenuHeaderPreview.Content() }
    val headerPreviewAlt = @Composable { MainMenuHeaderPreviewAlt.Content() }
    val headerPreviewInvalid = @Composable { MainMenuHeaderPreviewInvalid.Content() }
}
