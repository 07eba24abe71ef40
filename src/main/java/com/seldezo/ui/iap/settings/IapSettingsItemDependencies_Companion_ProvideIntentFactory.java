/*
 * Provides the Intent used by the IapSettingsItem. Each get() call resolves a Context from the
 * stored provider and passes it to
 * IapSettingsItemDependencies.Companion.provideIapSettingsItemIntent, so every call yields
 * whatever that companion method returns for the current Context.
 */
package com.seldezo.ui.iap.settings;

import android.content.Context;
import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IapSettingsItemDependencies_Companion_ProvideIntentFactory implements Factory<Intent> {
  private final Provider<Context> contextProvider;

  public IapSettingsItemDependencies_Companion_ProvideIntentFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Intent get() {
    return provideIntent(contextProvider.get());
  }

  public static IapSettingsItemDependencies_Companion_ProvideIntentFactory create(
      Provider<Context> contextProvider) {
    return new IapSettingsItemDependencies_Companion_ProvideIntentFactory(contextProvider);
  }

  /**
   * checkNotNullFromProvides throws when the companion method returns null, so get() never hands a
   * null Intent to its caller.
   */
  public static Intent provideIntent(Context context) {
    return Preconditions.checkNotNullFromProvides(IapSettingsItemDependencies.Companion.provideIapSettingsItemIntent(context));
  }
}
