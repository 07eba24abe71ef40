/*
 * Forwards an IAP login-state change to the view model, together with accounts.lastAccount.
 */
package com.seldezo.ui.iap.viewmodel

import com.seldezo.iap.IapClient

internal class PurchaseResultHandler(
    private val viewModel: UpgradeTabViewModel
) {
    suspend fun onLoginState(isLoggedIn: IapClient.IapLoginState) {
        viewModel.onIapLoginStatus(isLoggedIn, viewModel.accounts.lastAccount)
    }
}
