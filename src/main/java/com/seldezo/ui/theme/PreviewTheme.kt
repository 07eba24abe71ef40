package com.seldezo.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

/** The app theme for previews: light or dark as the preview's system mode says. */
@Composable
fun PreviewTheme(content: @Composable () -> Unit) {
    ProvideAppTheme(lightTheme = !isSystemInDarkTheme(), content = content)
}
