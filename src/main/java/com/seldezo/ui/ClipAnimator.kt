/*
 * Drives a zoom-and-fill effect. setFrame enlarges the frame, starts an integer animator for the
 * configured duration and vibrates for the same time. showDrawable binds the animator's values to
 * a ClipDrawable level. attachDrawable undoes the zoom and vibration and empties the drawable.
 * showDrawable must precede setFrame for the level to move, and clear unbinds the drawable.
 */
package com.seldezo.ui

import android.animation.ValueAnimator
import android.graphics.drawable.ClipDrawable
import android.widget.FrameLayout
import com.seldezo.config.Config
import com.seldezo.core.Alerter
import javax.inject.Inject

/**
 * Animates the level of a [ClipDrawable] while its frame is zoomed.
 */
class ClipAnimator @Inject constructor(
    private val alerter: Alerter,
    private val config: Config
) : ClipFrameHost {
    companion object {
        private const val ANIMATION_DURATION_MS = 10000
        private const val ZOOM_SCALE = 1.25f
    }

    /**
     * Values run from 0 to 10000, the ClipDrawable level range from empty to full. setFrame
     * replaces the duration, so the constant only sets the end value.
     */
    private val animator = ValueAnimator.ofInt(0, ANIMATION_DURATION_MS)

    /**
     * A call while the animation runs is ignored, so repeated calls do not restart it or the
     * vibration.
     */
    override fun setFrame(frame: FrameLayout) {
        if (animator.isRunning) {
            return
        }
        frame.scaleX = ZOOM_SCALE
        frame.scaleY = ZOOM_SCALE
        animator.duration = config.intSetting36.value.toLong()
        animator.start()
        alerter.vibrateFor(config.intSetting36.value)
    }

    override fun attachDrawable(frame: FrameLayout, clipDrawable: ClipDrawable) {
        frame.scaleX = 1f
        frame.scaleY = 1f
        alerter.cancelVibration()
        // end() jumps to the final value and fires the listener, setting level 10000. The reset to
        // 0 must follow.
        animator.end()
        clipDrawable.level = 0
    }

    override fun showDrawable(clipDrawable: ClipDrawable) {
        animator.removeAllUpdateListeners()
        animator.addUpdateListener { animation ->
            updateLevel(clipDrawable, animation)
        }
    }

    private fun updateLevel(clipDrawable: ClipDrawable, animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Int
        clipDrawable.level = animatedValue
    }

    override fun clear() {
        animator.removeAllUpdateListeners()
    }
}
