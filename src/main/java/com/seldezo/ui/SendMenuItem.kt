/*
 * Send-menu entries for image, alert and location, each tied to a fixed menu id, text key and icon
 * name.
 */
package com.seldezo.ui

import com.seldezo.R

/**
 * Sealed, so the three objects below are the only items, and each leaves textString null.
 */
sealed class SendMenuItem(menuId: Int, textKey: String = "", textString: CharSequence? = null, image: String):
  ActionListItem(menuId, textKey, textString, image)
{
  object SendImageItem: SendMenuItem(R.id.menu_send_image, "menu_camera_or_photo", null, "ic_camera")

  object SendAlertItem: SendMenuItem(R.id.menu_send_alert, "menu_alert", null, "ic_alert_message")

  object SendLocationItem: SendMenuItem(R.id.menu_send_location, "menu_location", null, "ic_location")
}
