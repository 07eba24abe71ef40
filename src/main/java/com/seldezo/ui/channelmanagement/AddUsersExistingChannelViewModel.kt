package com.seldezo.ui.channelmanagement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.crypto.Crypto
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.channelmanagement.domain.AddUsersToChannelUseCase
import com.seldezo.ui.channelmanagement.domain.UsersNotInChannelSource
import com.seldezo.ui.channelmanagement.model.ChannelState
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Adds network users to an existing channel: loads the users not in the channel yet, keeps the
 * user's picks and sends them when Done is tapped.
 */
class AddUsersExistingChannelViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val getNetworkUsersNotInChannelUseCase: UsersNotInChannelSource,
    private val addUsersIntoExistingChannelUseCase: AddUsersToChannelUseCase,
    private val analytics: AnalyticsController,
    private val accounts: Accounts,
    private val crypto: Crypto,
) : ViewModel() {

    private val screenStateFlow = MutableStateFlow(createTextData())
    val screenState: StateFlow<AddUsersExistingChannelTextData> = screenStateFlow.asStateFlow()

    private val usersState = MutableStateFlow<AvailableUsersViewState>(AvailableUsersViewState.Uninitialized)
    val uiState: StateFlow<AvailableUsersViewState> = usersState.asStateFlow()

    private val selectedUsersState = MutableStateFlow<List<String>>(emptyList())
    val selectedUsers: StateFlow<List<String>> = selectedUsersState.asStateFlow()

    private val titleState = MutableStateFlow(languageManager.getString("channel_management_create_channel_add_users_title"))
    val title: StateFlow<String> = titleState.asStateFlow()

    private val eventsFlow = MutableSharedFlow<ChannelFlowResult>()
    val events: SharedFlow<ChannelFlowResult> = eventsFlow.asSharedFlow()

    private var channelName: String = ""
    private var loadJob: Job? = null

    private fun createTextData() = AddUsersExistingChannelTextData(
        userListText = languageManager.getString("channel_management_add_users_screen_empty_users"),
        errorText = languageManager.getString("channel_management_channel_naming_generic_error"),
    )

    fun loadUsers(channelName: String) {
        this.channelName = channelName
        loadJob?.cancel()
        usersState.value = AvailableUsersViewState.Loading
        loadJob = viewModelScope.launch {
            getNetworkUsersNotInChannelUseCase.getUsersNotInChannel(channelName).collect { result ->
                usersState.value = result.fold(
                    onSuccess = { users ->
                        val names = users.mapNotNull { it.name }
                        if (names.isEmpty()) AvailableUsersViewState.Empty else AvailableUsersViewState.Success(names)
                    },
                    onFailure = { AvailableUsersViewState.Error },
                )
            }
        }
    }

    fun toggleUser(name: String) {
        selectedUsersState.update { current ->
            if (current.contains(name)) current - name else current + name
        }
    }

    fun onRetryClick() {
        if (channelName.isNotEmpty()) {
            loadUsers(channelName)
        }
    }

    fun onBackClick() {
        viewModelScope.launch {
            eventsFlow.emit(ChannelFlowResult.ExitFlow)
        }
    }

    fun onDoneClick() {
        val users = selectedUsersState.value
        viewModelScope.launch {
            val state = addUsersIntoExistingChannelUseCase.addUsersToChannel(users, listOf(channelName))
            if (state is ChannelState.Success) {
                trackUsersAdded(users.size)
                eventsFlow.emit(ChannelFlowResult.FlowCompletedSuccessfully(channelName))
            } else {
                eventsFlow.emit(ChannelFlowResult.FlowFailedWithErrors)
            }
        }
    }

    private fun trackUsersAdded(usersAdded: Int) {
        val domain = accounts.lastAccount.networkName ?: ""
        val channelId = "$channelName@$domain".lowercase(Locale.ROOT)
        val hashedChannelId = crypto.hashString(CHANNEL_ID_SALT + channelId)
        analytics.trackEvent(
            FlaggedAnalyticsEvent("channel_user_added")
                .withProperty("channel_id", hashedChannelId)
                .withProperty("users_added", usersAdded)
                .withProperty("new_channel", 0)
        )
    }

    companion object {
        private const val CHANNEL_ID_SALT = "CHANNEL_ID_SALT_PLACEHOLDER"
    }
}
