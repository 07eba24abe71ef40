/*
 * Gives hardware key identifiers a set of inert defaults to build on. By default the identifier is
 * unsupported, inactive and not ready, and it handles no direct key codes. Its lifecycle, dialog
 * and contact hooks do nothing, while press actions and key broadcasts are accepted.
 * Device-specific subclasses override only what their hardware needs, and the companion exposes
 * lower-cased device strings for vendor checks.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import com.seldezo.contacts.Contact
import com.seldezo.pttbuttons.HardwareKeyIdentifier
import com.seldezo.pttbuttons.HardwareSoftButton
import com.seldezo.ui.AlertDialogHelper
import com.seldezo.util.DeviceInfo
import java.util.Locale

abstract class DefaultHardwareKeyIdentifier : HardwareKeyIdentifier {

    companion object DeviceInfoCompanion {
        // The manufacturer, lower-cased with the root locale so contains() checks against
        // lowercase names such as "spectralink" do not depend on the user's locale.
        val deviceModel: String
            get() = DeviceInfo.getManufacturer().lowercase(Locale.ROOT)

        // The model, lower-cased the same way.
        val deviceBrand: String
            get() = DeviceInfo.getModel().lowercase(Locale.ROOT)
    }

    override fun isSupported(): Boolean {
        return false
    }

    override fun reset() {
    }

    override fun showButtonDialog(popupDialog: AlertDialogHelper, buttons: ArrayList<HardwareSoftButton>) {
    }

    override fun release() {
    }

    /**
     * Every action counts as a press unless a subclass says otherwise.
     */
    override fun isPressAction(action: String, intent: Intent): Boolean {
        return true
    }

    /**
     * Accepting all broadcasts by default means a subclass must override this and
     * handlesKeyBroadcast to filter repeats or timing.
     */
    override fun isPttKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean {
        return true
    }

    override fun handlesKey(code: Int): Boolean {
        return false
    }

    override fun handlesKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean {
        return true
    }

    override fun bindContact(contact: Contact?) {
    }

    override fun isActive(): Boolean {
        return false
    }

    override fun isReady(): Boolean {
        return false
    }
}
