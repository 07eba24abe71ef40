/*
 * Shows the photos taken in one capture session, lets the user pick one, edit a caption on it,
 * crop it, delete it or add more, and then hands off to an image editor or a caption editor. The
 * capture result id and the limits come from intent extras read lazily. The view model holds the
 * images, the selected id in resultId and the caption of each image. Most actions change view
 * model state first and then call refreshUi, which recomputes the buttons, the thumbnail strip,
 * the bitmap and the caption. The finishRequested flag makes sure the screen is closed at most
 * once and blocks further crop or capture launches.
 */
package com.seldezo.ui.camera

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldezo.core.ServiceLocator
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.databinding.ActivityCameraPreviewBinding
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.ui.AlertDialogHelper
import com.seldezo.ui.KeyboardHelper
import com.seldezo.ui.UiUtils
import com.seldezo.ui.camera.cropping.CameraCropActivity
import com.seldezo.ui.camera.utils.CaptionPositioner
import com.seldezo.util.ActivityBackGuard
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs

/**
 * Screen that owns the preview UI; all view state is rebuilt from the view model, so handlers must
 * update the view model before calling refreshUi or updateButtonStates.
 */
@AndroidEntryPoint
class CameraPreviewActivity : Hilt_CameraPreviewActivity() {
    ////////////////////////////////////////////////////////////////////////
    // Nested

    enum class Orientation {
        PORTRAIT,
        LANDSCAPE,
        REVERSE_LANDSCAPE,
        REVERSE_PORTRAIT
    }

    ////////////////////////////////////////////////////////////////////////
    // Properties

    @Inject
    lateinit var networkEnvironment: Lazy<NetworkCoreEnvironment>

    /**
     * Inflated on first access, which is in onCreate at setContentView, so views must not be
     * touched before that call.
     */
    private val binding by lazy { ActivityCameraPreviewBinding.inflate(layoutInflater) }
    private val viewModel: CameraPreviewViewModel by viewModels()

    /** Whether this screen is in profile picture mode */
    private val profilePictureFlag: Boolean by lazy { intent?.getBooleanExtra("profilePicture", false) ?: false }

    /** Whether the back camera is used. */
    private val backCameraFlag: Boolean by lazy { intent?.getBooleanExtra("backCamera", false) ?: false }

    /** Start result id. */
    private val initialCameraResult: String? by lazy { intent?.getStringExtra("cameraResult") }

    /** Capture session id. */
    private val captureSessionId: String by lazy { intent?.getStringExtra("captureSessionId") ?: "" }
    /** Whether only a profile picture is captured; captions are hidden then. */
    private val profileOnlyFlag: Boolean by lazy { intent?.getBooleanExtra("profileOnly", false) ?: false }
    /** Maximum number of images; a toast is shown when it is reached. */
    private val maxImagesLimit: Int by lazy { intent?.getIntExtra("maxImages", 1) ?: 1 }

    /** Rotation of the photo, -1 if unknown; used to pick the screen orientation. */
    private val photoRotation: Int by lazy { intent?.getIntExtra("photoRotation", -1) ?: -1 }

    /** Whether the user is using a touchscreen. */
    private val usingTouchscreenFlag: Boolean by lazy { intent?.getBooleanExtra("usingTouchscreen", true) ?: true }

    /**
     * The click callback receives the id of a thumbnail and selects that image, saving the current
     * caption first.
     */
    private val previewAdapter: CameraPreviewAdapter by lazy {
        CameraPreviewAdapter(::previewItemClicked)
    }

    /**
     * Set only by applyOrientation and passed on to the crop screen.
     */
    private var currentOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    private var layoutOrientation = Orientation.PORTRAIT
    /**
     * Set once by finishPreview; after that startCrop does nothing and addImage only launches
     * capture with returnValue false.
     */
    private var finishRequested = false
    /**
     * Shared by both touch handlers: set once a caption drag starts and cleared on up or cancel,
     * so the release that ends a drag neither opens the keyboard nor moves the caption to the
     * tapped point.
     */
    private var dragging = false
    /**
     * Raw screen Y of the last ACTION_DOWN on the caption, used to tell a drag from a tap.
     */
    private var touchStartY = 0

    /**
     * Launched by launchCapture; an OK result selects the newest image from the view model and
     * redraws.
     */
    private val captureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::handleCropResult)
    /**
     * Launched by startCrop; an OK result only redraws, keeping the current selection.
     */
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        this::handleCaptureResult)

    ////////////////////////////////////////////////////////////////////////
    // Methods

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the window settings apply before the first frame.
        disableWindowAnimations()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        // Orientation is requested before the content view is set, so the layout is first inflated
        // in the chosen orientation.
        UiUtils.hideSystemBars(this)

        applyOrientation()

        setContentView(binding.root)
        updateButtonIcons()
        bindListeners()
        binding.imagesPreviewRecyclerView.adapter = previewAdapter
        // With a limit of 1 the thumbnail strip and the add button are hidden; with a limit of 3
        // both are shown.
        binding.imagesPreviewRecyclerView.visibility = if (maxImagesLimit > 1) View.VISIBLE else View.GONE
        binding.imagesPreviewAdd.visibility = if (maxImagesLimit > 1) View.VISIBLE else View.GONE
        // Falls back to the newest image when no result id was passed; caption saving is requested
        // before the id changes.
        switchImage(initialCameraResult ?: viewModel.getLastImageId(), true)
        refreshUi()
    }

    override fun onResume() {
        super.onResume()
        // The toast shows only when the limit is reached exactly and more than one image is
        // allowed, for example 5 images with maxImages 5; a limit of 1 never shows it.
        if (maxImagesLimit > 1 && viewModel.getImageCount() == maxImagesLimit) {
            ServiceLocator.uiManager.showToast(_locale.getString("image_send_limit_exceeded")
                .replace("%count%", maxImagesLimit.toString()))
        }
    }

    /**
     * The bottom inset is passed as 0 while the other three sides are kept.
     */
    override fun applyInsets(window: Window, rootView: View, left: Int, top: Int, right: Int, bottom: Int) {
        // The bottom inset is not applied.
        applyWindowInsets(window, rootView, left, top, right, 0)
    }

    private fun applyOrientation() {
        // Maps the photo rotation in degrees to a screen orientation, for example 90 to LANDSCAPE
        // and 270 to REVERSE_LANDSCAPE; -1 takes _uiManager.statusCode, and any other value such
        // as 45 falls back to portrait.
        currentOrientation = when (photoRotation) {
            -1 -> _uiManager.statusCode
            0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        requestedOrientation = currentOrientation
    }

    override fun finishActivity() {
        // Back handling closes the screen through finishPreview(true), which opens the image
        // editor first, but only when ActivityBackGuard allows it.
        ActivityBackGuard.runIfBackSafe(this) {
            finishPreview(true)
        }
    }

    private fun handleCropResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            switchImage(viewModel.getLastImageId(), false)
            refreshUi()
        }
    }

    private fun handleCaptureResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            refreshUi()
        }
    }

    private fun startCrop() {
        if (!finishRequested) {
            val intent = Intent(this, CameraCropActivity::class.java).apply {
                putExtra("profilePicture", profilePictureFlag)
                putExtra("layoutOrientation", layoutOrientation)
                putExtra("orientation", currentOrientation)
                // Reports a touchscreen unless the crop button holds focus, which is the case when
                // it was activated by key navigation.
                putExtra("usingTouchscreen", (currentFocus !== binding.cropButton))
                putExtra("cameraResult", viewModel.resultId)
                // The crop screen gets fixed caption extras: a zero margin, empty text and an
                // invisible caption.
                putExtra("captionMarginTop", 0)
                putExtra("captionText", "")
                putExtra("captionVisibility", View.INVISIBLE)
            }
            cropLauncher.launch(intent)
        }
    }

    private fun clearCaptionFocus() {
        binding.captionView.clearFocus()
        binding.takenImageView.requestFocus()
    }

    private fun sendResult() {
        viewModel.openImageEditor(this, captureSessionId)
    }

    /**
     * Guarded by finishRequested so repeated calls do nothing; with true it opens the image editor
     * through sendResult before finish, with false it only finishes.
     */
    private fun finishPreview(clearImages: Boolean = false) {
        if (!finishRequested) {
            finishRequested = true
            if (clearImages) {
                sendResult()
            }
            finish()
        }
    }

    private fun updateButtonStates() {
        // Confirm needs a selected image; delete is shown only when one is selected and at least
        // two exist.
        binding.confirmButton.isEnabled = viewModel.hasResultId()
        binding.undoButton.visibility = if (viewModel.getCaptionText() != null) View.VISIBLE else View.GONE
        binding.deleteButton.visibility = if (viewModel.hasResultId() && viewModel.getImageCount() > 1) View.VISIBLE else View.GONE
        // Adding stays enabled while the count is below the limit, for example 2 of 3 but not 3 of
        // 3, and the add icon colour follows this state.
        binding.imagesPreviewAdd.isEnabled = (maxImagesLimit > viewModel.getImageCount())
        updateAddButtonIcon()
        updateCaptionVisibility(false)
        updateCropButton()
    }

    private fun updateCropButton() {
        // In profile picture mode the crop button shows only when an image exists and its
        // saveToGallery is false; a missing image makes the check true and hides it.
        binding.cropButton.visibility =
            if (profilePictureFlag) {
                if (viewModel.getCameraImage()?.saveToGallery != false) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            } else {
                View.VISIBLE
            }
    }

    private fun updateImagesList() {
        val currentImageId = viewModel.resultId
        val items = viewModel.getPreviewItems()
        var selectedPos = -1
        // Finds the first item whose id matches the selection; the adapter gets the list even when
        // no item matches, but scrolling happens only on a match.
        items.forEachIndexed { pos, item ->
            if (selectedPos < 0 && currentImageId == item.first) {
                selectedPos = pos
            }
        }
        previewAdapter.setItems(items, currentImageId)
        if (selectedPos >= 0) {
            binding.imagesPreviewRecyclerView.scrollToPosition(selectedPos)
        }
    }

    private fun updateAddButtonIcon() {
        ThemedImages.setIconTyped(
            binding.imagesPreviewAdd,
            "ic_add",
            if (binding.imagesPreviewAdd.isEnabled) ImageColorScheme.WHITE_WITH_SHADOW else ImageColorScheme.DARK_SECONDARY
        )
    }

    private fun updateButtonIcons() {
        ThemedImages.setIconTyped(
            binding.confirmButton,
            if (maxImagesLimit == 1) "ic_accept" else "ic_send",
            ImageColorScheme.WHITE
        )
        ThemedImages.setIconTyped(binding.previewCloseButton, "ic_cancel", ImageColorScheme.WHITE_WITH_SHADOW)
        ThemedImages.setIconTyped(binding.undoButton, "ic_replay", ImageColorScheme.WHITE_WITH_SHADOW)
        ThemedImages.setIconTyped(binding.captionButton, "ic_comment_text", ImageColorScheme.WHITE_WITH_SHADOW)
        ThemedImages.setIconTyped(binding.cropButton, "ic_crop_image", ImageColorScheme.WHITE_WITH_SHADOW)
        ThemedImages.setIconTyped(binding.deleteButton, "ic_delete", ImageColorScheme.WHITE_WITH_SHADOW)
        ThemedImages.setIconTyped(binding.upButton, "ic_move_crop_up", ImageColorScheme.WHITE_WITH_SHADOW)
        ThemedImages.setIconTyped(binding.downButton, "ic_move_crop_down", ImageColorScheme.WHITE_WITH_SHADOW)
        updateAddButtonIcon()
    }

    private fun showDeleteDialog() {
        // With two or more images the user must confirm; with one image it discards directly
        // without a dialog.
        if (viewModel.getImageCount() > 1) {
            val popupDialog = object : AlertDialogHelper(true, true, true) {
                override fun onHide() {
                    // dialog is assigned below before showDialog, so the lambda reads the created
                    // dialog when the popup hides.
                    clearDialogIfCurrent(dialog)
                }
            }
            popupDialog.setMessage(_locale.getString("image_preview_delete_message"))
            // The dialog is registered as the current dialog so the base activity can track it
            // until onHide clears it.
            val dialog = popupDialog.createDialog(this, _locale.getString("image_preview_delete_title"), null)
            setCurrentDialog(dialog)
            popupDialog.setPositiveButton(
                _locale.getString("image_preview_delete_positive_action"),
                null,
                DialogInterface.OnClickListener { _, _ ->
                    popupDialog.dismissDialog()
                    finishDiscardingImages()
                }
            )
            popupDialog.setNegativeButton(
                _locale.getString("button_cancel"),
                null,
                DialogInterface.OnClickListener { _, _ ->
                    popupDialog.dismissDialog()
                }
            )
            popupDialog.showDialog()
        } else {
            finishDiscardingImages()
        }
    }

    private fun finishDiscardingImages() {
        // finishPreview sets finishRequested, so the following addImage skips the limit check and
        // launches capture with returnValue false.
        finishPreview(true)
        addImage()
    }

    private fun deleteCurrentImage() {
        // removeImage returns the id to select next; if it is null no image is left and capture
        // starts again.
        viewModel.resultId?.let {
            switchImage(viewModel.removeImage(it), false)
            previewAdapter.removeItem(it, viewModel.resultId)
            updateButtonStates()
            refreshUi()
            if (viewModel.resultId == null) {
                addImage()
            }
        }
    }

    private fun refreshCaptionState() {
        clearCaptionFocus()
        // Writes the caption edits back to the view model before reading them, so the blank check
        // uses the saved text.
        viewModel.applyCaption(true, true, binding.takenImageView,
            binding.captionView)
        val captionText = viewModel.getCaptionText()
        // Hides the caption when it is disabled, missing, or has only blank text.
        if (captionText?.enabled != true || captionText.text.isNullOrBlank()) {
            updateCaptionVisibility(false)
        }
    }

    private fun confirmSelection() {
        // Saves the caption, opens the caption editor and then closes without opening the image
        // editor.
        refreshCaptionState()
        viewModel.openCaptionEditor(this, captureSessionId)
        finishPreview(false)
    }

    private fun addImage() {
        if (!finishRequested) {
            // Ignored when the limit is reached; the current caption is saved before the capture
            // screen opens.
            if (viewModel.getImageCount() < maxImagesLimit) {
                refreshCaptionState()
                launchCapture(true)
                updateButtonStates()
            }
        } else {
            launchCapture(false)
        }
    }

    private fun launchCapture(returnValue: Boolean) {
        // Rotation animation is turned off because the capture screen may run in a different
        // orientation.
        UiUtils.disableRotationAnimation(this)
        val intent = Intent(this, CameraCaptureActivity::class.java)
        intent.putExtra("profilePicture", profilePictureFlag)
        intent.putExtra("profileOnly", profileOnlyFlag)
        intent.putExtra("backCamera", backCameraFlag)
        // Passes the view model capture id, not the currently selected result id.
        intent.putExtra("cameraResult", viewModel.getCaptureId())
        intent.putExtra("maxImages", maxImagesLimit)
        intent.putExtra("returnValue", returnValue)
        intent.putExtra("captureSessionId", captureSessionId)

        captureLauncher.launch(intent)
    }

    private fun refreshUi() {
        clearCaptionFocus()
        updateButtonStates()
        updateImagesList()
        // A null image clears the view.
        binding.takenImageView.setImageBitmap(viewModel.getCameraImage()?.bitmap)
        // Positioning is posted to run later on the UI thread, after this pass, so it works on the
        // image view once it holds the new bitmap.
        binding.takenImageView.post { bindCaption(false) }
    }

    private fun updateCaptionVisibility(openKeyboard: Boolean) {
        // The caption is shown only if it is enabled, profileOnly is off and an image is selected.
        val hasCaption = viewModel.getCaptionText()?.enabled == true && !profileOnlyFlag
                && viewModel.hasResultId()
        // The caption field is enabled only when the keyboard is to open; otherwise focus moves to
        // the image first and the field is enabled again afterwards.
        binding.captionView.isEnabled = openKeyboard
        binding.captionView.visibility = if (hasCaption) View.VISIBLE else View.GONE
        binding.undoButton.visibility = if (hasCaption) View.VISIBLE else View.GONE
        binding.captionButton.visibility = if (viewModel.hasResultId()) View.VISIBLE else View.GONE
        // The up and down buttons replace dragging, so they appear only without a touchscreen and
        // with a visible caption.
        binding.upButton.visibility = if (!usingTouchscreenFlag && hasCaption) View.VISIBLE else View.GONE
        binding.downButton.visibility = if (!usingTouchscreenFlag && hasCaption) View.VISIBLE else View.GONE
        if (!openKeyboard) {
            clearCaptionFocus()
            binding.captionView.isEnabled = true
        }
    }

    private fun bindCaption(openKeyboard: Boolean) {
        val captionText = viewModel.getCaptionText()
        binding.captionView.setText(captionText?.text)
        // Puts the cursor after the last character, or at 0 when there is no text.
        binding.captionView.setSelection(captionText?.text?.length ?: 0)
        captionText?.let {
            // The stored position is relative to the image and is turned into an absolute Y
            // against the current view sizes before placing.
            CaptionPositioner.placeCaption(
                CaptionPositioner.toAbsoluteY(captionText.positionY, binding.takenImageView, binding.captionView).toInt(),
                binding.takenImageView, binding.captionView)
        }
        updateCaptionVisibility(openKeyboard)
    }

    private fun switchImage(newId: String?, saveOldCaption: Boolean) {
        if (saveOldCaption) {
            refreshCaptionState()
        }
        // Only changes the selection; callers must call refreshUi to redraw.
        viewModel.resultId = newId
    }

    private fun previewItemClicked(id: String) {
        switchImage(id, true)
        refreshUi()
    }

    private fun adjustCaptionMargin(direction: Int) {
        (binding.captionView.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            val currentTopMargin = params.topMargin
            // Moves the caption by 10 pixels per press, down for a positive direction: a top
            // margin of 200 becomes 210, or 190 going up.
            val newY = if (direction > 0) currentTopMargin + CAPTION_MOVE_STEP else currentTopMargin - CAPTION_MOVE_STEP
            CaptionPositioner.placeCaption(newY, binding.takenImageView, binding.captionView)
        }
    }

    private fun setKeyboardVisible(view: View, visible: Boolean) {
        if (visible) {
            KeyboardHelper.showKeyboard(view)
        } else {
            KeyboardHelper.hideKeyboard(view)
        }
    }

    private fun bindListeners() {
        binding.confirmButton.setOnClickListener({ confirmSelection() })
        binding.previewCloseButton.setOnClickListener({ showDeleteDialog() })
        binding.imagesPreviewAdd.setOnClickListener({ addImage() })
        binding.undoButton.setOnClickListener({ undoCaptionEdit() })
        binding.deleteButton.setOnClickListener({ deleteCurrentImage() })
        binding.cropButton.setOnClickListener({ startCrop() })
        // Sends the text in the field, so typed but unsaved text is kept while the enabled state
        // is flipped.
        binding.captionButton.setOnClickListener({
            applyCaption(text = (binding.captionView.text?.toString()))
        })
        binding.downButton.setOnClickListener({ adjustCaptionMargin(1) })
        binding.upButton.setOnClickListener({ adjustCaptionMargin(-1) })
        binding.captionView.setOnTouchListener({ _, event -> handleCaptionTouch(event) })
        binding.takenImageView.setOnTouchListener({ _, event ->
            binding.captionView.clearFocus()
            handleImageTouch(event)
        })
        binding.captionView.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            setKeyboardVisible(view, hasFocus)
        }
        binding.captionView.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || !usingTouchscreenFlag && actionId == KeyEvent.KEYCODE_UNKNOWN) {
                KeyboardHelper.hideKeyboard(view)
                binding.captionView.clearFocus()
                true
            } else {
                false
            }
        }
    }

    private fun undoCaptionEdit() {
        // Only acts when a caption exists; it calls applyCaption with the saved text and position.
        if (viewModel.getCaptionText() != null) {
            applyCaption()
        }
    }

    private fun applyCaption(relativePosY: Float? = null, text: String? = viewModel.getCaptionText()?.text) {
        val originalCaption = viewModel.getCaptionText()
        // Position priority: the explicit value, then the saved one, then the middle of the image
        // at 0.5.
        val posY = relativePosY ?: originalCaption?.positionY ?: DEFAULT_CAPTION_POS
        // The second argument is true when there is no caption or it is disabled and false when it
        // is enabled, so repeated calls alternate it.
        viewModel.updateCaption(text, originalCaption?.enabled != true, posY)
        // The keyboard may open as part of this redraw.
        bindCaption(true)
    }

    private fun handleCaptionTouch(event: MotionEvent): Boolean {
        when (event.action) {
            // Stored as whole pixels in raw screen coordinates, so scrolling inside the view does
            // not change the value.
            MotionEvent.ACTION_DOWN -> touchStartY = event.rawY.toInt()
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // A release without a drag counts as a tap: it focuses the field and opens the
                // keyboard.
                if (!dragging) {
                    binding.captionView.requestFocus()
                    KeyboardHelper.showKeyboard(binding.captionView)
                }
                dragging = false
                touchStartY = 0
            }
            MotionEvent.ACTION_MOVE -> {
                val y = event.rawY.toInt()
                // A drag starts after 10 pixels of vertical movement, for example from 300 to 311
                // but not to 305, and once started every move places the caption at the finger.
                if (dragging || abs(touchStartY - y) >= 10) {
                    dragging = true
                    CaptionPositioner.placeCaption(y, binding.takenImageView, binding.captionView)
                }
            }
        }
        // All caption touches are consumed, so the default text handling does not see them.
        return true
    }

    private fun handleImageTouch(event: MotionEvent): Boolean {
        // Only a release that did not end a caption drag counts.
        if (event.action == MotionEvent.ACTION_UP && !dragging) {
            // With an enabled caption a tap does not move it; a blank caption is only saved, and
            // hidden when blank.
            if (viewModel.getCaptionText()?.enabled == true) {
                if (binding.captionView.text.isNullOrBlank()) {
                    refreshCaptionState()
                }
                return true
            }
            // Without an enabled caption, a tap creates one at the tapped height, given as a
            // position relative to the image.
            applyCaption(relativePosY = CaptionPositioner.toRelativePos(event.rawY, binding.takenImageView, binding.captionView))
        }
        return true
    }

    companion object {
        /**
         * Pixels moved per press of the up or down button.
         */
        private const val CAPTION_MOVE_STEP = 10
        /**
         * Relative caption height used when there is no saved position: the middle of the image.
         */
        private const val DEFAULT_CAPTION_POS = 0.5F
    }
}
