/*
 * Holds one immutable snapshot of the About screen's texts, flags, URLs and build details,
 * replaced as a whole through the flow.
 */
package com.seldezo.ui.settings.support

/**
 * Only refreshBuildInfo fills licenseeText and debugLinkTrailing, via copy; viewLogText keeps its
 * fixed English default.
 */
data class AboutActivityViewState(
    val activityTitle: String,
    val helpText: String,
    val reportAProblem: String,
    val adjustPermissionsText: String,
    val advSettingsText: String,
    val thirdPartyInfoText: String,
    val privacyText: String,
    val appName: String,
    val masterAppName: String?,
    val copyrightText: Int,
    val packageName: String?,
    val appInitialized: Boolean,
    val appLocked: Boolean,
    val network: String?,
    val version: String,
    val licensee: String,
    val licenseeText: String = "",
    val mainUrl: String?,
    val privacyUrl: String?,
    val supportUrl: String?,
    val debugLinkTrailing: String = "",
    val ciBuildLink: String,
    val viewLogText: String = "View Log",
    val masterAppTitle: String,
    val masterAppPlaceholder: String,
)
