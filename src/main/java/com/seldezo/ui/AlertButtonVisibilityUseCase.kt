package com.seldezo.ui

/**
 * Decides whether the alert button is shown and enabled for a contact: the check that
 * [ContactSendEnabler] makes for alerts.
 */
interface AlertButtonVisibilityUseCase : ContactActionValidator
