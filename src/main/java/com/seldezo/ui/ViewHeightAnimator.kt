/*
 * Collapses or expands a view by animating its layout height between zero and its measured height
 * over 200 ms with deceleration. hide and show each start a ValueAnimator whose frames write the
 * animated value into the layout params. A listener finishes the transition when the animation
 * ends. An optional obscuredView is made visible when hiding starts and invisible when showing
 * ends. The returned wrapper lets a caller stop the running animation.
 */
package com.seldezo.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

class ViewHeightAnimator private constructor(private val animator: ValueAnimator) {

    /**
     * Listeners are removed before cancel, so no end listener runs. The view keeps whatever
     * partial height it had, and hide's GONE or show's WRAP_CONTENT never gets applied.
     */
    fun cancel() {
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
        animator.cancel()
    }

    companion object {
        private const val DURATION_MS = 200L

        fun hide(currentView: View, obscuredView: View? = null): ViewHeightAnimator {
            // Original layout height, restored once the view is gone
            val height = currentView.layoutParams.height
            // This starts from the last measured height, not the saved layout height, so a view
            // that has never been measured animates from 0 to 0.
            val animator = ValueAnimator.ofInt(currentView.measuredHeight, 0)
            animator.duration = DURATION_MS
            animator.interpolator = DecelerateInterpolator()
            animator.addListener(HideStartListener(currentView, height, animator, obscuredView))
            animator.addUpdateListener { applyHideFrame(currentView, it) }
            animator.start()
            return ViewHeightAnimator(animator)
        }

        fun show(currentView: View, obscuredView: View? = null): ViewHeightAnimator {
            // Measuring with WRAP_CONTENT at the parent's exact width and unlimited height gives
            // the full height the content needs at that width. The view must already sit inside a
            // parent View.
            setHeight(currentView, ViewGroup.LayoutParams.WRAP_CONTENT)
            val parent = currentView.parent as View
            currentView.measure(
                View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val animator = ValueAnimator.ofInt(0, currentView.measuredHeight)
            animator.duration = DURATION_MS
            animator.interpolator = DecelerateInterpolator()
            animator.addListener(ShowEndListener(obscuredView, currentView, animator))
            animator.addUpdateListener { applyShowFrame(currentView, it) }

            // The height is set to 0 before the view becomes visible, so it does not appear at
            // full size before the first frame.
            setHeight(currentView, 0)
            currentView.visibility = View.VISIBLE
            animator.start()
            return ViewHeightAnimator(animator)
        }

        private fun applyHideFrame(currentView: View, it: ValueAnimator) {
            val value = it.animatedValue as Int
            setHeight(currentView, value)
        }

        private fun applyShowFrame(currentView: View, it: ValueAnimator) {
            val value = it.animatedValue as Int
            setHeight(currentView, value)
        }

        /**
         * This skips writes that change nothing and requests layout only when none is already
         * pending, so each animation frame triggers at most one layout request.
         */
        private fun setHeight(view: View, height: Int) {
            if (height != view.layoutParams.height) {
                view.layoutParams.height = height
                if (!view.isLayoutRequested) {
                    view.requestLayout()
                }
            }
        }

        class ShowEndListener(
            private val obscuredView: View?,
            private val currentView: View,
            private val animator: ValueAnimator
        ) : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                obscuredView?.visibility = View.INVISIBLE
                // WRAP_CONTENT replaces the final pixel height, so later content changes can still
                // resize the view. The listeners are then removed and the animator is stopped.
                setHeight(currentView, ViewGroup.LayoutParams.WRAP_CONTENT)
                animator.removeAllUpdateListeners()
                animator.removeAllListeners()
                animator.cancel()
            }
        }

        class HideStartListener(
            private val currentView: View,
            private val height: Int,
            private val animator: ValueAnimator,
            private val obscuredView: View?
        ) : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The obscured view is revealed as soon as hiding begins, so it shows through
                // while the current view shrinks.
                obscuredView?.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                currentView.visibility = View.GONE
                // Restoring the saved height, for example a fixed 48 px or WRAP_CONTENT, means the
                // view does not stay at 0 when it is next made visible without show.
                setHeight(currentView, height)
                animator.removeAllUpdateListeners()
                animator.removeAllListeners()
                animator.cancel()
            }
        }
    }
}
