/*
 * Creates HistoryScreenViewModel from fifteen dependencies, each held as a Provider and resolved
 * only when get runs. get calls every provider once, in declaration order, and passes the results
 * to newInstance, which forwards them by position to the HistoryScreenViewModel constructor. Each
 * get therefore yields a new view model, built from whatever each provider returns at that moment,
 * fresh or shared depending on how that binding is scoped. Field names often differ from the types
 * they hold (getHistoryUseCaseProvider holds a HistoryPager), so the types show what each slot
 * carries.
 */
package com.seldezo.ui.history.viewmodel;

import com.seldezo.ai.ErrorTextProvider;
import com.seldezo.history.AiHistoryFlowProvider;
import com.seldezo.history.ContactSelectTask;
import com.seldezo.history.GetLiveMessageTimeTextUseCase;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.history.HistoryPager;
import com.seldezo.history.HistoryPlayer;
import com.seldezo.history.MarkHistoryReadUseCase;
import com.seldezo.history.MessageFlushTask;
import com.seldezo.history.SendTextUseCase;
import com.seldezo.history.StartVoiceMessageUseCase;
import com.seldezo.history.ToolbarStateUseCase;
import com.seldezo.history.VoiceStateFlow;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.history.WaveformLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryScreenViewModel_Factory implements Factory<HistoryScreenViewModel> {
  /**
   * Supplies the HistoryPager, the first constructor argument.
   */
  private final Provider<HistoryPager> getHistoryUseCaseProvider;

  private final Provider<AiHistoryFlowProvider> getHistoryThinkingUseCaseProvider;

  /**
   * Holds a WaveformLoader provider that is resolved on each get, so each view model gets its own
   * loader unless that binding is scoped.
   */
  private final Provider<WaveformLoader> getHistoryWaveFormDataUseCaseProvider;

  private final Provider<MarkHistoryReadUseCase> markHistoryReadUseCaseProvider;

  /**
   * Holds a VoiceStateFlow provider, whatever its talk-button name says; it is the fifth argument.
   */
  private final Provider<VoiceStateFlow> talkButtonStateUseCaseProvider;

  private final Provider<ToolbarStateUseCase> toolbarStateUseCaseProvider;

  /**
   * Holds an ErrorTextProvider provider, the seventh argument.
   */
  private final Provider<ErrorTextProvider> aiErrorStateUseCaseProvider;

  private final Provider<GetLiveMessageTimeTextUseCase> getLiveMessageTimeTextUseCaseProvider;

  /**
   * Holds a ContactSelectTask provider, the ninth argument.
   */
  private final Provider<ContactSelectTask> exitHistoryUseCaseProvider;

  private final Provider<StartVoiceMessageUseCase> startVoiceMessageUseCaseProvider;

  /**
   * Holds a MessageFlushTask provider, placed eleventh, right after the StartVoiceMessageUseCase
   * provider.
   */
  private final Provider<MessageFlushTask> endVoiceMessageUseCaseProvider;

  private final Provider<SendTextUseCase> sendTextUseCaseProvider;

  /**
   * Carries the same HistoryListItemTranscriptionStateUseCase type that the list cell resolver
   * factories take, here passed straight to the view model.
   */
  private final Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider;

  /**
   * LanguageManager is resolved on each get like the rest; the factory keeps no state of its own
   * besides the providers.
   */
  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * Last of the fifteen; adding a dependency means changing the fields, constructor, create, get
   * and newInstance together, all in the same order.
   */
  private final Provider<HistoryPlayer> historyPlayerProvider;

  /**
   * Stores all fifteen providers without resolving or checking them, so building the factory never
   * triggers any dependency; problems only surface on get.
   */
  public HistoryScreenViewModel_Factory(Provider<HistoryPager> getHistoryUseCaseProvider,
      Provider<AiHistoryFlowProvider> getHistoryThinkingUseCaseProvider,
      Provider<WaveformLoader> getHistoryWaveFormDataUseCaseProvider,
      Provider<MarkHistoryReadUseCase> markHistoryReadUseCaseProvider,
      Provider<VoiceStateFlow> talkButtonStateUseCaseProvider,
      Provider<ToolbarStateUseCase> toolbarStateUseCaseProvider,
      Provider<ErrorTextProvider> aiErrorStateUseCaseProvider,
      Provider<GetLiveMessageTimeTextUseCase> getLiveMessageTimeTextUseCaseProvider,
      Provider<ContactSelectTask> exitHistoryUseCaseProvider,
      Provider<StartVoiceMessageUseCase> startVoiceMessageUseCaseProvider,
      Provider<MessageFlushTask> endVoiceMessageUseCaseProvider,
      Provider<SendTextUseCase> sendTextUseCaseProvider,
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<HistoryPlayer> historyPlayerProvider) {
    this.getHistoryUseCaseProvider = getHistoryUseCaseProvider;
    this.getHistoryThinkingUseCaseProvider = getHistoryThinkingUseCaseProvider;
    this.getHistoryWaveFormDataUseCaseProvider = getHistoryWaveFormDataUseCaseProvider;
    this.markHistoryReadUseCaseProvider = markHistoryReadUseCaseProvider;
    this.talkButtonStateUseCaseProvider = talkButtonStateUseCaseProvider;
    this.toolbarStateUseCaseProvider = toolbarStateUseCaseProvider;
    this.aiErrorStateUseCaseProvider = aiErrorStateUseCaseProvider;
    this.getLiveMessageTimeTextUseCaseProvider = getLiveMessageTimeTextUseCaseProvider;
    this.exitHistoryUseCaseProvider = exitHistoryUseCaseProvider;
    this.startVoiceMessageUseCaseProvider = startVoiceMessageUseCaseProvider;
    this.endVoiceMessageUseCaseProvider = endVoiceMessageUseCaseProvider;
    this.sendTextUseCaseProvider = sendTextUseCaseProvider;
    this.transcriptionStateUseCaseProvider = transcriptionStateUseCaseProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.historyPlayerProvider = historyPlayerProvider;
  }

  @Override
  public HistoryScreenViewModel get() {
    // Every provider is called on each get, so a failure in any one of them stops the whole view
    // model. Because all fifteen types are distinct, an argument out of place fails to compile
    // instead of silently swapping values.
    return newInstance(getHistoryUseCaseProvider.get(), getHistoryThinkingUseCaseProvider.get(), getHistoryWaveFormDataUseCaseProvider.get(), markHistoryReadUseCaseProvider.get(), talkButtonStateUseCaseProvider.get(), toolbarStateUseCaseProvider.get(), aiErrorStateUseCaseProvider.get(), getLiveMessageTimeTextUseCaseProvider.get(), exitHistoryUseCaseProvider.get(), startVoiceMessageUseCaseProvider.get(), endVoiceMessageUseCaseProvider.get(), sendTextUseCaseProvider.get(), transcriptionStateUseCaseProvider.get(), languageManagerProvider.get(), historyPlayerProvider.get());
  }

  /**
   * Equivalent to the constructor, taking the same fifteen providers in the same order.
   */
  public static HistoryScreenViewModel_Factory create(
      Provider<HistoryPager> getHistoryUseCaseProvider,
      Provider<AiHistoryFlowProvider> getHistoryThinkingUseCaseProvider,
      Provider<WaveformLoader> getHistoryWaveFormDataUseCaseProvider,
      Provider<MarkHistoryReadUseCase> markHistoryReadUseCaseProvider,
      Provider<VoiceStateFlow> talkButtonStateUseCaseProvider,
      Provider<ToolbarStateUseCase> toolbarStateUseCaseProvider,
      Provider<ErrorTextProvider> aiErrorStateUseCaseProvider,
      Provider<GetLiveMessageTimeTextUseCase> getLiveMessageTimeTextUseCaseProvider,
      Provider<ContactSelectTask> exitHistoryUseCaseProvider,
      Provider<StartVoiceMessageUseCase> startVoiceMessageUseCaseProvider,
      Provider<MessageFlushTask> endVoiceMessageUseCaseProvider,
      Provider<SendTextUseCase> sendTextUseCaseProvider,
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<HistoryPlayer> historyPlayerProvider) {
    return new HistoryScreenViewModel_Factory(getHistoryUseCaseProvider, getHistoryThinkingUseCaseProvider, getHistoryWaveFormDataUseCaseProvider, markHistoryReadUseCaseProvider, talkButtonStateUseCaseProvider, toolbarStateUseCaseProvider, aiErrorStateUseCaseProvider, getLiveMessageTimeTextUseCaseProvider, exitHistoryUseCaseProvider, startVoiceMessageUseCaseProvider, endVoiceMessageUseCaseProvider, sendTextUseCaseProvider, transcriptionStateUseCaseProvider, languageManagerProvider, historyPlayerProvider);
  }

  /**
   * Builds the view model from already-resolved instances without going through the providers; it
   * adds no checks and passes each argument through in order.
   */
  public static HistoryScreenViewModel newInstance(HistoryPager getHistoryUseCase,
      AiHistoryFlowProvider getHistoryThinkingUseCase, WaveformLoader getHistoryWaveFormDataUseCase,
      MarkHistoryReadUseCase markHistoryReadUseCase, VoiceStateFlow talkButtonStateUseCase,
      ToolbarStateUseCase toolbarStateUseCase, ErrorTextProvider aiErrorStateUseCase,
      GetLiveMessageTimeTextUseCase getLiveMessageTimeTextUseCase,
      ContactSelectTask exitHistoryUseCase, StartVoiceMessageUseCase startVoiceMessageUseCase,
      MessageFlushTask endVoiceMessageUseCase, SendTextUseCase sendTextUseCase,
      HistoryListItemTranscriptionStateUseCase transcriptionStateUseCase,
      LanguageManager languageManager, HistoryPlayer historyPlayer) {
    // Only forwards by position; the view model constructor decides what each dependency is used
    // for.
    return new HistoryScreenViewModel(getHistoryUseCase, getHistoryThinkingUseCase, getHistoryWaveFormDataUseCase, markHistoryReadUseCase, talkButtonStateUseCase, toolbarStateUseCase, aiErrorStateUseCase, getLiveMessageTimeTextUseCase, exitHistoryUseCase, startVoiceMessageUseCase, endVoiceMessageUseCase, sendTextUseCase, transcriptionStateUseCase, languageManager, historyPlayer);
  }
}
