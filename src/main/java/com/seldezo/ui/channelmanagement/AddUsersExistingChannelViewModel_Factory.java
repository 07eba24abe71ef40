/*
 * Builds AddUsersExistingChannelViewModel instances for Dagger from six providers. create wraps
 * the providers in a factory, and get pulls one value from each and hands them to newInstance,
 * which calls the view model's constructor. Nothing is cached, so every get call constructs a new
 * view model.
 */
package com.seldezo.ui.channelmanagement;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.crypto.Crypto;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.channelmanagement.domain.AddUsersToChannelUseCase;
import com.seldezo.ui.channelmanagement.domain.UsersNotInChannelSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger asks this Factory for the view model. Its only state is the six final provider references
 * set once in the constructor.
 */
public final class AddUsersExistingChannelViewModel_Factory implements Factory<AddUsersExistingChannelViewModel> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<UsersNotInChannelSource> getNetworkUsersNotInChannelUseCaseProvider;

  private final Provider<AddUsersToChannelUseCase> addUsersIntoExistingChannelUseCaseProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Crypto> cryptoProvider;

  public AddUsersExistingChannelViewModel_Factory(
      Provider<LanguageManager> languageManagerProvider,
      Provider<UsersNotInChannelSource> getNetworkUsersNotInChannelUseCaseProvider,
      Provider<AddUsersToChannelUseCase> addUsersIntoExistingChannelUseCaseProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Accounts> accountsProvider,
      Provider<Crypto> cryptoProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.getNetworkUsersNotInChannelUseCaseProvider = getNetworkUsersNotInChannelUseCaseProvider;
    this.addUsersIntoExistingChannelUseCaseProvider = addUsersIntoExistingChannelUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.accountsProvider = accountsProvider;
    this.cryptoProvider = cryptoProvider;
  }

  @Override
  public AddUsersExistingChannelViewModel get() {
    // Values are read in the constructor's parameter order: language manager, users-not-in-channel
    // source, add-users use case, analytics, accounts, then crypto. All six types differ, so an
    // order that no longer matches the constructor fails to compile rather than passing the wrong
    // object.
    return newInstance(languageManagerProvider.get(), getNetworkUsersNotInChannelUseCaseProvider.get(), addUsersIntoExistingChannelUseCaseProvider.get(), analyticsProvider.get(), accountsProvider.get(), cryptoProvider.get());
  }

  public static AddUsersExistingChannelViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider,
      Provider<UsersNotInChannelSource> getNetworkUsersNotInChannelUseCaseProvider,
      Provider<AddUsersToChannelUseCase> addUsersIntoExistingChannelUseCaseProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Accounts> accountsProvider,
      Provider<Crypto> cryptoProvider) {
    return new AddUsersExistingChannelViewModel_Factory(languageManagerProvider, getNetworkUsersNotInChannelUseCaseProvider, addUsersIntoExistingChannelUseCaseProvider, analyticsProvider, accountsProvider, cryptoProvider);
  }

  /**
   * This is static so a caller that already holds the dependencies can build the view model
   * without provider objects. get is the only caller within this class.
   */
  public static AddUsersExistingChannelViewModel newInstance(LanguageManager languageManager,
      UsersNotInChannelSource getNetworkUsersNotInChannelUseCase,
      AddUsersToChannelUseCase addUsersIntoExistingChannelUseCase, AnalyticsController analytics,
      Accounts accounts, Crypto crypto) {
    return new AddUsersExistingChannelViewModel(languageManager, getNetworkUsersNotInChannelUseCase, addUsersIntoExistingChannelUseCase, analytics, accounts, crypto);
  }
}
