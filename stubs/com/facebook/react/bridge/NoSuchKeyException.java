// Stand-in for React Native's com.facebook.react.bridge.NoSuchKeyException.
package com.facebook.react.bridge;

/** Thrown when a typed value is read from a map that doesn't hold the key. */
public class NoSuchKeyException extends RuntimeException {
  public NoSuchKeyException(String msg) {
    super(msg);
  }
}
