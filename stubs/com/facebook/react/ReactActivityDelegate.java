// Stand-in for React Native's com.facebook.react.ReactActivityDelegate. The real one mounts the JavaScript app's
// surface; this one starts the application's ReactHost (creating the native modules), gives the activity an empty
// root view where the surface would be, and passes the activity's lifecycle to the host.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactActivityDelegate {
  private final Activity mActivity;
  private final String mMainComponentName;
  private FrameLayout mRootView;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  public String getMainComponentName() {
    return mMainComponentName;
  }

  protected Activity getPlainActivity() {
    return mActivity;
  }

  public ReactHost getReactHost() {
    return ((ReactApplication) mActivity.getApplication()).getReactHost();
  }

  public boolean isFabricEnabled() {
    return false;
  }

  /** The view the JavaScript app's surface would fill; null until the app is loaded. */
  public FrameLayout getReactRootView() {
    return mRootView;
  }

  public void onCreate(Bundle savedInstanceState) {
    String mainComponentName = getMainComponentName();
    if (mainComponentName != null) {
      loadApp(mainComponentName);
    }
  }

  protected void loadApp(String appKey) {
    ReactHost host = getReactHost();
    host.start();
    host.onHostResume(mActivity);
    mRootView = new FrameLayout(mActivity);
    mRootView.setTag(appKey);
    mActivity.setContentView(mRootView);
  }

  public void onResume() {
    getReactHost().onHostResume(mActivity);
  }

  public void onPause() {
    getReactHost().onHostPause(mActivity);
  }

  public void onDestroy() {
    getReactHost().onHostDestroy(mActivity);
  }

  public boolean onBackPressed() {
    return getReactHost().onBackPressed();
  }
}
