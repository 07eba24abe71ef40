/*
 * Marks DisplayNamesEntryPoint by extending it with no members of its own.
 */
package com.seldezo.sdk;

public interface HiltWrapper_Provider_DisplayNamesEntryPoint extends Provider.DisplayNamesEntryPoint {}
