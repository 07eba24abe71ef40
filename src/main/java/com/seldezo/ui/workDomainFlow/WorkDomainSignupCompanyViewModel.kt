/*
 * Drives a work-domain signup form by pushing localized labels, lookup results and field errors
 * into flows that a screen collects. All text flows are shared flows with no replay, so a value
 * emitted before anything collects is lost. Loading is a state flow, so new collectors get its
 * latest value. Each validator returns its result at once and emits error text, or null to clear
 * the error, from a separate coroutine.
 */
package com.seldezo.ui.workDomainFlow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.workDomainFlow.domain.CompanyDomainNormalizer
import com.seldezo.util.Time
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class WorkDomainSignupCompanyViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val getSuggestedNetworkNameUseCase: CompanyDomainNormalizer,
    private val time: Time
) : ViewModel() {
    private val companyNameErrors = MutableSharedFlow<String?>()
    private val companyNameLabels = MutableSharedFlow<String>()
    private val yourNameLabels = MutableSharedFlow<String>()
    private val yourNameErrors = MutableSharedFlow<String?>()
    private val passwordLabels = MutableSharedFlow<String>()
    private val passwordSubtextLabels = MutableSharedFlow<String>()
    private val passwordErrors = MutableSharedFlow<String?>()
    private val nextLabels = MutableSharedFlow<String>()
    /**
     * A state flow holds its latest value, starting at false, and gives that value to each new
     * collector.
     */
    private val isLoading = MutableStateFlow(false)
    private val suggestions = MutableSharedFlow<String>()

    /**
     * Stays 0 until start runs, so elapsedMillis called before start returns the full current
     * clock value.
     */
    private var startTimeMillis: Long = 0

    fun elapsedMillis(): Long = time.currentMillis() - startTimeMillis

    fun getCompanyNameErrorsFlow(): Flow<String?> = companyNameErrors
    fun getCompanyNameLabelsFlow(): Flow<String> = companyNameLabels
    fun getYourNameLabelsFlow(): Flow<String> = yourNameLabels
    fun getYourNameErrorsFlow(): Flow<String?> = yourNameErrors
    fun getPasswordLabelsFlow(): Flow<String> = passwordLabels
    fun getPasswordSubtextLabelsFlow(): Flow<String> = passwordSubtextLabels
    fun getPasswordErrorsFlow(): Flow<String?> = passwordErrors
    fun getNextLabelsFlow(): Flow<String> = nextLabels
    fun getIsLoadingFlow(): Flow<Boolean> = isLoading
    fun getSuggestionsFlow(): Flow<String> = suggestions
    fun start() {
        // The label coroutine is launched before the start time is recorded.
        loadUpsellLabels()
        startTimeMillis = time.currentMillis()
    }

    fun loadUpsellLabels() {
        viewModelScope.launch {
            // All five labels are sent in this order from one coroutine, and each emit waits until
            // current collectors have taken the value.
            companyNameLabels.emit(languageManager.getString("work_domain_upsell_company_name"))
            yourNameLabels.emit(languageManager.getString("work_domain_upsell_your_name"))
            passwordLabels.emit(languageManager.getString("work_domain_upsell_password"))
            passwordSubtextLabels.emit(languageManager.getString("work_domain_upsell_password_subtext"))
            nextLabels.emit(languageManager.getString("work_domain_upsell_next"))
        }
    }

    /**
     * Sets loading to true, then either reports the normalizer's null result as one empty
     * suggestion or relays each value from its flow. Null values are sent as empty strings.
     * Loading is set back to false after each value.
     */
    fun loadSuggestions(companyName: String) {
        viewModelScope.launch {
            isLoading.emit(true)
            val flow = getSuggestedNetworkNameUseCase(companyName)
            if (flow == null) {
                suggestions.emit("")
                isLoading.emit(false)
                return@launch
            }

            flow.collect {
                suggestions.emit(it.orEmpty())
                isLoading.emit(false)
            }
        }
    }

    /**
     * The result is returned at once; the label update is emitted later from a launched coroutine.
     * A valid name emits null to clear any shown error.
     */
    fun validateCompanyName(companyName: String): Boolean {
        // A string of only whitespace, such as "  ", counts as blank and is invalid.
        val isValid = !companyName.isNullOrBlank()
        if (isValid) {
            viewModelScope.launch {
                companyNameErrors.emit(null)
            }
        } else {
            viewModelScope.launch {
                companyNameErrors.emit(languageManager.getString("work_domain_upsell_company_name_invalid"))
            }
        }
        return isValid
    }

    /**
     * Uses the same rule as validateCompanyName, but emits to the your-name error flow.
     */
    fun validateYourName(name: String): Boolean {
        val isValid = !name.isNullOrBlank()
        if (isValid) {
            viewModelScope.launch {
                yourNameErrors.emit(null)
            }
        } else {
            viewModelScope.launch {
                yourNameErrors.emit(languageManager.getString("work_domain_upsell_your_name_invalid"))
            }
        }
        return isValid
    }

    fun validatePassword(password: String): Boolean {
        // The checks are tried in order and only the first failure's message is emitted. "" and
        // four spaces both give the empty message, "abc" is too short, and 255 characters is too
        // long. Valid passwords are non-blank and 4 to 254 characters long.
        val isPasswordEmpty = password.isBlank()
        val isPasswordTooShort = password.length < 4
        val isPasswordTooLong = password.length >= 255

        val isValid = !isPasswordEmpty && !isPasswordTooShort && !isPasswordTooLong

        if (isPasswordEmpty) {
            viewModelScope.launch {
                passwordErrors.emit(languageManager.getString("work_domain_upsell_password_empty"))
            }
        } else if (isPasswordTooShort) {
            viewModelScope.launch {
                passwordErrors.emit(languageManager.getString("work_domain_upsell_password_too_short"))
            }
        } else if (isPasswordTooLong) {
            viewModelScope.launch {
                passwordErrors.emit(languageManager.getString("work_domain_upsell_password_too_long"))
            }
        } else {
            viewModelScope.launch {
                passwordErrors.emit(null)
            }
        }

        return isValid
    }
}
