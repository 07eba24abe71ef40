/*
 * Builds a dialog for an emergency ID inside a SeldezoActivityBase.
 */
package com.seldezo.ui

import android.app.Dialog

interface EmergencyDialogFactory {
    fun createDialog(activity: SeldezoActivityBase, emergencyId: String): Dialog
}
