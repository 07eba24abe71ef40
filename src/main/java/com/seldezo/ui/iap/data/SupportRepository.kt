/*
 * Declares how an IAP support ticket for a category is submitted, with the outcome delivered as a
 * Flow of EmailCheckResult.
 */
package com.seldezo.ui.iap.data

import com.seldezo.ui.iap.model.EmailCheckResult
import com.seldezo.ui.iap.model.IapSupportFormCategory
import kotlinx.coroutines.flow.Flow

interface SupportRepository {
    fun submitTicket(category: IapSupportFormCategory): Flow<EmailCheckResult>
}
