/*
 * Builds the localized text for the upsell screen and measures how long the screen has been shown.
 * The first state is built during construction with signupSurveyDisplayed false. Each call to
 * setSignupSurveyDisplayed records a new start time and replaces the whole state, choosing the
 * title, consent and button strings by the flag. The consent string is paired with the terms and
 * privacy URLs from the local customization in ClickifyData.
 */
package com.seldezo.ui.workDomainFlow

import androidx.lifecycle.ViewModel
import com.seldezo.core.Customizations
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.contacts.model.ClickifyData
import com.seldezo.ui.workDomainFlow.data.WorkDomainUpsellViewState
import com.seldezo.util.Time
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class WorkDomainUpsellViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val customizations: Customizations,
    private val time: Time,
) : ViewModel() {

    /**
     * Start of the current visit. It stays 0 until setSignupSurveyDisplayed is first called, so
     * until then getTimeOnScreen returns the raw clock value.
     */
    private var shownAt = 0L
    private var signupSurveyDisplayed = false

    /**
     * Declared after shownAt and signupSurveyDisplayed, so both hold their initial values when
     * buildState runs during construction.
     */
    private val mutableState = MutableStateFlow(buildState())
    val state: StateFlow<WorkDomainUpsellViewState> = mutableState

    /**
     * For example, shownAt 10000 and currentMillis 13500 give 3500.
     */
    fun getTimeOnScreen(): Long {
        return time.currentMillis() - shownAt
    }

    fun setSignupSurveyDisplayed(isDisplayed: Boolean) {
        signupSurveyDisplayed = isDisplayed
        shownAt = time.currentMillis()
        // The whole state object is replaced rather than edited, so StateFlow collectors see one
        // new value.
        mutableState.value = buildState()
    }

    private fun buildState(): WorkDomainUpsellViewState {
        val title = if (signupSurveyDisplayed) getTitle() else getUpsellTitle()
        val upsellSubtitle = languageManager.getString("work_domain_upsell_subtitle")
        val upsellOne = languageManager.getString("work_domain_upsell_item_one")
        val upsellTwo = languageManager.getString("work_domain_upsell_item_two")
        val upsellThree = languageManager.getString("work_domain_upsell_item_three")
        val upsellFour = languageManager.getString("work_domain_upsell_item_four")
        val upsellFive = languageManager.getString("work_domain_upsell_item_five")
        val upsellSix = languageManager.getString("work_domain_upsell_item_six")

        // This local shadows the constructor property, so below this line customizations means
        // localCustomization.
        val customizations = customizations.localCustomization
        val consentKey = if (signupSurveyDisplayed) getConsentCreateWorkspaceText() else getConsentText()

        val clickifyData = ClickifyData(
            text = consentKey,
            urls = listOf(customizations.getTermsUrl().orEmpty(), customizations.getPrivacyUrl().orEmpty()),
            separator = 35,
        )
        // true selects the create-workspace label, and false selects the plain continue label.
        val continueButtonText = if (signupSurveyDisplayed) getCreateWorkspaceButtonText() else getContinueButtonText()
        return WorkDomainUpsellViewState(
            title = title,
            subtitle = upsellSubtitle,
            itemOneText = upsellOne,
            itemTwoText = upsellTwo,
            itemThreeText = upsellThree,
            itemFourText = upsellFour,
            itemFiveText = upsellFive,
            itemSixText = upsellSix,
            consentText = clickifyData,
            buttonText = continueButtonText,
        )
    }

    private fun getTitle(): String =
        languageManager.getString("work_domain_upsell_title")

    private fun getConsentText(): String =
        languageManager.getString("work_domain_upsell_consent_create_workspace")

    private fun getContinueButtonText(): String =
        languageManager.getString("button_continue")

    private fun getConsentCreateWorkspaceText(): String =
        languageManager.getString("work_domain_upsell_consent_create_workspace")

    private fun getCreateWorkspaceButtonText(): String =
        languageManager.getString("work_domain_upsell_create_workspace_button_text")

    private fun getUpsellTitle(): String =
        languageManager.getString("work_domain_upsell_title")
}
