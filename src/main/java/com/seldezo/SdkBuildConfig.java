/*
 * Holds build settings as static final constants; because they are compile-time constants, Java
 * copies their values into any code that reads them.
 */
package com.seldezo;

public final class SdkBuildConfig {

  public static final boolean IS_DEBUG = false;

  public static final String PACKAGE_NAME = "com.seldezo";

  public static final String FLAVOR = "sdk";

  public static final String SERVER_HOST = "";

  public static final String API_KEY = "";

  public static final String SERVER_URL = "";

  public static final String ANALYTICS_KEY = "";

  public static final String VERSION_NAME = "23.0.0";

  public static final String BUILD_TOKEN = "";

}
