/*
 * Converts between a caption's vertical screen position and a 0..1 ratio over the displayed image,
 * and moves the caption view within that range. All public methods share one rectangle whose top
 * is the image's on-screen top and whose bottom is the lowest top the caption can take.
 */
package com.seldezo.ui.camera.utils

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldezo.ui.UiUtils
import kotlin.math.abs

object CaptionPositioner {
    private fun computeCaptionRect(boundView: ImageView, captionView: View): Rect {
        val imageRight: Int
        val imageTop: Int
        val imageBottom: Int
        val imageLeft: Int
        val location = IntArray(2)
        boundView.getLocationOnScreen(location)
        val imageViewY = location[1]

        val imageBounds = UiUtils.getImageBounds(boundView)
        imageLeft = imageBounds[0]
        imageTop = (imageViewY + imageBounds[1])
        imageRight = imageBounds[2]
        // Subtracting the caption height makes bottom the last caption top at which its lower edge
        // still stays inside the image.
        imageBottom = (imageBounds[3] + imageTop - captionView.height)

        return Rect(imageLeft, imageTop, imageRight, imageBottom)
    }

    fun toAbsoluteY(captionRatio: Float, boundView: ImageView, captionView: View): Float {
        val editorRect = computeCaptionRect(boundView, captionView)
        return captionRatio * (editorRect.bottom - editorRect.top) + editorRect.top
    }

    fun placeCaption(posY: Int, boundView: ImageView, captionView: View) {
        val editorRect = computeCaptionRect(boundView, captionView)

        // Clamps the requested top into the rectangle; for example, with top 300 and bottom 900, a
        // request of 1000 becomes 900.
        val viewPosY = when {
            posY < editorRect.top -> editorRect.top
            posY > editorRect.bottom -> editorRect.bottom
            else -> posY
        }

        val marginsLayoutParams = captionView.layoutParams as? ConstraintLayout.LayoutParams
        marginsLayoutParams?.apply {
            topMargin = viewPosY
            marginStart = editorRect.left
            marginEnd = editorRect.left
        }
        captionView.layoutParams = marginsLayoutParams
    }

    fun toRelativePos(captionY: Float?, boundView: ImageView, captionView: View): Float {
        // When no position is passed, the caption's current on-screen top is used instead.
        val captionY = captionY?.toInt() ?: run {
            val location = IntArray(2)
            captionView.getLocationOnScreen(location)
            val captionY = location[1]
            captionY
        }
        val editorRect = computeCaptionRect(boundView, captionView)

        // A caption at the top gives 0 and one at the bottom gives 1, which makes toAbsoluteY the
        // inverse for positions at or below the top.
        return abs(captionY - editorRect.top).toFloat() / editorRect.height().toFloat()
    }
}
