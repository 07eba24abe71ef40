/*
 * Builds PttErrorTracker objects from three providers, handled in two ways. The analytics
 * controller provider is forwarded as is, while the time source and the phone call state monitor
 * are resolved on each get(). The tracker therefore receives concrete Time and
 * PhoneCallStateMonitor objects but gets the controller only as a provider.
 */
package com.seldezo.analytics;

import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PttErrorAnalyticsImpl_Factory implements Factory<PttErrorTracker> {
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PhoneCallStateMonitor> callStateMonitorProvider;

  public PttErrorAnalyticsImpl_Factory(Provider<AnalyticsController> analyticsProvider,
      Provider<Time> timeProvider, Provider<PhoneCallStateMonitor> callStateMonitorProvider) {
    this.analyticsProvider = analyticsProvider;
    this.timeProvider = timeProvider;
    this.callStateMonitorProvider = callStateMonitorProvider;
  }

  /**
   * The arguments are positional and follow the PttErrorTracker constructor: the controller
   * provider, then the time, then the call state monitor.
   */
  @Override
  public PttErrorTracker get() {
    return newInstance(analyticsProvider, timeProvider.get(), callStateMonitorProvider.get());
  }

  public static PttErrorAnalyticsImpl_Factory create(
      Provider<AnalyticsController> analyticsProvider, Provider<Time> timeProvider,
      Provider<PhoneCallStateMonitor> callStateMonitorProvider) {
    return new PttErrorAnalyticsImpl_Factory(analyticsProvider, timeProvider, callStateMonitorProvider);
  }

  /**
   * Static path for callers that already hold a Time and a monitor.
   */
  public static PttErrorTracker newInstance(Provider<AnalyticsController> analyticsProvider,
      Time time, PhoneCallStateMonitor callStateMonitor) {
    return new PttErrorTracker(analyticsProvider, time, callStateMonitor);
  }
}
