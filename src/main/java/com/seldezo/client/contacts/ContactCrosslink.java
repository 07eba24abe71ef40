/*
 * Holds a crosslink's id plus an optional network, company logo and company name, built either
 * directly by create or from a JSON object whose "id" is required and whose "params" object
 * carries the other three; toJson writes the same shape back. The Crosslink getters expose these
 * fields under other names: url returns the network, description the logo, label the company name,
 * and icon the company name or, when that is empty, the id. A value derived from the logo is
 * cached lazily and reset whenever fromJson reloads the fields. A static comparator orders
 * crosslinks or bare id strings by id, ignoring case.
 */
package com.seldezo.client.contacts;

import com.seldezo.contacts.Crosslink;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.Compare;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Crosslink identified by an id, with optional network,
 * company logo and company name parameters.
 */
public class ContactCrosslink implements Crosslink {

	private String contactId;
	private String network;
	private String companyLogo;
	private String companyName;
	private long cachedHash;

	public static ContactCrosslink create(String id, String text, String icon) {
		ContactCrosslink result = new ContactCrosslink();
		result.contactId = id;
		result.companyName = text;
		result.companyLogo = icon;
		return result;
	}

	/**
	 * Returns null for a null object or a missing or empty "id"; otherwise the id is set here,
	 * because fromJson reads only "params" and never touches the id.
	 */
	public static ContactCrosslink fromJson4(JSONObject json) {
		if (null != json) {
			String id = json.optString("id");
			if (!ImageUtils.isNullOrEmpty(id)) {
				ContactCrosslink result = new ContactCrosslink();
				result.contactId = id;
				result.fromJson(json);
				return result;
			}
		}
		return null;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", contactId);
			// The "params" object is written only when at least one optional field is non-null, so
			// an id-only crosslink serializes as just its id, and fromJson reads an absent
			// "params" back as all three fields null.
			if ((network != null) || (companyLogo != null) || (companyName != null)) {
				JSONObject params = new JSONObject();
				if (network != null)
					params.put("network", network);
				if (companyLogo != null)
					params.put("company_logo", companyLogo);
				if (companyName != null)
					params.put("company_name", companyName);
				json.put("params", params);
			}
		}
		catch (JSONException ignored) {
		}
		return json;
	}

	@Override
	public Crosslink getLinked() {
		// The new instance carries the id, company name and logo but not the network, so its
		// getUrl returns null.
		return create(contactId, companyName, companyLogo);
	}

	@Override
	public long getExpiresAt() {
		// Zero doubles as the "not computed" marker, so an empty logo, or a logo whose
		// getJavaStyleHash result is zero, is recomputed on every call.
		if (this.cachedHash == 0) {
			this.cachedHash = (ImageUtils.isNullOrEmpty(this.companyLogo) ? 0 :
					StringHelper.getJavaStyleHash(this.companyLogo));
		}
		return this.cachedHash;
	}

	@Override
	public String getUrl() {
		return network;
	}

	@Override
	public String getLabel() {
		return companyName;
	}

	@Override
	public String getIcon() {
		return !ImageUtils.isNullOrEmpty(companyName) ? companyName : contactId;
	}

	@Override
	public String getDescription() {
		return companyLogo;
	}

	@Override
	public String getName() {
		return contactId;
	}

	private static Compare comparator;

	static public Compare getComparator() {
		// Built on first use and kept in the static field without locking. Either argument may be
		// a ContactCrosslink or a plain id string, so a sorted list can be searched by id alone;
		// any other type, or null, compares as a null id.
		if (comparator == null) {
			comparator = new Compare() {
				@Override
				public int compare(Object a, Object b) {
					String firstId = null;
					if (a != null) {
						if (a instanceof ContactCrosslink)
							firstId = ((ContactCrosslink)a).getName();
						else if (a instanceof String)
							firstId = (String)a;
					}
					String secondId = null;
					if (b != null) {
						if (b instanceof ContactCrosslink)
							secondId = ((ContactCrosslink)b).getName();
						else if (b instanceof String)
							secondId = (String)b;
					}
					return StringHelper.compareIgnoreCaseNullSafe(firstId, secondId);
				}
			};
		}
		return comparator;
	}

	private ContactCrosslink() {
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json != null) {
			JSONObject params = json.optJSONObject("params");
			if (params != null) {
				// optString yields an empty string for a missing key and nullIfEmpty turns that
				// into null, so a missing key and an empty value end up the same.
				this.network = StringUtils.nullIfEmpty(params.optString("network"));
				this.companyLogo = StringUtils.nullIfEmpty(params.optString("company_logo"));
				this.companyName = StringUtils.nullIfEmpty(params.optString("company_name"));
			}
			else {
				this.network = null;
				this.companyLogo = null;
				this.companyName = null;
			}
			this.cachedHash = 0; // Recompute hash when needed
		}
	}

	/**
	 * Name, url and description compare ignoring case, while the label goes through compareNullSafe.
	 * Two nulls are equal; one null alone is not.
	 */
	static public boolean isSameCrosslink(Crosslink x, Crosslink y) {
		if (x == y)
			return true;
		if (null == x || null == y)
			return false;
		return 0 == StringHelper.compareIgnoreCaseNullSafe(x.getName(), y.getName())
				&& 0 == StringHelper.compareIgnoreCaseNullSafe(x.getUrl(), y.getUrl())
				&& 0 == StringHelper.compareIgnoreCaseNullSafe(x.getDescription(), y.getDescription())
				&& 0 == StringHelper.compareNullSafe(x.getLabel(), y.getLabel());
	}
}
