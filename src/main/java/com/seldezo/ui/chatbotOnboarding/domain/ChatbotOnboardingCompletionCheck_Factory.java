/*
 * Builds ChatbotOnboardingCompletionCheck objects for Dagger from six Providers. create or the
 * constructor only stores the providers. get resolves each provider once and passes the six values
 * to newInstance, which hands them straight to the ChatbotOnboardingCompletionCheck constructor.
 * Because the providers stay unresolved until get runs, no dependency is fetched when the factory
 * itself is built.
 */
package com.seldezo.ui.chatbotOnboarding.domain;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.messages.MessageManager;
import com.seldezo.ui.chatbotOnboarding.ChatbotOnboardingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ChatbotOnboardingCompletionCheck_Factory implements Factory<ChatbotOnboardingCompletionCheck> {
  /**
   * Supplies the IsChatbotOnboardingContact value that becomes the first constructor argument.
   */
  private final Provider<IsChatbotOnboardingContact> shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider;

  private final Provider<ChatbotOnboardingRepository> chatbotOnboardingRepositoryProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider;

  private final Provider<MessageManager> messageManagerProvider;

  /**
   * Supplies the CoroutineDispatcher that becomes the last constructor argument.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * The providers are stored without being called and without a null check, so a null provider
   * fails only when get calls it.
   */
  public ChatbotOnboardingCompletionCheck_Factory(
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
    // Each call resolves all six providers in field order and returns a new
    // ChatbotOnboardingCompletionCheck. Whether the dependencies are shared between calls depends
    // on how each provider is scoped.
    return newInstance(shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider.get(), chatbotOnboardingRepositoryProvider.get(), contactSelectorProvider.get(), getActiveAccountUseCaseProvider.get(), messageManagerProvider.get(), dispatcherProvider.get());
  }

  public static ChatbotOnboardingCompletionCheck_Factory create(
      Provider<IsChatbotOnboardingContact> shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider,
      Provider<ChatbotOnboardingRepository> chatbotOnboardingRepositoryProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ChatbotOnboardingCompletionCheck_Factory(shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider, chatbotOnboardingRepositoryProvider, contactSelectorProvider, getActiveAccountUseCaseProvider, messageManagerProvider, dispatcherProvider);
  }

  /**
   * Lets a caller that already holds the dependencies build the check without providers. The
   * argument order must match the constructor's parameter order.
   */
  public static ChatbotOnboardingCompletionCheck newInstance(
      IsChatbotOnboardingContact shouldShowSpecialChatbotOnboardingFeaturesUseCase,
      ChatbotOnboardingRepository chatbotOnboardingRepository, ContactSelector contactSelector,
      GetActiveAccountUseCase getActiveAccountUseCase, MessageManager messageManager,
      CoroutineDispatcher dispatcher) {
    return new ChatbotOnboardingCompletionCheck(shouldShowSpecialChatbotOnboardingFeaturesUseCase, chatbotOnboardingRepository, contactSelector, getActiveAccountUseCase, messageManager, dispatcher);
  }
}
