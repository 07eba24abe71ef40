/*
 * Backs an accounts screen: it turns the account stream from GetAccountsUseCase into rows with an
 * optional group header, keeps a context-menu state for one selected account, and starts sign-in,
 * account switching and removal through SignInManager and RemoveAccountUseCase. Bus events and
 * config observers feed back into the same state flows, so most UI state is recomputed from events
 * rather than set once. Signing in or out raises the signingIn or signingOut flag; a later
 * callback or bus event clears it and emits on signInSuccessEvents. Toolbar texts and rows are
 * rebuilt when the language changes.
 */
package com.seldezo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountProfileImage
import com.seldezo.accounts.AccountType
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetAccountPictureUseCase
import com.seldezo.accounts.GetAccountsUseCase
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.accounts.RemoveAccountUseCase
import com.seldezo.analytics.AnalyticsController
import com.seldezo.client.core.events.AccountEvent
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.AuthState
import com.seldezo.core.ConnectMode
import com.seldezo.core.CustomizationCallback
import com.seldezo.core.Customizations
import com.seldezo.core.DisplayNames
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.WorkflowAvailability
import com.seldezo.core.WorkflowState
import com.seldezo.core.WorkflowType
import com.seldezo.core.analytics.SignInContext
import com.seldezo.core.analytics.SignInSource
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.di.ForegroundScope
import com.seldezo.events.Event
import com.seldezo.events.SignInCompletedEvent
import com.seldezo.localization.LanguageManager
import com.seldezo.localization.LanguageManagerEvents
import com.seldezo.pttbus.PttBus
import com.seldezo.util.StringUtils
import com.seldezo.util.Runner
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AccountsViewModel @Inject constructor(
    pttBus: PttBus,
    private val config: Config,
    getAccounts: GetAccountsUseCase,
    private val accountPictureUseCase: GetAccountPictureUseCase,
    private val activeAccountUseCase: GetActiveAccountUseCase,
    private val removeAccountUseCase: RemoveAccountUseCase,
    private val accounts: Accounts,
    private val customizations: Customizations,
    private val languageManager: LanguageManager,
    private val analytics: AnalyticsController,
    private val signInManager: SignInManager,
    private val displayNames: Provider<DisplayNames>,
    private val shifts: Provider<Shifts>,
    private val uiManager: UiManager,
    @param:ForegroundScope private val uiRunner: Runner,
) : ViewModel(), LanguageManagerEvents {

    /**
     * Both entries must be declared before toolbarState, since property initializers run in order
     * and toolbarState reads them; the add button needs booleanSetting76 true and booleanSetting9
     * false, while the QR and delete buttons need only booleanSetting9 false.
     */
    private val multiAccountEntry = config.booleanSetting76
    private val singleAccountEntry = config.booleanSetting9

    private val toolbarState = MutableStateFlow(
        LoginDlgViewState(
            showAddButton = !singleAccountEntry.value && multiAccountEntry.value,
            showQrButton = !singleAccountEntry.value,
            showDeleteButton = !singleAccountEntry.value,
            localization = buildToolbarTitles()
        )
    )
    val toolbarStateFlow = toolbarState.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(), toolbarState.value
    )

    private val accountsList = MutableStateFlow<List<ListItem>>(emptyList())
    val accountsItemsFlow = accountsList.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(), accountsList.value
    )

    /**
     * The empty state (no description, no items, no parent account) means nothing is selected;
     * parentAccount is the account that the menu actions and refreshSelectedAccount work on.
     */
    private val accountsListState = MutableStateFlow(AccountContextMenuState(null, emptyList(), null))
    val accountsStateFlow = accountsListState.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(), accountsListState.value
    )

    /**
     * No replay: an error emitted while nothing collects is dropped, so the screen must be
     * collecting before sign-in starts.
     */
    private val signInErrorFlow = MutableSharedFlow<String>()
    val signInErrorEvents = signInErrorFlow.asSharedFlow()

    private val statusText = MutableStateFlow("")
    val statusTextFlow = statusText.asStateFlow()

    /**
     * Set on entry to signInWithAccount and cleared only in the onFetched or onError callback.
     */
    private var signingIn = false
    val isSigningIn: Boolean get() = signingIn

    /**
     * Set by switchAccount when the old session needs no shift check; cleared by the first type 0
     * AccountEvent whose enabled is false.
     */
    private var signingOut = false

    /**
     * Emitted after a successful sign-in, after a finished sign-out, and from switchAccount when
     * the workflow needs an update; each of these reaches collectors of signInSuccessEvents.
     */
    private val accountsChangedFlow = MutableSharedFlow<Unit>()
    val signInSuccessEvents: SharedFlow<Unit> = accountsChangedFlow.asSharedFlow()

    private val busy = MutableStateFlow(false)
    val busyFlow = busy.asStateFlow()

    /**
     * Null until the first removal callback runs; then true if the list had more than one account
     * when removal was requested, false if it had exactly one.
     */
    private val showAddAccountPrompt = MutableStateFlow<Boolean?>(null)
    val showAddAccountFlow = showAddAccountPrompt.asStateFlow()

    /**
     * Started eagerly with an empty array, so the first rebuild in init yields an empty list that
     * the real accounts replace once getAccounts emits; its current value is also read directly by
     * removal, language and bus handling.
     */
    private val accountsFlow = getAccounts().stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        arrayOf()
    )

    /**
     * Shared by both entries: whichever one changed, all three button flags are recomputed from
     * the current values, and the localization is kept.
     */
    private val configObserver = object : ConfigEntryObserver {
        override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
            val otherMode = !singleAccountEntry.value
            toolbarState.value = toolbarState.value.copy(
                showAddButton = otherMode && multiAccountEntry.value,
                showQrButton = otherMode,
                showDeleteButton = otherMode
            )
        }
    }

    private fun buildToolbarTitles(): LoginDlgViewState.Localization = LoginDlgViewState.Localization(
        languageManager.getString("accounts_title"),
        languageManager.getString("accounts_add"),
        languageManager.getString("accounts_scan_qr_code"),
        languageManager.getString("accounts_empty")
    )

    /**
     * Observers added here are removed in onCleared; both collectors run in viewModelScope and
     * stop when the ViewModel is cleared.
     */
    init {
        multiAccountEntry.addObserver(configObserver)
        singleAccountEntry.addObserver(configObserver)
        viewModelScope.launch {
            pttBus.getEvents().collect {
                handleEvent(it)
            }
        }

        viewModelScope.launch {
            accountsFlow.collect {
                rebuildAccountsList(it)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        multiAccountEntry.removeObserver(configObserver)
        singleAccountEntry.removeObserver(configObserver)
    }

    private fun resetToolbarState() {
        toolbarState.value = toolbarState.value.copy(
            localization = buildToolbarTitles()
        )
    }

    fun clearAccountsList() {
        accountsListState.value = AccountContextMenuState(null, emptyList(), null)
    }

    fun trackAccountsScreen() {
        analytics.trackScreen("Accounts")
    }

    override fun onLanguageListChanged() {
        resetToolbarState()
    }

    /**
     * Rows carry localized texts such as the group header and the SSO titles, so the list is
     * rebuilt from the cached accounts along with the toolbar.
     */
    override fun onLanguageChanged() {
        resetToolbarState()
        rebuildAccountsList(accountsFlow.value)
    }

    /**
     * Recomputes the menu for the account already selected so that sign-in or foreground changes
     * show up; with nothing selected it resets to the empty state.
     */
    private fun refreshSelectedAccount() {
        updateSelectedAccount(accountsListState.value.parentAccount)
    }

    private fun updateSelectedAccount(account: Account?) {
        if (account == null) {
            accountsListState.value = AccountContextMenuState(null, emptyList(), null)
            return
        }

        val menuItems = mutableListOf<AccountMenuItem>()
        // In the background the menu stays empty, while the description and parent account are
        // still stored.
        if (uiManager.isInForeground) {
            // The sign-in item is left out only when the user is signed in and the active account
            // is on the same network as this one; for example, being signed in on another network
            // still offers it.
            if (!signInManager.isSignedIn() ||
                activeAccountUseCase().let { it == null || !it.isSameNetwork(account) }) {
                menuItems.add(AccountMenuItem.SignInMenuItem)
            }
            // Removal is offered only for unauthorized accounts, and only in the mode that
            // requestAccountRemoval accepts: booleanSetting76 true and booleanSetting9 false.
            if (!account.isAuthorized && multiAccountEntry.value && !singleAccountEntry.value) {
                menuItems.add(AccountMenuItem.RemoveAccountMenuItem)
            }
        }
        // A dirty account that isn't ready is described by its phone; every other account by its
        // toString.
        val accountDescription = if (!account.isReady && account.isDirty) {
            account.phone
        } else {
            account.toString()
        }
        accountsListState.value = AccountContextMenuState(accountDescription, menuItems, account)
    }

    /**
     * Indices refer to accountsList, which can contain header rows; an index on a header or out of
     * range is ignored.
     */
    fun onAccountSelected(index: Int) {
        (accountsList.value.getOrNull(index) as? AccountItem)?.account?.let { account ->
            updateSelectedAccount(account)
        }
    }

    private fun createAccountItem(account: Account): ListItem {
        var profileImage: AccountProfileImage? = accountPictureUseCase(account)
        // With no picture, or one that isn't available, a generated image is built from the user
        // display name, using the light flag from namedValueSetting.
        if (profileImage == null || !profileImage.isAvailable) {
            profileImage?.fallback
            profileImage = ProfileImageLoader.profileFor(
                displayNames.get().getUserDisplayName(
                    account.contactList,
                    account,
                    account.displayLabel.orEmpty(),
                    null,
                    false
                ),
                0,
                config.namedValueSetting.value.isLight()
            )
        }
        // True for a dirty account with a null or empty network label.
        val showNetwork = account.isDirty && account.networkLabel.isNullOrEmpty()
        // Authorized accounts in that case prefer the customization display name and fall back to
        // the phone; all others use the phone; an empty string becomes null.
        val customMessage = if (account.isAuthorized && showNetwork) {
            StringUtils.nullIfEmpty(account.customization.getDisplayName())
                ?: StringUtils.nullIfEmpty(account.phone)
        } else {
            StringUtils.nullIfEmpty(account.phone)
        }
        // Accounts that aren't ready get an SSO title (sign_in_sso_title without a network label,
        // sso_account with one) only when they are dirty; everything else uses displayLabel, and a
        // null becomes an empty string below.
        val titleText = when {
            !account.isReady && showNetwork -> languageManager.getString("sign_in_sso_title")
            !account.isReady && account.isDirty -> languageManager.getString("sso_account")
            else -> account.displayLabel
        }
        // True for any authorized account whose network label is non-empty.
        val isMobileNetwork = account.isAuthorized && !account.networkLabel.isNullOrEmpty()
        val activeAccount = activeAccountUseCase()
        // Active marking is computed per row at rebuild time, so it changes only when the list is
        // rebuilt.
        val isActive = activeAccount != null && activeAccount.isSameNetwork(account)
        return AccountItem(
            account,
            profileImage,
            titleText.orEmpty(),
            customMessage,
            isMobileNetwork,
            isActive
        )
    }

    /**
     * Accounts keep their incoming order inside each group; accounts whose isPending is false come
     * first.
     */
    private fun rebuildAccountsList(accounts: Array<Account>) {
        val offline =  ArrayList<Account>()
        val online = ArrayList<Account>()
        accounts.forEach {
            if (!it.isPending) {
                offline.add(it)
            } else {
                online.add(it)
            }
        }
        // The header is added only between two non-empty groups: [A not pending, B pending] gives
        // [A, header, B], while all-pending accounts give just their rows.
        val useOnlineHeader = offline.isNotEmpty() && online.isNotEmpty()
        val items = offline.map {
            createAccountItem(it)
        }.plus(
            if (useOnlineHeader) {
                listOf(AccountGroupItem(languageManager.getString("accounts_atwork")))
            } else {
                emptyList()
            }
        ).plus(
            online.map {
                createAccountItem(it)
            }
        )
        accountsList.value = items
    }

    private fun updateAddAccountPrompt(wasSingleAccount: Boolean) {
        showAddAccountPrompt.value = !wasSingleAccount
    }

    /**
     * Does nothing outside the multi-account mode, matching the condition that shows the remove
     * item.
     */
    private fun requestAccountRemoval(account: Account) {
        if (!multiAccountEntry.value || singleAccountEntry.value) {
            return
        }

        val list = accountsFlow.value
        // Counted before the call, so the callback sees the size the list had when removal was
        // requested.
        var isSingleAccount = list.size == 1
        removeAccountUseCase.invoke(account, {
            updateAddAccountPrompt(isSingleAccount)
        }, null)
    }

    /**
     * Tapping the account that is already active and signed in does nothing; otherwise sign-in
     * starts with a workflow built from the currently active account.
     */
    private fun switchAccount(account: Account) {
        val activeAccount = activeAccountUseCase()
        if (activeAccount != null && activeAccount.isSameNetwork(account) &&
            signInManager.isSignedIn()) {
            return
        }

        val signInContext = SignInContext(SignInSource.ACCOUNT_SWITCH)
        val workflowState = WorkflowState(
            activeAccount,
            customizations,
            shifts.get(),
            WorkflowType.SignedInAccountType(account))
        signInManager.signInWithWorkflow(account, signInContext, workflowState)
        // With no previous account nothing else happens here: no sign-out status and no event.
        if (activeAccount != null) {
            // When the old session needs no shift check, the status shows signing_out and
            // signingOut waits for the disabled AccountEvent handled in handleEvent.
            if (!WorkflowAvailability(
                    activeAccount,
                    config,
                    shifts.get(),
                    AuthState.AccountSession(activeAccount)).isRequiresShiftCheck) {
                statusText.value = languageManager.getString("signing_out")
                signingOut = true
                return
            }

            // Emit suspends, so it runs in a coroutine; this is reached only when the old session
            // does need a shift check.
            if (workflowState.isUpdateRequired && !account.isDirty) {
                viewModelScope.launch {
                    accountsChangedFlow.emit(Unit)
                }
            }
        }
    }

    fun onAccountTapped(index: Int) {
        (accountsList.value.getOrNull(index) as? AccountItem)?.account?.let { account ->
            switchAccount(account)
        }
    }

    /**
     * Acts on the account stored by updateSelectedAccount; a null item or no selection does
     * nothing.
     */
    fun onItemClicked(item: ActionListItem?) {
        item ?: return
        val account = accountsListState.value.parentAccount ?: return
        when (item) {
            AccountMenuItem.RemoveAccountMenuItem -> {
                requestAccountRemoval(account)
                return
            }

            AccountMenuItem.SignInMenuItem -> {
                switchAccount(account)
            }
        }
    }

    /**
     * Creates a new auth account from the given credentials or token and signs in with
     * ConnectMode.ADD_ACCOUNT; the outcome arrives through the callback, not a return value.
     */
    fun signInWithAccount(signInMethodString: String?,
                          networkUrl: String?,
                          username: String?,
                          password: String?,
                          token: String?,
                          tokenType: AccountType,
                          ) {
        signingIn = true
        // A null or unknown method name falls back to QR_ASO for analytics.
        val source = SignInSource.fromAnalyticsName(signInMethodString) ?: SignInSource.QR_ASO
        val signInContext = SignInContext(source)
        val account = accounts.createAuthAccount(
            username,
            password,
            networkUrl,
            token,
            null,
            tokenType)
        account.applyCustomization(customizations.overrideCustomization, "")
        signInManager.signInWithHandler(account, CustomizationCallback.wrapWithRunner(object : CustomizationCallback() {
            override fun onStarted() {

            }

            // Fetching the customization ends the signing-in phase and is reported to listeners as
            // success.
            override fun onFetched() {
                signingIn = false
                viewModelScope.launch {
                    accountsChangedFlow.emit(Unit)
                }
            }

            override fun onFinished() {

            }

            // Any error clears the flag and sends one localized generic message, not the error
            // detail.
            override fun onError(error: CustomizationCallback.CustomizationError) {
                signingIn = false
                viewModelScope.launch {
                    signInErrorFlow.emit(languageManager.getString("initial_setup_download_error"))
                }
            }
        }, uiRunner), ConnectMode.ADD_ACCOUNT, signInContext)
    }

    /**
     * Runs inside the bus collector, so a suspending emit here holds back later bus events until
     * the shared-flow collectors take the value.
     */
    private suspend fun handleEvent(event: Event) {
        when (event.getType()) {
            // These event types only refresh the selected account's menu and description.
            2,
            21,
            22,
            23,
            24,
            54,
            66 -> {
                refreshSelectedAccount()
            }

            // Only a disabled AccountEvent ends a pending sign-out; every type 0 event refreshes
            // the menu.
            0 -> {
                if (signingOut) {
                    val accountEvent = event as? AccountEvent
                    if (accountEvent != null && !accountEvent.enabled) {
                        signingOut = false
                        statusText.value = ""
                        accountsChangedFlow.emit(Unit)
                    }
                }
                refreshSelectedAccount()
            }

            // A successful SignInCompletedEvent clears the status and notifies listeners; a failed
            // one, or an event of another class, only refreshes the menu.
            1 -> {
                val signInEvent = event as? SignInCompletedEvent
                if (signInEvent != null && signInEvent.isSuccessful()) {
                    statusText.value = ""
                    accountsChangedFlow.emit(Unit)
                } else {
                    refreshSelectedAccount()
                }
            }

            // Rebuilds the rows from the cached accounts without waiting for getAccounts to emit.
            65 -> {
                rebuildAccountsList(accountsFlow.value)
            }

            // Busy is true only when booleanSetting81 and booleanSetting109 are both true when the
            // event arrives.
            100 -> {
                busy.value = config.booleanSetting81.value && config.booleanSetting109.value
            }
        }
    }
}
