package com.seldezo.ui

import android.app.Activity
import android.app.Dialog
import com.seldezo.core.ServiceLocator

/**
 * A dialog that shows one text with an OK button. dismiss closes it if it is still open.
 */
class ContentDialog {
    private var helper: AlertDialogHelper? = null

    fun open(activity: Activity, text: String): Dialog {
        val dialog = AlertDialogHelper(true, true, false)
        dialog.setMessage(text)
        val created = dialog.createDialog(activity, null, null)
        dialog.setPositiveButton(ServiceLocator.language.getString("button_ok"), null) { _, _ ->
            dialog.dismissDialog()
        }
        dialog.showDialog()
        helper = dialog
        return created
    }

    fun dismiss() {
        helper?.dismissDialog()
        helper = null
    }
}
