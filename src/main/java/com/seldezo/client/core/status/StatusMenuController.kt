/*
 * Builds two dialogs for the signed-in user: a status picker and a text editor for a custom status
 * message, which is reached from the picker's negative button. Opening the picker dismisses other
 * dialogs and queues it on the UI runner. Picking a row applies the status through the sign-in
 * manager at once, except offline, which waits for the UI manager to allow it and then
 * disconnects. Each dialog pauses the inactivity timer while visible. Each also subscribes to bus
 * events in a main scope that is cancelled on hide, so it can refresh its buttons or close when
 * two-factor sign-in becomes required.
 */
package com.seldezo.client.core.status

import android.content.DialogInterface
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.R
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEventImpl
import com.seldezo.core.Logger
import com.seldezo.core.OnlineStatusUseCase
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.images.ThemedImages
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.di.ForegroundScope
import com.seldezo.events.Event
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.AlertDialogHelper
import com.seldezo.ui.InactivityTimer
import com.seldezo.ui.KeyboardHelper
import com.seldezo.ui.ListPickerDialog
import com.seldezo.ui.UiUtils
import com.seldezo.ui.SeldezoActivity
import com.seldezo.util.Runner
import com.seldezo.util.coroutines.CoroutineScopes
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * A controller that handles changing statuses and custom messages.
 */
@Singleton
class StatusMenuController @Inject constructor(
    private val logger: Logger,
    private val analytics: AnalyticsController,
    private val pttBus: PttBus,
    private val signInManager: SignInManager,
    private val uiManager: Lazy<UiManager>,
    private val languageManager: LanguageManager,
    @ForegroundScope
    private val uiRunner: Runner,
    private val accounts: Accounts,
    private val shifts: Shifts,
    private val onlineStatus: OnlineStatusUseCase
) {
    /**
     * Any open dialog is dismissed first, and the picker is then built from a task queued on
     * uiRunner with no delay, rather than inside this call.
     */
    fun openStatusMenu(activity: SeldezoActivity, inactivityTimer: InactivityTimer?) {
        activity.dismissAllDialogs()
        uiRunner.postDelayed({
            showStatusMenu(activity, inactivityTimer)
        }, 0)
    }

    private fun showStatusMenu(activity: SeldezoActivity, inactivityTimer: InactivityTimer?) {
        // The order here fixes the positions that onItemClicked and bindItemView index: 0
        // available, 1 solo, 2 busy, and 3 offline when it is added.
        val list = mutableListOf(
            OnlineStatus.AVAILABLE,
            OnlineStatus.SOLO,
            OnlineStatus.BUSY
        )
        // Offline is offered only outside an active shift and only when the last account's contact
        // list allows it, so during a shift the list holds three rows.
        if (!shifts.isShiftActive && accounts.lastAccount.contactList.isOnlineStatusAllowed) {
            list.add(OnlineStatus.OFFLINE)
        }
        val dialog = StatusMenuDialog(list,this, inactivityTimer)
        // The dialog must be created and registered as the activity's current dialog before its
        // buttons are configured and it is shown.
        activity.setCurrentDialog(dialog.createDialog(activity, languageManager.getString("menu_change_status"), R.layout.menu_check))
        dialog.setNegativeButton(
            languageManager.getString("menu_change_message"),
            languageManager.getString("menu_change_status"),
            DialogInterface.OnClickListener { di, i ->
                onChangeMessageClicked(dialog, activity, inactivityTimer, di, i)
            }
        )
        // The positive slot acts as Cancel and only dismisses the picker.
        dialog.setPositiveButton(languageManager.getString("button_cancel"), null, DialogInterface.OnClickListener { di, i ->
            onCancelClicked(dialog,di, i)
        })
        dialog.showDialog()
        // The message button's state is set after showing, from the same signed-in and
        // not-in-progress test that handleEvent reapplies on later events.
        dialog.setNegativeEnabled(signInManager.isSignedIn() && !signInManager.isSignInInProgress())
        UiUtils.setDialogFlag(dialog.dialog, true)
    }

    private fun postCustomMessageDialog(activity: SeldezoActivity, inactivityTimer: InactivityTimer?) {
        showCustomMessageDialog(activity, inactivityTimer)
    }

    private fun onChangeMessageClicked(menu: StatusMenuDialog, activity: SeldezoActivity, inactivityTimer: InactivityTimer?, di: DialogInterface?, i: Int) {
        menu.dismissDialog()
        // The picker is dismissed first, and the editor is queued 50 ms later on uiRunner.
        uiRunner.postDelayed({
            postCustomMessageDialog(activity, inactivityTimer)
        }, 50)
    }

    private fun onCancelClicked(menu: StatusMenuDialog,di: DialogInterface?, i: Int) {
        menu.dismissDialog()
    }

    private fun showCustomMessageDialog(activity: SeldezoActivity, inactivityTimer: InactivityTimer?) {
        // The queued call may run after conditions have changed, so it silently stops when the
        // user is signed out, two-factor is pending, or the activity is no longer usable.
        if (!signInManager.isSignedIn() || signInManager.isTwoFactorRequired() || !activity.isAlive || activity.isFinishing) {
            return
        }
        val v = activity.layoutInflater.inflate(R.layout.dialog_edit_text, null)
        val editLayout = v.findViewById<TextInputLayout>(R.id.edit_layout)
        editLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        val editText: EditText? = editLayout.editText
        // If the layout has no EditText, nothing is dismissed or shown.
        editText?.let {
            activity.dismissAllDialogs()
            editText.setText(accounts.lastAccount.username)
            // LengthFilter truncates entry or pasted text to at most 64 characters.
            editText.filters = arrayOf(InputFilter.LengthFilter(64))
            val dialog = StatusMessageDialog(inactivityTimer, this, editText)
            activity.setCurrentDialog(dialog.createDialog(activity, languageManager.getString("menu_change_message"), v))
            // One listener serves both the OK button and the keyboard's Done action, so both paths
            // save the text the same way.
            val runPositive = DialogInterface.OnClickListener { di, i ->
                onCustomMessageOk(editText, dialog, di, i)
            }
            editText.setOnEditorActionListener { view, actionId, event -> onEditorAction(runPositive, view, actionId, event)
            }
            dialog.setPositiveButton(languageManager.getString("button_ok"), null, runPositive)
            dialog.setNegativeButton(languageManager.getString("button_cancel"), null, DialogInterface.OnClickListener { di, i ->
                onCustomMessageCancel(editText, dialog, di, i)
            })
            // The prefilled text is selected so that typing replaces it.
            editText.selectAll()
            dialog.showDialog()
            UiUtils.setDialogFlag(dialog.dialog, true)
            KeyboardHelper.showKeyboardWhenReady(editText)
        }
    }

    /**
     * The text is saved only if the user is still signed in, but the dialog closes either way.
     */
    private fun onCustomMessageOk(edit: EditText, dialog: StatusMessageDialog, di: DialogInterface?, i: Int) {
        if (signInManager.isSignedIn()) {
            signInManager.setStatusText(UiUtils.getTextString(edit))
            KeyboardHelper.hideKeyboard(edit)
        }
        dialog.dismissDialog()
    }

    /**
     * Only IME_ACTION_DONE triggers the save, with a null dialog interface and BUTTON_POSITIVE.
     * Returning true consumes it; any other action returns false and keeps its default handling.
     */
    private fun onEditorAction(runPositive: DialogInterface.OnClickListener, view: TextView, actionId: Int, event: KeyEvent?) : Boolean {
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            runPositive.onClick(null, DialogInterface.BUTTON_POSITIVE)
            return true
        }
        return false
    }

    private fun onCustomMessageCancel(edit: EditText, dialog: StatusMessageDialog, di: DialogInterface?, i: Int) {
        KeyboardHelper.hideKeyboard(edit)
        dialog.dismissDialog()
    }

    /**
     * Picker rows come from items, and the controller is used to reach sign-in, analytics, the bus
     * and strings.
     */
    class StatusMenuDialog(
        private val items: List<OnlineStatus>,
        private val controller: StatusMenuController,
        private val timer: InactivityTimer?
    ) : ListPickerDialog(true, true, true, true) {
        /**
         * The scope is non-null only between onShow and onHide, and it holds the bus subscription.
         */
        private var scope: CoroutineScope? = null

        override fun onItemClicked(item: View, position: Int) {
            // Negative positions have no row and are ignored.
            if (position < 0) {
                return
            }
            val status = items[position]
            // Silent is true only for solo and is passed both to setStatus and to the analytics
            // event.
            val silent = status == OnlineStatus.SOLO
            when (status) {
                OnlineStatus.AVAILABLE,
                OnlineStatus.SOLO,
                OnlineStatus.BUSY -> {
                    controller.signInManager.setStatus(status.clientStatus, silent)
                    // After setting an online status, sign-in is reset if no session is active.
                    if (!controller.signInManager.isSessionActive()) {
                        controller.signInManager.resetSignIn()
                    }
                }
                OnlineStatus.OFFLINE -> {
                    controller.logger.info("Menu > Status > Offline")
                    // Offline is not applied here: applyStatusChange runs once the UI manager lets
                    // it proceed.
                    controller.uiManager.get().runWhenCanProceed { applyStatusChange() }
                }
            }
            // Analytics is recorded for every handled click, including offline before its deferred
            // disconnect has run.
            controller.analytics.trackEvent(
                AnalyticsEventImpl.menuStatus(status.clientStatus, silent)
            )
        }

        private fun applyStatusChange() {
            // If the session has ended by the time this runs, nothing happens. Otherwise it runs
            // resume, then disconnect, then silent mode, in that order.
            if (controller.signInManager.isSessionActive()) {
                controller.signInManager.onResume()
                controller.signInManager.disconnect()
                controller.signInManager.setSilent(true)
            }
        }

        override fun bindItemView(v: View, position: Int) {
            if (position < 0) {
                return
            }
            val icon = v.findViewById<ImageView>(R.id.info_icon)
            val caption = v.findViewById<TextView>(R.id.name_text)
            val parent = v.findViewById<View>(R.id.radio_parent)
            val radioButton: CompoundButton = parent.findViewById<RadioButton>(R.id.radio)
            // The current status is resolved again on each bind, so refreshItems moves the radio
            // check to whichever row now matches.
            val defaultStatus = OnlineStatus.resolve(controller.signInManager, controller.onlineStatus)
            val status = items[position]
            radioButton.isChecked = defaultStatus == status
            caption.text = controller.languageManager.getString(status.localeKey)
            ThemedImages.setIconTyped(icon,status.iconName, status.imageType)
            icon.visibility = View.VISIBLE
            parent.visibility = View.VISIBLE
        }

        override fun onShow() {
            timer?.setAllowed(false)
            // Creating the scope only when none exists keeps a repeated onShow from subscribing
            // twice.
            if (scope == null) {
                scope = CoroutineScopes.supervisedMain().also {
                    controller.pttBus.subscribeAll(it) { event -> handleEvent(event) }
                }
            }
            controller.analytics.trackScreen("CustomStatus")
        }

        /**
         * The timer is re-allowed and the subscription is cancelled; clearing the field lets the
         * next onShow subscribe again.
         */
        override fun onHide() {
            timer?.setAllowed(true)
            scope?.cancel()
            scope = null
        }

        /**
         * The count is 3 or 4, depending on whether offline was added.
         */
        override fun getItemCount() = items.size

        private fun handleEvent(event: Event) {
            // Types 0, 1, 54 and 21 to 24 all refresh the rows and recompute the message button.
            // Type 100 closes the picker only when two-factor is now required, and other types are
            // ignored.
            when (event.getType()) {
                0, 1, 54 -> {
                    refreshItems()
                    setNegativeEnabled(
                        controller.signInManager.isSignedIn() && !controller.signInManager.isSignInInProgress()
                    )
                }
                100 -> {
                    if (controller.signInManager.isTwoFactorRequired()) {
                        dismissDialog()
                    }
                }
                21, 22, 23, 24 -> {
                    refreshItems()
                    setNegativeEnabled(
                        controller.signInManager.isSignedIn() && !controller.signInManager.isSignInInProgress()
                    )
                }
            }
        }
    }

    /**
     * The editor follows the picker's lifecycle pattern and keeps the EditText so it can hide the
     * keyboard when the dialog is closed by an event.
     */
    class StatusMessageDialog(
        private val timer: InactivityTimer?,
        private val controller: StatusMenuController,
        private val text: EditText
    ) : AlertDialogHelper(false, true, true) {
        private var scope: CoroutineScope? = null

        override fun onHide() {
            timer?.setAllowed(true)
            scope?.cancel()
            scope = null
        }

        override fun onShow() {
            timer?.setAllowed(false)
            if (scope == null) {
                scope = CoroutineScopes.supervisedMain().also {
                    controller.pttBus.subscribeAll(it) { event -> handleEvent(event) }
                }
            }
        }

        private fun handleEvent(event: Event) {
            // The same event types that refresh the picker here only toggle OK by sign-in state.
            // Type 100 with two-factor required hides the keyboard and then closes the editor.
            when (event.getType()) {
                0, 1, 54, 21, 22, 23, 24 -> {
                    setPositiveEnabled(controller.signInManager.isSignedIn())
                }
                100 -> {
                    if (controller.signInManager.isTwoFactorRequired()) {
                        KeyboardHelper.hideKeyboard(text)
                        dismissDialog()
                    }
                }
            }
        }
    }
}
