/*
 * Reports a customization download error as a sign-in failure with an UNKNOWN error.
 */
package com.seldezo.sdk

internal fun Seldezo.connectCustomizationDownloadErrorSignIn() {
    onSignInFailed(SeldezoConnectionError.UNKNOWN)
}
