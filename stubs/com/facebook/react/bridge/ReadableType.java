// Stand-in for React Native's com.facebook.react.bridge.ReadableType.
package com.facebook.react.bridge;

/** The JavaScript type of a value in a map or array. */
public enum ReadableType {
  Null,
  Boolean,
  Number,
  String,
  Map,
  Array
}
