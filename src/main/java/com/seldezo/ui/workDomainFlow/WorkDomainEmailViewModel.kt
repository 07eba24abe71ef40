/*
 * Backs the work-email entry screen: it builds the screen's localized text, checks an email's
 * format on the spot, and on submit runs two checks whose results decide the next step. Each
 * result goes out on a private mutable flow, exposed read-only through a getter. Navigation steps,
 * error texts, the network and domain-in-use flags and the loading state are all separate flows.
 * lastCheckTime is set by refreshState and read by getElapsedSinceCheck.
 */
package com.seldezo.ui.workDomainFlow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.config.WorkDomainFlowConfig
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.workDomainFlow.domain.EmailFormatValidator
import com.seldezo.ui.workDomainFlow.domain.WorkDomainExistsCheck
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import com.seldezo.ui.workDomainFlow.domain.WorkEmailTrialCheck
import com.seldezo.ui.workDomainFlow.model.EmailCheckResult
import com.seldezo.ui.workDomainFlow.model.WorkDomainEmailViewState
import com.seldezo.util.Time
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class WorkDomainEmailViewModel @Inject constructor(
    private val validateEmailUseCase: EmailFormatValidator,
    private val checkWorkDomainUseCase: WorkDomainExistsCheck,
    private val checkNetworkUseCase: WorkEmailTrialCheck,
    private val languageManager: LanguageManager,
    private val time: Time,
    private val workDomainFlowConfig: WorkDomainFlowConfig,
) : ViewModel() {

    /**
     * Stays 0 until refreshState runs, so getElapsedSinceCheck returns the raw current millis
     * before the first refresh.
     */
    private var lastCheckTime = 0L

    /**
     * Starts with the non-native title ("signup_title") until refreshState(true) replaces the
     * state.
     */
    private val stateFlow = MutableStateFlow(
        value = buildScreenState(
            nativeTrialFlow = false
        )
    )
    private val state: Flow<WorkDomainEmailViewState> = stateFlow

    /**
     * A default MutableSharedFlow keeps no replay, so values emitted while nobody collects are
     * lost. A null here means the last validation passed.
     */
    private val errorFlow = MutableSharedFlow<String?>()
    private val errors: Flow<String?> = errorFlow

    private val loadingFlow = MutableStateFlow(false)
    private val loading: Flow<Boolean> = loadingFlow

    private val navigationFlow = MutableSharedFlow<WorkDomainStep>()
    private val navigation: Flow<WorkDomainStep> = navigationFlow

    private val hasNetworkFlow = MutableSharedFlow<Boolean>()
    private val hasNetwork: Flow<Boolean> = hasNetworkFlow
    
    private val domainInUseFlow = MutableSharedFlow<Boolean>()
    private val domainInUseErrorFlow: Flow<Boolean> = domainInUseFlow

    fun getStateFlow(): Flow<WorkDomainEmailViewState> = state

    fun getErrorFlow(): Flow<String?> = errors

    fun getLoadingFlow(): Flow<Boolean> = loading

    fun getNavigationFlow(): Flow<WorkDomainStep> = navigation

    fun getHasNetworkFlow(): Flow<Boolean> = hasNetwork
    
    fun getDomainInUseFlow(): Flow<Boolean> = domainInUseErrorFlow


    /**
     * Example: lastCheckTime 1000 and current millis 4500 give 3500.
     */
    fun getElapsedSinceCheck(): Long {
        val nowMalis = time.currentMillis()
        return (nowMalis - lastCheckTime)
    }

    /**
     * lastCheckTime is set right away, possibly before the launched emit has run.
     */
    fun refreshState(nativeTrialFlow: Boolean) {
        viewModelScope.launch {
            stateFlow.emit(buildScreenState(nativeTrialFlow))
        }
        lastCheckTime = time.currentMillis()
    }


    private fun buildScreenState(nativeTrialFlow: Boolean): WorkDomainEmailViewState {
        val titleKey = if(nativeTrialFlow) {
            "work_domain_flow_email_title"
        } else {
            "signup_title"
        }

        return WorkDomainEmailViewState(
            emailTitleText = languageManager.getString(titleKey),
            emailHintText = languageManager.getString("signup_email_label"),
            emailSubtitleText = languageManager.getString("work_domain_flow_email_subtitle"),
            scanQrCodeButtonText = languageManager.getString("login_scan_qr_code"),
            continueButtonText = languageManager.getString("button_next"),

        )
    }

    fun submitEmail(email: String, validateOnly: Boolean = false) {
        viewModelScope.launch {
            loadingFlow.emit(true)
            // validateOnly=true asks the email check to leave out registered data; a normal submit
            // includes it.
            val includeRegistered = !validateOnly

            val domainCheck = checkWorkDomainUseCase(email)
            val emailCheck = checkNetworkUseCase(email, includeRegistered)

            // If either check gives no flow, loading is cleared and the flow falls back to
            // OLD_SIGNUP with no error shown.
            if (domainCheck == null || emailCheck == null) {
                loadingFlow.emit(false)
                navigationFlow.emit(WorkDomainStep.OLD_SIGNUP)
                return@launch
            }

            // Only the email check result is used here; the work domain result is ignored
            if (validateOnly) {
                // Loading is cleared after each emitted result, not once. Both OK and
                // EMAIL_DOMAIN_IN_USE lead to SIGN_UP_NAME.
                emailCheck.collect { emailResult ->
                    when (emailResult) {
                        EmailCheckResult.OK,
                        EmailCheckResult.EMAIL_DOMAIN_IN_USE -> {
                            navigationFlow.emit(WorkDomainStep.SIGN_UP_NAME)
                        }

                        EmailCheckResult.INVALID_EMAIL_RFC -> {
                            errorFlow.emit(languageManager.getString("error_invalid_email"))
                        }

                        else -> {
                            errorFlow.emit(
                                value = languageManager.getString("work_domain_flow_email_error_native")
                            )
                        }
                    }
                    loadingFlow.emit(false)
                }
                // Reached only once the email flow completes, so the combined branch below never
                // runs in validate-only mode.
                return@launch
            }

            // combine emits only after both flows have emitted, then again whenever either emits,
            // pairing the latest values.
            combine(domainCheck, emailCheck) { workDomain, email ->
                Pair(workDomain, email)
            }.collect { (workDomain, email) ->
                when{
                    // Branch order matters: OK with workDomain false skips this branch and ends in
                    // the else branch (survey or old signup).
                    workDomain && email == EmailCheckResult.OK -> {
                        navigationFlow.emit(WorkDomainStep.UPSELL)
                    }
                    email == EmailCheckResult.INVALID_EMAIL_RFC -> {
                        errorFlow.emit(languageManager.getString("error_invalid_email"))
                    }
                    email == EmailCheckResult.EMAIL_DOMAIN_IN_USE -> {
                        val nextStep = when {
                            // Flow three wins over flow two: with both enabled, the step is
                            // INVITE_REQUIRED_ACTIVE_TRIAL.
                            workDomainFlowConfig.isWorkDomainFlowThreeEnabled -> WorkDomainStep.INVITE_REQUIRED_ACTIVE_TRIAL
                            workDomainFlowConfig.isWorkDomainFlowTwoEnabled -> WorkDomainStep.SIGN_UP_SURVEY
                            else -> WorkDomainStep.OLD_SIGNUP
                        }
                        // The in-use flag is emitted before navigation, so collectors get it
                        // first.
                        domainInUseFlow.emit(true)
                        navigationFlow.emit(nextStep)
                    }
                    email == EmailCheckResult.HAS_NETWORK -> {
                        hasNetworkFlow.emit(true)
                        // HAS_NETWORK routes like the else branch, but also raises the network
                        // flag first.
                        val nextStep = if(workDomainFlowConfig.isWorkDomainFlowTwoEnabled) {
                            WorkDomainStep.SIGN_UP_SURVEY
                        } else {
                            WorkDomainStep.OLD_SIGNUP
                        }
                        navigationFlow.emit(nextStep)
                    }
                    else -> {
                        val nextStep = if(workDomainFlowConfig.isWorkDomainFlowTwoEnabled) {
                            WorkDomainStep.SIGN_UP_SURVEY
                        } else {
                            WorkDomainStep.OLD_SIGNUP
                        }
                        navigationFlow.emit(nextStep)
                    }
                }
                // Runs after every branch, errors included, so the spinner clears even when the
                // user stays on this screen.
                loadingFlow.emit(false)
            }
        }
    }


    /**
     * Returns at once, while the error or null goes out later from a coroutine. An empty email is
     * rejected before the format validator is called.
     */
    fun validateEmail(email: String): Boolean {
        if (email.isEmpty()){
            viewModelScope.launch {
                errorFlow.emit(value = languageManager.getString("error_invalid_email"))
            }
            return false
        }

        if (validateEmailUseCase(email)) {
            viewModelScope.launch {
                errorFlow.emit(null)
            }
            return true
        }

        viewModelScope.launch {
            errorFlow.emit(languageManager.getString("error_invalid_email"))
        }
        return false
    }
}
