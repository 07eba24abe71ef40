/*
 * Marks a ReferencedImage as an account's profile image; adds no members.
 */
package com.seldezo.accounts

import com.seldezo.core.images.ReferencedImage

interface AccountProfileImage : ReferencedImage{

}
