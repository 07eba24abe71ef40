package com.seldezo.ui.linkinvitecoworkers

import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.R
import com.seldezo.ui.theme.ProvideAppTheme
import com.seldezo.ui.theme.accentBlueColor
import com.seldezo.ui.theme.redAccentColor
import com.seldezo.util.ThemeUtils

@Composable
fun LinkInviteCoworkersScreen(onDone: () -> Unit) {
    val viewModel = hiltViewModel<LinkInviteCoworkersViewModel>()
    val context = LocalContext.current
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val hasUserClickedShareInviteButton by viewModel.isSubmitting.collectAsStateWithLifecycle()
    // rememberSaveable keeps this dialog open across configuration changes. errorMessage below
    // uses plain remember, so a pending error dialog is lost when the activity is recreated.
    var showContinueWithoutInvitingDialog by rememberSaveable { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // Launched before the effect that calls initialize(), so the collector is already running when
    // the view model starts work. Keyed on Unit, it runs once while the screen stays in
    // composition.
    LaunchedEffect(Unit) {
        viewModel
            .events
            .collect { event ->
                when (event) {
                    LinkInviteAction.ShowContinueWithoutInvitingDialog ->
                        showContinueWithoutInvitingDialog = true
                    is LinkInviteAction.ShowErrorDialog -> errorMessage = event.message
                    is LinkInviteAction.ShowShareSheet -> {
                        val intent =
                            Intent().apply {
                                action = Intent.ACTION_SEND
                                putExtra(Intent.EXTRA_TEXT, event.data)
                                type = "text/plain"
                            }
                        // A null title still wraps the send intent in the system chooser, so the
                        // user picks a target every time.
                        val shareIntent: Intent = Intent.createChooser(intent, null)
                        context.startActivity(shareIntent)
                    }
                }
            }
    }

    LaunchedEffect(Unit) {
        // initialize() runs before onScreenShown(), once per entry into composition.
        viewModel.resetState()
        viewModel.onStarted()
    }

    val isLightTheme = ThemeUtils.hasLightTheme(context)

    ProvideAppTheme(isLightTheme) {
        Content(
            modifier = Modifier.fillMaxSize(),
            imageRes =
                if (isLightTheme) R.mipmap.request_invite_light else R.mipmap.request_invite_dark,
            imageText = uiState.inviteData?.qrCodeLink,
            showImage = uiState.showQrCode,
            primaryText = uiState.title,
            secondaryText = uiState.subtitle,
            primaryButtonText = uiState.inviteButtonText,
            primaryButtonEnabled = uiState.inviteButtonEnabled,
            tertiaryButtonText = uiState.nextButtonText,
            tertiaryButtonHighlighted = hasUserClickedShareInviteButton,
            onPrimaryButtonClicked = { viewModel.onLinkRetrieved() },
            onNextButtonClicked = {
                if (hasUserClickedShareInviteButton) {
                    // Once the user has tapped share, Next leaves the screen directly. Otherwise
                    // the view model decides what follows.
                    onDone()
                } else {
                    viewModel.onPrimaryClick()
                }
            }
        )

        if (showContinueWithoutInvitingDialog) {
            // Only the continue button calls onDone. Cancel or tapping outside closes the dialog
            // and keeps the user on this screen.
            AlertDialog(
                onDismissRequest = { showContinueWithoutInvitingDialog = false },
                confirmButton = {
                    TextButton(
                        onClick = {
                            showContinueWithoutInvitingDialog = false
                            onDone()
                        }
                    ) {
                        Text(
                            text = uiState.continueWithoutInvitingDialogContinueText,
                            color = MaterialTheme.colors.redAccentColor()
                        )
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showContinueWithoutInvitingDialog = false }) {
                        Text(
                            text = uiState.continueWithoutInvitingDialogCancelText,
                            color = MaterialTheme.colors.accentBlueColor()
                        )
                    }
                },
                title = {
                    Text(
                        text = uiState.continueWithoutInvitingDialogTitleText,
                        style = MaterialTheme.typography.h6
                    )
                },
                text = {
                    Text(
                        text = uiState.continueWithoutInvitingDialogBodyText,
                        style = MaterialTheme.typography.body2
                    )
                }
            )
        }

        // Tapping outside clears the error and stays on the screen. The confirm button also
        // finishes the flow through onDone.
        if (errorMessage != null) {
            AlertDialog(
                onDismissRequest = { errorMessage = null },
                confirmButton = {
                    TextButton(
                        onClick = {
                            errorMessage = null
                            onDone()
                        }
                    ) {
                        // The error dialog has no text of its own for this button and reuses the
                        // Next button label.
                        Text(
                            text = uiState.nextButtonText,
                            color = MaterialTheme.colors.accentBlueColor()
                        )
                    }
                },
                title = {
                    Text(text = errorMessage!!, style = MaterialTheme.typography.h6)
                }
            )
        }
    }
}
