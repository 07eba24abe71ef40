/*
 * Function type: a String, a no-argument callback and an Int callback.
 */
package com.seldezo.accounts

interface DeleteAccountUseCase : (
    String,
    () -> Unit,
    (Int) -> Unit,
) -> Unit
