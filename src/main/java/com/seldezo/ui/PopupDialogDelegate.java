/*
 * Single callback for code that must react when a dismissal happens.
 */
package com.seldezo.ui;

public interface PopupDialogDelegate {
    void onDismiss();
}
