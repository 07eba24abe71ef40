/*
 * Represents an address-book contact that also carries a list of timestamped usernames, plus the
 * comparators and static helpers that match stored contacts against a username lookup. The entries
 * list is kept in one of two orders: by name key for insertion, removal and lookup, or
 * newest-first when getUsername needs the latest name. The sorted flag records which order holds,
 * and each sorted add or remove first restores name order. mergeAddressBook reads the stored
 * contacts and indexes them by digits-only phone and lower-cased e-mail. It then runs a
 * FindUsernameRequest, merges each result's entries into the matching contacts, and can fill a
 * letter-sorted list of copies of those that gained entries. A contact counts as visible only
 * while its entries list is non-null, so the removal paths null it once it empties.
 */
package com.seldezo.client.addressbook;

import com.seldezo.addressbook.AddressBookContact;
import com.seldezo.addressbook.AddressBookContactBase;
import com.seldezo.client.accounts.StringConcatUtils;
import com.seldezo.client.core.FindUsernameRequest;
import com.seldezo.core.ServiceLocator;
import com.seldezo.platform.ObjectTable;
import com.seldezo.platform.ImageUtils;
import com.seldezo.platform.addressbook.StorageAddressBook;
import com.seldezo.util.Compare;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

public class ClientAddressBookContact extends AddressBookContactBase {
    /**
     * Pairs a name with a long timestamp; the two static comparators order it either by name key
     * or by descending time.
     */
    public static class TimestampedName {
        private String name;
        private long time;
        /**
         * Both comparators are created on the first getter call and then reused.
         */
        private static Compare nameKeyComparator;
        private static Compare timeComparator;

        public TimestampedName(String name, long time) {
            this.name = name;
            this.time = time;
        }

        @Override
        public String toString() {
            return name;
        }

        public String getName2() {
            return name;
        }

        public static Compare getNameKeyComparator() {
            if (nameKeyComparator == null) {
                nameKeyComparator = new Compare() {
                    @Override
                    public int compare(Object object1, Object object2) {
                        // Either argument may be a String or a TimestampedName, so a bare name can
                        // act as a search key against stored entries; null or any other type
                        // yields a null key that is passed on to compareIgnoreCaseNullSafe.
                        String key1 = null;
                        if (object1 != null) {
                            if (object1 instanceof String) {
                                key1 = (String) object1;
                            } else if (object1 instanceof TimestampedName) {
                                key1 = ((TimestampedName) object1).name;
                            }
                        }
                        String key2 = null;
                        if (object2 != null) {
                            if (object2 instanceof String) {
                                key2 = (String) object2;
                            } else if (object2 instanceof TimestampedName) {
                                key2 = ((TimestampedName) object2).name;
                            }
                        }
                        return StringHelper.compareIgnoreCaseNullSafe(key1, key2);
                    }
                };
            }
            return nameKeyComparator;
        }

        // Newest entries first
        public static Compare getTimeComparator() {
            if (timeComparator == null) {
                timeComparator = new Compare() {
                    @Override
                    public int compare(Object object1, Object object2) {
                        // Anything that is not a TimestampedName counts as time 0, so it sorts
                        // after every entry with a positive time.
                        long time1 = 0;
                        if ((object1 != null) && (object1 instanceof TimestampedName)) {
                            time1 = ((TimestampedName) object1).time;
                        }
                        long time2 = 0;
                        if ((object2 != null) && (object2 instanceof TimestampedName)) {
                            time2 = ((TimestampedName) object2).time;
                        }
                        // Reversed comparison: times 5 and 9 give 1, placing the entry with time 9
                        // first.
                        return time1 < time2 ? 1 : (time1 > time2 ? -1 : 0);
                    }
                };
            }
            return timeComparator;
        }
    }

    /**
     * Null whenever the contact has no usernames; isVisible depends on this, so removals set it
     * back to null once it is empty.
     */
    private List<TimestampedName> entries;
    // True while entries are ordered by time rather than by name
    private boolean sorted;
    /**
     * Shared comparators, created on first use and cached for all contacts.
     */
    private static volatile Compare nameComparator;
    private static volatile Compare letterComparator;

    /**
     * Starts with an empty label and no entries, so the contact is not visible until a name is
     * added.
     */
    public ClientAddressBookContact() {
        super();
        setLabel("");
    }

    /**
     * Fills the base-class fields from the arguments; entries stay null, so the contact is
     * invisible until addEntry or mergeFrom supplies names.
     */
    public ClientAddressBookContact(String label, String name, String phone, String email, long contactID) {
        super();
        setLabel(label);
        setName(name);
        setContactId(contactID);
        addEmail(email);
        addPhone(phone);
    }

    /**
     * Restores name order after sortByTime has run. A true flag means time order, so this re-sorts
     * only when getUsername was the last to order the list. addSorted and removeSorted are always
     * called right after it with the name-key comparator.
     */
    private void sortEntries() {
        if (sorted) {
            entries.sort(TimestampedName.getNameKeyComparator());
            sorted = false;
        }
    }

    /**
     * Inserts one username with its timestamp into the name-ordered list, creating the list on
     * first use and thereby making the contact visible.
     */
    public void addEntry(String name, long time) {
        if (ImageUtils.isNullOrEmpty(name)) {
            return;
        }
        // The lock guards both entries and the sorted flag, which must change together.
        synchronized (this) {
            if (entries == null) {
                entries = new ArrayList<TimestampedName>();
            }
            sortEntries();
            CollectionUtils.addSorted(TimestampedName.getNameKeyComparator(), entries, new TimestampedName(name, time));
        }
    }

    /**
     * Removes each non-empty given name that matches an entry by name key and returns true if at
     * least one removal happened. A null list, or a contact with no entries, returns false and
     * changes nothing.
     */
    @Override
    public boolean addNames(List<String> names) {
        if (names == null) {
            return false;
        }
        synchronized (this) {
            if (entries == null) {
                return false;
            }
            boolean ok = false;
            sortEntries();
            for (int i = 0; i < names.size(); i++) {
                String name = names.get(i);
                if (!ImageUtils.isNullOrEmpty(name)) {
                    if (CollectionUtils.removeSorted(TimestampedName.getNameKeyComparator(), entries, name) != null) {
                        ok = true;
                    }
                    // Once the last entry is gone, the list is nulled to make the contact
                    // invisible, and the loop stops since nothing is left to remove.
                    if (entries.isEmpty()) {
                        entries = null;
                        break;
                    }
                }
            }
            return ok;
        }
    }

    @Override
    public synchronized void setAliases(List<String> names) {
        if ((entries != null) && (names != null)) {
            for (int i = 0; i < entries.size(); i++) {
                names.add(entries.get(i).getName2());
            }
        }
    }

    @Override
    public boolean matchesName(String name) {
        if (ImageUtils.isNullOrEmpty(name)) {
            return false;
        }
        boolean ok = false;
        synchronized (this) {
            if (entries == null) {
                return false;
            }
            sortEntries();
            if (CollectionUtils.removeSorted(TimestampedName.getNameKeyComparator(), entries, name) != null) {
                ok = true;
            }
            if (entries.isEmpty()) {
                entries = null;
            }
        }
        return ok;
    }

    @Override
    public synchronized boolean isVisible() {
        return entries != null;
    }

    @Override
    public String toString() {
        String res = getLabel();
        if (getName() != null) {
            res = StringConcatUtils.concat(res, "; ").append(getName()).toString();
        }
        if (getPhones() != null) {
            res += "; ";
            for (int i = 0; i < getPhones().size(); i++) {
                if (i > 0) {
                    res += "|";
                }
                res += getPhones().get(i);
            }
        }
        if (getEmails() != null) {
            res += "; ";
            for (int i = 0; i < getEmails().size(); i++) {
                if (i > 0) {
                    res += "|";
                }
                res += getEmails().get(i);
            }
        }
        // Only the entries section needs the lock, as entries is the state this class guards.
        synchronized (this) {
            if (entries != null) {
                res += "; ";
                for (int i = 0; i < entries.size(); i++) {
                    if (i > 0) {
                        res += "|";
                    }
                    res += entries.get(i);
                }
            }
        }

        return res;
    }

    @Override
    public synchronized String getUsername() {
        if ((entries == null) || (entries.isEmpty())) {
            return null;
        }
        sortByTime();
        return entries.get(0).getName2();
    }

    // Names starting with a non-letter come first, contacts whose display name is their phone come last
    public static Compare getLetterComparator() {
        // Created on first use and cached in the volatile field.
        if (letterComparator == null) {
            letterComparator = new Compare() {
                @Override
                public int compare(Object object1, Object object2) {
                    // A contact counts as phone-named when its display name equals its first
                    // phone. emptyToNull ensures an empty display name never matches. Plain
                    // strings are never phone-named.
                    String y1 = null;
                    boolean isUsername1 = false;
                    if (object1 != null) {
                        if (object1 instanceof ClientAddressBookContact) {
                            ClientAddressBookContact d = (ClientAddressBookContact) object1;
                            y1 = d.getDisplayName();
                            isUsername1 = (d.getFirstPhone() != null) && d.getFirstPhone().equals(ImageUtils.emptyToNull(y1));
                        } else if (object1 instanceof String) {
                            y1 = (String) object1;
                        }
                    }
                    String y2 = null;
                    boolean isUsername2 = false;
                    if (object2 != null) {
                        if (object2 instanceof ClientAddressBookContact) {
                            ClientAddressBookContact d = (ClientAddressBookContact) object2;
                            y2 = d.getDisplayName();
                            isUsername2 = (d.getFirstPhone() != null) && d.getFirstPhone().equals(ImageUtils.emptyToNull(y2));
                        } else if (object2 instanceof String) {
                            y2 = (String) object2;
                        }
                    }
                    String s1 = ImageUtils.nullToEmpty(y1);
                    String s2 = ImageUtils.nullToEmpty(y2);
                    // Phone-named contacts sort after all others, so a contact shown as its own
                    // number goes behind "Anna".
                    if (isUsername1 && !isUsername2) {
                        return 1;
                    }
                    if (!isUsername1 && isUsername2) {
                        return -1;
                    }

                    // Among the rest, names whose first character is not a letter come first, so
                    // "#team" against "Anna" returns -1. Phone-named contacts are excluded here
                    // because they were already placed above.
                    boolean special1 = !isUsername1 && !s1.isEmpty() && !Character.isLetter(s1.charAt(0));
                    boolean special2 = !isUsername2 && !s2.isEmpty() && !Character.isLetter(s2.charAt(0));
                    if (special1 && !special2) {
                        return -1;
                    }
                    if (!special1 && special2) {
                        return 1;
                    }

                    // Remaining ties go to a locale collator at primary strength on upper-cased
                    // text, which ignores case and accents, so "Élan" and "elan" compare equal. A
                    // new collator is fetched on each comparison.
                    Collator collator = Collator.getInstance();
                    collator.setStrength(Collator.PRIMARY);
                    return collator.compare(ImageUtils.nullToEmpty(ImageUtils.toUpperCaseChars(s1)),
                            ImageUtils.nullToEmpty(ImageUtils.toUpperCaseChars(s2)));
                }
            };
        }
        return letterComparator;
    }

    /**
     * Adds each of the source contact's entries into this contact's name-ordered list, creating
     * the list if needed. The source is locked before this contact. A null source, or one without
     * entries, leaves this contact unchanged.
     */
    private void mergeFrom(ClientAddressBookContact contact) {
        if (contact == null) {
            return;
        }
        synchronized (contact) {
            if (contact.entries == null) {
                return;
            }
            synchronized (this) {
                if (entries == null) {
                    entries = new ArrayList<TimestampedName>();
                }
                sortEntries();
                for (int i = 0; i < contact.entries.size(); i++) {
                    CollectionUtils.addSorted(TimestampedName.getNameKeyComparator(), entries, contact.entries.get(i));
                }
            }
        }
    }

    /**
     * Switches to newest-first order; the flag prevents a repeat sort until sortEntries switches
     * back.
     */
    private void sortByTime() {
        if (!sorted) {
            entries.sort(TimestampedName.getTimeComparator());
            sorted = true;
        }
    }

    /**
     * Collects every alias from the contacts through setAliases. It returns null rather than an
     * empty list when the input is null or no names were found.
     */
    public static List<String> extractNames(List<AddressBookContact> contacts) {
        ArrayList<String> res = new ArrayList<String>();
        if (contacts != null) {
            for (int i = 0; i < contacts.size(); i++) {
                contacts.get(i).setAliases(res);
            }
        }
        if (res.isEmpty()) {
            return null;
        }
        return res;
    }

    /**
     * Orders by upper-cased label using char-by-char compareTo rather than a collator, and plain
     * strings may serve as keys. For example, "bob" and "Alice" become "BOB" and "ALICE", so bob
     * sorts after.
     */
    public static Compare getNameComparator() {
        if (nameComparator == null) {
            nameComparator = new Compare() {
                @Override
                public int compare(Object object1, Object object2) {
                    String y1 = null;
                    if (object1 != null) {
                        if (object1 instanceof ClientAddressBookContact) {
                            ClientAddressBookContact d = (ClientAddressBookContact) object1;
                            y1 = d.getLabel();
                        } else if (object1 instanceof String) {
                            y1 = (String) object1;
                        }
                    }

                    String y2 = null;
                    if (object2 != null) {
                        if (object2 instanceof ClientAddressBookContact) {
                            ClientAddressBookContact d = (ClientAddressBookContact) object2;
                            y2 = d.getLabel();
                        } else if (object2 instanceof String) {
                            y2 = (String) object2;
                        }
                    }

                    String s1 = ImageUtils.nullToEmpty(ImageUtils.toUpperCaseChars(y1));
                    String s2 = ImageUtils.nullToEmpty(ImageUtils.toUpperCaseChars(y2));
                    return s1.compareTo(s2);
                }
            };
        }
        return nameComparator;
    }

    // Looks up usernames for all stored contacts by phone and e-mail
    public static List<AddressBookContact> mergeAddressBook(List<AddressBookContact> visibleResult, List<String> sharedUsernames) {
        // Reads the stored contacts anew on each call. The output list is cleared first, so it
        // ends up empty when there are no stored contacts and null is returned.
        StorageAddressBook sa = new StorageAddressBook();
        List<AddressBookContact> allResult = sa.getContacts();
        if (visibleResult != null) {
            visibleResult.clear();
        }
        if (allResult == null) {
            return allResult;
        }
        // The lists keep the raw strings sent to the lookup, while the tables key contacts by
        // digits-only phone and lower-cased e-mail. That way, result values written in another
        // format still find their contact.
        ArrayList<String> phones = new ArrayList<String>();
        ArrayList<String> emails = new ArrayList<String>();
        ObjectTable phoneToContacts = new ObjectTable();
        ObjectTable emailToContacts = new ObjectTable();
        for (int i = 0; i < allResult.size(); i++) {
            AddressBookContact contact = allResult.get(i);
            List<String> p = contact.getPhones();
            List<String> e = contact.getEmails();
            if (p != null) {
                for (int j = 0; j < p.size(); j++) {
                    String sp = p.get(j);
                    String ep = StringHelper.digitsOnly(sp);
                    phones.add(sp);
                    phoneToContacts.put(ep, contact);
                }
            }
            if (e != null) {
                for (int j = 0; j < e.size(); j++) {
                    emails.add(e.get(j));
                    emailToContacts.put(ImageUtils.toLowerCaseChars(e.get(j)), contact);
                }
            }
        }
        // The lookup runs only when there is at least one phone or e-mail to send. run is called
        // directly, so this method waits for it to finish.
        if (!phones.isEmpty() || !emails.isEmpty()) {
            FindUsernameRequest r = new FindUsernameRequest(ServiceLocator.getNetworkEnv(), phones, emails, true, sharedUsernames);
            r.run();
            List<ClientAddressBookContact> res = r.getResults();
            if (res != null) {
                for (int i = 0; i < res.size(); i++) {
                    ClientAddressBookContact r2 = res.get(i);
                    String p = r2.getFirstPhone();
                    String e = r2.getFirstEmail();
                    if (p != null) {
                        // The cast requires every stored contact to be a ClientAddressBookContact.
                        // A result matching both by phone and by e-mail is merged twice, into one
                        // contact or two.
                        ClientAddressBookContact ab = (ClientAddressBookContact) phoneToContacts.get(StringHelper.digitsOnly(p));
                        if (ab != null) {
                            ab.mergeFrom(r2);
                        }
                    }
                    if (e != null) {
                        ClientAddressBookContact ab = (ClientAddressBookContact) emailToContacts.get(ImageUtils.toLowerCaseChars(e));
                        if (ab != null) {
                            ab.mergeFrom(r2);
                        }
                    }
                }
            }
        }
        // Contacts that gained entries are copied with their label, name, id and entries, and the
        // copies are sorted by getLetterComparator. The stored contacts themselves are returned
        // with their merged entries.
        if (visibleResult != null) {
            for (int i = 0; i < allResult.size(); i++) {
                ClientAddressBookContact contact = (ClientAddressBookContact) allResult.get(i);
                if (contact.isVisible()) {
                    ClientAddressBookContact copy = new ClientAddressBookContact(contact.getLabel(), contact.getName(), null, null, contact.getContactId());
                    copy.mergeFrom(contact);
                    visibleResult.add(copy);
                }
            }
            visibleResult.sort(ClientAddressBookContact.getLetterComparator());
        }

        return allResult;
    }

    /**
     * Splits contacts into those with a username, added to usernames and usernameStrings (either
     * may be null), and the rest, whose e-mails and phones are appended to emails and phones.
     * contacts must be non-null, and phones and emails must be non-null whenever such a contact
     * has values. Calling getUsername on a ClientAddressBookContact leaves its entries in time
     * order.
     */
    public static void splitContacts(List<AddressBookContact> contacts, List<AddressBookContact> usernames,
                                     List<String> usernameStrings, List<String> phones, List<String> emails) {
        for (int i = 0; i < contacts.size(); i++) {
            AddressBookContact c = contacts.get(i);
            String username = c.getUsername();
            if (!ImageUtils.isNullOrEmpty(username)) {
                if (usernameStrings != null) {
                    usernameStrings.add(username);
                }
                if (usernames != null) {
                    usernames.add(c);
                }
            } else {
                List<String> mails = c.getEmails();
                if (mails != null) {
                    emails.addAll(mails);
                }
                List<String> ps = c.getPhones();
                if (ps != null) {
                    phones.addAll(ps);
                }
            }
        }
    }
}
