/*
 * Takes a Uri and a callback that receives a nullable Uri.
 */
package com.seldezo.accounts

import android.net.Uri

interface ImportAccountsUseCase : (Uri, (Uri?) -> Unit) -> Unit
