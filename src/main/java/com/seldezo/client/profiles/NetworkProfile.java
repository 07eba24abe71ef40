/*
 * Extends the base profile with a display name and work-network purchase and trial data, adding
 * those keys to JSON loading, serialization, copying and equality. Instances come from fromJson or
 * fromJsonString, which return null unless the base load accepts the object. setKey stores into
 * displayName, and getEmail reads it back.
 */
package com.seldezo.client.profiles;

import com.seldezo.contacts.profiles.Profile;
import com.seldezo.platform.ImageUtils;
import com.seldezo.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkProfile extends BaseProfile {
	private String displayName;
	private boolean purchased = false;
	private boolean iapActive = false;
	private String workNetworkName;
	/**
	 * -1 marks an unset trial time; it is both the load default and the default handed to
	 * putIfChanged in toJson.
	 */
	private long trialStartedTs = -1;
	private long trialExpiresTs = -1;

	private static final String KEY_WORK_NETWORK_NAME = "work_network_name";
	private static final String KEY_WORK_NETWORK_TRIAL_STARTED_TS = "work_network_trial_started_ts";
	private static final String KEY_WORK_NETWORK_TRIAL_EXPIRES_TS = "work_network_trial_expires_ts";
	private static final String KEY_WORK_NETWORK_IS_PURCHASED = "work_network_is_purchased";
	private static final String KEY_NETWORK_WAS_IAP_ACTIVE = "network_was_iap_active";

	public static NetworkProfile fromJson(JSONObject o) {
		if (o == null) {
			return null;
		}
		NetworkProfile t = new NetworkProfile();
		return t.loadFromJson(o) ? t : null;
	}

	/**
	 * A null or empty string, or any throwable from parsing or loading, gives null.
	 */
	public static NetworkProfile fromJsonString(String s) {
		if (!ImageUtils.isNullOrEmpty(s)) {
			try {
				return fromJson(new JSONObject(s));
			} catch (Throwable ignored) {
			}
		}
		return null;
	}

	public String getWorkNetworkName() {
		return workNetworkName;
	}

	public long getTrialExpiresTs() {
		return trialExpiresTs;
	}

	public long getTrialStartedTs() {
		return trialStartedTs;
	}

	/**
	 * True only when iapActive is set and purchased is not; a purchased network never counts as
	 * active.
	 */
	public boolean isNetworkActive() {
		return this.isIapActive() && !this.isPurchased();
	}

	public boolean isPurchased() {
		return purchased;
	}

	public boolean isIapActive() {
		return iapActive;
	}

	@Override
	public void copyTo(Profile dst) {
		// A target that is not a NetworkProfile receives nothing, not even the base fields.
		if (dst instanceof NetworkProfile) {
			super.copyTo(dst);
			NetworkProfile network = (NetworkProfile)dst;
			network.displayName = displayName;
			network.workNetworkName = workNetworkName;
			network.trialStartedTs = trialStartedTs;
			network.trialExpiresTs = trialExpiresTs;
			network.purchased = purchased;
			network.iapActive = iapActive;
		}
	}

	@Override
	public BaseProfile clone() {
		// Filled through copyTo, so arrays such as languages are shared with the original.
		NetworkProfile clone = new NetworkProfile();
		copyTo(clone);
		return clone;
	}

	@Override
	public String getEmail() {
		return displayName;
	}

	@Override
	public boolean equals(Object o) {
		// The base check can pass on negative timestamps alone, but the network fields must still
		// match. The inherited hashCode stays consistent because equal instances are base-equal.
		if (o instanceof NetworkProfile && super.equals(o)) {
			NetworkProfile n = (NetworkProfile)o;
			return ImageUtils.nullToEmpty(displayName).equals(ImageUtils.nullToEmpty(n.displayName))
				&& ImageUtils.nullToEmpty(workNetworkName).equals(ImageUtils.nullToEmpty(n.workNetworkName))
				&& trialStartedTs == n.trialStartedTs
				&& trialExpiresTs == n.trialExpiresTs
				&& purchased == n.purchased
				&& iapActive == n.iapActive;
		}
		return false;
	}

	@Override
	public void setKey(String key) {
		// Leaves the base key field unchanged; null stays null.
		this.displayName = key == null ? null : key.trim();
	}

	@Override
	public boolean loadFromJson(JSONObject o) {
		if (!super.loadFromJson(o)) {
			return false;
		}
		// optString returns "" for a missing key, so trim never sees null.
		this.displayName = o.optString(KEY_NAME).trim();
		this.purchased = o.optBoolean(KEY_WORK_NETWORK_IS_PURCHASED, false);
		this.iapActive = o.optBoolean(KEY_NETWORK_WAS_IAP_ACTIVE, false);
		this.workNetworkName = o.optString(KEY_WORK_NETWORK_NAME, "");
		this.trialExpiresTs = o.optLong(KEY_WORK_NETWORK_TRIAL_EXPIRES_TS, -1);
		this.trialStartedTs = o.optLong(KEY_WORK_NETWORK_TRIAL_STARTED_TS, -1);
		return true;
	}
	
	@Override
	public JSONObject toJson() {
		// name goes under "user" whenever the base produced an object, while displayName goes
		// under "name". The remaining fields follow the base threshold of TIMESTAMP_PLACEHOLDER.
		JSONObject o = super.toJson();
		try {
			if (o != null) {
				JsonUtils.putNonEmpty(o, KEY_USER, this.name);
				if (this.timestamp > TIMESTAMP_PLACEHOLDER) {
					JsonUtils.putNonEmpty(o, KEY_NAME, this.displayName);
					JsonUtils.putNonEmpty(o, KEY_WORK_NETWORK_NAME, this.workNetworkName);
					JsonUtils.putIfChanged(o, KEY_WORK_NETWORK_TRIAL_STARTED_TS, this.trialStartedTs, -1L);
					JsonUtils.putIfChanged(o, KEY_WORK_NETWORK_TRIAL_EXPIRES_TS, this.trialExpiresTs, -1L);
					JsonUtils.putIfChanged(o, KEY_WORK_NETWORK_IS_PURCHASED, this.purchased, false);
					JsonUtils.putIfChanged(o, KEY_NETWORK_WAS_IAP_ACTIVE, this.iapActive, false);
				}
			}
		}
		catch (JSONException ex) {
			o = null;
		}
		return o;
	}
	
	@Override
	public JSONObject getExtras() {
		// Plain put, so a null name or displayName leaves its key absent.
		JSONObject o = super.getExtras();
		try {
			if (o != null) {
				o.put(KEY_USER, this.name);
				o.put(KEY_NAME, this.displayName);
			}
		}
		catch (JSONException ex) {
			o = null;
		}
		return o;
	}
	
	@Override
	public void clearFields() {
		// Only displayName is cleared here; workNetworkName, the purchase and IAP flags and the
		// trial times survive reset and refresh.
		super.clearFields();
		displayName = null;
	}
}
