/*
 * Holds the fully qualified StartShiftViewModel class name used as the key for BindsModule.binds's
 * map entry.
 */
package com.seldezo.ui.shareddevicesplugin;

public final class StartShiftViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static final String lazyClassKeyName = "com.seldezo.ui.shareddevicesplugin.StartShiftViewModel";

    private StartShiftViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
    }
}
