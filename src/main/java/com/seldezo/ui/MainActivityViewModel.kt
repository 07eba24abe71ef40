/*
 * Keeps screen state that outlives the activity: a Compose-observable tab value starting at NONE,
 * a Paywall, and plain boolean flags that carry no logic of their own in this class. Clearing the
 * model tears down its lifecycle owner and then releases the upgrade model.
 */
package com.seldezo.ui

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.seldezo.ui.iap.domain.Paywall
import com.seldezo.ui.iap.viewmodel.UpgradeTabViewModel
import com.seldezo.ui.viewmodel.ViewModelLifecycleOwner
import javax.inject.Inject
import com.seldezo.ui.ContactsListBinder.ContactsTab

class MainActivityViewModel @Inject constructor(
    val iapModel: UpgradeTabViewModel
) : ViewModel() {

    private val resourceHelper = ViewModelLifecycleOwner()

    val state = mutableStateOf(ContactsTab.NONE)

    val paywall = Paywall()

    var signedIn = false
    var networkReady = false
    var accountLoaded = false
    var iapInitialized = false

    /** Permission prompts kept back on resume; the activity clears these once it may ask again. */
    var isSkipAllPermissions = false
    var isDeferStandardPermissions = false
    var isPermissionsRequestAllowed = true
    var isPermissionsDialogShown = false
    var isAccountCreationStarted = false

    /**
     * Runs once when the ViewModel is discarded; the helper is destroyed first, then the injected
     * upgrade model is released.
     */
    public override fun onCleared() {
        super.onCleared()

        resourceHelper.destroy()

        iapModel.release()
    }
}
