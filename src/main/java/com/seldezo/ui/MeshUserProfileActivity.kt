/*
 * Shows and edits the profile of the account from accounts.lastAccount, with ProfileController
 * holding the working profile, the edit mode and the save and sync state. The menu, the toolbar,
 * the action buttons and the info rows are rebuilt from that controller state each time edit mode
 * is entered or left, or a save ends. A newly picked image reaches the screen through ProfileImage
 * listener callbacks, is stored on the controller, saved, and shown again two seconds later. Save
 * results come back through a callback and are moved onto the UI thread before the views are
 * touched.
 */
package com.seldezo.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.seldezo.R
import com.seldezo.accounts.AccountProfileImage
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.SendActiveAccountStatusUpdateUseCase
import com.seldezo.analytics.AnalyticsController
import com.seldezo.client.contacts.UserContact
import com.seldezo.client.core.LogHelper
import com.seldezo.client.profiles.AccountProfileImageImpl
import com.seldezo.contacts.NetworkProfileUpdater
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.images.BitmapImage
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.platform.ImageUtils
import com.seldezo.ui.widget.LabeledModeControlledEditText
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider

/**
 * Profile screen for the account returned by accounts.lastAccount. It picks, clears and saves
 * the profile picture, edits the display name and opens the password change.
 */
@AndroidEntryPoint
class MeshUserProfileActivity : Hilt_MeshUserProfileActivity<ProfileController>(), ProfileImageListener {

    /**
     * These view references are filled the first time the toolbar, the action buttons or the info
     * rows are built, and stay null until then.
     */
    private var userNameEdit: LabeledModeControlledEditText? = null
    private var displayNameEdit: LabeledModeControlledEditText? = null
    private var jobTitleEdit: LabeledModeControlledEditText? = null
    private var networkNameEdit: LabeledModeControlledEditText? = null
    private var changePictureButton: ExtendedFloatingActionButton? = null
    private var passwordView: View? = null

    @Inject
    lateinit var accounts: Accounts

    @Inject
    lateinit var analyticsController: AnalyticsController

    @Inject
    lateinit var networkEnvironment: NetworkCoreEnvironment

    @Inject
    lateinit var networkProfileUpdater: NetworkProfileUpdater

    @Inject
    lateinit var sendActiveAccountStatusUpdate: SendActiveAccountStatusUpdateUseCase

    @Inject
    lateinit var shiftsProvider: Provider<Shifts>

    @Inject
    lateinit var signInManager: SignInManager

    @Inject
    lateinit var uiManager: UiManager

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, MeshUserProfileActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listener is registered between the two delivery calls, so only an activity rebuilt
        // from saved state is already listening when a pending image is delivered.
        if (savedInstanceState == null) {
            ProfileImage.deliverPendingImage()
        }
        ProfileImage.addListener(this)
        if (savedInstanceState != null) {
            ProfileImage.deliverPendingImage()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ProfileImage.removeListener(this)
    }

    override fun createController(): ProfileController {
        // The controller works on a UserContact made from the username of the last account and
        // marked as managed.
        val account = accounts.lastAccount
        val user = UserContact(account.username)
        user.isManaged = true
        return ProfileController(
            user = user,
            accounts = accounts,
            logger = logger,
            uiManager = uiManager,
            signInManager = signInManager,
            config = config,
            networkEnvironment = networkEnvironment,
            languageManager = _locale,
            analytics = analyticsController,
            shiftsProvider = shiftsProvider,
            sendActiveAccountStatusUpdate = sendActiveAccountStatusUpdate,
            networkProfileUpdater = networkProfileUpdater,
            activity = this
        )
    }

    override fun setupContent() {
        setTitle(_locale.getString("options_profile"))
    }

    override fun refreshProfileViews() {
        invalidateOptionsMenu()
        // The presenter stays enabled while a save or a sync is running.
        val waiting = controller.isSaving() || controller.isSyncing
        setPresenterEnabled(waiting)
    }

    /**
     * Shows the progress and sends the profile changes.
     */
    private fun saveProfile() {
        // The keyboard is hidden and the presenter enabled on the UI thread, and the save is then
        // handed to the controller, whose result goes to onSaveResult.
        runOnUiThread {
            enterEditMode()
        }
        controller.saveProfile { onSaveResult(it) }
    }

    /**
     * Changes the profile image.
     */
    private fun onChangePictureClicked() {
        // The result of the pick is passed to onNameEdited, which shows it as a toast.
        controller.pickProfileImage { onNameEdited(it) }
    }

    override fun onImageSet(largeImageBytes: ByteArray?, smallImageBytes: ByteArray?) {
        // A call with no large image is ignored, even if a small image is given.
        largeImageBytes?.let {
            onImageReady(it, smallImageBytes)
        }
    }

    /**
     * The new image is selected for the current user.
     */
    private fun onImageReady(largeImageBytes: ByteArray, smallImageBytes: ByteArray?) {
        LogHelper.logInfo("(ZWPROFILE) Processing new image")
        if (!isAlive) {
            return
        }
        // The images are stored on the controller before the save, so the save includes them. The
        // picture is redrawn about 2000 ms later through _uiRunner, and isAlive is checked again
        // at that point.
        controller.setImages(largeImageBytes, smallImageBytes)
        saveProfile()
        _uiRunner.postDelayed({ onImageProcessed() }, 2000)
    }

    /**
     * The new image is selected and processed.
     */
    private fun onImageProcessed() {
        if (!isAlive) {
            return
        }
        synchronized(controller) {
            updateProfilePicture()
        }
        LogHelper.logInfo("(ZWPROFILE) Processed new image")
    }

    override fun onPictureUpdatedWithImage(data: Any?, contactType: Int, name: String, image: AccountProfileImage) {
        if (!isAlive) {
            return
        }
        // Keep the image alive until the UI thread has used it.
        image.reference
        runOnUiThread {
            if (isAlive) {
                val hasPendingImage = controller.getLargeImage() != null
                // A picture that arrives from outside is not shown if the user has just deleted
                // the picture or has picked a new one that is still pending, so it cannot replace
                // the local choice.
                if (!controller.isPictureDeleted() && !hasPendingImage) {
                    setProfileImage(image, false)
                }
            }
            image.fallback
        }
    }

    override fun onImageCleared() {
        // The picture is marked deleted and saved, and a generated profile image for the user is
        // shown at once.
        controller.deletePicture()
        saveProfile()
        val image = ProfileImageLoader.createProfileFor(isLightTheme, controller.user)
        setProfileImage(image, true)
        image.fallback
    }

    /**
     * Updates the large user image.
     */
    override fun updateProfilePicture() {
        // There are three cases. With no deletion and no pending image the base class draws the
        // picture. A deleted picture shows a generated profile image. Otherwise the pending large
        // image bytes are decoded into a bitmap and shown.
        if (!controller.isPictureDeleted() && controller.getLargeImage() == null) {
            super.updateProfilePicture()
            return
        }
        if (controller.isPictureDeleted()) {
            val image = ProfileImageLoader.createProfileFor(isLightTheme, controller.user)
            setProfileImage(image, true)
            image.fallback
            return
        }
        val image = AccountProfileImageImpl(
            BitmapImage(ImageUtils.decodeBitmap(this, controller.getLargeImage())), "new profile picture", 0L)
        setProfileImage(image, true)
    }

    /**
     * Processes menu items.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when {
            // Home leaves edit mode first if it is on, and only finishes the activity when it is
            // already off. Edit and save fall through and return false.
            id == android.R.id.home -> {
                if (controller.isEditing) {
                    controller.setEditMode(false)
                    showProfileToolbar()
                    refreshProfileViews()
                    showProfileActions()
                    refreshInfoRows()
                    return true
                }
                finishActivity()
                return true
            }

            id == R.id.menu_edit -> {
                controller.setEditMode(true)
                showProfileToolbar()
                refreshProfileViews()
                showProfileActions()
                refreshInfoRows()
            }

            id == R.id.menu_save -> {
                saveDisplayName()
                saveProfile()
            }
        }
        return false
    }

    /**
     * Stores the edited display name in the profile.
     */
    private fun saveDisplayName() {
        // The display name is stored only while editing, and only when canEditPicture allows it. A
        // null editor value is stored as null.
        if (!controller.canEditPicture() || !controller.isEditing) {
            return
        }
        val edit = displayNameEdit
        if (edit != null) {
            controller.workingProfile.setKey(edit.value?.toString())
        }
    }

    /**
     * Changes the action bar commands.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()

        // While a save or a sync is running, neither Edit nor Save is added, so the bar has no
        // commands. Edit appears only outside edit mode, and Save only inside it.
        val syncing = controller.isSaving() || controller.isSyncing
        setPresenterEnabled(syncing)

        if (!syncing && !controller.isEditing && controller.canEditPicture()) {
            val item = menu.add(0, R.id.menu_edit, 0, _locale.getString("menu_edit"))
            item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            addActionBarButton(item, false, true, "ic_edit")
        }
        if (!syncing && controller.isEditing) {
            val item = menu.add(0, R.id.menu_save, 0, _locale.getString("menu_save"))
            item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
            addActionBarButton(item, true, true, "ic_save")
        }

        return true
    }

    override fun setActionsVisible(container: ViewGroup, inflated: Boolean) {
        // The layout is inflated and the click handlers are wired only on the first call. Later
        // calls only update visibility.
        if (!inflated) {
            LayoutInflater.from(container.context)
                .inflate(R.layout.mesh_user_profile_action_buttons, container, true)
            val w = container.findViewById<View>(R.id.profileAccountPassword)
            ThemedImages.setIcon4(
                w.findViewById<View>(R.id.menu_image),
                "ic_change_password")
            val button = w.findViewById<View?>(R.id.button)
            button?.setOnClickListener { onPasswordClicked() }
            passwordView = w
        }
        // The change-password row and the top separator are shown only when the last account has a
        // password hash that is neither null nor empty.
        val passwordVisible = !accounts.lastAccount.passwordHash.isNullOrEmpty()
        passwordView?.visibility = if (passwordVisible) View.VISIBLE else View.GONE

        val topSeparator: View? = container.findViewById(R.id.topSeparator)
        if (topSeparator != null) {
            topSeparator.visibility = if (!passwordVisible) View.GONE else View.VISIBLE
        }
    }

    override fun setToolbarVisible(toolbar: ViewGroup, inflated: Boolean) {
        if (!inflated) {
            LayoutInflater.from(toolbar.context)
                .inflate(R.layout.mesh_user_profile_edit_toolbar, toolbar, true)
            val button = toolbar.findViewById<ExtendedFloatingActionButton>(R.id.buttonProfileChangePicture)
            val image = ThemedImages.loadFilledIconTyped("ic_camera", ImageColorScheme.WHITE)
            button.setIcon(image)
            button.setOnClickListener { onChangePictureClicked() }
            changePictureButton = button
        }

        // The change-picture button is shown only when the controller reports that it can sync.
        if (controller.canSync()) {
            changePictureButton?.visibility = View.VISIBLE
        } else {
            changePictureButton?.visibility = View.GONE
        }
    }

    override fun setInfoRowsVisible(container: ViewGroup?, inflated: Boolean) {
        if (container == null) {
            return
        }
        // While editing, the rows are not bound again once the display-name editor is on screen,
        // so the editor the user is typing in is left as it is.
        if (controller.isEditing && inflated && displayNameEdit?.getEditableView()?.isShown == true) {
            return
        }

        if (!inflated) {
            LayoutInflater.from(container.context)
                .inflate(R.layout.mesh_user_profile_info_rows, container, true)
        }
        // The four editors are looked up with the non-null operator, so a layout that has
        // meshUserProfileLayout but lacks one of these ids throws here.
        if (container.findViewById<LinearLayout?>(R.id.meshUserProfileLayout) != null) {
            val userNameEdit = container.findViewById<LabeledModeControlledEditText?>(R.id.profileUserNameEdit)
            ProfileViews.setEditableText(
                true,
                false,
                controller.user.name,
                null,
                userNameEdit!!,
                !inflated)
            this.userNameEdit = userNameEdit

            val displayNameEdit = container.findViewById<LabeledModeControlledEditText?>(R.id.profileDisplayNameEdit)
            // Only the display name takes the edit flag. The user name, job title and network name
            // rows are always bound as read-only.
            ProfileViews.setEditableText(
                true,
                controller.isEditing,
                controller.getDisplayName(),
                null,
                displayNameEdit!!,
                !inflated || controller.isEditing)
            if (controller.isEditing) {
                // Focus is requested about 100 ms later rather than right away.
                displayNameEdit.postDelayed({ focusEditor(displayNameEdit) }, 100)
            }
            this.displayNameEdit = displayNameEdit

            val jobTitleEdit = container.findViewById<LabeledModeControlledEditText?>(R.id.profileJobNameEdit)
            ProfileViews.setEditableText(
                true,
                false,
                controller.getAccountTitle(),
                null,
                jobTitleEdit!!,
                !inflated)
            this.jobTitleEdit = jobTitleEdit

            val networkNameEdit = container.findViewById<LabeledModeControlledEditText?>(R.id.profileNetworkNameEdit)
            ProfileViews.setEditableText(
                true,
                false,
                accounts.lastAccount.networkName,
                null,
                networkNameEdit!!,
                !inflated)
            this.networkNameEdit = networkNameEdit

            // The rows are shown only if at least one of the fields is visible.
            val edits = setOf(
                this.userNameEdit,
                this.displayNameEdit,
                this.jobTitleEdit,
                networkNameEdit)
            // The container is hidden first and shown again if any one editor is VISIBLE. For
            // example, if all four editors are GONE, the whole block stays hidden.
            container.visibility = View.GONE
            edits.forEach { edit ->
                if (edit != null && edit.visibility == View.VISIBLE) {
                    container.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun focusEditor(edit: LabeledModeControlledEditText) {
        edit.getEditableView().requestFocus()
    }

    override fun finishActivity() {
        // Leaving while editing only ends edit mode and rebuilds the views, so the first back
        // press does not close the screen.
        if (controller.isEditing) {
            controller.setEditMode(false)
            showProfileToolbar()
            refreshProfileViews()
            showProfileActions()
            refreshInfoRows()
            return
        }
        super.finishActivity()
    }

    private fun onNameEdited(s: CharSequence?) {
        showToast(s)
    }

    private fun onPasswordClicked() {
        controller.startChangePassword()
    }

    private fun onSaveFailed() {
        setPresenterEnabled(false)
        refreshProfileViews()
        refreshInfoRows()
        showToast(_locale.getString("toast_profile_update_failed"))
    }

    override fun onPttStop() {
        super.onPttStop()
        // A null userNameEdit means the info rows were never bound, so no labels need to be set
        // again.
        if (userNameEdit == null) {
            return
        }
        userNameEdit?.setLabelText(_locale.getString("profile_user_name"))
        displayNameEdit?.setLabelText(_locale.getString("profile_display_name"))
        jobTitleEdit?.setLabelText(_locale.getString("profile_job_title"))
        networkNameEdit?.setLabelText(_locale.getString("profile_network_title"))
        changePictureButton?.contentDescription = _locale.getString("menu_change_picture")
        passwordView?.let {
            val t = it.findViewById<TextView?>(R.id.menu_text)
            t?.text = _locale.getString("profile_change_password")
        }
    }

    private fun enterEditMode() {
        // The keyboard is hidden and the presenter enabled while the save runs, and
        // onSaveSucceeded or onSaveFailed turns the presenter off again.
        KeyboardHelper.hideActivityKeyboard(this)
        setPresenterEnabled(true)
    }

    private fun onSaveSucceeded() {
        controller.setEditMode(false)
        setPresenterEnabled(false)
        refreshProfileViews()
        refreshInfoRows()
    }

    private fun onSaveResult(result: ProfileHelper.HelperEvent) {
        if (!isAlive) {
            return
        }
        // Any result other than SUCCESS is treated as a failure, and both paths are posted to the
        // UI thread, whichever thread the callback runs on.
        if (result == ProfileHelper.HelperEvent.SUCCESS) {
            runOnUiThread {
                onSaveSucceeded()
            }
        } else {
            runOnUiThread {
                onSaveFailed()
            }
        }
    }
}
