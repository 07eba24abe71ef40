/*
 * Holds one composable lambda that fills the available space with a TosConsentScreen for creating
 * a workspace, using fixed English texts, an empty item list and the light work character icon.
 */
package com.seldezo.ui.workDomainFlow.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.seldezo.R

/**
 * In the footer text, "$8" is a dollar sign followed by a digit, which Kotlin does not treat as a
 * string template, so it shows literally.
 */
val createWorkspaceLambda: @Composable () -> Unit = @Composable {
    TosConsentScreen(
        modifier = Modifier.fillMaxSize(),
        iconRes = R.mipmap.seldezo_work_character_light,
        titleText = "Create a private workpsace for your team",
        subtitleText = "Free 14 day trial",
        listItems = listOf(),
        tosConsentText = AnnotatedString("By creating a workspace, you agree to our Terms of Service and Privacy Policy"),
        onToSLinkClick = {},
        actionButtonText = "Create Workspace",
        footerText = "Subscribe anytime starting from $8/month per user.",
        actionButtonClick = {},
    )
}
