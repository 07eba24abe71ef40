/*
 * File-private link parameters: a domain prefix, iOS store and bundle identifiers, minimum app
 * versions and a data path segment.
 */
package com.seldezo.client.dynamiclinks

private const val DOMAIN_PREFIX = "links.example"
private const val IOS_APP_STORE_ID = "YOUR_APP_STORE_ID"
private const val IOS_BUNDLE_ID = "YOUR_IOS_BUNDLE_ID"
private const val IOS_MIN_VERSION = "4.24"
private const val ANDROID_MIN_VERSION = 435
private const val DATA_PATH = "data"
