/*
 * Wraps the step renderer as a lambda with an AnimatedContentScope receiver that takes the target
 * step, so it can be handed on as a content value.
 */
package com.seldezo.ui.introflow

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.seldezo.ui.introflow.model.AsoEmailScreen

object StepTransitionContents {
    val transitionLambda: @Composable AnimatedContentScope.(AsoEmailScreen) -> kotlin.Unit = { targetStep: AsoEmailScreen ->
        with(StepTransitionContent) { Render(targetStep) }
    }

}
