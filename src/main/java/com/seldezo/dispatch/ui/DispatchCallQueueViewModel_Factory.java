/*
 * Builds DispatchCallQueueViewModel instances from ten injected dependencies, two of which are
 * factories themselves: one for per-call item view models and one for per-channel analytics. These
 * are typed as the interfaces that DispatchCallQueueItemViewModel_Factory_Impl and
 * DispatchAnalyticsImpl_Factory_Impl implement. Each get() resolves eight providers at once, wraps
 * the message manager and alerter providers in DoubleCheck.lazy and hands everything to
 * newInstance. No argument comes from the caller, and each call returns a new view model.
 */
package com.seldezo.dispatch.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Alerter;
import com.seldezo.core.Logger;
import com.seldezo.core.UiManager;
import com.seldezo.dispatch.analytics.DispatchCallAnalytics;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.plugins.dispatch.DispatchApiConnection;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * This class produces instances of {@link com.seldezo.dispatch.ui.DispatchCallQueueViewModel} directly via Dagger.
 */
public final class DispatchCallQueueViewModel_Factory {
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  /**
   * Yields a DispatchCallViewModelFactory, through which the queue view model can create an item
   * view model from a channel and a call.
   */
  private final Provider<DispatchCallViewModel.DispatchCallViewModelFactory> itemFactoryProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<DispatchApiConnection> apiProvider;

  /**
   * Yields a Factory2, which turns a channel name into a DispatchCallAnalytics.
   */
  private final Provider<DispatchCallAnalytics.Factory2> analyticsFactoryProvider;

  private final Provider<UiManager> uiManagerProvider;

  public DispatchCallQueueViewModel_Factory(
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<DispatchCallViewModel.DispatchCallViewModelFactory> itemFactoryProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<MessageManager> messageManagerProvider, Provider<Alerter> alerterProvider,
      Provider<Logger> loggerProvider, Provider<DispatchApiConnection> apiProvider,
      Provider<DispatchCallAnalytics.Factory2> analyticsFactoryProvider,
      Provider<UiManager> uiManagerProvider) {
    this.activeAccountProvider = activeAccountProvider;
    this.itemFactoryProvider = itemFactoryProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.alerterProvider = alerterProvider;
    this.loggerProvider = loggerProvider;
    this.apiProvider = apiProvider;
    this.analyticsFactoryProvider = analyticsFactoryProvider;
    this.uiManagerProvider = uiManagerProvider;
  }

  public DispatchCallQueueViewModel get() {
    // MessageManager and Alerter are wrapped instead of fetched, so neither is obtained until the
    // view model first calls get on its Lazy; after that, each Lazy returns the same object. A new
    // Lazy is made on every get(), so two view models do not share that cache.
    return newInstance(activeAccountProvider.get(), itemFactoryProvider.get(), languageManagerProvider.get(), contactSelectorProvider.get(), DoubleCheck.lazy(messageManagerProvider), DoubleCheck.lazy(alerterProvider), loggerProvider.get(), apiProvider.get(), analyticsFactoryProvider.get(), uiManagerProvider.get());
  }

  public static DispatchCallQueueViewModel_Factory create(
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<DispatchCallViewModel.DispatchCallViewModelFactory> itemFactoryProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<MessageManager> messageManagerProvider, Provider<Alerter> alerterProvider,
      Provider<Logger> loggerProvider, Provider<DispatchApiConnection> apiProvider,
      Provider<DispatchCallAnalytics.Factory2> analyticsFactoryProvider,
      Provider<UiManager> uiManagerProvider) {
    return new DispatchCallQueueViewModel_Factory(activeAccountProvider, itemFactoryProvider, languageManagerProvider, contactSelectorProvider, messageManagerProvider, alerterProvider, loggerProvider, apiProvider, analyticsFactoryProvider, uiManagerProvider);
  }

  /**
   * Parameter order must match both the get() call above and the DispatchCallQueueViewModel
   * constructor.
   */
  public static DispatchCallQueueViewModel newInstance(
      GetActiveAccountUseCase activeAccountUseCase,
      DispatchCallViewModel.DispatchCallViewModelFactory itemFactory,
      LanguageManager languageManager, ContactSelector contactSelector,
      Lazy<MessageManager> messageManagerLazy, Lazy<Alerter> alerterLazy, Logger logger,
      DispatchApiConnection api, DispatchCallAnalytics.Factory2 analyticsFactory,
      UiManager uiManager) {
    return new DispatchCallQueueViewModel(activeAccountUseCase, itemFactory, languageManager, contactSelector, messageManagerLazy, alerterLazy, logger, api, analyticsFactory, uiManager);
  }
}
