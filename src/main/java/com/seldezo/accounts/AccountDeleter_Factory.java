/*
 * Builds AccountDeleter objects for Dagger from five providers: a CommandRunner, the Accounts
 * store, a LoginServerConnector, a SignInManager and a RemoveAccountUseCase. The constructor and
 * create() only store the providers. get() pulls one value from each provider and passes them to
 * newInstance(), which calls the AccountDeleter constructor directly.
 */
package com.seldezo.accounts;

import com.seldezo.core.CommandRunner;
import com.seldezo.core.SignInManager;
import com.seldezo.network.LoginServerConnector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountDeleter_Factory implements Factory<AccountDeleter> {
  private final Provider<CommandRunner> commandRunnerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<LoginServerConnector> loginServerConnectorProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<RemoveAccountUseCase> doRemoveAccountProvider;

  public AccountDeleter_Factory(Provider<CommandRunner> commandRunnerProvider,
      Provider<Accounts> accountsProvider,
      Provider<LoginServerConnector> loginServerConnectorProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<RemoveAccountUseCase> doRemoveAccountProvider) {
    this.commandRunnerProvider = commandRunnerProvider;
    this.accountsProvider = accountsProvider;
    this.loginServerConnectorProvider = loginServerConnectorProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.doRemoveAccountProvider = doRemoveAccountProvider;
  }

  @Override
  public AccountDeleter get() {
    // Each call asks every provider again and constructs a new AccountDeleter. Whether the
    // arguments are shared objects depends on how each provider is bound, not on this factory. The
    // argument order must match the AccountDeleter constructor.
    return newInstance(commandRunnerProvider.get(), accountsProvider.get(), loginServerConnectorProvider.get(), signInManagerProvider.get(), doRemoveAccountProvider.get());
  }

  public static AccountDeleter_Factory create(Provider<CommandRunner> commandRunnerProvider,
      Provider<Accounts> accountsProvider,
      Provider<LoginServerConnector> loginServerConnectorProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<RemoveAccountUseCase> doRemoveAccountProvider) {
    return new AccountDeleter_Factory(commandRunnerProvider, accountsProvider, loginServerConnectorProvider, signInManagerProvider, doRemoveAccountProvider);
  }

  /**
   * Takes plain values and skips the providers, so code outside the graph can build a deleter
   * directly.
   */
  public static AccountDeleter newInstance(CommandRunner commandRunner, Accounts accounts,
      LoginServerConnector loginServerConnector, SignInManager signInManager,
      RemoveAccountUseCase doRemoveAccount) {
    return new AccountDeleter(commandRunner, accounts, loginServerConnector, signInManager, doRemoveAccount);
  }
}
