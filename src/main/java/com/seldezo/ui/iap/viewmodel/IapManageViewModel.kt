/*
 * Drives the subscription management screens by holding the current in-app subscription, turning
 * it into localized texts exposed as LiveData, and tracking whether the Info, Cancel or Change
 * screen is shown. Construction starts restoring purchases, subscribes to a fixed set of bus event
 * codes and collects the subscription flow, and each emission or listed event rebuilds every text
 * through updateUi. Screen switches go through setScreen, which refreshes the title and reports
 * analytics, while cancelSubscription hands the current SKU to the client's purchase flow. Both
 * coroutine scopes are owned here and cancelled in onCleared.
 */
package com.seldezo.ui.iap.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.InternalAnalyticsEvent
import com.seldezo.analytics.SubscriptionManagementAnalytics
import com.seldezo.config.IapConfig
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.events.Event
import com.seldezo.iap.IapClient
import com.seldezo.iap.IapSubscription
import com.seldezo.iap.domain.SeldezoWorkSubscriptionPlan
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.iap.IapEntryPoint
import com.seldezo.util.StringUtils
import com.seldezo.util.coroutines.CoroutineScopes
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class IapManageViewModel @Inject constructor(
    private val iap: IapClient,
    private val config: IapConfig,
    private val logger: Logger,
    private val pttBus: PttBus,
    private val accounts: Accounts,
    private val localization: LanguageManager,
    private val signInManager: SignInManager,
    private val analytics: AnalyticsController,
    private val subscriptionManagementAnalytics: SubscriptionManagementAnalytics,
) : ViewModel() {
    /**
     * Latest value collected from currentSubscription; null until the first emission, and the text
     * builders then fall back to an empty SKU and no price.
     */
    private var subscription: IapSubscription? = null
    /**
     * Created in init and cancelled and cleared in onCleared; the bus subscription is tied to this
     * scope.
     */
    private var backgroundScope: CoroutineScope? = null
    /**
     * Runs the subscription collection; also created in init and cancelled in onCleared.
     */
    private var mainScope: CoroutineScope? = null
    /**
     * Stays null until setSource is called, so analytics before then receive a null source name.
     */
    private var source: IapEntryPoint? = null

    private val _title = MutableLiveData("")
    val title: LiveData<String> = _title
    private val _error = MutableLiveData<String?>(null)
    val error: LiveData<String?> = _error
    /**
     * Starts at Info, so the updateTitle call in init yields the Info title.
     */
    private val _screen = MutableLiveData(ManageScreen.Info)
    val screen: LiveData<ManageScreen> = _screen

    private val _name = MutableLiveData("")
    val name: LiveData<String> = _name
    private val _amount = MutableLiveData("")
    val amount: LiveData<String> = _amount
    private val _price = MutableLiveData("")
    val price: LiveData<String> = _price
    private val _change = MutableLiveData("")
    val changeTextLive: LiveData<String> = _change

    private val _cancelTitle = MutableLiveData("")
    val cancelTitle: LiveData<String> = _cancelTitle
    private val _cancelAvailable = MutableLiveData(false)
    val cancelAvailable: LiveData<Boolean> = _cancelAvailable
    private val _cancelInfo = MutableLiveData("")
    val cancelInfo: LiveData<String> = _cancelInfo
    private val _cancelDesc = MutableLiveData("")
    val cancelDesc: LiveData<String> = _cancelDesc
    private val _proceedButton = MutableLiveData("")
    val proceedButton: LiveData<String> = _proceedButton
    private val _backButton = MutableLiveData("")
    val backButton: LiveData<String> = _backButton

    private val _downgradeDisclaimer = MutableLiveData("")
    val downgradeDisclaimer: LiveData<String> = _downgradeDisclaimer
    private val _loadError = MutableLiveData("")
    val loadError: LiveData<String> = _loadError

    init {
        iap.restorePurchases()
        val backgroundScope = CoroutineScopes.defaultScope()
        this.backgroundScope = backgroundScope
        // Event codes after which the texts are rebuilt
        pttBus.subscribeScopedCodes(
            backgroundScope, intArrayOf(0, 2, 1, 21, 6, 66, 175, 179, 124), ::onAccountChanged
        )
        val mainScope = CoroutineScope(Dispatchers.Main)
        // Collecting on the main dispatcher means updateUi assigns LiveData values from the main
        // thread, as LiveData.setValue requires.
        mainScope.launch {
            iap.currentSubscription.collect {
                subscription = it
                updateUi()
            }
        }
        this.mainScope = mainScope

        // Fills every LiveData once so the view has texts before the subscription flow first
        // emits.
        updateTitle()
        updateUi()
    }

    private fun getPriceText(): String? {
        val priceText = StringUtils.nullIfEmpty(subscription?.priceText)

        // For example, a price text of "4.99" replaces %value% in the iap_manage_price template;
        // without a price the result is null.
        return priceText?.let {
            localization.getString("iap_manage_price").replace("%value%", it)
        }
    }

    private fun getSubscriptionInfo(): SeldezoWorkSubscriptionPlan? {
        return subscription?.let { SeldezoWorkSubscriptionPlan.create(it) }
    }

    private fun updateUi() {
        val account = accounts.lastAccount
        // The SKU has the form "<tier>_<users>"
        val tokens = (subscription?.sku ?: "").split("_")
        val tierName: String
        val tierAmount: Int

        // "pro_10" splits into ["pro", "10"], giving name "Pro" and 10 users; "pro_ten" gives 0
        // users, and "pro", "a_b_c" or an empty SKU (which splits into [""]) give an empty name
        // and 0.
        if (tokens.size == 2) {
            tierName = tokens[0]
            tierAmount = tokens[1].toIntOrNull() ?: 0
        } else {
            tierName = ""
            tierAmount = 0
        }
        // Only the first character is uppercased, using the root locale so the result does not
        // depend on the device language.
        _name.value = tierName.replaceFirstChar { it.uppercase(Locale.ROOT) }
        _amount.value = localization.getString("iap_manage_amount_users").replace("%value%", tierAmount.toString())
        _price.value = getPriceText()
        _change.value = localization.getString("iap_manage_change_text")
        _cancelTitle.value = localization.getString("iap_manage_cancel_title")
        // Enables cancelling only when the user is signed in and the client holds a purchase for
        // the current SKU.
        _cancelAvailable.value = hasActiveSubscription(account)
        _cancelInfo.value = localization.getString("iap_cancel_info")
        _cancelDesc.value = localization.getString("iap_cancel_desc")
        _proceedButton.value = localization.getString("iap_cancel_proceed_button")
        _backButton.value = localization.getString("button_back")
        _downgradeDisclaimer.value = localization.getString("iap_manage_downgrade_disclaimer")
        _loadError.value = localization.getString("iap_manage_load_subscription_options_error")
    }

    private fun updateTitle() {
        // The Change screen and a null screen value both set the title to null.
        _title.value =
            when (_screen.value) {
                ManageScreen.Info -> localization.getString("iap_manage_title")
                ManageScreen.Cancel -> localization.getString("iap_cancel_title")
                else -> null
            }
    }

    /**
     * The event itself is ignored; every subscribed code triggers a full rebuild of the texts.
     */
    private fun onAccountChanged(e: Event) {
        updateUi()
    }

    fun setScreen(screen: ManageScreen) {
        // Must be set before updateTitle, which reads _screen.value to pick the title.
        _screen.value = screen
        updateTitle()

        trackScreen(screen)
    }

    private fun trackScreen(screen: ManageScreen) {
        // Only Info and Change are reported here; the Cancel screen is reported by showCancel
        // before it switches.
        when (screen) {
            ManageScreen.Info -> {
                // The user count is null whenever no subscription has been collected yet.
                subscriptionManagementAnalytics.trackSubscriptionSource(source?.sourceName, getSubscriptionInfo()?.numberOfUsers)
            }
            ManageScreen.Change -> {
                subscriptionManagementAnalytics.trackSubscriptionSourceExited(source?.sourceName, getSubscriptionInfo()?.numberOfUsers)
            }
            else -> {}
        }
    }

    private fun launchCancelFlow(activity: Activity) {
        logger.info("(IAP) User is launching the cancellation flow")
        analytics.trackEvent(InternalAnalyticsEvent("subscription_cancel"))

        // Without a current subscription an empty SKU is passed rather than null.
        val sku = subscription?.sku ?: ""

        // A false return from the client is shown to the user through the error LiveData.
        if (!iap.launchPurchaseFlow(activity, sku)) {
            _error.value = localization.getString("add_channel_error")
        }
    }

    private fun hasActiveSubscription(account: Account): Boolean {
        // With no current subscription this looks up a purchase under an empty SKU.
        return signInManager.isSignedIn() &&
                iap.findPurchase(subscription?.sku ?: "") != null
    }

    fun setSource(source: String) {
        this.source = IapEntryPoint.fromSourceName(source)
    }

    /**
     * Each show method records its own analytics event first, so setScreen's screen tracking
     * follows it.
     */
    fun showCancel() {
        subscriptionManagementAnalytics.trackSubscriptionCancelled(getSubscriptionInfo()?.numberOfUsers)
        setScreen(ManageScreen.Cancel)
    }

    fun showChange() {
        logger.info("(IAP) User is launching the Subscription Change flow")
        subscriptionManagementAnalytics.trackSubscriptionDowngraded(getSubscriptionInfo()?.numberOfUsers)
        setScreen(ManageScreen.Change)
    }

    fun showInfo() {
        subscriptionManagementAnalytics.trackSubscriptionOpened()
        setScreen(ManageScreen.Info)
    }

    fun cancelSubscription(activity: Activity) {
        // Analytics are recorded before the purchase flow starts, even if launching it then fails.
        subscriptionManagementAnalytics.trackSubscriptionClosed()
        launchCancelFlow(activity)
    }

    override fun onCleared() {
        super.onCleared()

        // Cancelling the scopes ends the bus subscription and the subscription collection; the
        // fields are cleared so no further work is launched on them.
        backgroundScope?.cancel()
        backgroundScope = null
        mainScope?.cancel()
        mainScope = null
    }
}
