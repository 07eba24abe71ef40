/*
 * Supplies the HttpClient from SingletonDependencies' companion through a shared factory with no
 * fields. Both get() and the static method apply the same null check.
 */
package com.seldezo.di;

import com.seldezo.network.HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingletonDependencies_Companion_ProvideHttpClientFactory implements Factory<HttpClient> {
  public static SingletonDependencies_Companion_ProvideHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpClient provideHttpClient() {
    // Throws NullPointerException when the companion returns null, so consumers always receive a
    // client.
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideHttpClient());
  }

  @Override
  public HttpClient get() {
    return provideHttpClient();
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideHttpClientFactory INSTANCE = new SingletonDependencies_Companion_ProvideHttpClientFactory();

    private InstanceHolder() {}
  }
}
