/*
 * Backs an in-app purchase settings entry whose title and summary are localized strings and whose
 * enabled LiveData follows the last account's state. Construction subscribes to four bus codes on
 * a supervised main scope and evaluates visibility once right away. Each matching event evaluates
 * it again until onClick cancels that scope.
 */
package com.seldezo.ui.iap.settings

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.accounts.Accounts
import com.seldezo.iap.IapSettingsItem
import com.seldezo.iap.di.IapSettingsItemIntentProperty
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.util.coroutines.CoroutineScopes
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class IapSettingsItemImpl @Inject constructor(
    pttBus: PttBus,
    private val accounts: Accounts,
    private val localization: LanguageManager,
    @IapSettingsItemIntentProperty override val intent: Intent
) : IapSettingsItem {

    /**
     * Starts false, so observers see a disabled entry until the evaluation in init assigns the
     * real value.
     */
    private val _visible = MutableLiveData(false)
    override val enabled: LiveData<Boolean>
        get() = _visible
    override val title: String
        get() = localization.getString("iap_option_title")
    override val summary: String
        get() = localization.getString("iap_option_info")

    /**
     * Nullable so onClick can drop it; after that, bus events no longer reach updateVisibility,
     * and a second click does nothing.
     */
    private var scope: CoroutineScope? = null

    init {
        val scope = CoroutineScopes.supervisedMain()
        this.scope = scope

        // Re-evaluate visibility whenever one of these bus events arrives
        pttBus.subscribeScopedCodes(
            scope,
            intArrayOf(6,
            66,
            175,
            124)
        ) { updateVisibility() }
        // Sets the initial value without waiting for a bus event.
        updateVisibility()
    }

    override fun onClick() {
        scope?.cancel()
        scope = null
    }

    private fun updateVisibility() {
        // True only when all six conditions hold. For example, a pending trial account that is not
        // deleted, with a remote contact list that supports participant restrictions and privacy,
        // gives true. If isDeleted is true, the result is false.
        val account = accounts.lastAccount
        val newValue = account.isPending &&
                account.isTrial &&
                !account.isDeleted &&
                account.contactList.canDoParticipantRestrictions() &&
                account.contactList.isRemote() &&
                account.contactList.privacySupported()
        // Assigning only on a change keeps observers from being notified again with the same
        // value.
        if (_visible.value != newValue) {
            _visible.value = newValue
        }
    }
}
