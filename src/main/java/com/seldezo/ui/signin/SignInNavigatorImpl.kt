/*
 * Drives the sign-in screen's page flipper: each show call maps to one of three child indices, and
 * switchPage swaps the displayed child with optional fade animations. The activity is held only
 * through a weak reference, and the flipper is looked up again on every access. Once the activity
 * is gone or lacks the flipper, page switches do nothing and every is-shown check returns false.
 * The selected account lasts only while the account page is the target, because switching to any
 * other page resets it to EmptyAccount.
 */
package com.seldezo.ui.signin

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ViewFlipper
import com.seldezo.R
import com.seldezo.accounts.Account
import com.seldezo.client.accounts.EmptyAccount
import com.seldezo.ui.UiUtils
import com.seldezo.ui.SeldezoActivityBase
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * The sign in activity navigator.
 */
class SignInNavigatorImpl @Inject constructor() : SignInNavigator {
    /**
     * The [SeldezoActivityBase] instance reference.
     */
    override var activity: SeldezoActivityBase?
        get() = activityRef?.get()
        set(value) { activityRef = WeakReference(value) }

    /**
     * The selected account, if any.
     */
    override var account: Account = EmptyAccount
        /**
         * Only showAccount and switchPage write it, so collaborators can read the account but
         * never set it directly.
         */
        private set

    /**
     * Stays null until the activity setter first runs; assigning null stores a reference to null
     * rather than clearing this field.
     */
    private var activityRef: WeakReference<SeldezoActivityBase?>? = null
    /**
     * Not cached, so it always reflects whatever activity the weak reference currently yields.
     */
    private val flipper: ViewFlipper? get() = activity?.findViewById(R.id.login_flipper)

    override fun reset() {
    }

    /**
     * With no flipper, null == PAGE_START is false, so all three checks report no page rather than
     * throwing.
     */
    override fun isStartShown(): Boolean {
        return flipper?.displayedChild == PAGE_START
    }

    override fun isLoginShown(): Boolean {
        return flipper?.displayedChild == PAGE_LOGIN
    }

    override fun isAccountShown(): Boolean {
        return flipper?.displayedChild == PAGE_ACCOUNT
    }

    override fun finishActivity() {
        activity?.overrideTransitionAnimation()
    }

    override fun onErrorShown() {
        activity?.dismissCurrentDialogIfOwned()
    }

    override fun showStart(animate: Boolean) {
        switchPage(PAGE_START, animate)
    }

    override fun showLogin(animate: Boolean) {
        switchPage(PAGE_LOGIN, animate)
    }

    override fun showAccount(animate: Boolean, account: Account) {
        // Cloned so later changes to the caller's object do not alter the stored account.
        this.account = account.clone()
        switchPage(PAGE_ACCOUNT, animate)
    }

    private fun switchPage(index: Int, animate: Boolean) {
        val flipper = flipper ?: return
        // Returning early skips both the animation setup and the account reset, so re-showing the
        // current page changes nothing.
        if (index == flipper.displayedChild) {
            return
        }
        var inAnimation: Animation? = null
        var outAnimation: Animation? = null
        if (animate) {
            try {
                // Both fades share one duration, taken from the scaled padding size and used here
                // as milliseconds.
                val duration = UiUtils.getScaledPaddingSize(flipper.context.applicationContext).toLong()
                val fadeIn = AnimationUtils.loadAnimation(flipper.context, R.anim.ani_in_fade)
                fadeIn.duration = duration
                fadeIn.interpolator = DecelerateInterpolator()
                // A failure with the out animation still keeps the in animation
                outAnimation = try {
                    val fadeOut = AnimationUtils.loadAnimation(flipper.context.applicationContext, R.anim.ani_out_fade)
                    fadeOut.duration = duration
                    fadeOut.interpolator = DecelerateInterpolator()
                    fadeOut
                } catch (ignore: Throwable) {
                    null
                }
                // Assigned only after both loads, so a failure loading the in animation leaves
                // both animations null and the switch happens without animation.
                inAnimation = fadeIn
            } catch (ignore: Throwable) {
            }
        }
        // Set even when not animating, so animations left from an earlier animated switch are
        // cleared.
        flipper.inAnimation = inAnimation
        flipper.outAnimation = outAnimation
        // Any target other than the account page clears the selected account.
        if (index != PAGE_ACCOUNT) {
            account = EmptyAccount
        }
        flipper.displayedChild = index
    }

    companion object {
        // The flipper's pages in the order SigninActivity and activity_signin.xml put them.
        private const val PAGE_LOGIN = 0
        private const val PAGE_START = 1
        private const val PAGE_ACCOUNT = 2
    }
}
