package com.seldezo.invitecoworker

import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds InviteResponseJsonAdapter from this class. Only the first three properties
 * lack defaults, so callers must pass them. Every property is nullable, so any key absent from
 * JSON yields null.
 */
@JsonClass(generateAdapter = true)
data class InviteResponse(

	/**
	 * Status of the request.
	 */
	val status: String?,

	/**
	 * An optional integer providing a status code.
	 */
	val code: Int?,

	/**
	 * The username to which the request applies.
	 */
	val username: String?,

	/**
	 * An optional Web link to a download page for the invited user.
	 */
	val link: String? = null,

	/**
	 * An optional Firebase link for the invited user.
	 */
	val firebaseLink: String? = null,

	/**
	 * An optional deep link to open the invited user's account in the app.
	 */
	val appLink: String? = null,

	/**
	 * An optional deep link to help the invited user complete the sign on
	 * in the app.
	 */
	val signOnLink: String? = null,

	/**
	 * An optional message subject line.
	 */
	val subject: String? = null,

	/**
	 * An optional destination email address for the invite.
	 */
	val email: String? = null,

	/**
	 * An optional recommended message text.
	 */
	val text: String? = null
)
