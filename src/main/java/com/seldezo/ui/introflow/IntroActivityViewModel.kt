/*
 * Steps through a fixed list of intro steps for the active account, publishing the current one
 * through a StateFlow and raising a finished flag when the list runs out. Each button handler
 * moves exactly one step forward. Starting a non-empty flow marks the intro dismissed, and
 * finishing marks it seen.
 */
package com.seldezo.ui.introflow

import androidx.lifecycle.ViewModel
import com.seldezo.ui.introflow.domain.IntroFlowSource
import com.seldezo.ui.introflow.domain.SetIntroDismissedAction
import com.seldezo.ui.introflow.domain.SetIntroSeenAction
import com.seldezo.ui.introflow.model.IntroStep
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class IntroActivityViewModel @Inject constructor(
    getActiveAccountIntroFlow: IntroFlowSource,
    markIntroStartedUseCase: SetIntroDismissedAction,
    private val markIntroCompleteUseCase: SetIntroSeenAction
) : ViewModel() {
    /**
     * Read once at construction, so later changes to the account's flow are not picked up by this
     * instance.
     */
    private val introSteps: List<IntroStep> = getActiveAccountIntroFlow()
    private var currentIndex = 0

    private val _currentStep = MutableStateFlow<IntroStep?>(null)
    val currentStepFlow = _currentStep.asStateFlow()

    private val _finished = MutableStateFlow(false)
    val finishedFlow = _finished

    var readyToAdvance = false
    var permissionsPending = false
    var finishRequested = false

    /**
     * An empty list finishes at once without marking the intro dismissed, and the current step
     * stays null.
     */
    init {
        if (introSteps.isEmpty()) {
            finishIntro()
        } else {
            markIntroStartedUseCase.setIntroDismissed()
            _currentStep.value = introSteps[currentIndex]
        }
    }

    /**
     * True while currentIndex points at a shown step, so it turns false once the last step has
     * been passed.
     */
    fun hasNextStep(): Boolean {
        return currentIndex < introSteps.size
    }

    fun onContinueClicked() {
        advanceStep()
    }

    fun onSkipClicked() {
        advanceStep()
    }

    fun onNextClicked() {
        advanceStep()
    }

    fun onDoneClicked() {
        advanceStep()
    }

    /**
     * With three steps, indices 0, 1 and 2 are shown; the third advance makes currentIndex 3 and
     * finishes. Further calls keep incrementing and call finishIntro again.
     */
    private fun advanceStep() {
        currentIndex++

        if (currentIndex < introSteps.size) {
            _currentStep.value = introSteps[currentIndex]
        } else {
            // should finish now
            finishIntro()
        }
    }

    /**
     * Public, so the UI can end the intro early; the current step flow keeps its last value.
     */
    fun finishIntro() {
        markIntroCompleteUseCase.setIntroSeen()
        _finished.value = true
    }
}
