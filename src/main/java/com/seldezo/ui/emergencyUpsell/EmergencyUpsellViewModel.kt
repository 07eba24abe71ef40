/*
 * Drives an emergency upsell screen whose texts are looked up through the language manager. A
 * single view state is built eagerly and rebuilt whenever a subscription price becomes known,
 * which changes only the action header. Close requests travel on a separate event flow. The
 * free-trial action emits a close request after it records the don't-show-again flag for the
 * active account. Purchases are restored at construction, and again in observeSubscription when no
 * subscription is known yet.
 */
package com.seldezo.ui.emergencyUpsell

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.core.Customizations
import com.seldezo.iap.IapClient
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.Clickify
import com.seldezo.ui.emergencyUpsell.data.EmergencyUpsellViewState
import com.seldezo.ui.emergencyUpsell.domain.SetDontShowAgainUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class EmergencyUpsellViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val customizations: Customizations,
    private val iapClient: IapClient,
    private val storeDontShowAgainUseCase: SetDontShowAgainUseCase,
    private val activeAccountUseCase: GetActiveAccountUseCase
) : ViewModel() {

    /**
     * Runs before mutableState is initialized, because Kotlin executes init blocks and property
     * initializers in declaration order.
     */
    init {
        iapClient.restorePurchases()
    }

    private val mutableState = MutableStateFlow(buildState())
    /**
     * Has no replay, so a close emitted while nothing collects closeEvents is dropped.
     */
    private val closeRequests = MutableSharedFlow<Boolean>()
    val state: Flow<EmergencyUpsellViewState> = mutableState
    val closeEvents: Flow<Boolean> = closeRequests

    /**
     * Either uses the subscription already held and emits once, or restores purchases and collects
     * the subscription flow for as long as it runs in viewModelScope.
     */
    fun observeSubscription() {
        viewModelScope.launch {
            val currentSubscription = iapClient.subscription.value
            if (currentSubscription != null) {
                // For a priceText of "4,99 €", every "%value%" in the template becomes "4,99 €",
                // and the result replaces the fallback action header.
                val subscribeText = currentSubscription.priceText.let {
                    languageManager.getString("work_domain_upsell_subscription_info")
                        .replace("%value%", it)
                }
                mutableState.emit(buildState(subscribeText))
            } else {
                iapClient.restorePurchases()
                iapClient.subscription.collect {
                    // Null values are skipped, so the previous state stays until a subscription
                    // arrives.
                    it?.let {
                        val info = languageManager.getString("work_domain_upsell_subscription_info")
                            .replace("%value%", it.priceText)
                        mutableState.emit(buildState(info))
                    }
                }
            }
        }
    }

    fun startFreeTrial() {
        viewModelScope.launch {
            // With no active account nothing is stored, but the close request below is still
            // emitted.
            activeAccountUseCase()?.let {
                storeDontShowAgainUseCase.setDontShowAgain(it, true)
            }
            closeRequests.emit(true)
        }
    }

    private fun getStartTrialText(): String =
        languageManager.getString("emergency_upsell_start_a_free_trial_action_button")

    private fun getSubtitle(): String =
        languageManager.getString("emergency_upsell_subtitle")

    private fun getTitle(): String =
        languageManager.getString("emergency_upsell_upgrade_to_unlock_emergency_alerts_title")

    private fun getConsentText(): String =
        languageManager.getString("emergency_upsell_consent_start_trial")

    /**
     * Passing null keeps the fallback action header; all other fields are the same on every build.
     */
    private fun buildState(subscribeText: String? = null) =
        EmergencyUpsellViewState(
            title = getTitle(),
            subtitle = getSubtitle(),
            itemOneText = languageManager.getString("emergency_upsell_item_one"),
            itemTwoText = languageManager.getString("emergency_upsell_item_two"),
            itemThreeText = languageManager.getString("emergency_upsell_item_three"),
            itemFourText = languageManager.getString("emergency_upsell_item_four"),
            itemFiveText = languageManager.getString("emergency_upsell_item_five"),
            // Links in the consent text are delimited by '#'
            consentText = Clickify.linkifyDelimitedUrls(getConsentText(), 35, ::makeLinkPair) ?: "",
            actionHeader = subscribeText ?: languageManager.getString(
                "emergency_upsell_subscribe_text_fallback"
            ),
            buttonText = getStartTrialText(),
            dontTellMeAgainButtonText = languageManager.getString("emergency_upsell_dismiss_button")
        )

    // Maps the index of a delimited link in the consent text to its target
    private fun makeLinkPair(type: Int?, text: String) =
        when (type) {
            // Any type other than 0 or 1, including null, yields no pair.
            0 -> text to customizations.localCustomization.termsUrl
            1 -> text to customizations.localCustomization.privacyUrl
            else -> null
        }
}
