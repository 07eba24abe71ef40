package com.seldezo.ui.introflow

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.ui.introflow.model.AsoEmailScreen
import com.seldezo.ui.introflow.model.LinkSentDialogData

/**
 * The intro step that offers the admin console sign-on link by email: first the request screen,
 * then the confirmation once the email is sent. The step ends (onContinueClicked) when the view
 * model reports the email part done: continue, skip or a failed request.
 */
@Composable
fun ConsoleDesktopAsoIntro(onContinueClicked: () -> Unit) {
    val viewModel: ConsoleDesktopAsoViewModel = hiltViewModel()
    val screen by viewModel.uiState.collectAsStateWithLifecycle()
    var dialog by remember { mutableStateOf<LinkSentDialogData?>(null) }

    LaunchedEffect(Unit) {
        viewModel.onScreenShown()
    }
    LaunchedEffect(Unit) {
        viewModel.emailVerificationFlow.collect { done ->
            if (done) onContinueClicked()
        }
    }
    LaunchedEffect(Unit) {
        viewModel.events.collect { action ->
            when (action) {
                is IntroAction.ShowLinkSentDialog -> dialog = action.linkSentDialogData
            }
        }
    }
    // Each screen is reported once when it is first shown.
    LaunchedEffect(screen::class) {
        viewModel.trackScreenView(
            when (screen) {
                is AsoEmailScreen.RequestAsoEmailScreen -> "ConsoleInvitationOnboarding"
                is AsoEmailScreen.ConfirmationAsoEmailScreen -> "ConsoleOnboardingConfirmation"
            }
        )
    }

    introScreen(
        viewState = when (val current = screen) {
            is AsoEmailScreen.RequestAsoEmailScreen -> current.data
            is AsoEmailScreen.ConfirmationAsoEmailScreen -> current.data
        }
    )

    dialog?.let { data ->
        AlertDialog(
            onDismissRequest = { dialog = null },
            title = { Text(text = data.title) },
            text = { Text(text = data.message) },
            confirmButton = {
                TextButton(
                    onClick = {
                        dialog = null
                        data.positiveButtonAction()
                    }
                ) {
                    Text(text = data.positiveButtonText)
                }
            },
        )
    }
}
