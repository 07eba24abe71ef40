package com.beltator.client.ui;

import com.seldezo.ui.SvcWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fields of an Svc by assigning them directly.
 */
public final class Svc_MembersInjector implements MembersInjector<Svc> {
  private final Provider<SvcWrapper> svcWrapperProvider;

  public Svc_MembersInjector(Provider<SvcWrapper> svcWrapperProvider) {
    this.svcWrapperProvider = svcWrapperProvider;
  }

  public static MembersInjector<Svc> create(Provider<SvcWrapper> svcWrapperProvider) {
    return new Svc_MembersInjector(svcWrapperProvider);
  }

  @Override
  public void injectMembers(Svc instance) {
    injectSvcWrapperProvider(instance, svcWrapperProvider);
  }

  public static void injectSvcWrapperProvider(Svc instance, Provider<SvcWrapper> svcWrapperProvider) {
    instance.svcWrapperProvider = svcWrapperProvider;
  }
}
