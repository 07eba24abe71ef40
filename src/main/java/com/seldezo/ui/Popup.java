/*
 * Minimal handle that lets popup content ask its host to dismiss it.
 */
package com.seldezo.ui;

public interface Popup {
    void dismiss();
}
