/*
 * Base for the StartShiftProfile view that fills its injected fields during construction: each of
 * the four constructors runs the superclass constructor and then calls inject, unless isInEditMode
 * reports an editor preview. inject gets the injector from generatedComponent, which goes through
 * componentManager; that creates a ViewComponentManager for this view on first use and keeps it
 * for later calls.
 */
package com.seldezo.ui.shareddevicesplugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_StartShiftProfile extends View implements GeneratedComponentManagerHolder {
    private boolean injected = false;
    private ViewComponentManager viewComponentManager;

    public Hilt_StartShiftProfile(Context context) {
        super(context);
        // In edit mode no component is looked up, so a preview instance is built with its injected
        // fields left unset.
        if (!isInEditMode()) {
            inject();
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final ViewComponentManager componentManager() {
        // Built on the first call and reused after, so every generatedComponent call goes through
        // the same manager.
        if (this.viewComponentManager == null) {
            this.viewComponentManager = createComponentManager();
        }
        return this.viewComponentManager;
    }

    public ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((StartShiftProfile_GeneratedInjector) generatedComponent()).injectStartShiftProfile((StartShiftProfile) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public Hilt_StartShiftProfile(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            inject();
        }
    }

    public Hilt_StartShiftProfile(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            inject();
        }
    }

    public Hilt_StartShiftProfile(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            inject();
        }
    }
}
