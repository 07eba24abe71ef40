package com.seldezo.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Sets up Hilt for the base activity. Both constructors register a context-available callback that
 * injects SeldezoActivityBase once. componentManager lazily builds one ActivityComponentManager
 * shared by generatedComponent and the saved-state setup. The SavedStateHandleHolder is fetched in
 * onCreate and cleared in onDestroy, and view models are created through Hilt's activity factory.
 */
abstract class SeldezoActivityBaseHolder extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder savedStateHolder;
    private volatile ActivityComponentManager componentManagerCache;
    private final Object componentLock = new Object();
    private boolean injected = false;

    public SeldezoActivityBaseHolder() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                SeldezoActivityBaseHolder.this.inject();
            }
        });
    }

    /**
     * This constructor must register the callback too; otherwise inject would never run for
     * activities built with a layout id.
     */
    public SeldezoActivityBaseHolder(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }

    private void initSavedStateHolder() {
        // Skipped when the application holds no component, leaving savedStateHolder null, which
        // onDestroy tolerates.
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        this.savedStateHolder = savedStateHandleHolder;
        // An invalid holder gets the activity's default creation extras attached.
        if (savedStateHandleHolder.isInvalid()) {
            this.savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The volatile field and lock form double-checked locking, so concurrent callers all get
        // the same manager and it is created once.
        if (this.componentManagerCache == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerCache == null) {
                    this.componentManagerCache = createComponentManager();
                }
            }
        }
        return this.componentManagerCache;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        // The flag makes repeated calls no-ops, so dependencies are injected only once.
        if (!this.injected) {
            this.injected = true;
            ((SeldezoActivityBase_GeneratedInjector) generatedComponent()).injectSeldezoActivityBase((SeldezoActivityBase) UnsafeCasts.unsafeCast(this));
        }
    }
}
