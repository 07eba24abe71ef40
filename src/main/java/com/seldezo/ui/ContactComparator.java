/*
 * Orders mixed list entries (message rows, separators, contact list items and raw contacts) for
 * display. compare first collects, for each side, only the fields the construction flags enable.
 * It then applies a fixed chain of tie-breakers and returns at the first difference: message,
 * divider, favorite, blocked, online, status kind, stable id, query match, type-based status
 * grouping, title, and finally case-insensitive main text. The flags are fixed by one of three
 * constructors.
 */
package com.seldezo.ui;

import com.seldezo.contacts.Contact;
import com.seldezo.contacts.User;
import com.seldezo.core.DisplayNames;
import com.seldezo.fuzzysearch.FuzzySearch;
import com.seldezo.util.Compare;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

/**
 * A comparator for {@link Contact} objects.
 */
class ContactComparator implements Compare {

	/**
	 * When false, contacts of types 0, 1, 3 and 4 are ordered by status before the title and text
	 * steps.
	 */
	private final boolean flat;
	/**
	 * This is read only when not flat and both sides are type 1/3 or both type 4; items with
	 * status 2 or 6 then sort before the rest.
	 */
	private final boolean blockedLast;
	/**
	 * When false, the blocked and online values stay false on both sides, so those two steps never
	 * decide.
	 */
	private final boolean checkOnline;
	private final boolean sortByTitle;
	private final boolean favoriteFirst;
	/**
	 * A null query disables the distance computation and the query-match step entirely.
	 */
	private final String q;
	private final DisplayNames nameResolver;

	/**
	 * This constructor enables only grouping and the blocked-status rule; favorite, online, title
	 * and query steps are all off.
	 */
	public ContactComparator(boolean flat, boolean blockedLast, DisplayNames nameResolver) {
		this.flat = flat;
		this.blockedLast = blockedLast;
		this.checkOnline = false;
		this.sortByTitle = false;
		this.q = null;
		this.favoriteFirst = false;
		this.nameResolver = nameResolver;
	}

	/**
	 * This constructor takes no query, so the levenshtein work is skipped for every pair.
	 */
	public ContactComparator(boolean flat, boolean blockedLast, boolean checkOnline, boolean sortByTitle, boolean favoriteFirst, DisplayNames nameResolver) {
		this.flat = flat;
		this.blockedLast = blockedLast;
		this.checkOnline = checkOnline;
		this.sortByTitle = sortByTitle;
		this.favoriteFirst = favoriteFirst;
		this.q = null;
		this.nameResolver = nameResolver;
	}

	/**
	 * An empty query is turned into null here, so it behaves like no query; favorites are not
	 * lifted in this mode.
	 */
	public ContactComparator(boolean flat, boolean blockedLast, boolean checkOnline, boolean sortByTitle, String q, DisplayNames nameResolver) {
		this.flat = flat;
		this.blockedLast = blockedLast;
		this.checkOnline = checkOnline;
		this.sortByTitle = sortByTitle;
		this.q = StringUtils.nullIfEmpty(q);
		this.favoriteFirst = false;
		this.nameResolver = nameResolver;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// The -1 defaults mean two items that are not ContactListItems tie on status kind and
		// stable id and fall through to the later steps.
		int leftDistance = -1;
		int rightDistance = -1;
		boolean leftDivider = false;
		boolean rightDivider = false;
		boolean leftMessage = false;
		boolean rightMessage = false;
		Contact leftContact = null;
		Contact rightContact = null;
		String leftText = "";
		String rightText = "";
		boolean leftFavorite = false;
		boolean rightFavorite = false;
		boolean leftOnline = false;
		boolean rightOnline = false;
		boolean leftBlocked = false;
		boolean rightBlocked = false;
		long leftStatusKind = -1;
		long rightStatusKind = -1;
		long leftStableId = -1;
		long rightStableId = -1;
		int leftCompareStatus = 0;
		int rightCompareStatus = 0;
		String leftSecondaryText = "";
		String rightSecondaryText = "";

		// A null side keeps every default, so it counts as a plain item with empty text, no
		// contact and no flags.
		if (lhs != null) {
			leftMessage = lhs instanceof MessageListItem;
			leftDivider = lhs instanceof SeparatorListItem;
			// A ContactListItem is compared by its subtitle and status code, while a raw Contact
			// uses its resolved display name and getStatus.
			if (lhs instanceof ContactListItem) {
				ContactListItem status = (ContactListItem)lhs;
				leftStatusKind = status.getStatusKind();
				leftStableId = status.getStableId();
				leftCompareStatus = status.statusCode;
				leftText = status.subtitle;
				leftContact = status.getContact();
			}
			else if (lhs instanceof Contact) {
				leftContact = (Contact)lhs;
				leftCompareStatus = leftContact.getStatus();
				leftText = nameResolver.getContactDisplayName(leftContact);
			}

			if (favoriteFirst) {
				leftFavorite = (leftContact != null) && leftContact.isFavorite();
			}

			if (checkOnline) {
				if (leftContact != null) {
					leftOnline = leftContact.isOnline();
					leftBlocked = leftContact.isBlocked();
				}
			}

			if (sortByTitle) {
				// Only User contacts have a title; any other contact keeps the empty secondary
				// text.
				if (leftContact instanceof User) {
					leftSecondaryText = ((User)leftContact).getTitle();
				}
			}

			if (q != null) {
				leftDistance = FuzzySearch.levenshteinDistance(leftText, q);
			}
		}

		if (rhs != null) {
			rightMessage = rhs instanceof MessageListItem;
			rightDivider = rhs instanceof SeparatorListItem;
			if (rhs instanceof ContactListItem) {
				ContactListItem status = (ContactListItem)rhs;
				rightStatusKind = status.getStatusKind();
				rightStableId = status.getStableId();
				rightCompareStatus = status.statusCode;
				rightText = status.subtitle;
				rightContact = status.getContact();
			}
			else if (rhs instanceof Contact) {
				rightContact = (Contact)rhs;
				rightCompareStatus = rightContact.getStatus();
				rightText = nameResolver.getContactDisplayName(rightContact);
			}

			if (favoriteFirst) {
				rightFavorite = (rightContact != null) && rightContact.isFavorite();
			}

			if (checkOnline) {
				if (rightContact != null) {
					rightOnline = rightContact.isOnline();
					rightBlocked = rightContact.isBlocked();
				}
			}

			if (sortByTitle) {
				if (rightContact instanceof User) {
					rightSecondaryText = ((User)rightContact).getTitle();
				}
			}

			if (q != null) {
				rightDistance = FuzzySearch.levenshteinDistance(rightText, q);
			}
		}

		// Message items go first.

		if (leftMessage != rightMessage) {
			return leftMessage ? -1 : 1;
		}

		// Divider items go next.

		if (leftDivider != rightDivider) {
			return leftDivider ? -1 : 1;
		}

		// Favorite, blocked and online contacts go first, in that order.

		if (leftFavorite != rightFavorite) {
			return leftFavorite ? -1 : 1;
		}

		if (leftBlocked != rightBlocked) {
			return leftBlocked ? -1 : 1;
		}

		if (leftOnline != rightOnline) {
			return leftOnline ? -1 : 1;
		}

		// Items are ordered by status kind.

		if (leftStatusKind > rightStatusKind) {
			// Status kind is compared ascending, so kind 1 sorts before kind 3.
			return 1;
		}
		else if (leftStatusKind < rightStatusKind) {
			return -1;
		}

		// If status kind for both items is the same, the stable id is used.

		if (leftStableId > rightStableId) {
			return 1;
		}
		else if (leftStableId < rightStableId) {
			return -1;
		}

		// Items that start with a search query go first.
		// Otherwise, items are compared by their distance to the query.

		if (q != null) {
			// A prefix match beats distance: with query "an", "Anna" sorts before "Dan" whatever
			// their distances.
			boolean leftStartsWithQ = StringHelper.startsWithIgnoreCase(leftText, q);
			boolean rightStartsWithQ = StringHelper.startsWithIgnoreCase(rightText, q);
			if (leftStartsWithQ && !rightStartsWithQ) {
				return -1;
			}
			else if (!leftStartsWithQ && rightStartsWithQ) {
				return 1;
			}

			// This is reached only when both or neither side starts with the query; distance is
			// used only when neither does.
			if (!leftStartsWithQ) {
				int leftLength = (leftText != null) ? leftText.length() : 0;
				int rightLength = (rightText != null) ? rightText.length() : 0;
				// A distance counts as a match only when it is below the text length. For query
				// "bob", "rob" has distance 1 < 3 and matches, while "xyz" has distance 3 and does
				// not. If both match, the smaller distance wins and equal distances fall through;
				// a single match goes first.
				if ((leftLength > 0) && (leftDistance < leftLength) && (rightLength > 0) && (rightDistance < rightLength)) {
					if (leftDistance != rightDistance) {
						return (leftDistance < rightDistance) ? -1 : 1;
					}
				}
				else if ((leftLength > 0) && (leftDistance < leftLength)) {
					return -1;
				}
				else if ((rightLength > 0) && (rightDistance < rightLength)) {
					return 1;
				}
			}
		}

		// When not in flat mode, contacts of the same type are grouped by status.

		if (!flat) {
			// A missing contact gives type -1, which matches no branch, so no status grouping
			// applies to it.
			int leftType = (leftContact != null) ? leftContact.getType() : -1;
			int rightType = (rightContact != null) ? rightContact.getType() : -1;
			// Type 3 is folded into type 1 so both share the same grouping rule.
			if (leftType == 3) {
				leftType = 1;
			}
			if (rightType == 3) {
				rightType = 1;
			}
			// Because && binds tighter than ||, this reads as both sides type 1 after folding, or
			// both type 4; mixed types skip the rule.
			if ((leftType == 1) && (rightType == 1) || ((leftType == 4) && (rightType == 4))) {
				if (blockedLast) {
					boolean leftIsolated = (leftCompareStatus == 2) || (leftCompareStatus == 6);
					boolean rightIsolated = (rightCompareStatus == 2) || (rightCompareStatus == 6);
					if (leftIsolated != rightIsolated) {
						return leftIsolated ? -1 : 1;
					}
				}
			}
			else if (leftType == 0) {
				// Only the left type is tested here, so the right side may be any type or null.
				// After the negation below, a flag is false only for a contact in the active
				// account with a non-zero status, and such contacts sort first. Example: left
				// active with status 1 and right active with status 0 give left false and right
				// true, so the result is -1.
				boolean leftDisconnectedAndNotIdle = (leftContact.isInActiveAccount() && (leftCompareStatus != 0));
				boolean rightDisconnectedAndNotIdle = ((rightContact != null) && rightContact.isInActiveAccount() && (rightCompareStatus != 0));
				leftDisconnectedAndNotIdle = !leftDisconnectedAndNotIdle;
				rightDisconnectedAndNotIdle = !rightDisconnectedAndNotIdle;

				boolean leftIdle = (leftCompareStatus == 1);
				boolean rightIdle = (rightCompareStatus == 1);
				if (leftDisconnectedAndNotIdle != rightDisconnectedAndNotIdle) {
					return leftDisconnectedAndNotIdle ? 1 : -1;
				}
				// Within the same group, status 1 sorts after any other status.
				if (leftIdle != rightIdle) {
					return leftIdle ? 1 : -1;
				}
			}
		}

		// Items may be compared by the title; items without a title go last.

		leftSecondaryText = StringUtils.nullToEmpty(leftSecondaryText);
		// Null titles become empty strings. Equal titles, including both empty, fall through to
		// the main text; otherwise an empty title sorts last.
		rightSecondaryText = StringUtils.nullToEmpty(rightSecondaryText);
		if (sortByTitle) {
			if (!leftSecondaryText.equals(rightSecondaryText)) {
				if (leftSecondaryText.isEmpty()) {
					return 1;
				}
				if (rightSecondaryText.isEmpty()) {
					return -1;
				}
				// Two differing non-empty titles decide the order case-insensitively.
				return StringUtils.compareIgnoreCase(leftSecondaryText, rightSecondaryText);
			}
		}

		// Finally, the main text is used to order items.

		return StringUtils.compareIgnoreCase(leftText, rightText);
	}
}
