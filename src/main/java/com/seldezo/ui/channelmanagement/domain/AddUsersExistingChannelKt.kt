/*
 * Composable screen for adding users to an existing channel, rendered through the shared usersList
 * and driven by the view model's flows. The text data, available users and selected users are each
 * collected with lifecycle awareness, so the list recomposes as they change. Each click on a user
 * is forwarded to the view model's toggleUser, which updates the selection that flows back in.
 */
package com.seldezo.ui.channelmanagement.domain

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelTextData
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelViewModel
import com.seldezo.ui.channelmanagement.usersList
import com.seldezo.ui.theme.ThemeLocals

@Composable
fun AddUsersExistingChannelScreen(
    modifier: Modifier = Modifier,
    addUsersExistingChannelViewModel: AddUsersExistingChannelViewModel
) {
    val dimensions = ThemeLocals.LocalDimensions.current
    val screenState = addUsersExistingChannelViewModel.screenState.collectAsStateWithLifecycle()

    // The text state is read twice through getUiState, once for the empty-list text and once for
    // the error text; padding comes from the theme's grid dimensions.
    usersList(modifier = modifier.padding(horizontal = dimensions.grid3, vertical = dimensions.grid4),
        emptyUsersText = getUiState(screenState).userListText,
        errorText = getUiState(screenState).errorText,
        availableUsersViewState = addUsersExistingChannelViewModel.uiState.collectAsStateWithLifecycle(),
        selectedUsers = addUsersExistingChannelViewModel.selectedUsers.collectAsStateWithLifecycle(),
        onUserClicked = { toggleUser(addUsersExistingChannelViewModel, it) })
}

private fun toggleUser(addUsersExistingChannelViewModel: AddUsersExistingChannelViewModel, name: String) {
    addUsersExistingChannelViewModel.toggleUser(name = name)
}

private fun getUiState(screenState: State<AddUsersExistingChannelTextData>): AddUsersExistingChannelTextData {
    return screenState.value
}
