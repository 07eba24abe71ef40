/*
 * Builds VoiceStateFlow objects for dependency injection: create stores providers for a PttBus, a
 * MessageManager and a ContactSelector. get() then resolves all three and passes them to
 * newInstance, which calls the VoiceStateFlow constructor directly.
 */
package com.seldezo.history;

import com.seldezo.contacts.ContactSelector;
import com.seldezo.messages.MessageManager;
import com.seldezo.pttbus.PttBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceStateFlow_Factory implements Factory<VoiceStateFlow> {
  private final Provider<PttBus> pttBusProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  public VoiceStateFlow_Factory(Provider<PttBus> pttBusProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider) {
    this.pttBusProvider = pttBusProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
  }

  @Override
  public VoiceStateFlow get() {
    // None of the dependencies is wrapped as Lazy, so all three exist before the flow is
    // constructed, and the factory returns a new flow on every call.
    return newInstance(pttBusProvider.get(), messageManagerProvider.get(), contactSelectorProvider.get());
  }

  public static VoiceStateFlow_Factory create(Provider<PttBus> pttBusProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider) {
    return new VoiceStateFlow_Factory(pttBusProvider, messageManagerProvider, contactSelectorProvider);
  }

  /**
   * Usable without an injector to build a VoiceStateFlow from plain objects.
   */
  public static VoiceStateFlow newInstance(PttBus pttBus, MessageManager messageManager,
      ContactSelector contactSelector) {
    return new VoiceStateFlow(pttBus, messageManager, contactSelector);
  }
}
