/*
 * Builds VendorSpecificIntentProcessor objects for Dagger from six stored providers. On each
 * get(), the emergency handler, message environment, contact selector, key processor and logger
 * are resolved at once. Diagnostics are wrapped in DoubleCheck.lazy, so they are fetched only when
 * the processor first asks and then kept for that processor. create() and the constructor only
 * store providers, and newInstance is the one call that constructs the processor.
 */
package com.seldezo.platform.buttons;

import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.emergency.Emergency;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.pttbuttons.PttKeyProcessor;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VendorSpecificIntentProcessor_Factory implements Factory<VendorSpecificIntentProcessor> {
  /**
   * Providers, not values, are held so that one factory can serve many get() calls without fixing
   * their results at wiring time.
   */
  private final Provider<Emergency> emergencyProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  public VendorSpecificIntentProcessor_Factory(Provider<Emergency> emergencyProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider, Provider<Logger> loggerProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    this.emergencyProvider = emergencyProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.pttKeyProcessorProvider = pttKeyProcessorProvider;
    this.loggerProvider = loggerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  /**
   * Every call returns a new processor. Whether the five eager arguments are shared between
   * processors depends on each provider's own scoping, not on this factory. A provider that throws
   * stops construction here.
   */
  @Override
  public VendorSpecificIntentProcessor get() {
    return newInstance(emergencyProvider.get(), messageEnvironmentProvider.get(), contactSelectorProvider.get(), pttKeyProcessorProvider.get(), loggerProvider.get(), DoubleCheck.lazy(diagnosticsProvider));
  }

  /**
   * Static entry point that only stores the providers; it performs no resolution.
   */
  public static VendorSpecificIntentProcessor_Factory create(
      Provider<Emergency> emergencyProvider, Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider, Provider<Logger> loggerProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    return new VendorSpecificIntentProcessor_Factory(emergencyProvider, messageEnvironmentProvider, contactSelectorProvider, pttKeyProcessorProvider, loggerProvider, diagnosticsProvider);
  }

  /**
   * Usable without providers; the caller chooses how diagnostics are deferred through its own
   * Lazy.
   */
  public static VendorSpecificIntentProcessor newInstance(Emergency emergency,
      MessageEnvironment messageEnvironment, ContactSelector contactSelector,
      PttKeyProcessor pttKeyProcessor, Logger logger, Lazy<Diagnostics> diagnosticsLazy) {
    return new VendorSpecificIntentProcessor(emergency, messageEnvironment, contactSelector, pttKeyProcessor, logger, diagnosticsLazy);
  }
}
