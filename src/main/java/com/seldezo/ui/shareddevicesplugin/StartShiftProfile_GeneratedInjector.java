/*
 * Declares the entry point that Hilt_StartShiftProfile.inject calls on the view's component.
 */
package com.seldezo.ui.shareddevicesplugin;

public interface StartShiftProfile_GeneratedInjector {
    void injectStartShiftProfile(StartShiftProfile startShiftProfile);
}
