package com.seldezo.messages

/**
 * Inherits text from TextMessage; alertText is a separate property.
 */
interface AlertMessage : TextMessage {
    /**
     * The urgency level of the alert
     */
    val level: Int

    /**
     * True if the alert should be considered urgent
     */
    val isUrgent: Boolean

    /**
     * The alert text
     */
    val alertText: String

    /**
     * The text shown with the alert in history
     */
    val caption: String
        get() = text
}
