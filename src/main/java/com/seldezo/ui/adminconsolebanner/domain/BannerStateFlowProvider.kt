/*
 * Wraps the admin console state repository as a no-argument function that yields its stream of
 * banner results.
 */
package com.seldezo.ui.adminconsolebanner.domain

import com.seldezo.ui.adminconsolebanner.data.AdminConsoleStateProvider
import com.seldezo.ui.adminconsolebanner.model.AdminConsoleBannerResult
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class BannerStateFlowProvider @Inject constructor(
    private val repository: AdminConsoleStateProvider
) : () -> Flow<AdminConsoleBannerResult> {
    override fun invoke(): Flow<AdminConsoleBannerResult> {
        // Passes the repository flow through unchanged.
        return repository.observeViewState()
    }
}
