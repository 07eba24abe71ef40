package com.seldezo.plugins

import com.seldezo.core.images.ReferencedImage

interface PlugInNotification {

    /**
     * No tag unless overridden.
     */
    val tag: String?
        get() = null

    /**
     * Whether the user can dismiss this notification.
     */
    fun isDismissable(): Boolean


    /**
     * Sets whether the notification should be visible to the user.
     */
    fun setVisible(visible: Boolean)

    /**
     * A value that indicates whether taps on the notification will have an effect.
     */
    fun isClickable(): Boolean = true

    /**
     * Resource id of the notification's title string.
     */
    var titleRes: Int

    /**
     * Resource id of the notification's subtitle string.
     */
    var subtitleRes: Int

    /**
     * Notification's image resource
     */
    var image: ReferencedImage?

    /**
     * Notification lines.
     */
    var lines: List<CharSequence>

    /**
     * Notification actions.
     */
    var actions: List<PlugInNotificationAction>

    /**
     * Adds the specified action to the notification.
     */
    fun addAction(action: PlugInNotificationAction?)

    /**
     * Primary action.
     */
    val primaryAction: PlugInNotificationAction?

    /**
     * Takes the same DismissalSource values that the dismiss handler receives.
     */
    fun dismiss(dismissal: DismissalSource)

    /**
     * Callback that gets notified when the notification is dismissed; null until one is set.
     */
    var dismissHandler: ((DismissalSource) -> Unit)?

    enum class DismissalSource {
        /**
         * The system initiated the dismissal action.
         */
        VIA_SYSTEM,

        /**
         * The app itself initiated the dismissal action.
         */
        VIA_SELDEZO,
    }
}
