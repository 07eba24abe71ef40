/*
 * Shows a dialog that either ends an emergency or just closes, with its texts taken from the
 * language manager. createDialog dismisses any dialog it still holds and inflates the view through
 * createView, which stores the buttons and message view in fields. It then keeps the new dialog,
 * fills in the texts and shows it. applyTexts reads those fields with null checks, so it can run
 * at any time and skips whatever is not set. clearViews empties the fields when the helper reports
 * the dialog hidden.
 */
package com.seldezo.ui

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.seldezo.R
import com.seldezo.emergency.Emergency
import com.seldezo.localization.LanguageManager
import com.seldezo.localization.LanguageManagerEvents
import javax.inject.Inject

class EmergencyExitDialog @Inject constructor(
    private val languageManager: LanguageManager,
    private val emergency: Emergency,
) : LanguageManagerEvents, EmergencyDialogFactory {

    /**
     * Lets the click handlers and applyTexts reach the current dialog; createDialog sets it only
     * after the view has been built.
     */
    private var dialog: Dialog? = null
    private var exitButton: TextView? = null
    private var cancelButton: TextView? = null
    private var messageView: TextView? = null


    private fun clearViews() {
        dialog = null
        exitButton = null
        cancelButton = null
        messageView = null
        languageManager.addListener(this)
    }

    private fun applyTexts() {
        dialog?.setTitle(languageManager.getString("emergency_cancel_dialog_title"))
        messageView?.text = languageManager.getString("emergency_cancel_dialog_subtitle")
        exitButton?.text = languageManager.getString("emergency_cancel_positive_button_text").uppercase()
        cancelButton?.text = languageManager.getString("emergency_cancel_negative_button_text").uppercase()
    }

    override fun onLanguageChanged() { applyTexts() }

    override fun onLanguageListChanged() { onLanguageChanged() }

    /**
     * The click handlers read the dialog field when clicked, not when created, so they dismiss
     * whichever dialog is stored by then; the exit button first ends the emergency with the given
     * ID.
     */
    private fun createView(activity: SeldezoActivityBase, emergencyId: String): View =
        LayoutInflater.from(activity).inflate(R.layout.dialog_emergency_exit, null).apply {
            exitButton = this?.findViewById<TextView>(R.id.exitButton)?.apply {
                setOnClickListener {
                    emergency.endEmergency(emergencyId)
                    dialog?.dismiss()
                }
            }
            cancelButton = this?.findViewById<TextView>(R.id.cancelButton)?.apply {
                setOnClickListener {
                    dialog?.dismiss()
                }
            }
            messageView = findViewById<TextView>(R.id.message)?.apply {
                visibility = View.VISIBLE
            }
        }

    override fun createDialog(activity: SeldezoActivityBase, emergencyId: String): Dialog {
        languageManager.removeListener(this)
        // Only one dialog is held at a time, so an earlier one is dismissed before its fields are
        // overwritten.
        dialog?.dismiss()
        val dialogHelper = object : AlertDialogHelper(true, true, true) {
            override fun onHide() { clearViews() }
            override fun onShow() { applyTexts() }
        }
        return dialogHelper
            .createDialog(
                activity,
                null,
                createView(activity, emergencyId),
            )
            .also {
                dialog = it
                applyTexts()
                dialogHelper.applySecureFlags()
                dialogHelper.showDialog()
            }
    }
}
