/*
 * Keeps an in-progress profile edit for the last account and sends it through
 * NetworkProfileUpdater. Picture state lives in three shared fields: the large image bytes, the
 * small image bytes and a delete flag. deletePicture, setImages and the plain setters change these
 * fields, and saveProfile passes them to the updater. The nested ImagePickListener takes picker
 * results, crops and encodes them, and reports errors through the caller's callback. saveProfile
 * ignores new calls while a save is running, and every update callback clears both the saving flag
 * and the pending picture state.
 */
package com.seldezo.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.SendActiveAccountStatusUpdateUseCase
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.EntryPoint
import com.seldezo.analytics.PhotoSource
import com.seldezo.client.contacts.UserContact
import com.seldezo.client.core.analytics.ProfilePictureAddedEvent
import com.seldezo.config.Config
import com.seldezo.contacts.NetworkProfileUpdateEvents
import com.seldezo.contacts.NetworkProfileUpdater
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.images.ThemedImages
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.events.Event
import com.seldezo.localization.LanguageManager
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.ImageUtils
import com.seldezo.ui.profile.ProfileBitmapEncoderImpl
import com.seldezo.utils.StringHelper
import java.lang.ref.WeakReference
import javax.inject.Provider

class ProfileController(
  user: UserContact,
  private val accounts: Accounts,
  private val logger: Logger,
  uiManager: UiManager,
  signInManager: SignInManager,
  config: Config,
  networkEnvironment: NetworkCoreEnvironment,
  private val languageManager: LanguageManager,
  private val analytics: AnalyticsController,
  private val shiftsProvider: Provider<Shifts>,
  private val sendActiveAccountStatusUpdate: SendActiveAccountStatusUpdateUseCase,
  private val networkProfileUpdater: NetworkProfileUpdater,
  activity: SeldezoActivityBase?
) : ProfileHelper(
  user,
  uiManager,
  signInManager,
  config,
  networkEnvironment
) {

  /**
   * Held weakly so the controller does not keep the activity alive; each reader returns, does
   * nothing or yields null once it has been collected.
   */
  private val activityRef: WeakReference<SeldezoActivityBase> = WeakReference<SeldezoActivityBase>(activity)

  /**
   * Set only through setShiftPending; isShiftPending can clear it, and nothing in this class sets
   * it back to true.
   */
  private var _shiftPending = false
  private var _deletePicture = false
  private var _saving = false

  var isEditing = false
    private set

  fun setEditMode(editing: Boolean) {
    isEditing = editing
  }

  /**
   * Sent with the analytics event on save. It is null until a pick or delete, DELETED after
   * deletePicture, and camera or library after a pick.
   */
  private var pictureSource: PhotoSource? = null
  private var _largeImage: ByteArray? = null
  private var _smallImage: ByteArray? = null

  fun getActivityRef(): WeakReference<SeldezoActivityBase> = activityRef

  /**
   * Resets the bytes and the delete flag together under the controller's lock. It runs after every
   * save outcome, so a retry after a failure needs the picture chosen again.
   */
  private fun clearPendingImages() {
    synchronized (this) {
      this._smallImage = null
      this._largeImage = null
      _deletePicture = false
    }
  }

  /**
   * Marks the picture for removal, so the updater gets the delete flag with no bytes; a later
   * setImages clears the flag again.
   */
  fun deletePicture() {
    pictureSource = PhotoSource.DELETED
    _smallImage = null
    _largeImage = null
    _deletePicture = true
  }

  /**
   * Needs both a signed-in user and config.booleanSetting7 to be true; the cast fails if that
   * setting's value is not a Boolean.
   */
  override fun canSync(): Boolean {
    return signInManager.isSignedIn() &&
      (config.booleanSetting7.value as Boolean)
  }

  /**
   * Returns true only when contacts are usable, a Shifts instance exists, no shift is active and
   * the account nickname is null or empty; anything missing gives false.
   */
  fun needsShiftName() : Boolean {
    val client = ClientHolder.client
    if (client?.canUseContacts() != true) {
      return false
    }

    val shifts = shiftsProvider.get() ?: return false
    return if (shifts.isShiftActive) false else {
      ClientHolder.client?.account?.nickname.isNullOrEmpty()
    }
  }

  /**
   * Does nothing if the activity is gone; if no activity can handle the intent, the exception is
   * caught and the request is dropped.
   */
  fun startChangePassword() {
    val activity = activityRef.get() ?: return
    val intent = Intent(activity, ChangePasswordActivity::class.java)
    intent.putExtra("mesh", true)
    try {
      activity.startActivityForResult(intent, 37)
    } catch (ex: ActivityNotFoundException) {
    }
  }

  /**
   * Picture editing needs a sign-in and a contact list that is not managed by the console.
   */
  fun canEditPicture() : Boolean {
    val account = accounts.lastAccount
    return !account.contactList.isManagedByConsole() && signInManager.isSignedIn()
  }

  fun isPictureDeleted() : Boolean {
    return _deletePicture
  }

  /**
   * Falls back to the working profile's email when the last account's nickname is null or empty.
   */
  fun getDisplayName() : String? {
    val displayName = accounts.lastAccount.nickname
    if (displayName.isNullOrEmpty()) {
      return workingProfile.getEmail()
    }
    return displayName
  }

  /**
   * While the flag is pending, each call re-checks needsShiftName. For example, once a nickname is
   * set or a shift starts, the flag drops to false and stays false until setShiftPending(true) is
   * called.
   */
  fun isShiftPending() : Boolean {
    val shiftPending = _shiftPending
    if (shiftPending) {
      _shiftPending = shiftPending && needsShiftName()
    }
    return _shiftPending
  }

  fun getAccountKey() : String? {
    return accounts.lastAccount.profile.getKey()
  }

  fun getLargeImage() : ByteArray? {
    return _largeImage
  }

  fun getAccountTitle() : String? {
    return accounts.lastAccount.profile.getTitle()
  }

  fun isSaving() : Boolean {
    return _saving
  }

  fun getSmallImage() : ByteArray? {
    return _smallImage
  }

  fun getAccountId() : String? {
    return accounts.lastAccount.accountId
  }

  override fun getProfile() : Profile? {
    return accounts.lastAccount.profile
  }

  fun setShiftPending(pending : Boolean) {
    _shiftPending = pending
  }

  fun setSaving(saving : Boolean) {
    _saving = saving
  }

  fun setPictureDeleted(deleted : Boolean) {
    _deletePicture = deleted
  }

  fun setSmallImage(image : ByteArray?) {
    _smallImage = image
  }

  fun setLargeImage(image : ByteArray?) {
    _largeImage = image
  }

  /**
   * Returns at once while a save is running. Otherwise it corrects the name, records analytics,
   * sets the saving flag and hands the working profile, picture bytes and delete flag to the
   * updater. The outcome reaches resultHandler only through the callbacks below.
   */
  fun saveProfile(resultHandler: (ProfileHelper.HelperEvent) -> Unit) {
    if (isSaving()) return
    // If the working name differs from the user's name, it is logged and overwritten with the
    // user's name before sending, which lets the name check in onProfileUpdated pass.
    if (StringHelper.compareNullSafe(ImageUtils.nullToEmpty(workingProfile.getName()), ImageUtils.nullToEmpty(user.getName())) != 0)
    {
      logger.warn("Detected wrong profile name (" + workingProfile.getName() + " / " + user.getName() + ")")
      workingProfile.setName(user.getName())
    }
    // An empty name is only logged; the save still goes ahead.
    if (ImageUtils.isNullOrEmpty(workingProfile.getName())) {
      logger.warn("Detected empty profile name")
    }
    // Set before the network call so that a second saveProfile during the request returns early;
    // every callback path resets it.
    _saving = true
    // Tracked on every save attempt, even one with no picture change; in that case pictureSource
    // is whatever the last pick or delete left, or null.
    analytics.trackEvent(ProfilePictureAddedEvent(pictureSource, userProfile.isActive(), EntryPoint.FROM_PROFILE))

    val events: NetworkProfileUpdateEvents = object : NetworkProfileUpdateEvents {
      override fun onProfileUpdated(profile: Profile) {
        setSaving(false)
        if (profile == null) {
          onProfileUpdateFailed()
          return
        }

        // The returned profile is applied before the name check, so a response with a mismatching
        // name still updates local state.
        applyProfile(profile)
        // A returned name that differs from the user's name is reported as FAILURE, which also
        // discards the pending images.
        if (profile.getName() != user.getName()) {
          onProfileUpdateFailed()
        }
        else {
          // On success the pending images are dropped and the caller is told first; only then is
          // the active account status update sent.
          clearPendingImages()
          resultHandler(ProfileHelper.HelperEvent.SUCCESS)
          sendActiveAccountStatusUpdate.invoke()
        }
      }

      // Every failure path ends here: the saving flag is cleared, pending picture changes are
      // discarded and FAILURE is reported.
      override fun onProfileUpdateFailed() {
        setSaving(false)
        clearPendingImages()
        resultHandler(ProfileHelper.HelperEvent.FAILURE)
      }
    }
    // The picture fields are read at call time; changes made while the request runs are not sent,
    // but they are cleared when a callback fires.
    networkProfileUpdater.updateProfile(workingProfile, _largeImage, _smallImage, _deletePicture, events)
  }

  /**
   * Does nothing when the activity is gone; picker results and errors come back through a new
   * listener bound to this controller.
   */
  fun pickProfileImage(onError: (CharSequence) -> Unit) {
    val activity = activityRef.get() ?: return
    uiManager.startProfileImagePick(activity, ImagePickListener(onError, this), true, null)
  }

  /**
   * A new picture cancels any pending delete; pictureSource keeps whatever value the picker set.
   */
  fun setImages(largeImageBytes: ByteArray, smallImageBytes: ByteArray?) {
    _largeImage = largeImageBytes
    _smallImage = smallImageBytes
    _deletePicture = false
  }

  /**
   * Connects the picker to the controller; titles the picker sets and every encoding error are
   * passed to onError.
   */
  class ImagePickListener(private val onError: (CharSequence) -> Unit, private val controller: ProfileController):
    ImagePickEvents
  {
    // Only index 0 holds an image that can be removed.
    override fun removeImage(index: Int) {
      if (index == 0) {
        ProfileImage.clearImage()
      }
    }

    // When the status is reported null or empty, or a delete is pending, the count follows the
    // pending picture: 1 with a large image, 0 without. Otherwise it is 1.
    override fun getMaxImageCount() : Int {
      return if (ImageUtils.isNullOrEmpty(controller.userProfile.getStatus()) || controller.isPictureDeleted()) {
        if (controller.getLargeImage() != null) 1 else 0
      } else 1
    }

    override val adapter: ImageSource
      get() = ImageSource.BROWSE_AND_CAMERA

    override fun getTitle() : CharSequence {
      return controller.languageManager.getString("select_image")
    }

    override fun getActivity() : Activity? {
      return controller.activityRef.get()
    }

    override fun handleEvent(event: Event) : Boolean {
      return false
    }

    // Every index gets the same delete icon, to match the delete title from getItemTitle.
    override fun getThumbnail(index: Int) : Drawable {
      return ThemedImages.loadFilledIcon("ic_delete")
    }

    override fun setTitle(text: CharSequence) {
      onError.invoke(text)
    }

    override fun getItemTitle(index: Int) : CharSequence {
      return controller.languageManager.getString("delete_picture")
    }

    // Only the first bundle is used. With no bundles the call returns false; after that, each
    // failure is reported through onError and the call still returns true.
    override fun addImages(vararg images: ImagePickEvents.ImageBundle) : Boolean {
      controller.logger.info("(PROFILE) onImage() callback")
      val image: ImagePickEvents.ImageBundle = images.firstOrNull() ?: return false
      controller.pictureSource = if (image.camera) PhotoSource.FROM_CAMERA else PhotoSource.FROM_LIBRARY

      // A null crop result means there is no usable square bitmap, so the error is shown and
      // nothing is stored.
      val bmp = ImageUtils.cropToSquare(image.bitmap)
      if (bmp == null)
      {
        onError.invoke(controller.languageManager.getString("profile_error_picture_resize"))
        return true
      }
      // Both encodings must succeed before ProfileImage.setImage runs, so a partial pair is never
      // stored.
      try
      {
        val encoder = ProfileBitmapEncoderImpl()
        val largeImage: ByteArray? = encoder.encodeLargePicture(bmp)
        if (largeImage == null)
        {
          onError.invoke(controller.languageManager.getString("profile_error_picture_resize"))
          return true
        }
        val smallImage: ByteArray? = encoder.encodeThumbnail(bmp)
        if (smallImage == null)
        {
          onError.invoke(controller.languageManager.getString("profile_error_picture_resize"))
          return true
        }
        ProfileImage.setImage(largeImage, smallImage)
      }
      finally
      {
        // Only recycle the bitmap if it is a copy made for cropping
        if (bmp != image.bitmap)
        {
          bmp.recycle()
        }
      }
      return true
    }

    // Only a SeldezoActivity is told, with force passed on as the presenter-enabled flag; for
    // other activity types or a collected activity nothing happens.
    override fun refresh(force: Boolean) : Unit {
      val activity: SeldezoActivityBase? = controller.activityRef.get()
      (activity as? SeldezoActivity)?.setPresenterEnabled(force)
    }

    override fun reset() {
    }

    override fun canTakePhoto() : Boolean {
      return false
    }

    override fun allowsMultiple() : Boolean {
      return true
    }

    override val imageCount: Int
      get() = 960
  }
}
