// Stand-in for React Native's com.facebook.react.bridge.ReactMethod.
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a native module method that the JavaScript side may call. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
  /** True when JavaScript waits for the method's return value instead of a promise or callback. */
  boolean isBlockingSynchronousMethod() default false;
}
