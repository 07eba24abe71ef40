/*
 * Assembles ChatbotOnboardingCompletionCheck from six dependencies: an IsChatbotOnboardingContact,
 * the ChatbotOnboardingRepository, a ContactSelector, a GetActiveAccountUseCase, a MessageManager
 * and a CoroutineDispatcher. create stores one provider per dependency in a new factory. get
 * resolves all six in that fixed order and forwards them to newInstance, which calls the
 * constructor. Each get builds a separate object, and it receives whichever dispatcher the bound
 * provider returns.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.messages.MessageManager;
import com.seldezo.ui.chatbotOnboarding.ChatbotOnboardingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FinishChatbotOnboardingUseCase_Factory implements Factory<ChatbotOnboardingCompletionCheck> {
  /**
   * Yields the IsChatbotOnboardingContact that becomes the first constructor argument.
   */
  private final Provider<IsChatbotOnboardingContact> shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider;

  private final Provider<ChatbotOnboardingRepository> chatbotOnboardingRepositoryProvider;

  /**
   * Supplies the ContactSelector, which is passed third.
   */
  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider;

  /**
   * Supplies the MessageManager, which is passed fifth.
   */
  private final Provider<MessageManager> messageManagerProvider;

  /**
   * Coroutine dispatcher handed to the built object. Which dispatcher it is gets decided by the
   * binding, not here.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public FinishChatbotOnboardingUseCase_Factory(
      Provider<IsChatbotOnboardingContact> shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider,
      Provider<ChatbotOnboardingRepository> chatbotOnboardingRepositoryProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider = shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider;
    this.chatbotOnboardingRepositoryProvider = chatbotOnboardingRepositoryProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.getActiveAccountUseCaseProvider = getActiveAccountUseCaseProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ChatbotOnboardingCompletionCheck get() {
    // All six providers are queried left to right before the constructor runs. A failure in any of
    // them stops construction, and the values already resolved go unused.
    return newInstance(shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider.get(), chatbotOnboardingRepositoryProvider.get(), contactSelectorProvider.get(), getActiveAccountUseCaseProvider.get(), messageManagerProvider.get(), dispatcherProvider.get());
  }

  public static FinishChatbotOnboardingUseCase_Factory create(
      Provider<IsChatbotOnboardingContact> shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider,
      Provider<ChatbotOnboardingRepository> chatbotOnboardingRepositoryProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FinishChatbotOnboardingUseCase_Factory(shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider, chatbotOnboardingRepositoryProvider, contactSelectorProvider, getActiveAccountUseCaseProvider, messageManagerProvider, dispatcherProvider);
  }

  /**
   * The parameter order is the contract with the constructor: contact check, repository, selector,
   * account use case, message manager, dispatcher.
   */
  public static ChatbotOnboardingCompletionCheck newInstance(
      IsChatbotOnboardingContact shouldShowSpecialChatbotOnboardingFeaturesUseCase,
      ChatbotOnboardingRepository chatbotOnboardingRepository,
      ContactSelector contactSelector, GetActiveAccountUseCase getActiveAccountUseCase,
      MessageManager messageManager, CoroutineDispatcher dispatcher) {
    return new ChatbotOnboardingCompletionCheck(shouldShowSpecialChatbotOnboardingFeaturesUseCase, chatbotOnboardingRepository, contactSelector, getActiveAccountUseCase, messageManager, dispatcher);
  }
}
