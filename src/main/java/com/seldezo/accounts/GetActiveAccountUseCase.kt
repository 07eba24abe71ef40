/*
 * No-argument function yielding an Account, or null when there is none.
 */
package com.seldezo.accounts

interface GetActiveAccountUseCase : () -> Account?
