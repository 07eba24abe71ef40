/*
 * Turns each result from the email request flow into a dialog shown on the activity. Success shows
 * the title plus a message with the email address inserted, and both error kinds share one generic
 * error dialog. All text is read through the activity's injected languageManager, so the activity
 * must have been injected before emit runs.
 */
package com.seldezo.ui.adminconsolebanner

import android.content.DialogInterface
import com.seldezo.ui.adminconsolebanner.model.AdminConsoleBannerResult
import kotlinx.coroutines.flow.FlowCollector

class EmailStateCollector(
    private val activity: ConsoleAsoSettingsActivity,
) : FlowCollector<AdminConsoleBannerResult> {

    override suspend fun emit(value: AdminConsoleBannerResult) {
        when (value) {
            is AdminConsoleBannerResult.Success -> {
                val dialogHelper = SuccessDialog()
                val dialog = dialogHelper.createDialog(activity,
                    activity.languageManager.getString("manage_tab_title"), null)
                val message = activity.languageManager
                    .getString("manage_tab_success_dialog_message")
                    .replace("%email%", value.email)
                dialogHelper.setMessage(message)
                dialogHelper.setPositiveButton(
                    activity.languageManager.getString("manage_tab_success_dialog_button"),
                    null,
                    DialogInterface.OnClickListener { _, _ ->
                        dialog.dismiss()
                    }
                )
                dialog.show()
            }

            is AdminConsoleBannerResult.GenericError,
            is AdminConsoleBannerResult.RequestError -> {
                val dialogHelper = ErrorDialog()
                val dialog = dialogHelper.createDialog(activity,
                    activity.languageManager.getString("manage_tab_error_dialog_title"), null)
                dialogHelper.setMessage(
                    activity.languageManager.getString("manage_tab_error_dialog_message")
                )
                dialogHelper.setPositiveButton(
                    activity.languageManager.getString("manage_tab_error_dialog_button"),
                    null,
                    DialogInterface.OnClickListener { _, _ ->
                        dialog.dismiss()
                    }
                )
                dialog.show()
            }
        }
    }
}
