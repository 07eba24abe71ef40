/*
 * Holds one position fix copied from an Android Location, with its time moved onto the server
 * clock. Callers set battery, signal, options and source afterwards. isStale judges the fix's age
 * against ServerClock's local time, and isBetterThan weighs two fixes by live state, accuracy,
 * speed and time. createEmpty gives a placeholder whose accuracy of -1 marks it as having no
 * position.
 */
package com.seldezo.location;

import android.location.Location;

import com.seldezo.util.ServerClock;

import java.util.Locale;

public class LocationFix {
	public static final int OPTION_1 = 1;
	public static final int OPTION_2 = 2;
    public static final int OPTION_4 = 4;
    public static final int OPTION_DEFAULT = 2;

    /**
     * Every field except accuracy stays zero, so time is 0 and isStale reports the placeholder as
     * stale.
     */
    public static LocationFix createEmpty() {
		LocationFix fix = new LocationFix();
		fix.setAccuracy(-1.0d);
        return fix;
	}

	private LocationFix() {		
	}

	private void setLatitude(double lat) {
        latitude = lat;
    }
	
	private void setLongitude(double lng) {
        longitude = lng;
    }
	
	private long getTimeMillis() {
		return time;
	}
	
	public double getAccuracy() {
		return accuracy;
	}
	
	public double getAltitude() {
		return altitude;
	}
	
	public double getBearing() {
		return bearing;
	}
	
	public double getSpeed() {
		return speed;
	}
	
	public double getLatitude() {
        return latitude;
    }
	
	public boolean isLive() {
        return live;
    }
	
	public double getLongitude() {
        return longitude;
    }
	
	public int getOptions() {
		return options;
	}
	
	public double getSignal() {
		return signal;
	}
	
	/**
	 * Integer division truncates, e.g. 1999 ms gives 1 s.
	 */
	public long getTimeSeconds() {
		return time / 1000;
	}
	
	/**
	 * A fix is stale once it is more than five minutes old, e.g. one stamped 300001 ms before the
	 * current local time.
	 */
	public boolean isStale() {
		return time + MAX_AGE_MS < ServerClock.getLocalTime();
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (live)
			sb.append("live ");
		else
			sb.append("last known ");
		// Locale.US keeps a dot as the decimal separator whatever the device locale is.
		sb.append(String.format(Locale.US, "%.6f", getLatitude()));
		sb.append(" ");
		sb.append(String.format(Locale.US, "%.6f", getLongitude()));
		sb.append("), accuracy ");
		sb.append((long)getAccuracy());
		sb.append(" meters, ");
		// Age is counted up to now on ServerClock's local time, in whole seconds.
		sb.append((ServerClock.getLocalTime() - time) / 1000);
		sb.append(" s old, ");
		sb.append((long)getSpeed());
		sb.append(" m/s, battery ");
		sb.append(battery);
		sb.append("%, signal ");
		sb.append((long)getSignal());
		sb.append(" dBm, options ");
		sb.append(options);
		sb.append(", time ");
		sb.append(time);
		return sb.toString();
	}

	private void setAltitude(double altitude) {
        this.altitude = altitude;
    }
	
	private void setBearing(double bearing) {
        this.bearing = bearing;
    }
	
	private void setSpeed(double speed) {
        this.speed = speed;
    }

	public int getBattery() {
		return battery;
	}
	
	public int getSource() {
		return source;
	}
	
    private double latitude;
    private double longitude;
    private double accuracy;
    private double altitude;
    private double bearing;
    private double speed;
    private double signal;
    private long time;
    private boolean live;
	private int options;
	private int battery;
	
	private static final int SOURCE_UNKNOWN = -1;
	private static final int SOURCE_LAST_KNOWN = 1;
	private static final int SOURCE_LIVE = 2;
	
	public void setSignal(double signal) {
		this.signal = signal;
	}
	
	/**
	 * Stays SOURCE_UNKNOWN until setSource is called; the constructor's live flag does not set it.
	 */
	private int source = SOURCE_UNKNOWN;
	public void setSource(boolean isLive) {
		source = isLive ? SOURCE_LIVE : SOURCE_LAST_KNOWN;
	}
	
	public void setOptions(int options) {
		this.options = options;
	}
	
	public void setBattery(int battery) {
		this.battery = battery;
	}

	/**
	 * Signal, battery, options and source keep their defaults here; callers fill them in with the
	 * public setters.
	 */
	public LocationFix(Location location, boolean live) {
		setLatitude(location.getLatitude());
		setLongitude(location.getLongitude());
		setAccuracy(location.getAccuracy());
		setAltitude(location.getAltitude());
		setSpeed(location.getSpeed());
		setBearing(location.getBearing());
		setTime(location.getTime());
		this.live = live;
	}

	/**
	 * setTime treats a clock difference of 59 to 61 minutes as a one-hour skew; MAX_AGE_MS is the
	 * five-minute limit used by isStale.
	 */
	private static final long MIN_SKEW_MS = 59L * 60L * 1000L;
	private static final long MAX_SKEW_MS = 61L * 60L * 1000L;
	private static final long MAX_AGE_MS = 5L * 60L * 1000L;

	private void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }
	
	/**
	 * Example: if the device clock reads T and the fix says T minus 60 minutes, dt is 3,600,000
	 * ms, inside the 3,540,000 to 3,660,000 window, so during daylight time the stored time
	 * becomes ServerClock's local time. A fix 30 minutes off instead stores its own time minus the
	 * server offset.
	 */
	private void setTime(long time) {
		final long dt = Math.abs(time - System.currentTimeMillis());

		// when daylight time is in effect and the fix time differs from
		// the system time by roughly one hour, the local clock is used;
		// otherwise the fix time is corrected by the server clock offset

		if (ServerClock.isDaylightTime() && (dt > MIN_SKEW_MS) && (dt < MAX_SKEW_MS)) {
			this.time = ServerClock.getLocalTime();
		} else {
			this.time = time - ServerClock.getServerOffset();
		}
	}

	public boolean isBetterThan(LocationFix newFix) {
		// any live fix is "better" than any last known position
		if (live && !newFix.isLive())
			return true;
		// otherwise this fix wins if its accuracy radius, adjusted by the distance
		// that can be covered at the higher of both speeds between the two fix times,
		// is still smaller than the accuracy radius of the other fix
		double scale = Math.max(Math.max(getSpeed(), newFix.getSpeed()), 0);
		// Example: speeds of 2 and 0 m/s, this fix 10,000 ms newer, accuracy 30 m. Then span is 30
		// - 2*10000/1000 = 10, which beats another fix with accuracy 15 m; if this fix were 10 s
		// older, span would be 50 and it would lose.
		double span = getAccuracy() - (scale * (getTimeMillis() - newFix.getTimeMillis())) / 1000d;
		// Equal values return false, so a tie favours the other fix.
		return (span < newFix.getAccuracy());
	}
}
