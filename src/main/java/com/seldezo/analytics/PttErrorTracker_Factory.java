/*
 * Builds PttErrorTracker objects like PttErrorAnalyticsImpl_Factory. The AnalyticsController
 * provider is passed through unresolved, and the Time and PhoneCallStateMonitor providers are
 * resolved afresh each time get() runs.
 */
package com.seldezo.analytics;

import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PttErrorTracker_Factory implements Factory<PttErrorTracker> {
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PhoneCallStateMonitor> callStateMonitorProvider;

  public PttErrorTracker_Factory(Provider<AnalyticsController> analyticsProvider, Provider<Time> timeProvider,
      Provider<PhoneCallStateMonitor> callStateMonitorProvider) {
    this.analyticsProvider = analyticsProvider;
    this.timeProvider = timeProvider;
    this.callStateMonitorProvider = callStateMonitorProvider;
  }

  /**
   * Time and the monitor come from provider lookups at this point, so a binding that returns new
   * objects would give each tracker its own. The controller provider, by contrast, is shared by
   * all trackers from this factory.
   */
  @Override
  public PttErrorTracker get() {
    return newInstance(analyticsProvider, timeProvider.get(), callStateMonitorProvider.get());
  }

  public static PttErrorTracker_Factory create(Provider<AnalyticsController> analyticsProvider, Provider<Time> timeProvider,
      Provider<PhoneCallStateMonitor> callStateMonitorProvider) {
    return new PttErrorTracker_Factory(analyticsProvider, timeProvider, callStateMonitorProvider);
  }

  public static PttErrorTracker newInstance(Provider<AnalyticsController> analyticsProvider, Time time,
      PhoneCallStateMonitor callStateMonitor) {
    return new PttErrorTracker(analyticsProvider, time, callStateMonitor);
  }
}
