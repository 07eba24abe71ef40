/*
 * Holds the fully qualified StartShiftViewModel class name used as the key for KeyModule.provide's
 * map entry; it is the same string as the BindsModule key.
 */
package com.seldezo.ui.shareddevicesplugin;

public final class StartShiftViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static final String lazyClassKeyName = "com.seldezo.ui.shareddevicesplugin.StartShiftViewModel";

    private StartShiftViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
    }
}
