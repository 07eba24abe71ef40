/*
 * Returns a new list with only the first screen of the same mode removed and the given screen
 * appended last; the input list is unchanged.
 */
package com.seldezo.ui

fun replaceScreen(screens: List<ContactsListBinder>, screen: ContactsListBinder): List<ContactsListBinder> {
    val oldScreen = screens.firstOrNull { it.mode == screen.mode }
    val newScreens = screens.toMutableList()
    oldScreen?.let { newScreens.remove(it) }
    newScreens.add(screen)
    return newScreens
}
