/*
 * Stores the key as a remembered value on the given Composer, then passes the value and callback
 * to its apply.
 */
package com.seldezo.ui;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public abstract class ComposeStateHelper {
  public static void rememberAndApply(int key, Composer composer, int value, Function2 apply) {
    composer.updateRememberedValue(key);
    composer.apply(value, apply);
  }

}
