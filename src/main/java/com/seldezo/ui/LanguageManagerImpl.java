/*
 * Serves the app's localized text: it finds locale JSON files in the lng asset folder, chooses one
 * from the saved setting or the device locale, and looks strings up with an English fallback.
 * reload hands a task to the power manager's postNamed, which holds this object's monitor while it
 * rebuilds a sorted code-to-file index (sortedEntries) and the sorted language list, then calls
 * applyCurrentLocale. applyCurrentLocale loads the chosen file into baseStrings and the English
 * file into fallbackStrings the first time another locale is applied. The formatting and message
 * methods build their text through getString, so their output follows whatever tables are loaded
 * at call time. Listeners are told when the language list changes and when the active locale
 * changes.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.client.core.ClientConfig;
import com.seldezo.core.Customization;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.events.TextNoticeType;
import com.seldezo.localization.Language;
import com.seldezo.localization.LanguageManager;
import com.seldezo.localization.LanguageManagerEvents;
import com.seldezo.platform.DeviceUtils;
import com.seldezo.platform.ImageUtils;
import com.seldezo.platform.UrlBuilder;
import com.seldezo.utils.CollectionUtils;
import com.seldezo.utils.StringHelper;
import com.seldezo.util.Compare;

import dagger.Lazy;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanguageManagerImpl implements LanguageManager {
    /**
     * Strings of the active locale file; null until a locale other than the initial empty one is
     * applied, and replaced by an empty object when the file cannot be loaded so getString still
     * reaches fallbackStrings.
     */
    private JSONObject baseStrings;
    /**
     * English strings, loaded the first time a locale other than "en" is applied and then kept
     * across later switches; stays null while only "en" has been active.
     */
    private JSONObject fallbackStrings;
    /**
     * Copy-on-write set: a listener may add or remove listeners from inside a callback without
     * disturbing the forEach in progress, and the same listener is stored only once.
     */
    private final Set<LanguageManagerEvents> listeners = new CopyOnWriteArraySet<>();
    /**
     * Used to open the lng asset folder and the locale files inside it.
     */
    private final Context context;
    /**
     * Resolved with get() only in getString, when a value contains the app-name placeholder.
     */
    private final Lazy<UiManager> uiManager;
    /**
     * Resolved only in getContactStatusText, for a contact whose status has no text of its own.
     */
    private final Lazy<SignInManager> signInManager;

    @Inject
    public LanguageManagerImpl(Context context, Lazy<UiManager> uiManager, Lazy<SignInManager> signInManager) {
        this.context = context;
        this.uiManager = uiManager;
        this.signInManager = signInManager;
    }

    @Override
    public void reload() {
        // reload only posts the task; the folder scan and the following locale apply both run
        // inside that task.
        loadLocales();
    }

    @Override
    public void addListener(LanguageManagerEvents listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(LanguageManagerEvents listener) {
        listeners.remove(listener);
    }

    private void loadLocales() {
        // Posted under the name "load locales"; the whole body holds this object's monitor, which
        // addLocale requires and which applyCurrentLocale re-enters, since Java monitors are
        // reentrant.
        ServiceLocator.getPowerManager().postNamed(() -> {
            synchronized (this) {
                // Clearing first stops codes from an earlier scan from shadowing the ones read
                // now, because addLocale keeps the first entry it sees for a code.
                sortedEntries.clear();
                String[] localeFileNames;
                try {
                    // The names returned are bare file names such as "pt_BR.json"; readLocaleInfo
                    // adds the "lng/" prefix itself when it opens them.
                    localeFileNames = context.getAssets().list("lng");
                } catch (Throwable ex) {
                    ServiceLocator.getAppLogger().logError("(LNG) Failed to read list of locales", ex);
                    // Returning here skips the listener notification and applyCurrentLocale, so
                    // currentLocale and the loaded strings stay as they were.
                    return;
                }
                if ((localeFileNames == null) || (localeFileNames.length < 1)) {
                    ServiceLocator.getAppLogger().logWarning("(LNG) Failed to read list of locales (empty folder)");
                    return;
                }
                ArrayList<LocaleInfo> loadedLocales = new ArrayList<>();
                // Each file is handled on its own; readLocaleInfo returns null for one it cannot
                // use and the loop moves on to the next.
                for (int i = 0; i < localeFileNames.length; ++i) {
                    LocaleInfo locale = readLocaleInfo(localeFileNames[i]);
                    if (locale != null) {
                        loadedLocales.add(locale);
                    }
                }
                // Sorted by code, which is the file stem, ignoring case: stems "pt_BR", "en" and
                // "de" end up as "de", "en", "pt_BR".
                loadedLocales.sort(LocaleInfo.getComparator());
                // The list has its own monitor, so getLanguages can copy it without waiting for a
                // whole scan that holds this.
                synchronized (availableLanguages) {
                    availableLanguages.clear();
                    availableLanguages.addAll(loadedLocales);
                }
                // Listeners hear about the new list before the locale is re-applied, so at that
                // moment getString still returns text from the previous tables.
                listeners.forEach(LanguageManagerEvents::onLanguageListChanged);
                // With the rebuilt index a device-locale match can now succeed; if the chosen file
                // stem equals currentLocale, nothing reloads and no language change is reported.
                applyCurrentLocale();
            }
        }, "load locales");
    }

    @Override
    public Language[] getLanguages() {
        // Copies into a new array under the list's lock, so the caller's array is not changed by
        // later rescans.
        synchronized (availableLanguages) {
            LocaleInfo[] result = new LocaleInfo[availableLanguages.size()];
            for (int i = 0; i < availableLanguages.size(); ++i) {
                result[i] = availableLanguages.get(i);
            }
            return result;
        }
    }

    private LocaleInfo readLocaleInfo(String localeFileName) {
        // Empty names are skipped without a log entry; every other rejection below is logged with
        // the normalized code.
        if (ImageUtils.isNullOrEmpty(localeFileName)) {
            return null;
        }
        // Example: "pt_BR.json" gives localeName "pt_BR", kept as the file stem used for loading,
        // and localeToAdd "pt-br", the normalized code used for validation and as the fallback
        // index key. Every ".json" in the name is removed, not only a trailing one.
        String localeName = StringHelper.replaceAll(localeFileName, ".json", "");
        String localeToAdd = ImageUtils.toLowerCaseChars(localeName.trim()).replace('_', '-');
        String error;
        try {
            // A name that fails validation is never opened.
            if (!isValidLocaleCode(localeToAdd)) {
                error = "validation failed";
            } else {
                // Only the header is parsed here; the full string table is read later by
                // loadLocaleJson when this locale becomes active.
                JSONObject localeFile = readLocaleJsonHeader(localeFileName);
                if (localeFile == null) {
                    error = "bad json";
                } else {
                    // optString gives "" when "language" is absent, and then the file is rejected
                    // even if its codes are valid.
                    String languageName = localeFile.optString("language");
                    Object localeIdRaw = localeFile.opt("language_id");
                    // language_id may hold one code or an array of codes; each one becomes an
                    // index entry pointing at this same file, so several device locales can lead
                    // to one file.
                    if (!ImageUtils.isNullOrEmpty(languageName)) {
                        boolean added = false;
                        if (localeIdRaw instanceof String) {
                            added = addLocale(((String)localeIdRaw).trim(), localeName);
                        } else if (localeIdRaw instanceof JSONArray) {
                            JSONArray adds = (JSONArray)localeIdRaw;
                            for (int i = 0; i < adds.length(); i++) {
                                String s = adds.optString(i);
                                // addLocale comes first in the OR, so it runs for every array
                                // element, while added stays true once any element was new.
                                added = addLocale(s, localeName) || added;
                            }
                        }
                        // Fall back to the code derived from the file name.
                        if (!added) {
                            // Reached when language_id is missing, is neither a string nor an
                            // array, or all its codes were already taken by earlier files; if the
                            // derived code is taken too, the file still joins the language list
                            // but no index entry leads to it.
                            addLocale(localeToAdd, localeName);
                        }
                        // The list entry shows languageName and carries the file stem as its code,
                        // which is the form the saved setting and loadLocaleJson expect.
                        return new LocaleInfo(languageName, localeName);
                    }
                    // A header without a language name ends here, and the warning below prints
                    // "(null)" as its reason.
                    error = null;
                }
            }
        } catch (Throwable ex) {
            // Any exception, including a JSON type error, rejects only this one file.
            ServiceLocator.getAppLogger().logError("(LNG) Failed to add locale " + localeToAdd, ex);
            return null;
        }
        ServiceLocator.getAppLogger().logWarning("(LNG) Failed to add locale " + localeToAdd + " (" + error + ")");
        return null;
    }

    private JSONObject readLocaleJsonHeader(String localeFileName) {
        try {
            // Reads the asset text through UiUtils.readAssetText with an extra argument of 200,
            // then cuts a small header out of it instead of parsing the whole file.
            String text = UiUtils.readAssetText(context, "lng/" + localeFileName, 200);
            if (text != null) {
                // Example: for {"language":"Deutsch","language_id":["de","de-at"],"strings":...}
                // the search resumes 12 characters after the key, past the key and its closing
                // quote, finds the first ']' and parses
                // {"language":"Deutsch","language_id":["de","de-at"]}. The cut relies on that
                // first ']' closing the language_id value, and start must be above 0.
                int start = text.indexOf("language_id");
                if (start > 0) {
                    start += 12;
                    int idx = text.indexOf(']', start);
                    if (idx > 0) {
                        String json = text.substring(0, idx + 1) + "}";
                        return new JSONObject(json);
                    }
                }
            }
        } catch (Throwable ignored) { }
        return null;
    }

    /**
     * Takes a file stem, not a normalized code: applyCurrentLocale passes an entry's file name or
     * the saved setting, plus "en" for the fallback table. An empty stem returns null without
     * touching the assets.
     */
    private JSONObject loadLocaleJson(String localeCode) {
        if ((localeCode == null) || (localeCode.isEmpty())) {
            return null;
        }
        try {
            String text = UiUtils.readAssetFully(context, "lng/" + localeCode + ".json");
            if (text != null) {
                return new JSONObject(text);
            }
        } catch (Throwable ignored) { }
        return null;
    }

    /**
     * Accepts exactly two letters, or 4 to 7 characters with '-' at index 2 and lowercase letters
     * everywhere else. Examples: "en", "pt-br" and "zh-hant" pass; "en-" is too short, "eng" has
     * no dash at index 2, and "EN" fails the letter range, though readLocaleInfo lowercases its
     * input first.
     */
    private boolean isValidLocaleCode(String code) {
        if ((code == null)
                || (code.length() != 2) && ((code.length() <= 3) || (code.length() >= 8) || (code.charAt(2) != '-'))) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if ((i != 2) && ((code.charAt(i) < 'a') || (code.charAt(i) > 'z'))) {
                return false;
            }
        }
        return true;
    }

    private static String defaultLocale() {
        // Used as the last automatic choice in applyCurrentLocale and as the stem of the fallback
        // table, so both lookups expect an "en.json" file.
        return "en";
    }

    /**
     * Index from locale code to file stem, kept in LocaleEntry comparator order so lowerBoundIndex
     * can binary-search it; guarded by this.
     */
    private final List<LocaleEntry> sortedEntries = new ArrayList<>();
    /**
     * File stem of the applied locale; starts as "" so a first apply that also resolves to ""
     * loads nothing.
     */
    private String currentLocale = "";
    /**
     * Language list handed out by getLanguages, sorted by code and guarded by its own monitor
     * rather than by this.
     */
    private final List<LocaleInfo> availableLanguages = new ArrayList<>();

    private void reloadLocale() {
        // Unlike reload, this does not rescan the asset folder; it only re-evaluates the setting
        // against the index already built.
        ServiceLocator.getPowerManager().postNamed(this::applyCurrentLocale, "load locale");
    }

    /**
     * REQUIRES lock on `this` prior to calling.
     */
    private boolean addLocale(String language, String filename) {
        // Example: with entries "de" and "en", adding "pt-br" searches to index 2 and is inserted
        // at the end; adding "EN" finds the equal "en" entry and returns false, so the first file
        // to claim a code keeps it. Equality is the comparator's, which ignores case.
        if (ImageUtils.isNullOrEmpty(language)) {
            return false;
        }
        Compare c = LocaleEntry.getComparator();
        int idx = CollectionUtils.lowerBoundIndex(sortedEntries, c, language);
        if ((idx >= 0) && (idx < sortedEntries.size()) && (c.compare(sortedEntries.get(idx), language) == 0)) {
            // Already added.
            return false;
        }
        LocaleEntry entry = new LocaleEntry(language, filename);
        // Inserting at the searched index keeps the list in comparator order, which every later
        // binary search depends on.
        sortedEntries.add(idx, entry);
        return true;
    }

    private void applyCurrentLocale() {
        boolean reportLocaleChanged = false;
        // A non-empty saved value is used as the file stem as is and skips device matching; it is
        // read before the lock is taken.
        String newLocale = ServiceLocator.getConfig().getStringSetting3().getValue();
        synchronized (this) {
            if (ImageUtils.isNullOrEmpty(newLocale)) {
                // A null device locale becomes "", which matches nothing and so falls through to
                // the English search.
                String locale = ImageUtils.nullToEmpty(DeviceUtils.getLocale());
                int idx;
                LocaleEntry entry = null;
                Compare c = LocaleEntry.getComparator();
                // A match needs both the two-letter language and the part after index 2 to be
                // equal, ignoring case; the character at index 2 is never compared, so "pt_BR"
                // equals "pt-br". Example: device "de-at" with only a "de" entry fails the exact
                // search, because region "" differs from "at", then matches on "de".
                idx = CollectionUtils.lowerBoundIndex(sortedEntries, c, locale);
                if ((idx >= 0) && (idx < sortedEntries.size()) && (c.compare(sortedEntries.get(idx), locale) == 0)) {
                    // Found exact match.
                    entry = sortedEntries.get(idx);
                } else if (locale.length() > 2) {
                    // Search for the language part only.
                    String shortLocale = locale.substring(0, 2);
                    idx = CollectionUtils.lowerBoundIndex(sortedEntries, c, shortLocale);
                    if ((idx >= 0) && (idx < sortedEntries.size()) && (c.compare(sortedEntries.get(idx), shortLocale) == 0)) {
                        entry = sortedEntries.get(idx);
                        locale = shortLocale;
                    }
                }
                // Skipped when the device locale is exactly "en", since that code was just
                // searched.
                if ((entry == null) && !locale.equalsIgnoreCase(defaultLocale())) {
                    // Search for English.
                    String fallbackLocale = defaultLocale();
                    idx = CollectionUtils.lowerBoundIndex(sortedEntries, c, fallbackLocale);
                    if ((idx >= 0) && (idx < sortedEntries.size()) && (c.compare(sortedEntries.get(idx), fallbackLocale) == 0)) {
                        entry = sortedEntries.get(idx);
                    }
                }
                // With no match at all the stem becomes "", which equals the initial currentLocale
                // on a first run, so the method returns below without loading anything.
                newLocale = (entry != null) ? entry.getFileName() : "";
            }
            // An unchanged stem returns early, so repeated settings events neither reload files
            // nor notify listeners.
            if (currentLocale.equals(newLocale)) {
                return;
            }
            baseStrings = null;
            currentLocale = newLocale;
            ServiceLocator.getAppLogger().logInfo("(LNG) Loading locale " + currentLocale);

            // Reads the whole file for the new stem; a missing or unparsable file gives null here.
            baseStrings = loadLocaleJson(currentLocale);
            // The English table is fetched once and reused for later locales; while "en" is active
            // it is not loaded, since baseStrings already holds English.
            if ((fallbackStrings == null) && !defaultLocale().equals(currentLocale)) {
                fallbackStrings = loadLocaleJson(defaultLocale());
            }
            if (baseStrings == null) {
                // An empty object rather than null keeps the fallback working, because getString
                // consults fallbackStrings only while baseStrings is non-null.
                baseStrings = new JSONObject();
            }
            reportLocaleChanged = true;
        }
        if (reportLocaleChanged) {
            // On the reloadLocale path the monitor is released by now; when called from
            // loadLocales the outer lock on this is still held during these callbacks.
            listeners.forEach(LanguageManagerEvents::onLanguageChanged);
        }
    }

    // **************************************************************************

    // Nested classes
    public static class LocaleEntry {
        /**
         * One index entry: a normalized code split into a two-letter language and a region for
         * ordering, plus the file stem it leads to.
         */
        private final String fullCode;
        private String language;
        private String region;
        private final String fileName;

        /**
         * Built on first use of getComparator and reused by later calls.
         */
        private static Compare comparatorCache;

        public static Compare getComparator() {
            Compare c = comparatorCache;
            if (c == null) {
                // Each argument may be a LocaleEntry or a raw code string, which lets binary
                // searches compare list entries with a plain code; null or any other type compares
                // as empty parts.
                c = (x, y) -> {
                    // Extract standard part.
                    String xLang = "";
                    String xReg = "";
                    if (x != null) {
                        if (x instanceof LocaleEntry) {
                            LocaleEntry xx = (LocaleEntry)x;
                            xLang = xx.language;
                            xReg = xx.region;
                        } else if (x instanceof String) {
                            String xs = (String)x;
                            // Strings are split the same way as in the constructor: characters 0
                            // and 1 are the language, index 2 is skipped and the rest is the
                            // region; a one-character string gives empty parts.
                            if (xs.length() > 1) {
                                xLang = xs.substring(0, 2);
                                if (xs.length() > 3) {
                                    xReg = xs.substring(3);
                                }
                            }
                        }
                    }
                    String yLang = "";
                    String yReg = "";
                    if (y != null) {
                        if (y instanceof LocaleEntry) {
                            LocaleEntry yy = (LocaleEntry)y;
                            yLang = yy.language;
                            yReg = yy.region;
                        } else if (y instanceof String) {
                            String ys = (String)y;
                            if (ys.length() > 1) {
                                yLang = ys.substring(0, 2);
                                if (ys.length() > 3) {
                                    yReg = ys.substring(3);
                                }
                            }
                        }
                    }
                    // Compare standard part first.
                    int ci = xLang.compareToIgnoreCase(yLang);
                    if (ci == 0) {
                        // Compare non-standard part.
                        return xReg.compareToIgnoreCase(yReg);
                    }
                    return ci;
                };
                comparatorCache = c;
            }
            return c;
        }

        /**
         * Example: "zh-hant" gives language "zh" and region "hant"; "en" gives region ""; null
         * becomes "" with both parts empty. fileName is stored as passed.
         */
        public LocaleEntry(String fullCode, String fileName) {
            this.fullCode = ImageUtils.nullToEmpty(fullCode);
            this.fileName = fileName;
            if (this.fullCode.length() > 1) {
                this.language = this.fullCode.substring(0, 2);
                if (this.fullCode.length() > 3) {
                    this.region = this.fullCode.substring(3);
                }
            }
            this.language = ImageUtils.nullToEmpty(this.language);
            this.region = ImageUtils.nullToEmpty(this.region);
        }

        public String getFileName() {
            return fileName;
        }

        public String getFullCode() {
            return fullCode;
        }
    }

    /**
     * One entry of the language list: name is the display text from the file's "language" field,
     * and id is the file stem, returned as the code.
     */
    public static class LocaleInfo implements Language {
        private final String name;
        private final String id;

        private static Compare comparatorCache;

        /**
         * Orders by code ignoring case through StringHelper.compareIgnoreCase; strings and
         * LocaleInfo objects can be mixed, and null or other types count as "".
         */
        public static Compare getComparator() {
            Compare c = comparatorCache;
            if (c == null) {
                c = new Compare() {
                    @Override
                    public int compare(Object x, Object y) {
                        String xx = "";
                        if (x != null) {
                            if (x instanceof String) {
                                xx = ImageUtils.nullToEmpty((String)x);
                            } else if (x instanceof LocaleInfo) {
                                xx = ImageUtils.nullToEmpty(((LocaleInfo)x).getCode());
                            }
                        }
                        String yy = "";
                        if (y != null) {
                            if (y instanceof String) {
                                yy = ImageUtils.nullToEmpty((String)y);
                            } else if (y instanceof LocaleInfo) {
                                yy = ImageUtils.nullToEmpty(((LocaleInfo)y).getCode());
                            }
                        }
                        return StringHelper.compareIgnoreCase(xx, yy);
                    }
                };
                comparatorCache = c;
            }
            return c;
        }

        public LocaleInfo(String name, String id) {
            this.name = name;
            this.id = id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getCode() {
            return id;
        }

        @Override
        public String toString() {
            // String conversion shows the language name as written in its file, not the code.
            return name;
        }
    }

    // **************************************************************************

    // String-related methods
    @Override
    public String getCurrentLanguage() {
        // File stem of the applied locale, for example "pt_BR", or "" before any locale has been
        // applied.
        return this.currentLocale;
    }

    @Override
    public String getString(String name) {
        // Lookup order is active table, then English, then the key itself: a key "size_kb" missing
        // from both tables comes back as "size_kb". A value that is present but empty counts as
        // missing.
        String value = "";
        // While baseStrings is null, fallbackStrings is not consulted either and the key is
        // returned.
        if (baseStrings != null) {
            value = baseStrings.optString(name, "");
            if (value.isEmpty() && fallbackStrings != null) {
                value = fallbackStrings.optString(name, "");
            }
        }
        if (value.isEmpty()) {
            return name;
        }
        int idx;
        // Replaces every occurrence, searching again from the start after each one; 9 is the
        // length of "%appname%".
        while ((idx = value.indexOf("%appname%")) >= 0) {
            value = value.substring(0, idx) + uiManager.get().getAppName() + value.substring(idx + 9);
        }
        return value;
    }

    @Override
    public String getPasswordErrorText(int pwValidationResult, Customization customization) {
        String text = null;
        // One message at most: bits are tested in the order 2, 1, 4, 8, 0x10 and the first set one
        // wins. Example: 0x13 has bits 1, 2 and 0x10 set and yields only error_password_too_long;
        // a value with none of these bits gives "".
        if ((pwValidationResult & 2) != 0) {
            text = getString("error_password_too_long");
            // %value% receives the fixed number 255.
            text = text.replace("%value%", String.valueOf(255));
        } else if ((pwValidationResult & 1) != 0) {
            text = getString("error_password_too_short");
            if (customization == null) {
                // Without a customization the local one supplies the minimum length shown in
                // %value%.
                customization = ServiceLocator.getCustomizations().getLocalCustomization();
            }
            text = text.replace("%value%", String.valueOf(customization.getMinPasswordLength()));
        } else if ((pwValidationResult & 4) != 0) {
            text = getString("error_password_missing_non_alpha");
        } else if ((pwValidationResult & 8) != 0) {
            text = getString("error_password_missing_number");
        } else if ((pwValidationResult & 0x10) != 0) {
            text = getString("error_password_missing_upper_lower");
        }

        if (text == null) {
            text = "";
        }
        return text;
    }

    // **************************************************************************

    // Event-handling methods
    @Override
    public void onLanguageSettingsChanged() {
        reloadLocale();
    }

    // **************************************************************************

    // Text formatting methods
    @Override
    public String formatDate(long milliseconds) {
        // At most two units, no "ago", placed into the time_left template at %time%; zero or
        // negative input gives the time_now text there.
        String timeStr = formatElapsedTime(milliseconds, 2, false, true, false);
        return getString("time_left").replace("%time%", timeStr);
    }

    @Override
    public String formatRelativeTime(long milliseconds, boolean roundUp) {
        // Two units with "ago" unless the result is the time_now text; with roundUp, minutes are
        // folded into hours and never shown.
        return formatElapsedTime(milliseconds, 2, true, true, roundUp);
    }

    @Override
    public String formatDateLong(long milliseconds) {
        // One unit only: the day count from one day up, otherwise the largest non-zero of hours,
        // minutes and seconds.
        return formatElapsedTime(milliseconds, 1, true, true, false);
    }

    public String formatDurationShort(long milliseconds) {
        // Same numbers as formatDate without the template; formatNotice uses it for %remaining%.
        return formatElapsedTime(milliseconds, 2, false, true, false);
    }

    @Override
    public String formatTime(long milliseconds) {
        StringBuilder sb = new StringBuilder();
        NumberFormat nf = NumberFormat.getInstance();
        // One decimal place under 10 seconds, whole seconds from there up: 2500 ms gives "2.5" and
        // 12400 ms gives "12", with digits and separators from the default locale.
        nf.setMaximumFractionDigits(milliseconds < 10000L ? 1 : 0);
        nf.setMinimumFractionDigits(0);
        double seconds = milliseconds / 1000d;
        sb.append(nf.format(seconds))
                .append("\u00A0")
                .append(getString(((int)(seconds * 10) == 10) ? "seconds_long_singular" : "seconds_long_plural"));
        return sb.toString();
    }

    @Override
    public String formatDuration(long milliseconds) {
        NumberFormat nf = NumberFormat.getInstance();
        // Whole milliseconds with the default locale's grouping, so 12345 becomes "12,345" in an
        // English locale.
        return nf.format(milliseconds) + "\u00A0" + getString("milliseconds");
    }

    @Override
    public String formatSeconds(int value, String format) {
        StringBuilder sb = new StringBuilder();
        String language = getCurrentLanguage();
        // The Locale is built from currentLocale, the file stem, so numbers follow the active text
        // language rather than the device; an empty stem gives the root locale.
        Locale locale = new Locale(language);
        (new Formatter(sb, locale)).format(format, value);
        sb.append("\u00A0");
        // Singular only for exactly 1; 0 uses the plural key.
        sb.append(getString((value == 1) ? "seconds_long_singular" : "seconds_long_plural"));
        return sb.toString();
    }

    @Override
    public String formatElapsedTime(long milliseconds, int maxParts, boolean appendAgo, boolean hideZeroSeconds, boolean roundUp) {
        // Example: 93,784,000 ms is 93,784 s, split into 1 day, 2 hours, 3 minutes and 4 seconds.
        // With maxParts 2 the result is the day part then the hour part, plus "ago" when
        // requested; minutes and seconds are dropped once parts reaches maxParts.
        long totalSeconds = milliseconds / 1000;
        // Integer division truncates toward zero, so negative input produces no positive unit and
        // ends as the time_now text.
        long days = ((totalSeconds / 24) / 60) / 60;
        totalSeconds -= days * 24 * 60 * 60;
        long hours = totalSeconds / 3600;
        totalSeconds -= hours * 3600;
        long minutes = totalSeconds / 60;
        totalSeconds -= minutes * 60;
        // With roundUp, 30 or more minutes add one hour and the minute part is skipped below: 1 h
        // 40 min shows as 2 hours.
        if (roundUp && (minutes >= 30)) {
            ++hours;
        }
        int parts = 0;
        boolean roughTime = false;
        StringBuilder sb = new StringBuilder();
        // Unit strings are appended directly after the number with nothing between them; parts are
        // joined with non-breaking spaces.
        if (days > 0) {
            sb.append(days);
            if (days == 1) {
                sb.append(getString("time_day"));
            } else {
                sb.append(getString("time_days"));
            }
            ++parts;
        }
        // From two days up only the day count is shown.
        if ((days < 2) && (parts < maxParts)) {
            if (hours > 0) {
                if (sb.length() > 0) {
                    sb.append("\u00A0");
                }
                sb.append(hours);
                if (hours == 1) {
                    sb.append(getString("time_hour"));
                } else {
                    sb.append(getString("time_hours"));
                }
            }
            // parts counts whether anything has been written after each stage, not whether that
            // stage wrote: with 1 day, 0 hours, 5 minutes and maxParts 2, parts already reaches 2
            // here and the minutes are not shown.
            if (sb.length() > 0) {
                ++parts;
            }
            if ((parts < maxParts) && !roundUp && (minutes > 0)) {
                if (sb.length() > 0) {
                    sb.append("\u00A0");
                }
                sb.append(minutes);
                if (minutes == 1) {
                    sb.append(getString("time_minute"));
                } else {
                    sb.append(getString("time_minutes"));
                }
            }
            if (sb.length() > 0) {
                ++parts;
            }
            // Seconds are written when nothing else was, or when there is room and either zero
            // seconds may show or seconds are non-zero; an empty result with no positive seconds
            // becomes time_now.
            if ((sb.length() == 0) || ((parts < maxParts) && (!hideZeroSeconds || (totalSeconds > 0)))) {
                if ((sb.length() == 0) && (totalSeconds <= 0)) {
                    sb.append(getString("time_now"));
                    roughTime = true;
                } else {
                    if (sb.length() > 0) {
                        sb.append("\u00A0");
                    }
                    sb.append(totalSeconds);
                    if (totalSeconds == 1) {
                        sb.append(getString("time_second"));
                    } else {
                        sb.append(getString("time_seconds"));
                    }
                }
            }
        }
        // "ago" is never added after the time_now text, and is added only when some text exists.
        boolean showAgo = appendAgo && !roughTime;
        if ((sb.length() > 0) && showAgo) {
            sb.append(" ").append(getString("time_ago"));
        }
        return sb.toString();
    }

    @Override
    public String formatFileSize(long sizeInBytes, int decimals) {
        double dsize;
        String unit;
        // Thresholds are powers of 1024, and 1024 * 1024 * 1024 still fits in an int. Example:
        // 1536 bytes with decimals 1 gives "1.5" and the size_kb text; 500 bytes with decimals 2
        // gives "500.00" and size_byte.
        if (sizeInBytes >= 1024 * 1024 * 1024) {
            dsize = sizeInBytes / 1024d / 1024d / 1024d;
            unit = getString("size_gb");
        } else if (sizeInBytes >= 1024 * 1024) {
            dsize = sizeInBytes / 1024d / 1024d;
            unit = getString("size_mb");
        } else if (sizeInBytes >= 1024) {
            dsize = sizeInBytes / 1024d;
            unit = getString("size_kb");
        } else {
            dsize = sizeInBytes;
            unit = getString("size_byte");
        }
        NumberFormat nf = NumberFormat.getNumberInstance();
        // Minimum and maximum are both set, so trailing zeros are kept and every result has
        // exactly that many decimals.
        nf.setMinimumFractionDigits(decimals);
        nf.setMaximumFractionDigits(decimals);
        return nf.format(dsize) + " " + unit;
    }

    @Override
    public CharSequence getErrorMessage(int errorCode, Customization customization) {
        // Negative codes mean no message; each non-negative code yields text, with error_unknown
        // for codes not listed, such as 4, 5, 6, 15 or 22.
        if (errorCode < 0) {
            return null;
        }

        CharSequence text;
        if (customization == null) {
            // The customization supplies the update and forgot-password URLs used by codes 13 and
            // 33.
            customization = ServiceLocator.getCustomizations().getLocalCustomization();
        }
        switch (errorCode) {
            case 0:
                // Link cases pass the template, its %link% placeholder, a label and a URL to
                // Clickify.linkifyUrlFirst, and its CharSequence is returned as is.
                text = Clickify.linkifyUrlFirst(getString("error_sign_in_unavailable"), "%link%", getString("menu_open_browser"), ClientConfig.getCheckUrl());
                break;
            case 1:
            case 2:
                text = getString("error_invalid_credentials");
                break;
            case 3:
                // duplicate
                text = getString("error_duplicate_username");
                break;
            case 7:
            case 8:
                text = Clickify.linkifyUrlFirst(getString("error_sign_in_error"), "%link%", getString("menu_open_browser"), ClientConfig.getCheckUrl());
                break;
            case 9:
            case 10:
            case 11:
                text = getString("error_supernode_unavailable");
                break;
            case 12:
                // kicked
                text = getString("error_kicked");
                break;
            case 13: {
                // update
                String updateUrl = customization.getUpdateUrl();
                // The visible label here is the raw update URL, while the link target is the URL
                // built by UrlBuilder with "error_update".
                String updateLink = UrlBuilder.buildUrl(updateUrl, "error_update");
                text = Clickify.linkifyUrlFirst(getString("error_update"), "%link%", updateUrl, updateLink);
                break;
            }
            case 14:
                // duplicate
                text = getString("create_channel_duplicate");
                break;
            case 16:
                // device_busy
                text = getString("error_sign_in_busy");
                break;
            case 17:
                // network
                text = getString("error_no_connection");
                break;
            case 18:
                // license not valid
                text = getString("error_license_problem");
                break;
            case 19:
                // license expired
                text = getString("error_license_expired");
                break;
            case 20:
                // network deleted
                text = getString("error_network_deleted");
                break;
            case 21:
                // network suspended
                text = getString("error_network_suspended");
                break;
            case 23:
                text = getString("error_account_creation_exceeded");
                break;
            case 24:
                // invalid_username
                text = getString("error_invalid_username_character");
                break;
            case 25:
                text = getString("error_daily_account_creation_exceeded");
                break;
            case 26:
                // short_name
                text = getString("error_short_username");
                break;
            case 28:
                // empty_username
                text = getString("error_empty_username");
                break;
            case 29:
                // empty_password
                text = getString("error_empty_password");
                break;
            case 30:
                // empty_network
                text = getString("error_empty_network");
                break;
            case 31:
                // invalid_network
                text = getString("error_invalid_network");
                break;
            case 32: {
                // banned
                String tosLink = UrlBuilder.buildUrl(ClientConfig.getTosUrl(), "error_banned");
                text = Clickify.linkifyUrlFirst(getString("error_banned"), "%link%", getString("profile_tos"), tosLink);
                break;
            }
            case 33: {
                // brute_force
                String forgotPasswordLink = UrlBuilder.buildUrl(customization.getForgotPasswordUrl(), "error_brute_force");
                text = Clickify.linkifyUrlFirst(getString("error_brute_force"), "%link%", getString("login_forgot_password"), forgotPasswordLink);
                break;
            }
            case 34:
                // not auth
                text = Clickify.linkifyUrlFirst(getString("error_sign_in_hotspot_auth"), "%link%", getString("menu_open_browser"), ClientConfig.getCheckUrl());
                break;
            case 35:
                // tls error
                text = getString("error_tls_error");
                break;
            case 37:
                // invalid_email
                text = getString("error_invalid_email");
                break;
            case 39:
                // bad_connection
                text = getString("error_bad_connection");
                break;
            case 40:
                // to create a new channel, user needs to verify a phone number
                text = getString("create_channel_no_verified_phone");
                break;
            case 42:
                // device_id_mismatch
                text = getString("error_device_id_mismatch");
                break;
            case 43:
                // inappropriate_channel_symbols
                text = getString("error_invalid_channel_name_or_description_character");
                break;
            case 44:
                // full_name_not_provided
                text = getString("error_full_name_not_provided");
                break;
            case 45:
                text = getString("emergency_button_click_toast");
                break;
            case 46:
                // photo_not_provided
                text = getString("error_photo_not_provided");
                break;
            case 47:
                // 2FA required
                text = getString("2fa_code_needed");
                break;
            case 48:
                text = getString("2fa_code_invalid");
                break;
            case 49:
                // inactive_account
                text = getString("inactive_account");
                break;
            case 50:
                // revoked access token
                text = getString("error_revoked_token");
                break;
            case 54:
                text = getString("error_inappropriate_term_user");
                break;
            case 55:
                text = getString("error_inappropriate_term_channel");
                break;
            default:
                text = getString("error_unknown");
        }
        return text;
    }

    @Override
    public String getStatusText(int status) {
        // Only 2 to 5 have their own text; any other value, including 0 and 1, reads as offline.
        switch (status) {
            case 3: return getString("status_busy");
            case 4: return getString("status_away");
            case 2: return getString("status_available");
            case 5: return getString("status_headphones");
            default: return getString("status_offline");
        }
    }

    @Override
    public String getContactStatusText(int type, int status, boolean authorized, boolean inContacts, boolean trusted, boolean muted, boolean gagged, boolean pendingJoin) {
        // Types 1, 3 and 4 share the channel texts, type 0 uses contact texts, and any other type
        // returns null.
        switch (type) {
            case 1:
            case 3:
            case 4: {
                // For channel types membership is checked before status, and only statuses 2 and 6
                // have their own text.
                if (!inContacts) {
                    return getString("status_not_in_contacts");
                }
                switch (status) {
                    case 2: return getString("status_channel_online");
                    case 6: return getString("status_channel_connecting");
                    default: return getString("status_channel_disconnected");
                }
            }
            case 0: {
                // Checks run in a fixed order and the first true one wins: pending join while
                // connected, not authorized, not trusted, gagged, muted, not in contacts, then
                // status. Example: an unauthorized, muted contact shows
                // status_awaiting_authorization.
                if (pendingJoin && ServiceLocator.getUiManager().isConnected()) {
                    return getString("status_has_not_joined");
                }
                if (!authorized) return getString("status_awaiting_authorization");
                if (!trusted) return getString("status_untrusted");
                if (gagged) return getString("status_gagged");
                if (muted) return getString("status_muted");
                if (!inContacts) return getString("status_not_in_contacts");
                switch (status) {
                    case 1: return getString("status_standby");
                    case 2:
                    case 5: return getString("status_available");
                    case 3:
                    case 4: return getString("status_busy");
                    default: {
                        // For statuses outside 1 to 5 the text is status_offline only when sign-up
                        // is available; otherwise the method returns null.
                        SignInManager signInManager = this.signInManager.get();
                        if (signInManager.isSignUpAvailable()) {
                            return getString("status_offline");
                        }
                        break;
                    }
                }
                break;
            }
        }
        return null;
    }

    @Override
    public String formatNotice(TextNoticeType notice, String channelName, String user, String moderator, long duration) {
        // A null channel name becomes "", so the direct %channel% replacements below get a string.
        channelName = StringHelper.orEmpty(channelName);
        String text;
        // Each case picks a key and fills some of %channel%, %user%, %moderator%, %time% and
        // %remaining%; notice types not listed return "".
        switch (notice) {
            case TT_CHANNEL_CLOSED:
                text = getString("toast_channel_closed");
                text = StringHelper.replaceAll(text, "%channel%", channelName);
                break;
            case TT_CHANNEL_BUSY:
                text = getString("toast_channel_busy");
                text = StringHelper.replaceAll(text, "%channel%", channelName);
                break;
            case TT_CHANNEL_BUSY_TRANSLATING:
                text = getString("toast_channel_busy_translating");
                text = StringHelper.replaceAll(text, "%channel%", channelName);
                break;
            case TT_CHANNEL_FULL:
                text = getString("toast_channel_full");
                text = StringHelper.replaceAll(text, "%channel%", channelName);
                break;
            case TT_CHANNEL_READONLY:
                text = getString("toast_channel_readonly");
                text = StringHelper.replaceAll(text, "%channel%", channelName);
                break;
            case TT_CHANNEL_READONLY_IMAGES:
                text = getString("toast_channel_readonly_images");
                text = StringHelper.replaceAll(text, "%channel%", channelName);
                break;
            case TT_CHANNEL_CANT_TALK:
                text = getString("toast_channel_cant_talk");
                text = StringHelper.replaceAll(text, "%channel%", channelName);
                break;
            case TT_CHANNEL_CANT_SEND_IMAGES:
                text = getString("toast_channel_cant_send_images");
                text = StringHelper.replaceAll(text, "%channel%", channelName);
                break;
            case TT_CHANNEL_SPEEDING:
                text = getString("toast_channel_speeding");
                text = StringHelper.replaceAll(text, "%channel%", channelName);
                break;
            case TT_CHANNEL_EMPTY_MESSAGES:
                text = getString("toast_channel_empty_messages");
                text = StringHelper.replaceAll(text, "%channel%", channelName);
                break;
            case TT_CHANNEL_PENALTY:
                text = getString("toast_channel_penalty");
                text = StringHelper.replaceAll(text, "%channel%", channelName);
                text = StringHelper.replaceAll(text, "%remaining%", formatDurationShort(duration));
                break;
            case TT_CHANNEL_NO_RECIPIENT:
                text = getString("toast_channel_no_recipient");
                text = StringHelper.replaceAll(text, "%channel%", channelName);
                break;
            case TT_CHANNEL_NO_MODERATOR:
                text = getString("toast_channel_no_moderator");
                text = StringHelper.replaceAll(text, "%channel%", channelName);
                break;
            case TT_CHANNEL_NO_HOST:
                text = getString("toast_channel_no_host");
                text = StringHelper.replaceAll(text, "%channel%", channelName);
                break;
            case TT_CHANNEL_EMPTY:
                text = getString("toast_channel_empty");
                text = StringHelper.replaceAll(text, "%channel%", channelName);
                break;
            case TT_DIRECT_COMMUNICATION_PROHIBITED:
                text = getString("toast_direct_communication_prohibited");
                break;
            case TT_AUTO_BUSY_ON:
                text = getString("toast_auto_busy_on");
                break;
            case TT_AUTO_BUSY_OFF:
                text = getString("toast_auto_busy_off");
                break;
            case TT_CHANNEL_ADD_MODER:
                // In the moderator cases an empty moderator picks the plain or "_no_mod" key and a
                // named one picks the "_by" or plain key.
                text = ImageUtils.isNullOrEmpty(moderator)
                    ? formatUserChannelString("toast_channel_add_mod", channelName, moderator, null)
                    : formatUserChannelString("toast_channel_add_mod_by", channelName, moderator, null);
                break;
            case TT_CHANNEL_ADD_MODER_USER:
                text = ImageUtils.isNullOrEmpty(moderator)
                    ? formatUserChannelString("toast_channel_add_mod_user", channelName, moderator, user)
                    : formatUserChannelString("toast_channel_add_mod_user_by", channelName, moderator, user);
                break;
            case TT_CHANNEL_REM_MODER:
                // Removing a moderator uses one key whatever the moderator value; an empty
                // moderator just fills %moderator% with "".
                text = formatUserChannelString("toast_channel_rem_mod", channelName, moderator, null);
                break;
            case TT_CHANNEL_REM_MODER_USER:
                text = ImageUtils.isNullOrEmpty(moderator)
                    ? formatUserChannelString("toast_channel_rem_mod_user", channelName, moderator, user)
                    : formatUserChannelString("toast_channel_rem_mod_user_by", channelName, moderator, user);
                break;
            case TT_CHANNEL_ADD_ADMIN:
                text = ImageUtils.isNullOrEmpty(moderator)
                    ? formatUserChannelString("toast_channel_add_admin", channelName, moderator, null)
                    : formatUserChannelString("toast_channel_add_admin_by", channelName, moderator, null);
                break;
            case TT_CHANNEL_ADD_ADMIN_USER:
                text = ImageUtils.isNullOrEmpty(moderator)
                    ? formatUserChannelString("toast_channel_add_admin_user", channelName, moderator, user)
                    : formatUserChannelString("toast_channel_add_admin_user_by", channelName, moderator, user);
                break;
            case TT_CHANNEL_REM_ADMIN:
                text = formatUserChannelString("toast_channel_rem_admin", channelName, moderator, null);
                break;
            case TT_CHANNEL_REM_ADMIN_USER:
                text = ImageUtils.isNullOrEmpty(moderator)
                    ? formatUserChannelString("toast_channel_rem_admin_user", channelName, moderator, user)
                    : formatUserChannelString("toast_channel_rem_admin_user_by", channelName, moderator, user);
                break;
            case TT_CHANNEL_ADD_TRUST:
                text = ImageUtils.isNullOrEmpty(moderator)
                    ? formatUserChannelString("toast_channel_add_trust_no_mod", channelName, moderator, null)
                    : formatUserChannelString("toast_channel_add_trust", channelName, moderator, null);
                break;
            case TT_CHANNEL_ADD_TRUST_USER:
                text = ImageUtils.isNullOrEmpty(moderator)
                    ? formatUserChannelString("toast_channel_add_trust_user_no_mod", channelName, moderator, user)
                    : formatUserChannelString("toast_channel_add_trust_user", channelName, moderator, user);
                break;
            case TT_CHANNEL_REM_TRUST:
                // Always the no_mod key, even when a moderator name is given.
                text = formatUserChannelString("toast_channel_rem_trust_no_mod", channelName, moderator, null);
                break;
            case TT_CHANNEL_REM_TRUST_USER:
                text = ImageUtils.isNullOrEmpty(moderator)
                    ? formatUserChannelString("toast_channel_rem_trust_user_no_mod", channelName, moderator, user)
                    : formatUserChannelString("toast_channel_rem_trust_user", channelName, moderator, user);
                break;
            case TT_CHANNEL_ADD_BLOCK:
                // A positive duration picks the timed key and fills %time% with up to two units
                // and no "ago"; zero or negative uses the untimed key.
                if (duration > 0L) {
                    text = formatUserChannelString("toast_channel_blocked_duration", channelName, moderator, null);
                    text = StringHelper.replaceAll(text, "%time%", formatElapsedTime(duration, 2, false, true, false));
                } else {
                    text = formatUserChannelString("toast_channel_blocked", channelName, moderator, null);
                }
                break;
            case TT_CHANNEL_ADD_BLOCK_USER:
                if (duration > 0L) {
                    text = ImageUtils.isNullOrEmpty(moderator)
                        ? formatUserChannelString("toast_channel_blocked_user_duration_no_mod", channelName, moderator, user)
                        : formatUserChannelString("toast_channel_blocked_user_duration", channelName, moderator, user);
                    text = StringHelper.replaceAll(text, "%time%", formatElapsedTime(duration, 2, false, true, false));
                } else {
                    text = ImageUtils.isNullOrEmpty(moderator)
                        ? formatUserChannelString("toast_channel_blocked_user_no_mod", channelName, moderator, user)
                        : formatUserChannelString("toast_channel_blocked_user", channelName, moderator, user);
                }
                break;
            case TT_CHANNEL_REM_BLOCK_USER:
                text = ImageUtils.isNullOrEmpty(moderator)
                    ? formatUserChannelString("toast_channel_unblocked_user_no_mod", channelName, moderator, user)
                    : formatUserChannelString("toast_channel_unblocked_user", channelName, moderator, user);
                break;
            case TT_CHANNEL_ADD_GAG:
                if (duration > 0L) {
                    text = formatUserChannelString("toast_channel_gagged_duration", channelName, moderator, null);
                    text = StringHelper.replaceAll(text, "%time%", formatElapsedTime(duration, 2, false, true, false));
                } else {
                    text = formatUserChannelString("toast_channel_gagged", channelName, moderator, null);
                }
                break;
            case TT_CHANNEL_ADD_GAG_USER:
                if (duration > 0L) {
                    text = ImageUtils.isNullOrEmpty(moderator)
                        ? formatUserChannelString("toast_channel_gagged_user_duration_no_mod", channelName, moderator, user)
                        : formatUserChannelString("toast_channel_gagged_user_duration", channelName, moderator, user);
                    text = StringHelper.replaceAll(text, "%time%", formatElapsedTime(duration, 2, false, true, false));
                } else {
                    text = ImageUtils.isNullOrEmpty(moderator)
                        ? formatUserChannelString("toast_channel_gagged_user_no_mod", channelName, moderator, user)
                        : formatUserChannelString("toast_channel_gagged_user", channelName, moderator, user);
                }
                break;
            case TT_CHANNEL_REM_GAG:
                text = ImageUtils.isNullOrEmpty(moderator)
                    ? formatUserChannelString("toast_channel_ungagged", channelName, moderator, null)
                    : formatUserChannelString("toast_channel_ungagged_by", channelName, moderator, null);
                break;
            case TT_CHANNEL_REM_GAG_USER:
                text = ImageUtils.isNullOrEmpty(moderator)
                    ? formatUserChannelString("toast_channel_ungagged_user_no_mod", channelName, moderator, user)
                    : formatUserChannelString("toast_channel_ungagged_user", channelName, moderator, user);
                break;
            case TT_CHANNEL_KICK:
                text = formatUserChannelString("toast_channel_kicked", channelName, moderator, null);
                break;
            case TT_CHANNEL_KICK_USER:
                text = ImageUtils.isNullOrEmpty(moderator)
                    ? formatUserChannelString("toast_channel_kicked_user_no_mod", channelName, moderator, user)
                    : formatUserChannelString("toast_channel_kicked_user", channelName, moderator, user);
                break;
            case TT_USER_NOT_CONTACT:
                text = getString("toast_user_not_contact_user");
                text = StringHelper.replaceAll(text, "%user%", user);
                break;
            case TT_2FA_CODE_SENT:
                text = getString("2fa_code_sent");
                break;
            // With no time left this reuses the toast_channel_blocked key and fills only
            // %channel%.
            case TT_CHANNEL_BLOCKED_REMAINING:
                if (duration > 0) {
                    String s = getString("toast_channel_blocked_remaining");
                    s = StringHelper.replaceAll(s, "%channel%", channelName);
                    s = StringHelper.replaceAll(s, "%time%", formatElapsedTime(duration, 2, false, true, false));
                    text = s;
                } else {
                    String s = getString("toast_channel_blocked");
                    s = StringHelper.replaceAll(s, "%channel%", channelName);
                    text = s;
                }
                break;
            case TT_CHANNEL_GAGGED_REMAINING: {
                if (duration > 0) {
                    String s = getString("toast_channel_gagged_remaining");
                    s = StringHelper.replaceAll(s, "%channel%", channelName);
                    s = StringHelper.replaceAll(s, "%time%", formatElapsedTime(duration, 2, false, true, false));
                    text = s;
                } else {
                    String s = getString("toast_channel_gagged");
                    s = StringHelper.replaceAll(s, "%channel%", channelName);
                    text = s;
                }
                break;
            }
            case TT_CHANNEL_GAGGED_IMAGES_REMAINING: {
                if (duration > 0L) {
                    String s = getString("toast_channel_gagged_images_remaining");
                    s = StringHelper.replaceAll(s, "%channel%", channelName);
                    s = StringHelper.replaceAll(s, "%time%", formatElapsedTime(duration, 2, false, true, false));
                    text = s;
                } else {
                    String s = getString("toast_channel_gagged_images");
                    s = StringHelper.replaceAll(s, "%channel%", channelName);
                    text = s;
                }
                break;
            }
            case TT_CALL_ALERT_FAILED: {
                // channelName is passed as the user argument, so it fills %user%; moderator
                // becomes "" and channel is passed as null.
                text = formatUserChannelString("toast_call_alert_failed", null, null, channelName);
                break;
            }
            case TT_SEND_IMAGE_FAILED: {
                text = formatUserChannelString("toast_send_image_failed", null, null, channelName);
                break;
            }
            default:
                text = "";
        }
        return text;
    }

    @Override
    public String translate(String key) {
        // Only "admin" and "mute" are mapped, by exact case-sensitive match; any other key returns
        // null.
        if (key.equals("admin")) {
            return getString("details_all_admins");
        }
        if (key.equals("mute")) {
            return getString("details_all_untrusted");
        }
        return null;
    }

    private String formatUserChannelString(String text, String channel, String moderator, String user) {
        // The first argument is a key resolved through getString before substitution; null user
        // and moderator become "", while channel is passed on as given.
        text = StringHelper.replaceAll(getString(text), "%user%", ImageUtils.nullToEmpty(user));
        text = StringHelper.replaceAll(text, "%moderator%", ImageUtils.nullToEmpty(moderator));
        text = StringHelper.replaceAll(text, "%channel%", channel);
        return text;
    }
}
