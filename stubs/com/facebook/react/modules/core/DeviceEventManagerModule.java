// Stand-in for React Native's com.facebook.react.modules.core.DeviceEventManagerModule.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

/** Holds the event emitter through which native code sends named events to the JavaScript side. */
public final class DeviceEventManagerModule {
  private DeviceEventManagerModule() {}

  /** Reached with {@code reactContext.getJSModule(RCTDeviceEventEmitter.class)}. */
  public interface RCTDeviceEventEmitter extends JavaScriptModule {
    void emit(String eventName, Object data);
  }
}
