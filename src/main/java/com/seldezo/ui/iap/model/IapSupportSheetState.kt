/*
 * Which support UI to show: none, an error or throttled sheet, a confirmation toast with the
 * email, or the form with its source.
 */
package com.seldezo.ui.iap.model

import com.seldezo.ui.workDomainFlow.analytics.SupportSource

sealed class IapSupportSheetState {
    data object None : IapSupportSheetState()
    data object UnknownErrorBottomSheet : IapSupportSheetState()
    data object ThrottledBottomSheet : IapSupportSheetState()
    data class ConfirmationToast(val email: String) : IapSupportSheetState()
    data class SupportFormBottomSheet(val source: SupportSource) : IapSupportSheetState()
}
