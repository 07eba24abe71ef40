package com.seldezo.network

/**
 * Describes the source of connection failure.
 */
enum class FailureSource(val analyticsName: String) {

    /**
     * The failure source is a supernode.
     */
    SUPERNODE("supernode_fail"),

    /**
     * The failure source is a login server.
     */
    LOGIN_SERVER("loginserver_fail"),

    /**
     * The failure source is a user.
     */
    USER("user")
}
