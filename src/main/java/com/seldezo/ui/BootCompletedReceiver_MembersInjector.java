/*
 * Fills the helper field of a BootCompletedReceiver from a stored provider. injectMembers asks the
 * provider for a value on every call, so whether two receivers share one helper depends on how the
 * helper is bound.
 */
package com.seldezo.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootCompletedReceiver_MembersInjector implements MembersInjector<BootCompletedReceiver> {
  private final Provider<BootCompletedHelper> helperProvider;

  public BootCompletedReceiver_MembersInjector(Provider<BootCompletedHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<BootCompletedReceiver> create(
      Provider<BootCompletedHelper> helperProvider) {
    return new BootCompletedReceiver_MembersInjector(helperProvider);
  }

  @Override
  public void injectMembers(BootCompletedReceiver instance) {
    injectHelper(instance, helperProvider.get());
  }

  /**
   * Assigns the field directly, so it must be visible from this package.
   */
  public static void injectHelper(BootCompletedReceiver instance, BootCompletedHelper helper) {
    instance.helper = helper;
  }
}
