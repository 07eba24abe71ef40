/*
 * Single-callback read listener; Server extends it, so every Server must implement onRead.
 */
package com.seldezo.network

interface ProtocolParserReadEvents {
    fun onRead()
}
