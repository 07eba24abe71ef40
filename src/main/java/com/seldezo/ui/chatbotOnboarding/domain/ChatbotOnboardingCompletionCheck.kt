/*
 * Decides, when invoked, whether the onboarding can be closed. All of these must hold: there is an
 * active account, the selected contact passes IsChatbotOnboardingContact, the next incoming
 * message is not live and comes from a chatbot contact, and the repository step count is at least
 * two. It then writes the completed flag at once and clears the selected contact after a delay on
 * the injected IO dispatcher. It implements () -> Unit, so it can be passed wherever a plain
 * callback is expected.
 */
package com.seldezo.ui.chatbotOnboarding.domain

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.contacts.ContactSelector
import com.seldezo.di.IoDispatcher
import com.seldezo.messages.MessageManager
import com.seldezo.ui.chatbotOnboarding.ChatbotOnboardingKeys
import com.seldezo.ui.chatbotOnboarding.ChatbotOnboardingRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Marks the chatbot onboarding as completed once the next incoming message comes from the chatbot
 * after at least two onboarding steps, then clears the selected contact.
 */
class ChatbotOnboardingCompletionCheck @Inject constructor(
    private val shouldShowSpecialChatbotOnboardingFeaturesUseCase: IsChatbotOnboardingContact,
    private val chatbotOnboardingRepository: ChatbotOnboardingRepository,
    private val contactSelector: ContactSelector,
    private val getActiveAccountUseCase: GetActiveAccountUseCase,
    private val messageManager: MessageManager,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : () -> Unit {
    /**
     * Jobs launched here run on the injected IO dispatcher and are not tied to any caller's
     * lifecycle.
     */
    private val coroutineScope = CoroutineScope(dispatcher)

    fun completeIfEligible() {
        val account = getActiveAccountUseCase() ?: return
        val contact = contactSelector.selectedContact.contact
        if (contact != null && shouldShowSpecialChatbotOnboardingFeaturesUseCase(
                account,
                contact
            )
        ) {
            // A live incoming message stops the check, which leaves onboarding open until a later
            // call.
            if (messageManager.getNextIncoming()?.isLive == true) {
                return
            }
            val message = messageManager.getNextIncoming()
            if (message != null) {
                // The step count comes from the shared repository. With onboardingStep at 1
                // nothing happens; at 2 or more, a chatbot message completes the onboarding.
                if (message.contact?.isChatbot == true && chatbotOnboardingRepository.onboardingStep >= 2) {
                    // The flag is written before the delay, so IsChatbotOnboardingContact already
                    // returns false for this account during the 500 ms wait.
                    account.settings.setBoolValue(ChatbotOnboardingKeys.COMPLETED_KEY, true)
                    coroutineScope.launch {
                        delay(500)
                        // Passing nulls clears the selection about 500 ms after the flag was set.
                        contactSelector.setSelectedContact(null, null, null)
                    }
                }
            }
        }
    }

    override fun invoke() {
        completeIfEligible()
    }
}
