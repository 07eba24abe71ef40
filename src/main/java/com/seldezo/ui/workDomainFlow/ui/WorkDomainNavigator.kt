/*
 * Maps navigation targets in the work-domain flow onto the injected NavController. Most targets
 * navigate to a fixed destination id, and two of them pass the target's email in a bundle.
 * BusyTarget and any target not listed close the hosting activity instead of navigating. Every id
 * used here is resolved against the NavController's graph, so that graph must contain all of them.
 */
package com.seldezo.ui.workDomainFlow.ui

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.seldezo.R
import com.seldezo.navigation.NavigationSource
import com.seldezo.navigation.NavigationTarget
import com.seldezo.navigation.NavigationTarget.BusyTarget
import com.seldezo.navigation.NavigationTarget.CancelledTarget
import com.seldezo.navigation.NavigationTarget.ClosedTarget
import com.seldezo.navigation.NavigationTarget.DoneTarget
import com.seldezo.navigation.NavigationTarget.EmailTarget
import com.seldezo.navigation.NavigationTarget.OpenTarget
import com.seldezo.navigation.NavigationTarget.PendingTarget
import com.seldezo.navigation.NavigationTarget.ReadyTarget
import com.seldezo.navigation.NavigationTarget.WorkDomainOldSignupTarget
import com.seldezo.navigation.Navigator
import com.seldezo.sdk.Activity
import com.seldezo.ui.SeldezoActivityBase
import javax.inject.Inject

/**
 * Holds only the NavController and keeps no state of its own between calls.
 */
class WorkDomainNavigator @Inject constructor(
    private val navController: NavController
) : Navigator {

    override fun navigateTo(target: NavigationTarget, source: NavigationSource?) {
        // Both closing branches use a safe cast on the NavController's context, so if that context
        // is not the expected activity type the call does nothing and no navigation happens.
        when (target) {

            is ReadyTarget -> navController.navigate(
                R.id.workDomainEmailFragment
            )

            is DoneTarget -> navController.navigate(
                R.id.workDomainUpsellFragment
            )

            is OpenTarget -> {
                navController.navigate(
                    R.id.workDomainSignupCompanyFragment,
                )
            }
            is PendingTarget -> navController.navigate(
                R.id.workDomainSignupNetworkFragment
            )

            is WorkDomainOldSignupTarget -> navController.navigate(
                R.id.signupFragment,
                args = bundleOf("persisted_email" to target.email)
            )

            is BusyTarget -> {
                (navController.context as? SeldezoActivityBase)?.finishActivity()
            }

            is CancelledTarget -> navController.navigate(
                R.id.signupSurveyFragment
            )

            is EmailTarget ->  navController.navigate(
                R.id.inviteRequiredFragment,
                bundleOf("trialDomain" to target.email)
            )

            is ClosedTarget -> {
                // Goes to the same invite screen as EmailTarget but without arguments, so that
                // fragment receives no trialDomain key.
                navController.navigate(
                    R.id.inviteRequiredFragment,
                )
            }

            else -> {
                (navController.context as? Activity)?.finish()
            }

        }
    }
}
