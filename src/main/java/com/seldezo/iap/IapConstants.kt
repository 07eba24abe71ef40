/*
 * Holds one shared string constant for the in-app purchase code.
 */
package com.seldezo.iap

object IapConstants {

    const val TAG: String = "(IAP)"

}
