/*
 * Connects a fragment to Hilt injection. It creates one FragmentComponentManager on first use,
 * wraps the host context so that getContext and inflated views reach the fragment's component, and
 * injects the subclass's members at most once per instance. Each attach builds the context wrapper
 * first and then calls injectMembers, which obtains the component through generatedComponent and
 * the component manager. ViewModel creation goes through Hilt's fragment factory wrapped around
 * the fragment's own default factory.
 */
package com.seldezo.ui.workDomainFlow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SignupSurveyFragment extends Fragment implements GeneratedComponentManagerHolder {

    private boolean fragmentGetContextFixDisabled;
    /**
     * Volatile, so callers that skip the lock in componentManager still see a fully constructed
     * manager.
     */
    private volatile FragmentComponentManager componentManager;

    private ContextWrapper contextWrapper;
    private final Object lock = new Object();

    /**
     * Set before the injector runs and never cleared. Repeat attaches and the second onAttach
     * overload therefore skip injection.
     */
    private boolean injected = false;

    private void initContextWrapper() {
        // The wrapper and the flag are created only on the first call and never reset afterwards,
        // so later attaches reuse them.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @NonNull
    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    // The check is repeated inside the lock so that two threads that both saw null
                    // do not each create a manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void injectMembers() {
        if (!injected) {
            injected = true;
            ((SignupSurveyFragment_GeneratedInjector) generatedComponent()).
                injectSignupSurveyFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @NonNull
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    @Nullable
    public Context getContext() {
        // Before the first attach the host context is null and the flag is still false, so this
        // returns null. Otherwise the wrapper is returned, including after detach when the fix
        // flag is disabled.
        if (super.getContext() == null && !fragmentGetContextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes ViewModel creation for this fragment through Hilt's factory, wrapped around the
        // fragment's own default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public Hilt_SignupSurveyFragment() {
        super();
    }

    public Hilt_SignupSurveyFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }
    
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // When an activity hosts the fragment, the base onAttach(Context) also invokes the
        // Activity overload. The null check and the injected flag make whichever call runs second
        // do nothing.
        initContextWrapper();
        injectMembers();
    }

    @Override
    @NonNull
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater over a context wrapper, so views inflated here can reach this
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A repeat attach must resolve to the same activity as the stored wrapper. A fragment
        // retained into a new activity fails here with IllegalStateException.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained."
        );
        initContextWrapper();
        injectMembers();
    }
}
