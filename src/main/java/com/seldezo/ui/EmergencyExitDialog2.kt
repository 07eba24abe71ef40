package com.seldezo.ui

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.seldezo.R
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.core.ScreenType
import com.seldezo.core.ServiceLocator
import com.seldezo.emergency.EmergencyExitMethod

/**
 * Asks before leaving the emergency for a contact. The exit button leaves it through
 * exitEmergencyOn with the method, contact, subchannel, channel user and target screen the
 * dialog was built with; cancel only closes the dialog.
 */
class EmergencyExitDialog2(
    private val exitMethod: EmergencyExitMethod,
    private val contact: Contact?,
    private val subchannel: String?,
    private val channelUser: ChannelUser?,
    private val target: ScreenType?,
) {
    /** A null title shows the emergency exit title. */
    fun createDialog(activity: SeldezoActivityBase, title: CharSequence?): Dialog {
        val strings = ServiceLocator.languageManager
        val dialogHelper = AlertDialogHelper(true, true, true)
        var dialog: Dialog? = null
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_emergency_exit, null)
        view.findViewById<TextView>(R.id.exitButton)?.apply {
            text = strings.getString("emergency_cancel_positive_button_text").uppercase()
            setOnClickListener {
                ServiceLocator.emergency.exitEmergencyOn(exitMethod, contact, subchannel, channelUser, target)
                dialog?.dismiss()
            }
        }
        view.findViewById<TextView>(R.id.cancelButton)?.apply {
            text = strings.getString("emergency_cancel_negative_button_text").uppercase()
            setOnClickListener { dialog?.dismiss() }
        }
        view.findViewById<TextView>(R.id.message)?.apply {
            text = strings.getString("emergency_cancel_dialog_subtitle")
            visibility = View.VISIBLE
        }
        return dialogHelper
            .createDialog(activity, title ?: strings.getString("emergency_cancel_dialog_title"), view)
            .also {
                dialog = it
                dialogHelper.applySecureFlags()
                dialogHelper.showDialog()
            }
    }
}
