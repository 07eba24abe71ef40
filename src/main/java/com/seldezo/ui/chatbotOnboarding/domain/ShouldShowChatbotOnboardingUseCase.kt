/*
 * Checks, in order, whether the chatbot onboarding should appear for an account, and returns false
 * at the first check that fails. The checks are: a non-null account, a chatbot contact found by a
 * fixed lookup key, a signed-in user, a non-empty display name and a public key. The intro flow
 * must be finished, the account must be pending, and priming screen four must be enabled.
 * Onboarding must not have started yet, and the contact list must be loaded with the account's
 * isDeleted set.
 */
package com.seldezo.ui.chatbotOnboarding.domain

import com.seldezo.accounts.Account
import com.seldezo.config.PrimingScreenConfig
import com.seldezo.contacts.Contact
import com.seldezo.core.SignInManager
import com.seldezo.ui.chatbotOnboarding.ChatbotOnboardingKeys
import com.seldezo.ui.introflow.domain.IntroFlowSource
import javax.inject.Inject

/**
 * Returns true if the chatbot onboarding should be displayed.
 */
class ShouldShowChatbotOnboardingUseCase @Inject constructor(
    private val config: PrimingScreenConfig,
    private val signInManager: SignInManager,
    private val introFlowUseCase: IntroFlowSource,
) : (Account?) -> Boolean {

    override fun invoke(account: Account?): Boolean {
        val safeAccount = account ?: return false
        // Without a contact matching this fixed lookup string, the onboarding never shows.
        val chatbotContact: Contact = safeAccount.findContact("e##", false) ?: return false
        val keyPair = chatbotContact.publicKey

        val isReady =
            signInManager.isSignedIn() &&
                chatbotContact.displayName.isNotEmpty() &&
                keyPair != null
        if (!isReady) return false

        // Waits until the intro flow is no longer pending.
        if (introFlowUseCase.shouldShowOnboarding()) return false

        if (!safeAccount.isPending) return false
        if (!config.isPrimingScreenFourEnabled) return false

        val onboardingStarted =
            safeAccount.settings?.getBoolValue(ChatbotOnboardingKeys.STARTED_KEY, false) == true

        // Once STARTED_KEY is set this returns false, so IsChatbotOnboardingInProgressUseCase
        // falls back on its own started-and-not-completed check.
        if (onboardingStarted) return false
        // contactList is nullable, so a missing list counts as not loaded and gives false.
        val chatbotInContactList = safeAccount.contactList?.isLoaded == true && safeAccount.isDeleted

        return chatbotInContactList
    }
}
