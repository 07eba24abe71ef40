/*
 * No-argument function returning a Flow that emits Account arrays.
 */
package com.seldezo.accounts

import kotlinx.coroutines.flow.Flow

interface GetAccountsUseCase : () -> Flow<Array<Account>>
