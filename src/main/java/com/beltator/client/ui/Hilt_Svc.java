package com.beltator.client.ui;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base class that performs Hilt injection for {@link Svc}.
 */
public abstract class Hilt_Svc extends Service
    implements GeneratedComponentManagerHolder {
  /**
   * The field is volatile so the double-checked locking in componentManager() never lets another
   * thread see a half-built manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps injection to at most once per instance. It is read and written outside the lock.
   */
  private boolean injected = false;

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates Hilt's {@code ComponentManager} instance.
   */
  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  /**
   * The flag is set before the injector runs, so a second call is a no-op even if the first one
   * threw.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      Svc_GeneratedInjector injector = ((Svc_GeneratedInjector) generatedComponent());
      injector.injectSvc(UnsafeCasts.<Svc>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(). Fields are therefore already set when
    // Svc's own onCreate continues after its super call.
    inject();
    super.onCreate();
  }
}
