package com.seldezo.ui.workDomainFlow.domain

import com.seldezo.ui.workDomainFlow.data.WorkDomainRepository
import com.seldezo.ui.workDomainFlow.model.EntryPoint
import com.seldezo.ui.workDomainFlow.model.TrialData
import com.seldezo.ui.workDomainFlow.model.WorkSignUpResult
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Use-case that requests a work trial through the repository.
 */
class WorkTrialResultFlow @Inject constructor(
    private val repository: WorkDomainRepository,
) : (TrialData, String) -> Flow<WorkSignUpResult> {
    /**
     * Makes the trial request through the repository.
     *
     * @param trialData The trial sign-up data
     * @param origin The [EntryPoint] value the flow was opened from
     * @return [WorkSignUpResult] object
     */
    override operator fun invoke(trialData: TrialData, origin: String): Flow<WorkSignUpResult> {
        // Any origin not listed, including an unknown one, is sent as the sign-up parameter, the
        // same as SignUp.
        val originParam = when (origin) {
            EntryPoint.SeldezoWorkTab.value -> "zw_tab"
            EntryPoint.EmergencyUpsell.value -> "emergency_upsell"
            EntryPoint.SignUp.value -> "mobile_sign_up"
            else -> "mobile_sign_up"
        }
        // The device default locale tag, e.g. "en-US", is read on every call and sent as the
        // language.
        val lang = Locale.getDefault().toLanguageTag()

        // Only the work tab and emergency upsell create a trial. SignUp and every other origin
        // only verify one.
        return when (origin) {
            EntryPoint.SeldezoWorkTab.value, EntryPoint.EmergencyUpsell.value ->
                repository.createTrial(trialData, originParam, lang)
            EntryPoint.SignUp.value ->
                repository.verifyTrial(trialData, originParam, lang)
            else -> {
                repository.verifyTrial(trialData, originParam, lang)
            }
        }
    }
}
