/*
 * Provides the LinkInviteConfig from SingletonDependencies' companion. The factory has no state,
 * so create() returns one instance held in InstanceHolder, and get() forwards to the static method
 * that checks for null.
 */
package com.seldezo.di;

import com.seldezo.config.LinkInviteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingletonDependencies_Companion_ProvideLinkInviteConfigFactory implements Factory<LinkInviteConfig> {
  public static SingletonDependencies_Companion_ProvideLinkInviteConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LinkInviteConfig provideLinkInviteConfig() {
    // Throws NullPointerException if the companion returns null, and otherwise passes the value
    // through unchanged.
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideLinkInviteConfig());
  }

  @Override
  public LinkInviteConfig get() {
    return provideLinkInviteConfig();
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideLinkInviteConfigFactory INSTANCE = new SingletonDependencies_Companion_ProvideLinkInviteConfigFactory();

    private InstanceHolder() {}
  }
}
