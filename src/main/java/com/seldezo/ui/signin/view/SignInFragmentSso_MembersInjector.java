/*
 * Fills the injected fields of a SignInFragmentSso. First comes the navigator inherited from
 * SignInFragmentBase, set through that class's injector, then its own logger. Each injectMembers
 * call asks both providers afresh, in that order.
 */
package com.seldezo.ui.signin.view;

import com.seldezo.core.Logger;
import com.seldezo.ui.signin.SignInNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInFragmentSso_MembersInjector implements MembersInjector<SignInFragmentSso> {
  private final Provider<SignInNavigator> navigatorProvider;

  private final Provider<Logger> loggerProvider;

  public SignInFragmentSso_MembersInjector(Provider<SignInNavigator> navigatorProvider,
      Provider<Logger> loggerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<SignInFragmentSso> create(
      Provider<SignInNavigator> navigatorProvider, Provider<Logger> loggerProvider) {
    return new SignInFragmentSso_MembersInjector(navigatorProvider, loggerProvider);
  }

  @Override
  public void injectMembers(SignInFragmentSso instance) {
    // Reuses the base injector's static setter, so the inherited field is set exactly as it is for
    // the base class.
    SignInFragmentBase_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectLogger(SignInFragmentSso instance, Logger logger) {
    // Direct field write, with no check on the logger value.
    instance.logger = logger;
  }
}
