/*
 * Shows a plug-in dialog notification as an AlertDialog over an activity with an invisible theme;
 * the notification is found by the ID that start puts in the intent. onCreate resolves the
 * notification through the injected manager and finishes if none is found. It then shows the
 * dialog and collects the notification's updates, rebuilding the dialog on each non-null value or
 * closing everything when the value is not dismissable. Button taps run the action's callback and,
 * with dismissOnTap, dismiss the notification as VIA_SELDEZO; cancelling dismisses it as
 * VIA_SYSTEM.
 */
package com.seldezo.plugins

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.seldezo.core.ServiceLocator
import com.seldezo.util.ThemeUtils
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PlugInNotificationDialogActivity : Hilt_PlugInNotificationDialogActivity() {

    /**
     * Lazy defers building the manager until onCreate calls get() to look the notification up.
     */
    @Inject
    lateinit var plugInNotificationManagerProvider : Lazy<PlugInNotificationManager>

    /**
     * Assigned only after the lookup in onCreate succeeds; showDialog, the button handlers and
     * dismissDialog all read it.
     */
    private lateinit var notification : DialogPlugInNotification

    private fun runPositiveAction(
        action: PlugInNotificationAction,
        activity: PlugInNotificationDialogActivity,
        di: DialogInterface,
        which: Int
    ) {
        // tapAction always runs; dismissOnTap only decides whether the notification is dismissed
        // and the activity closed.
        action.tapAction()
        if (action.dismissOnTap) {
            activity.notification.dismiss(PlugInNotification.DismissalSource.VIA_SELDEZO)
            activity.finish()
        }
    }

    private fun runNegativeAction(
        action: PlugInNotificationAction,
        activity: PlugInNotificationDialogActivity,
        di: DialogInterface,
        which: Int
    ) {
        action.tapAction()
        if (action.dismissOnTap) {
            activity.notification.dismiss(PlugInNotification.DismissalSource.VIA_SELDEZO)
            activity.finish()
        }
    }

    private fun onCancel(activity: PlugInNotificationDialogActivity, di: DialogInterface) {
        // Cancelling counts as a system dismissal, unlike button taps, which report VIA_SELDEZO.
        activity.notification.dismiss(PlugInNotification.DismissalSource.VIA_SYSTEM)
        activity.finish()
    }

    private fun showDialog() {
        // The dialog style follows the light-theme check, and the title comes from the
        // notification's selectedLabel.
        val builder = AlertDialog.Builder(this,
            if (ThemeUtils.hasLightTheme(this)) com.seldezo.core.R.style.Dialog_White else com.seldezo.core.R.style.Dialog_Black)
            .setTitle(notification.selectedLabel)

        builder.setMessage(notification.selectedText)
            .setCancelable(true)

        // Action 0 becomes the negative button and action 1 the positive one; with fewer actions
        // the missing button is left out, and any actions past two are ignored.
        notification.actions.getOrNull(0)?.let {
            builder.setNegativeButton(it.text) { di, which -> runNegativeAction(it, this, di, which) }
        }

        notification.actions.getOrNull(1)?.let {
            builder.setPositiveButton(it.text) { di, which -> runPositiveAction(it, this, di, which) }
        }

        builder.setOnCancelListener { di -> onCancel(this, di) }

        val dialog : AlertDialog = builder.create()
        dialog.show()
        setCurrentDialog(dialog)
    }

    /**
     * The notification is marked as dismissed by Seldezo before the dialog and the activity close.
     */
    override fun dismissDialog() {
        notification.dismiss(PlugInNotification.DismissalSource.VIA_SELDEZO)
        super.dismissDialog()
        finish()
    }

    override fun onPttStop() {
        super.onPttStop()
        notification.notifyChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so the window takes the invisible style and
        // only the dialog is seen.
        setTheme(if (isLightThemeConfigured) com.seldezo.R.style.Invisible_White else com.seldezo.R.style.Invisible_Black)
        super.onCreate(savedInstanceState)

        // A missing intent, a missing extra, an unknown ID or a notification that is not a
        // DialogPlugInNotification all give null here.
        val f = intent?.getStringExtra(DIALOG_ID_EXTRA)?.let {
            plugInNotificationManagerProvider.get().findNotification(it) as? DialogPlugInNotification?
        }

        if (f == null) {
            ServiceLocator.logger.error("(DIALOG) Unable to launch dialog, attempted to create activity without providing a dialog notification instance")
            finish()
            // Returning leaves notification uninitialised, so none of the code below may run.
            return
        }

        notification = f

        showDialog()

        // lifecycleScope cancels this collection when the activity is destroyed.
        lifecycleScope.launch {
            notification.updates.collect { value ->
                if (value != null) {
                    // A value that is no longer dismissable closes the dialog and the activity.
                    // Otherwise super.dismissDialog closes the current dialog without this class's
                    // dismiss-and-finish, and a fresh dialog is built from the updated
                    // notification.
                    if (!value.isDismissable()) {
                        dismissDialog()
                        finish()
                    }
                    else {
                        super.dismissDialog()
                        showDialog()
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home button only finishes the activity; unlike dismissDialog, it leaves the
            // notification undismissed.
            android.R.id.home -> {
                finish()
                true
            }

            else -> false
        }
    }

    companion object {

        /**
         * Puts the dialog ID under the extra key that onCreate reads back.
         */
        fun start(context: Context, dialogId: String) {
            val intent = Intent(context, PlugInNotificationDialogActivity::class.java)
            intent.putExtra(DIALOG_ID_EXTRA, dialogId)
            context.startActivity(intent)
        }

        private const val DIALOG_ID_EXTRA = "com.seldezo.plugins.DIALOG_ID"
    }
}
