// Stand-in for React Native's com.facebook.react.bridge.JavaScriptModule.
package com.facebook.react.bridge;

/** An interface whose calls go from native code to the JavaScript side. */
public interface JavaScriptModule {}
