/*
 * Renders the welcome screen for previews, using the light admin illustration, fixed sample text
 * and a click handler that does nothing.
 */
package com.seldezo.ui.introflow

import androidx.compose.runtime.Composable
import com.seldezo.R

object AdminWelcomePreview {
    @Composable
    fun render() {
        WelcomeScreen(
            illustration = R.mipmap.admin_welcome_light,
            greeting = "Welcome, Dana!",
            workspaceName = "Acmeacme",
            workspacePrimer = "Your private workspace is:",
            buttonLabel = "Button Label",
            onPrimaryActionButtonClicked = {}
        )
    }
}
