/*
 * Builds PttButtonDispatcher objects for Dagger from eleven providers held in final fields. get()
 * chooses, per dependency, when it is obtained: four are resolved at once (the speak use case,
 * phone call state monitor, error analytics and button event handler), two are handed over as
 * Providers (message manager and focused contact) so the dispatcher fetches them on each use, and
 * five are wrapped by DoubleCheck.lazy so each is fetched on first use and then reused. create
 * builds the factory from providers; newInstance builds the dispatcher from values already in
 * those forms.
 */
package com.seldezo.platform.input;

import com.seldezo.analytics.PttErrorAnalytics;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.contacts.ContactProvider;
import com.seldezo.core.Alerter;
import com.seldezo.core.Diagnostics;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.pttbuttons.PttButtonAddRemoveAnalytics;
import com.seldezo.speech.VoiceCommands;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ButtonCallbackImpl_Factory implements Factory<PttButtonDispatcher> {
  /**
   * Fields keep providers only; no dependency is created while the factory is built.
   */
  private final Provider<CanCurrentUserSpeakInChannelUseCase> canContactSpeakUseCaseProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;

  private final Provider<PttErrorAnalytics> pttAnalyticsProvider;

  private final Provider<Alerter> alerterProvider;

  /**
   * Supplies the ButtonEventHandler passed to the dispatcher as duplicateBehavior; it is resolved
   * at once in get().
   */
  private final Provider<ButtonEventHandler> duplicateBehaviorProvider;

  private final Provider<ContactProvider> focusedContactProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<VoiceCommands> voiceCommandsProvider;

  private final Provider<PttButtonAddRemoveAnalytics> pttAddRemoveAnalyticsProvider;

  public ButtonCallbackImpl_Factory(
      Provider<CanCurrentUserSpeakInChannelUseCase> canContactSpeakUseCaseProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<PttErrorAnalytics> pttAnalyticsProvider, Provider<Alerter> alerterProvider,
      Provider<ButtonEventHandler> duplicateBehaviorProvider,
      Provider<ContactProvider> focusedContactProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<VoiceCommands> voiceCommandsProvider,
      Provider<PttButtonAddRemoveAnalytics> pttAddRemoveAnalyticsProvider) {
    this.canContactSpeakUseCaseProvider = canContactSpeakUseCaseProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.phoneCallStateMonitorProvider = phoneCallStateMonitorProvider;
    this.pttAnalyticsProvider = pttAnalyticsProvider;
    this.alerterProvider = alerterProvider;
    this.duplicateBehaviorProvider = duplicateBehaviorProvider;
    this.focusedContactProvider = focusedContactProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.voiceCommandsProvider = voiceCommandsProvider;
    this.pttAddRemoveAnalyticsProvider = pttAddRemoveAnalyticsProvider;
  }

  @Override
  public PttButtonDispatcher get() {
    // The four eager providers are called here, so a failure in any of them is raised from get()
    // itself; failures in the provider-passed or lazy dependencies surface later, when the
    // dispatcher first uses them. Every call builds fresh Lazy wrappers, so caching is per
    // dispatcher: two dispatchers each fetch their own alerter, diagnostics and so on once.
    return newInstance(canContactSpeakUseCaseProvider.get(), messageManagerProvider, DoubleCheck.lazy(messageEnvironmentProvider), phoneCallStateMonitorProvider.get(), pttAnalyticsProvider.get(), DoubleCheck.lazy(alerterProvider), duplicateBehaviorProvider.get(), focusedContactProvider, DoubleCheck.lazy(diagnosticsProvider), DoubleCheck.lazy(voiceCommandsProvider), DoubleCheck.lazy(pttAddRemoveAnalyticsProvider));
  }

  /**
   * Static entry point for wiring code in place of the constructor; it only stores the eleven
   * providers and resolves none of them.
   */
  public static ButtonCallbackImpl_Factory create(
      Provider<CanCurrentUserSpeakInChannelUseCase> canContactSpeakUseCaseProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<PttErrorAnalytics> pttAnalyticsProvider, Provider<Alerter> alerterProvider,
      Provider<ButtonEventHandler> duplicateBehaviorProvider,
      Provider<ContactProvider> focusedContactProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<VoiceCommands> voiceCommandsProvider,
      Provider<PttButtonAddRemoveAnalytics> pttAddRemoveAnalyticsProvider) {
    return new ButtonCallbackImpl_Factory(canContactSpeakUseCaseProvider, messageManagerProvider, messageEnvironmentProvider, phoneCallStateMonitorProvider, pttAnalyticsProvider, alerterProvider, duplicateBehaviorProvider, focusedContactProvider, diagnosticsProvider, voiceCommandsProvider, pttAddRemoveAnalyticsProvider);
  }

  /**
   * Accepts dependencies in the same mixed form get() prepares (plain values, Providers and Lazy
   * wrappers), so other wiring or tests can build a dispatcher without supplying providers for the
   * eager ones.
   */
  public static PttButtonDispatcher newInstance(
      CanCurrentUserSpeakInChannelUseCase canContactSpeakUseCase,
      Provider<MessageManager> messageManagerProvider,
      Lazy<MessageEnvironment> messageEnvironmentProvider,
      PhoneCallStateMonitor phoneCallStateMonitor, PttErrorAnalytics pttAnalytics,
      Lazy<Alerter> alerterProvider, ButtonEventHandler duplicateBehavior,
      Provider<ContactProvider> focusedContactProvider, Lazy<Diagnostics> diagnosticsProvider,
      Lazy<VoiceCommands> voiceCommandsProvider,
      Lazy<PttButtonAddRemoveAnalytics> pttAddRemoveAnalyticsProvider) {
    return new PttButtonDispatcher(canContactSpeakUseCase, messageManagerProvider, messageEnvironmentProvider, phoneCallStateMonitor, pttAnalytics, alerterProvider, duplicateBehavior, focusedContactProvider, diagnosticsProvider, voiceCommandsProvider, pttAddRemoveAnalyticsProvider);
  }
}
