// Stand-in for React Native's com.facebook.react.bridge.Arguments: makes the maps and arrays handed to JavaScript.
package com.facebook.react.bridge;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Arguments {
  private Arguments() {}

  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  public static WritableArray createArray() {
    return new JavaOnlyArray();
  }

  /** Converts a Java map (values: null, booleans, numbers, strings, maps, lists, arrays) into a map for JavaScript. */
  public static WritableMap makeNativeMap(Map<String, Object> map) {
    if (map == null) {
      return new JavaOnlyMap();
    }
    return (WritableMap) JavaOnlyArray.normalize(map);
  }

  public static WritableArray makeNativeArray(List<?> objects) {
    if (objects == null) {
      return new JavaOnlyArray();
    }
    return (WritableArray) JavaOnlyArray.normalize(objects);
  }

  public static WritableArray makeNativeArray(Object[] objects) {
    return makeNativeArray(objects == null ? null : Arrays.asList(objects));
  }
}
