// Stand-in for the PackageList class that React Native's autolinking generates from the npm packages an app
// depends on. The npm packages this app links (React Native core, Expo, LiveKit's React Native layer) are host
// code with no native modules in this build; the one linked package with native code of its own is the Pulse
// duty-service module (its own Android library, package com.selvolio.pulseforegroundservice). The app adds its
// other packages to the list (MainApplication adds SeldezoAndroidSdkPackage).
package com.facebook.react;

import android.app.Application;
import com.selvolio.pulseforegroundservice.PulseForegroundServicePackage;
import java.util.ArrayList;

public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {}

  public PackageList(Application application) {}

  /** A new list on every call, which the caller may extend. */
  public ArrayList<ReactPackage> getPackages() {
    ArrayList<ReactPackage> packages = new ArrayList<>();
    packages.add(new PulseForegroundServicePackage());
    return packages;
  }
}
