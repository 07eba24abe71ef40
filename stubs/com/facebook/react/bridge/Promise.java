// Stand-in for React Native's com.facebook.react.bridge.Promise.
package com.facebook.react.bridge;

/** The result of a native module method, settled once: resolved with a value or rejected with an error. */
public interface Promise {
  void resolve(Object value);

  void reject(String code, String message);

  void reject(String code, Throwable throwable);

  void reject(String code, String message, Throwable throwable);

  void reject(Throwable throwable);
}
