// Stand-in for React Native's com.facebook.react.bridge.ReadableMap.
package com.facebook.react.bridge;

import java.util.HashMap;

/** A JavaScript object as native code reads it. */
public interface ReadableMap {
  boolean hasKey(String name);

  boolean isNull(String name);

  boolean getBoolean(String name);

  double getDouble(String name);

  int getInt(String name);

  long getLong(String name);

  String getString(String name);

  ReadableArray getArray(String name);

  ReadableMap getMap(String name);

  ReadableType getType(String name);

  ReadableMapKeySetIterator keySetIterator();

  HashMap<String, Object> toHashMap();
}
