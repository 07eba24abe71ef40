package com.seldezo.ui.workDomainFlow

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.seldezo.R
import com.seldezo.ui.contacts.model.generateAnnotatedString
import com.seldezo.ui.workDomainFlow.data.WorkDomainUpsellViewState
import com.seldezo.ui.workDomainFlow.ui.WorkspaceContent
import com.seldezo.ui.workDomainFlow.ui.forkWorkspaceScreen

/**
 * The upsell screen of the work domain flow. In the upsell variant the toolbar offers back, so the
 * screen has no close button; otherwise the close button asks before leaving for the old signup.
 */
@Composable
internal fun WorkDomainUpsellContent(
    showUpsell: Boolean,
    isLightTheme: Boolean,
    viewState: State<WorkDomainUpsellViewState>,
    fragment: WorkDomainUpsellFragment
) {
    val state = viewState.value
    val listItems = listOf(
        R.drawable.work_item1 to state.itemOneText,
        R.drawable.work_item2 to state.itemTwoText,
        R.drawable.work_item3 to state.itemThreeText,
        R.drawable.work_item4 to state.itemFourText,
        R.drawable.ic_emergency_alert to state.itemFiveText,
        R.drawable.work_item1 to state.itemSixText,
    )
    val consent = state.consentText.generateAnnotatedString(MaterialTheme.colors.primary)
    val icon = if (isLightTheme) R.mipmap.seldezo_work_character_light else R.mipmap.join_team_dark
    if (showUpsell) {
        forkWorkspaceScreen(
            iconRes = icon,
            titleText = state.title,
            subtitleText = state.subtitle,
            listItems = listItems,
            tosConsentText = consent,
            onToSLinkClick = fragment::openUrl,
            actionButtonText = state.buttonText,
            actionButtonClick = fragment::onContinueClicked
        )
    } else {
        WorkspaceContent(
            modifier = Modifier.fillMaxSize(),
            iconResId = icon,
            titleText = state.title,
            subtitleText = state.subtitle,
            listItems = listItems,
            tosConsentText = consent,
            openUrlInBrowser = fragment::openUrl,
            actionButtonText = state.buttonText,
            actionButtonClick = fragment::onContinueClicked,
            onCloseButtonClicked = fragment::showUpsellDialog
        )
    }
}
