/*
 * Shows an empty-state screen inside a ComposeView. It takes a view model keyed by the given
 * surface, collects its state, and lays that state out as an optional image, a title and body, and
 * up to two buttons. Each button click passes its EmptyStateAction back up to one handler. That
 * handler either starts another activity or calls the view model. The composables taking plain
 * data and a callback are what lets the previews at the end render without a view model.
 */
@file:JvmName("EmptyStateUi")

package com.seldezo.ui.emptystate

import android.content.Intent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.seldezo.analytics.AnalyticsEventWrapper
import com.seldezo.quickjoin.QuickJoinSurface
import com.seldezo.ui.AdhocCreateNewActivity
import com.seldezo.ui.ImportUsersActivity
import com.seldezo.ui.emptystate.EmptyStateData.EmptyStateAction
import com.seldezo.ui.linkinvitecoworkers.domain.InviteData
import com.seldezo.ui.quickjoin.QuickJoinImage
import com.seldezo.ui.quickjoin.ResponsiveLayout
import com.seldezo.ui.theme.LocalDimens
import com.seldezo.ui.theme.ProvideAppTheme
import com.seldezo.ui.theme.components.colorTextButton
import com.seldezo.ui.theme.primaryBlueColor
import com.seldezo.ui.theme.textPrimaryEnabled
import com.seldezo.ui.theme.textSecondaryOnSurface
import com.seldezo.ui.theme.textTertiaryColor

/**
 * Bridge for View-based hosts: setContent replaces whatever the ComposeView showed before, and
 * each distinct targetType resolves to its own keyed view model.
 */
fun setEmptyStateContent(composeView: ComposeView, targetType: QuickJoinSurface) {
    composeView.setContent {
        EmptyStateScreen(
            targetType = targetType,
        )
    }
}

@Composable
fun EmptyStateScreen(
    modifier: Modifier = Modifier,
    targetType: QuickJoinSurface,
) {
    // Keying by targetType.name keeps one EmptyStateViewModel per surface under the same
    // ViewModelStoreOwner, so two surfaces hosted by one screen do not share state.
    val viewModel = hiltViewModel<EmptyStateViewModel>(
        key = targetType.name,
    )
    // This runs on every recomposition, not only the first, so quickJoinStatus is set
    // repeatedly with the same targetType.
    viewModel.quickJoinStatus = targetType
    val context = LocalContext.current
    // The state is collected only while the lifecycle is at least STARTED; delegation via getValue
    // makes each new value trigger recomposition.
    val emptyStateData by viewModel.state.collectAsStateWithLifecycle()

    // Routing depends on the action value, not on which button was pressed. For example, a primary
    // button whose primaryAction is ADD_USER opens ImportUsersActivity and never reaches
    // onPrimaryActionClicked.
    val handleAction: (EmptyStateAction?) -> Unit = { action ->
        when (action) {
            EmptyStateAction.ADD_USER -> {
                context.startActivity(Intent(context, ImportUsersActivity::class.java))
            }
            EmptyStateAction.SHARE_INVITE_LINK -> {
                viewModel.onPrimaryActionClicked()
            }
            EmptyStateAction.ADD_EMAIL_SMS -> {
                viewModel.onSecondaryActionClicked()
            }
            EmptyStateAction.START_CONVERSATION -> {
                context.startActivity(
                    Intent(context, AdhocCreateNewActivity::class.java).apply {
                        // The receiving activity reads this under the "source" key.
                        putExtra("source", AnalyticsEventWrapper.EventSource.RECENTS)
                    }
                )
            }
            // The lambda's parameter is nullable, so this branch keeps the when exhaustive; the
            // lambda still fits the non-null actionHandler parameter below.
            null -> Unit
        }
    }
    // The Unit key makes this run once when the screen enters composition, not on recomposition.
    // Effects launch after the composition is applied, so quickJoinStatus has already been
    // assigned when onScreenShown runs.
    LaunchedEffect(Unit) {
        viewModel.onScreenShown()
    }
    EmptyStateLayoutContent(
        modifier = modifier,
        state = emptyStateData,
        actionHandler = handleAction
    )
}

@Composable
fun EmptyStateLayoutContent(
    modifier: Modifier = Modifier,
    state: EmptyStateData,
    actionHandler: (EmptyStateAction) -> Unit
) {
    // An image is shown for a resource, or for a non-empty invite link when the invite is enabled.
    val showImage = state.imageResId != null ||
            (state.showQrCode && !state.inviteData?.qrCodeLink.isNullOrEmpty())
    // ActionButtons and StateTextContent read LocalDimens and MaterialTheme colors, which resolve
    // inside this wrapper.
    ProvideAppTheme {
        Surface(modifier.fillMaxSize()) {
            // The image slot is passed even when showImage is false; the flag and
            // centerContent decide how the three slots are arranged.
            ResponsiveLayout(
                showImage,
                state.centerContent,
                {
                    QuickJoinImage(
                        state.imageResId,
                        state.inviteData?.qrCodeLink,
                        state.showQrCode,
                    )
                },
                {
                    StateTextContent(emptyStateData = state)
                },
                {
                    ActionButtons(emptyStateData = state, onAction = actionHandler)
                }
            )
        }
    }
}

/**
 * Puts the buttons at the bottom of their column: primary first, secondary below it with extra top
 * spacing.
 */
@Composable
private fun ActionButtons(
    emptyStateData: EmptyStateData,
    onAction: (EmptyStateAction) -> Unit
) {
    val dimens = LocalDimens.current
    Column(
        modifier = Modifier
            .padding(top = dimens.verticalSpacing),
        verticalArrangement = Arrangement.Bottom,
    ) {
        // A null primaryButtonText hides the button entirely; primaryButtonEnabled only greys it
        // out.
        emptyStateData.primaryButtonText?.let { emptyStateText ->
            colorTextButton(
                modifier = Modifier
                    .fillMaxWidth(),
                height = dimens.buttonHeight,
                enabled = emptyStateData.primaryButtonEnabled,
                text = emptyStateText,
                color = MaterialTheme.colors.primaryBlueColor(),
                onClick = { emptyStateData.primaryAction?.let(onAction) },
            )
        }
        // The transparent fill with tertiary text makes the secondary button read as a text link
        // under the filled primary one.
        emptyStateData.secondaryButtonText?.let { buttonText ->
            colorTextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimens.verticalSpacing),
                height = dimens.buttonHeight,
                style = MaterialTheme.typography.button,
                enabled = emptyStateData.secondaryButtonEnabled,
                text = buttonText,
                color = Color.Transparent,
                textColor = MaterialTheme.colors.textTertiaryColor(),
                onClick = { emptyStateData.secondaryAction?.let(onAction) }
            )
        }
    }
}

/**
 * Each piece of text is drawn only when non-null. The body's padding is on top only, so when the
 * title is null the body still starts one verticalSpacing down.
 */
@Composable
private fun StateTextContent(emptyStateData: EmptyStateData) {
    val dimens = LocalDimens.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        emptyStateData.title?.let { content ->
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = content,
                color = MaterialTheme.colors.textPrimaryEnabled(),
                style = MaterialTheme.typography.h5,
                textAlign = TextAlign.Center,
            )
        }
        emptyStateData.body?.let { content ->
            Text(
                modifier = Modifier
                    .padding(top = dimens.verticalSpacing)
                    .fillMaxWidth(),
                text = content,
                color = MaterialTheme.colors.textSecondaryOnSurface(),
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Its signature matches (EmptyStateAction) -> Unit, so ::ignoreAction can be passed directly as
 * actionHandler.
 */
private fun ignoreAction(action: EmptyStateAction) {
    // No-op action handler for previews
}

/**
 * The invite link "asdasd" is non-empty and showQrCode is true, so showImage is true and the image
 * slot renders.
 */
@Preview(widthDp = 360)
@Composable
private fun previewDefault() {
    val emptyStateData = EmptyStateData(
        inviteData = InviteData("asdasd", "asdasd"),
        showQrCode = true,
        centerContent = false,
        title = "Title",
        body = "Body",
        primaryButtonText = "Primary Action",
        secondaryButtonText = "Secondary Action",
    )
    // With ::ignoreAction as the handler, clicks do nothing here, whatever primaryAction and
    // secondaryAction hold.
    EmptyStateLayoutContent(
        state = emptyStateData,
        actionHandler = ::ignoreAction
    )
}

/**
 * The same data at 720dp wide, with centerContent set to true.
 */
@Preview(widthDp = 720)
@Composable
private fun PreviewEmptyStateLandscape() {
    val emptyStateData = EmptyStateData(
        inviteData = InviteData("asdasd", "asdasd"),
        showQrCode = true,
        centerContent = true,
        title = "Title",
        body = "Body",
        primaryButtonText = "Primary Action",
        secondaryButtonText = "Secondary Action",
    )
    // Only centerContent and the preview width differ from previewDefault, so any visual
    // difference comes from how ResponsiveLayout arranges the same three slots.
    EmptyStateLayoutContent(
        state = emptyStateData,
        actionHandler = ::ignoreAction
    )
}
