package com.seldezo.ui.messages

/**
 * Key for the reason extra of [MessageRestrictionReceiver] broadcasts.
 */
private const val EXTRA_REASON = "reason"
