/*
 * Supplies a dynamic-link environment: powerManager is read from the service locator on each
 * access, each read of httpClient builds a new HttpClientImpl, and appDomain is the package name
 * given to the constructor.
 */
package com.seldezo.platform.dynamiclinks

import com.seldezo.client.dynamiclinks.DynamicLinkEnvironment
import com.seldezo.core.PowerManager
import com.seldezo.core.ServiceLocator
import com.seldezo.network.HttpClient
import com.seldezo.network.HttpClientImpl

class AppDynamicLinksConfig(private val packageName: String): DynamicLinkEnvironment {

    override val powerManager: PowerManager
        get() = ServiceLocator.powerManager

    override val httpClient: HttpClient
        get() = HttpClientImpl()

    override val appDomain: String
        get() = packageName

}
