/*
 * Receives a generated link, or null when none could be produced.
 */
package com.seldezo.client.dynamiclinks

interface LinkCallback {
    fun onLink(link: String?)
}
