/*
 * Holds optional email, name and phone values, each of which may be null.
 */
package com.seldezo.contacts

interface UserInfo {
    val email: String?
    val name: String?
    val phone: String?
}
