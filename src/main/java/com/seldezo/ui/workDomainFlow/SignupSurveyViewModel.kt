/*
 * Builds a three-panel signup survey from localized strings. Each panel names the WorkDomainStep
 * it leads to and a fixed analytics label. The second panel's destination depends on a config flag
 * that is read each time the survey is built, so refresh re-reads both the strings and the flag.
 * restart also stamps the time that elapsedSinceCheck measures from.
 */
package com.seldezo.ui.workDomainFlow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.config.WorkDomainFlowConfig
import com.seldezo.core.R
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.workDomainFlow.domain.WorkDomainStep
import com.seldezo.ui.workDomainFlow.model.Panel
import com.seldezo.ui.workDomainFlow.model.SignupSurveyViewState
import com.seldezo.util.Time
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

internal class SignupSurveyViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val time: Time,
    private val workDomainFlowConfig: WorkDomainFlowConfig
) : ViewModel() {

    /**
     * Built eagerly at construction and exposed through state, which mirrors it only while the UI
     * collects it.
     */
    private val mutableState = MutableStateFlow(buildSurvey())

    val state: StateFlow<SignupSurveyViewState> =
        mutableState.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = buildSurvey()
        )

    private var lastCheckTime: Long = 0

    /**
     * Milliseconds since the last restart; before any restart it counts from 0.
     */
    val elapsedSinceCheck: Long get() = time.currentMillis() - lastCheckTime

    private fun buildSurvey(): SignupSurveyViewState {
        // When the flag is off, both panel two and panel three lead to OLD_SIGNUP; when it is on,
        // panel two leads to INVITE_REQUIRED_JOIN_TEAM.
        val option2Destination =
            if (workDomainFlowConfig.isWorkDomainFlowThreeEnabled) WorkDomainStep.INVITE_REQUIRED_JOIN_TEAM else WorkDomainStep.OLD_SIGNUP
        return SignupSurveyViewState(
            title = languageManager.getString("signup_survey_title"),
            panelList = listOf(
                Panel(
                    title = languageManager.getString("signup_survey_panel_one_title"),
                    subtitle = languageManager.getString("signup_survey_panel_one_subtitle"),
                    backgroundImage = R.attr.forkIllustrationWork,
                    nextScreen = WorkDomainStep.UPSELL,
                    analyticsClickText = "SetUpMyTeamForWork"
                ),
                Panel(
                    title = languageManager.getString("signup_survey_panel_two_title"),
                    subtitle = languageManager.getString("signup_survey_panel_two_subtitle"),
                    backgroundImage = R.attr.forkIllustrationExistingTeam,
                    nextScreen = option2Destination,
                    analyticsClickText = "JoinAnExistingTeam"
                ),
                Panel(
                    title = languageManager.getString("signup_survey_panel_three_title"),
                    subtitle = languageManager.getString("signup_survey_panel_three_subtitle"),
                    backgroundImage = R.attr.forkIllustrationLocalCommunity,
                    nextScreen = WorkDomainStep.OLD_SIGNUP,
                    analyticsClickText = "EngageWithFriendsAndFamily"
                )
            )
        )
    }

    fun refresh() {
        // If the rebuilt state equals the current value, the StateFlow does not emit again to its
        // collectors.
        mutableState.value = buildSurvey()
    }

    fun restart() {
        // The survey is rebuilt first, and only then is the time recorded, so elapsedSinceCheck
        // counts from after the refresh.
        refresh()
        lastCheckTime = time.currentMillis()
    }
}
