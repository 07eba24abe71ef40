/*
 * Downloads the call queue for the given channel.
 */
package com.seldezo.plugins.dispatch

interface DispatchQueueDownloader {
    fun download(channel: DispatchChannel)
}
