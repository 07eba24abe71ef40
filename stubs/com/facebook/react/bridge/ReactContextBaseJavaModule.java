// Stand-in for React Native's com.facebook.react.bridge.ReactContextBaseJavaModule.
package com.facebook.react.bridge;

import android.app.Activity;

/** A native module that keeps the context it was created for. */
public abstract class ReactContextBaseJavaModule extends BaseJavaModule {
  private final ReactApplicationContext mReactApplicationContext;

  public ReactContextBaseJavaModule() {
    this(null);
  }

  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    mReactApplicationContext = reactContext;
  }

  protected final ReactApplicationContext getReactApplicationContext() {
    if (mReactApplicationContext == null) {
      throw new IllegalStateException("Module " + getName() + " was created without a ReactApplicationContext");
    }
    return mReactApplicationContext;
  }

  /** The context when its instance is still active, else null. */
  protected final ReactApplicationContext getReactApplicationContextIfActiveOrWarn() {
    ReactApplicationContext context = mReactApplicationContext;
    return context != null && context.hasActiveReactInstance() ? context : null;
  }

  protected final Activity getCurrentActivity() {
    return mReactApplicationContext == null ? null : mReactApplicationContext.getCurrentActivity();
  }
}
