package com.seldezo.plugins

import com.seldezo.core.images.ReferencedImage

interface PlugInNotification {

    /**
     * No tag unless overridden.
     */
    fun getTag(): String? = null

    /**
     * Whether the user can dismiss this notification.
     */
    fun isDismissable(): Boolean

    /**
     * Registers a callback that gets notified when the notification is dismissed.
     */
    fun setDismissHandler(handler: ((DismissalSource) -> Unit)?)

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
    fun getTitleRes(): Int

    /**
     * Sets the notification's title to the string identified by the specified
     * resource id.
     */
    fun setTitleRes(titleRes: Int)

    /**
     * Resource id of the notification's subtitle string.
     */
    fun getSubtitleRes(): Int

    /**
     * Sets the notification's subtitle to the string identified by the specified
     * resource id.
     */
    fun setSubtitleRes(subtitleRes: Int)

    /**
     * Notification's image resource
     */
    fun getImage(): ReferencedImage

    /**
     * Sets the notification's image.
     */
    fun setImage(image: ReferencedImage?)

    /**
     * Notification lines.
     */
    fun getLines(): List<CharSequence>

    /**
     * Sets the notification's lines.
     */
    fun setLines(lines: List<CharSequence>?)

    /**
     * Notification actions.
     */
    fun getActions(): List<PlugInNotificationAction>

    /**
     * Sets the notification's action list.
     */
    fun setActions(actions: List<PlugInNotificationAction>?)

    /**
     * Adds the specified action to the notification.
     */
    fun addAction(action: PlugInNotificationAction?)

    /**
     * Primary action.
     */
    fun getPrimaryAction(): PlugInNotificationAction

    /**
     * Takes the same DismissalSource values that the dismiss handler receives.
     */
    fun setDismissal(dismissal: DismissalSource)

    /**
     * Null until a handler is set with setDismissHandler, or after null is passed to it.
     */
    fun getDismissHandler(): ((DismissalSource) -> Unit)?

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
