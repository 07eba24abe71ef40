/*
 * Dagger factory that creates an HttpFileDownloader from an HttpClient provider. It does this per
 * get() call, or through the static create and newInstance helpers.
 */
package com.seldezo.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpFileDownloader_Factory implements Factory<HttpFileDownloader> {
  private final Provider<HttpClient> httpClientFactoryProvider;

  public HttpFileDownloader_Factory(Provider<HttpClient> httpClientFactoryProvider) {
    this.httpClientFactoryProvider = httpClientFactoryProvider;
  }

  @Override
  public HttpFileDownloader get() {
    // The provider is passed on unresolved, so this factory obtains no HttpClient itself.
    return newInstance(httpClientFactoryProvider);
  }

  public static HttpFileDownloader_Factory create(
      Provider<HttpClient> httpClientFactoryProvider) {
    return new HttpFileDownloader_Factory(httpClientFactoryProvider);
  }

  public static HttpFileDownloader newInstance(Provider<HttpClient> httpClientFactory) {
    return new HttpFileDownloader(httpClientFactory);
  }
}
