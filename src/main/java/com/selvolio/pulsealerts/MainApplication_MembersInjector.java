package com.selvolio.pulsealerts;

import com.seldezo.sdk.Seldezo;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Sets MainApplication's one injected field, the Seldezo instance that onCreate starts.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainApplication_MembersInjector implements MembersInjector<MainApplication> {
  private final Provider<Seldezo> seldezoProvider;

  public MainApplication_MembersInjector(Provider<Seldezo> seldezoProvider) {
    this.seldezoProvider = seldezoProvider;
  }

  public static MembersInjector<MainApplication> create(Provider<Seldezo> seldezoProvider) {
    return new MainApplication_MembersInjector(seldezoProvider);
  }

  @Override
  public void injectMembers(MainApplication instance) {
    injectSeldezo(instance, seldezoProvider.get());
  }

  @InjectedFieldSignature("com.selvolio.pulsealerts.MainApplication.seldezo")
  public static void injectSeldezo(MainApplication instance, Seldezo seldezo) {
    instance.seldezo = seldezo;
  }
}
