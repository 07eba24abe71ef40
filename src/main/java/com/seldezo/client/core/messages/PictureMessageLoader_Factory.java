/*
 * Builds PictureMessageLoader instances for Dagger from three providers, each stored unchanged by
 * the constructor or by create. Each get() builds a new loader, and newInstance passes the
 * arguments to the PictureMessageLoader constructor in the same order.
 */
package com.seldezo.client.core.messages;

import com.seldezo.contacts.ContactManager;
import com.seldezo.network.HttpClient;
import com.seldezo.network.NetworkCoreEnvironment;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PictureMessageLoader_Factory implements Factory<PictureMessageLoader> {
  private final Provider<NetworkCoreEnvironment> environmentProvider;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<ContactManager> contactManagerProvider;

  public PictureMessageLoader_Factory(Provider<NetworkCoreEnvironment> environmentProvider,
      Provider<HttpClient> httpClientProvider, Provider<ContactManager> contactManagerProvider) {
    this.environmentProvider = environmentProvider;
    this.httpClientProvider = httpClientProvider;
    this.contactManagerProvider = contactManagerProvider;
  }

  @Override
  public PictureMessageLoader get() {
    // The environment and contact manager are wrapped so each resolves once, on first use, and is
    // then cached. The HTTP client provider is passed through unwrapped, so every get() the loader
    // makes asks the provider again.
    return newInstance(DoubleCheck.lazy(environmentProvider), httpClientProvider, DoubleCheck.lazy(contactManagerProvider));
  }

  public static PictureMessageLoader_Factory create(
      Provider<NetworkCoreEnvironment> environmentProvider,
      Provider<HttpClient> httpClientProvider, Provider<ContactManager> contactManagerProvider) {
    return new PictureMessageLoader_Factory(environmentProvider, httpClientProvider, contactManagerProvider);
  }

  /**
   * httpClientProvider stays a plain Provider here, while the other two parameters must already be
   * Lazy.
   */
  public static PictureMessageLoader newInstance(Lazy<NetworkCoreEnvironment> environmentProvider,
      Provider<HttpClient> httpClientProvider, Lazy<ContactManager> contactManagerProvider) {
    return new PictureMessageLoader(environmentProvider, httpClientProvider, contactManagerProvider);
  }
}
