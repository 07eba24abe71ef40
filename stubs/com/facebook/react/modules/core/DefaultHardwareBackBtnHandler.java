// Stand-in for React Native's com.facebook.react.modules.core.DefaultHardwareBackBtnHandler.
package com.facebook.react.modules.core;

/** What runs when the JavaScript side leaves a back press to the activity. */
public interface DefaultHardwareBackBtnHandler {
  void invokeDefaultOnBackPressed();
}
