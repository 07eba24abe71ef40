// Stand-in for the PackageList class that React Native's autolinking generates from the npm packages an app
// depends on. The npm packages this app links (React Native core, Expo, LiveKit's React Native layer) are host
// code with no native modules in this build, so the list holds no packages of its own: the app adds its own
// packages to it (MainApplication adds SeldezoAndroidSdkPackage).
package com.facebook.react;

import android.app.Application;
import java.util.ArrayList;

public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {}

  public PackageList(Application application) {}

  /** A new list on every call, which the caller may extend. */
  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>();
  }
}
