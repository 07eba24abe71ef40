/*
 * Holds the start-shift screen state as LiveData and turns user actions into calls on
 * environment.shifts. Derived values are map transforms: error visibility comes from the error
 * text, the validated name from the typed name checked against known shifts, and the button label
 * from the in-progress flag. Results from the emergency hold and from startShift both go through
 * handleResult, which updates the error text and the busy flag. Bus events and two config
 * observers push updates with postValue, which applies them later on the main thread. A companion
 * counter goes up in init and down in onCleared.
 */
package com.seldezo.ui.shareddevicesplugin

import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.R
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.shareddevices.NotificationContent
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInMenuItem
import com.seldezo.plugins.PlugInViewModel
import com.seldezo.ui.profile.ProfileBitmapEncoderImpl
import javax.inject.Inject
import kotlinx.coroutines.launch

class StartShiftViewModel @Inject constructor(
    environment: PlugInEnvironment
) : PlugInViewModel(environment) {
    fun getLightTheme(): LiveData<Boolean> = lightThemeData
    fun getReconnectEnabled(): LiveData<Boolean> = reconnectEnabledData
    fun getBitmap(): LiveData<Bitmap?> = imageData
    fun getErrorText(): LiveData<CharSequence> = errorTextData
    fun getNameHint(): LiveData<String> = nameHintData
    fun getNameTip(): LiveData<String> = nameTipData
    fun getValidatedName(): LiveData<String> = validatedName
    fun getAccountName(): LiveData<String> = accountNameData
    fun getButtonText(): LiveData<String> = buttonTextData
    fun getInProgress(): LiveData<Boolean> = inProgressData
    fun getEmergencyVisible(): LiveData<Boolean> = emergencyVisibleData
    fun getErrorVisible(): LiveData<Boolean> = errorVisible
    fun getFinishRequested(): LiveData<Boolean> = finishRequestedData

    val allowMenu: Boolean = true

    private val nameTipData = MutableLiveData<String>()
    private val errorTextData = MutableLiveData<CharSequence>()
    private val nameHintData = MutableLiveData<String>()
    /**
     * Raw typed text; startShift reads this, not validatedName.
     */
    private val nameEditText = MutableLiveData<String>()
    private val accountNameData = MutableLiveData<String>()
    private val imageData = MutableLiveData<Bitmap?>()
    private val inProgressData = MutableLiveData(false)
    private val lightThemeData = MutableLiveData<Boolean>()
    private val finishRequestedData = MutableLiveData(false)
    /**
     * Initial snapshot, refreshed by bus event type 7 and by any account setting change.
     */
    private val emergencyVisibleData = MutableLiveData(environment.shifts.isOnShift)
    /**
     * Initial value, refreshed whenever the reconnect setting reports a change.
     */
    private val reconnectEnabledData = MutableLiveData(environment.config.reconnectEnabled.value)
    private val reconnectSetting = environment.config.reconnectEnabled
    private val accountSetting = environment.config.account

    /**
     * hasText is false for null or "", so handleResult's "" assignments hide the error view.
     */
    private val errorVisible = errorTextData.map { it.hasText }
    /**
     * For example, typing "Night" emits "Night" only if hasShiftNamed("Night") is true; otherwise
     * it emits "".
     */
    private val validatedName = nameEditText.map {
        if (environment.shifts.hasShiftNamed(it.toString())) it else ""
    }
    /**
     * true maps to the connecting label and false to the start label, so the initial false shows
     * the start label.
     */
    private val buttonTextData = inProgressData.map { it.getConnectingLabel() }

    init {
        // Paired with the decrement in onCleared; isActive reads this count.
        activeCount++
        titleData.value = environment.languageManager.getString("start_shift_title")
        nameTipData.value = environment.languageManager.getString("start_shift_name_tip")
        errorTextData.value = ""
        nameHintData.value = environment.languageManager.getString("start_shift_name_hint")
        nameEditText.value = ""
        accountNameData.value = environment.accounts.lastAccount.name
        imageData.value = null
        visibleData.value = false
        inProgressData.value = false
        lightThemeData.value = environment.config.namedValueSetting.value.isLight()
        itemsData.value = listOf(
            PlugInMenuItem(
                itemId = R.id.menu_support,
                icon = "ic_help",
                iconType = ImageColorScheme.APPBAR,
                doMenu = { refreshStatus() },
            ),
        )

        // Only bus types 7 and 169 are acted on, and every other event is ignored.
        environment.pttBus.subscribeAll(viewModelScope) {
            when (it.getType()) {
                7 -> emergencyVisibleData.postValue(environment.shifts.isOnShift)
                169 -> finishRequestedData.postValue(true)
            }
        }

        reconnectSetting.addObserver(
            object : ConfigEntryObserver {
                // changedEntry is ignored, and the setting's current value is re-read instead.
                override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
                    reconnectEnabledData.postValue(reconnectSetting.value)
                }
            }
        )

        accountSetting.addObserver(
            object : ConfigEntryObserver {
                // An account change recomputes emergency visibility from shifts.isOnShift, not
                // from the account value itself.
                override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
                    emergencyVisibleData.postValue(environment.shifts.isOnShift)
                }
            }
        )
    }

    override fun initialize(bundle: Bundle?) {
        // no-op
    }

    fun setName(s: String) {
        nameEditText.value = s
    }

    fun setBitmap(bitmap: Bitmap?, fromCamera: Boolean) {
        // The update is posted, not set, so the image observer sees it on a later main-thread
        // pass.
        imageData.postValue(bitmap)
    }

    fun beginHold() {
        // The result arrives through relayStartResult and then handleResult, like a startShift
        // result.
        environment.shifts.requestCurrentShift(::relayStartResult)
    }

    fun releaseHold() {
        environment.shifts.clearShifts()
    }

    fun cancelHold() {
        environment.shifts.pauseShifts()
    }

    fun startShift() {
        inProgressData.value = true
        // The name is trimmed, so "  Night " becomes "Night". It uses the raw typed text even when
        // validatedName is "".
        val name = nameEditText.value.toString().trim()
        val bitmap = imageData.value
        val encoders = ProfileBitmapEncoderImpl()
        val content = NotificationContent(
            displayName = name,
            smallImage = encoders.encodeThumbnail(bitmap),
            largeImage = encoders.encodeLargePicture(bitmap),
        )
        // The outcome comes back through relayRetryResult into handleResult, which clears the busy
        // flag unless the result is Started or Stopped.
        environment.shifts.showShiftNotification(content, ::relayRetryResult)
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the held bitmap reference when the view model is cleared.
        imageData.value = null

        // Calls reset on both config entries that had observers added in init.
        reconnectSetting.reset()
        accountSetting.reset()

        activeCount--
    }

    /**
     * Succeeded, Ended and ReconnectAttemptNeeded clear the error and the busy flag. Started
     * clears the error and sets the flag. Error shows a message and clears the flag. Stopped only
     * sets visibleData.
     */
    private fun handleResult(result: Shifts.ShiftResult) {
        when (result) {
            Shifts.ShiftResult.Succeeded,
            Shifts.ShiftResult.Ended -> {
                errorTextData.value = ""
                inProgressData.value = false
            }
            Shifts.ShiftResult.Started -> {
                // Connection has started.
                inProgressData.value = true
                errorTextData.value = ""
            }
            is Shifts.ShiftResult.ReconnectAttemptNeeded -> {
                environment.logger.log("$TAG startshift: reconnect = ${result.delaySeconds}")
                errorTextData.value = ""
                inProgressData.value = false
            }
            is Shifts.ShiftResult.Error -> {
                // Show the error. Don't change the input.
                val error = environment.languageManager.getErrorMessage(result.code, null)
                if (error != null) {
                    errorTextData.value = error
                }
                inProgressData.value = false
            }
            // Stopped leaves inProgress unchanged, so the controls stay in whatever state they
            // were in.
            Shifts.ShiftResult.Stopped -> visibleData.value = true
        }
    }

    private fun Boolean.getConnectingLabel(): String =
        if (this) {
            environment.languageManager.getString("status_channel_connecting")
        } else {
            environment.languageManager.getString("button_start")
        }

    private fun refreshStatus(): Boolean {
        // The intent is set and then cleared at once, so active observers receive it a single time
        // and an observer attached later does not replay it; true is returned as the menu action's
        // result.
        intentData.value = environment.uiManager.supportIntent()
        intentData.value = null
        return true
    }

    private fun relayStartResult(result: Shifts.ShiftResult) {
        handleResult(result)
    }

    private fun relayRetryResult(result: Shifts.ShiftResult) {
        handleResult(result)
    }

    companion object {
        private const val TAG = "(StartShiftViewModel)"
        /**
         * Shared by all instances, so isActive reflects every StartShiftViewModel that has not yet
         * been cleared.
         */
        private var activeCount: Int = 0

        // True while at least one instance has not been cleared yet.
        fun isActive(): Boolean = activeCount > 0

        /**
         * Returns true only for a non-null, non-empty sequence, so a single space still counts as
         * text.
         */
        private val CharSequence?.hasText: Boolean
            get() = !this.isNullOrEmpty()
    }

}
