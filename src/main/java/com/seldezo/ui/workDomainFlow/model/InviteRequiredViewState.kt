/*
 * Bundles the illustration, texts and two button actions that fill an invite-required screen.
 */
package com.seldezo.ui.workDomainFlow.model

import androidx.annotation.DrawableRes

/**
 * Only the primary button can be disabled, and it defaults to enabled.
 */
data class InviteRequiredViewState(
    @DrawableRes val illustration: Int,
    val title: String,
    val subtitle: String,
    val primaryCtaLabel: String,
    val primaryCtaOnClick: () -> Unit,
    val primaryCtaEnabled: Boolean = true,
    val secondaryCtaLabel: String,
    val secondaryCtaOnClick: () -> Unit
)
