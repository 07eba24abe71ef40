package com.seldezo.core;

/**
 * These compile-time constants are copied into code that reads them, so changing one needs every
 * user recompiled.
 */
public final class CoreConstants {
    /**
     *  Debug build flag.
     */
    public static final boolean DEBUG = false;
    /**
     *  Package name.
     */
    public static final String PACKAGE_NAME = "com.seldezo.core";
    /**
     * Build flavor.
     */
    public static final String FLAVOR = "sdk";
}
