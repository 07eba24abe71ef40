/*
 * Four plain constants naming connection modes, with no fields or methods.
 */
package com.seldezo.core;

public enum ConnectMode {

    NORMAL,

    RECONNECT,

    NEW_ACCOUNT,

    ADD_ACCOUNT;

}
