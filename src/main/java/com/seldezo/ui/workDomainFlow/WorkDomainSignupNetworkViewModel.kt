/*
 * Backs a work-domain trial signup form. It loads localized labels, option lists and the consent
 * text into zero-replay shared flows for the UI. It checks each field, putting an error string or
 * null on that field's error flow. It submits the trial through the use case, turning each result
 * into a link or a NetworkAvailabilityError and driving the loading flag. Because the shared flows
 * keep no replay, the UI must already be collecting when startSession or loadLabels runs, or those
 * values are lost.
 */
package com.seldezo.ui.workDomainFlow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Accounts
import com.seldezo.core.Customizations
import com.seldezo.core.SignInManager
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.Clickify
import com.seldezo.ui.workDomainFlow.domain.WorkTrialResultFlow
import com.seldezo.ui.workDomainFlow.model.NetworkAvailabilityError
import com.seldezo.ui.workDomainFlow.model.TrialData
import com.seldezo.ui.workDomainFlow.model.WorkSignUpResult
import com.seldezo.util.Time
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class WorkDomainSignupNetworkViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val customizations: Customizations,
    private val createNetworkUseCase: WorkTrialResultFlow,
    private val accounts: Accounts,
    private val signInManager: SignInManager,
    private val time: Time
) : ViewModel() {

    // data
    private val phoneLabelFlow = MutableSharedFlow<String>()
    private val phoneErrorFlow = MutableSharedFlow<String?>()
    private val networkNameLabelFlow = MutableSharedFlow<String>()
    private val networkNameErrorFlow = MutableSharedFlow<String?>()
    private val networkNameSubtextFlow = MutableSharedFlow<String>()
    private val consentFlow = MutableSharedFlow<CharSequence>()
    private val startTrialFlow = MutableSharedFlow<String>()
    /**
     * The only StateFlow here, so a late collector still sees the current value. submitTrial sets
     * it to true and resets it to false on every failure path, but not on success.
     */
    private val loadingFlow = MutableStateFlow(false)
    private val industryOptionsFlow = MutableSharedFlow<List<String>>()
    private val industryLabelFlow = MutableSharedFlow<String>()
    private val industryErrorFlow = MutableSharedFlow<String?>()
    private val companySizeOptionsFlow = MutableSharedFlow<List<String>>()
    private val totalUsersErrorFlow = MutableSharedFlow<String?>()
    private val totalUsersLabelFlow = MutableSharedFlow<String>()

    // link returned after the network was created
    private val linkFlow = MutableSharedFlow<String>()
    /**
     * Carries submit failures only. Field-level validation errors go to the per-field flows above.
     */
    private val networkErrorFlow = MutableSharedFlow<NetworkAvailabilityError>()

    val linkFlowSF: Flow<String> = linkFlow
    val phoneLabel: Flow<String> = phoneLabelFlow
    val phoneError: Flow<String?> = phoneErrorFlow
    val networkNameLabel: Flow<String> = networkNameLabelFlow
    val networkNameError: Flow<String?> = networkNameErrorFlow
    val networkNameSubtext: Flow<String> = networkNameSubtextFlow
    val consent: Flow<CharSequence> = consentFlow
    val startTrialButton: Flow<String> = startTrialFlow
    val loading: Flow<Boolean> = loadingFlow
    val industryOptions: Flow<List<String>> = industryOptionsFlow
    val industryLabel: Flow<String> = industryLabelFlow
    val industryError: Flow<String?> = industryErrorFlow
    val companySizeOptions: Flow<List<String>> = companySizeOptionsFlow
    val totalUsersError: Flow<String?> = totalUsersErrorFlow
    val totalUsersLabel: Flow<String> = totalUsersLabelFlow
    val networkError: MutableSharedFlow<NetworkAvailabilityError> = networkErrorFlow

    /**
     * Holds the fixed English value chosen by selectIndustry, independent of the localized option
     * text. It stays empty until a position from 0 to 8 is chosen.
     */
    var industry: String = ""
    var companySize: String = ""

    /**
     * Emits six localized answers whose order must match the positions mapped in
     * selectCompanySize. Position 0 here is the value "1" there.
     */
    private fun loadCompanySizes() {
        viewModelScope.launch {
            val options = listOf(
                languageManager.getString("onboarding_teams_survey_company_size_answer_1"),
                languageManager.getString("onboarding_teams_survey_company_size_answer_2"),
                languageManager.getString("onboarding_teams_survey_company_size_answer_3"),
                languageManager.getString("onboarding_teams_survey_company_size_answer_4"),
                languageManager.getString("onboarding_teams_survey_company_size_answer_5"),
                languageManager.getString("onboarding_teams_survey_company_size_answer_6"),
            )
            companySizeOptionsFlow.emit(options)
            totalUsersLabelFlow.emit(languageManager.getString("work_domain_upsell_total_users"))
        }
    }

    /**
     * Emits nine localized industries whose order must match the positions in selectIndustry. The
     * ninth maps to "Other".
     */
    private fun loadIndustries() {
        viewModelScope.launch {
            val options = listOf(
                languageManager.getString("work_domain_upsell_industry_1"),
                languageManager.getString("work_domain_upsell_industry_2"),
                languageManager.getString("work_domain_upsell_industry_3"),
                languageManager.getString("work_domain_upsell_industry_4"),
                languageManager.getString("work_domain_upsell_industry_5"),
                languageManager.getString("work_domain_upsell_industry_6"),
                languageManager.getString("work_domain_upsell_industry_7"),
                languageManager.getString("work_domain_upsell_industry_8"),
                languageManager.getString("work_domain_upsell_industry_9")
            )
            industryOptionsFlow.emit(options)
            industryLabelFlow.emit(languageManager.getString("work_domain_upsell_industry"))
        }
    }

    /**
     * Runs its emits in order in one coroutine. With no replay, each emit waits for the current
     * collectors and is dropped when there are none. loadIndustries and loadCompanySizes launch
     * their own coroutines, so their values may arrive interleaved with the consent text.
     */
    fun loadLabels() {
        viewModelScope.launch {
            phoneLabelFlow.emit(languageManager.getString("work_domain_upsell_phone_number"))
            networkNameLabelFlow.emit(languageManager.getString("work_domain_upsell_network_name"))
            networkNameSubtextFlow.emit(languageManager.getString("work_domain_upsell_network_name_subtext"))
            startTrialFlow.emit(languageManager.getString("work_domain_upsell_start_trial"))
            // These return at once after launching, so the consent step below does not wait for
            // the option lists.
            loadIndustries()
            loadCompanySizes()
            // consent
            val termsText = languageManager.getString("work_domain_upsell_signup_consent")
            // the first marked part links to the terms, the second to the privacy policy
            Clickify.linkifyDelimitedUrls(termsText, '#'.code) { index, text ->
                when (index) {
                    // Index counts the '#'-delimited parts in order. A third or later part maps to
                    // null. If linkifyDelimitedUrls returns null, no consent text is emitted at
                    // all.
                    0 -> Pair(text, customizations.localCustomization.termsUrl)
                    1 -> Pair(text, customizations.localCustomization.privacyUrl)
                    else -> null
                }
            }?.let { consentFlow.emit(it) }
        }
    }

    // start time of the current session
    private var startTime: Long = 0

    /**
     * Call this before getInteractionTime. Until then startTime is 0, and the duration would be
     * the raw current clock value.
     */
    fun startSession() {
        loadLabels()
        startTime = time.currentMillis()
    }

    /**
     * For example, a session started at 10_000 and read at 25_500 gives 15_500 ms. Calling
     * startSession again restarts the count.
     */
    fun getInteractionTime(): Long = time.currentMillis() - startTime

    /**
     * Only emptiness is checked. The Boolean returns at once, while the error update arrives later
     * from a launched coroutine.
     */
    fun validateIndustry(industry: String): Boolean {
        return if (industry.isNotEmpty()) {
            viewModelScope.launch { industryErrorFlow.emit(null) }
            true
        } else {
            viewModelScope.launch { industryErrorFlow.emit(languageManager.getString("work_domain_upsell_industry_invalid")) }
            false
        }
    }

    /**
     * Checks run in order and stop at the first failure. "ab_c" has four characters, so it gets
     * the length message before its underscore is seen. "my_team" passes the length check and then
     * fails the letter-and-digit check with the generic message. Only ASCII letters and digits
     * pass the last check.
     */
    fun validateNetworkName(networkName: String): Boolean {
        if (networkName.isEmpty()) {
            viewModelScope.launch { networkNameErrorFlow.emit(languageManager.getString("work_domain_upsell_network_name_invalid")) }
            return false
        }
        if ((networkName.length !in 5..32)) {
            viewModelScope.launch { networkNameErrorFlow.emit(languageManager.getString("work_domain_upsell_network_name_invalid_length")) }
            return false
        }
        if (Regex("[^a-zA-Z0-9]").containsMatchIn(networkName)) {
            viewModelScope.launch { networkNameErrorFlow.emit(languageManager.getString("work_domain_upsell_network_name_invalid")) }
            return false
        }
        viewModelScope.launch { networkNameErrorFlow.emit(null) }
        return true
    }

    /**
     * Any non-empty text passes; the value is not parsed as a number.
     */
    fun validateTotalUsers(potentialCustomers: String): Boolean {
        return if (potentialCustomers.isNotEmpty()) {
            viewModelScope.launch { totalUsersErrorFlow.emit(null) }
            true
        } else {
            viewModelScope.launch { totalUsersErrorFlow.emit(languageManager.getString("work_domain_upsell_total_users_invalid")) }
            false
        }
    }

    /**
     * A null name is sent as an empty string. Every result the use case emits is handled in order,
     * so several results produce several emissions.
     */
    fun submitTrial(trialData: TrialData, name: String?) {
        viewModelScope.launch {
            loadingFlow.emit(true)
            createNetworkUseCase.invoke(trialData, name.orEmpty()).collect { res ->
                when (res) {
                    is WorkSignUpResult.SuccessResult -> {
                        // A success with a blank link is reported as UNKNOWN and clears loading,
                        // the same as an unrecognized result.
                        if (res.asoLink.isNotBlank()) {
                            // clear the saved password of a signed in trial account that is not pending
                            val lastAccount = accounts.lastAccount
                            // All three conditions must hold. A signed-out user, a non-trial
                            // account or a pending trial keeps its saved password.
                            if (signInManager.isSignedIn() &&
                                lastAccount.isTrial &&
                                !lastAccount.isPending
                            ) {
                                lastAccount.clearPasswordHash()
                            }
                            // Loading is left true here, so the UI keeps its loading state while
                            // it acts on the link.
                            linkFlow.emit(res.asoLink)
                        } else {
                            // unknown
                            networkErrorFlow.emit(NetworkAvailabilityError.UNKNOWN)
                            loadingFlow.emit(false)
                        }
                    }
                    is WorkSignUpResult.NetworkNameExistsError -> {
                        networkErrorFlow.emit(NetworkAvailabilityError.NETWORK_TAKEN)
                        loadingFlow.emit(false)
                    }
                    is WorkSignUpResult.NoInternetError -> {
                        networkErrorFlow.emit(NetworkAvailabilityError.NO_INTERNET)
                        loadingFlow.emit(false)
                    }
                    else -> {
                        // unknown
                        networkErrorFlow.emit(NetworkAvailabilityError.UNKNOWN)
                        loadingFlow.emit(false)
                    }
                }
            }
        }
    }

    /**
     * Unlike updatePhoneValidity, this also returns the result, so it can gate a submit. The
     * caller decides validity; only the message is chosen here.
     */
    fun validatePhoneNumber(validFullNumber: Boolean): Boolean {
        return if (validFullNumber) {
            viewModelScope.launch { phoneErrorFlow.emit(null) }
            true
        } else {
            viewModelScope.launch { phoneErrorFlow.emit(languageManager.getString("work_domain_upsell_phone_number_invalid")) }
            false
        }
    }

    /**
     * Emits the same messages as validatePhoneNumber but returns nothing.
     */
    fun updatePhoneValidity(validNumber: Boolean) {
        viewModelScope.launch {
            if (validNumber) {
                phoneErrorFlow.emit(null)
            } else {
                phoneErrorFlow.emit(languageManager.getString("work_domain_upsell_phone_number_invalid"))
            }
        }
    }

    /**
     * Positions outside 0 to 8 leave the previous industry unchanged, so it can stay empty.
     */
    fun selectIndustry(position: Int) {
        when (position) {
            0 -> industry = "Transportation"
            1 -> industry = "Retail"
            2 -> industry = "Hospitality"
            3 -> industry = "Construction"
            4 -> industry = "Manufacturing"
            5 -> industry = "Security"
            6 -> industry = "Emergency Response"
            7 -> industry = "Education"
            8 -> industry = "Other"
        }
    }

    /**
     * Position 2 sets "39" and position 5 sets "500+". Any other position keeps the previous
     * value.
     */
    fun selectCompanySize(position: Int) {
        when (position) {
            0 -> companySize = "1"
            1 -> companySize = "19"
            2 -> companySize = "39"
            3 -> companySize = "99"
            4 -> companySize = "499"
            5 -> companySize = "500+"
        }
    }
}
