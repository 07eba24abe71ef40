/*
 * Runs the upgrade and trial tab for the current account. Bus events, IAP login states, purchase
 * events and IAP events each lead to `refresh`, which rebuilds the tab's texts, buttons, style and
 * banner from `accounts.lastAccount`. Results go into MutableLiveData fields for the classic tab
 * and into StateFlows exposed through SubscriptionView for the plan picker. `selectOption` and
 * `selectPlanType` change the user count or plan type, then look up the matching IapSubscription,
 * which `startPurchase` hands to the IAP client. All emissions run on a main-dispatcher scope that
 * `release` cancels, and three fields together throttle repeated IAP logins.
 */
package com.seldezo.ui.iap.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AdaptyManager
import com.seldezo.analytics.InternalAnalyticsEvent
import com.seldezo.client.profiles.NetworkProfile
import com.seldezo.config.AdminConsoleBannerConfig
import com.seldezo.config.IapConfig
import com.seldezo.core.Customizations
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.di.MainDispatcher
import com.seldezo.events.Event
import com.seldezo.iap.IapClient
import com.seldezo.iap.IapSubscription
import com.seldezo.iap.domain.SeldezoWorkSubscriptionPlan
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.Clickify
import com.seldezo.ui.adminconsolebanner.data.AdminSignInState
import com.seldezo.ui.adminconsolebanner.domain.BannerStateResolver
import com.seldezo.ui.contacts.domain.ConsoleSignInTabVisibility
import com.seldezo.ui.contacts.domain.ContactLimitResolver
import com.seldezo.ui.contacts.domain.UserCountFlowProvider
import com.seldezo.ui.contacts.model.ClickifyData
import com.seldezo.ui.contacts.model.ContactsEdition
import com.seldezo.ui.contacts.model.SubscriptionTiersTextData
import com.seldezo.ui.contacts.ui.SubscriptionOwnerState
import com.seldezo.ui.contacts.ui.SubscriptionView
import com.seldezo.ui.iap.IapPlanFilter
import com.seldezo.ui.iap.domain.IapEligibility
import com.seldezo.ui.iap.domain.IapStateResolver
import com.seldezo.ui.iap.domain.ObserveIapStatus
import com.seldezo.ui.iap.domain.TrialState
import com.seldezo.ui.iap.domain.TrialStateResolver
import com.seldezo.ui.iap.model.IapSupportFormCategory
import com.seldezo.ui.iap.model.IapSupportSheetState
import com.seldezo.ui.profile.ProfileChangeEvent
import com.seldezo.ui.workDomainFlow.analytics.FormOutcome
import com.seldezo.ui.workDomainFlow.analytics.SupportSource
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainScreen
import com.seldezo.ui.workDomainFlow.domain.ContactTierProvider
import com.seldezo.ui.workDomainFlow.model.BannerData
import com.seldezo.ui.workDomainFlow.model.WorkDomainState
import com.seldezo.util.DaysTimer
import com.seldezo.util.Time
import com.seldezo.util.coroutines.CoroutineScopes
import java.text.NumberFormat
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The constructor receives its dependencies by injection. The analytics controller comes through a
 * Provider and is resolved with `get()` only when an event is actually tracked.
 */
class UpgradeTabViewModel @Inject constructor(
    internal val iap: IapClient,
    private val config: IapConfig,
    private val logger: Logger,
    private val pttBus: PttBus,
    internal val accounts: Accounts,
    internal val localization: LanguageManager,
    private val signInManager: SignInManager,
    internal val time: Time,
    private val daysTimer: DaysTimer,
    private val customizations: Customizations,
    internal val analytics: Provider<AnalyticsController>,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    internal val workDomainAnalyticsHelper: WorkDomainAnalytics,
    private val getNetworkUserCountUseCase: UserCountFlowProvider,
    internal val shouldDisplayNeedHelpUseCase: IapEligibility,
    private val subscriptionPlanOrderUseCase: ContactTierProvider,
    private val createIapSupportTicketUseCase: ObserveIapStatus,
    internal val getIapSupportVisualEffect: IapStateResolver,
    private val shouldShowManageTabForConsoleSignInUseCase: ConsoleSignInTabVisibility,
    private val seldezoWorkTabStateMachine: TrialStateResolver
) : SubscriptionView {

    /**
     * `refresh` picks one of these values. `consentText` returns null for GoToTrial, so only
     * StartTrial and Buy ever show a consent line.
     */
    enum class TrialAction { StartTrial, GoToTrial, Buy }

    /**
     * `refresh` uses Normal for non-pending accounts. It uses Green when a pending account has an
     * active list with more than zero trial days, and Red when the days are zero or unknown or the
     * list is inactive.
     */
    enum class TabStyle { Green, Red, Normal }

    /**
     * Id of the account last passed to `iap.login`. Each early return in `refresh`, and its
     * non-pending branch, set it to null so that `isRecentAccount` fails and the next `loginToIap`
     * logs in again.
     */
    private var lastAccountId: String? = null
    /**
     * Uptime timestamp of that last login. `isRecentAccount` adds TRIAL_CHECK_INTERVAL_MS to it to
     * decide whether a new login is due.
     */
    private var lastAccountCheckMs = 0L
    /**
     * Set by `invalidateIapLogin`. It forces `isRecentAccount` to return false until `reload`
     * consumes it.
     */
    private var accountChanged = false
    /**
     * Only `updateSelectedSubscription` sets this, and only when the lookup finds a plan. A failed
     * lookup therefore keeps the previous selection, and the value stays null until the first
     * match.
     */
    private var selectedSubscription: IapSubscription? = null

    /**
     * Every coroutine in this class runs on this scope. Once `release` cancels it, later `launch`
     * calls do nothing.
     */
    private val scope: CoroutineScope = CoroutineScopes.create(mainDispatcher)

    // UI state exposed as LiveData

    private val planStateLive = MutableLiveData<TrialState>(TrialState.None)
    /**
     * The text fields start as empty strings. Null is a separate value that `refresh` writes on
     * purpose, for example to mean "no header".
     */
    private val tabTextLive = MutableLiveData<String?>("")
    private val titleLive = MutableLiveData<String?>("")
    private val subtitleLive = MutableLiveData<String?>("")
    private val styleLive = MutableLiveData(TabStyle.Normal)
    private val feature1Live = MutableLiveData<String?>("")
    private val feature2Live = MutableLiveData<String?>("")
    private val feature3Live = MutableLiveData<String?>("")
    private val feature4Live = MutableLiveData<String?>("")
    private val feature5Live = MutableLiveData<String?>("")
    private val feature6Live = MutableLiveData<String?>("")
    private val consentTextLive = MutableLiveData<CharSequence?>("")
    private val actionTypeLive = MutableLiveData<TrialAction?>(null)
    /**
     * `refresh` writes "" when a workspace already exists, null when there is no header, and
     * otherwise a formatted upgrade or start-trial header.
     */
    internal val headerActionLive = MutableLiveData<String?>("")
    private val errorVisibleLive = MutableLiveData(false)
    private val errorTextLive = MutableLiveData<String?>("")
    private val actionLabelLive = MutableLiveData<String?>("")
    private val footerVisibleLive = MutableLiveData(false)
    /**
     * True in the non-pending branch. In the purchase branch it is true only if IAP is ready and
     * the user is signed in.
     */
    internal val buttonEnabledLive = MutableLiveData(false)
    /**
     * Holds NoneState when the banner is hidden, TransientState for the desktop prompt, and
     * PersistentState for the admin console banner. It is a StateFlow, so emitting the same state
     * twice is dropped.
     */
    private val workDomainState = MutableStateFlow<WorkDomainState>(WorkDomainState.NoneState)
    /**
     * The purchase branch of `refresh` recomputes this several times. The last assignment wins;
     * for admins that is the unconditional `true` near the end.
     */
    private val primaryButtonLive = MutableLiveData(false)
    /**
     * True while the IAP client is not ready to purchase. At those times the action label shows
     * the completing-purchase text.
     */
    internal val loadingLive = MutableLiveData(false)

    // Subscription plans, keyed by "<product prefix>_<user count>"
    private var plusSubscriptions = HashMap<String, IapSubscription>()
    /**
     * Both maps are keyed by `planType.text + "_" + userCount`; for a user count of 5 the key is
     * the plan text followed by "_5". `loadSubscriptions` replaces them as a whole.
     */
    private var coreSubscriptions = HashMap<String, IapSubscription>()

    /**
     * Starts at 3, which is the same lower bound that `coerceIn(3, 50)` and `filterPlans(3, ...)`
     * apply later.
     */
    private val selectedUserCountFlow = MutableStateFlow(3)
    /**
     * Provisioned user count of the network. It is loaded only for admins and stays 0 otherwise,
     * so `selectOption` then accepts any count.
     */
    private val networkUserCountFlow = MutableStateFlow(0)
    /**
     * Receives the price of `baseCore`, and only when that price is non-null. It is exposed as
     * `messages`.
     */
    private val selectedPriceFlow = MutableStateFlow("")
    /**
     * Receives the price of `basePlus`, and only when that price is non-null. It is exposed as
     * `openUrlEvents`.
     */
    private val purchasedPriceFlow = MutableStateFlow("")
    /**
     * Receives the price of whichever subscription `updateSelectedSubscription` last matched. It
     * is exposed as `toastMessages`.
     */
    private val planPriceFlow = MutableStateFlow("")
    /**
     * -1 stands for "no day count", the same fallback that `refresh` emits when `trialDaysLeft`
     * returns null.
     */
    private val trialDaysFlow = MutableStateFlow(-1)
    /**
     * True when the contact list is inactive. `onTabShown` reports the negation as `networkState`.
     */
    private val trialExpiredFlow = MutableStateFlow(false)
    private var plans = HashSet<SeldezoWorkSubscriptionPlan>()
    /**
     * Starts as `SubscriptionView.userCountRange`. `refresh` later replaces it with the sorted,
     * distinct user counts of the filtered plans.
     */
    private val userCountOptionsFlow = MutableStateFlow(SubscriptionView.userCountRange)
    /**
     * Initialised from `defaultPlanType`, which takes the first entry from the tier provider, so
     * that result must not be empty. Afterwards it follows the user's `selectPlanType` calls.
     */
    override val planTypeFlow = MutableStateFlow(defaultPlanType())
    /**
     * Exposed as `isExpanded`. `selectOption` sets it to true when the user picks fewer users than
     * are provisioned, and `dismissPrompt` sets it back to false.
     */
    private val decreaseUsersDialogFlow = MutableStateFlow(false)
    /**
     * Stays null until the coroutine launched by `refresh` finishes and emits the consent text and
     * its two URLs.
     */
    private val consentFlow = MutableStateFlow<ClickifyData?>(null)

    // Events
    internal val eventsFlow = MutableSharedFlow<IapSupportSheetState>()

    /**
     * Placeholder with every text empty, so collectors get a value before the first `refresh`
     * coroutine emits real texts in the same constructor argument order.
     */
    private val textsFlow = MutableStateFlow(
        SubscriptionTiersTextData(
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
        )
    )
    /**
     * Replaced by the ContactLimitResolver result at the end of each `refresh` coroutine.
     */
    private val ownerStateFlow =
        MutableStateFlow<SubscriptionOwnerState>(SubscriptionOwnerState.NonOwnerActiveState)
    /**
     * Stays -1 until `onTabShown` runs. Without that call, `timeOnTab` returns the current millis
     * plus one.
     */
    private var tabShownAt = -1L

    val stateLiveData: LiveData<TrialState> = planStateLive
    val tabTextLiveData: LiveData<String?> = tabTextLive
    val titleLiveData: LiveData<String?> = titleLive
    val subtitleLiveData: LiveData<String?> = subtitleLive
    val styleLiveData: LiveData<TabStyle> = styleLive
    val featureOneText: LiveData<String?> = feature1Live
    val featureTwoText: LiveData<String?> = feature2Live
    val featureThreeText: LiveData<String?> = feature3Live
    val featureFourText: LiveData<String?> = feature4Live
    val featureFiveText: LiveData<String?> = feature5Live
    val featureSixText: LiveData<String?> = feature6Live
    val consentTextLiveData: LiveData<CharSequence?> = consentTextLive
    val actionTypeLiveData: LiveData<TrialAction?> = actionTypeLive
    val headerText: LiveData<String?> = headerActionLive
    val errorVisibleLiveData: LiveData<Boolean> = errorVisibleLive
    val errorTextLiveData: LiveData<String?> = errorTextLive
    val actionLabelLiveData: LiveData<String?> = actionLabelLive
    val showFooter: LiveData<Boolean> = footerVisibleLive
    val buttonEnabledLiveData: LiveData<Boolean> = buttonEnabledLive
    val loadingLiveData: LiveData<Boolean> = loadingLive
    /**
     * `asLiveData` collects the StateFlow only while the LiveData has active observers.
     */
    val workDomainLiveData: LiveData<WorkDomainState> = workDomainState.asLiveData()
    val primaryButtonLiveData: LiveData<Boolean> = primaryButtonLive

    /**
     * The SubscriptionView members below map straight onto the private flows above. The price
     * flows are published under the interface's stream names as they stand.
     */
    override val messages: Flow<String> = selectedPriceFlow
    override val openUrlEvents: Flow<String> = purchasedPriceFlow
    override val toastMessages: Flow<String> = planPriceFlow
    /**
     * Unlike `planTypeFlow`, this getter calls the tier provider again on every read and ignores
     * the user's selection.
     */
    override val planType: ContactsEdition get() = defaultPlanType()
    override fun getUserCountOptions(): StateFlow<List<Int>> = userCountOptionsFlow
    override val userCount: StateFlow<Int> = selectedUserCountFlow
    override val isExpanded: StateFlow<Boolean> = decreaseUsersDialogFlow
    override val subscriptionDetails: StateFlow<ClickifyData?> = consentFlow
    override val uiState: StateFlow<SubscriptionTiersTextData> = textsFlow
    override val ownerState: MutableStateFlow<SubscriptionOwnerState> = ownerStateFlow
    override val purchaseEvents: Flow<IapSupportSheetState> = eventsFlow

    /**
     * Set to the current time by `logAnalyticsSource` when the support form opens, and overwritten
     * with the raw argument by `selectId`. `openSupport` subtracts it to get the view time.
     */
    internal var supportFormOpenedAt: Long = 0L
    override val durationMillis: Long get() = supportFormOpenedAt

    /**
     * Stores the given value as is, so `durationMillis` returns exactly what was passed here last.
     */
    override fun selectId(productId: Long) {
        supportFormOpenedAt = productId
    }

    /**
     * Subscribes before the first `refresh`, so events raised during construction are not lost. A
     * ProfileChangeEvent triggers a refresh only for the current user's profile; any other event
     * always does. Type 1 events may also restore purchases.
     */
    init {
        pttBus.subscribeScopedCodes(scope, intArrayOf(0, 2, 1, 21, 6, 66, 175, 179, 124, 164)) { event: Event ->
            if (event !is ProfileChangeEvent || event.currentUserProfile) {
                refresh()
            }
            if (event.getType() == 1 && shouldRestorePurchases(accounts.lastAccount)) {
                restorePurchases()
            }
        }
        scope.launch {
            // `collectLatest` cancels the previous handler when a new login state arrives. The
            // account is read at delivery time, not captured at subscription time.
            iap.loginStates.collectLatest { status -> onIapLoginStatus(status, accounts.lastAccount) }
        }
        scope.launch {
            // Each purchase event triggers a full rebuild, so prices and button state follow the
            // purchase result.
            iap.purchaseEvents.collect { refresh() }
        }
        scope.launch {
            iap.events.collect { refresh() }
        }
        // Initial rebuild, so the LiveData and flows hold account-based values before any event
        // arrives.
        refresh()
    }

    /**
     * Milliseconds since the tab was last shown. For example, a current time of 10000 with
     * `tabShownAt` at 4000 gives 6000.
     */
    private fun timeOnTab(): Long = time.currentMillis() - tabShownAt

    private fun trialConsentText(): String = localization.getString("zw_tab_consent_trial_create_workspace")

    private fun createWorkspaceCta(): String = localization.getString("zw_tab_create_workspace_cta")

    private fun createWorkspaceTitle(): String = localization.getString("zw_tab_create_a_private_workspace_title")

    /**
     * The emission runs asynchronously on the scope, so the banner is not hidden yet when this
     * returns. Callers ignore the returned Job.
     */
    private fun hideWorkDomainBanner(): Job {
        return scope.launch {
            workDomainState.emit(WorkDomainState.NoneState)
        }
    }

    private fun restorePurchases() {
        iap.restorePurchases()
    }

    private fun logSubscribeClicked() {
        val userCount = networkUserCountFlow.value
        val duration = timeOnTab()
        // Sends 1 when the selected count covers the provisioned users; a selection of 5 against 4
        // provisioned gives 1, and 3 against 4 gives 0.
        val meetsUserCount = if (selectedUserCountFlow.value >= networkUserCountFlow.value) 1 else 0
        workDomainAnalyticsHelper.trackButtonClick(
            screenName = WorkDomainScreen.UpgradeTab,
            origin = null,
            actionType = "pay_for_subscription",
            clickText = "Subscribe",
            viewTime = duration,
            provisionedUsers = userCount,
            subscriptionEligible = meetsUserCount
        )
    }

    private fun logPlanOptionsShown() {
        // Any edition other than CORE is reported as "Plus".
        val label = if (planTypeFlow.value == ContactsEdition.CORE) "Core" else "Plus"
        val userCount = networkUserCountFlow.value
        workDomainAnalyticsHelper.trackButtonClickWithUsers(
            screenName = WorkDomainScreen.UpgradeTab,
            origin = null,
            actionType = "display_subscription_user_options",
            clickText = label,
            viewTime = timeOnTab(),
            provisionedUsers = userCount
        )
    }

    /**
     * Rebuilds all tab state from accounts.lastAccount. The product query and trial state run before
     * any early return, so stateLiveData updates even when the tab is hidden. Each early return
     * hides the banner and clears lastAccountId, so the next eligible refresh logs in to IAP
     * again.
     */
    internal fun refresh() {
        val account = accounts.lastAccount
        // Products are queried and the trial state is published before the account checks below,
        // as the KDoc notes.
        iap.queryProducts()
        val trialState = seldezoWorkTabStateMachine.resolveTrialState(account, config)
        planStateLive.value = trialState
        if (!account.isSignedIn) {
            hideWorkDomainBanner()
            lastAccountId = null
            return
        }
        // Without both purchase and trial availability, a user without admin access still sees the
        // tab only if the profile carries a non-empty work network name.
        if ((!config.isIapPurchaseAvailable || !config.isIapTrialAvailable) && !account.contactList.hasAdminAccess) {
            val networkName = (account.profile as? NetworkProfile)?.workNetworkName
            if (networkName.isNullOrEmpty()) {
                hideWorkDomainBanner()
                lastAccountId = null
                return
            }
        }
        // `&&` binds tighter than `||`. A pending account therefore exits if it is console-managed
        // without being admin, or if it lacks admin access at all.
        if (account.isPending &&
            (account.contactList.isManagedByConsole && !account.contactList.isAdmin ||
                !account.contactList.hasAdminAccess)
        ) {
            hideWorkDomainBanner()
            lastAccountId = null
            return
        }
        val isTrial = account.contactList.isTrial
        val isActive = account.contactList.isActive
        // Pending accounts skip the lookup. For others, `findTrialAccount` may merge the found
        // account into `account` as a side effect.
        val trialAccount = if (account.isPending) null else findTrialAccount(account)
        val trialList = trialAccount?.contactList
        // The sibling counts as active only when its list is active and no longer a trial.
        val trialAccountActive = trialList != null && !trialList.isTrial && trialList.isActive
        val hasWorkspace = hasWorkspace(
            trialAccountActive,
            account.profile as? NetworkProfile,
            account.isPending,
            isTrial,
            isActive
        )
        val subscribed = (account.profile as? NetworkProfile)?.isPurchased ?: false
        val trialDays = trialDaysLeft(account)
        // Days are shown only with no workspace, no purchase and a known day count. Pending
        // accounts show them even at 0 days, while others need more than 0; for example,
        // non-pending with 0 days shows the plain tab text.
        val showDays = !hasWorkspace && !subscribed && trialDays != null && (account.isPending || trialDays > 0)
        tabTextLive.value = if (!showDays) {
            localization.getString("zw_tab_text")
        } else if (shouldShowManageTabForConsoleSignInUseCase()) {
            localization.getString("zw_tab_days_text")
        } else {
            localization.getString("zw_tab_days_left_text")
        }
        // Every non-pending account gets the consumer layout with all features and an enabled
        // button, then returns. Clearing `lastAccountId` makes a later pending refresh log in
        // again.
        if (!account.isPending) {
            daysTimer.stop()
            lastAccountId = null
            primaryButtonLive.value = true
            titleLive.value = createWorkspaceTitle()
            subtitleLive.value = localization.getString("zw_tab_subtitle_consumer")
            styleLive.value = TabStyle.Normal
            feature1Live.value = localization.getString("zw_tab_features_one")
            feature2Live.value = localization.getString("zw_tab_features_two")
            feature3Live.value = localization.getString("zw_tab_features_three")
            feature4Live.value = localization.getString("zw_tab_features_four")
            feature5Live.value = localization.getString("zw_tab_features_five")
            feature6Live.value = localization.getString("zw_tab_features_six")
            footerVisibleLive.value = true
            errorVisibleLive.value = false
            buttonEnabledLive.value = true
            val trialCreatedAt = trialCreatedAt(account)
            // Example: no workspace, no trial account and a creation time of 0 give StartTrial
            // with a null header. A positive creation time gives GoToTrial with an upgrade header
            // showing that time.
            if (hasWorkspace) {
                headerActionLive.value = ""
                actionTypeLive.value = TrialAction.GoToTrial
                actionLabelLive.value = localization.getString("zw_tab_action_go_to_trial")
            } else if (trialAccount == null && trialCreatedAt <= 0L) {
                headerActionLive.value = null
                actionTypeLive.value = TrialAction.StartTrial
                actionLabelLive.value = createWorkspaceCta()
            } else {
                headerActionLive.value = upgradeHeaderText(trialCreatedAt)
                actionTypeLive.value = TrialAction.GoToTrial
                actionLabelLive.value = localization.getString("zw_tab_action_go_to_trial")
            }
            // Reads the action set just above. For GoToTrial this stores null, which hides the
            // consent line.
            consentTextLive.value = consentText(actionTypeLive.value)
            hideWorkDomainBanner()
            return
        }
        // A pending account with an active, non-trial list counts as paid. The tab's primary
        // button then needs both a visible tab and a subscription.
        if (isActive && !isTrial) {
            daysTimer.stop()
            hideWorkDomainBanner()
            primaryButtonLive.value = account.contactList.isTabVisible && account.contactList.isSubscribed
            return
        }
        // A pending list that is inactive, not a trial and not subscribed leaves nothing to offer,
        // so the tab is shut down.
        if (!account.contactList.isActive && !account.contactList.isTrial && !account.contactList.isSubscribed) {
            daysTimer.stop()
            hideWorkDomainBanner()
            primaryButtonLive.value = false
            return
        }
        // From here on the account is pending and either an active trial, an expired trial, or
        // inactive but subscribed. All of these get the Buy action.
        val isAdmin = account.contactList.isAdmin
        val buyAction = TrialAction.Buy
        actionTypeLive.value = buyAction
        iap.restorePurchases()
        consentTextLive.value = if (isAdmin) consentText(buyAction) else ""
        footerVisibleLive.value = isAdmin
        // When IAP is not ready, the button is disabled and a loading state with the
        // completing-purchase label is shown until a later refresh.
        if (iap.isReadyToPurchase()) {
            actionLabelLive.value = iap.subscription.value?.priceText?.let { price ->
                localization.getString("zw_tab_action_buy_subscribe_for").replace("%value%", price)
            } ?: localization.getString("zw_tab_action_buy_subscribe_fallback")
            buttonEnabledLive.value = signInManager.isSignedIn()
            loadingLive.value = false
        } else {
            actionLabelLive.value = localization.getString("iap_completing_purchase")
            buttonEnabledLive.value = false
            loadingLive.value = true
        }
        if (account.contactList.isActive) {
            // The timer calls `refresh` again, so the day count and style update without an
            // external event.
            daysTimer.scheduleCallback(account.retryCount, account.expiryTime) { refresh() }
            subtitleLive.value = if (trialDays != null) {
                trialDaysLeftText(trialDays)
            } else {
                localization.getString("zw_tab_subtitle_trial_expired")
            }
            // For example, 5 days gives Green, while 0 days or an unknown count gives Red.
            styleLive.value = if ((trialDays ?: 0) > 0) TabStyle.Green else TabStyle.Red
            primaryButtonLive.value = account.contactList.isTabVisible && (trialDays ?: 0) > 0
        } else {
            daysTimer.stop()
            subtitleLive.value = localization.getString("zw_tab_subtitle_trial_expired")
            styleLive.value = TabStyle.Red
            primaryButtonLive.value = false
        }
        // Admins always get an enabled primary button and an IAP login attempt, which
        // `isRecentAccount` throttles. Non-admins only see an error when their trial is inactive
        // or out of days.
        if (isAdmin) {
            titleLive.value = localization.getString("zw_tab_title_admin_trial")
            headerActionLive.value = localization.getString("zw_tab_action_header_start_trial")
            errorTextLive.value = null
            primaryButtonLive.value = true
            loginToIap(account)
        } else {
            titleLive.value = localization.getString("zw_tab_title_user_trial")
            headerActionLive.value = null
            hideWorkDomainBanner()
            if (account.contactList.isActive && trialDays != null && trialDays > 0) {
                primaryButtonLive.value = account.contactList.isTabVisible
                errorTextLive.value = null
                errorVisibleLive.value = false
            } else {
                primaryButtonLive.value = false
                errorTextLive.value = localization.getString("zw_tab_admin_required")
                errorVisibleLive.value = true
            }
        }
        feature1Live.value = localization.getString("zw_tab_features_one")
        feature2Live.value = localization.getString("zw_tab_features_two")
        feature3Live.value = localization.getString("zw_tab_features_three")
        feature4Live.value = localization.getString("zw_tab_features_four")
        feature5Live.value = localization.getString("zw_tab_features_five")
        feature6Live.value = localization.getString("zw_tab_features_six")
        // Set only for an active list with a known day count, with the count formatted in the
        // current locale. Otherwise the subtitle slot stays null.
        val subtitleText = if (account.contactList.isActive && trialDays != null) {
            localization.getString("new_upgrade_tab_subtitle")
                .replace("%count%", NumberFormat.getInstance().format(trialDays))
        } else {
            null
        }
        // The order inside this coroutine matters. Subscriptions must be loaded before plans are
        // filtered and the selection is looked up, and for admins the provisioned count must be
        // emitted before `updateSelectedSubscription`, so the selection matches it.
        scope.launch {
            trialDaysFlow.emit(trialDays ?: -1)
            trialExpiredFlow.emit(!account.contactList.isActive)
            loadSubscriptions()
            planTypeFlow.emit(defaultPlanType())
            // Reads the options as left by the previous pass or the initial range, because they
            // are replaced only further down. An empty list falls back to "50".
            val maxUsers = userCountOptionsFlow.value.maxOrNull()?.toString() ?: "50"
            val needHelp = if (shouldDisplayNeedHelpUseCase()) {
                localization.getString("new_upgrade_tab_need_help")
            } else {
                null
            }
            val texts = SubscriptionTiersTextData(
                localization.getString("new_upgrade_tab_title"),
                localization.getString("new_upgrade_tab_subscription_plans_title"),
                needHelp,
                localization.getString("new_upgrade_tab_your_trial"),
                localization.getString("new_upgrade_tab_title_expired"),
                localization.getString("new_upgrade_tab_select_a_plan_to_continue_using"),
                subtitleText,
                localization.getString("new_upgrade_tab_users_label"),
                localization.getString("new_upgrade_tab_plus_price_fallback"),
                localization.getString("new_upgrade_tab_core_price_fallback"),
                localization.getString("new_upgrade_tab_plus_plan_description"),
                localization.getString("new_upgrade_tab_core_plan_description"),
                localization.getString("new_upgrade_tab_per_user_monthly"),
                localization.getString("button_subscribe"),
                localization.getString("new_upgrade_tab_submit_subscription_changes"),
                localization.getString("button_ok"),
                localization.getString("new_upgrade_tab_cannot_subscribe_more_than_max_users")
                    .replace("%value%", maxUsers),
                localization.getString("new_upgrade_tab_more_than_max_users_or_decrease_users_contact_support")
                    .replace("%email%", "paidsupport@mail.example")
                    .replace("%value%", "50"),
                localization.getString("new_upgrade_tab_cannot_subscribe_for_more_than_max_users_footer_text")
                    .replace("%value%", "50"),
                localization.getString("new_upgrade_tab_contact_support_for_assistance_footer_trailing_text")
                    .replace("%email%", "#paidsupport@mail.example#"),
                "paidsupport@mail.example",
                localization.getString("new_upgrade_tab_cannot_subscribe_for_less_users_dialog_text")
                    .replace("%email%", "paidsupport@mail.example"),
                localization.getString("new_upgrade_tab_non_admin_expired_trial_footer_text"),
                localization.getString("new_upgrade_tab_non_admin_active_trial_footer_text"),
                localization.getString("new_upgrade_tab_monthly_total")
            )
            textsFlow.emit(texts)
            // With map `+`, a key present in both maps keeps the plus entry.
            val filteredPlans = IapPlanFilter().filterPlans(3, (coreSubscriptions + plusSubscriptions).values.toHashSet())
            plans = filteredPlans
            // Duplicate counts collapse; plans for 3, 5, 5 and 10 users give the options [3, 5,
            // 10].
            userCountOptionsFlow.emit(filteredPlans.map { it.numberOfUsers }.distinct().sorted())
            if (isAdmin) {
                val userCount = getNetworkUserCountUseCase().first() ?: 0
                networkUserCountFlow.emit(userCount)
                // A null count becomes 0, and the selection is clamped to 3..50; for example 1
                // becomes 3, 72 becomes 50, and 12 stays 12.
                selectedUserCountFlow.emit(userCount.coerceIn(3, 50))
            }
            updateSelectedSubscription()
            val ownerState = ContactLimitResolver(50)
                .resolve(isAdmin, !account.contactList.isActive, networkUserCountFlow.value)
            ownerStateFlow.emit(ownerState)
            val customization = customizations.localCustomization
            // Terms come first and privacy second, matching the link indexes in `consentText`,
            // with null URLs replaced by empty strings. The 35 is the same value `consentText`
            // passes to `linkifyDelimitedUrls`.
            val consentData = ClickifyData(
                localization.getString("new_upgrade_tab_consent"),
                listOf(customization.termsUrl ?: "", customization.privacyUrl ?: ""),
                35
            )
            consentFlow.emit(consentData)
        }
    }

    /**
     * Looks up the plan for the current plan type and user count. Without a match, neither the
     * selection nor the shown price changes.
     */
    private fun updateSelectedSubscription() {
        val subscription = findSubscription(planTypeFlow.value, selectedUserCountFlow.value)
        if (subscription != null) {
            selectedSubscription = subscription
            scope.launch {
                planPriceFlow.emit(subscription.priceText)
            }
        }
    }

    /**
     * Records the time the tab was shown, reports the screen view, then picks a screen name.
     * Non-pending with no days and no trial account gives start_trial. Pending with a trial, or
     * non-pending with a trial account and days left, gives active_trial. A pending non-trial
     * account sends nothing. Remaining cases give exp_trial, for example pending trial at 0 days.
     */
    fun onTabShown() {
        tabShownAt = time.currentMillis()
        workDomainAnalyticsHelper.trackScreenView(
            screenName = WorkDomainScreen.UpgradeTab,
            origin = null,
            networkState = !trialExpiredFlow.value,
            provisionedUsers = networkUserCountFlow.value
        )
        val account = accounts.lastAccount
        val trialDays = trialDaysLeft(account) ?: -1
        // Unlike `refresh`, this also runs for pending accounts, including the merge side effect
        // of `findTrialAccount`.
        val trialAccount = findTrialAccount(account)
        val isTrial = account.contactList.isTrial
        val screenName = if (!account.isPending && trialDays < 0 && trialAccount == null) {
            "zw_tab_start_trial"
        } else if (!account.isPending || !isTrial || trialDays > 0) {
            if (account.isPending && isTrial || !account.isPending && trialAccount != null && trialDays > 0) {
                "zw_tab_active_trial"
            } else if (account.isPending || trialDays > 0) {
                null
            } else {
                "zw_tab_exp_trial"
            }
        } else {
            "zw_tab_exp_trial"
        }
        if (screenName != null) {
            analytics.get().trackEvent(InternalAnalyticsEvent("screen_view").withProperty("screen_name", screenName))
        }
    }

    /**
     * Only sets a flag. The login itself happens in `reload`, or in the next `loginToIap` call,
     * which then skips the recency check.
     */
    fun invalidateIapLogin() {
        accountChanged = true
    }

    /**
     * Shows a transient banner that links to `account.phone` behind an https prefix. Nothing is
     * shown when that value is null or empty.
     */
    private fun showDesktopPrompt(account: Account) {
        val host = account.phone
        if (!host.isNullOrEmpty()) {
            val banner = BannerData(
                text = localization.getString("iap_desktop_prompt"),
                link = "https://" + host,
                icon = "info_circle_filled"
            )
            scope.launch {
                workDomainState.emit(WorkDomainState.TransientState(banner))
            }
        }
    }

    private fun openDecreaseUsersDialog() {
        scope.launch {
            decreaseUsersDialogFlow.emit(true)
        }
    }

    /**
     * Creates a new AdaptyManager on every resume and asks it to restore purchases.
     */
    override fun onActivityResume() {
        AdaptyManager().restorePurchases(logger)
    }

    private fun defaultPlanType(): ContactsEdition = subscriptionPlanOrderUseCase().first()

    /**
     * Performs a pending forced login once and clears the flag. Non-pending accounts also get the
     * banner hidden.
     */
    fun reload() {
        if (accountChanged) {
            loginToIap(accounts.lastAccount)
            accountChanged = false
        }
        if (!accounts.lastAccount.isPending) {
            hideWorkDomainBanner()
        }
    }

    /**
     * Stops the days timer and cancels the scope, which ends the collectors started in `init`.
     * Emissions launched after this are dropped.
     */
    fun release() {
        daysTimer.stop()
        scope.cancel()
    }

    /**
     * Example: a non-pending account with both IAP flags on returns true. A pending account
     * returns true only with admin access on a console-managed list. A non-pending account with
     * either flag off returns false.
     */
    private fun shouldRestorePurchases(account: Account): Boolean {
        if (config.isIapPurchaseAvailable && config.isIapTrialAvailable || account.isPending) {
            return !account.isPending || account.contactList.hasAdminAccess && account.contactList.isManagedByConsole
        }
        return false
    }

    /**
     * A login counts as recent for the same account within 30 minutes of uptime, unless
     * `invalidateIapLogin` has flagged a change.
     */
    private fun isRecentAccount(account: Account): Boolean {
        return lastAccountId == account.accountId &&
            lastAccountCheckMs + TRIAL_CHECK_INTERVAL_MS > time.uptimeMillis() &&
            !accountChanged
    }

    /**
     * Tries three sources in order: the stored next account for the sibling, then the sibling
     * itself, then an admin account found by a host built from the work network name. The first
     * and third sources are merged into `account`, which mutates the caller's object.
     */
    private fun findTrialAccount(account: Account): Account? {
        val storedAccount = account.siblingAccount?.let { accounts.getNextAccount(it) }
        if (storedAccount != null) {
            account.mergeFrom(storedAccount)
            return storedAccount
        }
        val trialAccount = account.siblingAccount
        if (trialAccount != null) {
            return trialAccount
        }
        val profile = account.profile as? NetworkProfile ?: return null
        val networkName = profile.workNetworkName
        if (!networkName.isNullOrEmpty()) {
            val adminAccount = accounts.findAccount("admin", "$networkName.workspace.example")
            account.mergeFrom(adminAccount)
            return adminAccount
        }
        return null
    }

    /**
     * A positive `sessionId` wins. Otherwise the profile's trial start in seconds is scaled to
     * milliseconds, so 1700 becomes 1700000, and it is 0 when there is no NetworkProfile.
     */
    private fun trialCreatedAt(account: Account): Long {
        val accountCreatedAt = account.sessionId
        val profileCreatedAt = 1000 * ((account.profile as? NetworkProfile)?.trialStartedTs ?: 0L)
        if (accountCreatedAt > 0L) {
            return accountCreatedAt
        }
        return profileCreatedAt
    }

    /**
     * Checks in order: a positive sibling `userLevel`, then this account's `userLevel` (floored at
     * 0) for an active trial, then the profile's expiry stamp while the network is inactive. Null
     * means no source applied.
     */
    private fun trialDaysLeft(account: Account): Int? {
        val isTrial = account.contactList.isTrial
        val isActive = account.contactList.isActive
        val trialAccountDays = account.siblingAccount?.userLevel
        val expiresAt = (account.profile as? NetworkProfile)?.trialExpiresTs
        val networkCreated = (account.profile as? NetworkProfile)?.isNetworkActive ?: false
        if (trialAccountDays != null && trialAccountDays > 0) {
            return trialAccountDays
        }
        if (isTrial && isActive) {
            return maxOf(0, account.userLevel)
        }
        // Applies only when a positive expiry stamp exists. A non-positive remainder returns 0
        // rather than null.
        if (!networkCreated && expiresAt != null && expiresAt > 0L) {
            // Remaining trial time in seconds
            val remaining = expiresAt - time.uptimeMillis() / 1000
            return if (remaining > 0L) maxOf(0, time.secondsToMillis(remaining).toInt()) else 0
        }
        return null
    }

    private fun logUserCountSelected(option: Int) {
        val userCount = networkUserCountFlow.value
        workDomainAnalyticsHelper.trackButtonClickWithUsers(
            screenName = WorkDomainScreen.UpgradeTab,
            origin = null,
            actionType = "select_user_count",
            clickText = option.toString(),
            viewTime = timeOnTab(),
            provisionedUsers = userCount
        )
    }

    /**
     * Never-signed-in and already-signed-in states get different persistent banners. Any other
     * resolver result hides the banner.
     */
    private fun showAdminConsoleBanner(loginStatus: IapClient.IapLoginState, account: Account) {
        when (BannerStateResolver().invoke(account, loginStatus)) {
            AdminSignInState.ALREADY_SIGNED_IN -> {
                val banner = BannerData(
                    text = localization.getString("admin_console_banner_sign_in"),
                    icon = "info_circle_filled"
                )
                scope.launch {
                    workDomainState.emit(WorkDomainState.PersistentState(banner))
                }
            }
            AdminSignInState.NEVER_SIGNED_IN -> {
                val banner = BannerData(
                    text = localization.getString("admin_console_banner_action_needed_title"),
                    description = localization.getString("admin_console_banner_action_needed_subtitle"),
                    icon = "alert_circle_filled"
                )
                scope.launch {
                    workDomainState.emit(WorkDomainState.PersistentState(banner))
                }
            }
            else -> hideWorkDomainBanner()
        }
    }

    override fun dismissPrompt() {
        scope.launch {
            decreaseUsersDialogFlow.emit(false)
        }
    }

    /**
     * Returns false when no plan has been matched yet. The start event is tracked only when
     * `iap.purchase` reports that the flow started, with the source chosen by whether the last
     * account's `userLevel` is above 0.
     */
    override fun startPurchase(activity: Activity): Boolean {
        if (selectedSubscription == null) {
            logger.info("(IAP) User is trying to purchase a subscription but no subscription is selected")
            return false
        }
        logSubscribeClicked()
        val subscription = selectedSubscription ?: return false
        iap.addSubscription(subscription)
        logger.info(
            "(IAP) User is launching the purchase flow for subscription ${subscription.sku} with price ${subscription.priceText}"
        )
        iap.addSubscription(subscription)
        val started = iap.purchase(activity)
        if (started) {
            val source = if (accounts.lastAccount.userLevel > 0) "zw_tab_active_trial" else "zw_tab_exp_trial"
            analytics.get().trackEvent(InternalAnalyticsEvent("subscription_start").withProperty("source", source))
        }
        return started
    }

    /**
     * `combine` emits only after each of the four flows has produced a value, so `first()`
     * suspends until then and uses a single snapshot.
     */
    private suspend fun loadSubscriptions() {
        val data = combine(
            iap.activeSubscriptions,
            iap.pendingSubscriptions,
            iap.subscription,
            iap.lastSubscription
        ) { core, plus, selected, purchased ->
            SubscriptionPlanData(core, plus, selected, purchased)
        }.first()
        coreSubscriptions = data.core
        plusSubscriptions = data.plus
        data.baseCore?.priceText?.let { selectedPriceFlow.emit(it) }
        data.basePlus?.priceText?.let { purchasedPriceFlow.emit(it) }
    }

    /**
     * 0 or less uses the "none" key, 1 uses "one", and anything higher uses "many". The count is
     * formatted in the current locale, for example 1234 as "1,234" in a US locale.
     */
    private fun trialDaysLeftText(trialDaysLeft: Int): String {
        val key = if (trialDaysLeft <= 0) {
            "zw_tab_trial_days_left_none"
        } else if (trialDaysLeft == 1) {
            "zw_tab_trial_days_left_one"
        } else {
            "zw_tab_trial_days_left_many"
        }
        return localization.getString(key).replace("%count%", NumberFormat.getInstance().format(trialDaysLeft))
    }

    /**
     * Returns null for values below 1, and `refresh` stores that null as "no header".
     */
    private fun upgradeHeaderText(systemTime: Long): String? {
        if (systemTime < 1L) {
            return null
        }
        return localization.getString("zw_tab_action_header_upgrade").replace("%time%", time.formatTime(systemTime))
    }

    /**
     * Each call launches a new collector. Every state from the use case is mapped together with
     * the source and emitted as a sheet event.
     */
    override fun requestSupport(supportCategory: IapSupportFormCategory, source: SupportSource) {
        scope.launch {
            createIapSupportTicketUseCase(supportCategory).collect { state ->
                eventsFlow.emit(getIapSupportVisualEffect(state, source))
            }
        }
    }

    /**
     * Builds the same key format that the subscription maps use. The `when` covers both editions,
     * so each one reads only its own map.
     */
    private fun findSubscription(planType: ContactsEdition, selectedOption: Int): IapSubscription? {
        val key = planType.text + "_" + selectedOption
        return when (planType) {
            ContactsEdition.CORE -> coreSubscriptions[key]
            ContactsEdition.PLUS -> plusSubscriptions[key]
        }
    }

    /**
     * For a pending account, any workspace exists unless the list is a trial or disabled.
     * Otherwise a workspace exists if the trial account is active or the profile's network is
     * active; a null profile with an inactive trial account gives false.
     */
    private fun hasWorkspace(
        trialAccountActive: Boolean,
        profile: NetworkProfile?,
        isMesh: Boolean,
        trialNetwork: Boolean,
        networkEnabled: Boolean
    ): Boolean {
        if (if (isMesh) trialNetwork || !networkEnabled else !trialAccountActive && (profile == null || !profile.isNetworkActive)) {
            return false
        }
        return true
    }

    /**
     * Requires a signed-in user. It records the account id and uptime before calling login, so
     * repeat calls within the interval are skipped.
     */
    private fun loginToIap(account: Account) {
        if (signInManager.isSignedIn() && !isRecentAccount(account)) {
            lastAccountId = account.accountId
            lastAccountCheckMs = time.uptimeMillis()
            iap.login(account.customization, account.username ?: "")
        }
    }

    /**
     * The console sign-in check takes precedence over the admin banner config, which in turn takes
     * precedence over the plain logged-in and logged-out handling.
     */
    internal fun onIapLoginStatus(loginStatus: IapClient.IapLoginState, account: Account) {
        if (shouldShowManageTabForConsoleSignInUseCase()) {
            return
        }
        val config = this.config
        if (config is AdminConsoleBannerConfig && config.isAdminConsoleBannerVisible) {
            showAdminConsoleBanner(loginStatus, account)
            return
        }
        when (loginStatus) {
            IapClient.IapLoginState.LOGGED_IN -> hideWorkDomainBanner()
            IapClient.IapLoginState.LOGGED_OUT -> showDesktopPrompt(account)
            else -> onUnknownLoginStatus()
        }
    }

    /**
     * Picks the template by action and fills `%name%` with the subscribe-for price text, or the
     * fallback when no price is known, then turns the delimited parts into links.
     */
    private fun consentText(actionType: TrialAction?): CharSequence? {
        val consentTemplate = when (actionType) {
            TrialAction.StartTrial -> trialConsentText()
            TrialAction.Buy -> localization.getString("zw_tab_consent_buy")
            else -> return null
        }
        val price = iap.subscription.value?.priceText?.let { value ->
            localization.getString("zw_tab_action_buy_subscribe_for").replace("%value%", value)
        } ?: localization.getString("zw_tab_action_buy_subscribe_fallback")
        return Clickify.linkifyDelimitedUrls(consentTemplate.replace("%name%", price), 35) { index: Int?, text: String ->
            // Link 0 points to the terms, link 1 to the privacy policy
            if (index == null || index != 0) {
                if (index == null || index != 1) {
                    null
                } else {
                    Pair(text, customizations.localCustomization.privacyUrl)
                }
            } else {
                Pair(text, customizations.localCustomization.termsUrl)
            }
        }
    }

    /**
     * The selection is logged before it is validated. A count below the provisioned users, for
     * example 5 against 8, opens the dialog and keeps the old selection.
     */
    override fun selectOption(count: Int) {
        logUserCountSelected(count)
        if (count < networkUserCountFlow.value) {
            openDecreaseUsersDialog()
            return
        }
        scope.launch {
            selectedUserCountFlow.emit(count)
            updateSelectedSubscription()
        }
    }

    /**
     * The lookup runs after the emission inside the same coroutine, so it sees the new plan type.
     */
    override fun selectPlanType(planType: ContactsEdition) {
        scope.launch {
            planTypeFlow.emit(planType)
            updateSelectedSubscription()
        }
        val label = if (planType == ContactsEdition.CORE) "Core" else "Plus"
        val userCount = networkUserCountFlow.value
        workDomainAnalyticsHelper.trackButtonClickWithUsers(
            screenName = WorkDomainScreen.UpgradeTab,
            origin = null,
            actionType = "select_pricing_plan",
            clickText = label,
            viewTime = timeOnTab(),
            provisionedUsers = userCount
        )
    }

    /**
     * For the subscription source, a throttled sheet is dropped without emitting. Opening the
     * support form records its open time for `openSupport`.
     */
    override fun logAnalyticsSource(source: SupportSource) {
        scope.launch {
            val state = getIapSupportVisualEffect(null, source)
            if (state is IapSupportSheetState.ThrottledBottomSheet && source == SupportSource.SUBSCRIPTION) {
                return@launch
            }
            if (state is IapSupportSheetState.SupportFormBottomSheet) {
                supportFormOpenedAt = time.currentMillis()
                workDomainAnalyticsHelper.trackFormOpened(source)
            }
            eventsFlow.emit(state)
        }
    }

    /**
     * Reports the form as closed with the time since it opened. If `supportFormOpenedAt` is still
     * 0, the reported time equals the current millis.
     */
    override fun openSupport(supportCategory: IapSupportFormCategory?, source: SupportSource) {
        val duration = time.currentMillis() - supportFormOpenedAt
        workDomainAnalyticsHelper.trackFormClosed(
            category = supportCategory,
            source = source,
            viewTime = duration,
            result = FormOutcome.CLOSED
        )
    }

    /**
     * Only expanding is logged; collapsing does nothing.
     */
    override fun setExpanded(expanded: Boolean) {
        if (expanded) {
            logPlanOptionsShown()
        }
    }

    private fun onUnknownLoginStatus() {}

    companion object {
        /**
         * 30 minutes, compared against uptime in `isRecentAccount`.
         */
        private const val TRIAL_CHECK_INTERVAL_MS = 1800000L
    }
}
