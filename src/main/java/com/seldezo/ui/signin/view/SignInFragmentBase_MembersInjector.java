/*
 * Sets the navigator field on SignInFragmentBase instances, whatever their view-model type.
 * injectMembers takes one SignInNavigator from the provider per call and hands it to the static
 * injectNavigator. Subclass injectors such as the SSO one also call that setter directly to fill
 * the inherited field.
 */
package com.seldezo.ui.signin.view;

import com.seldezo.ui.signin.SignInNavigator;
import com.seldezo.ui.signin.viewmodel.SignInViewModelBase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInFragmentBase_MembersInjector<ViewModel extends SignInViewModelBase> implements MembersInjector<SignInFragmentBase<ViewModel>> {
  private final Provider<SignInNavigator> navigatorProvider;

  public SignInFragmentBase_MembersInjector(Provider<SignInNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static <ViewModel extends SignInViewModelBase> MembersInjector<SignInFragmentBase<ViewModel>> create(
      Provider<SignInNavigator> navigatorProvider) {
    return new SignInFragmentBase_MembersInjector<ViewModel>(navigatorProvider);
  }

  @Override
  public void injectMembers(SignInFragmentBase<ViewModel> instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  public static <ViewModel extends SignInViewModelBase> void injectNavigator(
      SignInFragmentBase<ViewModel> instance, SignInNavigator navigator) {
    // Direct field write; whatever the provider returned is stored as is.
    instance.navigator = navigator;
  }
}
