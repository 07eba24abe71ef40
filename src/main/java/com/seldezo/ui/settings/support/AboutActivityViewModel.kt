/*
 * Assembles the About screen's view state from localized strings, UiManager properties, the local
 * customization and ClientConfig, and exposes it as a MutableStateFlow. createState builds a full
 * fresh snapshot on every call. refreshBuildInfo and the language callbacks replace the flow's
 * value with such snapshots, adding derived licensee and build text through copy. The state field
 * must be initialized before the init block runs, because refreshBuildInfo reads state.value.
 */
package com.seldezo.ui.settings.support

import androidx.lifecycle.ViewModel
import com.seldezo.R
import com.seldezo.client.core.ClientConfig
import com.seldezo.core.Customizations
import com.seldezo.core.Diagnostics
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import com.seldezo.localization.LanguageManagerEvents
import com.seldezo.platform.DeviceUtils
import com.seldezo.platform.ImageUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Implements LanguageManagerEvents so language and language-list changes can rebuild the exposed
 * state.
 */
class AboutActivityViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val uiManager: UiManager,
    private val customizations: Customizations,
    private val diagnostics: Diagnostics
) : ViewModel(), LanguageManagerEvents {

    /**
     * Declared above the init block, so it already holds a snapshot when refreshBuildInfo reads
     * state.value.
     */
    private val state: MutableStateFlow<AboutActivityViewState> =
        MutableStateFlow(createState())

    /**
     * Reads every source again on each call; licenseeText and debugLinkTrailing stay at their
     * empty defaults here.
     */
    private fun createState(): AboutActivityViewState {
        val activityTitle = languageManager.getString("options_about")
        val helpText = languageManager.getString("options_support_help")
        val reportAProblem = languageManager.getString("report_a_problem")
        val adjustPermissionsText = languageManager.getString("options_adjust_permissions")
        val advSettingsText = languageManager.getString("options_advanced_settings")
        val thirdPartyInfoText = languageManager.getString("options_third_party_info")
        val privacyText = languageManager.getString("options_privacy_policy")
        val appName = uiManager.sessionId
        val masterAppName = uiManager.masterAppName
        // Stores an Android string resource id, not resolved text.
        val copyrightText = R.string.copyrights
        val packageName = uiManager.packageName
        val appInitialized = uiManager.isInForeground
        val appLocked = uiManager.isTrialActive
        val network = customizations.localCustomization.getNetworkName()
        val version = uiManager.versionName
        val licensee = ClientConfig.getWebUrlBaseValue()

        val mainUrl = customizations.localCustomization.getMainUrl()
        val privacyUrl = customizations.localCustomization.getPrivacyUrl()
        val supportUrl = customizations.localCustomization.getSupportUrl()

        val ciBuildLink = ImageUtils.emptyIfNull("").trim()

        val masterAppTitle = languageManager.getString("about_master_app")
        // Kept as a literal token in the state rather than substituted here.
        val masterAppPlaceholder = "%master_app%"

        return AboutActivityViewState(
            activityTitle = activityTitle,
            helpText = helpText,
            reportAProblem = reportAProblem,
            adjustPermissionsText = adjustPermissionsText,
            advSettingsText = advSettingsText,
            thirdPartyInfoText = thirdPartyInfoText,
            privacyText = privacyText,
            appName = appName,
            masterAppName = masterAppName,
            copyrightText = copyrightText,
            packageName = packageName,
            appInitialized = appInitialized,
            appLocked = appLocked,
            network = network,
            version = version,
            licensee = licensee,
            mainUrl = mainUrl,
            privacyUrl = privacyUrl,
            supportUrl = supportUrl,
            ciBuildLink = ciBuildLink,
            masterAppTitle = masterAppTitle,
            masterAppPlaceholder = masterAppPlaceholder
        )
    }

    /**
     * Does nothing unless uiManager.isInForeground is true.
     */
    private fun refreshBuildInfo() {
        if (!uiManager.isInForeground) {
            return
        }
        val ciBuildLink = state.value.ciBuildLink
        // A non-empty link L gives "\n\nBuild name: L\nBuild time: " followed by the formatted
        // timestamp; an empty link gives a single "\n".
        val buildNumber = if (!ImageUtils.isNullOrEmpty(ciBuildLink)) {
            "\n\n" + "Build name: " + ciBuildLink +
                    "\n" + "Build time: " + DeviceUtils.formatTimestamp()
        } else {
            "\n"
        }
        val licensee = state.value.licensee
        // With licensee "x", every "%licensee%" in the localized string becomes "x"; an empty
        // licensee yields empty text.
        val licenseeText = if (licensee.isNotEmpty()) {
            languageManager.getString("about_licensee").replace("%licensee%", licensee, false)
        } else {
            ""
        }

        // Rebuilds all fields from their sources, then overlays the two derived texts.
        state.value = createState().copy(
            licenseeText = licenseeText,
            debugLinkTrailing = buildNumber,
        )
    }

    override fun onLanguageChanged() {
        refreshBuildInfo()

        state.value = createState().copy(
            activityTitle = languageManager.getString("options_about")
        )
    }

    override fun onLanguageListChanged() {
        onLanguageChanged()
    }

    /**
     * Returns the mutable flow itself, so holders can both collect from it and assign to it.
     */
    fun getState(): MutableStateFlow<AboutActivityViewState> {
        return state
    }

    init {
        createState()
        refreshBuildInfo()
    }
}
