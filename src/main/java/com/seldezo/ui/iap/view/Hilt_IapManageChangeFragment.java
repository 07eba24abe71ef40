/*
 * Base for IapManageChangeFragment that ties it to its Hilt component. Attaching wraps the host
 * Context with FragmentComponentManager.createContextWrapper and then injects once via
 * IapManageChangeFragment_GeneratedInjector. getContext and onGetLayoutInflater hand out that
 * wrapper. A lazily built component manager backs generatedComponent(), and default ViewModel
 * factories are passed through DefaultViewModelFactories.
 */
package com.seldezo.ui.iap.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_IapManageChangeFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;

    /**
     * Read from FragmentGetContextFix only when the wrapper is first created; before that it is
     * false, which getContext treats as the fix being on.
     */
    private boolean contextFixDisabled;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    public Hilt_IapManageChangeFragment() {
    }

    /**
     * @param contentLayoutId Content layout id to inflate.
     */
    public Hilt_IapManageChangeFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The volatile field lets the unlocked check skip the lock once it is set, and the locked
        // recheck prevents two managers from being created.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Hook for injecting the Fragment
    public void injectFragment() {
        if (!injected) {
            injected = true;
            ((IapManageChangeFragment_GeneratedInjector) this.generatedComponent()).injectIapManageChangeFragment(UnsafeCasts.<IapManageChangeFragment>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: once detached, super.getContext() is null. With the fix on this returns null;
        // with it off, the wrapper from the previous attach is returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built first, then injection runs; both guard themselves, so the second
        // onAttach overload repeating them is harmless.
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Fails when an existing wrapper belongs to a different activity, such as a kept fragment
        // attached to a new host. It must run before ensureContextWrapper, which never replaces an
        // existing wrapper.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragment();
    }
}
