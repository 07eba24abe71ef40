/*
 * Records the view model's fully qualified class name as a string constant matching the
 * LazyClassKey on BindsModule.binds; the private constructor blocks instantiation.
 */
package com.seldezo.ui.linkinvitecoworkers;

public final class LinkInviteCoworkersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static final String lazyClassKeyName = "com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel";

    private LinkInviteCoworkersViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {}
}
