/*
 * Base fragment that injects SignupFragment's fields on attach and exposes a context wrapper tied
 * to its component. Both onAttach overloads call initContext() then inject(). getContext() and
 * onGetLayoutInflater() hand out the wrapper instead of the host context, and the default
 * ViewModel factory goes through DefaultViewModelFactories.
 */
package com.seldezo.ui;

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

public abstract class Hilt_SignupFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Made once by initContext() and reused afterwards; onAttach(Activity) uses it to check that a
   * later attach targets the same activity.
   */
  private ContextWrapper contextWrapper;
  /**
   * True when FragmentGetContextFix is disabled for the context; getContext() then keeps returning
   * the wrapper after super.getContext() becomes null.
   */
  private boolean injectedContext;
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_SignupFragment() {
  }

  public Hilt_SignupFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking, so concurrent first callers share one FragmentComponentManager.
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

  public void inject() {
    if (!injected) {
      injected = true;
      ((SignupFragment_GeneratedInjector) generatedComponent()).injectSignupFragment(((SignupFragment) UnsafeCasts.<Object>unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // If injectedContext is false and there is no host context, this returns null like a plain
    // Fragment; otherwise it returns the wrapper, building it on first need.
    if (super.getContext() == null && !injectedContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(
          this, super.getDefaultViewModelProviderFactory());
    }

  @Override
  public void onAttach(Context context) {
    // super.onAttach runs first so that super.getContext() is set when initContext() reads it.
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries a wrapper of this fragment, so views inflated here resolve
    // against the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Throws when a fragment that already has a wrapper is attached to a different activity, as
    // happens with a fragment kept across activity recreation.
    Preconditions.checkState(
        wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
