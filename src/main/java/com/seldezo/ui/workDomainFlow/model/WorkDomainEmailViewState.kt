/*
 * Holds the five display strings for the work-domain email step; every property is var, so each
 * text can be reassigned in place.
 */
package com.seldezo.ui.workDomainFlow.model

data class WorkDomainEmailViewState(
    var emailTitleText: String,
    var emailHintText: String,
    var emailSubtitleText: String,
    var scanQrCodeButtonText: String,
    var continueButtonText: String,
)
