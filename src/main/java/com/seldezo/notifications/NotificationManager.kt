package com.seldezo.notifications

import kotlinx.coroutines.flow.Flow

/**
 * NotificationStateHub sums countFlow across registered managers and calls clear from clearAll.
 */
interface NotificationManager {
    /**
     * Flow which emits the number of notifications.
     */
    val countFlow: Flow<Int>
    val count: Int
    fun clear()
}
