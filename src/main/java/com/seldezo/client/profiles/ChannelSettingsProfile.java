/*
 * Holds a channel's settings as a profile and converts them to and from JSON. loadFromJson reads
 * each setting with a fallback for an absent key. toJson writes them back compactly, while
 * getExtras writes every one. copyTo, clone and equals cover the same fields on top of
 * BaseProfile. Two int codecs turn the img and allowTextMessages values into the short strings
 * used on the wire, and interrupt times are held in milliseconds but travel as whole seconds.
 */
package com.seldezo.client.profiles;

import com.seldezo.contacts.ChannelType;
import com.seldezo.contacts.profiles.ChannelProfile;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.contacts.profiles.ProfileSpeakMode;
import com.seldezo.platform.ImageUtils;
import com.seldezo.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSettingsProfile extends BaseProfile implements ChannelProfile {

	/**
	 * Maps the img setting between its int constants and wire names; the int is what the profile
	 * stores, compares and copies.
	 */
	public static class ImageCodec {
		public static final int NONE = 0;
		public static final int OPEN = 1;
		public static final int PREMODERATED = 2;
		public static final int ADMIN = 3;

		/**
		 * NONE and any unknown int give an empty string, so toName(fromName(x)) returns x only for
		 * the three known names.
		 */
		public static String toName(int value) {
			switch (value) {
			case OPEN:
				return "open";
			case PREMODERATED:
				return "premod";
			case ADMIN:
				return "admin";
			default:
				return "";
			}
		}

		public static int fromName(String name) {
			// The null check is needed because a switch on a null String throws
			// NullPointerException; null and unknown names both fall through to NONE.
			if (name != null) {
				switch (name) {
					case "open": {
						return OPEN;
					}
					case "premod": {
						return PREMODERATED;
					}
					case "admin": {
						return ADMIN;
					}
				}
			}
			return NONE;
		}
	}

	/**
	 * Same pattern for allowTextMessages with only OPEN and ADMIN named; ADMIN is 2 here but 3 in
	 * ImageCodec, so ints from the two codecs must not be mixed.
	 */
	public static class TextPermissionCodec {
		public static final int NONE = 0;
		public static final int OPEN = 1;
		public static final int ADMIN = 2;

		public static String toName(int value) {
			switch (value) {
				case OPEN:
					return "open";
				case ADMIN:
					return "admin";
				default:
					return "";
			}
		}

		/**
		 * Matching is case-sensitive, so "Open" yields NONE.
		 */
		public static int fromName(String name) {
			if (name != null) {
				if (name.equals("open")) {
					return OPEN;
				}
				if (name.equals("admin")) {
					return ADMIN;
				}
			}
			return NONE;
		}
	}

	public int getAdminInterruptTime() {
		return adminInterruptTime;
	}

	public boolean isAllowAnonymousListeners() {
		return allowAnonymousListeners;
	}

	public boolean isAllowTalkingToAdmins() {
		return allowTalkingToAdmins;
	}

	public int getImg() {
		return img;
	}

	public boolean isAllowLocations() {
		return allowLocations;
	}

	public String getPath() {
		return path;
	}

	public int getAllowTextMessages() {
		return allowTextMessages;
	}

	public ChannelType getType() {
		return type;
	}

	public int getUserInterruptTime() {
		return userInterruptTime;
	}

	public boolean isCloudHistory() {
		return cloudHistory;
	}

	public void setImg(int value) {
		img = value;
	}

	public void setAllowTalkingToAdmins(boolean value) {
		allowTalkingToAdmins = value;
	}

	public void setRequireVerifiedPhone(int value) {
		requireVerifiedPhone = value;
	}

	public void setHasPassword(boolean value) {
		hasPassword = value;
	}

	public void setAllowTextMessages(int value) {
		allowTextMessages = value;
	}

	/**
	 * Equal only to another ChannelSettingsProfile whose BaseProfile part is equal and whose
	 * settings all match, checked in turn with the first mismatch returning false; owner and
	 * statusTimestamp take no part.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ChannelSettingsProfile)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		ChannelSettingsProfile p = (ChannelSettingsProfile)o;
		if (type != p.type) {
			return false;
		}
		if (img != p.img) {
			return false;
		}
		if (allowTextMessages != p.allowTextMessages) {
			return false;
		}
		if (allowLocations != p.allowLocations) {
			return false;
		}
		if (reputationEnabled != p.reputationEnabled) {
			return false;
		}
		if (hasPassword != p.hasPassword) {
			return false;
		}
		if (cloudHistory != p.cloudHistory) {
			return false;
		}
		if (requireVerifiedEmail != p.requireVerifiedEmail) {
			return false;
		}
		if (requireVerifiedPhone != p.requireVerifiedPhone) {
			return false;
		}
		if (allowTalkingToAdmins != p.allowTalkingToAdmins) {
			return false;
		}
		if (allowAnonymousListeners != p.allowAnonymousListeners) {
			return false;
		}
		if (adminInterruptTime != p.adminInterruptTime) {
			return false;
		}
		if (userInterruptTime != p.userInterruptTime) {
			return false;
		}
		if (!ImageUtils.arraysEqual(categories, p.categories)) {
			return false;
		}
		// A null path and an empty path count as equal here.
		String path1 = ImageUtils.nullToEmpty(path);
		String path2 = ImageUtils.nullToEmpty(p.path);
		if (!path1.equals(path2)) {
			return false;
		}
		return true;
	}

	/**
	 * Builds on the base JSON and adds the channel name, then adds the settings only when
	 * timestamp is above 1; with timestamp 0 or 1 the result carries just the base fields and
	 * channel. A JSONException while writing makes the whole result null.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		if (json != null) {
			try {
				JsonUtils.putNonEmpty(json, "channel", name);
				// This branch returns early, so the outer return is reached only for a null base
				// object, a timestamp of 1 or less, or after a JSONException.
				if (this.timestamp > 1) {
					JsonUtils.putNonEmpty(json, "type", type.getKey());
					JsonUtils.putNonEmpty(json, "img", ImageCodec.toName(img));
					JsonUtils.putNonEmpty(json, "allow_text_messages", TextPermissionCodec.toName(allowTextMessages));
					// Booleans are passed with false as the default, the same fallback
					// loadFromJson uses; no_rep carries the inverse of reputationEnabled.
					JsonUtils.putIfChanged(json, "allow_locations", allowLocations, false);
					JsonUtils.putIfChanged(json, "no_rep", !reputationEnabled, false);
					JsonUtils.putIfChanged(json, "has_password", hasPassword, false);
					JsonUtils.putIfChanged(json, "cloud_history", cloudHistory, false);
					JsonUtils.putIfChanged(json, "require_verified_email", requireVerifiedEmail, false);
					JsonUtils.putNonEmpty(json, "require_verified_phone", ProfileSpeakMode.modeName(requireVerifiedPhone));
					JsonUtils.putIfChanged(json, "allow_talking_to_admins", allowTalkingToAdmins, false);
					JsonUtils.putIfChanged(json, "allow_anonymous_listeners", allowAnonymousListeners, false);
					// Milliseconds are divided to whole seconds, so 20500 ms is written as 20 and
					// reads back as 20000; the 20 and 60 defaults match loadFromJson's fallbacks.
					JsonUtils.putIfChanged(json, "admin_interrupt_time", adminInterruptTime / 1000, 20);
					JsonUtils.putIfChanged(json, "user_interrupt_time", userInterruptTime / 1000, 60);
					JsonUtils.putNonEmptyArray(json, "categories", categories);
					JsonUtils.putNonEmpty(json, "path", path);
					return json;
				}
			}
			catch (JSONException ex) {
				json = null;
			}
		}
		return json;
	}

	/**
	 * The new instance starts from the field initialisers; the result is null for a null object or
	 * when loading reports failure.
	 */
	public static ChannelSettingsProfile fromJson(JSONObject json) {
		ChannelSettingsProfile profile = new ChannelSettingsProfile();
		if (json != null) {
			if (profile.loadFromJson(json)) {
				return profile;
			}
		}
		return null;
	}

	/**
	 * Null or empty text gives null, and any parse or load failure, including a Throwable other
	 * than JSONException, is swallowed and also gives null.
	 */
	public static ChannelSettingsProfile fromJsonString(String s) {
		if (!ImageUtils.isNullOrEmpty(s)) {
			try {
				return fromJson(new JSONObject(s));
			}
			catch (Throwable ex) {
				// Ignore.
			}
		}
		return null;
	}

	/**
	 * Returns false without touching this class's fields when the base loader rejects the object;
	 * otherwise every setting is overwritten, with absent keys taking their fallback.
	 */
	@Override
	public boolean loadFromJson(JSONObject json) {
		if (!super.loadFromJson(json)) {
			return false;
		}
		type = ChannelType.fromKey(json.optString("type"));
		// optString yields an empty string for an absent key, so a missing img decodes to NONE
		// (0), not the OPEN value the field starts with; a missing allow_text_messages likewise
		// decodes to NONE.
		img = ImageCodec.fromName(json.optString("img"));
		allowTextMessages = TextPermissionCodec.fromName(json.optString("allow_text_messages"));
		allowLocations = json.optBoolean("allow_locations", false);
		reputationEnabled = !json.optBoolean("no_rep", false);
		hasPassword = json.optBoolean("has_password", false);
		cloudHistory = json.optBoolean("cloud_history", false);
		requireVerifiedEmail = json.optBoolean("require_verified_email", false);
		requireVerifiedPhone = ProfileSpeakMode.modeFromName(json.optString("require_verified_phone"));
		allowTalkingToAdmins = json.optBoolean("allow_talking_to_admins", false);
		allowAnonymousListeners = json.optBoolean("allow_anonymous_listeners", false);
		// Seconds on the wire become milliseconds: 30 gives 30000, and absent keys give 20000 and
		// 60000.
		adminInterruptTime = json.optInt("admin_interrupt_time", 20) * 1000;
		userInterruptTime = json.optInt("user_interrupt_time", 60) * 1000;
		categories = JsonUtils.toStringArray(json.opt("categories"), 7);
		path = json.optString("path");
		return true;
	}

	/**
	 * Unlike toJson, writes every setting with no timestamp gate and no defaults left out; a
	 * JSONException makes the result null.
	 */
	@Override
	public JSONObject getExtras() {
		JSONObject extras = super.getExtras();
		if (extras != null) {
			try {
				extras.put("channel", name);
				extras.put("type", type.getKey());
				extras.put("img", ImageCodec.toName(img));
				extras.put("allow_text_messages", TextPermissionCodec.toName(allowTextMessages));
				extras.put("allow_locations", allowLocations);
				extras.put("no_rep", !reputationEnabled);
				extras.put("has_password", hasPassword);
				extras.put("cloud_history", cloudHistory);
				extras.put("require_verified_email", requireVerifiedEmail);
				extras.put("require_verified_phone", ProfileSpeakMode.modeName(requireVerifiedPhone));
				extras.put("allow_talking_to_admins", allowTalkingToAdmins);
				extras.put("allow_anonymous_listeners", allowAnonymousListeners);
				extras.put("admin_interrupt_time", adminInterruptTime / 1000);
				extras.put("user_interrupt_time", userInterruptTime / 1000);
				JsonUtils.putArray(extras, "categories", categories);
				extras.put("path", path);
			}
			catch (JSONException ex) {
				extras = null;
			}
		}
		return extras;
	}

	/**
	 * Resets the base fields, then each setting to the same values the field initialisers give
	 * (img 1 is ImageCodec.OPEN, allowTextMessages 0 is TextPermissionCodec.NONE); owner and
	 * statusTimestamp are left as they are.
	 */
	@Override
	public void clearFields() {
		super.clearFields();
		type = ChannelType.OPEN;
		img = 1;
		allowTextMessages = 0;
		allowLocations = false;
		reputationEnabled = true;
		hasPassword = false;
		cloudHistory = false;
		requireVerifiedEmail = false;
		requireVerifiedPhone = 0;
		allowTalkingToAdmins = false;
		allowAnonymousListeners = false;
		adminInterruptTime = 20000;
		userInterruptTime = 60000;
		// The categories array is assigned by reference, not copied, here and in copyTo.
		categories = null;
		path = null;
	}

	/**
	 * Does nothing, not even the base copy, when the target is not a ChannelSettingsProfile; owner
	 * and statusTimestamp are not copied.
	 */
	@Override
	public void copyTo(Profile other) {
		if (other instanceof ChannelSettingsProfile) {
			super.copyTo(other);
			ChannelSettingsProfile p = (ChannelSettingsProfile)other;
			p.type = type;
			p.img = img;
			p.allowTextMessages = allowTextMessages;
			p.allowLocations = allowLocations;
			p.reputationEnabled = reputationEnabled;
			p.hasPassword = hasPassword;
			p.cloudHistory = cloudHistory;
			p.requireVerifiedEmail = requireVerifiedEmail;
			p.requireVerifiedPhone = requireVerifiedPhone;
			p.allowTalkingToAdmins = allowTalkingToAdmins;
			p.allowAnonymousListeners = allowAnonymousListeners;
			p.adminInterruptTime = adminInterruptTime;
			p.userInterruptTime = userInterruptTime;
			p.categories = categories;
			p.path = path;
		}
	}

	/**
	 * The clone carries the base and settings fields through copyTo but not owner or
	 * statusTimestamp.
	 */
	@Override
	public BaseProfile clone() {
		ChannelSettingsProfile p = new ChannelSettingsProfile();
		copyTo(p);
		return p;
	}

	/**
	 * Takes milliseconds; toJson and getExtras send it as whole seconds, dropping any remainder.
	 */
	public void setUserInterruptTime(int milliseconds) {
		userInterruptTime = milliseconds;
	}

	public void setAllowLocations(boolean value) {
		allowLocations = value;
	}

	public void setReputationEnabled(boolean value) {
		reputationEnabled = value;
	}

	public void setRequireVerifiedEmail(boolean value) {
		requireVerifiedEmail = value;
	}

	public void setAllowAnonymousListeners(boolean value) {
		allowAnonymousListeners = value;
	}

	public void setAdminInterruptTime(int milliseconds) {
		adminInterruptTime = milliseconds;
	}

	public void setCategories(String[] value) {
		categories = value;
	}

	public void setType(ChannelType value) {
		type = value;
	}

	public void setPath(String value) {
		path = value;
	}

	/**
	 * Ignores the value; the key cannot be changed through this profile.
	 */
	@Override
	public void setKey(String value) {}	
	
	@Override
	public String getEmail() {
		return null;
	}

	@Override
	public boolean isDefault() {
		return reputationEnabled;
	}

	@Override
	public boolean isReadOnly() {
		return hasPassword;
	}

	@Override
	public boolean isTemporary() {
		return true;
	}

	@Override
	public boolean isLocked2() {
		return requireVerifiedEmail;
	}

	@Override
	public int getMaxUsers() {
		return requireVerifiedPhone;
	}

	@Override
	public String[] getTags2() {
		return categories;
	}

	/**
	 * Initial values match clearFields: type OPEN, img OPEN, no text permission, reputation on,
	 * and interrupt times of 20 s for admins and 60 s for users.
	 */
	private ChannelType type = ChannelType.OPEN;
	private int img = ImageCodec.OPEN;
	private int allowTextMessages = TextPermissionCodec.NONE;
	private boolean allowLocations;
	private boolean reputationEnabled = true;
	private boolean hasPassword;
	private boolean cloudHistory;
	private boolean requireVerifiedEmail;
	private int requireVerifiedPhone;
	private boolean allowTalkingToAdmins;
	private boolean allowAnonymousListeners;
	private int adminInterruptTime = 20000;
	private int userInterruptTime = 60000;
	private String[] categories;
	private String path;

	// Values a channel search result carries.
	private String owner;
	private long statusTimestamp;

	public void setOwner(String value) {
		owner = value;
	}

	public String getOwnerName() {
		return owner;
	}

	public void setThumbnailId(String value) {
		pictureThumb = value;
	}

	/**
	 * Writes the inherited timestamp, which also decides whether toJson includes the settings: a
	 * value of 1 or less leaves them out.
	 */
	public void setThumbnailTimestamp(long value) {
		timestamp = value;
	}

	public void setStatusTimestamp(long value) {
		statusTimestamp = value;
	}
}
