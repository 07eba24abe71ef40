// Stand-in for React Native's com.facebook.react.bridge.JavaOnlyMap: a map of JavaScript values held in Java.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds null, Boolean, Double (every number, as in JavaScript), String, ReadableMap and ReadableArray values, in
 * insertion order.
 */
public class JavaOnlyMap implements WritableMap {
  private final Map<String, Object> mBackingMap = new LinkedHashMap<>();

  public JavaOnlyMap() {}

  /** Builds a map from alternating keys and values, e.g. of("name", "a", "count", 2). */
  public static JavaOnlyMap of(Object... keysAndValues) {
    JavaOnlyMap map = new JavaOnlyMap();
    for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
      map.mBackingMap.put((String) keysAndValues[i], JavaOnlyArray.normalize(keysAndValues[i + 1]));
    }
    return map;
  }

  private Object require(String name) {
    if (!mBackingMap.containsKey(name)) {
      throw new NoSuchKeyException(name);
    }
    return mBackingMap.get(name);
  }

  @Override
  public boolean hasKey(String name) {
    return mBackingMap.containsKey(name);
  }

  @Override
  public boolean isNull(String name) {
    return mBackingMap.get(name) == null;
  }

  @Override
  public boolean getBoolean(String name) {
    return (Boolean) require(name);
  }

  @Override
  public double getDouble(String name) {
    return ((Number) require(name)).doubleValue();
  }

  @Override
  public int getInt(String name) {
    return ((Number) require(name)).intValue();
  }

  @Override
  public long getLong(String name) {
    return ((Number) require(name)).longValue();
  }

  @Override
  public String getString(String name) {
    return (String) mBackingMap.get(name);
  }

  @Override
  public ReadableArray getArray(String name) {
    return (ReadableArray) mBackingMap.get(name);
  }

  @Override
  public ReadableMap getMap(String name) {
    return (ReadableMap) mBackingMap.get(name);
  }

  @Override
  public ReadableType getType(String name) {
    return JavaOnlyArray.typeOf(require(name));
  }

  @Override
  public ReadableMapKeySetIterator keySetIterator() {
    final Iterator<String> keys = new ArrayList<>(mBackingMap.keySet()).iterator();
    return new ReadableMapKeySetIterator() {
      @Override
      public boolean hasNextKey() {
        return keys.hasNext();
      }

      @Override
      public String nextKey() {
        return keys.next();
      }
    };
  }

  @Override
  public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> out = new HashMap<>();
    for (Map.Entry<String, Object> entry : mBackingMap.entrySet()) {
      out.put(entry.getKey(), JavaOnlyArray.toJava(entry.getValue()));
    }
    return out;
  }

  @Override
  public void putNull(String key) {
    mBackingMap.put(key, null);
  }

  @Override
  public void putBoolean(String key, boolean value) {
    mBackingMap.put(key, value);
  }

  @Override
  public void putDouble(String key, double value) {
    mBackingMap.put(key, value);
  }

  @Override
  public void putInt(String key, int value) {
    mBackingMap.put(key, (double) value);
  }

  @Override
  public void putLong(String key, long value) {
    mBackingMap.put(key, (double) value);
  }

  @Override
  public void putString(String key, String value) {
    mBackingMap.put(key, value);
  }

  @Override
  public void putArray(String key, ReadableArray value) {
    mBackingMap.put(key, value);
  }

  @Override
  public void putMap(String key, ReadableMap value) {
    mBackingMap.put(key, value);
  }

  @Override
  public void merge(ReadableMap source) {
    for (Map.Entry<String, Object> entry : source.toHashMap().entrySet()) {
      mBackingMap.put(entry.getKey(), JavaOnlyArray.normalize(entry.getValue()));
    }
  }

  @Override
  public WritableMap copy() {
    JavaOnlyMap out = new JavaOnlyMap();
    out.merge(this);
    return out;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof JavaOnlyMap && mBackingMap.equals(((JavaOnlyMap) o).mBackingMap);
  }

  @Override
  public int hashCode() {
    return mBackingMap.hashCode();
  }

  @Override
  public String toString() {
    return mBackingMap.toString();
  }
}
