/*
 * Wraps a drawable and tints it with the tint's RGB, pulsing the alpha between a floor and the
 * tint's own alpha while it is visible. Showing it creates one looping animator whose values feed
 * onAnimationUpdate. Hiding it cancels and drops that animator, so the next show builds a fresh
 * one.
 */
package com.seldezo.core.images

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.appcompat.graphics.drawable.DrawableWrapperCompat
import kotlin.math.PI
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class PulsingDrawable(
    drawable: Drawable,
    tint: Int,
    baseAlpha: Float,
    val duration: Int
) : DrawableWrapperCompat(drawable), ValueAnimator.AnimatorUpdateListener {
    /**
     * baseAlpha is clamped to 0..1. For example, a tint alpha of 255 with baseAlpha 0.4 gives
     * minAlpha 102 and alphaRange 153.
     */
    private val minAlpha = (Color.alpha(tint) * max(0f, min(1f, baseAlpha))).toInt()
    private val alphaRange = Color.alpha(tint) - minAlpha
    private val red = Color.red(tint)
    private val green = Color.green(tint)
    private val blue = Color.blue(tint)
    private var animatorSet: AnimatorSet? = null

    init {
        setTint(tint)
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as? Float
        if (value != null) {
            // The animated value runs from 0 to π, so sin goes 0→1→0 and, in the example above,
            // alpha goes 102→255→102 in each cycle.
            val alpha = minAlpha + (alphaRange * sin(value)).toInt()
            setTint(Color.argb(alpha, red, green, blue))
        }
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val result = super.setVisible(visible, restart)
        if (visible) {
            if (animatorSet == null) {
                animatorSet = AnimatorSet().apply {
                    val animator = ValueAnimator.ofFloat(PI.toFloat()).setDuration(this@PulsingDrawable.duration.toLong())
                    animator.currentPlayTime = SystemClock.elapsedRealtime()
                    animator.repeatCount = ValueAnimator.INFINITE
                    animator.addUpdateListener(this@PulsingDrawable)
                    play(animator)
                    start()
                }
            }
        } else {
            if (animatorSet != null) {
                animatorSet?.cancel()
                animatorSet = null
            }
        }
        return result
    }
}
