/*
 * Supplies AccountDeleter to Dagger from five dependencies. create and the constructor keep the
 * providers. Each get() reads all five and passes the values to newInstance, which calls the
 * AccountDeleter constructor, so every call yields a separate AccountDeleter.
 */
package com.seldezo.accounts;

import com.seldezo.core.CommandRunner;
import com.seldezo.core.SignInManager;
import com.seldezo.network.LoginServerConnector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteAccountUseCaseImpl_Factory implements Factory<AccountDeleter> {
  private final Provider<CommandRunner> commandRunnerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<LoginServerConnector> loginServerConnectorProvider;

  private final Provider<SignInManager> signInManagerProvider;

  /**
   * Although it is named doRemoveAccountProvider, its value becomes the removeAccountUseCase
   * argument, the last of the five.
   */
  private final Provider<RemoveAccountUseCase> doRemoveAccountProvider;

  public DeleteAccountUseCaseImpl_Factory(Provider<CommandRunner> commandRunnerProvider,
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
    // The providers are read left to right, with commandRunnerProvider first. If one throws, the
    // providers after it are never asked and no AccountDeleter is made.
    return newInstance(commandRunnerProvider.get(), accountsProvider.get(), loginServerConnectorProvider.get(), signInManagerProvider.get(), doRemoveAccountProvider.get());
  }

  public static DeleteAccountUseCaseImpl_Factory create(
      Provider<CommandRunner> commandRunnerProvider, Provider<Accounts> accountsProvider,
      Provider<LoginServerConnector> loginServerConnectorProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<RemoveAccountUseCase> doRemoveAccountProvider) {
    return new DeleteAccountUseCaseImpl_Factory(commandRunnerProvider, accountsProvider, loginServerConnectorProvider, signInManagerProvider, doRemoveAccountProvider);
  }

  /**
   * Because the five parameter types all differ, a call to newInstance with its arguments out of
   * order fails to compile.
   */
  public static AccountDeleter newInstance(CommandRunner commandRunner, Accounts accounts,
      LoginServerConnector loginServerConnector, SignInManager signInManager,
      RemoveAccountUseCase removeAccountUseCase) {
    return new AccountDeleter(commandRunner, accounts, loginServerConnector, signInManager, removeAccountUseCase);
  }
}
