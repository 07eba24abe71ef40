/*
 * Holds the report screen's state as a StateFlow and rebuilds it from freshly localized strings on
 * every change. Text edits, submission and its outcome, and language changes each replace the
 * whole value.
 */
package com.seldezo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.core.Diagnostics
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import com.seldezo.localization.LanguageManagerEvents
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class ReportProblemViewModel @Inject constructor(
    private val diagnostics: Diagnostics,
    private val languageManager: LanguageManager,
    private val uiManager: UiManager
) : ViewModel(), LanguageManagerEvents {
    /**
     * Each update starts from initialState, so any field not passed to copy returns to the
     * ReportProblemViewState default. For example, submitProblem does not keep problemText.
     */
    val state = MutableStateFlow(initialState())

    override fun onLanguageListChanged() {
        onLanguageChanged()
    }

    /**
     * Keeps the progress text, localized again, only while a send is under way, and sets
     * invalidate.
     */
    override fun onLanguageChanged() {
        state.value = initialState().copy(activityTitle = languageManager.getString("report_a_problem"),
            showProgress = if (state.value.showProgress != null) languageManager.getString("feedback_sending") else null,
            invalidate = true)
    }

    init {
        initialState()
    }

    private fun initialState() = ReportProblemViewState(
        activityTitle = languageManager.getString("report_a_problem"),
        captionText = languageManager.getString("feedback_caption"),
        buttonText = languageManager.getString("button_submit"),
        buttonDescText = languageManager.getString("button_submit")
    )

    fun updateText(text: String) {
        state.value = initialState().copy(problemText = text)
    }

    fun submitProblem(problemText: String) {
        state.value = initialState().copy(
            showProgress = languageManager.getString("feedback_sending")
        )

        // Success and failure come back through the two callbacks. If submitReport throws instead,
        // the not-sent popup is shown and the screen also finishes, which markNotSent does not do.
        viewModelScope.launch {
            try {
                diagnostics.submitReport(problemText, { markSent() }, { markNotSent() })
            } catch (ex: Exception) {
                state.value = initialState().copy(showActivityPopup = languageManager.getString("feedback_not_sent"), finish = true)
            }
        }
    }

    private fun markSent() {
        state.value = initialState().copy(finish = true)
        uiManager.showToast(languageManager.getString("feedback_sent"), null)
    }

    private fun markNotSent() {
        state.value = initialState().copy(showActivityPopup = languageManager.getString("feedback_not_sent"))
    }
}
