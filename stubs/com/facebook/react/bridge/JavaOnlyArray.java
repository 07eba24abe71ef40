// Stand-in for React Native's com.facebook.react.bridge.JavaOnlyArray: an array of JavaScript values held in Java.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Holds the same kinds of values as {@link JavaOnlyMap}. */
public class JavaOnlyArray implements WritableArray {
  private final List<Object> mBackingList = new ArrayList<>();

  public JavaOnlyArray() {}

  public static JavaOnlyArray of(Object... values) {
    JavaOnlyArray array = new JavaOnlyArray();
    for (Object value : values) {
      array.mBackingList.add(normalize(value));
    }
    return array;
  }

  /** Turns plain Java values (numbers, maps, lists) into the kinds these containers hold. */
  static Object normalize(Object value) {
    if (value == null || value instanceof Boolean || value instanceof String
        || value instanceof ReadableMap || value instanceof ReadableArray) {
      return value;
    }
    if (value instanceof Number) {
      return ((Number) value).doubleValue();
    }
    if (value instanceof Map) {
      JavaOnlyMap map = new JavaOnlyMap();
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        Object converted = normalize(entry.getValue());
        putValue(map, String.valueOf(entry.getKey()), converted);
      }
      return map;
    }
    if (value instanceof Object[]) {
      value = java.util.Arrays.asList((Object[]) value);
    }
    if (value instanceof List) {
      JavaOnlyArray array = new JavaOnlyArray();
      for (Object item : (List<?>) value) {
        array.mBackingList.add(normalize(item));
      }
      return array;
    }
    throw new IllegalArgumentException("Could not convert " + value.getClass());
  }

  private static void putValue(JavaOnlyMap map, String key, Object value) {
    if (value == null) {
      map.putNull(key);
    } else if (value instanceof Boolean) {
      map.putBoolean(key, (Boolean) value);
    } else if (value instanceof Double) {
      map.putDouble(key, (Double) value);
    } else if (value instanceof String) {
      map.putString(key, (String) value);
    } else if (value instanceof ReadableMap) {
      map.putMap(key, (ReadableMap) value);
    } else {
      map.putArray(key, (ReadableArray) value);
    }
  }

  static ReadableType typeOf(Object value) {
    if (value == null) {
      return ReadableType.Null;
    } else if (value instanceof Boolean) {
      return ReadableType.Boolean;
    } else if (value instanceof Number) {
      return ReadableType.Number;
    } else if (value instanceof String) {
      return ReadableType.String;
    } else if (value instanceof ReadableMap) {
      return ReadableType.Map;
    } else {
      return ReadableType.Array;
    }
  }

  /** Maps become HashMaps and arrays ArrayLists, as toHashMap/toArrayList hand them out. */
  static Object toJava(Object value) {
    if (value instanceof ReadableMap) {
      return ((ReadableMap) value).toHashMap();
    }
    if (value instanceof ReadableArray) {
      return ((ReadableArray) value).toArrayList();
    }
    return value;
  }

  @Override
  public int size() {
    return mBackingList.size();
  }

  @Override
  public boolean isNull(int index) {
    return mBackingList.get(index) == null;
  }

  @Override
  public boolean getBoolean(int index) {
    return (Boolean) mBackingList.get(index);
  }

  @Override
  public double getDouble(int index) {
    return ((Number) mBackingList.get(index)).doubleValue();
  }

  @Override
  public int getInt(int index) {
    return ((Number) mBackingList.get(index)).intValue();
  }

  @Override
  public long getLong(int index) {
    return ((Number) mBackingList.get(index)).longValue();
  }

  @Override
  public String getString(int index) {
    return (String) mBackingList.get(index);
  }

  @Override
  public ReadableArray getArray(int index) {
    return (ReadableArray) mBackingList.get(index);
  }

  @Override
  public ReadableMap getMap(int index) {
    return (ReadableMap) mBackingList.get(index);
  }

  @Override
  public ReadableType getType(int index) {
    return typeOf(mBackingList.get(index));
  }

  @Override
  public ArrayList<Object> toArrayList() {
    ArrayList<Object> out = new ArrayList<>();
    for (Object value : mBackingList) {
      out.add(toJava(value));
    }
    return out;
  }

  @Override
  public void pushNull() {
    mBackingList.add(null);
  }

  @Override
  public void pushBoolean(boolean value) {
    mBackingList.add(value);
  }

  @Override
  public void pushDouble(double value) {
    mBackingList.add(value);
  }

  @Override
  public void pushInt(int value) {
    mBackingList.add((double) value);
  }

  @Override
  public void pushLong(long value) {
    mBackingList.add((double) value);
  }

  @Override
  public void pushString(String value) {
    mBackingList.add(value);
  }

  @Override
  public void pushArray(ReadableArray array) {
    mBackingList.add(array);
  }

  @Override
  public void pushMap(ReadableMap map) {
    mBackingList.add(map);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof JavaOnlyArray && mBackingList.equals(((JavaOnlyArray) o).mBackingList);
  }

  @Override
  public int hashCode() {
    return mBackingList.hashCode();
  }

  @Override
  public String toString() {
    return mBackingList.toString();
  }
}
