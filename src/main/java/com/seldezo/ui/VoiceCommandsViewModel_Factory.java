/*
 * Builds VoiceCommandsViewModel objects from providers of voice commands, localization and the
 * message manager. create wraps the three providers. get draws one value from each on every call
 * and passes them in that order to newInstance, which calls the view model's constructor directly.
 */
package com.seldezo.ui;

import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.speech.VoiceCommands;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceCommandsViewModel_Factory implements Factory<VoiceCommandsViewModel> {
  private final Provider<VoiceCommands> voiceCommandsProvider;

  /**
   * Supplies the LanguageManager passed as the view model's second constructor argument.
   */
  private final Provider<LanguageManager> localizationProvider;

  private final Provider<MessageManager> messageManagerProvider;

  public VoiceCommandsViewModel_Factory(Provider<VoiceCommands> voiceCommandsProvider,
      Provider<LanguageManager> localizationProvider,
      Provider<MessageManager> messageManagerProvider) {
    this.voiceCommandsProvider = voiceCommandsProvider;
    this.localizationProvider = localizationProvider;
    this.messageManagerProvider = messageManagerProvider;
  }

  @Override
  public VoiceCommandsViewModel get() {
    return newInstance(voiceCommandsProvider.get(), localizationProvider.get(), messageManagerProvider.get());
  }

  public static VoiceCommandsViewModel_Factory create(
      Provider<VoiceCommands> voiceCommandsProvider,
      Provider<LanguageManager> localizationProvider,
      Provider<MessageManager> messageManagerProvider) {
    return new VoiceCommandsViewModel_Factory(voiceCommandsProvider, localizationProvider, messageManagerProvider);
  }

  /**
   * Static, so callers that hold the three dependencies can build the view model without
   * providers.
   */
  public static VoiceCommandsViewModel newInstance(VoiceCommands voiceCommands,
      LanguageManager localization, MessageManager messageManager) {
    return new VoiceCommandsViewModel(voiceCommands, localization, messageManager);
  }
}
