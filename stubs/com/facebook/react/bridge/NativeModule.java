// Stand-in for React Native's com.facebook.react.bridge.NativeModule (the runtime is not part of this build).
package com.facebook.react.bridge;

/** A module of native code that the JavaScript side reaches by its name. */
public interface NativeModule {
  String getName();

  /** Called by the host once every module of the context has been created. */
  default void initialize() {}

  /** Whether this module may replace an earlier module registered under the same name. */
  default boolean canOverrideExistingModule() {
    return false;
  }

  /** Called by the host when the context is torn down. */
  default void invalidate() {}
}
