/*
 * Takes one optional no-argument callback and returns nothing.
 */
package com.seldezo.accounts

interface RemoveAllAccountsUseCase : ((() -> Unit)?) -> Unit
