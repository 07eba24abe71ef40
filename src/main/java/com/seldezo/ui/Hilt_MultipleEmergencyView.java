/*
 * Base LinearLayout that injects MultipleEmergencyView's dependencies from each of its four
 * constructors, and skips injection when isInEditMode() is true. The component manager is created
 * on the first generatedComponent() call and then cached, and the injected flag limits injection
 * to one run per view.
 */
package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MultipleEmergencyView extends LinearLayout implements GeneratedComponentManagerHolder {
  /**
   * Created lazily without a lock, so componentManager() expects its calls to come from a single
   * thread.
   */
  private ViewComponentManager componentManager;

  private boolean injected;

  public Hilt_MultipleEmergencyView(Context context) {
    super(context);
    // Injection runs before MultipleEmergencyView's own field initializers, which run after this
    // constructor returns, so an initializer on an injected field would replace the injected
    // value.
    if (!isInEditMode()) {
      inject();
    }
  }

  public Hilt_MultipleEmergencyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  public Hilt_MultipleEmergencyView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (!isInEditMode()) {
      inject();
    }
  }

  public Hilt_MultipleEmergencyView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  public ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((MultipleEmergencyView_GeneratedInjector) generatedComponent()).injectMultipleEmergencyView(((MultipleEmergencyView) UnsafeCasts.<Object>unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
