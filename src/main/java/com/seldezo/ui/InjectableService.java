/*
 * Base Service that lazily creates a Hilt ServiceComponentManager and uses its component to inject
 * Svc members once, in onCreate, before the platform's own onCreate runs.
 */
package com.seldezo.ui;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public InjectableService() {
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking with a volatile field and a private lock makes concurrent callers
    // share a single manager.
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

  /**
   * The injected flag turns repeat calls into no-ops, so a subclass or a direct call cannot inject
   * twice.
   */
  public void inject() {
    if (injected) {
      return;
    }
    injected = true;
    ((Svc_GeneratedInjector) this.generatedComponent()).injectSvc(UnsafeCasts.<Svc>unsafeCast(this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
