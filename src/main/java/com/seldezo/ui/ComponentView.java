/*
 * Gives a custom view a Hilt component through a ViewComponentManager and injects the view's
 * dependencies once while it is being constructed. Every constructor calls injectOnce unless the
 * view is in edit mode. The manager is created lazily by componentManager, and generatedComponent
 * delegates to it.
 */
package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class ComponentView extends View implements GeneratedComponentManagerHolder {
    private ViewComponentManager viewComponentManager;
    private boolean injected = false;

    public ComponentView(Context context) {
        super(context);
        // isInEditMode is true when a layout editor renders the view, so previews are built
        // without injection.
        if (!isInEditMode()) injectOnce();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewComponentManager componentManager() {
        // The first call creates the manager, usually from a constructor via injectOnce, and later
        // calls reuse that same instance.
        if (viewComponentManager == null) {
            viewComponentManager = createComponentManager();
        }
        return viewComponentManager;
    }

    public ViewComponentManager createComponentManager() {
        // A subclass can override this method to supply a differently configured manager.
        return new ViewComponentManager(this, false);
    }

    public void injectOnce() {
        // The flag is set before injecting, so a second call cannot inject again.
        if (!injected) {
            injected = true;
            ((RoundButton_GeneratedInjector) generatedComponent()).injectRoundButton(UnsafeCasts.unsafeCast(this));
        }
    }

    public ComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) injectOnce();
    }

    public ComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) injectOnce();
    }

    public ComponentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) injectOnce();
    }
}
