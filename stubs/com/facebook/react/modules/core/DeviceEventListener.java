// Part of the React Native host stand-in (no React Native counterpart): how the Java code that plays the
// JavaScript side hears the events that native modules emit through DeviceEventManagerModule.RCTDeviceEventEmitter.
package com.facebook.react.modules.core;

public interface DeviceEventListener {
  /** data is null, a Boolean, a Number, a String, a ReadableMap or a ReadableArray. */
  void onDeviceEvent(String eventName, Object data);
}
