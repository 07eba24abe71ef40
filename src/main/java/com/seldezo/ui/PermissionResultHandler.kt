/*
 * Permission callback that reloads the screen's view model when any permission was denied; an
 * all-granted result does nothing.
 */
package com.seldezo.ui

import com.seldezo.core.PermissionRequestResult

internal class PermissionResultHandler(val screen: HistoryDetailsScreen) : PermissionRequestResult {
    override fun onResult(
        granted: Set<String>,
        denied: Set<String>
    ) {
        if (denied.isNotEmpty()) {
            screen.viewModel.reload()
        }
    }
}
