/*
 * Picture-change callbacks; the second variant also passes the new AccountProfileImage.
 */
package com.seldezo.profiles

import com.seldezo.accounts.AccountProfileImage

interface PictureCacheManagerEvents {
    fun onPictureUpdated(data: Any?, contactType: Int, name: String)
    fun onPictureUpdatedWithImage(data: Any?, contactType: Int, name: String, image: AccountProfileImage)
}
