/*
 * Renders the two-step channel creation flow, sliding horizontally between naming the channel and
 * picking users. It collects the view model's flows as lifecycle-aware state, feeds the naming
 * step its text, loading and error values, and sends input and clicks back to the view model.
 * Users are loaded only the first time the selection step is shown.
 */
package com.seldezo.ui.channelmanagement

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.ui.channelmanagement.model.ChannelManagementStep
import com.seldezo.ui.theme.ThemeLocals

@Composable
fun CreateChannelScreen(
    modifier: Modifier = Modifier,
    createChannelViewModel: CreateChannelViewModel
) {
    val theme = ThemeLocals.localTheme().current
    val gridSize = theme.grid3
    val gridSize2 = theme.grid4
    // Each flow is collected with collectAsStateWithLifecycle, so collection pauses while the
    // lifecycle is below STARTED and each new value triggers recomposition.
    val currentStep by createChannelViewModel.screenStateFlow.collectAsStateWithLifecycle()
    val channelName by createChannelViewModel.channelNameFlow.collectAsStateWithLifecycle()
    // Loading disables the naming input, and the error message is shown under it.
    val isLoading by createChannelViewModel.loadingFlow.collectAsStateWithLifecycle()
    val errorMessage by createChannelViewModel.errorFlow.collectAsStateWithLifecycle()
    val uiText by createChannelViewModel.uiTextFlow.collectAsStateWithLifecycle()

    // Keyed on the step, so it reruns on each step change; the Uninitialized check keeps a return
    // to the selection step from loading users again.
    LaunchedEffect(currentStep) {
        if (currentStep is ChannelManagementStep.UserSelectionStep && createChannelViewModel.usersStateFlow.value is AvailableUsersViewState.Uninitialized) {
            createChannelViewModel.loadUsers()
        }
    }

    // The direction follows the target: entering user selection slides in from the right and
    // pushes the old content left, any other target reverses this, and SizeTransform with clip
    // false lets content draw outside the bounds while the size animates.
    AnimatedContent(
        targetState = currentStep,
        transitionSpec = {
            if (targetState is ChannelManagementStep.UserSelectionStep) {
                // The lambda receives the full width, so an offset of it starts the new content
                // one width to the right and -it moves the old content one width to the left.
                slideInHorizontally { it } + fadeIn() togetherWith
                        slideOutHorizontally { -it } + fadeOut()
            } else {
                slideInHorizontally { -it } + fadeIn() togetherWith
                        slideOutHorizontally { it } + fadeOut()
            }.using(SizeTransform(clip = false))
        }
    ) { step ->
        when (step) {
            is ChannelManagementStep.ChannelNamingStep -> ChannelNamingContent(
                modifier = modifier.padding(horizontal = gridSize, vertical = gridSize2),
                channelName = channelName,
                channelNamingDescription = uiText.channelNamingScreenDescriptionText,
                channelNamingHint = uiText.channelNamingScreenHintText,
                channelNamingInputCaption = uiText.channelNamingScreenCaptionText,
                channelNamingButtonText = uiText.channelNamingScreenButtonText,
                onChannelNameChange = createChannelViewModel::onChannelNameChanged,
                isDisabled = isLoading,
                errorText = errorMessage,
                onNextButtonClicked = { createChannelViewModel.onNextPressed() }
            )

            is ChannelManagementStep.UserSelectionStep -> {
                // The user flows are collected here rather than at the top, and passed on as State
                // objects, so they are collected only while this step is composed.
                usersList(
                    modifier = modifier.padding(horizontal = gridSize, vertical = gridSize2),
                    emptyUsersText = uiText.addUsersScreenEmptyListText,
                    errorText = uiText.channelNamingScreenGenericErrorText,
                    availableUsersViewState = createChannelViewModel.usersStateFlow.collectAsStateWithLifecycle(),
                    selectedUsers = createChannelViewModel.selectedUsersFlow.collectAsStateWithLifecycle(),
                    onUserClicked = { createChannelViewModel.toggleUserSelection(it) }
                )
            }
        }
    }
}
