/*
 * Sealed marker for list entries; implementers must share this module and package.
 */
package com.seldezo.ui

sealed interface ListItem
