/*
 * Serves the client's contacts to other apps as read-only cursors with eleven fixed columns. query
 * matches the URI against a lazily built UriMatcher for contacts and contacts/#, gets a PttBus
 * from the application's Hilt entry point, and returns a ContactCursor over all contacts or over
 * the one contact named by the path. Each cursor subscribes to the bus on its own coroutine scope,
 * reloads its rows on certain event types and notifies observers; close cancels that scope.
 * insert, update, delete and getType change nothing and return null or 0.
 */
package com.seldezo.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.AbstractCursor;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.net.Uri;

import com.seldezo.client.contacts.ChannelContact2;
import com.seldezo.client.contacts.UserContact;
import com.seldezo.client.core.CoreClient;
import com.seldezo.contacts.Contact;
import com.seldezo.core.DisplayNames;
import com.seldezo.events.Event;
import com.seldezo.platform.ClientHolder;
import com.seldezo.platform.ImageUtils;
import com.seldezo.pttbus.PttBus;
import com.seldezo.util.coroutines.CoroutineScopes;
import com.seldezo.utils.StringHelper;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

/**
 * A content provider that allows other apps
 * to access information about contacts.
 */
public class Provider extends ContentProvider {

    /**
     * Looked up from the application component on each query, so every cursor gets whatever bus
     * that binding hands out at that moment.
     */
    public interface PttBusEntryPoint {
        PttBus createPttBus();
    }

    /**
     * Looked up once in onCreate; the DisplayNames it returns is shared by every all-contacts
     * cursor.
     */
    public interface DisplayNamesEntryPoint {
        DisplayNames createDisplayNames();
    }

    /**
     * Rows are the contacts list; AbstractCursor calls onMove on each move, which sets
     * currentContact, and every column getter reads only that contact.
     */
    public static class ContactCursor extends AbstractCursor {

        /**
         * Null before the first load, after close, and in all-contacts mode when no client exists;
         * getCount reports 0 rows then.
         */
        private List<Contact> contacts;
        /**
         * Null when the position is outside the list; getInt and getLong then give 0 and getString
         * gives null.
         */
        private Contact currentContact;
        /**
         * Set only by the all-contacts constructor; the by-id cursor leaves it null, so its
         * displayname column is always null.
         */
        private DisplayNames displayNames;
        /**
         * Null selects all contacts in loadContacts; any other value makes it look up just this
         * name.
         */
        private String contactName;
        /**
         * Created in subscribe, then cancelled and cleared in close so bus events stop reloading a
         * closed cursor.
         */
        private CoroutineScope scope;

        /**
         * Leaves contactName null, so this cursor lists all contacts.
         */
        public ContactCursor(Uri uri, PttBus bus, DisplayNames displayNames) {
            this.displayNames = displayNames;
            subscribe(bus);
        }

        public ContactCursor(Uri uri, String id, PttBus bus) {
            this.contactName = ImageUtils.nullToEmpty(id);
            // contactName is assigned first because subscribe may load rows straight away.
            subscribe(bus);
        }

        /**
         * The bus subscription starts before the client check, so a cursor made while no client
         * exists begins with no rows but can fill on a later event.
         */
        private void subscribe(PttBus bus) {
            scope = CoroutineScopes.supervisedMain();
            bus.subscribeAll(scope, e -> { onEvent(e); return Unit.INSTANCE; });
            CoreClient client = ClientHolder.getClient();
            if (client == null) {
                return;
            }
            loadContacts();
        }

        /**
         * This reloads the rows the same way loadContacts does, honouring contactName.
         * onChange(false) then tells registered content observers that the data changed.
         */
        private void refreshContacts() {
            loadContacts();
            onChange(false);
        }

        @Override
        public void close() {
            // The parent close runs first; then the rows are dropped and the scope is cancelled,
            // ending the subscription.
            super.close();
            contacts = null;
            CoroutineScopes.cancel(scope);
            scope = null;
        }

        @Override
        public void copyStringToBuffer(int column, CharArrayBuffer buffer) {
            if (buffer == null) {
                return;
            }

            // Reset first, so a null or empty value leaves the buffer reported as empty while its
            // array is kept.
            buffer.sizeCopied = 0;
            String value = getString(column);
            if (value != null && value.length() > 0) {
                // Reuses the array when the value fits; copying "Alice" into a 4-char array gives
                // 5 > 4, so a new 5-char array replaces it.
                if ((buffer.data != null) && (value.length() <= buffer.data.length)) {
                    value.getChars(0, value.length(), buffer.data, 0);
                } else {
                    buffer.data = value.toCharArray();
                }
                buffer.sizeCopied = value.length();
            }
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public int getColumnIndex(String columnName) {
            return columnIndexOf(columnName);
        }

        @Override
        public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
            // Unknown names, including null, give -1 from columnIndexOf and throw here without a
            // message.
            int i = columnIndexOf(columnName);
            if (i < 0) {
                throw new IllegalArgumentException();
            }
            return i;
        }

        @Override
        public String getColumnName(int columnIndex) {
            return ((0 <= columnIndex) && (columnIndex < COLUMNS.length)) ? COLUMNS[columnIndex] : null;
        }

        @Override
        public String[] getColumnNames() {
            return COLUMNS;
        }

        @Override
        public int getCount() {
            return contacts != null ? contacts.size() : 0;
        }

        @Override
        public byte[] getBlob(int column) {
            // No column holds a blob, double or float, so these getters return fixed values for
            // every column.
            return null;
        }

        @Override
        public double getDouble(int column) {
            return 0;
        }

        @Override
        public float getFloat(int column) {
            return 0;
        }

        @Override
        public int getInt(int column) {
            Contact c = currentContact;
            if (c == null) {
                return 0;
            }

            @SuppressWarnings("IfCanBeSwitch")
            int i = column;
            if (i == COL_MUTED) {
                return c.isMuted() ? 1 : 0;
            } else if (i == COL_STATUS) {
                return c.getStatus();
            } else if (i == COL_USERS_COUNT) {
                // Nonzero only for a ChannelContact2 whose status is 2; every other contact gives
                // 0.
                if ((c.getStatus() == 2) && (c instanceof ChannelContact2)) {
                    return ((ChannelContact2)c).getUsersCount();
                }
                return 0;
            } else if (i == COL_USERS_TOTAL) {
                // Uses the raw type, not getContactType; a contact of type 3 or 4 must be a
                // ChannelContact2 or the cast throws ClassCastException.
                int t = c.getType();
                if ((t == 3) || (t == 4)) {
                    return ((ChannelContact2)c).getTotalCount();
                }
                return 0;
            } else if (i == COL_TYPE) {
                // Goes through getContactType, so a type 0 contact with the 0x100000 flag reads as
                // 2.
                return getContactType(c);
            } else if (i == COL_NO_DISCONNECT) {
                // Gives 0 only for a ChannelContact2 whose auto-disconnect is not disabled; every
                // other contact, channel or not, gives 1.
                if ((c instanceof ChannelContact2) && !((ChannelContact2)c).isAutoDisconnectDisabled()) {
                    return 0;
                }
                return 1;
            }

            return 0;
        }

        @Override
        public long getLong(int column) {
            // Same value as getInt, widened; getShort below gives 0 for every column.
            return getInt(column);
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public String getString(int column) {
            Contact c = currentContact;
            if (c == null) {
                return null;
            }

            @SuppressWarnings("IfCanBeSwitch")
            int i = column;
            if (i == COL_DISPLAY_NAME) {
                DisplayNames d = this.displayNames;
                // Null when the cursor has no DisplayNames, as in the by-id cursor or when
                // onCreate had no context.
                return (d != null) ? d.getContactDisplayName(c) : null;
            } else if (i == COL_NAME) {
                return c.getName();
            } else if (i == COL_FULL_NAME) {
                return c.getFullName();
            } else if (i == COL_STATUS_MESSAGE) {
                return (c instanceof UserContact) ? ((UserContact)c).getRealName() : null;
            } else if (i == COL_TITLE) {
                return (c instanceof UserContact) ? ((UserContact)c).getTitle() : null;
            } else if ((i == COL_TYPE) || (i == COL_STATUS) || (i == COL_USERS_COUNT)
                    || (i == COL_USERS_TOTAL) || (i == COL_MUTED) || (i == COL_NO_DISCONNECT)) {
                // Integer columns are readable as text too; a muted contact's muted column gives
                // "1".
                return Integer.toString(getInt(column));
            }
            return null;
        }

        @Override
        public int getType(int column) {
            // Types are fixed per column and do not depend on the current row or on getString
            // returning null.
            switch (column) {
                case COL_DISPLAY_NAME:
                case COL_NAME:
                case COL_FULL_NAME:
                case COL_STATUS_MESSAGE:
                case COL_TITLE:
                    return FIELD_TYPE_STRING;

                case COL_STATUS:
                case COL_TYPE:
                case COL_MUTED:
                case COL_USERS_COUNT:
                case COL_USERS_TOTAL:
                case COL_NO_DISCONNECT:
                    return FIELD_TYPE_INTEGER;

                default:
                    return FIELD_TYPE_NULL;
            }
        }

        @Override
        public boolean isNull(int column) {
            // Always false, even for a string column whose getString returns null.
            return false;
        }

        @Override
        public boolean onMove(int oldPosition, int newPosition) {
            List<Contact> cc = contacts;
            // A position past the last row clears the current contact and reports failure.
            if ((0 <= newPosition) && (newPosition < cc.size())) {
                currentContact = cc.get(newPosition);
                return true;
            } else {
                currentContact = null;
                return false;
            }
        }

        /**
         * A closed cursor skips the reload. An open one reloads its rows through loadContacts, so a
         * cursor built for one contact keeps holding at most that contact.
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean requery() {
            if (isClosed()) {
                return super.requery();
            }
            loadContacts();
            return super.requery();
        }

        /**
         * Each listed event type leads to a reload and an observer notification. Event 175
         * runs loadContacts before refreshContacts. All other event types are ignored.
         */
        private void onEvent(Event e) {
            switch (e.getType()) {
                case 0:
                case 1:
                case 2:
                case 21:
                case 22:
                case 23:
                case 72:
                    refreshContacts();
                    break;
                case 6:
                case 7:
                    refreshContacts();
                    break;
                case 175:
                    loadContacts();
                    refreshContacts();
                    break;
            }
        }

        private void loadContacts() {
            // In single-contact mode a missing client or unknown name gives an empty list, so 0
            // rows; all-contacts mode gives null without a client.
            CoreClient c = ClientHolder.getClient();
            if (contactName == null) {
                contacts = (c != null) ? c.getContactsProvider().getContacts() : null;
                return;
            }

            // A new list is made on each load, replacing the previous rows rather than adding to
            // them.
            contacts = new ArrayList<>();
            Contact contact = (c != null) ? c.getContactsProvider().findContact(contactName) : null;
            if (contact != null) {
                contacts.add(contact);
            }
        }

        private static int columnIndexOf(String name) {
            if (name != null) {
                for (int i = 0; i < COLUMNS.length; i++) {
                    // The match ignores case, so "DisplayName" resolves to index 2.
                    if (StringHelper.compareIgnoreCase(name, COLUMNS[i]) == 0) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }

    @Override
    public boolean onCreate() {
        // Without a context displayNames stays null; the provider still reports a successful
        // create.
        Context ctx = getContext();
        if (ctx != null) {
            DisplayNamesEntryPoint entryPoint = EntryPointAccessors.fromApplication(ctx, DisplayNamesEntryPoint.class);
            displayNames = entryPoint.createDisplayNames();
        }
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Context ctx = getContext();
        if (ctx == null) {
            // A null context is reported as IllegalArgumentException naming the URI.
            throw new IllegalArgumentException("Null context " + uri);
        }
        PttBusEntryPoint entryPoint = EntryPointAccessors.fromApplication(ctx, PttBusEntryPoint.class);
        // The bus is fetched per query and passed to the cursor, which subscribes to it at once.
        PttBus bus = entryPoint.createPttBus();
        switch (getUriMatcher(ctx).match(uri)) {
            case UriCodes.CONTACTS:
                return new ContactCursor(uri, bus, displayNames);
            case UriCodes.CONTACT_BY_ID:
                // For the path contacts/17 the segments are contacts and 17, so index 1 gives the
                // id 17.
                return new ContactCursor(uri, uri.getPathSegments().get(1), bus);
            default:
                // Any URI the matcher does not map to CONTACTS or CONTACT_BY_ID, including
                // NO_MATCH, lands here.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are not supported: insert returns null and delete and update report 0 rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

    private String getAuthority(Context context) {
        String a = authority;
        if (a != null) {
            return a;
        }
        // Built from the package name and cached in authority; package com.example.app gives the
        // authority com.example.app.provider.
        return authority = context.getPackageName() + AUTHORITY_SUFFIX;
    }

    private UriMatcher getUriMatcher(Context context) {
        UriMatcher matcher = uriMatcher;
        if (matcher != null) {
            return matcher;
        }
        // Built on first use and cached in uriMatcher; the # makes the second pattern match only a
        // numeric last segment.
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(getAuthority(context), "contacts", UriCodes.CONTACTS);
        matcher.addURI(getAuthority(context), "contacts/#", UriCodes.CONTACT_BY_ID);
        return uriMatcher = matcher;
    }

    /**
     * Returns the type of the contact; a type 0 contact with flag 0x100000 set is reported as type 2.
     *
     * @param c The contact.
     * @return The contact type, or 0 when there is no contact.
     */
    private static int getContactType(Contact c) {
        if (c == null) {
            return 0;
        }
        int type = c.getType();
        // Flags 0x100001 on a type 0 contact give a nonzero mask, so 2 is returned; a type 1
        // contact with the same flags stays 1.
        if ((type == 0) && ((c.getFlags() & 0x100000) != 0)) {
            return 2;
        }
        return type;
    }

    /**
     * Codes the UriMatcher returns for the two paths; they must differ from each other and from
     * NO_MATCH.
     */
    public static final class UriCodes {

        private UriCodes() {
        }

        static final int CONTACTS = 1;
        static final int CONTACT_BY_ID = 2;
    }

    /**
     * Each index is the position of its name in COLUMNS; changing one without the other shifts
     * what clients read.
     */
    private static final int COL_NAME = 0;
    private static final int COL_FULL_NAME = 1;
    private static final int COL_DISPLAY_NAME = 2;
    private static final int COL_STATUS_MESSAGE = 3;
    private static final int COL_TYPE = 4;
    private static final int COL_STATUS = 5;
    private static final int COL_USERS_COUNT = 6;
    private static final int COL_USERS_TOTAL = 7;
    private static final int COL_TITLE = 8;
    private static final int COL_MUTED = 9;
    private static final int COL_NO_DISCONNECT = 10;

    private static final String AUTHORITY_SUFFIX = ".provider";

    /**
     * Names clients pass to getColumnIndex; their order sets each column's index and must match
     * the COL constants.
     */
    private static final String[] COLUMNS =
        new String[] {
            "name",
            "fullname",
            "displayname",
            "statusmessage",
            "type",
            "status",
            "userscount",
            "userstotal",
            "title",
            "muted",
            "nodisconnect"};

    private String authority;
    private UriMatcher uriMatcher;
    /**
     * Set in onCreate and handed to every all-contacts cursor.
     */
    private DisplayNames displayNames;
}
