/*
 * Supplies the EmergencyUpsellConfig from SingletonDependencies' companion. The factory is
 * stateless, so one instance held in InstanceHolder serves every create() call.
 */
package com.seldezo.di;

import com.seldezo.config.EmergencyUpsellConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingletonDependencies_Companion_ProvideEmergencyUpsellConfigFactory implements Factory<EmergencyUpsellConfig> {
  public static SingletonDependencies_Companion_ProvideEmergencyUpsellConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EmergencyUpsellConfig provideEmergencyUpsellConfig() {
    // checkNotNullFromProvides returns its argument unchanged when it is non-null and throws
    // NullPointerException otherwise.
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideEmergencyUpsellConfig());
  }

  @Override
  public EmergencyUpsellConfig get() {
    // Delegating keeps instance access and static access on one path.
    return provideEmergencyUpsellConfig();
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideEmergencyUpsellConfigFactory INSTANCE = new SingletonDependencies_Companion_ProvideEmergencyUpsellConfigFactory();

    private InstanceHolder() {}
  }
}
