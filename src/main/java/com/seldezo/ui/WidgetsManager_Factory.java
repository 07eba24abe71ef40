/*
 * Builds WidgetManager objects for Dagger from twelve stored providers. get() resolves five
 * dependencies at once, wraps six in DoubleCheck.lazy and passes the profile image helper provider
 * unchanged. It forwards all of them to newInstance, which only calls the WidgetManager
 * constructor. Nothing is cached here, so every get() call yields a new WidgetManager with its own
 * set of Lazy wrappers.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.Alerter;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WidgetsManager_Factory implements Factory<WidgetManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  /**
   * WidgetManager receives this Provider unresolved, so it can request ProfileImageHelper objects
   * whenever it needs them. How many distinct ones it gets depends on the binding's scope.
   */
  private final Provider<ProfileImageHelper> profileImageHelperFactoryProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  /**
   * Stores the providers without calling any of them, so a factory can be built before any
   * dependency exists.
   */
  public WidgetsManager_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Alerter> alerterProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<DisplayNames> displayNamesProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.pttBusProvider = pttBusProvider;
    this.profileImageHelperFactoryProvider = profileImageHelperFactoryProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.alerterProvider = alerterProvider;
    this.imageButtonVisibilityUseCaseProvider = imageButtonVisibilityUseCaseProvider;
    this.displayNamesProvider = displayNamesProvider;
  }

  /**
   * Example: two get() calls produce two WidgetManagers, each with six fresh Lazy wrappers. Within
   * one manager, UiManager is taken from its provider at most once, on the first get() of its
   * Lazy. The context, logger, power manager, active-account use case and image-button use case
   * are resolved during this call, left to right. If building any of them fails, get() throws
   * before WidgetManager is constructed.
   */
  @Override
  public WidgetManager get() {
    return newInstance(contextProvider.get(), loggerProvider.get(), powerManagerProvider.get(), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(pttBusProvider), profileImageHelperFactoryProvider, activeAccountProvider.get(), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(alerterProvider), imageButtonVisibilityUseCaseProvider.get(), DoubleCheck.lazy(displayNamesProvider));
  }

  /**
   * Same as the constructor. The parameters must keep this order, because each one fills the
   * matching field.
   */
  public static WidgetsManager_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PowerManager> powerManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<ProfileImageHelper> profileImageHelperFactoryProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Alerter> alerterProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<DisplayNames> displayNamesProvider) {
    return new WidgetsManager_Factory(contextProvider, loggerProvider, powerManagerProvider, uiManagerProvider, pttBusProvider, profileImageHelperFactoryProvider, activeAccountProvider, contactSelectorProvider, signInManagerProvider, alerterProvider, imageButtonVisibilityUseCaseProvider, displayNamesProvider);
  }

  /**
   * Uses no providers except the profile image helper one. The caller supplies ready values and
   * Lazy wrappers directly, and they go to the WidgetManager constructor unchanged and in the same
   * order.
   */
  public static WidgetManager newInstance(Context context, Logger logger,
      PowerManager powerManager, Lazy<UiManager> uiManager, Lazy<PttBus> pttBus,
      Provider<ProfileImageHelper> profileImageHelperFactory,
      GetActiveAccountUseCase activeAccount, Lazy<ContactSelector> contactSelector,
      Lazy<SignInManager> signInManager, Lazy<Alerter> alerter,
      ImageButtonVisibilityUseCase imageButtonVisibilityUseCase,
      Lazy<DisplayNames> displayNames) {
    return new WidgetManager(context, logger, powerManager, uiManager, pttBus, profileImageHelperFactory, activeAccount, contactSelector, signInManager, alerter, imageButtonVisibilityUseCase, displayNames);
  }
}
