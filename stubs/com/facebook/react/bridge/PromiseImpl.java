// Stand-in for React Native's com.facebook.react.bridge.PromiseImpl: a promise that hands its outcome to two callbacks.
package com.facebook.react.bridge;

/**
 * The first of resolve or reject wins; later calls are ignored. A rejection reaches the reject callback as a map
 * with "code" and "message" (and "nativeStackAndroid" when a throwable was given).
 */
public class PromiseImpl implements Promise {
  private static final String DEFAULT_ERROR = "EUNSPECIFIED";

  private Callback mResolve;
  private Callback mReject;

  public PromiseImpl(Callback resolve, Callback reject) {
    mResolve = resolve;
    mReject = reject;
  }

  @Override
  public synchronized void resolve(Object value) {
    Callback resolve = mResolve;
    mResolve = null;
    mReject = null;
    if (resolve != null) {
      resolve.invoke(value);
    }
  }

  @Override
  public void reject(String code, String message) {
    reject(code, message, null);
  }

  @Override
  public void reject(String code, Throwable throwable) {
    reject(code, null, throwable);
  }

  @Override
  public void reject(Throwable throwable) {
    reject(null, null, throwable);
  }

  @Override
  public synchronized void reject(String code, String message, Throwable throwable) {
    Callback reject = mReject;
    mResolve = null;
    mReject = null;
    if (reject == null) {
      return;
    }
    WritableMap error = new JavaOnlyMap();
    error.putString("code", code != null ? code : DEFAULT_ERROR);
    String text = message;
    if (text == null && throwable != null) {
      text = throwable.getMessage();
    }
    error.putString("message", text != null ? text : "Error not specified.");
    if (throwable != null) {
      WritableArray stack = new JavaOnlyArray();
      for (StackTraceElement element : throwable.getStackTrace()) {
        stack.pushString(element.toString());
      }
      error.putArray("nativeStackAndroid", stack);
    }
    reject.invoke(error);
  }
}
