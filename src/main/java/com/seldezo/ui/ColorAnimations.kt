/*
 * Fades a view's background between two colours over one second, then calls the caller back when
 * the fade either finishes or is cancelled.
 */
package com.seldezo.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

object ColorAnimations {

    private fun updateBackgroundColor(rootView: View, animator: ValueAnimator) {
        val color = animator.animatedValue as Int
        rootView.setBackgroundColor(color)
    }

    @JvmStatic
    fun animateBackgroundColor(rootView: View, startColor: Int, endColor: Int, finishedCallback: () -> Unit): Animator {
        // ArgbEvaluator blends the colours channel by channel. With four keyframes the colour goes
        // start, end, start, end within the one-second run, so it reaches endColor twice.
        val a = android.animation.ValueAnimator.ofObject(android.animation.ArgbEvaluator(), startColor, endColor, startColor, endColor)
        a.duration = 1000
        a.repeatCount = 0
        a.addUpdateListener {
            updateBackgroundColor(rootView, it)
        }
        a.start()
        a.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                // Clearing all listeners also drops the update listener, so no colour change
                // follows the hand-back to the caller.
                a.removeAllListeners()
                finishedCallback()
            }

            override fun onAnimationCancel(p0: Animator) {
                a.removeAllListeners()
                finishedCallback()
            }

            override fun onAnimationRepeat(p0: Animator?) {
            }

        })

        return a
    }
}
