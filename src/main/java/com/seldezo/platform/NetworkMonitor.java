/*
 * Caches connectivity state in a process-wide singleton and derives a connection name and a
 * quality level from it. refresh reads the active network from ConnectivityManager and, for a
 * connected non-WiFi network, the cellular type from TelephonyManager. All other queries read
 * those cached fields, so they stay stale until the next refresh. setContext must be called first:
 * without a context, refresh and the WiFi methods return without acting, and isActive returns
 * false.
 */
package com.seldezo.platform;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.seldezo.utils.Status;

/**
 * Monitors and returns the status of the Data/WiFi connection.
 */
public class NetworkMonitor implements Status {

	private static final NetworkMonitor INSTANCE = new NetworkMonitor();

	private Context context;
	/**
	 * -1 means no active network; otherwise this holds the type reported by the active
	 * NetworkInfo.
	 */
	private int networkType = -1;
	/**
	 * -1 unless the device is connected over a non-WiFi network and TelephonyManager reported a
	 * type.
	 */
	private int cellularType = -1;
	private boolean connected = false;

	private NetworkMonitor()
	{
		super();
	}

	public static NetworkMonitor getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Depends on connected and networkType already holding the new values, which is why refresh
	 * assigns them first.
	 */
	private int readCellularType()
	{
		if ((context == null) || !connected || isWifi()) {
			return -1;
		}

		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return -1;
		}

		try {
			return tm.getNetworkType();
		}
		catch (Throwable ex) {
			return -1;
		}
	}

	public boolean isWifi()
	{
		return networkType == ConnectivityManager.TYPE_WIFI ||
			networkType == ConnectivityManager.TYPE_ETHERNET;
	}

	private boolean is3G()
	{
		if (isWifi())
			return false;
		
		int nt = cellularType;
		return nt == TelephonyManager.NETWORK_TYPE_UMTS ||
			nt == TelephonyManager.NETWORK_TYPE_HSDPA ||
			nt == TelephonyManager.NETWORK_TYPE_HSPA ||
			nt == TelephonyManager.NETWORK_TYPE_HSPAP ||
			nt == TelephonyManager.NETWORK_TYPE_HSUPA;
	}

	/**
	 * WiMAX counts by network type; LTE counts by cellular type.
	 */
	private boolean is4G()
	{
		return networkType == ConnectivityManager.TYPE_WIMAX ||
			cellularType == TelephonyManager.NETWORK_TYPE_LTE;
	}

	private boolean is5G()
	{
		// NETWORK_TYPE_NR is checked only on SDK 29 and later.
		return Build.VERSION.SDK_INT >= 29 &&
			cellularType == TelephonyManager.NETWORK_TYPE_NR;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	@Override
	public boolean isOnline() {
		return connected;
	}

	@Override
	public int getLevel() {
		if (!isOnline()) {
			return 0;
		}
		else if (isWifi()) {
			return 80;
		}
		else if (is5G()) {
			return 60;
		}
		else if (is4G()) {
			return 40;
		}
		else if (is3G()) {
			return 20;
		}
		else {
			return 0;
		}
	}

	@Override
	public String getName() {
		if (!isOnline()) {
			return "None";
		}
		else if (isWifi()) {
			return "WiFi";
		}
		else if (is5G()) {
			return "5G";
		}
		else if (is4G()) {
			return "4G";
		}
		else if (is3G()) {
			return "3G";
		}
		else {
			// Any connected non-WiFi network not matched above is named 2G, including an unknown
			// cellular type of -1.
			return "2G";
		}
	}

	@Override
	public boolean isActive() {
		if (context == null)
			return false;

		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(
			Context.WIFI_SERVICE);
		if (wm == null)
			return true;
		int state;
		try {
			state = wm.getWifiState();
		}
		catch (Throwable t) {
			return true;
		}
		return (state != WifiManager.WIFI_STATE_DISABLED) &&
			(state != WifiManager.WIFI_STATE_DISABLING);
	}

	@Override
	public void setWifiEnabled(boolean enabled) {
		if (context == null)
			return;
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(
			Context.WIFI_SERVICE);
		if (wm == null)
			return;
		try {
			// Errors from WifiManager are swallowed, so the caller gets no signal of failure.
			wm.setWifiEnabled(enabled);
		}
		catch (Throwable t) {
		}
	}

	@Override
	public void setActive(boolean isActive) {
		if (context == null)
			return;
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(
			Context.WIFI_SERVICE);
		if (wm == null)
			return;
		try {
			// As with setWifiEnabled, any failure of reconnect or disconnect is swallowed.
			if (isActive)
				wm.reconnect();
			else
				wm.disconnect();
		}
		catch (Throwable t) {
		}
	}

	/**
	 * Refreshes internal state.
	 * New state is visible immediately after this method returns.
	 */
	public void refresh() {
		Context context = this.context;
		if (context == null)
			return;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
			Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = null;
		try {
			info = (cm == null) ? null : cm.getActiveNetworkInfo();
		} catch (Throwable ex) {
		}

		// With no active network, all three fields reset to their unknown values.
		if (info != null) {
			connected = info.isConnected();
			networkType = info.getType();
			cellularType = readCellularType();
		} else {
			connected = false;
			networkType = -1;
			cellularType = -1;
		}
	}

	/**
	 * Returns the same cached flag as isOnline.
	 */
	public boolean isConnected() {
		return connected;
	}
}
