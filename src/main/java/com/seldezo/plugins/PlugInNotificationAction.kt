/*
 * Describes a notification button: its text, flags for tap behaviour, and the tapAction callback.
 */
package com.seldezo.plugins

class PlugInNotificationAction(val id : String, val text: String, val body: String?,
                               val localizeText: Boolean, val dismissOnTap: Boolean,
                               val opensUi: Boolean, val tapAction: () -> Unit)
