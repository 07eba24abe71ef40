/*
 * Runs the intro onboarding. A Compose intro flow drives the screen, and its callbacks either
 * close the activity or hand off to a navigation host that shows permission priming or user
 * categorization. On hand-off the Compose view is hidden and the navigation container is made
 * visible. When the activity really finishes, rather than being recreated for a configuration
 * change, the invite-coworkers plugin may show its dialog.
 */
package com.seldezo.ui.introflow

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.findNavController
import com.seldezo.R
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.core.Permissions
import com.seldezo.plugins.PlugInInviteCoworkers
import com.seldezo.plugins.PluginRegistry
import com.seldezo.ui.linkinvitecoworkers.domain.LinkInviteEligibility
import com.seldezo.ui.theme.AppTheme
import com.seldezo.util.ThemeUtils
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class IntroActivity : Hilt_IntroActivity() {

    /**
     * Scoped to the activity, so the step index and finished state survive configuration changes;
     * it is passed straight into IntroFlow.
     */
    private val viewModel: IntroActivityViewModel by viewModels()

    @Inject
    lateinit var activeAccount: GetActiveAccountUseCase

    @Inject
    lateinit var permissions: Permissions

    /**
     * Resolved only in onStop, and only when the invite dialog is wanted, so the registry is not
     * built during normal intro use.
     */
    @Inject
    lateinit var plugInRegistryProvider: Lazy<PluginRegistry>

    @Inject
    lateinit var shouldShowLinkInviteScreenOnboardingUseCase: LinkInviteEligibility
    
    /**
     * Opens permission priming if a required permission is still missing and not permanently
     * denied; otherwise the activity closes. With no active account the required set is empty, so
     * it finishes at once.
     */
    private fun checkPermissions() {
        val account = activeAccount()
        val required = account?.let { RequiredPermissions.getRequiredPermissions(it, permissions) } ?: emptySet()
        val filtered = permissions.getMissingPermissions(required)

        // Stops at the first missing permission that is not permanently denied, and permanently
        // denied ones on their own never open priming. For example, with A and B missing and A
        // permanently denied, B opens the priming screen.
        for (permission in filtered) {
            if (!permissions.isPermanentlyDenied(permission, this)) {
                findNavController(R.id.permission_priming_navigation)
                    .navigate(R.id.permissionPrimingFragment)
                // The container becomes visible only after navigating, and the caller hides the
                // Compose view.
                findViewById<FragmentContainerView>(R.id.permission_priming_navigation)
                    ?.visibility = View.VISIBLE
                return
            }
        }

        finish()
    }

    private fun routeToUserCategorization() {
        val account = activeAccount()
        // Only a pending account closes the intro here; a null account takes the else branch and
        // still sees categorization.
        if (account?.isPending == true) {
            finish()
        } else {
            findNavController(R.id.permission_priming_navigation)
                .navigate(R.id.userCategorization)
            findViewById<FragmentContainerView>(R.id.permission_priming_navigation)
                ?.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_intro_onboarding_screen)

        val composeView =
            findViewById<ComposeView>(R.id.introOnboardingFlowComposeNavHost)

        // Both hand-off callbacks hide this Compose view after the call returns, even when
        // checkPermissions has already called finish().
        composeView?.setContent {
            AppTheme(hasLightTheme = ThemeUtils.hasLightTheme(this@IntroActivity)) {
                IntroFlow(
                    onFinished = {
                        finish()
                    },
                    openPermissionsPrimingFlow = {
                        checkPermissions()
                        composeView?.visibility =
                            View.GONE
                    },
                    openUserCategorization = {
                        routeToUserCategorization()
                        composeView?.visibility =
                            View.GONE
                    },
                    viewmodel = viewModel
                )
            }
        }
    }
    override fun onStop() {
        super.onStop()
        // True only when the activity is really going away, not during a rotation, so the dialog
        // is attempted once after the intro closes.
        if (!isChangingConfigurations && isFinishing) {
            // The dialog is requested only when link-invite onboarding is not eligible; if no such
            // plugin is registered, the safe call does nothing.
            if (!shouldShowLinkInviteScreenOnboardingUseCase()) {
                plugInRegistryProvider.get().getPlugin(
                    PlugInInviteCoworkers::class.java
                )?.showInviteDialog()
            }
        }
    }

    /**
     * The target view is looked up in the layout set in onCreate; if that id is absent,
     * findViewById gives null and that is passed on as is.
     */
    override fun applyInsets(
        window: Window, rootView: View, l: Int, t: Int, r: Int, b: Int
    ) {
        applyWindowPadding(
            window, rootView,
            findViewById<View>(R.id.activity_intro_onboarding_screen), l, t, r, b
        )
    }
}
