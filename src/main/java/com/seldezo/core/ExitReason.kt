/*
 * Lists reasons the app session ends, each with the name string used for analytics.
 */
package com.seldezo.core

enum class ExitReason(val analyticsName: String) {
    SIGN_OUT_OPTION("sign_out_option"),
    EXIT("exit"),
    KICKED_SIGN_IN("kicked_signin"),
    KICKED_INVALID_CREDS("kicked_invalid_creds"),
    MANUAL_APP_KILLED("manual_app_killed"),
    SYSTEM_APP_KILLED("system_app_killed"),
    SERVER_FAIL("server_fail");
}
