package com.seldezo.messages

import com.seldezo.network.NetworkDialogue

/**
 * Server addresses are non-null here, though createImageUploadNetworkCommand accepts null ones.
 */
interface NetworkPictureUpload : NetworkDialogue
{
	/**
	 * Url of where to upload picture
	 */
	fun getUploadUrl(): String

	/**
	 * Array of the server addresses
	 */
	fun getServerAddresses(): Array<String>
	override fun isSuccessful(): Boolean
}
