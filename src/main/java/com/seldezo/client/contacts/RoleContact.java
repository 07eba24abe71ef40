/*
 * Adds a role bit set to a full-name contact. The role is stored in JSON under r and compared in
 * equals, and setRoles normalizes conflicting flags.
 */
package com.seldezo.client.contacts;

import com.seldezo.contacts.ContactRole;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleContact extends FullNameContact {

    private static final String KEY_ROLE = "r";

    protected int role;

    public RoleContact() {
    }

    public RoleContact(String name, String fullName, int role) {
        super(name, fullName);
        // Goes through setRoles, so both this constructor and copy normalize the flags.
        setRoles(role);
    }

    @Override
    public String getType() {
        return "cuwfnar";
    }

    @Override
    public int getRoles() {
        return role;
    }

    @Override
    public void clearName() {
        super.clearName();
        // The role resets to 0 along with the names.
        role = 0;
    }

    @Override
    public ChannelUserImpl copy() {
        return new RoleContact(getName(), fullName, role);
    }

    @Override
    public void readJson(JSONObject o) {
        if (o == null) {
            return;
        }
        // Read raw with a default of 0; unlike the constructor, setRoles is not applied.
        role = o.optInt(KEY_ROLE);
        super.readJson(o);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj) || !(obj instanceof RoleContact)) {
            return false;
        }
        // Roles must match as whole bit sets.
        return role == ((RoleContact)obj).role;
    }

    @Override
    public JSONObject toJson() {
        JSONObject result = super.toJson();
        try {
            // Written as stored, without normalizing.
            result.put(KEY_ROLE, role);
        }
        catch (JSONException ignored) {
        }
        return result;
    }

    /**
     * An admin flag removes the moderator flag, and any of owner, admin or moderator removes the
     * muted flag. E.g. admin plus moderator plus muted leaves only admin.
     */
    @Override
    public void setRoles(int roleFlags) {
        if ((roleFlags & ContactRole.ROLE_ADMIN.getFlag()) != 0) {
            roleFlags = roleFlags & (~ContactRole.ROLE_MODER.getFlag());
        }
        if ((roleFlags & (ContactRole.ROLE_OWNER.getFlag() | ContactRole.ROLE_ADMIN.getFlag() | ContactRole.ROLE_MODER.getFlag())) != 0) {
            roleFlags = roleFlags & (~ContactRole.ROLE_MUTED.getFlag());
        }
        role = roleFlags;
    }

}
