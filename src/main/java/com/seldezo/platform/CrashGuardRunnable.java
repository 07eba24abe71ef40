package com.seldezo.platform;

import com.seldezo.core.Diagnostics;
import com.seldezo.core.ServiceLocator;

import dagger.Lazy;

/**
 * Guard a runnable from exceptions, log the error and report it to diagnostics.
 */
public abstract class CrashGuardRunnable implements Runnable{
	/**
	 * Lazy, so Diagnostics is resolved only when an error is reported.
	 */
	private final Lazy<Diagnostics> diagnostics;

	public CrashGuardRunnable(Lazy<Diagnostics> diagnostics) {
		this.diagnostics = diagnostics;
	}

	@Override
	public void run() {
		// Throwable is caught, Errors included, so a failing task does not end its thread.
		// Subclasses implement execute, not run.
		try {
			execute();
		} catch (Throwable ex) {
			ServiceLocator.getAppLogger().logError("Caught uncrashable throwable", ex);
			// If reporting itself throws, that exception escapes run.
			diagnostics.get().reportError(ex);
		}
	}

	public abstract void execute();
}
