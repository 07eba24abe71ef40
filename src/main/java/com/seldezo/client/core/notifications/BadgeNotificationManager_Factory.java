/*
 * Hands Dagger one shared factory through InstanceHolder, created when that holder class is first
 * loaded; each get still builds a new BadgeNotificationManager with no dependencies.
 */
package com.seldezo.client.core.notifications;

import dagger.internal.Factory;

public final class BadgeNotificationManager_Factory implements Factory<BadgeNotificationManager> {
  @Override
  public BadgeNotificationManager get() {
    return newInstance();
  }

  public static BadgeNotificationManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BadgeNotificationManager newInstance() {
    return new BadgeNotificationManager();
  }

  private static final class InstanceHolder {
    private static final BadgeNotificationManager_Factory INSTANCE = new BadgeNotificationManager_Factory();
  }
}
