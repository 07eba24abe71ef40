package com.selvolio.pulsealerts;

import androidx.hilt.work.HiltWorkerFactory;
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

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public MainApplication_MembersInjector(Provider<Seldezo> seldezoProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.seldezoProvider = seldezoProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<MainApplication> create(Provider<Seldezo> seldezoProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new MainApplication_MembersInjector(seldezoProvider, workerFactoryProvider);
  }

  @Override
  public void injectMembers(MainApplication instance) {
    injectSeldezo(instance, seldezoProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  @InjectedFieldSignature("com.selvolio.pulsealerts.MainApplication.seldezo")
  public static void injectSeldezo(MainApplication instance, Seldezo seldezo) {
    instance.seldezo = seldezo;
  }

  @InjectedFieldSignature("com.selvolio.pulsealerts.MainApplication.workerFactory")
  public static void injectWorkerFactory(MainApplication instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
