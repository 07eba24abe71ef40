/*
 * The two screen states of one email flow, each carrying the same view-state payload.
 */
package com.seldezo.ui.introflow.model

sealed class AsoEmailScreen {
    data class RequestAsoEmailScreen(val data: OnboardingAsoEmailViewState) : AsoEmailScreen()

    data class ConfirmationAsoEmailScreen(val data: OnboardingAsoEmailViewState) : AsoEmailScreen()
}
