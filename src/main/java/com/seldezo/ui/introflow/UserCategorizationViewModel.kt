/*
 * Drives the user categorization survey by forwarding choices to UserCategorizationFlow, which
 * holds the step, use type and industry that this class reads back. Choosing Other as the use type
 * ends the flow at once. Any other type moves on to collecting an industry, and choosing the
 * industry ends the flow. Each ending path submits for the last account from Accounts, reports a
 * survey event with the dirty flag and the priming setting, and then sets the step to Done.
 */
package com.seldezo.ui.introflow

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.UserCategorizationAnalytics
import com.seldezo.config.PrimingScreenConfig
import dagger.Lazy
import javax.inject.Inject

class UserCategorizationViewModel @Inject constructor(
    val userCategorizationAnalytics: UserCategorizationAnalytics,
    private val primingScreenConfig: PrimingScreenConfig,
    private val userCategorizationManager: UserCategorizationFlow,
    private val accounts: Lazy<Accounts>
) : ViewModel() {
    /**
     * Changed only by callers through setDirty, and it is reported with every survey event but
     * never changed by this class.
     */
    private var dirty = false
    val isDirty get() = dirty
    val state: LiveData<UserCategorizationFlow.FlowStep> get() = userCategorizationManager.getState()
    val useType get() = userCategorizationManager.getUseType()

    fun setDirty(dirty: Boolean) {
        this.dirty = dirty
    }

    fun shouldShowPriming(): Boolean {
        return primingScreenConfig.isPrimingScreenFiveEnabled
    }

    /**
     * Returns the flow to its first step and clears both answers, without submitting or tracking.
     */
    fun reset() {
        userCategorizationManager.setState(UserCategorizationFlow.FlowStep.CollectingUseType)
        userCategorizationManager.setUseType(null)
        userCategorizationManager.setUseIndustry(null)
    }

    fun cancel() {
        userCategorizationAnalytics.trackSurvey(
            1,
            UserCategorizationAnalytics.SurveyAction.Cancel,
            null,
            null,
            dirty,
            primingScreenConfig.isPrimingScreenFiveEnabled)
        // Cancel still submits whatever answers the flow holds before marking it Done.
        userCategorizationManager.submit(accounts.get().lastAccount)
        userCategorizationManager.setState(UserCategorizationFlow.FlowStep.Done)
    }

    fun selectUseType(useType: UseType) {
        userCategorizationManager.setUseType(useType)
        if (useType == UseType.Other) {
            userCategorizationManager.submit(accounts.get().lastAccount)
            userCategorizationAnalytics.trackSurvey(
                1,
                UserCategorizationAnalytics.SurveyAction.Confirm,
                useType.value,
                null,
                dirty,
                primingScreenConfig.isPrimingScreenFiveEnabled)
            userCategorizationManager.setState(UserCategorizationFlow.FlowStep.Done)
        } else {
            userCategorizationManager.setState(UserCategorizationFlow.FlowStep.CollectingUseIndustry)
        }
    }

    fun selectIndustry(useIndustry: UseIndustry) {
        userCategorizationManager.setUseIndustry(useIndustry)
        userCategorizationManager.submit(accounts.get().lastAccount)
        // useType is read back from the flow, so it is null if selectIndustry runs before any use
        // type was chosen.
        userCategorizationAnalytics.trackSurvey(
            1,
            UserCategorizationAnalytics.SurveyAction.Confirm,
            useType?.value,
            useIndustry.value,
            dirty,
            primingScreenConfig.isPrimingScreenFiveEnabled)
        userCategorizationManager.setState(UserCategorizationFlow.FlowStep.Done)
    }
}
