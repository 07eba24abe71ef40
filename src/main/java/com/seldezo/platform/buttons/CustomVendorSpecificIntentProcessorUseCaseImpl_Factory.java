/*
 * Builds VendorSpecificIntentProcessor objects from six providers: Emergency, MessageEnvironment,
 * ContactSelector, PttKeyProcessor, Logger and Diagnostics. Each get() call pulls one instance
 * from each of the first five providers, in constructor order, while Diagnostics is passed as a
 * Lazy that resolves on first use. create() and the constructor only store the providers, so
 * nothing is resolved until get() runs.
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

public final class CustomVendorSpecificIntentProcessorUseCaseImpl_Factory implements Factory<VendorSpecificIntentProcessor> {
  private final Provider<Emergency> emergencyProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  /**
   * Only stores the providers; every parameter has a distinct type, so passing them in the wrong
   * order fails to compile rather than wiring the wrong dependency.
   */
  public CustomVendorSpecificIntentProcessorUseCaseImpl_Factory(
      Provider<Emergency> emergencyProvider, Provider<MessageEnvironment> messageEnvironmentProvider,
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

  @Override
  public VendorSpecificIntentProcessor get() {
    // Because Diagnostics arrives through DoubleCheck.lazy, any failure or cost in building it
    // shows up only when the processor first reads it, not during this call.
    return newInstance(emergencyProvider.get(), messageEnvironmentProvider.get(), contactSelectorProvider.get(), pttKeyProcessorProvider.get(), loggerProvider.get(), DoubleCheck.lazy(diagnosticsProvider));
  }

  public static CustomVendorSpecificIntentProcessorUseCaseImpl_Factory create(
      Provider<Emergency> emergencyProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<PttKeyProcessor> pttKeyProcessorProvider, Provider<Logger> loggerProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    return new CustomVendorSpecificIntentProcessorUseCaseImpl_Factory(emergencyProvider, messageEnvironmentProvider, contactSelectorProvider, pttKeyProcessorProvider, loggerProvider, diagnosticsProvider);
  }

  /**
   * Direct construction path that takes ready instances plus a caller-supplied Lazy for
   * Diagnostics.
   */
  public static VendorSpecificIntentProcessor newInstance(Emergency emergency,
      MessageEnvironment messageEnvironment, ContactSelector contactSelector,
      PttKeyProcessor pttKeyProcessor, Logger logger, Lazy<Diagnostics> diagnostics) {
    return new VendorSpecificIntentProcessor(emergency, messageEnvironment, contactSelector, pttKeyProcessor, logger, diagnostics);
  }
}
