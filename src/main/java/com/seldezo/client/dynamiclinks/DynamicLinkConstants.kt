/*
 * Holds the dynamic link log prefix, the https scheme, three host names and five URL path segments
 * as compile-time string constants.
 */
package com.seldezo.client.dynamiclinks

// Shared constants for dynamic link handling.

const val LOG_TAG = "(DYNAMICLINK)"

const val SCHEME_HTTPS = "https"

const val HOST_WWW = "web.app.example"
const val HOST_WORK = "business.example"
const val HOST_JOIN = "invite.app.example"

const val PATH_USER_INVITE = "user-invite"
const val PATH_CHANNEL_INVITE = "channel-invite"
const val PATH_APP = "app"
const val PATH_ASO = "aso"
const val PATH_LINK = "link"
