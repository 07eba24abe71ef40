/*
 * Renders the light and dark work domain surfaces as Android Studio previews, wrapping each one in
 * the app theme with a matching lightTheme flag.
 */
package com.seldezo.ui.workDomainFlow

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.seldezo.ui.theme.ProvideAppTheme

@Composable
@Preview
@Preview(uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
private fun lightPreview() {

        // lightTheme stays true for both the default preview and the night-mode preview of this
        // function.
        ProvideAppTheme(lightTheme = true) {
            WorkDomainFlowComposables.lightSurface()
        }

}

@Composable
@Preview(uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
private fun darkPreview() {
    ProvideAppTheme(lightTheme = false) {
        WorkDomainFlowComposables.darkSurface()
    }
}
