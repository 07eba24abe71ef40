/*
 * Fills a RoundButton's four injected fields from stored providers. injectMembers resolves the
 * logger, time and phone call state monitor at once, but stores the MessageManager provider
 * itself, so the button obtains a manager only when it calls get(). The public static inject_
 * helpers assign the fields directly, so those fields cannot be private.
 */
package com.seldezo.ui;

import com.seldezo.core.Logger;
import com.seldezo.messages.MessageManager;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.util.Time;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoundButton_MembersInjector implements MembersInjector<RoundButton> {
  private final Provider<Logger> _loggerProvider;

  private final Provider<Time> _timeProvider;

  private final Provider<MessageManager> _messageManagerProvider;

  private final Provider<PhoneCallStateMonitor> _phoneCallStateMonitorProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public RoundButton_MembersInjector(Provider<Logger> _loggerProvider,
      Provider<Time> _timeProvider, Provider<MessageManager> _messageManagerProvider,
      Provider<PhoneCallStateMonitor> _phoneCallStateMonitorProvider) {
    this._loggerProvider = _loggerProvider;
    this._timeProvider = _timeProvider;
    this._messageManagerProvider = _messageManagerProvider;
    this._phoneCallStateMonitorProvider = _phoneCallStateMonitorProvider;
  }

  public static MembersInjector<RoundButton> create(Provider<Logger> _loggerProvider,
      Provider<Time> _timeProvider, Provider<MessageManager> _messageManagerProvider,
      Provider<PhoneCallStateMonitor> _phoneCallStateMonitorProvider) {
    return new RoundButton_MembersInjector(_loggerProvider, _timeProvider, _messageManagerProvider, _phoneCallStateMonitorProvider);
  }

  /**
   * Sets the fields in line order; if a get() throws, the fields set before it stay set and the
   * rest stay unset.
   */
  @Override
  public void injectMembers(RoundButton instance) {
    inject_logger(instance, _loggerProvider.get());
    inject_time(instance, _timeProvider.get());
    inject_messageManagerProvider(instance, _messageManagerProvider);
    inject_phoneCallStateMonitor(instance, _phoneCallStateMonitorProvider.get());
  }

  public static void inject_logger(RoundButton instance, Logger _logger) {
    instance._logger = _logger;
  }

  public static void inject_time(RoundButton instance, Time _time) {
    instance._time = _time;
  }

  /**
   * Each get() on the stored provider asks the binding again, so an unscoped binding gives a new
   * MessageManager per call.
   */
  public static void inject_messageManagerProvider(RoundButton instance,
      Provider<MessageManager> _messageManagerProvider) {
    instance._messageManagerProvider = _messageManagerProvider;
  }

  public static void inject_phoneCallStateMonitor(RoundButton instance,
      PhoneCallStateMonitor _phoneCallStateMonitor) {
    instance._phoneCallStateMonitor = _phoneCallStateMonitor;
  }
}
