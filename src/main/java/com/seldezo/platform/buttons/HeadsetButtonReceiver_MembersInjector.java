/*
 * Fills the six injectable fields of an existing HeadsetButtonReceiver: a Logger, a Crypto and
 * four PTT button use cases. The constructor and create() only keep the providers. injectMembers()
 * then takes one value from each provider per call and writes it through the static inject
 * methods, which assign the receiver's fields directly. Those static methods can also be called on
 * their own to set a single field.
 */
package com.seldezo.platform.buttons;

import com.seldezo.core.Logger;
import com.seldezo.crypto.Crypto;
import com.seldezo.pttbuttons.BlackListInricoB01UseCase;
import com.seldezo.pttbuttons.CodaWheelIntentProcessorUseCase;
import com.seldezo.pttbuttons.CustomVendorSpecificIntentProcessorUseCase;
import com.seldezo.pttbuttons.PlantronicsIntentProcessorUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each instance is bound to one set of six providers and can inject any number of receivers.
 */
public final class HeadsetButtonReceiver_MembersInjector implements MembersInjector<HeadsetButtonReceiver> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<PlantronicsIntentProcessorUseCase> plantronicsIntentProcessorUseCaseProvider;

  private final Provider<CustomVendorSpecificIntentProcessorUseCase> customVendorSpecificIntentProcessorUseCaseProvider;

  private final Provider<CodaWheelIntentProcessorUseCase> codaWheelIntentProcessorUseCaseProvider;

  private final Provider<BlackListInricoB01UseCase> blackListInricoB01UseCaseProvider;

  /**
   * Only stores the providers; none is called until injectMembers() runs, so building the injector
   * never resolves a dependency.
   */
  public HeadsetButtonReceiver_MembersInjector(Provider<Logger> loggerProvider,
      Provider<Crypto> cryptoProvider,
      Provider<PlantronicsIntentProcessorUseCase> plantronicsIntentProcessorUseCaseProvider,
      Provider<CustomVendorSpecificIntentProcessorUseCase> customVendorSpecificIntentProcessorUseCaseProvider,
      Provider<CodaWheelIntentProcessorUseCase> codaWheelIntentProcessorUseCaseProvider,
      Provider<BlackListInricoB01UseCase> blackListInricoB01UseCaseProvider) {
    this.loggerProvider = loggerProvider;
    this.cryptoProvider = cryptoProvider;
    this.plantronicsIntentProcessorUseCaseProvider = plantronicsIntentProcessorUseCaseProvider;
    this.customVendorSpecificIntentProcessorUseCaseProvider = customVendorSpecificIntentProcessorUseCaseProvider;
    this.codaWheelIntentProcessorUseCaseProvider = codaWheelIntentProcessorUseCaseProvider;
    this.blackListInricoB01UseCaseProvider = blackListInricoB01UseCaseProvider;
  }

  /**
   * Returns the injector as the MembersInjector interface; otherwise it is the same as calling the
   * constructor.
   */
  public static MembersInjector<HeadsetButtonReceiver> create(Provider<Logger> loggerProvider,
      Provider<Crypto> cryptoProvider,
      Provider<PlantronicsIntentProcessorUseCase> plantronicsIntentProcessorUseCaseProvider,
      Provider<CustomVendorSpecificIntentProcessorUseCase> customVendorSpecificIntentProcessorUseCaseProvider,
      Provider<CodaWheelIntentProcessorUseCase> codaWheelIntentProcessorUseCaseProvider,
      Provider<BlackListInricoB01UseCase> blackListInricoB01UseCaseProvider) {
    return new HeadsetButtonReceiver_MembersInjector(loggerProvider, cryptoProvider, plantronicsIntentProcessorUseCaseProvider, customVendorSpecificIntentProcessorUseCaseProvider, codaWheelIntentProcessorUseCaseProvider, blackListInricoB01UseCaseProvider);
  }

  @Override
  public void injectMembers(HeadsetButtonReceiver instance) {
    // Each provider is called once per injectMembers() call, the logger first and the blacklist
    // use case last. Injecting the same receiver again overwrites every field with whatever the
    // providers return at that time.
    injectLogger(instance, loggerProvider.get());
    injectCrypto(instance, cryptoProvider.get());
    injectPlantronicsIntentProcessorUseCase(instance, plantronicsIntentProcessorUseCaseProvider.get());
    injectCustomVendorSpecificIntentProcessorUseCase(instance, customVendorSpecificIntentProcessorUseCaseProvider.get());
    injectCodaWheelIntentProcessorUseCase(instance, codaWheelIntentProcessorUseCaseProvider.get());
    injectBlackListInricoB01UseCase(instance, blackListInricoB01UseCaseProvider.get());
  }

  /**
   * Writes the field directly, so HeadsetButtonReceiver.logger must be at least package-visible; a
   * null argument is stored unchanged.
   */
  public static void injectLogger(HeadsetButtonReceiver instance, Logger logger) {
    instance.logger = logger;
  }

  /**
   * Replaces any existing crypto value without checking it.
   */
  public static void injectCrypto(HeadsetButtonReceiver instance, Crypto crypto) {
    instance.crypto = crypto;
  }

  /**
   * Can be called on its own to set this one field, leaving the other five untouched.
   */
  public static void injectPlantronicsIntentProcessorUseCase(HeadsetButtonReceiver instance,
      PlantronicsIntentProcessorUseCase plantronicsIntentProcessorUseCase) {
    instance.plantronicsIntentProcessorUseCase = plantronicsIntentProcessorUseCase;
  }

  public static void injectCustomVendorSpecificIntentProcessorUseCase(
      HeadsetButtonReceiver instance,
      CustomVendorSpecificIntentProcessorUseCase customVendorSpecificIntentProcessorUseCase) {
    instance.customVendorSpecificIntentProcessorUseCase = customVendorSpecificIntentProcessorUseCase;
  }

  public static void injectCodaWheelIntentProcessorUseCase(HeadsetButtonReceiver instance,
      CodaWheelIntentProcessorUseCase codaWheelIntentProcessorUseCase) {
    instance.codaWheelIntentProcessorUseCase = codaWheelIntentProcessorUseCase;
  }

  /**
   * Written last by injectMembers(), after the other five fields already hold their new values.
   */
  public static void injectBlackListInricoB01UseCase(HeadsetButtonReceiver instance,
      BlackListInricoB01UseCase blackListInricoB01UseCase) {
    instance.blackListInricoB01UseCase = blackListInricoB01UseCase;
  }
}
