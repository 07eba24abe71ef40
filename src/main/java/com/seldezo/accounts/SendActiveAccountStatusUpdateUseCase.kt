/*
 * No-argument function returning Unit, called only for its effect.
 */
package com.seldezo.accounts

interface SendActiveAccountStatusUpdateUseCase : () -> Unit
