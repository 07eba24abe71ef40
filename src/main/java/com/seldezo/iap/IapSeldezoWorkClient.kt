/*
 * Declares a single refresh operation that takes no input and returns nothing.
 */
package com.seldezo.iap

interface IapSeldezoWorkClient {

    fun refresh()

}
