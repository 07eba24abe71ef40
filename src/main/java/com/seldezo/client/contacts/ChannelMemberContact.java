/*
 * Member entry that copies itself, or a ChannelUser, field by field.
 */
package com.seldezo.client.contacts;

import com.seldezo.contacts.ChannelUser;

public class ChannelMemberContact extends CrosslinkContact {

    @Override
    public ChannelMemberContact copy() {
        // Built with the no-argument constructor and direct field writes, so the role skips
        // setRoles and the copy shares the same Crosslink object.
        ChannelMemberContact result = new ChannelMemberContact();
        result.setName(getName());
        result.fullName = fullName;
        result.role = role;
        result.userCount = userCount;
        result.crosslink = crosslink;
        result.crosslinkName = crosslinkName;
        return result;
    }

    /**
     * The role is taken as-is, without setRoles normalization.
     */
    public void copyFrom(ChannelUser user) {
        setName(user.getName());
        fullName = user.getFullName();
        role = user.getRoles();
        userCount = user.getUsers();
        crosslink = user.getCrosslink();
        crosslinkName = user.getCrosslinkSenderName();
    }

}
