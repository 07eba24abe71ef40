/*
 * Names what a plug-in request does on back: exit or goBack.
 */
package com.seldezo.plugins

enum class PlugInBackAction {
    exit, goBack
}
