package com.seldezo.client.contacts

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.ContactRole
import com.seldezo.contacts.Crosslink
import com.seldezo.util.Compare
import org.json.JSONException
import org.json.JSONObject

/**
 * Plain channel user that holds only a name. It reports no roles, full name, users or crosslink,
 * and equality, ordering and hasName all compare the name case-insensitively.
 */
open class ChannelUserImpl : ChannelUser, Comparable<ChannelUserImpl> {

    companion object FACTORY {
		private var comparator: Compare? = null

		/**
		 * Type of a user with a full name.
		 */
		protected const val TYPE_USER = "cuwfn"

		/**
		 * Type of a user with a full name and roles.
		 */
		protected const val TYPE_USER_ROLES = "cuwfnar"

		/**
		 * Type of a Crosslink user.
		 */
		protected const val TYPE_CROSSLINK = "cuwfnaraclas"

		private const val KEY_TYPE = "t"
		private const val KEY_NAME = "n"

		@JvmStatic
		fun createFromName(name: String?): ChannelUserImpl? {
			return if (name.isNullOrEmpty()) null else ChannelUserImpl(name)
		}

		/**
		 * Instantiates a [ChannelUserImpl] instance with the specified username and full name or
		 * returns null if the username is missing.
		 */
		@JvmStatic
		fun createWithFullName(name: String?, fullName: String?): ChannelUserImpl? =
			if (name.isNullOrEmpty()) null
			else if (fullName.isNullOrEmpty()) ChannelUserImpl(name)
			else FullNameContact(name, fullName)

		/**
		 * Instantiates a [ChannelUserImpl] instance with the specified username, full name and roles
		 * or returns null if the username is missing.
		 */
		@JvmStatic
		fun createWithRoles(name: String?, fullName: String?, roles: Int): ChannelUserImpl? =
			if (name.isNullOrEmpty()) null
			else RoleContact(name, fullName, roles)

		/**
		 * Instantiates a [ChannelUserImpl] instance with the specified username, full name and
		 * Crosslink details or returns null if the username is missing, or an instance with roles only
		 * if there is no Crosslink id.
		 */
		@JvmStatic
		fun createCrosslinked(
			name: String?,
			fullName: String?,
			roles: Int,
			users: Int,
			crosslinkId: String?,
			crosslinkCompanyName: String?,
			crosslinkCompanyLogo: String?,
			crosslinkSenderName: String?
		): ChannelUserImpl? =
			if (name.isNullOrEmpty()) null
			else if (crosslinkId.isNullOrEmpty()) RoleContact(name, fullName, roles)
			else CrosslinkContact(
				name, fullName, roles, users,
				crosslinkId, crosslinkCompanyName, crosslinkCompanyLogo, crosslinkSenderName
			)

		/**
		 * Instantiates a [ChannelUserImpl] instance with the specified username, full name and
		 * Crosslink details.
		 *
		 * @param name The username.
		 * @param fullName The full name or null.
		 * @param roles User's roles.
		 * @param users Number of users.
		 * @param crosslink Crosslink.
		 * @param crosslinkSenderName Crosslink sender name or null.
		 */
		@JvmStatic
		fun createWithCrosslink(
			name: String?,
			fullName: String?,
			roles: Int,
			users: Int,
			crosslink: Crosslink?,
			crosslinkSenderName: String?
		): ChannelUserImpl = CrosslinkContact(
			name, fullName, roles, users, crosslink, crosslinkSenderName
		)

		@JvmStatic
		fun parse(json: JSONObject?): ChannelUserImpl? {
			if (json == null) {
				return null
			}

			var result: ChannelUserImpl? = null
			val type = json.optString(KEY_TYPE, "")
			if (type.length > 0) {
				result = when (type) {
					TYPE_USER -> FullNameContact()
					TYPE_USER_ROLES -> RoleContact()
					TYPE_CROSSLINK -> CrosslinkContact()
					else -> null
				}
			}

			// A missing or unrecognised type falls back to a plain ChannelUserImpl, which reads
			// only the name.
			if (result == null) {
				result = ChannelUserImpl()
			}

			// readJson is open, so the chosen type's own override runs here.
			result.readJson(json)
			return result
		}

		@JvmStatic
		fun hasModeratorOrAbove(roles: Int): Boolean =
			(roles and (ContactRole.ROLE_MODER.flag or ContactRole.ROLE_ADMIN.flag or
					ContactRole.ROLE_OWNER.flag)) != 0

		@JvmStatic
		fun hasAdminRole(roles: Int): Boolean = (roles and ContactRole.ROLE_ADMIN.flag) != 0

		@JvmStatic
		fun hasDispatcherRole(roles: Int): Boolean = (roles and ContactRole.ROLE_DISPATCHER.flag) != 0

		@JvmStatic
		fun hasMutedRole(roles: Int): Boolean = (roles and ContactRole.ROLE_MUTED.flag) != 0

		@JvmStatic
		fun hasModeratorRole(roles: Int): Boolean = (roles and ContactRole.ROLE_MODER.flag) != 0

		@JvmStatic
		fun hasOwnerRole(roles: Int): Boolean = (roles and ContactRole.ROLE_OWNER.flag) != 0

		@JvmStatic
		fun hasTrustedRole(roles: Int): Boolean = (roles and ContactRole.ROLE_TRUST.flag) != 0

		@JvmStatic
		fun hasStaffRole(roles: Int): Boolean =
			(roles and (ContactRole.ROLE_TRUST.flag or ContactRole.ROLE_MODER.flag or
					ContactRole.ROLE_ADMIN.flag or ContactRole.ROLE_OWNER.flag)) != 0

		/**
		 * Returns true if user 1 represents the same user as user 2.
		 *
		 * @param user1 The first channel user or null.
		 * @param user2 The second channel user or null.
		 * @return `true` if the users represent the same user; otherwise, `false`.
		 */
		@JvmStatic
		fun areSameUser(user1: ChannelUser?, user2: ChannelUser?): Boolean {
			// Compares names only, ignoring case; roles, full name and type do not matter, and a
			// null name matches an empty one.
			return defaultComparator.compare(user1, user2) == 0
		}

		/**
		 * Returns true if both channel user objects are identical or are null.
		 *
		 * @param user1 The first channel user or null.
		 * @param user2 The second channel user or null.
		 * @return `true` if the users are identical; otherwise, `false`.
		 */
		@JvmStatic
		fun areUsersEqual(user1: ChannelUser?, user2: ChannelUser?): Boolean {
			// == calls equals, which for ChannelUserImpl is the case-insensitive name match, so
			// "Bob" and "bob" are equal.
			return if (user1 != null) (user2 != null && user1 == user2) else (user2 == null)
		}

		/**
		 * Case-insensitive name comparator, created on first use.
		 */
		@JvmStatic
		val defaultComparator: Compare
			get() {
				val current = comparator
				if (current != null) {
					return current
				}

				// Either side may be a ChannelUser or a String. Anything else, or a null name,
				// compares as an empty string, which lets equals and hasName take a plain
				// username.
				val c = Compare { a, b ->
					val aName =
						if (a is ChannelUser) (a as? ChannelUser)?.name ?: ""
						else (a as? String) ?: ""
					val bName =
						if (b is ChannelUser) (b as? ChannelUser)?.name ?: ""
						else (b as? String) ?: ""
					aName.compareTo(bName, ignoreCase = true)
				}

				comparator = c
				return c
			}

		@JvmStatic
		fun applyRoleChanges(role: Int, add: List<ContactRole>?, remove: List<ContactRole>?): Int {
			var role = role
			if (add != null) {
				for (r in add) {
					role = role or r.flag
				}
				// Exclusions run on the combined mask after all additions, and only when add is
				// non-null. Adding both admin and moderator keeps admin, because the admin step
				// clears moderator before the moderator step can clear admin.
				if ((ContactRole.ROLE_OWNER.flag and role) != 0) {
					role = role and ContactRole.ROLE_MUTED.flag.inv()
				}

				if ((ContactRole.ROLE_ADMIN.flag and role) != 0) {
					role = role and (ContactRole.ROLE_MODER.flag or ContactRole.ROLE_MUTED.flag).inv()
				}

				if ((ContactRole.ROLE_MODER.flag and role) != 0) {
					role = role and (ContactRole.ROLE_ADMIN.flag or ContactRole.ROLE_MUTED.flag).inv()
				}
			}

			// Removals run last, so a role named in both lists ends up cleared.
			if (remove != null) {
				for (r in remove) {
					role = role and r.flag.inv()
				}
			}

			return role
		}
	}

	/**
	 * Can be null or empty: createFromName rejects both, but readJson stores "" when the key is
	 * absent.
	 */
	private var name: String? = null
	open val type: String? = null

	/**
	 * Channel-local presence, kept by the channel that lists this user; not part of the JSON.
	 */
	private var online = false
	private var subscriber = false
	private var listener = false

    constructor()

    constructor(name: String?) {
		this.name = name
	}

	open fun clearName() {
		name = null
	}

	/**
     * Modifies role.
     *
     * @param on Trusted = true.
     */
    override fun setTrusted(on: Boolean) {
		if (on) set(ContactRole.ROLE_TRUST)
		else clear(ContactRole.ROLE_TRUST)
	}

	/**
     * Modifies role.
     *
     * @param on Admin = true.
     */
    override fun setAdmin(on: Boolean) {
		if (on) set(ContactRole.ROLE_ADMIN)
		else clear(ContactRole.ROLE_ADMIN)
	}

	/**
	 * Also matches a String, so a user named "Bob" equals "bob"; subclass fields are not compared.
	 */
	override fun equals(other: Any?): Boolean {
		return other != null && defaultComparator.compare(this, other) == 0
	}

	override fun hashCode(): Int {
		var h = 0
		for (c in name ?: "") {
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(c)).code
		}
		return h
	}

	final override fun getName(): String? = name

	/**
	 * Subclasses that store roles override this. set() and clear() call it only when the computed
	 * mask differs from getRoles().
	 */
	open fun setRoles(roles: Int) {
		throw RuntimeException("ChannelUserImpl.setRoles() not implemented")
	}

	/**
     * Returns true if user has Owner role.
     */
    override fun isOwner(): Boolean = hasOwnerRole(getRoles())

	/**
     * Returns the user's name.
     */
    override fun getDisplayName(): String? = name

	override fun isAdmin(): Boolean {
		return hasAdminRole(getRoles())
	}

	/**
     * Returns true if user has Moderator role (not the same as staff).
     */
    override fun isModerator(): Boolean {
		return hasModeratorRole(getRoles())
	}

	/**
     * Returns true if user has Mod, Admin or Owner role.
     */
    override fun isModeratorOrAbove(): Boolean =
        (getRoles() and (ContactRole.ROLE_MODER.flag or ContactRole.ROLE_ADMIN.flag or
                ContactRole.ROLE_OWNER.flag)) != 0

	override fun isDispatcher(): Boolean {
		return hasDispatcherRole(getRoles())
	}

	override fun isMuted(): Boolean {
		return hasMutedRole(getRoles())
	}

	override fun isTrusted(): Boolean = (getRoles() and ContactRole.ROLE_TRUST.flag) != 0

	override fun isOnline(): Boolean = online

	override fun setOnline(on: Boolean) {
		online = on
	}

	override fun isSubscriber(): Boolean = subscriber

	override fun setSubscriber(on: Boolean) {
		subscriber = on
	}

	override fun isListener(): Boolean = listener

	override fun isHidden(): Boolean = name.isNullOrEmpty()

	override fun setListener(on: Boolean) {
		listener = on
	}

	override fun toString(): String = name.let { if (it.isNullOrEmpty()) "<no user>" else it }

	override fun getTabbedName(): String {
		return "${name}\t"
	}

	override fun isStaff(): Boolean {
		return hasStaffRole(getRoles())
	}

	val isAdminOrOwner: Boolean
		/**
		 * Returns true if user is a channel admin or owner.
		 */
		get() = (getRoles() and (ContactRole.ROLE_ADMIN.flag or ContactRole.ROLE_OWNER.flag)) != 0

	fun setName(value: String?) {
		name = value
	}

	/**
	 * Returns `true` if this user has the same name as the specified name.
	 *
	 * @param name The username.
	 * @return `true` if the user has the same name as the `name`; otherwise, `false`.
	 */
	override fun hasName(name: String): Boolean {
		return defaultComparator.compare(this, name) == 0
	}

	override fun toJson(): JSONObject {
		val result = JSONObject()

		try {
			// A null name leaves the key out, since org.json's put removes the mapping for a null
			// value.
			result.put(KEY_NAME, name)
			// Only subclasses provide a type, and parse reads it back to choose the class.
			val type = type
			if (type != null) {
				result.put(KEY_TYPE, type)
			}
		} catch (_: JSONException) {
		}

		return result
	}

	override fun copy(): ChannelUser {
		// Copies only the name; roles and other subclass data are not carried over.
		return ChannelUserImpl(name)
	}

	override fun getRoles(): Int = 0

	override fun getFullName(): String? = null

	open fun setUsers(users: Int) {
		throw RuntimeException("ChannelUserImpl.setUsers() not implemented")
	}

	override fun getUsers(): Int = 0

	open fun readJson(json: JSONObject?) {
		if (json == null) {
			return
		}
		// A missing name becomes "", not null.
		name = json.optString(KEY_NAME, "")
	}

	/**
     * Modifies role.
     *
     * @param on Muted = true.
     */
    override fun setMuted(on: Boolean) {
		if (on) set(ContactRole.ROLE_MUTED)
		else clear(ContactRole.ROLE_MUTED)
	}

	/**
     * Removes a role.
     *
     * @param role Role to remove.
     * @return True if role changed.
     */
    override fun clear(role: ContactRole): Boolean {
        var roles = getRoles()
        roles = roles and role.flag.inv()
        // Returns false without calling setRoles when the role was not present.
        if (roles != getRoles()) {
            setRoles(roles)
            return true
        }
        return false
    }

    /**
     * Compares to another user.
     *
     * @param user Another user to compare to.
     */
    override operator fun compareTo(user: ChannelUserImpl): Int {
		return defaultComparator.compare(this, user)
	}

	override fun getCrosslinkSenderName(): String? = null

	/**
     * Modifies role.
     *
     * @param on Moderator = true.
     */
    override fun setModerator(on: Boolean) {
		if (on) set(ContactRole.ROLE_MODER)
		else clear(ContactRole.ROLE_MODER)
	}

	/**
	 * Adds a role; owner and admin drop the muted role, admin and moderator exclude each other.
	 *
	 * @param role Role to add.
	 * @return True if role changed.
	 */
	override fun set(role: ContactRole): Boolean {
        var roles = getRoles()
        roles = roles or role.flag

		// Example: calling set(ROLE_MODER) on an admin puts both bits in the mask, then the admin
		// step clears moderator again. The mask ends unchanged and false is returned, so admin
		// wins either way round.
		if ((ContactRole.ROLE_OWNER.flag and roles) != 0) {
            roles = roles and ContactRole.ROLE_MUTED.flag.inv()
		}

		if ((ContactRole.ROLE_ADMIN.flag and roles) != 0) {
            roles = roles and (ContactRole.ROLE_MODER.flag or ContactRole.ROLE_MUTED.flag).inv()
		}

		if ((ContactRole.ROLE_MODER.flag and roles) != 0) {
            roles = roles and (ContactRole.ROLE_ADMIN.flag or ContactRole.ROLE_MUTED.flag).inv()
		}

		if (roles != getRoles()) {
			setRoles(roles)
			return true
		}

		return false
	}

	override fun getCrosslink(): Crosslink? = null
}
