// Stand-in for React Native's com.facebook.react.ReactInstanceManager. The real one starts a JavaScript engine
// and loads the bundle; this one creates the packages' native modules for one ReactApplicationContext and keeps
// it, so that the Java code that plays the JavaScript side can reach the modules and hear their events.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactInstanceManager {
  private final Application mApplication;
  private final List<ReactPackage> mPackages;
  private final String mJSMainModuleName;
  private ReactApplicationContext mCurrentReactContext;

  public ReactInstanceManager(Application application, List<ReactPackage> packages, String jsMainModuleName) {
    mApplication = application;
    mPackages = Collections.unmodifiableList(new ArrayList<>(packages));
    mJSMainModuleName = jsMainModuleName;
  }

  public List<ReactPackage> getPackages() {
    return mPackages;
  }

  public String getJSMainModuleName() {
    return mJSMainModuleName;
  }

  public synchronized boolean hasStartedCreatingInitialContext() {
    return mCurrentReactContext != null;
  }

  /** Creates the context and every package's native modules, once. Runs on the calling thread. */
  public synchronized void createReactContextInBackground() {
    if (mCurrentReactContext != null) {
      return;
    }
    ReactApplicationContext context = new ReactApplicationContext(mApplication);
    for (ReactPackage reactPackage : mPackages) {
      for (NativeModule module : reactPackage.createNativeModules(context)) {
        context.registerNativeModule(module);
      }
    }
    context.initializeModules();
    mCurrentReactContext = context;
  }

  public synchronized ReactContext getCurrentReactContext() {
    return mCurrentReactContext;
  }

  public void onHostResume(Activity activity) {
    ReactContext context = getCurrentReactContext();
    if (context != null) {
      context.setCurrentActivity(activity);
    }
  }

  public void onHostPause(Activity activity) {}

  public void onHostDestroy(Activity activity) {
    ReactContext context = getCurrentReactContext();
    if (context != null && context.getCurrentActivity() == activity) {
      context.setCurrentActivity(null);
    }
  }

  /**
   * Sends "hardwareBackPress" to the JavaScript side. This host runs no JavaScript back handler, so the press then
   * goes back to the activity as JavaScript's default does. False when there is no active instance.
   */
  public boolean onBackPressed() {
    ReactContext context = getCurrentReactContext();
    if (context == null || !context.hasActiveReactInstance()) {
      return false;
    }
    context.emitDeviceEvent("hardwareBackPress", null);
    Activity activity = context.getCurrentActivity();
    if (activity instanceof DefaultHardwareBackBtnHandler) {
      ((DefaultHardwareBackBtnHandler) activity).invokeDefaultOnBackPressed();
    }
    return true;
  }

  public synchronized void destroy() {
    if (mCurrentReactContext != null) {
      mCurrentReactContext.destroy();
      mCurrentReactContext = null;
    }
  }
}
