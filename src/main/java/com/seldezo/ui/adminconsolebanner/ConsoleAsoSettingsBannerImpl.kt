/*
 * Banner whose visibility LiveData starts false and is then set from SignInBannerVisibility, once
 * at construction and again whenever the bus delivers one of the subscribed event codes. The bus
 * subscription lives in a private supervised scope, and once dispose cancels that scope visibility
 * stops updating. Title and description are localized strings.
 */
package com.seldezo.ui.adminconsolebanner

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.seldezo.di.ConsoleAsoSettingsItemIntentProperty
import com.seldezo.events.Event
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.adminconsolebanner.domain.SignInBannerVisibility
import com.seldezo.util.coroutines.CoroutineScopes
import javax.inject.Inject
import kotlinx.coroutines.cancel

class ConsoleAsoSettingsBannerImpl @Inject constructor(
    pttBus: PttBus,
    private val localization: LanguageManager,
    private val shouldShowConsoleAsoSettingsItemUseCase: SignInBannerVisibility,
    @ConsoleAsoSettingsItemIntentProperty
    override val intent: Intent
) : AdminConsoleBanner {

    override val visibility = MutableLiveData(false)

    private val scope = CoroutineScopes.supervisedMain()

    /**
     * Assigns value directly, which LiveData permits only on the main thread.
     */
    private fun refreshVisibility() {
        visibility.value = shouldShowConsoleAsoSettingsItemUseCase()
    }

    init {
        // Event codes after which the item's visibility is checked again
        pttBus.subscribeScopedCodes(
            scope,
            intArrayOf(6, 66, 175, 124)
        ) { event ->
            onPttEvent(event)
        }

        // Sets the correct value right away, before any event arrives.
        refreshVisibility()
    }

    override fun getTitle() =
        localization.getString("manage_tab_settings_item_title")

    override fun getDescription() =
        localization.getString("manage_tab_settings_item_description")

    override fun dispose() {
        scope.cancel()
    }

    /**
     * The event's contents are ignored, and every subscribed code triggers the same recheck.
     */
    private fun onPttEvent(event: Event) {
        refreshVisibility()
    }
}
