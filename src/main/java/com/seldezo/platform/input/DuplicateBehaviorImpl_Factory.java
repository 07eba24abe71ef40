/*
 * Builds HardwareButtonGate objects for Dagger. Each get() resolves the ForegroundActivityTracker
 * provider and passes the tracker straight to the gate's constructor, so every call yields a new
 * gate; create wraps a provider in a new factory, and newInstance builds a gate from a tracker
 * already in hand.
 */
package com.seldezo.platform.input;

import com.seldezo.lifecycle.ForegroundActivityTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DuplicateBehaviorImpl_Factory implements Factory<HardwareButtonGate> {
  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  public DuplicateBehaviorImpl_Factory(
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider) {
    this.foregroundActivityTrackerProvider = foregroundActivityTrackerProvider;
  }

  @Override
  public HardwareButtonGate get() {
    return newInstance(foregroundActivityTrackerProvider.get());
  }

  public static DuplicateBehaviorImpl_Factory create(
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider) {
    return new DuplicateBehaviorImpl_Factory(foregroundActivityTrackerProvider);
  }

  public static HardwareButtonGate newInstance(ForegroundActivityTracker foregroundActivityTracker) {
    return new HardwareButtonGate(foregroundActivityTracker);
  }
}
