package com.seldezo.client.core;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.TelephonyManager;

import com.seldezo.core.Logger;
import com.seldezo.core.ServiceLocator;
import com.seldezo.location.LocationError;
import com.seldezo.location.LocationFix;
import com.seldezo.location.LocationManagerCallback;
import com.seldezo.platform.ClientHolder;
import com.seldezo.util.BatteryStatus;
import com.seldezo.util.ServerClock;
import com.seldezo.utils.ProcessTimer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Gathers location fixes, sends the best one when the first fix arrives and on each timer tick,
 * and hands it to the listener.
 */
public class LocationTracker implements LocationManagerCallback {
	private static final int DEFAULT_DELAY_SECONDS = 60;

	private final List<LocationFix> pendingLocations = new ArrayList<LocationFix>();
	/**
	 * Held weakly so the tracker does not keep the listener alive. The callback is skipped once
	 * the listener has been collected.
	 */
	private final WeakReference<LocationListener2> listener;
	private volatile int intervalSeconds;
	private LocationFix lastLocation = null;
	private long trackingTask = 0;
	private long lastSentTime;
	private boolean sendOk;

	/**
	 * Option bits: 4 for a shared device, 2 for offline mode, 1 for not in the foreground. For
	 * example, offline in the background gives 3. Without a client, the options are left
	 * untouched.
	 */
	private static void applyDeviceState(LocationFix fix) {
		CoreClient client = ClientHolder.getClient();
		if (client == null) {
			return;
		}
		int state = 0;
		if (client.isSharedDevice()) {
			state |= 4;
		}
		if (client.isOfflineMode()) {
			state |= 2;
		}
		if (!ServiceLocator.getForegroundActivityTracker().isForeground()) {
			state |= 1;
		}
		fix.setOptions(state);
	}

	/**
	 * Reads only the first cell and assumes it is GSM. Any failure, including a non-GSM cell,
	 * leaves the signal unset.
	 */
	private static void attachCellSignal(LocationFix fix) {
		try {
			Context context = ServiceLocator.getContext();
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			List<CellInfo> allCells = tm.getAllCellInfo();
			if ((allCells == null) || (allCells.size() == 0)) {
				return;
			}
			CellInfoGsm g = (CellInfoGsm)allCells.get(0);
			fix.setSignal(g.getCellSignalStrength().getDbm());
		} catch (Throwable unused) {
		}
	}

	public LocationTracker(int delaySeconds, LocationListener2 locationListener) {
		intervalSeconds = delaySeconds;
		listener = new WeakReference<LocationListener2>(locationListener);
	}

	private void cancelTracking() {
		if (trackingTask == 0) {
			return;
		}
		ServiceLocator.getPowerManager().cancelTimer(trackingTask);
		trackingTask = 0;
	}

	/**
	 * Posted to the UI runner, which is also where the timer callbacks run, so trackingTask is
	 * changed on one thread.
	 */
	public void stop() {
		final LocationTracker that = this;
		ServiceLocator.getUiRunner().post(new Runnable() {
			@Override
			public void run() {
				that.cancelTracking();
			}
		});
	}

	private static void applyFixInfo(LocationFix fix, BatteryStatus status) {
		if (status == null) {
			return;
		}
		fix.setBattery(status.getPercent());
		if (!status.isStatusUnknown()) {
			fix.setSource(status.isCharging());
		}
	}

	private void scheduleTracking() {
		// Only one timer runs at a time. An interval below 1 second disables periodic sends.
		if ((trackingTask != 0) || (intervalSeconds < 1)) {
			return;
		}

		final LocationTracker that = this;
		// The 1000L keeps the multiplication in long arithmetic.
		trackingTask = ServiceLocator.getPowerManager().startTimer(intervalSeconds * 1000L, new ProcessTimer(ServiceLocator.getUiRunner()) {
			@Override
			public void process(long id) {
				// Ignores callbacks from a timer that has since been cancelled or replaced.
				if (id != trackingTask) {
					return;
				}
				that.sendLocation();
			}
		}, "location tracking");
	}

	@Override
	public void onLocationFound(final LocationFix fix) {
		pendingLocations.add(fix);
		// With no timer running, the fix is sent at once and the timer is started. Otherwise it
		// waits for the next tick.
		if (trackingTask == 0) {
			sendLocation();
			scheduleTracking();
		}
	}

	@Override
	public void onLocationError(final LocationError error) {
		// Do nothing.
	}

	public final void setInterval(final int delaySeconds) {
		final int delay = delaySeconds;
		final LocationTracker that = this;
		ServiceLocator.getUiRunner().post(new Runnable() {
			@Override
			public void run() {
				// Setting the same interval again does nothing. A new interval restarts the timer
				// and sends immediately.
				if (delay == that.intervalSeconds) {
					return;
				}
				that.intervalSeconds = delay;
				that.cancelTracking();
				that.sendLocation();
				that.scheduleTracking();
			}
		});
	}

	private void sendLocation() {
		Logger logger = ServiceLocator.getAppLogger();
		final LocationFix fix = pickLatestLocation();
		if (fix == null) {
			return;
		}
		applyFixInfo(fix, BatteryStatus.readBatteryStatus(ServiceLocator.getContext()));
		attachCellSignal(fix);
		applyDeviceState(fix);
		final long now = ServerClock.elapsedRealtime();
		pendingLocations.clear();
		// With logging above level 0, every result is logged. Otherwise a result is logged at most
		// once per 60000 ms, unless success or failure changed from the last send.
		final boolean doLogIfStatusChanged = (logger.getLevel() > 0);
		final long delayMs = ((doLogIfStatusChanged)
				? 0
				: DEFAULT_DELAY_SECONDS) * 1000;
		final boolean doLogs = (lastSentTime + delayMs <= now);

		CoreClient client = ClientHolder.getClient();
		if (client != null) {
			final LocationUpdateRequest locationRequest = new LocationUpdateRequest(ServiceLocator.getNetworkEnv(), fix);
			locationRequest.start(ServiceLocator.getUiRunner(), new Runnable() {
				@Override
				public void run() {
					// The previous outcome is kept so that a change in status is always logged.
					boolean wasSendOk = sendOk;
					sendOk = locationRequest.isSuccessful();
					if (!doLogs && (sendOk == wasSendOk)) {
						return;
					}
					lastSentTime = now;
					long ms = ServerClock.elapsedRealtime() - now;
					if (sendOk) {
						logger.info("(GEO) Sent location update in " + ms + " ms (" + locationRequest.getLocation() + ")");
					} else {
						logger.warn("(GEO) Failed to send location update in " + ms + " ms" + " (" + locationRequest.getError() + ")");
					}
				}
			});
		}

		LocationListener2 l = listener.get();
		if (l != null) {
			l.onLocationChanged(fix);
		}
	}

	/**
	 * With nothing pending, the last chosen fix is sent again, which is null before the first fix.
	 * The scan runs from newest to oldest, and an older fix wins only if isBetterThan says so.
	 */
	private LocationFix pickLatestLocation() {
		if (pendingLocations.isEmpty()) {
			return lastLocation;
		}
		LocationFix bestFix = pendingLocations.get(pendingLocations.size() - 1);
		for (int i = pendingLocations.size() - 2; i >= 0; i--) {
			LocationFix fix = pendingLocations.get(i);
			if (fix.isBetterThan(bestFix)) {
				bestFix = fix;
			}
		}
		pendingLocations.clear();
		lastLocation = bestFix;
		return bestFix;
	}
}
