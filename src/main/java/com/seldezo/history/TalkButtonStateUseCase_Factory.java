/*
 * Builds VoiceStateFlow objects for dependency injection from a PttBus, a MessageManager and a
 * ContactSelector, all resolved eagerly on each get().
 */
package com.seldezo.history;

import com.seldezo.contacts.ContactSelector;
import com.seldezo.messages.MessageManager;
import com.seldezo.pttbus.PttBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces the same type from the same three dependencies as VoiceStateFlow_Factory in this
 * package, so a change to the VoiceStateFlow constructor has to be mirrored in both newInstance
 * methods.
 */
public final class TalkButtonStateUseCase_Factory implements Factory<VoiceStateFlow> {
  private final Provider<PttBus> pttBusProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  public TalkButtonStateUseCase_Factory(Provider<PttBus> pttBusProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider) {
    this.pttBusProvider = pttBusProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
  }

  @Override
  public VoiceStateFlow get() {
    // Resolution order follows the constructor's argument order, and each call returns a fresh
    // VoiceStateFlow.
    return newInstance(pttBusProvider.get(), messageManagerProvider.get(), contactSelectorProvider.get());
  }

  public static TalkButtonStateUseCase_Factory create(Provider<PttBus> pttBusProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider) {
    return new TalkButtonStateUseCase_Factory(pttBusProvider, messageManagerProvider, contactSelectorProvider);
  }

  public static VoiceStateFlow newInstance(PttBus pttBus, MessageManager messageManager,
      ContactSelector contactSelector) {
    return new VoiceStateFlow(pttBus, messageManager, contactSelector);
  }
}
