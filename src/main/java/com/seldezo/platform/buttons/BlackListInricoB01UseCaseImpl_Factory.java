/*
 * Builds InricoB01ConnectionResolver objects for the dependency graph, each from a PttButtons
 * instance taken from the stored provider at the moment get() runs.
 */
package com.seldezo.platform.buttons;

import com.seldezo.pttbuttons.PttButtons;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlackListInricoB01UseCaseImpl_Factory implements Factory<InricoB01ConnectionResolver> {
  private final Provider<PttButtons> pttButtonsProvider;

  public BlackListInricoB01UseCaseImpl_Factory(Provider<PttButtons> pttButtonsProvider) {
    this.pttButtonsProvider = pttButtonsProvider;
  }

  public static BlackListInricoB01UseCaseImpl_Factory create(
      Provider<PttButtons> pttButtonsProvider) {
    return new BlackListInricoB01UseCaseImpl_Factory(pttButtonsProvider);
  }

  /**
   * Plain constructor call with no provider involved, for callers that already hold a PttButtons.
   */
  public static InricoB01ConnectionResolver newInstance(PttButtons pttButtons) {
    return new InricoB01ConnectionResolver(pttButtons);
  }

  @Override
  public InricoB01ConnectionResolver get() {
    return newInstance(pttButtonsProvider.get());
  }
}
