/*
 * Chooses which intro screen to draw for the current email step inside an animated content scope.
 */
package com.seldezo.ui.introflow

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.seldezo.ui.introflow.model.AsoEmailScreen
import com.seldezo.ui.introflow.model.AsoEmailScreen.ConfirmationAsoEmailScreen
import com.seldezo.ui.introflow.model.AsoEmailScreen.RequestAsoEmailScreen

object StepTransitionContent {
    @Composable
    fun AnimatedContentScope.Render(targetStep: AsoEmailScreen) {
        // The request step gets the stateful intro screen and the confirmation step the plain one,
        // each fed that step's data.
        when (targetStep) {
            is RequestAsoEmailScreen -> introScreenWithState(targetStep.data)
            is ConfirmationAsoEmailScreen -> introScreen(targetStep.data)
        }
    }
}
