/*
 * A use case typed as a function that takes a String and returns nothing.
 */
package com.seldezo.core.bluetooth

interface UnpairBluetoothUseCase : (String) -> Unit
