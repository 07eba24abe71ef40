/*
 * Builds ContactMenuProvider objects for Dagger from fourteen providers. get() resolves seven of
 * them at once and wraps the other seven in Dagger Lazy handles. It then passes everything to
 * newInstance(), which calls the ContactMenuProvider constructor in the same order. The factory
 * holds only the providers, so each get() call yields a new ContactMenuProvider with its own set
 * of Lazy handles. create() is the static way to wire up the factory.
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

/**
 * Field order follows the constructor parameters, and get(), create() and newInstance() use that
 * same order. Adding or moving a dependency means changing every parameter list here and the
 * ContactMenuProvider constructor together.
 */
public final class DetailsDlgMenuActionsHelper_Factory implements Factory<ContactMenuProvider> {
  private final Provider<Context> appContextProvider;
  private final Provider<Config> configProvider;
  /**
   * Seven of these providers reach the menu provider only as Lazy handles: ContactSelector,
   * ContactManager, FirebaseConfig, FavoritesStore, SignInManager, DefaultContactTracker and
   * MessageEnvironment.
   */
  private final Provider<ContactSelector> contactSelectorProvider;
  private final Provider<ContactManager> contactManagerProvider;
  private final Provider<Accounts> accountsProvider;
  private final Provider<FirebaseConfig> firebaseConfigProvider;
  private final Provider<FavoritesStore> favoritesProvider;
  private final Provider<SignInManager> signInManagerProvider;
  private final Provider<DefaultContactTracker> defaultContactTrackerProvider;
  private final Provider<MessageEnvironment> messageEnvironmentProvider;
  private final Provider<ContactSendEnabler> alertButtonVisibilityUseCaseImplProvider;
  private final Provider<CreateChannelVisibility> shouldShowChannelAddUsersUseCaseImplProvider;
  private final Provider<CreateChannelEntryCheck> shouldShowManageChannelUseCaseImplProvider;
  private final Provider<IsChatbotOnboardingContact> shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider;

  /**
   * Only stores the providers; none of them is invoked until get() runs.
   */
  public DetailsDlgMenuActionsHelper_Factory(Provider<Context> appContextProvider,
      Provider<Config> configProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Accounts> accountsProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<FavoritesStore> favoritesProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactSendEnabler> alertButtonVisibilityUseCaseImplProvider,
      Provider<CreateChannelVisibility> shouldShowChannelAddUsersUseCaseImplProvider,
      Provider<CreateChannelEntryCheck> shouldShowManageChannelUseCaseImplProvider,
      Provider<IsChatbotOnboardingContact> shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider) {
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
    // Context, Config, Accounts and the four use-case objects are resolved here, so they exist
    // before the menu provider is built. The other seven are wrapped with DoubleCheck.lazy, which
    // calls its provider on the first Lazy.get() and returns that same object afterwards. Those
    // dependencies are created only if the menu provider asks for them. New wrappers are made on
    // every call, so two menu providers never share a cached value through a wrapper. A scoped
    // binding may still hand both of them the same object.
    return newInstance(appContextProvider.get(), configProvider.get(), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(contactManagerProvider), accountsProvider.get(), DoubleCheck.lazy(firebaseConfigProvider), DoubleCheck.lazy(favoritesProvider), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(defaultContactTrackerProvider), DoubleCheck.lazy(messageEnvironmentProvider), alertButtonVisibilityUseCaseImplProvider.get(), shouldShowChannelAddUsersUseCaseImplProvider.get(), shouldShowManageChannelUseCaseImplProvider.get(), shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider.get());
  }

  /**
   * Forwards the fourteen providers unchanged to the constructor, keeping their order.
   */
  public static DetailsDlgMenuActionsHelper_Factory create(Provider<Context> appContextProvider,
      Provider<Config> configProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Accounts> accountsProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<FavoritesStore> favoritesProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactSendEnabler> alertButtonVisibilityUseCaseImplProvider,
      Provider<CreateChannelVisibility> shouldShowChannelAddUsersUseCaseImplProvider,
      Provider<CreateChannelEntryCheck> shouldShowManageChannelUseCaseImplProvider,
      Provider<IsChatbotOnboardingContact> shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider) {
    return new DetailsDlgMenuActionsHelper_Factory(appContextProvider, configProvider, contactSelectorProvider, contactManagerProvider, accountsProvider, firebaseConfigProvider, favoritesProvider, signInManagerProvider, defaultContactTrackerProvider, messageEnvironmentProvider, alertButtonVisibilityUseCaseImplProvider, shouldShowChannelAddUsersUseCaseImplProvider, shouldShowManageChannelUseCaseImplProvider, shouldShowSpecialChatbotOnboardingFeaturesUseCaseProvider);
  }

  /**
   * Lets callers that already hold the dependencies build a menu provider directly. The seven Lazy
   * parameters must be given as Lazy handles, for example made with DoubleCheck.lazy around a
   * provider.
   */
  public static ContactMenuProvider newInstance(Context appContext, Config config,
      Lazy<ContactSelector> contactSelector, Lazy<ContactManager> contactManager, Accounts accounts,
      Lazy<FirebaseConfig> firebaseConfig, Lazy<FavoritesStore> favorites,
      Lazy<SignInManager> signInManager, Lazy<DefaultContactTracker> defaultContactTracker,
      Lazy<MessageEnvironment> messageEnvironment, ContactSendEnabler alertButtonVisibilityUseCase,
      CreateChannelVisibility shouldShowChannelAddUsersUseCase,
      CreateChannelEntryCheck shouldShowManageChannelUseCase,
      IsChatbotOnboardingContact shouldShowSpecialChatbotOnboardingFeaturesUseCase) {
    // Arguments are passed straight through in declaration order, with no null checks and no
    // caching.
    return new ContactMenuProvider(appContext, config, contactSelector, contactManager, accounts, firebaseConfig, favorites, signInManager, defaultContactTracker, messageEnvironment, alertButtonVisibilityUseCase, shouldShowChannelAddUsersUseCase, shouldShowManageChannelUseCase, shouldShowSpecialChatbotOnboardingFeaturesUseCase);
  }
}
