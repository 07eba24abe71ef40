/*
 * Builds AiHistoryFlowProvider objects for dependency injection from three providers: a PttBus, a
 * ContactSelector and an ErrorTextProvider. The static create method wraps the providers, and
 * get() resolves all three eagerly and passes them to newInstance. newInstance calls the
 * constructor directly, so the same constructor can be reached with or without providers.
 */
package com.seldezo.history;

import com.seldezo.ai.ErrorTextProvider;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.pttbus.PttBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetHistoryThinkingUseCase_Factory implements Factory<AiHistoryFlowProvider> {
  private final Provider<PttBus> pttBusProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  /**
   * Holds an ErrorTextProvider despite the field name, and fills the third constructor argument.
   */
  private final Provider<ErrorTextProvider> aiErrorStateUseCaseProvider;

  public GetHistoryThinkingUseCase_Factory(Provider<PttBus> pttBusProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<ErrorTextProvider> aiErrorStateUseCaseProvider) {
    this.pttBusProvider = pttBusProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.aiErrorStateUseCaseProvider = aiErrorStateUseCaseProvider;
  }

  @Override
  public AiHistoryFlowProvider get() {
    // Providers are resolved in argument order on every call, so each get() returns a new
    // AiHistoryFlowProvider.
    return newInstance(pttBusProvider.get(), contactSelectorProvider.get(), aiErrorStateUseCaseProvider.get());
  }

  public static GetHistoryThinkingUseCase_Factory create(Provider<PttBus> pttBusProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<ErrorTextProvider> aiErrorStateUseCaseProvider) {
    return new GetHistoryThinkingUseCase_Factory(pttBusProvider, contactSelectorProvider, aiErrorStateUseCaseProvider);
  }

  public static AiHistoryFlowProvider newInstance(PttBus pttBus, ContactSelector contactSelector,
      ErrorTextProvider aiErrorStateUseCase) {
    return new AiHistoryFlowProvider(pttBus, contactSelector, aiErrorStateUseCase);
  }
}
