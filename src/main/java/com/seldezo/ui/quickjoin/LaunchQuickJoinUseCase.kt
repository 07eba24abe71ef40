package com.seldezo.ui.quickjoin

import android.content.Intent
import com.seldezo.accounts.Accounts
import com.seldezo.core.UiManager
import com.seldezo.plugins.PlugInInviteCoworkers
import com.seldezo.plugins.PluginRegistry
import com.seldezo.quickjoin.QuickJoinSurface
import dagger.Lazy
import javax.inject.Inject

/**
 * Opens the quick join screen for the given surface when quick join is on for the account (the
 * same account test as the quick join empty states); otherwise hands the invite to the invite
 * coworkers plug-in, if one is registered.
 */
class LaunchQuickJoinUseCase @Inject constructor(
    private val accounts: Accounts,
    private val uiManager: UiManager,
    private val pluginRegistry: Lazy<PluginRegistry>,
) {
    fun launch(surface: QuickJoinSurface) {
        val account = accounts.lastAccount
        if (account.isPending && account.isDeleted) {
            val activity = uiManager.currentActivity ?: uiManager.mainActivity ?: return
            activity.startActivity(
                Intent(activity, QuickJoinActivity::class.java)
                    .putExtra(QuickJoinActivity.EXTRA_SURFACE, surface)
            )
        } else {
            pluginRegistry.get().getPlugin(PlugInInviteCoworkers::class.java)
                ?.showInviteFrom(surface.analyticsName.orEmpty())
        }
    }
}
