// Stand-in for React Native's com.facebook.react.uimanager.ViewManager (only the type: the project registers none).
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C> {
  public abstract String getName();
}
