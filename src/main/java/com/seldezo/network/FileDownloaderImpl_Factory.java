/*
 * Dagger factory that builds an HttpFileDownloader from a Provider of HttpClient.
 */
package com.seldezo.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileDownloaderImpl_Factory implements Factory<HttpFileDownloader> {
  private final Provider<HttpClient> httpClientFactoryProvider;

  public FileDownloaderImpl_Factory(Provider<HttpClient> httpClientFactoryProvider) {
    this.httpClientFactoryProvider = httpClientFactoryProvider;
  }

  @Override
  public HttpFileDownloader get() {
    // The provider itself is passed, not one client, so the downloader asks for an HttpClient only
    // when it needs one and may ask more than once.
    return newInstance(httpClientFactoryProvider);
  }

  public static FileDownloaderImpl_Factory create(Provider<HttpClient> httpClientFactoryProvider) {
    return new FileDownloaderImpl_Factory(httpClientFactoryProvider);
  }

  public static HttpFileDownloader newInstance(Provider<HttpClient> httpClientFactory) {
    return new HttpFileDownloader(httpClientFactory);
  }
}
