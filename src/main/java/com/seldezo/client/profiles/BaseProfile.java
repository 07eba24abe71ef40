/*
 * Holds the common profile fields and maps them onto the Profile interface, onto JSON and onto a
 * shared sort order. loadFromJson and toJson form a round trip keyed by the timestamp: a load is
 * rejected unless "ts" is positive. toJson writes the detail fields only when the timestamp is
 * above TIMESTAMP_PLACEHOLDER. reset and refresh run through clearFields, while copyTo and equals
 * list the fields again, so a field kept consistent must appear in all of them. Many interface
 * accessors read fields whose names differ from the accessor, which decides the JSON key behind
 * each value.
 */
package com.seldezo.client.profiles;

import com.seldezo.client.contacts.BaseContact2;
import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.contacts.profiles.Profile;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.Compare;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.JsonUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseProfile implements Profile {
	protected String key;
	protected String name;
	protected String location;
	protected String website;
	protected String about;
	/**
	 * Reached only through JSON, copyTo and equals; no accessor here returns it.
	 */
	private long created;
	protected String[] languages;
	protected boolean hidePicture;
	protected long interruptTime;
	/**
	 * Serves as version, created time and picture timestamp; TIMESTAMP_PLACEHOLDER marks details
	 * dropped by refresh.
	 */
	protected long timestamp;
	protected String picture;
	protected String pictureThumb;
	
	public static final String KEY_REQUIRE_VERIFIED_EMAIL = "require_verified_email";
	public static final String KEY_REQUIRE_VERIFIED_PHONE = "require_verified_phone";

	public static final String KEY_CHANNEL = "channel";

	public static final String KEY_USER = "user";
	public static final String KEY_NAME = "name";
	public static final String KEY_PROFILE_KEY = "key";
	public static final String KEY_IMAGE = "img";
	public static final String KEY_ALLOW_TEXT_MESSAGES = "allow_text_messages";
	public static final String KEY_TIMESTAMP = "ts";
	public static final String KEY_CREATED = "created";
	public static final String KEY_LANGUAGES = "languages";
	public static final String KEY_HIDE_PICTURE = "hide_picture";
	public static final String KEY_PICTURE = "picture";
	public static final String KEY_PICTURE_THUMB = "picture_thumb";
	public static final String KEY_LOCATION = "location";
	public static final String KEY_WEBSITE = "website";
	public static final String KEY_ABOUT = "about";
	public static final String KEY_ALLOW_LOCATIONS = "allow_locations";
	public static final String KEY_HAS_PASSWORD = "has_password";
	public static final String KEY_INTERRUPT_TIME = "ti";
    public static final String KEY_USER_INTERRUPT_TIME = "user_interrupt_time";
    public static final String KEY_ADMIN_INTERRUPT_TIME = "admin_interrupt_time";
    public static final String KEY_ALLOW_ANONYMOUS_LISTENERS = "allow_anonymous_listeners";
    public static final String KEY_ALLOW_TALKING_TO_ADMINS = "allow_talking_to_admins";

	public static final String KEY_CATEGORIES = "categories";

	private String tagId;

	private String tagMessage;

	private String tagLink;
	
	public static final String KEY_TAG = "tag";
	
	public static final String KEY_ID = "id";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_LINK = "link";

	public static final String KEY_NO_REP = "no_rep";

	/**
	 * Positive, so loadFromJson accepts it, but not above the toJson threshold, so only "ts" is
	 * emitted.
	 */
	public static final int TIMESTAMP_PLACEHOLDER = 1;

    public static final String KEY_TYPE = "type";

	public static final String KEY_PATH = "path";
	
    public static final String KEY_CLOUD_HISTORY = "cloud_history";

	/**
	 * Decides whether toJson writes a nested tag object.
	 */
	public boolean hasTag() {
		return tagId != null || tagMessage != null || tagLink != null;
	}

    public static String combineSortKeys(String s1, String s2) {
    	// Each argument passes through toLowerCaseChars and orEmpty, and the results are joined
    	// with nothing between them.
    	return StringHelper.orEmpty(ImageUtils.toLowerCaseChars(s1)) + StringHelper.orEmpty(ImageUtils.toLowerCaseChars(s2));
    }

    // Channels sort before other entries, then by name
    private static final Compare SORT_ORDER = new Compare() {
		@Override
		public int compare(Object o1, Object o2) {
			// big1 and big2 flag profiles whose isTemporary is true and ChannelContact2 contacts.
			// Nulls and other types stay unflagged with an empty name.
			boolean big1 = false;
			boolean big2 = false;
			String s1 = "";
			String s2 = "";
			if (o1 != null) {
				if (o1 instanceof BaseProfile) {
					BaseProfile data1 = (BaseProfile)o1;
					s1 = data1.name;
					big1 = data1.isTemporary();
				}
				else if (o1 instanceof BaseContact2) {
					BaseContact2 data1 = (BaseContact2)o1;
					s1 = data1.getName();
					big1 = o1 instanceof ChannelContact2;
				}
			}
			if (o2 != null) {
				if (o2 instanceof BaseProfile) {
					BaseProfile data2 = (BaseProfile)o2;
					s2 = data2.name;
					big2 = data2.isTemporary();
				}
				else if (o2 instanceof BaseContact2) {
					BaseContact2 data2 = (BaseContact2)o2;
					s2 = data2.getName();
					big2 = o2 instanceof ChannelContact2;
				}
			}
			// When exactly one side is flagged, the unflagged one compares lower. Only o2 flagged
			// returns -1 and only o1 flagged returns 1, so flagged entries come last in an
			// ascending sort.
			if (big1 != big2) {
				if (big2) {
					return -1;
				}
				return 1;
			}
			// Equal flags fall back to String.compareTo of the names after nullToEmpty and
			// toLowerCaseChars.
			return ImageUtils.toLowerCaseChars(ImageUtils.nullToEmpty(s1)).compareTo(ImageUtils.toLowerCaseChars(ImageUtils.nullToEmpty(s2)));
		}
	};

	public static Compare getComparator() {
		return SORT_ORDER;
	}
	
	/**
	 * Clears everything except name and accountId. Subclasses extend this, and both reset and
	 * refresh pick up the override.
	 */
	public void clearFields() {
		key = null;
		location = null;
		website = null;
		about = null;
		languages = null;
		hidePicture = false;
		created = 0;
		timestamp = 0;
		interruptTime = 0;
		picture = null;
		pictureThumb = null;
		tagId = null;
		tagMessage = null;
		tagLink = null;
	}

	@Override
	public void reset() {
		name = null;
		clearFields();
	}

	@Override
	public void refresh() {
		clearFields();
		// Set after clearing, so the profile still loads from its own JSON (1 > 0) while toJson
		// emits only "ts".
		timestamp = TIMESTAMP_PLACEHOLDER;
	}

	@Override
	public void copyTo(Profile p) {
		// Copies field by field, so arrays such as languages are shared rather than duplicated.
		// accountId is not copied, and a target that is not a BaseProfile is left untouched.
		if (p instanceof BaseProfile) {
			BaseProfile b = (BaseProfile)p;
			b.name = name;
			b.key = key;
			b.location = location;
			b.website = website;
			b.about = about;
			b.languages = languages;
			b.hidePicture = hidePicture;
			b.created = created;
			b.timestamp = timestamp;
			b.interruptTime = interruptTime;
			b.picture = picture;
			b.pictureThumb = pictureThumb;
			b.tagId = tagId;
			b.tagMessage = tagMessage;
			b.tagLink = tagLink;
		}
	}

	@Override
	public abstract Profile clone();

	@Override
	public boolean loadFromJson(JSONObject o) {
		if (o == null) {
			return false;
		}
		// The timestamp is assigned before the check. A rejected object still overwrites it with 0
		// or a negative value, while every other field keeps its old value.
		timestamp = o.optLong(KEY_TIMESTAMP, 0);
		if (timestamp <= 0) {
			return false;
		}
		// optString yields "" for a missing key, so absent strings load as empty rather than null.
		key = o.optString(KEY_PROFILE_KEY);
		created = o.optLong(KEY_CREATED, 0);
		location = o.optString(KEY_LOCATION);
		website = o.optString(KEY_WEBSITE);
		about = o.optString(KEY_ABOUT);
		languages = JsonUtils.toStringArray(o.opt(KEY_LANGUAGES), 7);
		hidePicture = o.optBoolean(KEY_HIDE_PICTURE);
		interruptTime = o.optLong(KEY_INTERRUPT_TIME, 0);
		picture = o.optString(KEY_PICTURE);
		pictureThumb = o.optString(KEY_PICTURE_THUMB);
		JSONObject tag = o.optJSONObject(KEY_TAG);
		// Tag fields are assigned only when a tag object exists, and message and link only when
		// the id is non-empty; otherwise earlier tag values remain.
		if (tag != null) {
			tagId = StringUtils.emptyToNull(tag.optString(KEY_ID));
			if (tagId != null) {
				tagMessage = StringUtils.emptyToNull(tag.optString(KEY_MESSAGE));
				tagLink = StringUtils.emptyToNull(tag.optString(KEY_LINK));
			}
		}
		return true;
	}

	@Override
	public JSONObject toJson() {
		// The timestamp goes through putIfChanged with default 0. Every other field needs
		// timestamp above TIMESTAMP_PLACEHOLDER, so a refreshed profile (timestamp 1) yields at
		// most "ts". name is not written here. Returns null if a put throws.
		JSONObject o = new JSONObject();
		try {
	    	JsonUtils.putIfChanged(o, KEY_TIMESTAMP, timestamp, 0L);
	    	if (timestamp > TIMESTAMP_PLACEHOLDER) {
	    		JsonUtils.putNonEmpty(o, KEY_PROFILE_KEY, key); 
				JsonUtils.putNonEmpty(o, KEY_LOCATION, location);
				JsonUtils.putNonEmpty(o, KEY_WEBSITE, website);
				JsonUtils.putNonEmpty(o, KEY_ABOUT, about);
				JsonUtils.putNonEmptyArray(o, KEY_LANGUAGES, languages);
				JsonUtils.putIfChanged(o, KEY_HIDE_PICTURE, hidePicture, false);
				JsonUtils.putIfChanged(o, KEY_CREATED, created, 0L);
				JsonUtils.putIfChanged(o, KEY_INTERRUPT_TIME, interruptTime, 0L);
				JsonUtils.putNonEmpty(o, KEY_PICTURE, picture);
				JsonUtils.putNonEmpty(o, KEY_PICTURE_THUMB, pictureThumb);
				if (hasTag()) {
					JSONObject tag = new JSONObject();
					JsonUtils.putNonEmpty(tag, KEY_ID, tagId);
					JsonUtils.putNonEmpty(tag, KEY_MESSAGE, tagMessage);
					JsonUtils.putNonEmpty(tag, KEY_LINK, tagLink);
					o.put(KEY_TAG, tag);
				}
	    	}
		}
		catch (JSONException ex) {
			return null;
		}
		return o;
	}
	
	@Override
	public JSONObject getExtras() {
		// Uses plain put, and with org.json a null value removes the key rather than storing it.
		JSONObject o = new JSONObject();
		try {
			o.put(KEY_LOCATION, location);
			o.put(KEY_WEBSITE, website);
			o.put(KEY_ABOUT, about);
			JsonUtils.putArray(o, KEY_LANGUAGES, languages);
		}
		catch (JSONException ex) {
			return null;
		}
		return o;
	}

	@Override
	public boolean updateFrom(Profile p) {
		if (p != null) {
			// getCreatedTime of a BaseProfile is its timestamp. Any difference, older or newer,
			// copies the other profile into this one and returns true.
			if (timestamp != p.getCreatedTime()) {
				p.copyTo(this);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean equals(Object o) {
		boolean eq = false;
		if (o instanceof BaseProfile) {
			BaseProfile profile = (BaseProfile)o;
			// Two profiles whose timestamps are both negative are equal whatever else they hold.
			// Otherwise every listed field must match, with strings compared after nullToEmpty.
			// name, key and accountId are not compared.
			if ((timestamp < 0 && profile.timestamp < 0) ||
					(ImageUtils.nullToEmpty(location).equals(ImageUtils.nullToEmpty(profile.location)) && 
							ImageUtils.nullToEmpty(website).equals(ImageUtils.nullToEmpty(profile.website)) &&
							ImageUtils.nullToEmpty(about).equals(ImageUtils.nullToEmpty(profile.about)) &&
							ImageUtils.arraysEqual(languages, profile.languages) &&
							hidePicture == profile.hidePicture &&
							created == profile.created &&
							timestamp == profile.timestamp &&
							interruptTime == profile.interruptTime &&
							ImageUtils.nullToEmpty(picture).equals(ImageUtils.nullToEmpty(profile.picture)) &&
							ImageUtils.nullToEmpty(pictureThumb).equals(ImageUtils.nullToEmpty(profile.pictureThumb)) && 
							ImageUtils.nullToEmpty(tagId).equals(ImageUtils.nullToEmpty(profile.tagId)) && 
							ImageUtils.nullToEmpty(tagMessage).equals(ImageUtils.nullToEmpty(profile.tagMessage)) && 
							ImageUtils.nullToEmpty(tagLink).equals(ImageUtils.nullToEmpty(profile.tagLink)))) {
				eq = true;
			}
		}
		return eq;
	}

	@Override
	public int hashCode() {
		// Every negative timestamp hashes to -1, matching the equals rule for negative timestamps.
		// Otherwise the long is folded: 0x100000002 gives 1 ^ 2 = 3.
		return timestamp < 0 ? -1 : (int) (timestamp ^ (timestamp >>> 32));
	}

	@Override
	public String toString() {
		return (isTemporary() ? "channel " : "user ") + name;
	}
	
	/**
	 * Accessors read fields under other names: title is tagMessage; subtitle and image URL are
	 * pictureThumb; description and phone are location; address is about; avatar URL is website;
	 * notes is tagId; status and picture URL are picture; tags are languages; locked and
	 * picture-removed are hidePicture.
	 */
	@Override
	public String getTitle() {
		return this.tagMessage;
	}

	@Override
	public String getSubtitle() {
		return this.pictureThumb;
	}

	@Override
	public long getLastUpdated() {
		// interruptTime wins only when positive; 0 falls back to timestamp.
		if (this.interruptTime > 0) {
			return interruptTime;
		}
		return timestamp;
	}

	@Override
	public long getCreatedTime() {
		return timestamp;
	}

	@Override
	public String getDescription() {
		return this.location;
	}

	@Override
	public String getAddress() {
		return about;
	}

	public String getAvatarUrl() {
		return website;
	}

	@Override
	public String getImageUrl() {
		return pictureThumb;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public String getNotes() {
		return tagId;
	}

	@Override
	public String getStatus() {
		return picture;
	}

	@Override
	public String[] getTags() {
		return languages;
	}

	/**
	 * The account the profile was received for.
	 */
	private String accountId;

	public void setAccountId(String value) {
		accountId = value;
	}

	@Override
	public void setKey(String key) {
		this.key = key;
	}
	
	@Override
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * True when pictureThumb is non-empty according to ImageUtils.isNullOrEmpty.
	 */
	@Override
	public boolean isActive() {
		return !ImageUtils.isNullOrEmpty(this.pictureThumb);
	}

	@Override
	public void setLastUpdated(long lastUpdated) {
		interruptTime = lastUpdated;
	}

	@Override
	public long getVersion() {
		return timestamp;
	}

	@Override
	public boolean isTemporary() {
		return false;
	}

	@Override
	public boolean isLocked() {
		return this.hidePicture;
	}

	/**
	 * Setters write: version to timestamp, tags to languages, address to about, description to
	 * website, phone to location, email to picture, image URL to pictureThumb, last-updated to
	 * interruptTime.
	 */
	@Override
	public void setVersion(long version) {
		timestamp = version;
	}

	@Override
	public void setTags(String[] tags) {
		languages = tags;
	}

	@Override
	public void setAddress(String address) {
		about = address;
	}

	@Override
	public void setDescription(String description) {
		website = description;
	}

	@Override
	public String getPhone() {
		return location;
	}

	@Override
	public void setPhone(String phone) {
		location = phone;
	}

	@Override
	public void setEmail(String email) {
		picture = email;
	}

	@Override
	public void setImageUrl(String contentUrl) {
		pictureThumb = contentUrl;
	}

	@Override
	public long getPictureTimestamp() {
		return timestamp;
	}

	@Override
	public String getPictureUrl() {
		return picture;
	}

	@Override
	public boolean hasPicture() {
		return !ImageUtils.isNullOrEmpty(picture);
	}

	@Override
	public boolean isPictureRemoved() {
		return hidePicture;
	}

	@Override
	public boolean isChannel() {
		// Decided by runtime class, independently of isTemporary.
		return this instanceof com.seldezo.contacts.profiles.ChannelProfile;
	}
}
