/*
 * Supplies IapLogin instances for Dagger. get() resolves only the SignInManager and passes the
 * RsaKeyPair and HttpClient providers through unresolved, so building an IapLogin obtains neither
 * a key pair nor an HTTP client. Each get() builds a new IapLogin.
 */
package com.seldezo.iap;

import com.seldezo.core.SignInManager;
import com.seldezo.crypto.RsaKeyPair;
import com.seldezo.network.HttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeldezoWorkSessionAuthenticator_Factory implements Factory<IapLogin> {
  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<RsaKeyPair> rsaKeyProvider;

  private final Provider<HttpClient> httpClientProvider;

  public SeldezoWorkSessionAuthenticator_Factory(Provider<SignInManager> signInManagerProvider,
      Provider<RsaKeyPair> rsaKeyProvider, Provider<HttpClient> httpClientProvider) {
    this.signInManagerProvider = signInManagerProvider;
    this.rsaKeyProvider = rsaKeyProvider;
    this.httpClientProvider = httpClientProvider;
  }

  public static SeldezoWorkSessionAuthenticator_Factory create(
      Provider<SignInManager> signInManagerProvider, Provider<RsaKeyPair> rsaKeyProvider,
      Provider<HttpClient> httpClientProvider) {
    return new SeldezoWorkSessionAuthenticator_Factory(signInManagerProvider, rsaKeyProvider, httpClientProvider);
  }

  /**
   * The key pair arrives as a Provider, so IapLogin decides when it is obtained; callers wiring by
   * hand must pass a provider, not an RsaKeyPair.
   */
  public static IapLogin newInstance(SignInManager signInManager, Provider<RsaKeyPair> rsaKeyProvider,
      Provider<HttpClient> httpClientProvider) {
    return new IapLogin(signInManager, rsaKeyProvider, httpClientProvider);
  }

  @Override
  public IapLogin get() {
    return newInstance(signInManagerProvider.get(), rsaKeyProvider, httpClientProvider);
  }
}
