/*
 * Shows a single information dialog about anonymous listeners over an invisible activity and
 * finishes when that dialog goes away. onCreate sets a transparent theme before the base onCreate,
 * clears the window backgrounds, and finishes at once unless a client exists and no account is
 * signed in. onResume logs and shows the dialog, and onPttStop shows it again. onStop marks the
 * activity stopped and dismisses every dialog.
 */
package com.seldezo.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import com.seldezo.R
import com.seldezo.client.core.ClientConfig
import com.seldezo.core.ServiceLocator
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.ClientHolder

class AllowAnonymousListenersInfoActivity : SeldezoActivityBase(), PopupDialogDelegate {

    /**
     * Hiding the dialog finishes the activity that shows it.
     */
    internal class AnonymousListenersDialog(private val activity: AllowAnonymousListenersInfoActivity) : AlertDialogHelper(true, true, false) {
        public override fun onHide() {
            activity.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        ServiceLocator.logger.log("AllowAnonymousListenersInfo")
        showInfoDialog()
    }


    override fun onStop() {
        super.onStop()
        setStopped(true)
        dismissAllDialogs()
    }

    override fun onDismiss() {
        finish()
    }

    private fun showInfoDialog() {
        // Shows nothing while dialogs may not be shown or the activity is finishing.
        if (!canShowDialogs() || isFinishing()) {
            return
        }

        // Dismisses any current dialog first so repeated calls don't stack dialogs.
        dismissDialog()
        val localizer: LanguageManager = ServiceLocator.localizer
        val dialog = AnonymousListenersDialog(this)
        // The %link% placeholder in the text is replaced with the client's web domain.
        dialog.setMessage(localizer.getString("channel_anonymous_listener_info").replace("%link%", ClientConfig.getWebDomain()))
        setCurrentDialog(dialog.createDialog(this, localizer.getString("channel_anonymous_listener_title"), null))
        dialog.setPositiveButton(localizer.getString("button_close"), null, DialogInterface.OnClickListener { _, _ -> dialog.dismissDialog() })
        // If the dialog could not be shown, the invisible activity finishes instead of staying on
        // screen empty.
        if (dialog.showDialog() == null) {
            finish()
        }
    }

    override fun onPttStop() {
        super.onPttStop()
        dismissAllDialogs()
        showInfoDialog()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before the base onCreate builds the window.
        var style: Int = if (isLightThemeConfigured()) {
            R.style.Invisible_White
        } else {
            R.style.Invisible_Black
        }
        setTheme(style)
        super.onCreate(savedInstanceState)
        getWindow().setBackgroundDrawable(null)
        getWindow().getDecorView().setBackgroundDrawable(null)
        val client = ClientHolder.client
        if (client != null && !client.isAccountSignedIn()) {
            setStopped(false)
        } else {
            finish()
        }
    }
}
