package com.seldezo.ui.workDomainFlow.model

/**
 * Data class to hold the state of the signup survey.
 *
 * @property title The title of the survey.
 * @property panelList A list of [Panel] objects representing the survey panels.
 */
data class SignupSurveyViewState(
    val title: String,
    val panelList: List<Panel>
)
