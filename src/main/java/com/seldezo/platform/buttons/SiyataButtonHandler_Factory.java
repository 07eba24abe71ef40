/*
 * Builds SiyataButtonHandler objects for Dagger from thirteen stored providers. Each get()
 * resolves five dependencies at once (logger, bus, power manager, UI runner, context). It wraps
 * seven others in DoubleCheck.lazy, so they are fetched only when the handler first asks for them,
 * and it passes the message manager provider through unwrapped. create() and the constructor only
 * store providers, and newInstance is the single place that calls the handler's constructor.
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

public final class SiyataButtonHandler_Factory implements Factory<SiyataButtonHandler> {
  /**
   * Providers are kept unresolved, so nothing is built until get() runs and one factory can serve
   * many calls.
   */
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

  public SiyataButtonHandler_Factory(Provider<Logger> loggerProvider,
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

  /**
   * Each call makes a new handler with new Lazy wrappers, so lazily fetched values are cached per
   * handler. The first get() on a wrapper asks its provider, and later calls reuse that result.
   * The message manager stays a plain Provider, so each get() on it goes back to the binding,
   * which may or may not return the same object. Argument order must match newInstance.
   */
  @Override
  public SiyataButtonHandler get() {
    return newInstance(loggerProvider.get(), pttBusProvider.get(), DoubleCheck.lazy(diagnosticsProvider), messageManagerProvider, DoubleCheck.lazy(contactSelectorProvider), powerManagerProvider.get(), DoubleCheck.lazy(cryptoProvider), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(signInManagerProvider), uiRunnerProvider.get(), contextProvider.get(), DoubleCheck.lazy(displayNamesProvider));
  }

  /**
   * Static counterpart of the constructor; because it resolves nothing, any failure inside a
   * provider surfaces only when get() runs, or later for the lazily wrapped ones.
   */
  public static SiyataButtonHandler_Factory create(Provider<Logger> loggerProvider,
      Provider<PttBus> pttBusProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Crypto> cryptoProvider,
      Provider<Accounts> accountsProvider, Provider<Customizations> customizationsProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Runner> uiRunnerProvider,
      Provider<Context> contextProvider, Provider<DisplayNames> displayNamesProvider) {
    return new SiyataButtonHandler_Factory(loggerProvider, pttBusProvider, diagnosticsProvider, messageManagerProvider, contactSelectorProvider, powerManagerProvider, cryptoProvider, accountsProvider, customizationsProvider, signInManagerProvider, uiRunnerProvider, contextProvider, displayNamesProvider);
  }

  /**
   * Takes values that are already resolved or wrapped, so a handler can be built without any
   * providers, for example from fixed objects wrapped in the caller's own Lazy.
   */
  public static SiyataButtonHandler newInstance(Logger logger, PttBus pttBus,
      Lazy<Diagnostics> diagnosticsLazy, Provider<MessageManager> messageManagerProvider,
      Lazy<ContactSelector> contactSelectorLazy, PowerManager powerManager,
      Lazy<Crypto> cryptoLazy, Lazy<Accounts> accountsLazy,
      Lazy<Customizations> customizationsLazy, Lazy<SignInManager> signInManagerLazy,
      Runner uiRunner, Context context, Lazy<DisplayNames> displayNamesLazy) {
    return new SiyataButtonHandler(logger, pttBus, diagnosticsLazy, messageManagerProvider, contactSelectorLazy, powerManager, cryptoLazy, accountsLazy, customizationsLazy, signInManagerLazy, uiRunner, context, displayNamesLazy);
  }
}
