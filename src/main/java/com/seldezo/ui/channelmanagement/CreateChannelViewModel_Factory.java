/*
 * Builds CreateChannelViewModel instances for Dagger from seven providers. create wraps them in a
 * factory, and get takes one value from each and passes them to newInstance, which calls the
 * constructor. No instance is kept, so each get returns a newly constructed view model.
 */
package com.seldezo.ui.channelmanagement;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.crypto.Crypto;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.channelmanagement.domain.ChannelInfoUseCase;
import com.seldezo.ui.channelmanagement.domain.ChannelUsersUseCase;
import com.seldezo.ui.channelmanagement.domain.NetworkUsersUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The only state is the seven provider references, fixed in the constructor.
 */
public final class CreateChannelViewModel_Factory implements Factory<CreateChannelViewModel> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<ChannelInfoUseCase> checkChannelNameAvailabilityUseCaseProvider;

  private final Provider<ChannelUsersUseCase> createChannelUseCaseProvider;

  private final Provider<NetworkUsersUseCase> getAllNetworkUsersExcludingSelfUseCaseProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Accounts> accountsProvider;

  public CreateChannelViewModel_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<ChannelInfoUseCase> checkChannelNameAvailabilityUseCaseProvider,
      Provider<ChannelUsersUseCase> createChannelUseCaseProvider,
      Provider<NetworkUsersUseCase> getAllNetworkUsersExcludingSelfUseCaseProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Crypto> cryptoProvider,
      Provider<Accounts> accountsProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.checkChannelNameAvailabilityUseCaseProvider = checkChannelNameAvailabilityUseCaseProvider;
    this.createChannelUseCaseProvider = createChannelUseCaseProvider;
    this.getAllNetworkUsersExcludingSelfUseCaseProvider = getAllNetworkUsersExcludingSelfUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.cryptoProvider = cryptoProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public CreateChannelViewModel get() {
    // Argument order follows the constructor: language manager, channel-info use case,
    // channel-users use case, network-users use case, analytics, crypto, then accounts. Here
    // crypto comes before accounts, the reverse of the add-users factory. All seven types differ,
    // so a mismatch with the constructor fails to compile.
    return newInstance(languageManagerProvider.get(), checkChannelNameAvailabilityUseCaseProvider.get(), createChannelUseCaseProvider.get(), getAllNetworkUsersExcludingSelfUseCaseProvider.get(), analyticsProvider.get(), cryptoProvider.get(), accountsProvider.get());
  }

  /**
   * create only forwards to the constructor, giving callers a static entry point alongside
   * newInstance.
   */
  public static CreateChannelViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider,
      Provider<ChannelInfoUseCase> checkChannelNameAvailabilityUseCaseProvider,
      Provider<ChannelUsersUseCase> createChannelUseCaseProvider,
      Provider<NetworkUsersUseCase> getAllNetworkUsersExcludingSelfUseCaseProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<Crypto> cryptoProvider,
      Provider<Accounts> accountsProvider) {
    return new CreateChannelViewModel_Factory(languageManagerProvider, checkChannelNameAvailabilityUseCaseProvider, createChannelUseCaseProvider, getAllNetworkUsersExcludingSelfUseCaseProvider, analyticsProvider, cryptoProvider, accountsProvider);
  }

  /**
   * This is a static entry point for callers that already hold the dependencies. get is the only
   * caller within this class.
   */
  public static CreateChannelViewModel newInstance(LanguageManager languageManager,
      ChannelInfoUseCase checkChannelNameAvailabilityUseCase,
      ChannelUsersUseCase createChannelUseCase,
      NetworkUsersUseCase getAllNetworkUsersExcludingSelfUseCase, AnalyticsController analytics,
      Crypto crypto, Accounts accounts) {
    return new CreateChannelViewModel(languageManager, checkChannelNameAvailabilityUseCase, createChannelUseCase, getAllNetworkUsersExcludingSelfUseCase, analytics, crypto, accounts);
  }
}
