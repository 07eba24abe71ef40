/*
 * Keeps the view model's fully qualified class name as a string constant matching the LazyClassKey
 * on KeyModule.provide; the class cannot be instantiated.
 */
package com.seldezo.ui.linkinvitecoworkers;

public final class LinkInviteCoworkersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static final String lazyClassKeyName = "com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel";

    private LinkInviteCoworkersViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {}
}
