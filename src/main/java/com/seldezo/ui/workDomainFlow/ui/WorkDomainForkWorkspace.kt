/*
 * Wraps TosConsentScreen as a fork-workspace screen and gives it an Android Studio preview. The
 * screen function only forwards its arguments and adds fillMaxSize to the caller's modifier. The
 * preview feeds it sample texts and four identical list items.
 */
package com.seldezo.ui.workDomainFlow.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import com.seldezo.R

/**
 * Each list item pairs a drawable resource id with its text; the caption defaults to an empty
 * string when a caller has none.
 */
@Composable
fun forkWorkspaceScreen(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    titleText: String,
    subtitleText: String,
    listItems: List<Pair<Int, String>>,
    tosConsentText: AnnotatedString,
    onToSLinkClick: (String) -> Unit,
    actionButtonText: String,
    actionButtonCaption: String = "",
    actionButtonClick: () -> Unit,
) {

    // After the two named arguments, the rest are passed by position, so each binds correctly only
    // while this order matches TosConsentScreen's parameter order; reordering either side could
    // silently swap the same-typed string arguments.
    TosConsentScreen(
        modifier = modifier.fillMaxSize(),
        iconRes = iconRes,
        titleText,
        subtitleText,
        listItems,
        tosConsentText,
        onToSLinkClick,
        actionButtonText,
        actionButtonCaption,
        actionButtonClick,

    )
}

@Preview
@Composable
fun forkWorkspacePreview() {

    forkWorkspaceScreen(
        iconRes = R.mipmap.seldezo_work_character_light,
        titleText = "Fork Workspace",
        subtitleText = "Fork Workspace subtitle",
        listItems = listOf(
            Pair(R.drawable.ic_emergency_alert, "Fork Workspace item 2"),
            Pair(R.drawable.ic_emergency_alert, "Fork Workspace item 2"),
            Pair(R.drawable.ic_emergency_alert, "Fork Workspace item 2"),
            Pair(R.drawable.ic_emergency_alert, "Fork Workspace item 2"),
        ),
        tosConsentText = AnnotatedString("By creating the workspace, you agree to the "),
        onToSLinkClick = {},
        actionButtonText = "Fork Workspace",
        actionButtonCaption = "Fork Workspace caption",
        actionButtonClick = {}
    )
}
