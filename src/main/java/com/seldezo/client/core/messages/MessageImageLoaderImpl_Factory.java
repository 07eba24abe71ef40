/*
 * Creates a PictureMessageLoader from a network environment, a source of HTTP clients and a
 * contact manager. The environment and contact manager arrive as memoizing Lazy wrappers, while
 * the HTTP client provider is passed through untouched.
 */
package com.seldezo.client.core.messages;

import com.seldezo.contacts.ContactManager;
import com.seldezo.network.HttpClient;
import com.seldezo.network.NetworkCoreEnvironment;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageImageLoaderImpl_Factory implements Factory<PictureMessageLoader> {
  private final Provider<NetworkCoreEnvironment> environmentProvider;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<ContactManager> contactManagerProvider;

  public MessageImageLoaderImpl_Factory(
      Provider<NetworkCoreEnvironment> environmentProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<ContactManager> contactManagerProvider) {
    this.environmentProvider = environmentProvider;
    this.httpClientProvider = httpClientProvider;
    this.contactManagerProvider = contactManagerProvider;
  }

  /**
   * httpClientProvider is not wrapped, so the loader can call get() on it as often as it likes and
   * receive whatever the binding yields each time; each Lazy, by contrast, resolves once per
   * loader.
   */
  @Override
  public PictureMessageLoader get() {
    return newInstance(
        DoubleCheck.lazy(environmentProvider),
        httpClientProvider,
        DoubleCheck.lazy(contactManagerProvider));
  }

  public static MessageImageLoaderImpl_Factory create(
      Provider<NetworkCoreEnvironment> environmentProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<ContactManager> contactManagerProvider) {
    return new MessageImageLoaderImpl_Factory(
        environmentProvider, httpClientProvider, contactManagerProvider);
  }

  /**
   * Parameter order matches the loader's constructor; the middle parameter is a Provider, not a
   * Lazy.
   */
  public static PictureMessageLoader newInstance(
      Lazy<NetworkCoreEnvironment> environment,
      Provider<HttpClient> httpClient,
      Lazy<ContactManager> contactManager) {
    return new PictureMessageLoader(environment, httpClient, contactManager);
  }
}
