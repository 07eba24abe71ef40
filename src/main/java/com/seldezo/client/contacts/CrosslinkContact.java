/*
 * Adds a crosslink, the sender name that came with it and a user count to a role-bearing contact.
 * These fields are saved to and read from JSON under the keys cl, clsn and u. They take part in
 * equals, and they shape the display and tabbed names when a crosslink is set.
 */
package com.seldezo.client.contacts;

import com.seldezo.client.accounts.StringConcatUtils;
import com.seldezo.contacts.Crosslink;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CrosslinkContact extends RoleContact {

    private static final String KEY_CROSSLINK = "cl";
    private static final String KEY_CROSSLINK_NAME = "clsn";
    private static final String KEY_USER_COUNT = "u";

    protected int userCount;
    protected Crosslink crosslink;
    protected String crosslinkName;

    public CrosslinkContact() {
    }

    /**
     * An empty crosslinkId leaves crosslink, crosslinkName and userCount unset, so the given count
     * is dropped.
     */
    public CrosslinkContact(String name, String fullName, int role, int userCount,
        String crosslinkId, String crosslinkNetwork, String crosslinkCompany, String crosslinkName) {
        super(name, fullName, role);
        if (ImageUtils.isNullOrEmpty(crosslinkId)) {
            return;
        }
        this.userCount = userCount;
        crosslink = ContactCrosslink.create(crosslinkId, crosslinkNetwork, crosslinkCompany);
        this.crosslinkName = crosslinkName;
    }

    /**
     * Stores crosslink.getLinked() rather than the object given. A null crosslink likewise drops
     * userCount and crosslinkName.
     */
    public CrosslinkContact(String name, String fullName, int role, int userCount,
        Crosslink crosslink, String crosslinkName) {
        super(name, fullName, role);
        if (crosslink == null) {
            return;
        }
        this.userCount = userCount;
        this.crosslink = crosslink.getLinked();
        this.crosslinkName = crosslinkName;
    }

    @Override
    public String getType() {
        return "cuwfnaraclas";
    }

    @Override
    public void clearName() {
        // Only name, crosslink and userCount are reset. fullName, role and crosslinkName keep
        // their values, because super.clearName is not called.
        setName((String)null);
        crosslink = null;
        userCount = 0;
    }

    @Override
    public CrosslinkContact copy() {
        CrosslinkContact result = new CrosslinkContact(getName(), fullName, role, userCount,
            crosslink, crosslinkName);
        // Restores userCount, which the constructor drops when crosslink is null.
        result.setUsers(userCount);
        return result;
    }

    @Override
    public void readJson(JSONObject o) {
        if (o == null) {
            return;
        }
        // An absent clsn reads as an empty string before nullIfEmpty, and an absent u reads as 0.
        // The superclass fields are read afterwards.
        crosslink = ContactCrosslink.fromJson4(o.optJSONObject(KEY_CROSSLINK));
        crosslinkName = StringUtils.nullIfEmpty(o.optString(KEY_CROSSLINK_NAME));
        userCount = o.optInt(KEY_USER_COUNT);
        super.readJson(o);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj) || !(obj instanceof CrosslinkContact)) {
            return false;
        }
        CrosslinkContact c = (CrosslinkContact)obj;
        // Both crosslink names pass through nullToEmpty before being compared.
        return ContactCrosslink.isSameCrosslink(crosslink, c.crosslink)
            && (userCount == c.userCount)
            && (StringHelper.getStringComparator().compare(
                ImageUtils.nullToEmpty(crosslinkName),
                ImageUtils.nullToEmpty(c.crosslinkName)) == 0);
    }

    @Override
    public JSONObject toJson() {
        JSONObject result = super.toJson();
        try {
            // No cl key is written when there is no crosslink.
            if (crosslink != null) {
                result.put(KEY_CROSSLINK, crosslink.toJson());
            }
            result.put(KEY_CROSSLINK_NAME, crosslinkName);
            result.put(KEY_USER_COUNT, userCount);
        }
        catch (JSONException ignored) {
        }
        return result;
    }

    @Override
    public int getUsers() {
        return userCount;
    }

    @Override
    public void setUsers(int value) {
        userCount = value;
    }

    @Override
    public String getDisplayName() {
        // With a crosslink set, the order is fullName, then crosslinkName, then the crosslink
        // icon. Without a crosslink, or when all of these are empty, the superclass name is used.
        String s = null;
        if (crosslink != null) {
            if (!ImageUtils.isNullOrEmpty(fullName)) {
                return fullName;
            }
            if (!ImageUtils.isNullOrEmpty(crosslinkName)) {
                return crosslinkName;
            }
            s = crosslink.getIcon();
        }
        if (!ImageUtils.isNullOrEmpty(s)) {
            return s;
        }
        return super.getDisplayName();
    }

    @Override
    public String getTabbedName() {
        String username = getName();
        // E.g. name user1 with a crosslink and userCount 3 gives user1, a newline, 3 and a tab.
        // Without a crosslink the result is just user1 and a tab.
        if (crosslink != null) {
            String s = StringConcatUtils.concat(username, "\n").append(userCount).toString();
            return s + "\t";
        }
        return username + "\t";
    }

    @Override
    public String getCrosslinkSenderName() {
        return crosslinkName;
    }

    @Override
    public Crosslink getCrosslink() {
        return crosslink;
    }

}
