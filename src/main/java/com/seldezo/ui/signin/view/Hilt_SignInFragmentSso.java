/*
 * Adds dependency injection to an SSO sign-in fragment that extends SignInFragmentBase. On attach
 * it wraps the host context and then injects fields once through the fragment component. The
 * component manager is created lazily and shared. getContext and onGetLayoutInflater hand out
 * context wrappers tied to this fragment, and getDefaultViewModelProviderFactory routes view
 * models through Hilt's fragment factory.
 */
package com.seldezo.ui.signin.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.seldezo.ui.signin.viewmodel.SignInViewModelBase;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SignInFragmentSso<ViewModel extends SignInViewModelBase> extends SignInFragmentBase<ViewModel> implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean contextFixDisabled;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking on the volatile field means concurrent callers build at most one
    // manager; the inner check stops a thread that waited on the lock from replacing the manager
    // another thread just created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public Context getContext() {
    // When the fragment has no base context this returns null, unless an earlier attach set
    // contextFixDisabled. That flag is only set together with the wrapper, so falling through
    // returns the wrapper from that earlier attach.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  private void initContextWrapper() {
    // The wrapper and the fix flag are computed once, from the first base context seen; later
    // calls keep both.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    // The flag is set before the injector runs, so repeated attach calls, including both onAttach
    // overloads, inject only once.
    if (!injected) {
      injected = true;
      ((SignInFragmentSso_GeneratedInjector) generatedComponent()).injectSignInFragmentSso(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models of this fragment can be created with injected
    // dependencies.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    // Each onAttach overload sets up the wrapper and then injects; the null check and the injected
    // flag stop the work from repeating when both overloads run.
    super.onAttach(context);

    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflater is cloned with a component-aware wrapper so views inflated by this fragment see
    // that context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A first attach passes because the wrapper is still null; a later attach must come from the
    // same activity as the stored wrapper, or the check throws.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initContextWrapper();
    inject();
  }
}
