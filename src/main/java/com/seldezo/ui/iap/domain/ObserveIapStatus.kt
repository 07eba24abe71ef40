/*
 * Submits an IAP support ticket for a category as a flow that delivers one EmailCheckResult. It
 * first checks config, then the active account, then throttling, and each failed check sends its
 * own result and closes. Otherwise it forwards the repository's result. A throttled success stores
 * an expiry in the account settings, and ThrottleChecker reads that expiry later.
 */
package com.seldezo.ui.iap.domain

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.config.IapConfig
import com.seldezo.ui.iap.data.SupportRepository
import com.seldezo.ui.iap.model.EmailCheckResult
import com.seldezo.ui.iap.model.IapSupportFormCategory
import com.seldezo.util.Time
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class ObserveIapStatus @Inject constructor(
    private val repository: SupportRepository,
    private val config: IapConfig,
    private val getActiveAccount: GetActiveAccountUseCase,
    private val time: Time,
    private val checkThrottling: ThrottleChecker
) : (IapSupportFormCategory) -> Flow<EmailCheckResult> {

    companion object {
        /**
         * Must match the literal key that ThrottleChecker reads, or stored expiries are never
         * seen.
         */
        const val throttleExpirationKey = "throttle_expiration"
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000.
         */
        const val dayMillis = 24 * 60 * 60 * 1000L
    }

    override fun invoke(category: IapSupportFormCategory) =
        callbackFlow {
            if (!config.isIapPurchaseAvailable) {
                trySend(EmailCheckResult.Disabled)
                close()
                return@callbackFlow
            }
            val account = getActiveAccount() ?: run {
                trySend(EmailCheckResult.InvalidData)
                close()
                return@callbackFlow
            }
            if (checkThrottling.invoke(account)) {
                trySend(EmailCheckResult.ErrorResult.TooManyRequests())
                close()
                return@callbackFlow
            }
            // Clears any stored expiry before submitting, so a result that is not throttled leaves
            // the account unthrottled.
            account.settings?.setLongValue(throttleExpirationKey, 0L)
            repository.submitTicket(category)
                .collect { emailCheckResult ->
                    if (emailCheckResult is EmailCheckResult.Success && emailCheckResult.throttled) {
                        // Stores currentSeconds() plus dayMillis. ThrottleChecker compares this
                        // value with currentSeconds(), so the account reads as throttled until
                        // then.
                        account.settings?.setLongValue(
                            throttleExpirationKey,
                            time.currentSeconds() + dayMillis
                        )
                    }
                    trySend(emailCheckResult)
                    // Closing after the first emission means only the first repository result is
                    // delivered.
                    close()
                }
        }
}
