/*
 * Drives a two-step channel creation flow: the user names a channel, the name is checked for
 * availability, then users are picked and the channel is created. Each piece of UI state lives in
 * a private MutableStateFlow that is exposed read-only, while one-off outcomes (exit, success,
 * failure) go out through a shared event flow. The current step in screenState decides what back
 * and next do, and a collector started in init rewrites the button text whenever the step changes.
 * Localized strings are built into uiTextState and rebuilt by onLanguageChanged, and a successful
 * creation sends analytics keyed by a hashed channel id.
 */
package com.seldezo.ui.channelmanagement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvents
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.crypto.Crypto
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.channelmanagement.domain.ChannelInfoUseCase
import com.seldezo.ui.channelmanagement.domain.ChannelUsersUseCase
import com.seldezo.ui.channelmanagement.domain.NetworkUsersUseCase
import com.seldezo.ui.channelmanagement.model.ChannelManagementStep
import com.seldezo.ui.channelmanagement.model.ChannelState
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreateChannelViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val checkChannelNameAvailabilityUseCase: ChannelInfoUseCase,
    private val createChannelUseCase: ChannelUsersUseCase,
    private val getAllNetworkUsersExcludingSelfUseCase: NetworkUsersUseCase,
    private val analytics: AnalyticsController,
    private val crypto: Crypto,
    private val accounts: Accounts,
) : ViewModel() {

    /**
     * Starts at the naming step; handleBackPressed and handleNextPressed both branch on this
     * value.
     */
    private val screenState = MutableStateFlow<ChannelManagementStep>(ChannelManagementStep.ChannelNamingStep)
    internal val screenStateFlow = screenState.asStateFlow()

    /**
     * Holds the text as typed; trimming happens only when the name is sent to a use case or to
     * analytics.
     */
    private val channelNameState = MutableStateFlow("")
    val channelNameFlow: StateFlow<String> = channelNameState

    private val loadingState = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = loadingState

    private val errorState = MutableStateFlow<String?>(null)
    val errorFlow: StateFlow<String?> = errorState

    private val selectedUsersState = MutableStateFlow<List<String>>(emptyList())
    val selectedUsersFlow = selectedUsersState.asStateFlow()

    private val usersState = MutableStateFlow<AvailableUsersViewState>(AvailableUsersViewState.Uninitialized)
    val usersStateFlow = usersState.asStateFlow()

    /**
     * Has no replay or buffer, so an emit with no active collector is lost, and an emit with a
     * collector suspends until it is delivered.
     */
    private val events = MutableSharedFlow<ChannelFlowResult>()
    val eventsFlow = events

    /**
     * Built during construction, so languageManager must already answer getString when the view
     * model is created.
     */
    private val uiTextState = MutableStateFlow(createUiText())
    val uiTextFlow = uiTextState.asStateFlow()

    private val buttonTextState = MutableStateFlow("")
    val buttonTextFlow: StateFlow<String> = buttonTextState

    /**
     * updateButtonText sets the text at once; the collector then runs again for the current step,
     * because a StateFlow hands its value to each new collector, and after that only when the step
     * changes to a different value.
     */
    init {
        updateButtonText()

        viewModelScope.launch {
            screenState.collect(
                StateChangeCollector(this@CreateChannelViewModel)
            )
        }
    }

    private fun createUiText() = ChannelCreationTextData(
        createNewChannelTitle = languageManager.getString("channel_management_create_channel_title"),
        channelCreationAddUsersTitle = languageManager.getString("channel_management_create_channel_add_users_title"),
        channelNamingScreenDescriptionText = languageManager.getString("channel_management_channel_naming_description"),
        channelNamingScreenHintText = languageManager.getString("channel_management_channel_naming_hint"),
        channelNamingScreenCaptionText = languageManager.getString("channel_management_channel_naming_caption"),
        channelNamingScreenButtonText = languageManager.getString("channel_management_channel_naming_button_text"),
        channelNamingScreenAlreadyExistsErrorText = languageManager.getString("channel_management_channel_naming_channel_already_exists_error"),
        channelNamingScreenGenericErrorText = languageManager.getString("channel_management_channel_naming_generic_error"),
        addUsersScreenEmptyListText = languageManager.getString("channel_management_add_users_screen_empty_users")
    )

    private fun showAddUsersState() {
        screenState.value = ChannelManagementStep.UserSelectionStep
    }

    private fun trackDoneClick() {
        analytics.trackEvent(
            AnalyticsEvents.buildEvent(
                "button_click",
                "screen_name",
                "AddUsers",
                "action_type",
                "channel_create_completed"
            ).withProperty("click_text", "Done")
        )
    }

    /**
     * Example: at UserSelectionStep the button shows channelCreationAddUsersTitle. It reads
     * uiTextState, so it must run again after uiTextState is replaced.
     */
    private fun updateButtonText() {
        buttonTextState.value = when (screenState.value) {
            is ChannelManagementStep.ChannelNamingStep -> uiTextState.value.createNewChannelTitle
            is ChannelManagementStep.UserSelectionStep -> uiTextState.value.channelCreationAddUsersTitle
        }
    }

    /**
     * The loading flag and the cleared error are set synchronously, before the coroutine starts,
     * so the UI reflects the request at once.
     */
    private fun checkChannelNameAvailability() {
        loadingState.value = true
        errorState.value = null

        viewModelScope.launch {
            try {
                val state = checkChannelNameAvailabilityUseCase.checkChannelNameAvailability(channelNameState.value.trim())
                // Any state other than ChannelNameAvailability is treated like a thrown exception
                // and shows the generic error.
                if (state is ChannelState.ChannelNameAvailability) {
                    if (state.isAvailable) {
                        showAddUsersState()
                    } else {
                        errorState.value = uiTextState.value.channelNamingScreenAlreadyExistsErrorText
                    }
                } else {
                    errorState.value = uiTextState.value.channelNamingScreenGenericErrorText
                }
            } catch (e: Exception) {
                errorState.value = uiTextState.value.channelNamingScreenGenericErrorText
            } finally {
                // Runs on every path, including exceptions, so the loading flag always drops.
                loadingState.value = false
            }
        }
    }

    fun onBackPressed() = handleBackPressed()

    fun onNextPressed() = handleNextPressed()

    fun onLanguageChanged() {
        uiTextState.value = createUiText()
        updateButtonText()
    }

    /**
     * Going back from user selection keeps the typed name and the selected users, since neither is
     * reset here.
     */
    private fun handleBackPressed() {
        when (screenState.value) {
            is ChannelManagementStep.ChannelNamingStep -> {
                viewModelScope.launch {
                    events.emit(ChannelFlowResult.ExitFlow)
                }
            }

            is ChannelManagementStep.UserSelectionStep -> {
                screenState.value = ChannelManagementStep.ChannelNamingStep
            }
        }
    }

    private fun handleNextPressed() {
        when (screenState.value) {
            is ChannelManagementStep.ChannelNamingStep -> {
                // An invalid name makes next a no-op with no error shown; an empty name has length
                // 0 and passes this check.
                if (isValidChannelName(channelNameState.value)) {
                    checkChannelNameAvailability()
                }
            }

            is ChannelManagementStep.UserSelectionStep -> {
                trackDoneClick()
                createChannel()
            }
        }
    }

    /**
     * Loading is set inside the coroutine; only a NetworkUsernames response can give Success or
     * Empty, and every other response gives Error.
     */
    fun loadUsers() {
        viewModelScope.launch {
            usersState.value = AvailableUsersViewState.Loading

            when (val usersResponse = getAllNetworkUsersExcludingSelfUseCase.getNetworkUsers()) {
                is ChannelState.NetworkUsernames -> {
                    if (usersResponse.usernames.isNotEmpty()) {
                        usersState.value = AvailableUsersViewState.Success(usersResponse.usernames)
                    } else {
                        usersState.value = AvailableUsersViewState.Empty
                    }
                }

                else -> usersState.value = AvailableUsersViewState.Error
            }
        }
    }

    /**
     * All checks use the trimmed text: over 128 characters, any semicolon, or any character in the
     * Unicode category So (other symbol) fails. Example: "  abc  " trims to 3 characters and
     * passes; 129 letters fail.
     */
    private fun isValidChannelName(channelName: String): Boolean {
        if (channelName.trim().length > 128) return false
        if (channelName.trim().contains(";")) return false
        if (channelName.trim().contains("\\p{So}".toRegex())) return false
        return true
    }

    /**
     * update retries if the list changes concurrently, so the toggle is atomic; adding only when
     * absent keeps the list free of duplicates and in selection order.
     */
    fun toggleUserSelection(user: String) {
        selectedUsersState.update { currentList ->
            if (currentList.contains(user)) {
                currentList - user
            } else {
                currentList + user
            }
        }
    }

    fun onChannelNameChanged(channelName: String) {
        // Rejected input is dropped and the state keeps the last accepted name, so
        // channelNameState only ever holds names that pass validation.
        if (!isValidChannelName(channelName)) return
        channelNameState.value = channelName
        // Any accepted edit clears an earlier availability or generic error.
        if (errorState.value != null) {
            errorState.value = null
        }
    }

    private fun createChannel() {
        loadingState.value = true
        errorState.value = null

        viewModelScope.launch {
            val result = createChannelUseCase.createChannel(
                channelName = channelNameState.value.trim(),
                userNames = selectedUsersState.value
            )

            // Only ChannelState.Success counts as success; any other result emits
            // FlowFailedWithErrors.
            if(result is ChannelState.Success) {
                trackChannelCreated(channelNameState.value.trim(), selectedUsersState.value.size)
                events.emit(ChannelFlowResult.FlowCompletedSuccessfully(channelNameState.value.trim()))
            } else {
                events.emit(ChannelFlowResult.FlowFailedWithErrors)
            }

            // The error is cleared on both outcomes, so a failure reaches the UI only through the
            // emitted event.
            loadingState.value = false
            errorState.value = null
        }
    }

    /**
     * Passed to screenState.collect in init, so each step value the flow delivers triggers
     * updateButtonText.
     */
    private class StateChangeCollector(
        private val owner: CreateChannelViewModel
    ) : FlowCollector<ChannelManagementStep> {
        override suspend fun emit(value: ChannelManagementStep) {
            owner.updateButtonText()
        }
    }

    private fun trackChannelCreated(channelName: String, usersAdded: Int) {
        // A null domain name falls back to an empty domain.
        val domain = accounts.lastAccount.customization.domainName() ?: ""
        val channelString = "$channelName@$domain"
        // Lowercases with Locale.ROOT so the id does not depend on the device language; example:
        // name "Team" with domain "d" gives "team@d".
        val channelId = channelString.lowercase(Locale.ROOT)
        // A fixed prefix is joined to the id before hashing, so the same name and domain always
        // give the same hashed id.
        val hashedChannelId = crypto.hashString("CHANNEL_ID_SALT_PLACEHOLDER"+channelId)
        analytics.trackEvent(AnalyticsEvents.buildEvent("channel_created", "channel_id", hashedChannelId, "type", CHANNEL_TYPE))
        // The second event carries the number of selected users and marks the channel as new with
        // the value 1.
        analytics.trackEvent(
            FlaggedAnalyticsEvent("channel_user_added")
                .withProperty("channel_id", hashedChannelId)
                .withProperty("users_added", usersAdded)
                .withProperty("new_channel", 1)
        )
    }

    companion object {
        /**
         * Sent as the "type" property of the channel_created event.
         */
        private const val CHANNEL_TYPE = "dynamic"
    }
}
