package com.seldezo.ui.introflow

import androidx.compose.runtime.Composable
import com.seldezo.R

object AdminWelcomePreview {
    @Composable
    fun render() {
        // Fixed sample texts exercise the layout without a view model or Hilt.
        WelcomeScreen(
            icon = R.mipmap.admin_welcome_light,
            greetingText = "Welcome, Dana!",
            workspaceNameText = "Acmeacme",
            firstLabel = "Your private workspace is:",
            buttonLabel = "Button Label",
            onClick = {}
        )
    }
}
