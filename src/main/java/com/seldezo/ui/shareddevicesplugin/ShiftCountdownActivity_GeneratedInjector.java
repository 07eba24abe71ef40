/*
 * Declares the entry point that Hilt_ShiftCountdownActivity.inject calls on the activity's
 * component.
 */
package com.seldezo.ui.shareddevicesplugin;

public interface ShiftCountdownActivity_GeneratedInjector {
    void injectShiftCountdownActivity(ShiftCountdownActivity shiftCountdownActivity);
}
