package com.seldezo.ui;

/**
 * A list row that carries a message instead of a contact. Contact lists sort such rows before
 * all others.
 */
interface MessageListItem extends ListAdapter.Item {
}
