/*
 * Dagger factory that creates a fresh InricoB01ConnectionResolver on every get(), handing it the
 * PttButtons the provider returns at that call.
 */
package com.seldezo.platform.buttons;

import com.seldezo.pttbuttons.PttButtons;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InricoB01ConnectionResolver_Factory implements Factory<InricoB01ConnectionResolver> {
  private final Provider<PttButtons> pttButtonsProvider;

  public InricoB01ConnectionResolver_Factory(Provider<PttButtons> pttButtonsProvider) {
    this.pttButtonsProvider = pttButtonsProvider;
  }

  @Override
  public InricoB01ConnectionResolver get() {
    // The provider is queried on each call, so whether resolvers share one PttButtons depends on
    // how that provider is scoped.
    return newInstance(pttButtonsProvider.get());
  }

  public static InricoB01ConnectionResolver_Factory create(
      Provider<PttButtons> pttButtonsProvider) {
    return new InricoB01ConnectionResolver_Factory(pttButtonsProvider);
  }

  public static InricoB01ConnectionResolver newInstance(PttButtons pttButtons) {
    return new InricoB01ConnectionResolver(pttButtons);
  }
}
