/*
 * Hilt injection hook for PrivateInfoActivity: the constructor registers a context-available
 * listener, and once the activity's context is available the listener calls inject, which takes
 * the generated component and injects this activity. The injected flag makes repeat calls do
 * nothing, so injection runs at most once per instance.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class PrivateInfoBaseActivity extends SeldezoActivity {

	private void registerContextListener() {
		addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context) {
				inject();
			}
		});
	}

	public PrivateInfoBaseActivity() {
		super();
		registerContextListener();
	}

	@Override
	public void inject() {
		if (!injected) {
			injected = true;
			((PrivateInfoActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPrivateInfoActivity(UnsafeCasts.<PrivateInfoActivity>unsafeCast(this));
		}
	}

	private boolean injected = false;
}
