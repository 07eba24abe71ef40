// Stand-in for React Native's com.facebook.react.common.ReleaseLevel.
package com.facebook.react.common;

/** Which set of React Native feature flags the app runs with. */
public enum ReleaseLevel {
  EXPERIMENTAL,
  CANARY,
  STABLE
}
