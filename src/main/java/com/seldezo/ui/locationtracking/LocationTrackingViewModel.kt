/*
 * Supplies the screen's translated texts as LiveData and decides when the screen is done. The
 * texts are loaded at construction and again on onDeactivate. Pause records whether foreground
 * location is granted. Resume compares against that record and refreshes tracking only on a change
 * from not granted to granted. It then publishes whether the screen should finish.
 */
package com.seldezo.ui.locationtracking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.ui.introflow.IntroPermissions
import com.seldezo.ui.viewmodel.AdvancedViewModel
import javax.inject.Inject

class LocationTrackingViewModel @Inject constructor (
    environment: LocationTrackingEnvironment
) : AdvancedViewModel<LocationTrackingEnvironment>(environment) {
    private val titleData = MutableLiveData<String>()
    val title: LiveData<String> = titleData

    private val messageData = MutableLiveData<String>()
    val message: LiveData<String> = messageData

    private val descriptionData = MutableLiveData<String>()
    val description: LiveData<String> = descriptionData

    private val buttonTextData = MutableLiveData<String>()
    val buttonText: LiveData<String> = buttonTextData

    /**
     * This is the baseline for the first onResume comparison, in case that runs before any
     * onPause.
     */
    private var hadLocationPermission = environment.isForegroundLocationGranted()

    private val backgroundTrackingShown = MutableLiveData<Boolean>()

    /**
     * The same LiveData as backgroundTrackingShown: the activity finishes whenever the shown flag
     * is stored, or foreground and background are both granted.
     */
    val finishRequested: LiveData<Boolean> = backgroundTrackingShown

    init {
        loadTexts()
    }

    private fun loadTexts() {
        setIfChanged(titleData, translate("location_permission_title"))
        setIfChanged(messageData, translate("location_permission_message"))
        setIfChanged(descriptionData, translate("location_permission_description"))
        setIfChanged(buttonTextData, translate("button_continue"))
    }

    override fun onDeactivate() {
        super.onDeactivate()
        loadTexts()
    }

    override fun onPause() {
        super.onPause()
        hadLocationPermission = environment.isForegroundLocationGranted()
    }

    override fun onResume() {
        super.onResume()
        val enabled = environment.isForegroundLocationGranted()
        // Example: paused without permission, the user grants it in the prompt, and resume sees
        // true versus false, so tracking updates once. A later resume sees true versus true and
        // skips the update.
        if (enabled && !hadLocationPermission) {
            environment.updateLocationTracking()
        }
        hadLocationPermission = enabled
        // False is also posted, which keeps the activity open.
        backgroundTrackingShown.value =
            environment.isBackgroundTrackingShown() || (enabled && environment.isBackgroundLocationGranted())
    }

    fun onContinueClicked() {
        // Set before the request, because the request may leave the app for settings.
        IntroPermissions.settingsScreenDisplayed = true
        environment.requestLocationPermission()
    }
}
