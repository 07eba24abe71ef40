/*
 * Gets and sets the login server list as a nullable Endpoint array.
 */
package com.seldezo.config

import com.seldezo.core.Endpoint

interface LoginServersConfig {

    fun getLoginServers(): Array<Endpoint>?
    fun setLoginServers(addresses: Array<Endpoint>?)

}
