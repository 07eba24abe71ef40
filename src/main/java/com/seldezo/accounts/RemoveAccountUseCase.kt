/*
 * Takes an Account and two optional no-argument callbacks; returns nothing.
 */
package com.seldezo.accounts

interface RemoveAccountUseCase : (
    Account,
    (() -> Unit)?,
    (() -> Unit)?,
) -> Unit
