/*
 * Builds a sectioned contact list for a ListView and owns a picture loader that lives as long as
 * the activity. populateList adds items in three groups: recent users under one header, visible
 * contacts not already among the recent ones under a second header, and non-visible contacts under
 * first-letter headers when fast scroll is on. Each header's row index is recorded as a Section.
 * applyAdapter then fills a SectionAdapter, which maps between sections and rows for the fast
 * scroller, and swaps the list and its empty view. The loader is started and sized in onCreate,
 * resized when navigation mode changes, and reset in onDestroy.
 */
package com.seldezo.ui

import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.SectionIndexer
import android.widget.TextView
import com.seldezo.R
import com.seldezo.addressbook.AddressBookContact
import com.seldezo.core.ServiceLocator
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.ImageUtils
import com.seldezo.platform.addressbook.PictureLoader
import com.seldezo.util.Compare
import java.text.Normalizer

internal abstract class AddressBookActivity : SeldezoActivity(), com.seldezo.ui.AddressBookContactItem.InviteListener {
    /**
     * Starts with a pool of DEFAULT_PHOTO_POOL_SIZE; updatePhotoCacheSize replaces that size once
     * the activity exists.
     */
    protected val photoManager = PictureLoader(DEFAULT_PHOTO_POOL_SIZE)

    /**
     * Subclasses return true to stop finishActivity from finishing.
     */
    open fun isBackHandled(): Boolean {
        return false
    }

    // Sizes the photo cache to about two screens of contact pictures.
    private fun updatePhotoCacheSize() {
        val screenWidth = UiUtils.getDimensionPixelSize(R.dimen.contact_picture_height_large)
        // Example: a 100 px picture dimension and a 1080 px short side give (1080 + 99) * 2 / 100
        // = 23 with integer division.
        val max = if (screenWidth > 0) {
            ((ImageUtils.getScreenShortSideIfLandscape(this) + screenWidth - 1) * 2) / screenWidth
        } else {
            // Fallback when the dimension is not positive, which also avoids dividing by zero.
            20
        }

        photoManager.setMaxSize(max)
    }

    override fun finishActivity() {
        if (!isBackHandled()) {
            super.finishActivity()
        }
    }

    /**
     * No-op by default.
     */
    override fun onContactSelected(contact: AddressBookContact) {
    }

    override fun onNavigationModeChanged() {
        // Resizes the cache before the base class handles the change.
        updatePhotoCacheSize()
        super.onNavigationModeChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The loader is started only after the base onCreate, then sized for the current screen.
        photoManager.start()
        updatePhotoCacheSize()
    }

    override fun onDestroy() {
        super.onDestroy()
        photoManager.reset()
    }

    /**
     * The photoManager parameter shadows the field, and every item built here uses the parameter.
     * A null listView returns before anything is built or changed.
     */
    fun populateList(
        listView: ListView?,
        textEmpty: TextView?,
        contacts: List<AddressBookContact>,
        recentUsers: List<AddressBookContact>,
        fastScroll: Boolean,
        photoManager: PictureLoader
    ) {
        if (listView == null) {
            return
        }
        // Any adapter already on the list is reused only if it is a SectionAdapter (see the cast
        // at the end).
        val adapter = UiUtils.toListAdapter(listView)
        listView.isFastScrollEnabled = fastScroll
        listView.isFastScrollAlwaysVisible = fastScroll
        val items = ArrayList<ListAdapter.Item>(contacts.size)
        val sections: MutableList<Section> = ArrayList<Section>()
        val localizer: LanguageManager = ServiceLocator.localizer
        val recentAddedContacts = ArrayList<AddressBookContact>()
        // Short title shown by the fast scroller for the two group headers; letter headers use
        // their own name.
        val shortTitle = localizer.getString("address_book_contacts_fast_scroll_short_title")

        if (!recentUsers.isEmpty()) {
            val title = localizer.getString("add_contact_import_recent")
            // The section points at the header row itself, because its position is taken before
            // the header is added; with recent users the first header is row 0.
            sections.add(Section(title, items.size, shortTitle))
            items.add(
                AddressBookContactItem(
                    title,
                    _firebaseConfigProvider.get(),
                    _activeAccount.get(),
                    _displayNamesProvider.get(),
                    _signInManager.get()
                )
            )

            for (contact in recentUsers) {
                val item = AddressBookContactItem(
                    applicationContext,
                    contact,
                    photoManager,
                    _firebaseConfigProvider.get(),
                    _activeAccount.get(),
                    _displayNamesProvider.get(),
                    _signInManager.get()
                )
                item.setInviteListener(this)
                items.add(item)
                // Remembered so the next group can leave out contacts already shown here.
                recentAddedContacts.add(contact)
            }
        }


        var title2 = localizer.getString("add_contact_import_seldezo")
        val uniqueCoreContacts = ArrayList<AddressBookContact>()
        // Only visible contacts that match no recent contact by isSameContact go into this group;
        // each one is checked against every recent contact.
        for (contact in contacts) {
            if (!contact.isVisible) {
                continue
            }
            var added: AddressBookContact? = null
            for (rc in recentAddedContacts) {
                if (rc.isSameContact(contact)) {
                    added = rc
                    break
                }
            }

            if (added == null) {
                uniqueCoreContacts.add(contact)
            }
        }

        // The header is added only when at least one contact is left after removing duplicates.
        if (!uniqueCoreContacts.isEmpty()) {
            sections.add(Section(title2, items.size, shortTitle))
            items.add(
                AddressBookContactItem(
                    title2,
                    _firebaseConfigProvider.get(),
                    _activeAccount.get(),
                    _displayNamesProvider.get(),
                    _signInManager.get()
                )
            )
            for (contact in uniqueCoreContacts) {
                val item = AddressBookContactItem(
                    applicationContext,
                    contact,
                    photoManager,
                    _firebaseConfigProvider.get(),
                    _activeAccount.get(),
                    _displayNamesProvider.get(),
                    _signInManager.get()
                )
                item.setInviteListener(this)
                items.add(item)
            }
        }


        // Name of the last letter header added; sectionFor compares each contact against it.
        var coreContactSection: String? = ""
        // Takes the contacts the loop above skipped. Example with fast scroll on: "Anna", "Alex",
        // "Bob" give header A, Anna, Alex, header B, Bob.
        for (contact in contacts) {
            if (contact.isVisible) {
                continue
            }
            val item = AddressBookContactItem(
                applicationContext,
                contact,
                photoManager,
                _firebaseConfigProvider.get(),
                _activeAccount.get(),
                _displayNamesProvider.get(),
                _signInManager.get()
            )
            val newSection = sectionFor(item, coreContactSection)
            // Without fast scroll no headers are added and the current section never changes, so
            // each contact goes straight into the list.
            if (newSection != null && fastScroll) {
                sections.add(Section(newSection, items.size))
                items.add(
                    AddressBookContactItem(
                        newSection,
                        _firebaseConfigProvider.get(),
                        _activeAccount.get(),
                        _displayNamesProvider.get(),
                        _signInManager.get()
                    )
                )
                coreContactSection = newSection
            }
            item.setInviteListener(this)
            items.add(item)
        }
        // A non-SectionAdapter adapter becomes null here, so applyAdapter creates a new one.
        applyAdapter(listView, textEmpty, items, adapter as? SectionAdapter, sections.toTypedArray())
    }

    // Returns the fast scroll section of the item, or null when it is the current one.
    private fun sectionFor(item: AddressBookContactItem, currentSection: String?): String? {
        // A null or empty name gives no header, and the item falls under the previous section.
        val displayName = item.getDisplayName()
        if (ImageUtils.isNullOrEmpty(displayName)) {
            return null
        }
        // Named after its own first phone number, so the name is a number: "#". Without a contact
        // the comparison is false.
        var newSection = if (item.getContact2()?.firstPhone == displayName) {
            SECTION_NUMBER_KEY
        } else if (!Character.isLetter(displayName[0].code)) {
            SECTION_SYMBOL_KEY
        } else {
            // Uppercases the first character, splits off accents with NFD and strips them, so
            // "émile" is filed under "E".
            val src = displayName!!.take(1)
            val Up = ImageUtils.toUpperCaseChars(src)
            val normalized = Normalizer.normalize(Up, Normalizer.Form.NFD)
            Regex("\\p{InCombiningDiacriticalMarks}+").replace(normalized, "")
        }
        if (currentSection == newSection) {
            return null
        }
        return newSection
    }

    private fun applyAdapter(
        view: ListView,
        empty: TextView?,
        items: List<ListAdapter.Item>,
        adapter: SectionAdapter?,
        sections: Array<Section>
    ) {
        // A new adapter is set on the view once. Later calls replace its items and sections and
        // call notifyDataSetChanged so the list and fast scroller refresh.
        var adapter: SectionAdapter? = adapter
        if (adapter == null) {
            adapter = SectionAdapter(sections)
            adapter.setItems(items)

            view.setAdapter(adapter)
        } else {
            adapter.setItems(items)
            adapter.setSections(sections)
            adapter.notifyDataSetChanged()
        }

        // Shows the empty view and hides the list when there are no items, and the reverse
        // otherwise. A view's visibility is set only when it differs.
        val isEmpty = items.isEmpty()
        if (empty != null) {
            if (empty.getVisibility() != View.VISIBLE && isEmpty) {
                empty.setVisibility(View.VISIBLE)
            } else if (empty.getVisibility() != View.GONE && !isEmpty) {
                empty.setVisibility(View.GONE)
            }
        }

        if (view.getVisibility() != View.GONE && isEmpty) {
            view.setVisibility(View.GONE)
        } else if (view.getVisibility() != View.VISIBLE && !isEmpty) {
            view.setVisibility(View.VISIBLE)
        }
    }

    /**
     * SectionIndexer used by the fast scroller; the Section objects returned by getSections are
     * shown through their toString, the short name.
     */
    internal class SectionAdapter(private var sections: Array<Section>) : ListAdapter(), SectionIndexer {
        // Orders sections and plain list positions by their position in the list.
        private val comparator: Compare = Compare { left, right ->
            var p1 = 0
            var p2 = 0
            // Values that are neither Int nor Section count as position 0.
            if (left is Int) {
                p1 = left
            } else if (left is Section) {
                p1 = left.position
            }

            if (right is Int) {
                p2 = right
            } else if (right is Section) {
                p2 = right.position
            }

            if (p1 == p2) {
                0
            } else if (p1 < p2) {
                -1
            } else {
                1
            }
        }

        override fun getSections(): Array<Section> {
            return sections
        }

        public override fun getPositionForSection(sectionIndex: Int): Int {
            // An index outside the array maps to row 0.
            if (sectionIndex >= 0 && sectionIndex < sections.size) {
                return sections[sectionIndex].position
            }
            return 0
        }

        /**
         * Example with sections at rows 0, 5 and 12: row 7 finds index 2 (12 >= 7), and since 12
         * is not 7 it steps back to 1; row 5 gives 1; rows above 12 give 2.
         */
        public override fun getSectionForPosition(position: Int): Int {
            var current = sections
            if (current.isEmpty()) {
                return 0
            } else if (position <= current[0].position) {
                return 0
            } else if (position > current[current.size - 1].position) {
                return current.size - 1
            }
            var section = -1
            for (i in current.indices) {
                // Finds the first section starting at or after the position.
                if (comparator.compare(current[i], position) >= 0) {
                    section = i
                    break
                }
            }
            // Covers no match (-1) and a match at the first section.
            if (section < 1) {
                return 0
            }
            if (section > current.size) {
                return current.size - 1
            }
            // The position lies inside the previous section unless a section starts exactly there.
            if (current[section].position != position) {
                section--
            }
            return section
        }

        fun setSections(sections: Array<Section>) {
            this.sections = sections
        }
    }

    /**
     * position is the row index of the header item; shortName defaults to name and is what
     * toString returns to the fast scroller.
     */
    internal class Section(val name: String, val position: Int, shortName: String = name) {
        val shortName: String

        init {
            this.shortName = shortName
        }

        override fun toString(): String {
            return shortName
        }
    }


    companion object {
        private const val DEFAULT_PHOTO_POOL_SIZE = 10

        /**
         * Section keys for names that equal the contact's first phone and for names not starting
         * with a letter.
         */
        private const val SECTION_NUMBER_KEY: String = "#"
        private const val SECTION_SYMBOL_KEY: String = "&"
    }
}
