package com.seldezo.contacts.profiles;

import org.json.JSONObject;

/**
 * Contract for a contact profile that can be written to and read from JSON, and duplicated through
 * clone() or copyTo().
 */
public interface Profile {
    boolean isLocked();

    long getVersion();

    void setVersion(long version);

    void copyTo(Profile profile);

    void setKey(String key);

    void setTags(String[] tags);

    /**
     * Returns whether the JSON was accepted.
     */
    boolean loadFromJson(JSONObject json);

    void refresh();

    void setLastUpdated(long lastUpdated);

    void setDescription(String description);

    boolean updateFrom(Profile profile);

    String getAddress();

    void setAddress(String address);

    String getEmail();

    void setEmail(String email);

    String getPhone();

    void setPhone(String phone);

    JSONObject toJson();

    void setName(String name);

    String getImageUrl();

    void setImageUrl(String imageUrl);

    String getKey();

    String getName();

    String getStatus();

    boolean isTemporary();

    JSONObject getExtras();

    long getCreatedTime();

    String getTitle();

    String getSubtitle();

    String[] getTags();

    Profile clone();

    String getDescription();

    void reset();

    String getNotes();

    long getLastUpdated();

    boolean isActive();

    /**
     * The time of the profile the picture belongs to; 1 or less when there is none.
     */
    long getPictureTimestamp();

    String getPictureUrl();

    String getAvatarUrl();

    boolean hasPicture();

    /**
     * The owner hid (removed) the picture.
     */
    boolean isPictureRemoved();

    boolean isChannel();
}
