/*
 * View state for an email screen: an Int illustration, four texts and two button callbacks.
 */
package com.seldezo.ui.introflow.model

data class OnboardingAsoEmailViewState(
    val illustration: Int,
    val title: String,
    val subtitle: String,
    val primaryButtonText: String,
    val primaryButtonAction: () -> Unit,
    val secondaryButtonText: String,
    val secondaryButtonAction: () -> Unit,
)
