/*
 * Intent actions that UserInteractionsRestriction.isBlocked handles to lift or impose the
 * restriction.
 */
package com.seldezo.client.core.messages.restrictions

object UserInteractionIntents {
    internal const val ACTION_ENABLE = "com.seldezo.intent.userInteractions.enable"
    internal const val ACTION_DISABLE = "com.seldezo.intent.userInteractions.disable"
}
