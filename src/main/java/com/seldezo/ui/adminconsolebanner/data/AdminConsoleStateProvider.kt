/*
 * Supplies admin console banner results to collectors through the Flow that observeViewState
 * returns.
 */
package com.seldezo.ui.adminconsolebanner.data

import com.seldezo.ui.adminconsolebanner.model.AdminConsoleBannerResult
import kotlinx.coroutines.flow.Flow

interface AdminConsoleStateProvider {

    fun observeViewState(): Flow<AdminConsoleBannerResult>
}
