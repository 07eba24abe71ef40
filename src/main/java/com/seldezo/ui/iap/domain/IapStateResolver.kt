/*
 * Maps the result of an IAP support email check to the support sheet the UI should show. Without
 * an active account it always yields the unknown-error sheet. A null result means no check ran, so
 * ThrottleChecker chooses between the throttled sheet and the support form. A non-null result is
 * mapped by its type alone.
 */
package com.seldezo.ui.iap.domain

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.ui.iap.model.EmailCheckResult
import com.seldezo.ui.iap.model.IapSupportSheetState
import com.seldezo.ui.workDomainFlow.analytics.SupportSource
import javax.inject.Inject

class IapStateResolver @Inject constructor(
    private val checkThrottled: ThrottleChecker,
    private val getActiveAccount: GetActiveAccountUseCase
) : (EmailCheckResult?, SupportSource) -> IapSupportSheetState {
    override fun invoke(response: EmailCheckResult?, source: SupportSource): IapSupportSheetState {
        val account = getActiveAccount() ?: return IapSupportSheetState.UnknownErrorBottomSheet
        // The throttle check runs even when a response is present, but its value is only used on
        // the null path.
        val isThrottled = checkThrottled(account)

        return if (response == null) {
            isThrottled.fromThrottleState(source)
        } else {
            response.fromResponse()
        }
    }

    private fun Boolean.fromThrottleState(source: SupportSource): IapSupportSheetState {
        return when {
            this -> IapSupportSheetState.ThrottledBottomSheet
            else -> IapSupportSheetState.SupportFormBottomSheet(source)
        }
    }

    private fun EmailCheckResult.fromResponse(): IapSupportSheetState {
        return when (this) {
            is EmailCheckResult.Success -> {
                // A success with an empty email shows nothing instead of a toast with no address.
                if (email.isEmpty()) IapSupportSheetState.None else IapSupportSheetState.ConfirmationToast(
                    email
                )
            }

            EmailCheckResult.Disabled -> IapSupportSheetState.None
            is EmailCheckResult.ErrorResult.TooManyRequests -> IapSupportSheetState.ThrottledBottomSheet
            // Invalid data and the bad-request, unauthorized and server-error responses all lead
            // to the same unknown-error sheet.
            EmailCheckResult.InvalidData,
            is EmailCheckResult.ErrorResult.BadRequest,
            is EmailCheckResult.ErrorResult.Unauthorized,
            is EmailCheckResult.ErrorResult.ServerError -> IapSupportSheetState.UnknownErrorBottomSheet
        }
    }
}
