/*
 * Exposes the picked images and per-image caption state held in ImagePasser, keyed by resultId, to
 * a preview screen. Caption text, enabled flag and relative offset are stored through putCropInfo.
 * applyCaption renders the caption view to a bitmap and stores it with a pixel offset into the
 * current image. removeImage drops every entry kept for one id and returns a neighbouring id to
 * select next.
 */
package com.seldezo.ui.camera

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import com.seldezo.ui.UiUtils
import com.seldezo.ui.camera.utils.CaptionOverlay
import com.seldezo.ui.camera.utils.CaptionPositioner
import com.seldezo.ui.camera.utils.CaptionText
import com.seldezo.ui.camera.utils.ImagePasser
import com.seldezo.ui.camera.utils.PickedImage
import javax.inject.Inject

class CameraPreviewViewModel @Inject constructor() : ViewModel() {

    var resultId: String? = null

    fun openCaptionEditor(context: Context, captureSessionId: String) {
        ImagePasser.deliverResult(context, captureSessionId, false, true)
    }

    fun getCaptionText(): CaptionText? = ImagePasser.getCropInfo(resultId)

    fun updateCaption(text: String?, active: Boolean, offsetY: Float) {
        ImagePasser.putCropInfo(resultId, text, active, offsetY)
    }

    fun applyCaption(isTyping: Boolean, applyText: Boolean, takenImageView: ImageView, captionView: CaptionView) {
        // Nothing is written when no caption state exists for resultId.
        val cropInfo = ImagePasser.getCropInfo(resultId) ?: return
        val captionText = captionView.text?.toString()
        // While typing, the offset is read from where the caption view currently sits on screen;
        // otherwise the stored offset is kept.
        val captionOffset = if (isTyping) {
            CaptionPositioner.toRelativePos(null, takenImageView, captionView)
        } else {
            cropInfo.positionY
        }

        // Blank text is always saved with the caption disabled.
        if (captionText.isNullOrBlank()) {
            ImagePasser.putCropInfo(resultId, captionText, false, captionOffset)
        } else {
            ImagePasser.putCropInfo(resultId, captionText, cropInfo.enabled, captionOffset)
            if (applyText && cropInfo.enabled) {
                val captionOverlay = UiUtils.captureViewBitmap(captionView) ?: return
                val bitmap = getCameraImage()?.bitmap ?: return
                // Caption height scaled from view coordinates to bitmap pixels
                val cropHeightRatio = bitmap.height.toFloat() / takenImageView.height * captionOverlay.height.toFloat()
                // Multiplying the offset ratio by the free height (bitmap height minus caption
                // height) gives the caption top in bitmap pixels. For example, a bitmap 2000 high
                // shown in a view 1000 high with a 100 overlay gives a caption of 200 pixels, and
                // offset 0.5 then gives 0.5 × 1800 = 900.
                val captionOffsetPixels =  (captionOffset * bitmap.height.toFloat() - captionOffset * cropHeightRatio).toInt()
                ImagePasser.putCaption(resultId, CaptionOverlay(captionOverlay, captionOffsetPixels))
            }
        }
    }

    fun getCameraImage(): PickedImage? = ImagePasser.getPickedImage(resultId)

    fun getPreviewItems(): List<Pair<String, Bitmap?>> =
        ImagePasser.getPickedImages().map { image -> Pair(image.key, image.value?.bitmap) }

    fun removeImage(oldResultId: String): String? {
        // Keys are copied before removal so a neighbour can still be found. With a, b, c, removing
        // b returns c and removing c returns b, while a single remaining key returns null.
        val keys = ImagePasser.getPickedImages().keys.toList()
        ImagePasser.removePickedImage(oldResultId)
        ImagePasser.removeCameraCallback(oldResultId)
        ImagePasser.removeCropInfo(oldResultId)
        return keys.getOrNull(keys.indexOf(oldResultId) + 1) ?: keys.getOrNull(keys.indexOf(oldResultId) - 1)
    }

    fun hasResultId(): Boolean = !resultId.isNullOrBlank()

    fun getLastImageId(): String? = ImagePasser.getPickedImages().keys.lastOrNull()

    fun openImageEditor(context: Context, captureSessionId: String) {
        return ImagePasser.deliverResult(context, captureSessionId, true, false)
    }

    fun getCaptureId(): String? = ImagePasser.newImageKey()

    fun getImageCount(): Int = ImagePasser.getPickedImages().count()
}
