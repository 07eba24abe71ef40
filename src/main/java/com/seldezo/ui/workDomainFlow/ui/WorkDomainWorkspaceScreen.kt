/*
 * Builds a terms-of-service consent screen with a close button drawn over it, plus a design-time
 * preview that fills it with sample data. WorkspaceContent passes nearly all its arguments
 * straight to TosConsentScreen and keeps only the close callback for itself. A Box stacks the
 * consent content and a full-width Row, so the close icon sits over the consent layout.
 */
package com.seldezo.ui.workDomainFlow.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import com.seldezo.R
import com.seldezo.ui.theme.LocalDimens

/**
 * Two parameters are renamed on the way through: openUrlInBrowser becomes onToSLinkClick and
 * actionButtonCaption becomes footerText. The caption defaults to an empty string, so callers may
 * leave it out.
 */
@Composable
internal fun WorkspaceContent(
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int,
    titleText: String,
    subtitleText: String,
    listItems: List<Pair<Int, String>>,
    tosConsentText: AnnotatedString,
    openUrlInBrowser: (String) -> Unit,
    actionButtonText: String,
    actionButtonCaption: String = "",
    actionButtonClick: () -> Unit,
    onCloseButtonClicked: () -> Unit
) {
    // Reads the spacing scale from the LocalDimens composition local; grid4 sets the close
    // button's vertical padding.
    val dimens = LocalDimens.current

    // Box draws later children above earlier ones, so the Row must come after TosConsentScreen to
    // stay visible and receive taps first where it overlaps.
    Box(modifier = modifier) {
        TosConsentScreen(
            modifier = Modifier.fillMaxSize(),
            iconRes = iconResId,
            titleText = titleText,
            subtitleText = subtitleText,
            listItems = listItems,
            tosConsentText = tosConsentText,
            onToSLinkClick = openUrlInBrowser,
            actionButtonText = actionButtonText,
            footerText = actionButtonCaption,
            actionButtonClick = actionButtonClick
        )

        // Close button overlaid at the top end of the screen
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            // The child-level align overrides the Row's Top alignment for this button only.
            IconButton(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(vertical = dimens.grid4),
                onClick = { onCloseButtonClicked() },
                content = {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = ""
                    )
                }
            )
        }
    }
}

/**
 * Renders WorkspaceContent for the IDE preview with four list rows that share one icon, and no-op
 * callbacks.
 */
@Preview
@Composable
fun WorkDomainWorkspacePreview() {
    WorkspaceContent(
        iconResId = R.mipmap.seldezo_work_character_light,
        titleText = "Work Domain Workspace",
        subtitleText = "Work Domain Workspace subtitle",
        listItems = listOf(
            R.drawable.ic_emergency_alert to "Domain Workspace item 1",
            R.drawable.ic_emergency_alert to "Domain Workspace item 2",
            R.drawable.ic_emergency_alert to "Domain Workspace item 3",
            R.drawable.ic_emergency_alert to "Domain Workspace item 4"
        ),
        tosConsentText = AnnotatedString("By creating the workspace, you agree to the "),
        openUrlInBrowser = {},
        actionButtonText = "Domain Workspace",
        actionButtonCaption = "Domain Workspace caption",
        actionButtonClick = {},
        onCloseButtonClicked = {}
    )
}
