/*
 * Marks PttBusEntryPoint by extending it with no members of its own.
 */
package com.seldezo.sdk;

public interface HiltWrapper_Provider_PttBusEntryPoint extends Provider.PttBusEntryPoint {}
