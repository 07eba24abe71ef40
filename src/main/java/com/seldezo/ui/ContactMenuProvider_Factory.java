/*
 * Builds ContactMenuProvider instances from fourteen providers. The constructor and create() only
 * store the providers, and all the work happens in get(). get() resolves seven dependencies right
 * away: the context, config, accounts, ContactSendEnabler, CreateChannelVisibility,
 * CreateChannelEntryCheck and IsChatbotOnboardingContact. It wraps the other seven in
 * DoubleCheck.lazy, so those are fetched only when the menu provider first asks for them.
 * newInstance is the one place that calls the ContactMenuProvider constructor, and the parameter
 * order of get(), create() and newInstance must stay the same.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.DefaultContactTracker;
import com.seldezo.core.SignInManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.ui.channelmanagement.domain.CreateChannelEntryCheck;
import com.seldezo.ui.channelmanagement.domain.CreateChannelVisibility;
import com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact;
import com.seldezo.ui.favorites.FavoritesStore;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactMenuProvider_Factory implements Factory<ContactMenuProvider> {
  /**
   * Read eagerly: each get() call asks this provider for a Context once, as it does the config and
   * accounts providers.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<Config> configProvider;

  /**
   * Wrapped in DoubleCheck.lazy by get(), as are the ContactManager, FirebaseConfig,
   * FavoritesStore, SignInManager, DefaultContactTracker and MessageEnvironment providers, so none
   * of them is called while a menu provider is being built.
   */
  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  private final Provider<FavoritesStore> favoritesProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<DefaultContactTracker> defaultContactTrackerProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  /**
   * Supplies the ContactSendEnabler; it and the three providers below are resolved eagerly in each
   * get() call.
   */
  private final Provider<ContactSendEnabler> alertButtonVisibilityUseCaseImplProvider;

  private final Provider<CreateChannelVisibility> shouldShowChannelAddUsersUseCaseImplProvider;

  private final Provider<CreateChannelEntryCheck> shouldShowManageChannelUseCaseImplProvider;

  private final Provider<IsChatbotOnboardingContact> shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider;

  public ContactMenuProvider_Factory(Provider<Context> appContextProvider,
      Provider<Config> configProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Accounts> accountsProvider,
      Provider<FirebaseConfig> firebaseConfigProvider,
      Provider<FavoritesStore> favoritesProvider, Provider<SignInManager> signInManagerProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactSendEnabler> alertButtonVisibilityUseCaseImplProvider,
      Provider<CreateChannelVisibility> shouldShowChannelAddUsersUseCaseImplProvider,
      Provider<CreateChannelEntryCheck> shouldShowManageChannelUseCaseImplProvider,
      Provider<IsChatbotOnboardingContact> shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider) {
    // Only stores the providers; none of them is called until get().
    this.appContextProvider = appContextProvider;
    this.configProvider = configProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.accountsProvider = accountsProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.favoritesProvider = favoritesProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.defaultContactTrackerProvider = defaultContactTrackerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.alertButtonVisibilityUseCaseImplProvider = alertButtonVisibilityUseCaseImplProvider;
    this.shouldShowChannelAddUsersUseCaseImplProvider = shouldShowChannelAddUsersUseCaseImplProvider;
    this.shouldShowManageChannelUseCaseImplProvider = shouldShowManageChannelUseCaseImplProvider;
    this.shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider = shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider;
  }

  @Override
  public ContactMenuProvider get() {
    // Each Lazy wrapper fetches its value on its first Lazy.get() and then caches it. The eager
    // providers are called once per get(), so each call yields a new menu provider built from
    // freshly requested values.
    return newInstance(appContextProvider.get(), configProvider.get(), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(contactManagerProvider), accountsProvider.get(), DoubleCheck.lazy(firebaseConfigProvider), DoubleCheck.lazy(favoritesProvider), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(defaultContactTrackerProvider), DoubleCheck.lazy(messageEnvironmentProvider), alertButtonVisibilityUseCaseImplProvider.get(), shouldShowChannelAddUsersUseCaseImplProvider.get(), shouldShowManageChannelUseCaseImplProvider.get(), shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor; its argument order must stay the same as the
   * constructor's.
   */
  public static ContactMenuProvider_Factory create(Provider<Context> appContextProvider,
      Provider<Config> configProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Accounts> accountsProvider,
      Provider<FirebaseConfig> firebaseConfigProvider,
      Provider<FavoritesStore> favoritesProvider, Provider<SignInManager> signInManagerProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactSendEnabler> alertButtonVisibilityUseCaseImplProvider,
      Provider<CreateChannelVisibility> shouldShowChannelAddUsersUseCaseImplProvider,
      Provider<CreateChannelEntryCheck> shouldShowManageChannelUseCaseImplProvider,
      Provider<IsChatbotOnboardingContact> shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider) {
    return new ContactMenuProvider_Factory(appContextProvider, configProvider, contactSelectorProvider, contactManagerProvider, accountsProvider, firebaseConfigProvider, favoritesProvider, signInManagerProvider, defaultContactTrackerProvider, messageEnvironmentProvider, alertButtonVisibilityUseCaseImplProvider, shouldShowChannelAddUsersUseCaseImplProvider, shouldShowManageChannelUseCaseImplProvider, shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider);
  }

  /**
   * Takes Lazy handles for the seven deferred dependencies and plain instances for the rest, and
   * passes all fourteen straight to the ContactMenuProvider constructor in the same order.
   */
  public static ContactMenuProvider newInstance(Context appContext, Config config,
      Lazy<ContactSelector> contactSelectorProvider, Lazy<ContactManager> contactManagerProvider,
      Accounts accounts, Lazy<FirebaseConfig> firebaseConfigProvider,
      Lazy<FavoritesStore> favoritesProvider, Lazy<SignInManager> signInManagerProvider,
      Lazy<DefaultContactTracker> defaultContactTrackerProvider,
      Lazy<MessageEnvironment> messageEnvironmentProvider,
      ContactSendEnabler alertButtonVisibilityUseCaseImpl,
      CreateChannelVisibility shouldShowChannelAddUsersUseCaseImpl,
      CreateChannelEntryCheck shouldShowManageChannelUseCaseImpl,
      IsChatbotOnboardingContact shouldShowSpecialChatbotOnboardingFeaturesUseCase) {
    return new ContactMenuProvider(appContext, config, contactSelectorProvider, contactManagerProvider, accounts, firebaseConfigProvider, favoritesProvider, signInManagerProvider, defaultContactTrackerProvider, messageEnvironmentProvider, alertButtonVisibilityUseCaseImpl, shouldShowChannelAddUsersUseCaseImpl, shouldShowManageChannelUseCaseImpl, shouldShowSpecialChatbotOnboardingFeaturesUseCase);
  }
}
