/*
 * Callback that receives a single string value through onValue.
 */
package com.seldezo.ui;

public interface ValueCallback {
    void onValue(String value);
}
