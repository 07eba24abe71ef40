/*
 * Shows a plug-in notification as a dialog activity. Making it visible registers it with the
 * manager and starts the dialog activity with a random UUID as its tag. Hiding it publishes itself
 * on the state flow and dismisses it. Changes that the base class reports while the notification
 * is visible are published on the same flow, which observers read through updates.
 */
package com.seldezo.plugins

import android.content.Context
import java.lang.ref.SoftReference
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class DialogPlugInNotification(manager: PlugInNotificationManagerImpl, context: Context) : BasePlugInNotification() {

    override fun isDismissable(): Boolean = visible

    override fun isClickable(): Boolean = sticky

    override val tag: String
        get() = notificationId

    private val notificationId: String = UUID.randomUUID().toString()

    /**
     * Soft references let the manager and context be collected. Once they are cleared,
     * registration, unregistration and launching are skipped without notice.
     */
    private val managerRef = SoftReference<PlugInNotificationManagerImpl?>(manager)

    private val contextRef = SoftReference<Context?>(context)

    private val stateFlow = MutableStateFlow<DialogPlugInNotification?>(null)

    /** A source of notification state updates. */
    val updates: Flow<DialogPlugInNotification?> get() {
        return stateFlow
    }

    private var visible: Boolean = false

    private var sticky: Boolean = false

    override fun setVisible(value: Boolean) {
        visible = value
        if (value) {
            // The visible flag is already true here, so if the context is gone the notification
            // counts as visible but is neither registered nor launched.
            val context = contextRef.get()
            if (context == null) {
                return
            }
            managerRef.get()?.register(this)
            PlugInNotificationDialogActivity.start(context, tag)
        } else {
            // Publishing before dismissal gives collectors the final state while the notification
            // is still registered.
            stateFlow.value = this
            dismiss(PlugInNotification.DismissalSource.VIA_SELDEZO)
        }
    }

    override fun dismiss(dismissal: PlugInNotification.DismissalSource) {
        managerRef.get()?.unregister(this)
        dismissHandler?.invoke(dismissal)
    }

    public override fun notifyChanged() {
        stateFlow.value = this
    }
}
