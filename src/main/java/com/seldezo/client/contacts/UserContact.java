/*
 * Represents a single user contact on top of BaseContact2, adding a nickname, job title, tags,
 * mute flag, lock count and authorization state behind the User interface. The display name falls
 * back from the conversation name (skipped when blocked) to the profile email and then to the raw
 * name; search matching walks the same fields in order and reports through a holder which kind of
 * field matched. toJson, clone, copyTo and resetState each handle a different subset of the
 * fields, so a new field must be added to every one that should keep it. The lock count is changed
 * and reset under the object's monitor.
 */
package com.seldezo.client.contacts;

import com.seldezo.client.profiles.BaseProfile;
import com.seldezo.client.profiles.NetworkProfile;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.User;
import com.seldezo.core.Endpoint;
import com.seldezo.fuzzysearch.FuzzySearch;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.BooleanHolder;
import com.seldezo.utils.StringHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserContact extends BaseContact2 implements User {

	public UserContact() {
		super(0);
	}
	
	public UserContact(String name) {
		this(name, "", 0);
	}
	
	public UserContact(String name, String label) {
		this(name, label, 0);
	}
	
	public UserContact(String name, String label, int flags) {
		super(0);
		this.name = name;
		this.conversationName = label;
		setFlags(flags);
		// The echo flag comes from the name at construction; isEchoUser checks the tags instead,
		// so the two can disagree.
		this.echo = ContactListImpl.isEchoName(name);
		if (this.profile != null) {
			this.profile.setName(name);
		}
	}

	@Override
	public ChannelUserImpl getChannelUser() {
		return this.userRecord;
	}
	
	public void setChannelUser(ChannelUserImpl value) {
		this.userRecord = value;
	}

	// From the server's status: the user's status message, whether the user never signed in, and
	// the alternate location the user is reached at (null unless it parsed as valid).
	private String statusMessage;
	private boolean neverSignedIn;
	private Endpoint altLocation;

	public void setStatusMessage(String value) {
		statusMessage = value;
	}

	public void setNeverSignedIn(boolean value) {
		neverSignedIn = value;
	}

	public void setAltLocation(Endpoint value) {
		altLocation = value;
	}
	
	/**
	 * Both branches turn null into an empty string, so the result is never null.
	 */
	public String getDisplayLabel() {
		if (usesDisplayName())
			return ImageUtils.nullToEmpty(getDisplayName());
		return ImageUtils.nullToEmpty(getName());
	}

	@Override
	public String getDisplayName() {
		// A blocked user skips the conversation name: with label "Ann" and an email set, the email
		// is shown; with neither, the raw name, or an empty string if the name is null.
		if (!ImageUtils.isNullOrEmpty(this.conversationName) && !isBlocked()) {
			return this.conversationName;
		}

		String email = this.profile != null ? this.profile.getEmail() : null;
		if (!ImageUtils.isNullOrEmpty(email)) {
			return email;
		}

		return this.name != null ? this.name : "";
	}
	
	@Override
	public String getRealName() {
		return this.nickname;
	}
	
	@Override
	public void setNickname(String value) {
		this.nickname = value;
	}
	
    @Override
	public String getTitle() {
		return this.jobTitle;
	}
	
	@Override
	public void setTitle(String value) {
		this.jobTitle = value;
	}
	
	public boolean isEditable() {
		return true;
	}
	
	@Override
	public boolean isApproved() {
		return !this.awaitingAuth;
	}
	
	@Override
	public boolean isUnlocked() {
		return this.lockCount == 0;
	}
	
	@Override
	public boolean isRestricted() {
		// The restricted bit lives in getFlags, while the blocked bit tested below lives in
		// typeFlags.
		return (getFlags() & 0x100000) != 0;
	}
	
	@Override
	public boolean isBlocked() {
		return (this.typeFlags & 0x4000L) == 0x4000L;
	}

	// A user built for a profile the app manages itself (the account's own mesh profile).
	private boolean managed;

	public boolean isManaged() {
		return managed;
	}

	@Override
	public void setManaged(boolean value) {
		managed = value;
	}

	public void setMuted(boolean value) {
		this.muted = value;
	}

	@Override
	public boolean isEchoUser() {
		return hasTag("e##");
	}

	/**
	 * Entries are compared exactly and case-sensitively as strings; a null tag array gives false.
	 */
	private boolean hasTag(String tag) {
		JSONArray tags = this.tags;
		if (tags != null) {
			for (int i = 0; i < tags.length(); i++) {
				if (tag.equals(tags.optString(i))) {
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public boolean isEcho() {
		return this.echo;
	}

	public JSONArray getTags() {
		return this.tags;
	}

	public void setTags(JSONArray jsonArray) {
		this.tags = jsonArray;
	}
	
	@Override
	public boolean isUserType() {
		return true;
	}

	@Override
	public String getTypeName() {
		return isEcho() ? "echo" : "user";
	}

	@Override
	public BaseProfile createProfile() {
		return new NetworkProfile();
	}

	@Override
	public synchronized void setLocked(boolean value) {
		// Each lock increments and each unlock decrements but never below zero, so two locks need
		// two unlocks before isUnlocked is true, and extra unlocks are ignored.
		if (value)
			++this.lockCount;
		else if (this.lockCount > 0)
			--this.lockCount;
	}
	
	@Override
    public boolean isMuted() {
		return muted;
	}

	@Override
	public void copyTo(Contact t) {
		// A target that is not a UserContact is left untouched, including its base fields; the
		// BaseContact2 overload below does the same.
		if (t instanceof UserContact) {
			super.copyTo(t);
            UserContact tUser = (UserContact)t;
            tUser.nickname = this.nickname;
            tUser.muted = this.muted;
		}
	}
	
	@Override
	public void copyTo(BaseContact2 t) {
		if (t instanceof UserContact) {
			super.copyTo(t);
			UserContact tUser = (UserContact)t;
			tUser.nickname = this.nickname;
			tUser.muted = this.muted;
		}
	}

	@Override
	public Contact clone() {
		// The constructor recomputes echo from the name, and copyTo adds the base fields. Profile
		// and tags are shared by reference, so changing the tag array later affects both objects.
		// The lock count, channel user, managed flag and status fields are not carried over.
		UserContact copy = new UserContact(this.name, this.conversationName, this.flags);
		copyTo(copy);
		copy.nickname = this.nickname;
		copy.awaitingAuth = this.awaitingAuth;
		copy.profile = this.profile;
		copy.jobTitle = this.jobTitle;
		copy.tags = this.tags;
		copy.stateFlags = this.stateFlags;
		copy.extraFlags = this.extraFlags;
		copy.muted = this.muted;
		return copy;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("name", this.name);
			json.put("full_name", ImageUtils.nullToEmpty(this.conversationName));
			// full_name is always written, as an empty string when there is no label;
			// awaiting_auth is written as the string "true" and only when set, and empty job
			// titles and tag arrays are left out.
			if (this.awaitingAuth)
				json.put("awaiting_auth", Boolean.TRUE.toString());
			if (!ImageUtils.isNullOrEmpty(this.jobTitle))
				json.put("job_title", this.jobTitle);
			if ((this.tags != null) && (this.tags.length() > 0))
				json.put("tags", this.tags);
		}
		catch (JSONException e) {
		}
		return json;
	}

	/**
	 * Checks the conversation name, then the job title, then the email, then the name, stopping at
	 * the first match; each step also accepts a fuzzy match of the name at 0.3. The holder
	 * receives the negation of byTitle, and null text matches everything with the holder set to
	 * false.
	 */
	@Override
	public boolean matchesSearch(String text, BooleanHolder title) {
		boolean result;
		boolean byTitle;

		if (text != null) {
			boolean noFullName = ImageUtils.isNullOrEmpty(this.conversationName);
			// value taken by byTitle when a later field matches
			boolean titleIfNameMatches;
			if (!noFullName) {
				result = (StringHelper.indexOfIgnoreCase(this.conversationName, text) > -1) || FuzzySearch.isFuzzyMatch(this.name, text, 0.3);
				byTitle = result;
				titleIfNameMatches = false;
			}
			else {
				titleIfNameMatches = true;
				result = false;
				byTitle = false;
			}
			if (!result && !ImageUtils.isNullOrEmpty(this.jobTitle)
					&& ((StringHelper.indexOfIgnoreCase(this.jobTitle, text) > -1) || FuzzySearch.isFuzzyMatch(this.name, text, 0.3))) {
				result = true;
				byTitle = true;
			}
			if (!result) {
				String email = this.profile != null ? this.profile.getEmail() : null;
				if (!ImageUtils.isNullOrEmpty(email)) {
					if ((StringHelper.indexOfIgnoreCase(email, text) > -1) || FuzzySearch.isFuzzyMatch(this.name, text, 0.3)) {
						result = true;
						// byTitle is true here only when the user has no conversation name; for
						// example, a user with label "Ann" whose email matches yields true in the
						// holder.
						byTitle = titleIfNameMatches;
					}
					titleIfNameMatches = false;
				}
			}
			if (!result && this.name != null) {
				result = (StringHelper.indexOfIgnoreCase(this.name, text) > -1) || FuzzySearch.isFuzzyMatch(this.name, text, 0.3);
				// titleIfNameMatches stays true only when there is neither a conversation name nor
				// an email, so a name-only user matched by "ann" yields false in the holder.
				byTitle = titleIfNameMatches;
			}
		}
		else {
			result = true;
			byTitle = true;
		}
		
		if (title != null)
			title.setValue(!byTitle);
		
		return result;
	}

	@Override
	public void setAuthorized(boolean value) {
		// Revoking authorization also drops the nickname and clears the flags.
		this.awaitingAuth = !value;
		if (!value) {
			this.nickname = null;
			setFlags(0);
		}
	}
	
    @Override
	public void resetState() {
		super.resetState();
		this.nickname = null;
		this.awaitingAuth = false;
		this.echo = false;
		this.userRecord = null;
		this.jobTitle = null;
		this.tags = null;
		this.muted = false;
		// Uses the same monitor as setLocked, so a reset cannot interleave with a lock change.
		synchronized (this) {
			this.lockCount = 0;			
		}
	}
	
	@Override
    public String toString() {
		return "user " + name;
	}

	private String nickname;
	private String jobTitle;
	private ChannelUserImpl userRecord;
	private int lockCount;
	private boolean awaitingAuth;
	private boolean muted = false;
	private boolean echo;
	private JSONArray tags;
}
