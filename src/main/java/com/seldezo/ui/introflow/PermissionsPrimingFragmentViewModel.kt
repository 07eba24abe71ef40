/*
 * Holds the permission priming screen's state: it builds localized texts and the item list, picks
 * an illustration by theme, and derives the required permissions and the background location
 * decision from the active account. Values reach the fragment through postValue, so they arrive on
 * the main thread after the call returns. The fragment writes requestedPermissions and
 * grantedPermissions during its request flow and calls recordScreenStart on resume;
 * trackScreenAnalytics reads all three to send a view event and a permissions event.
 */
package com.seldezo.ui.introflow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.seldezo.R
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.config.Config
import com.seldezo.core.Permissions
import com.seldezo.localization.LanguageManager
import com.seldezo.ui.introflow.model.PermissionsPrimingItem
import com.seldezo.util.Time
import javax.inject.Inject

class PermissionsPrimingFragmentViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val activeAccount: GetActiveAccountUseCase,
    private val permissions: Permissions,
    private val analytics: AnalyticsController,
    private val time: Time,
    private val config: Config
) : ViewModel() {

    /**
     * A mipmap resource id chosen by updateIllustration.
     */
    private val _illustration = MutableLiveData<Int>()
    val illustration: LiveData<Int> = _illustration

    private val _greetingTitle = MutableLiveData<String>()
    val greetingTitle: LiveData<String> = _greetingTitle

    private val _greetingText = MutableLiveData<String>()
    val greetingText: LiveData<String> = _greetingText

    private val _items = MutableLiveData<List<PermissionsPrimingItem>>()
    val items: LiveData<List<PermissionsPrimingItem>> = _items

    private val _buttonText = MutableLiveData<String>()
    val buttonText: LiveData<String> = _buttonText

    /**
     * Written by recordScreenStart; trackScreenAnalytics subtracts it from the current time.
     */
    private var screenStartTime: Long = 0
    /**
     * Both sets stay empty unless the fragment's button flow reaches a request, so analytics then
     * sees flags for empty sets.
     */
    var requestedPermissions: Set<String> = setOf()
    var grantedPermissions: Set<String> = setOf()

    /**
     * True only when all four hold: the account is pending, either booleanSetting77 or
     * enableLoneWorker is on, the account setting "backgroundLocationTrackingShown" is false
     * (absent counts as false), and phone or overlay is not enabled. Example: pending account,
     * enableLoneWorker on, setting absent, phone enabled, overlay off gives true. No active
     * account gives false.
     */
    val needsBackgroundLocation: Boolean
        get() {
            activeAccount()?.let {
                return it.isPending &&
                        (config.booleanSetting77.value || config.enableLoneWorker.value) &&
                        !(it.settings.getBoolValue("backgroundLocationTrackingShown", false))
                        && (!permissions.isPhoneEnabled() || !permissions.isOverlayEnabled())
            }
            return false
        }

    fun recordScreenStart() {
        screenStartTime = time.currentMillis()
    }

    fun updateIllustration(isLight: Boolean) {
        // postValue delivers later on the main thread; if several posts happen before delivery,
        // only the last value is seen.
        _illustration.postValue(
            if (isLight) {
                R.mipmap.permission_priming_illustration_light
            } else {
                R.mipmap.permission_priming_illustration_dark
            }
        )
    }

    /**
     * With no active account, or a null result from RequiredPermissions, this is empty and the
     * fragment advances without prompting.
     */
    fun getRequiredPermissions(): Set<String> {
        activeAccount()?.let {
            return RequiredPermissions.getRequiredPermissions(it, permissions) ?: setOf()
        }
        return setOf()
    }

    fun trackScreenAnalytics(batteryOptimizationDisplayed: Boolean, locationPrimingStarted: Boolean, settingsScreenOpened: Boolean) {
        // Milliseconds since the last recordScreenStart; a resume at 10_000 and destroy at 25_000
        // gives 15_000.
        val viewTime = time.currentMillis() - screenStartTime
        analytics.trackEvent(
            FlaggedAnalyticsEvent("screen_viewed")
                .withProperty("screen_name", "enable_permissions")
                .withProperty("view_time", viewTime)
        )
        // IntroPermissions turns the sets and the three booleans into flag values, sent as
        // strings.
        analytics.trackEvent(
            FlaggedAnalyticsEvent("permissions_granted")
                .withProperty("permissions", IntroPermissions.computePermissionFlags(grantedPermissions).toString())
                .withProperty("requests", IntroPermissions.computePromptFlags(requestedPermissions, batteryOptimizationDisplayed, locationPrimingStarted, settingsScreenOpened).toString())
        )
    }

    /**
     * Strings are looked up afresh on each call, so a language change shows on the next resume.
     */
    fun publishTexts() {
        _greetingTitle.postValue(languageManager.getString("permission_priming_greeting_title"))
        _greetingText.postValue(languageManager.getString("permission_priming_greeting_text"))
        _items.postValue(buildItems())
        _buttonText.postValue(languageManager.getString("permission_priming_button"))
    }

    private fun buildItems(): List<PermissionsPrimingItem> {
        // A pending account gets five items with the contacts entry omitted; a non-pending
        // account, or no account at all, gets six with contacts fourth. Title and text keys 4
        // belong to contacts, so key numbers skip 4 in the pending list.
        return activeAccount()?.let {
            if (it.isPending) {
                listOf(
                    PermissionsPrimingItem("permission_priming_mic", languageManager.getString("permission_priming_title_1"), languageManager.getString("permission_priming_text_1")),
                    PermissionsPrimingItem("permission_priming_notification", languageManager.getString("permission_priming_title_2"), languageManager.getString("permission_priming_text_2")),
                    PermissionsPrimingItem("permission_priming_bluetooth", languageManager.getString("permission_priming_title_3"), languageManager.getString("permission_priming_text_3")),
                    PermissionsPrimingItem("permission_priming_location", languageManager.getString("permission_priming_title_5"), languageManager.getString("permission_priming_text_5")),
                    PermissionsPrimingItem("permission_priming_call", languageManager.getString("permission_priming_title_6"), languageManager.getString("permission_priming_text_6"))
                )
            } else {
                // Same six entries as the fallback used when there is no active account.
                listOf(
                    PermissionsPrimingItem("permission_priming_mic", languageManager.getString("permission_priming_title_1"), languageManager.getString("permission_priming_text_1")),
                    PermissionsPrimingItem("permission_priming_notification", languageManager.getString("permission_priming_title_2"), languageManager.getString("permission_priming_text_2")),
                    PermissionsPrimingItem("permission_priming_bluetooth", languageManager.getString("permission_priming_title_3"), languageManager.getString("permission_priming_text_3")),
                    PermissionsPrimingItem("permission_priming_contacts", languageManager.getString("permission_priming_title_4"), languageManager.getString("permission_priming_text_4")),
                    PermissionsPrimingItem("permission_priming_location", languageManager.getString("permission_priming_title_5"), languageManager.getString("permission_priming_text_5")),
                    PermissionsPrimingItem("permission_priming_call", languageManager.getString("permission_priming_title_6"), languageManager.getString("permission_priming_text_6"))
                )
            }
        } ?: listOf(
            PermissionsPrimingItem("permission_priming_mic", languageManager.getString("permission_priming_title_1"), languageManager.getString("permission_priming_text_1")),
            PermissionsPrimingItem("permission_priming_notification", languageManager.getString("permission_priming_title_2"), languageManager.getString("permission_priming_text_2")),
            PermissionsPrimingItem("permission_priming_bluetooth", languageManager.getString("permission_priming_title_3"), languageManager.getString("permission_priming_text_3")),
            PermissionsPrimingItem("permission_priming_contacts", languageManager.getString("permission_priming_title_4"), languageManager.getString("permission_priming_text_4")),
            PermissionsPrimingItem("permission_priming_location", languageManager.getString("permission_priming_title_5"), languageManager.getString("permission_priming_text_5")),
            PermissionsPrimingItem("permission_priming_call", languageManager.getString("permission_priming_title_6"), languageManager.getString("permission_priming_text_6"))
        )
    }

}
