/*
 * Base messaging service that injects FirebaseCloudMessagingService's fields in onCreate.
 * componentManager() builds one ServiceComponentManager on first use, generatedComponent() reads
 * the component from it, and inject() uses that component at most once per instance.
 */
package com.seldezo.ui;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FirebaseCloudMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking on the volatile field makes concurrent first calls share one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the call, so a failed injection is not attempted again.
      injected = true;
      ((FirebaseCloudMessagingService_GeneratedInjector) generatedComponent()).injectFirebaseCloudMessagingService(((FirebaseCloudMessagingService) UnsafeCasts.<Object>unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Fields are injected before super.onCreate(), so code that runs during or after the
    // superclass's startup already sees them.
    inject();
    super.onCreate();
  }
}
