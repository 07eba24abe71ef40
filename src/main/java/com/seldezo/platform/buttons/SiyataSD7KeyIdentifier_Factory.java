/*
 * Dagger factory that assembles a SiyataButtonHandler from thirteen stored providers. Each get()
 * builds a new handler. Logger, PttBus, PowerManager, the UI Runner and Context are resolved at
 * once. Seven dependencies are wrapped with DoubleCheck.lazy, so each is created only when the
 * handler first asks for it and is then cached. The MessageManager provider is passed through
 * unchanged, which leaves it to the handler to decide when and how often to call it. create() and
 * the constructor only store providers, and newInstance is the plain constructor call.
 */
package com.seldezo.platform.buttons;

import android.content.Context;

import com.seldezo.accounts.Accounts;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.crypto.Crypto;
import com.seldezo.messages.MessageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SiyataSD7KeyIdentifier_Factory implements Factory<SiyataButtonHandler> {
  private final Provider<Logger> loggerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  /**
   * This only stores the providers; nothing is resolved until get() runs, so building the factory
   * never creates a dependency.
   */
  public SiyataSD7KeyIdentifier_Factory(Provider<Logger> loggerProvider,
      Provider<PttBus> pttBusProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Crypto> cryptoProvider,
      Provider<Accounts> accountsProvider, Provider<Customizations> customizationsProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Runner> uiRunnerProvider,
      Provider<Context> contextProvider, Provider<DisplayNames> displayNamesProvider) {
    this.loggerProvider = loggerProvider;
    this.pttBusProvider = pttBusProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.cryptoProvider = cryptoProvider;
    this.accountsProvider = accountsProvider;
    this.customizationsProvider = customizationsProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.contextProvider = contextProvider;
    this.displayNamesProvider = displayNamesProvider;
  }

  @Override
  public SiyataButtonHandler get() {
    // Fresh DoubleCheck.lazy wrappers are made on each call, so each handler computes its lazy
    // values at most once; the scoping of the underlying providers decides whether different
    // handlers end up sharing instances. The eager arguments are fetched now, so a failure in one
    // of those providers surfaces from get(), while failures of the lazy ones surface later inside
    // the handler.
    return newInstance(loggerProvider.get(), pttBusProvider.get(), DoubleCheck.lazy(diagnosticsProvider), messageManagerProvider, DoubleCheck.lazy(contactSelectorProvider), powerManagerProvider.get(), DoubleCheck.lazy(cryptoProvider), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(signInManagerProvider), uiRunnerProvider.get(), contextProvider.get(), DoubleCheck.lazy(displayNamesProvider));
  }

  public static SiyataSD7KeyIdentifier_Factory create(Provider<Logger> loggerProvider,
      Provider<PttBus> pttBusProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Crypto> cryptoProvider,
      Provider<Accounts> accountsProvider, Provider<Customizations> customizationsProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Runner> uiRunnerProvider,
      Provider<Context> contextProvider, Provider<DisplayNames> displayNamesProvider) {
    return new SiyataSD7KeyIdentifier_Factory(loggerProvider, pttBusProvider, diagnosticsProvider, messageManagerProvider, contactSelectorProvider, powerManagerProvider, cryptoProvider, accountsProvider, customizationsProvider, signInManagerProvider, uiRunnerProvider, contextProvider, displayNamesProvider);
  }

  /**
   * Takes values that are already resolved, so a handler can be built without providers;
   * MessageManager stays a Provider and is not fetched here.
   */
  public static SiyataButtonHandler newInstance(Logger logger, PttBus pttBus,
      Lazy<Diagnostics> diagnostics, Provider<MessageManager> messageManagerProvider,
      Lazy<ContactSelector> contactSelector, PowerManager powerManager, Lazy<Crypto> crypto,
      Lazy<Accounts> accounts, Lazy<Customizations> customizations,
      Lazy<SignInManager> signInManager, Runner uiRunner, Context context,
      Lazy<DisplayNames> displayNames) {
    return new SiyataButtonHandler(logger, pttBus, diagnostics, messageManagerProvider, contactSelector, powerManager, crypto, accounts, customizations, signInManager, uiRunner, context, displayNames);
  }
}
