package com.seldezo.client.core.invitations

/**
 * An invalid contact code.
 */
private const val INVALID_CODE = "XXXX"
