/*
 * Function from an Account to its profile image, or null.
 */
package com.seldezo.accounts

interface GetAccountPictureUseCase : (Account) -> AccountProfileImage?
