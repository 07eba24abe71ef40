/*
 * Supplies AiHistoryFlowProvider instances to Dagger's object graph by taking a PttBus, a
 * ContactSelector and an ErrorTextProvider from their providers and passing them to the
 * constructor. The constructor and create only store providers. Nothing is resolved until get(),
 * and every get() call builds a new AiHistoryFlowProvider.
 */
package com.seldezo.history;

import com.seldezo.ai.ErrorTextProvider;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.pttbus.PttBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiHistoryFlowProvider_Factory implements Factory<AiHistoryFlowProvider> {
  private final Provider<PttBus> pttBusProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<ErrorTextProvider> aiErrorStateUseCaseProvider;

  public AiHistoryFlowProvider_Factory(Provider<PttBus> pttBusProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<ErrorTextProvider> aiErrorStateUseCaseProvider) {
    this.pttBusProvider = pttBusProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.aiErrorStateUseCaseProvider = aiErrorStateUseCaseProvider;
  }

  @Override
  public AiHistoryFlowProvider get() {
    // All three providers are resolved eagerly, in argument order, so a failure in any of them
    // stops construction before the target constructor runs.
    return newInstance(pttBusProvider.get(), contactSelectorProvider.get(), aiErrorStateUseCaseProvider.get());
  }

  public static AiHistoryFlowProvider_Factory create(Provider<PttBus> pttBusProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<ErrorTextProvider> aiErrorStateUseCaseProvider) {
    return new AiHistoryFlowProvider_Factory(pttBusProvider, contactSelectorProvider, aiErrorStateUseCaseProvider);
  }

  public static AiHistoryFlowProvider newInstance(PttBus pttBus,
      ContactSelector contactSelector, ErrorTextProvider aiErrorStateUseCase) {
    return new AiHistoryFlowProvider(pttBus, contactSelector, aiErrorStateUseCase);
  }
}
