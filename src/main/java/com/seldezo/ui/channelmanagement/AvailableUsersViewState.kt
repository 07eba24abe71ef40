package com.seldezo.ui.channelmanagement

/**
 * State of the list of users that can be picked for a channel. Nothing is shown until the first
 * load starts.
 */
sealed class AvailableUsersViewState {
    data object Uninitialized : AvailableUsersViewState()
    data object Loading : AvailableUsersViewState()
    data class Success(val users: List<String>) : AvailableUsersViewState()
    data object Empty : AvailableUsersViewState()
    data object Error : AvailableUsersViewState()
}
