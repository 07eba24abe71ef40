/*
 * Holds one notification sound's file name together with its localization key.
 */
package com.seldezo.ui.settings.notifications

data class SeldezoNotificationSound(val fileName: String, val localizationKey: String)
