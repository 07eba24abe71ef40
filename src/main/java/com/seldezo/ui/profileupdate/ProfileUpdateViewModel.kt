/*
 * Holds the profile update screen's state as LiveData, filled in init from the last account,
 * language strings and config. save rejects an empty trimmed name, then builds a ProfileController
 * for the last account and sets the name. If a bitmap was picked, it also sets encoded thumbnail
 * and large images before saving. On success, onProfileSaved sets visibleData, tracks analytics
 * and may send a coworker-join notice; on failure it posts an error text. Either way it clears
 * busy. setImage records whether a picture came from the camera or the library, for later
 * analytics.
 */
package com.seldezo.ui.profileupdate

import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.seldezo.accounts.SendActiveAccountStatusUpdateUseCase
import com.seldezo.analytics.EditAction
import com.seldezo.analytics.EntryPoint
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.analytics.PhotoSource
import com.seldezo.client.contacts.UserContact
import com.seldezo.client.core.analytics.DisplayNameAddedEvent
import com.seldezo.client.core.analytics.ProfilePictureAddedEvent
import com.seldezo.config.FirebaseConfigImpl
import com.seldezo.contacts.NetworkProfileUpdater
import com.seldezo.core.R
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInMenuItem
import com.seldezo.plugins.PlugInViewModel
import com.seldezo.ui.Clickify
import com.seldezo.ui.ProfileController
import com.seldezo.ui.ProfileHelper
import com.seldezo.ui.SeldezoActivityBase
import com.seldezo.ui.profile.ProfileBitmapEncoderImpl
import javax.inject.Inject

class ProfileUpdateViewModel @Inject constructor(
    environment: PlugInEnvironment,
    private val sendStatusUpdate: SendActiveAccountStatusUpdateUseCase,
    private val profileUpdater: NetworkProfileUpdater
) : PlugInViewModel(environment) {

    companion object {
        private const val TAG = "(ProfileUpdateViewMode)"
    }

    private val tipSource: MutableLiveData<String> = MutableLiveData()
    val tip: LiveData<String> = tipSource

    private val errorSource: MutableLiveData<CharSequence> = MutableLiveData()
    val error: LiveData<CharSequence> = errorSource

    private val nameHintSource: MutableLiveData<String> = MutableLiveData()
    val nameHint: LiveData<String> = nameHintSource

    private val nameSource: MutableLiveData<String> = MutableLiveData()

    private val accountNameSource: MutableLiveData<String> = MutableLiveData()
    val accountName: LiveData<String> = accountNameSource

    private val imageLiveSource: MutableLiveData<Bitmap?> = MutableLiveData()
    private var imageSource: PhotoSource? = null

    private val busySource: MutableLiveData<Boolean> = MutableLiveData(false)
    val busy: LiveData<Boolean> = busySource

    private val lightThemeSource: MutableLiveData<Boolean> = MutableLiveData()
    val lightTheme: LiveData<Boolean> = lightThemeSource

    val image: LiveData<Bitmap?> = imageLiveSource

    private val consentSource: MutableLiveData<CharSequence> = MutableLiveData(createConsentText())
    val consentText: LiveData<CharSequence> = consentSource

    /**
     * Hidden for both null and empty text, so the empty string set in init starts the label
     * hidden.
     */
    val errorVisible: LiveData<Boolean> = error.map { !it.isNullOrEmpty() }

    private var saving = false

    /**
     * Trimmed only for display; save trims the raw name again on its own.
     */
    val trimmedName = nameSource.map { it?.trim() }

    var showProfile = true

    /**
     * Follows busy, so the button shows the "updating" string while a save runs.
     */
    val saveButtonTitle = busy.map { buttonTitle(environment, it) }

    init {
        titleData.value = environment.languageManager.getString("update_profile_title")
        tipSource.value = environment.languageManager.getString("update_profile_tip")
        errorSource.value = ""
        nameHintSource.value = environment.languageManager.getString("start_shift_name_hint")
        // Prefills the last account's profile name, or an empty string if it has none.
        nameSource.value = environment.accounts.lastAccount.profile.name ?: ""
        accountNameSource.value = environment.accounts.lastAccount.displayLabel
        imageLiveSource.value = null
        // Starts false and is set true only after a successful save in onProfileSaved.
        visibleData.value = false
        busySource.value = false
        lightThemeSource.value = environment.config.namedValueSetting.value.isLight()
        itemsData.value = listOf(PlugInMenuItem(
            itemId = R.id.menu_support,
            icon = "ic_help",
            iconType = ImageColorScheme.APPBAR,
            doMenu = { onSupportClick(environment) }))
        // Read from config once here; the view binding copies it when it binds.
        showProfile = environment.config.booleanSetting7.value
        // Tracked each time this model is constructed.
        trackInviteCoworkersAccepted()
    }

    private fun trackInviteCoworkersAccepted() {
        environment.analytics.trackEvent(FlaggedAnalyticsEvent("invite_coworkers_accepted")
            .withProperty("network", environment.appName))
    }

    private fun createConsentText(): CharSequence {
        val consent = environment.languageManager.getString("update_profile_consent")
        // The !! throws if linkifyDelimitedUrls returns null; getConsentLink decides which
        // delimited parts become links.
        return Clickify.linkifyDelimitedUrls(consent, 35) { index, text -> getConsentLink(index, text) }!!
    }

    fun save() {
        // Busy is raised before validation, so the button switches at once; the empty-name path
        // lowers it again synchronously.
        busySource.value = true
        val name = nameSource.value.toString().trim()
        // A whitespace-only name such as "   " trims to empty and gets an error text instead of
        // being saved.
        if (name.isEmpty()) {
            errorSource.value = environment.languageManager.getString("update_profile_error_name")
            busySource.value = false
            return
        }
        val activity = environment.uiManager.currentActivity
        val profileController = ProfileController(
            UserContact(environment.accounts.lastAccount.displayLabel),
            environment.accounts,
            environment.logger,
            environment.uiManager,
            environment.signInManager,
            environment.config,
            environment.networkEnvironment,
            environment.languageManager,
            environment.analytics,
            { getShifts() },
            sendStatusUpdate,
            profileUpdater,
            activity as? SeldezoActivityBase
        )
        profileController.setEditMode(true)
        // If getProfile returns null, the name is not set on any profile, but the save still goes
        // ahead.
        profileController.getProfile()?.setName(name)
        var updateImage = false
        val image = imageLiveSource.value
        // Only a picked bitmap is encoded; with none, updateImage stays false, so no picture-added
        // event is tracked.
        if (image != null) {
            environment.logger.logInfo("$TAG update image")
            val bitmapEncoder = ProfileBitmapEncoderImpl()
            profileController.setSmallImage(bitmapEncoder.encodeThumbnail(image))
            profileController.setLargeImage(bitmapEncoder.encodeLargePicture(image))
            updateImage = true
        }
        // The save result arrives through this callback; onProfileSaved uses postValue throughout,
        // so it works from any thread.
        profileController.saveProfile { onProfileSaved(updateImage, name, it) }
    }

    override val isLoading: Boolean get() = saving

    override fun initialize(bundle: Bundle?) {
    }

    fun setName(name: String) {
        nameSource.value = name
    }

    fun setImage(bitmap: Bitmap?, camera: Boolean) {
        // postValue hands the bitmap to the main thread later, while imageSource is updated at
        // once; a null bitmap clears both.
        imageLiveSource.postValue(bitmap)
        imageSource = if (bitmap == null) {
            null
        } else if (camera) {
            PhotoSource.FROM_CAMERA
        } else {
            PhotoSource.FROM_LIBRARY
        }
    }

    private fun onSupportClick(environment: PlugInEnvironment): Boolean {
        // The support intent is set and then reset to null, so an observer that attaches later
        // gets null instead of the same intent again.
        intentData.value = environment.uiManager.supportIntent()
        intentData.value = null
        return true
    }

    private fun getShifts(): Shifts =
        environment.shifts

    // Resolves the link for the delimited part of the consent text with the given index
    private fun getConsentLink(index: Int?, id: String): Pair<String, String>? =
        when (index) {

            // Index 0 links the delimited text to the terms URL and 1 to the privacy URL; any
            // other index, or null, gives no link.
            0 -> id to environment.customizations.localCustomization.getTermsUrl()

            1 -> id to environment.customizations.localCustomization.getPrivacyUrl()

            else -> null

        }

    private fun buttonTitle(environment: PlugInEnvironment, updating: Boolean): String {
        return environment.languageManager.getString(if (updating) "update_button_updating" else "update_button_title")
    }

    private fun onProfileSaved(
        updateImage: Boolean,
        name: String,
        event: ProfileHelper.HelperEvent
    ) {
        // Any event other than SUCCESS is treated as a failed save.
        if (event == ProfileHelper.HelperEvent.SUCCESS) {
            visibleData.postValue(true)
            trackProfileAdded(updateImage, name)
            // The join notice is sent only when the remote config flag is on, and it carries the
            // trimmed name.
            if (FirebaseConfigImpl.instance.isNewUserNotificationEnabled) {
                environment.coworkerJoinNotification.onCoworkerJoin(name)
            }
        } else {
            errorSource.postValue(environment.languageManager.getString("update_profile_error_save"))
        }
        // Runs after both branches, so busy clears after every save result.
        busySource.postValue(false)
    }

    private fun trackProfileAdded(
        updateImage: Boolean,
        name: String
    ) {
        environment.analytics.trackEvent(DisplayNameAddedEvent(name, EntryPoint.FROM_SIGN_ON_LINK, EditAction.ADD))
        if (updateImage) {
            // imageSource is read here, at result time, so it reflects the latest setImage call
            // rather than the state when save started.
            environment.analytics.trackEvent(ProfilePictureAddedEvent(imageSource, false, EntryPoint.FROM_SIGN_ON_LINK))
        }
    }
}
