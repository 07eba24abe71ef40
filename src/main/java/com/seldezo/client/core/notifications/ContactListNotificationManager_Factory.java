/*
 * Supplies a new BadgeNotificationManager on each get, while create returns the one factory kept
 * in InstanceHolder, built when that holder class is first loaded.
 */
package com.seldezo.client.core.notifications;

import dagger.internal.Factory;

public final class ContactListNotificationManager_Factory implements Factory<BadgeNotificationManager> {
  @Override
  public BadgeNotificationManager get() {
    return newInstance();
  }

  public static ContactListNotificationManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BadgeNotificationManager newInstance() {
    return new BadgeNotificationManager();
  }

  public static final class InstanceHolder {
    private static final ContactListNotificationManager_Factory INSTANCE = new ContactListNotificationManager_Factory();

    /**
     * Private constructor keeps the holder from being instantiated.
     */
    private InstanceHolder() {
    }
  }
}
