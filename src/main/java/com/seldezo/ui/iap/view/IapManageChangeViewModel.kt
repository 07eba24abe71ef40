/*
 * Loads the subscription choices from the IAP client when the view model is created, fills the
 * localized texts of the subscription management screen, keeps track of the chosen tier and user
 * count, starts purchases and runs the support form flow. On init, loadSubscriptionOptions reads
 * the client's subscription maps and the network user count, filters plans, emits the user count
 * options and the current tier, then resolves the selected subscription. selectOption and
 * selectPlanType update the tier or count flows and then re-resolve the selection, which
 * startPurchase later compares with the current subscription. startMillis is shared: selectId
 * stamps it, and openSupport and requestSupport measure form view time against it.
 */
package com.seldezo.ui.iap.view

import android.app.Activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.seldezo.analytics.AdaptyManager
import com.seldezo.analytics.SubscriptionManagementAnalytics
import com.seldezo.config.IapConfig
import com.seldezo.core.Customizations
import com.seldezo.core.Logger
import com.seldezo.iap.IapClient
import com.seldezo.iap.IapSubscription
import com.seldezo.iap.domain.SubscriptionChange
import com.seldezo.iap.domain.SubscriptionChangeCalculator
import com.seldezo.iap.domain.SeldezoWorkSubscriptionPlan
import com.seldezo.iap.domain.SeldezoWorkTier
import com.seldezo.iap.model.PurchaseResult
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.contacts.domain.UserCountFlowProvider
import com.seldezo.ui.contacts.model.ClickifyData
import com.seldezo.ui.contacts.model.ContactsEdition
import com.seldezo.ui.contacts.model.SubscriptionTiersTextData
import com.seldezo.ui.contacts.ui.SubscriptionOwnerState
import com.seldezo.ui.contacts.ui.SubscriptionView
import com.seldezo.ui.iap.domain.IapStateResolver
import com.seldezo.ui.iap.domain.ObserveIapStatus
import com.seldezo.ui.iap.IapPlanFilter
import com.seldezo.ui.iap.model.EmailCheckResult
import com.seldezo.ui.iap.model.IapSupportFormCategory
import com.seldezo.ui.iap.model.IapSupportSheetState
import com.seldezo.ui.workDomainFlow.analytics.FormOutcome
import com.seldezo.ui.workDomainFlow.analytics.SupportSource
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics
import com.seldezo.ui.workDomainFlow.domain.ContactTierProvider
import com.seldezo.util.Time

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Manage IAP subscriptions.
 */

class IapManageChangeViewModel @Inject constructor(
    private val iapClient: IapClient,
    private val config: IapConfig,
    private val localization: LanguageManager,
    private val customizations: Customizations,
    private val workDomainAnalyticsHelper: WorkDomainAnalytics,
    private val time: Time,
    private val logger : Logger,
    private val getSeldezoWorkIapSubscriptionChangeTypeUseCase: SubscriptionChangeCalculator,
    private val getNetworkUserCountUseCase: UserCountFlowProvider,
    private val subscriptionManagementAnalytics: SubscriptionManagementAnalytics,
    private val subscriptionPlanOrderUseCase: ContactTierProvider,
    private val createIapSupportTicketUseCase: ObserveIapStatus,
    private val getIapSupportVisualEffect: IapStateResolver
): ViewModel(), SubscriptionView {

    /**
     * Both maps are replaced as a whole during loading and read only by findSubscription, so a
     * lookup made before loading finishes finds nothing.
     */
    private var coreSubscriptions  = HashMap<String, IapSubscription>()
    private var plusSubscriptions = HashMap<String, IapSubscription>()
    /**
     * Holds the filtered plan set from the last successful load.
     */
    private var planOptions  = HashSet<SeldezoWorkSubscriptionPlan>()
    /**
     * These three flows start as empty strings and later carry price texts: toastMessages gets the
     * selected plan's price, messages the client's subscription price, and openUrlEvents the last
     * subscription's price.
     */
    override val toastMessages = MutableStateFlow("")
    override val messages = MutableStateFlow("")
    override val openUrlEvents = MutableStateFlow("")
    /**
     * Starts with SubscriptionView.userCountRange and is replaced by the user counts of the
     * filtered plans once loading succeeds.
     */
    private val userCountOptions = MutableStateFlow(SubscriptionView.userCountRange)
    /**
     * Stays null until loading succeeds, and startPurchase returns false while it is null.
     */
    private var selectedSubscription: IapSubscription? = null
    /**
     * Computed once at construction from the client's current value; when it is null, every
     * tracking helper below skips its event.
     */
    private var currentPlan = iapClient.currentSubscription.value?.let {
        SeldezoWorkSubscriptionPlan.create(it)
    }
    /**
     * Defaults to 3, the same floor that loading applies to the network user count.
     */
    override val userCount = MutableStateFlow(3)
    override val planTypeFlow = MutableStateFlow(ContactsEdition.PLUS)
    private val expanded = MutableStateFlow(false)
    private val clickifyData = MutableStateFlow<ClickifyData?>(null)
    /**
     * Every text starts empty so the screen can render before loading emits the localized set.
     */
    private val subscriptionTiers = MutableStateFlow(
        SubscriptionTiersTextData(
            "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "",
        )
    )
    override val ownerState =  MutableStateFlow<SubscriptionOwnerState>(SubscriptionOwnerState.OwnerActiveUpgradeState)
    // UI State flows.
    override val purchaseEvents = MutableSharedFlow<IapSupportSheetState>()
    private val manageItemState = MutableStateFlow<IapManageItem>(IapManageItem.Loading)
    val manageItemFlow = manageItemState.asStateFlow()
    /**
     * Zero until selectId runs; durations computed before then equal the whole current clock
     * value.
     */
    private var startMillis = 0L

    init {
        loadSubscriptionOptions()
    }

    /**
     * Runs as one coroutine: it emits consent text, reads each client flow's first value, derives
     * plan and user options and the localized texts, and only then seeds and resolves the
     * selection. Any exception thrown along the way skips every later step and ends in the catch
     * block.
     */
    private fun loadSubscriptionOptions() {
        viewModelScope.launch {
            try {
                manageItemState.value = IapManageItem.Loading
                val currentCustomization = customizations.localCustomization

                // Load and emit localized clickify text
                val clickifyText = localization.getString("new_upgrade_tab_subscription_management_consent")
                val urls = listOf(currentCustomization.termsUrl ?: "", currentCustomization.privacyUrl ?: "")
                // A missing terms or privacy URL becomes an empty string, so the list always holds
                // two entries, in that order.
                clickifyData.emit(ClickifyData(clickifyText, urls, separator = '#'.code))
                // Each first() suspends until its flow emits and then takes only that one value,
                // so later changes to these flows are not picked up here.
                val coreSubs = iapClient.activeSubscriptions.first()
                coreSubscriptions = coreSubs
                val plusSubs = iapClient.pendingSubscriptions.first()
                plusSubscriptions = plusSubs
                val subscription = iapClient.subscription.first()
                val lastSubscription = iapClient.lastSubscription.first()
                subscription?.let {
                    messages.emit(it.priceText)
                }
                lastSubscription?.let {
                    openUrlEvents.emit(it.priceText)
                }

                // When there is no current subscription, this throws into the catch block, and no
                // options or texts are emitted after this point.
                val currentSubscription = iapClient.currentSubscription.value
                    ?: throw Exception("We couldn't get the current IAP subscription associated with Google Account")

                val currentUserSelection =  SeldezoWorkSubscriptionPlan.create(currentSubscription)

                val numberOfUsersNow = getNetworkUserCountUseCase().first() ?:
                throw Exception("We couldn't get the number of users in the network")

                // Keeps the count at least 3: a network of 2 users is treated as 3, and one of 7
                // stays 7.
                val numberOfUsersSafe = maxOf(numberOfUsersNow, 3)
                // When both maps hold the same key, Kotlin's map plus keeps the entry from
                // plusSubs.
                val users = IapPlanFilter().filterPlans(numberOfUsersSafe, (coreSubs + plusSubs).values.toHashSet())

                planOptions = users
                // Collects the user count of each filtered plan; for example, counts 5, 3, 5 and
                // 10 become the options [3, 5, 10] after distinct and sorted.
                val userOptions = ArrayList<Int>()
                for (user in users) {
                    userOptions.add(user.numberOfUsers)
                }
                userCountOptions.emit(userOptions.distinct().sorted())
                // The selected count comes from the current subscription's plan and not from the
                // network user count, so the current plan is shown as selected.
                userCount.emit(currentUserSelection.numberOfUsers)
                // Takes the largest option, for example "10" for [3, 5, 10], and falls back to
                // "50" when the option list is empty.
                val maxUsersLimit = userCountOptions.value.maxOrNull()?.toString() ?: "50"
                // Maps the current plan's tier to the edition shown on screen; the when covers
                // both tiers.
                val plan = when (currentUserSelection.seldezoWorkTier) {
                    SeldezoWorkTier.Plus -> ContactsEdition.PLUS
                    SeldezoWorkTier.Core -> ContactsEdition.CORE
                }
                planTypeFlow.emit(plan)
                val title = localization.getString("new_upgrade_tab_title")
                val selectPlanTitle =
                    localization.getString("new_upgrade_tab_subscription_plans_title")
                val selectPlanYourTrialTrailingLabel =
                    localization.getString("new_upgrade_tab_your_trial")

                val trialHasExpiredTitle = localization
                    .getString("new_upgrade_tab_title_expired")

                val trialExpiredSubtitle =
                    localization.getString("new_upgrade_tab_select_a_plan_to_continue_using")

                val usersLabel =
                    localization.getString("new_upgrade_tab_users_label")
                val price =
                    localization.getString("new_upgrade_tab_plus_price_fallback")
                val priceCore =
                    localization.getString("new_upgrade_tab_core_price_fallback")
                val businessPlanDescription =
                    localization.getString("new_upgrade_tab_plus_plan_description")
                val corePlanDescription =
                    localization.getString("new_upgrade_tab_core_plan_description")
                val priceMonth =
                    localization.getString("new_upgrade_tab_per_user_monthly")
                val primaryCtaText =
                    localization.getString("button_subscribe")
                val submitChangesCtaText =
                    localization.getString("new_upgrade_tab_submit_subscription_changes")
                val dialogCtaText =
                    localization.getString("button_ok")
                // The %value% token is filled with maxUsersLimit, so the message follows the
                // largest plan actually offered.
                val cannotSubscribeExceedsUserCountToSubscribeText =
                    localization.getString(
                        "new_upgrade_tab_cannot_subscribe_more_than_max_users",
                    ).replace(
                        oldValue = "%value%",
                        newValue = maxUsersLimit,
                    )
                val over50UsersOrDecreaseUsersContactSupportText =
                    localization.getString(
                        "new_upgrade_tab_more_than_max_users_or_decrease_users_contact_support",
                    ).replace(
                        oldValue = "%email%",
                        newValue = "support@vendor.example",
                    ).replace(
                        oldValue = "%value%",
                        newValue = maxUsersLimit,
                    )
                // This footer fills %value% with a fixed 50 rather than with maxUsersLimit.
                val cannotSubscribeMoreThanFiftyUsersFooterText =
                    localization.getString("new_upgrade_tab_cannot_subscribe_for_more_than_max_users_footer_text")
                        .replace("%value%", "50")
                // The address is wrapped in '#', the same character passed as separator to
                // ClickifyData above.
                val contactSupportForAssistanceTrailingFooter =
                    localization.getString("new_upgrade_tab_contact_support_for_assistance_footer_trailing_text")
                        .replace("%email%", "#support@vendor.example#")
                val cannotSubscribeForFewerUsers =
                    localization.getString("new_upgrade_tab_cannot_subscribe_for_less_users_dialog_text")
                        .replace(
                            oldValue = "%email%",
                            newValue = "support@vendor.example",
                        )
                // Non-admin footers
                val nonAdminExpiredFooterText =
                    localization.getString("new_upgrade_tab_non_admin_expired_trial_footer_text")
                val nonAdminActiveFooterText =
                    localization.getString("new_upgrade_tab_non_admin_active_trial_footer_text")
                val monthlyTotal =
                    localization.getString("new_upgrade_tab_monthly_total")
                subscriptionTiers.emit(
                    value = SubscriptionTiersTextData(
                        selectPlanTitle = title,
                        subscriptionPlansTitle = selectPlanTitle,
                        selectPlanYourTrialTrailingLabel = selectPlanYourTrialTrailingLabel,
                        trialHasExpiredTitle = trialHasExpiredTitle,
                        trialExpiredSubtitle = trialExpiredSubtitle,
                        trialActiveDaysRemainingSubtitle = "",
                        usersLabel = usersLabel,
                        plusPriceFallback = price,
                        corePriceFallback = priceCore,
                        plusPlanDescription = businessPlanDescription,
                        corePlanDescription = corePlanDescription,
                        priceTrailingLabel = priceMonth,
                        primaryCtaText = primaryCtaText,
                        submitChangesCtaText = submitChangesCtaText,
                        dialogCtaText = dialogCtaText,
                        cannotSubscribeExceedsUserCountToSubscribeText = cannotSubscribeExceedsUserCountToSubscribeText,
                        over50UsersOrDecreaseUsersContactSupportText = over50UsersOrDecreaseUsersContactSupportText,
                        cannotSubscribeMoreThanFiftyUsersFooterText = cannotSubscribeMoreThanFiftyUsersFooterText,
                        contactSupportForAssistanceTrailingFooter = contactSupportForAssistanceTrailingFooter,
                        cannotSubscribeForFewerUsers = cannotSubscribeForFewerUsers,
                        nonAdminExpiredFooterText = nonAdminExpiredFooterText,
                        nonAdminActiveFooterText = nonAdminActiveFooterText,
                        monthlyTotal = monthlyTotal,
                        supportEmail = "support@vendor.example",
                    ),
                )

                // Seeding with the current subscription means applySelectedPlan passes the current
                // sku as the previous one, and the selection stays current if no plan matches.
                selectedSubscription = currentSubscription
                // Reads the userCount and planTypeFlow values emitted just above, so the selection
                // matches the current tier and user count.
                applySelectedPlan()
                manageItemState.value = IapManageItem.Error
                // Collecting client events does not finish, so it runs in its own coroutine and
                // this one can continue; events are watched only after a successful load.
                viewModelScope.launch {
                    iapClient.let { client ->
                        client.events.collect {
                            when (it) {
                                is PurchaseResult.Success -> {
                                    // A successful purchase triggers the same purchase restore as
                                    // an activity resume.
                                    onActivityResume()
                                }

                                is PurchaseResult.UserCancelled -> {
                                    // A cancelled purchase opens the support sheet flow, but only
                                    // when the configuration allows IAP purchases.
                                    if (config.isIapPurchaseAvailable) {
                                        logAnalyticsSource(SupportSource.SUBSCRIPTION)
                                    }
                                }

                                else -> Unit
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Logs the message of whatever failed above, including the two exceptions thrown
                // for a missing subscription or user count.
                logger.info("(IAP) Error getting IAP subscription management options: ${e.message}")
                manageItemState.value  = IapManageItem.Idle
            }
        }
    }

    /**
     * Reports the current plan's user count; nothing is sent when there is no current plan.
     */
    private fun trackExpanded() {
        currentPlan?.let {
            subscriptionManagementAnalytics.trackSubscriptionUpgraded(
                it.numberOfUsers,
            )
        }
    }

    private fun trackPurchaseStarted() {
        subscriptionManagementAnalytics.trackSubscriptionRenewed(
            billedUsers = currentPlan?.numberOfUsers,
        )
    }

    /**
     * Looks up the subscription for the current tier and count; on a miss, nothing changes,
     * including selectedSubscription. setNetworkName reads the previous selection, so it has to
     * run before the assignment overwrites it.
     */
    private fun applySelectedPlan() {
        val plan = findSubscription(planTypeFlow.value, userCount.value)
        plan?.let { newSubscription ->
            iapClient.setNetworkName(selectedSubscription?.sku ?: "")
            iapClient.setUserToken(token = newSubscription.sku)
            selectedSubscription = newSubscription
            // The toast is emitted from a new coroutine, so this function does not suspend.
            viewModelScope.launch { toastMessages.emit(newSubscription.priceText) }
        }
    }

    /**
     * Tracking runs before any check, so the event is sent even when the purchase does not start.
     * Returns false when no subscription is selected or the client has no current one; otherwise
     * it routes the change kind to a client call and then launches the purchase.
     */
    override fun startPurchase(activity: Activity): Boolean {
        trackPurchaseStarted()
        val newSubscription = selectedSubscription ?: run {
            logger.info("(IAP) User is trying to purchase a subscription but no subscription is selected")
            return false
        }
        val currentSubscription = iapClient.currentSubscription.value
        currentSubscription?.let { currentSub ->
            val changed = getSeldezoWorkIapSubscriptionChangeTypeUseCase.calculateChange(currentSub, newSubscription)

            // The calculator compares the current and selected subscriptions, and each of the
            // three outcomes leads to a different client call before the single purchase call.
            when (changed) {
                SubscriptionChange.Unchanged -> {
                    logger.info("(IAP) User is trying to purchase a subscription but the subscription is the same as the current subscription.current: ${currentSub.sku} new selected: ${newSubscription.sku}")
                    iapClient.addSubscription(newSubscription)
                }
                SubscriptionChange.Downgrade -> {
                    logger.info("(IAP) User is attempting downgrade the subscription from ${currentSub.sku} to ${newSubscription.sku}")
                    iapClient.updateSubscription(newSubscription)
                }
                SubscriptionChange.Upgrade -> {
                    logger.info("(IAP) User is attempting to upgrade the subscription from ${currentSub.sku} to ${newSubscription.sku}")
                    iapClient.removeSubscription(newSubscription)
                }
            }
            iapClient.purchase(activity)
            return true
        } ?: run {
            logger.info("(IAP) User is trying to purchase a subscription but no current subscription is found")
            return false
        }
    }

    /**
     * Sends both the newly picked count and the count billed in the current plan; it is skipped
     * when there is no current plan.
     */
    private fun trackUsersSelected(numberOfUsers: Int) {
        currentPlan?.let {
            subscriptionManagementAnalytics.trackUsersSelected(
                selectedNumberOfUsers = numberOfUsers,
                billedUsers = it.numberOfUsers,
            )
        }
    }

    /**
     * Resolves the sheet state with a null token. A throttled result coming from the subscription
     * source returns without emitting anything; a support form result stamps the start time and
     * tracks the form as opened; every other result is emitted as it is.
     */
    override fun logAnalyticsSource(source: SupportSource) {
        viewModelScope.launch {
            val token = null
            val result = getIapSupportVisualEffect(token, source)
            if (result is IapSupportSheetState.ThrottledBottomSheet && source == SupportSource.SUBSCRIPTION) {
                return@launch
            } else if (result is IapSupportSheetState.SupportFormBottomSheet) {
                val now = time.currentMillis()
                // Stores the open time, which openSupport and requestSupport later subtract from
                // the clock to get the view time.
                selectId(now)
                workDomainAnalyticsHelper.trackFormOpened(source)
            }
            purchaseEvents.emit(result)
        }
    }

    override val uiState: StateFlow<SubscriptionTiersTextData>
        get() = subscriptionTiers

    /**
     * Sets the expanded flow to false from a coroutine; repeated calls only emit the same value
     * again.
     */
    override fun dismissPrompt() {
        viewModelScope.launch {
            expanded.emit(false)
        }
    }

    override val subscriptionDetails: StateFlow<ClickifyData?>
        get() = clickifyData

    override val isExpanded: StateFlow<Boolean>
        get() = expanded

    /**
     * Creates a new manager instance on each call and asks it to restore purchases.
     */
    override fun onActivityResume() {
        AdaptyManager().restorePurchases(logger)
    }

    override val planType: ContactsEdition
        get() = subscriptionPlanOrderUseCase().first()

    /**
     * Returns the mutable flow itself, typed as read-only.
     */
    override fun getUserCountOptions(): StateFlow<List<Int>> {
        return userCountOptions
    }

    /**
     * Returns the start timestamp stamped by selectId, not an elapsed time.
     */
    override val durationMillis: Long
        get() = startMillis

    /**
     * Sends the expansion event only when expand is true; false does nothing.
     */
    override fun setExpanded(expand: Boolean) {
        if (expand) {
            trackExpanded()
        }
    }

    /**
     * CORE and PLUS each go to a different tracker call, both with the user count billed in the
     * current plan; skipped when there is no current plan.
     */
    private fun trackPlanSelected(plan: ContactsEdition) {
        currentPlan?.let { subscription ->
            val numberOfUsers = subscription.numberOfUsers
            when (plan) {
                ContactsEdition.CORE -> {
                    subscriptionManagementAnalytics.trackSubscriptionBilled(numberOfUsers)
                }
                ContactsEdition.PLUS -> {
                    subscriptionManagementAnalytics.trackSubscriptionPaused(numberOfUsers)
                }
            }
        }
    }

    /**
     * Records the form as closed without submission, together with the elapsed view time; for
     * example, a start of 1000 and a clock of 4000 give a viewTime of 3000.
     */
    override fun openSupport(category: IapSupportFormCategory?, source: SupportSource) {
        viewModelScope.launch {
            val duration = time.currentMillis() - durationMillis
            workDomainAnalyticsHelper.trackFormClosed(
                category = category,
                source = source,
                viewTime = duration,
                result = FormOutcome.CLOSED,
            )
        }
    }

    /**
     * Handles each result the ticket flow emits: it maps the result to a sheet state, tracks
     * success as submitted and an error by its code, ignores other results for analytics, and
     * still emits the sheet state for every result.
     */
    override fun requestSupport(category: IapSupportFormCategory, source: SupportSource) {
        viewModelScope.launch {
            createIapSupportTicketUseCase(category).collect { result ->
                val effect = getIapSupportVisualEffect(result, source)
                val duration = time.currentMillis() - durationMillis

                when (result) {
                    is EmailCheckResult.Success -> {
                        workDomainAnalyticsHelper.trackFormClosed(
                            category = category,
                            source = source,
                            viewTime = duration,
                            result = FormOutcome.SUBMITTED,
                        )
                    }

                    is EmailCheckResult.ErrorResult -> {
                        workDomainAnalyticsHelper.trackSubmissionFailed(
                            errorCode = result.errorCode,
                        )
                    }
                    else -> Unit
                }

                purchaseEvents.emit(effect)
            }
        }
    }

    /**
     * Builds the key from the tier's text and the count, for example "X_5" for tier text "X" and
     * count 5, so a lookup succeeds only if the client's maps use that same key form.
     */
    private fun findSubscription(tier: ContactsEdition, count: Int): IapSubscription? {
        val key = "${tier.text}_${count}"
        return when (tier) {
            ContactsEdition.CORE -> {
                coreSubscriptions[key]
            }
            ContactsEdition.PLUS -> {
                plusSubscriptions[key]
            }
        }
    }

    /**
     * Tracking runs at once, while the emit and the re-resolve run in order in one coroutine, so
     * applySelectedPlan sees the new count.
     */
    override fun selectOption(numberOfUsers: Int) {
        trackUsersSelected(numberOfUsers)
        viewModelScope.launch {
            userCount.emit(numberOfUsers)
            applySelectedPlan()
        }
    }

    /**
     * Same order as selectOption: the tier is emitted first, so applySelectedPlan resolves against
     * the new tier.
     */
    override fun selectPlanType(planType: ContactsEdition) {
        trackPlanSelected(planType)
        viewModelScope.launch {
            planTypeFlow.emit(planType)
            applySelectedPlan()
        }
    }

    /**
     * Treats the id as a start timestamp; logAnalyticsSource passes the current clock time here.
     */
    override fun selectId(id: Long) {
        startMillis = id
    }
}
