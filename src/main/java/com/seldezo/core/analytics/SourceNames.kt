/*
 * Holds, as file-private constants, the fourteen analytics name strings that SignInSource uses;
 * SWITCH, QR_CODE and CREDENTIALS hold those of ACCOUNT_SWITCH, QR_ASO and MANUAL.
 */
package com.seldezo.core.analytics

/*
 * The sources that the various sign in methods can come from.
 */
private const val DEEP_LINK = "deep_link"
private const val INVITE_COWORKERS = "invite_coworkers"
private const val ZW_TAB = "zw_tab"
private const val COPY_LINK = "copy_link"
private const val LINK = "link"
private const val SDK = "sdk"
private const val MDM = "mdm"
private const val SWITCH = "switch"
private const val SSO = "sso"
/**
 * Unlike the other names, this one contains a space.
 */
private const val QR_CODE = "qr code"
private const val QR_CODE_DEEP_LINK = "qr_code_deep_link"
private const val APP_SIGNON_DEEP_LINK = "app_signon_deep_link"
private const val CREDENTIALS = "credentials"
private const val AUTO = "auto"
