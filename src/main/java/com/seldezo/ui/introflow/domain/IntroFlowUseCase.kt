/*
 * Decides which intro steps to show from account state, sign-in progress, priming-screen flags,
 * permissions and two injected eligibility checks, and collects them into an ordered list. Each
 * call to invoke re-evaluates every check, so shouldShowOnboarding and hasIntroSteps each rebuild
 * the list instead of reusing one. The seen and dismissed flags come from the shared
 * IntroFlowRepository, which the set actions write.
 */
package com.seldezo.ui.introflow.domain

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.accounts.EmptyAccount
import com.seldezo.config.PrimingScreenConfig
import com.seldezo.core.Permissions
import com.seldezo.core.SignInManager
import com.seldezo.ui.introflow.RequiredPermissions
import com.seldezo.ui.introflow.UserCategorizationFlow
import com.seldezo.ui.introflow.model.IntroFlowRepository
import com.seldezo.ui.introflow.model.IntroStep
import com.seldezo.ui.linkinvitecoworkers.domain.SignedInInviteEligibility
import javax.inject.Inject

class IntroFlowUseCase @Inject constructor(
    private val activeAccount: GetActiveAccountUseCase,
    private val signInManager: SignInManager,
    private val primingScreenConfig: PrimingScreenConfig,
    private val permissions: Permissions,
    private val userCategorizationManager: UserCategorizationFlow,
    private val shouldShowLinkInviteOnboardingFlowUseCase: SignedInInviteEligibility,
    private val shouldShowConsoleDesktopAsoFlowUseCase: ShouldShowConsoleDesktopAsoFlowUseCase,
    private val introFlowRepository: IntroFlowRepository,
) : IntroFlowSource {

    /**
     * True when at least one required permission for the active account is missing and not
     * permanently denied; with no active account it returns false.
     */
    private fun hasMissingPermissions(): Boolean {
        val account = activeAccount() ?: return false
        return permissions.getMissingPermissions(
            RequiredPermissions.getRequiredPermissions(account, permissions),
        ).any { !permissions.isPermanentlyDenied(it, null) }
    }

    /**
     * All four conditions must hold, and a missing active account returns false before any of them
     * is checked.
     */
    private fun shouldShowAdminWelcome(): Boolean {
        val account = activeAccount() ?: return false
        return signInManager.isSignInInProgress() &&
            primingScreenConfig.isPrimingScreenOneEnabled &&
            account.isDeleted &&
            account.contactList.isAdminWelcomeEnabled()
    }

    private fun shouldShowConsoleLogin() =
        shouldShowConsoleDesktopAsoFlowUseCase()

    private fun shouldShowLinkInvite() = shouldShowLinkInviteOnboardingFlowUseCase()

    private fun shouldShowPermissionsPriming() = hasMissingPermissions()

    /**
     * Needs the second priming flag and an in-progress sign-in, then a non-pending active account
     * with no stored user category and no pending retry; any failed condition falls through to
     * false.
     */
    private fun shouldShowUserCategorization(): Boolean {
        if (primingScreenConfig.isPrimingScreenTwoEnabled && signInManager.isSignInInProgress()) {
            activeAccount()?.let { account ->
                if (!account.isPending &&
                    userCategorizationManager.getUserCategory() == null &&
                    !userCategorizationManager.hasPendingRetry(activeAccount() ?: EmptyAccount)
                ) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Short-circuits, so once the intro is seen the steps are not computed. Example: not seen,
     * steps [LinkInvite] and not dismissed gives true; the same with dismissed gives false.
     */
    override fun shouldShowOnboarding(): Boolean =
        !introFlowRepository.getIntroSeen() && (invoke().isNotEmpty() && !introFlowRepository.getIntroDismissed())

    override fun hasIntroSteps() = invoke().isNotEmpty()

    /**
     * The order here, not IntroStep's declaration order, sets the shown order, so ConsoleLogin
     * comes before PermissionsPriming; Initial is never added.
     */
    override operator fun invoke(): List<IntroStep> =
        buildList {
            if (shouldShowAdminWelcome()) {
                add(IntroStep.AdminWelcome)
            }
            if (shouldShowLinkInvite()) {
                add(IntroStep.LinkInvite)
            }
            if (shouldShowConsoleLogin()) {
                add(IntroStep.ConsoleLogin)
            }
            if (shouldShowPermissionsPriming()) {
                add(IntroStep.PermissionsPriming)
            }
            if (shouldShowUserCategorization()) {
                add(IntroStep.UserCategorization)
            }
        }
}
