package com.seldezo.client.core.events;

/**
 * Event code 85: a channel user's role or list membership changed. The action codes pair up, an
 * odd code adding and the next even code removing: 1/2 blocked, 3/4 trusted, 5/6 moderator,
 * 7/8 admin, 9/10 muted, 11 kicked. The acting user's name is accepted from the poster but not
 * carried, since no listener reads it.
 */
public class ChannelAdminUserListEvent extends BaseEvent {
    public ChannelAdminUserListEvent(int action, String channelName, String userName, String actor) {
        super(85);
        this.action = action;
        this.channelName = channelName;
        this.userName = userName;
    }

    public int getAction() {
        return action;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getUserName() {
        return userName;
    }

    private final int action;
    private final String channelName;
    private final String userName;
}
