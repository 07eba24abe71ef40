/*
 * Opens a URL with a view intent in a new task, started from the main activity when one exists.
 */
@file:JvmName("UrlOpener")

package com.seldezo.ui.contacts

import android.content.Intent
import android.net.Uri
import com.seldezo.core.UiManager

fun openUrl(url: String, uiManager: UiManager) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    uiManager.mainActivity?.startActivity(intent)
}
