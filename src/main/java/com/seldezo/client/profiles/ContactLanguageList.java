/*
 * Keeps a per-code list of contact languages fetched over HTTP, with a built-in list of language
 * codes used whenever nothing is loaded. refresh records the requested code and the fetch time,
 * then the HTTP listener replaces the list on success or empties it on error, and either way runs
 * the callback through Runner. The languages list doubles as the lock for the fetched state.
 * isLoadedFor, isStale and findByCode let callers decide whether to refresh and look entries up.
 */
package com.seldezo.client.profiles;

import com.seldezo.client.core.LogHelper;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.network.NoOpHttpClientListener;
import com.seldezo.platform.DefaultCustomization;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.Compare;
import com.seldezo.util.Runner;
import com.seldezo.util.ServerClock;
import com.seldezo.util.StringUtils;
import com.seldezo.utils.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Caches the list of contact languages loaded from the server.
 */
public class ContactLanguageList {
    /**
     * Fallback entries carry only a code; their display name is null, which the comparators treat
     * as empty.
     */
    private static final ContactLanguage[] SUPPORTED_LANGUAGES = {
        new ContactLanguage("en", null),
        new ContactLanguage("ru", null),
        new ContactLanguage("fr", null),
        new ContactLanguage("de", null),
        new ContactLanguage("ja", null),
        new ContactLanguage("nl", null),
        new ContactLanguage("it", null),
        new ContactLanguage("es", null),
        new ContactLanguage("pt", null),
        new ContactLanguage("da", null),
        new ContactLanguage("fi", null),
        new ContactLanguage("no", null),
        new ContactLanguage("sv", null),
        new ContactLanguage("ko", null),
        new ContactLanguage("zh", null),
        new ContactLanguage("pl", null),
        new ContactLanguage("tr", null),
        new ContactLanguage("uk", null),
        new ContactLanguage("ar", null),
        new ContactLanguage("hr", null),
        new ContactLanguage("cs", null),
        new ContactLanguage("el", null),
        new ContactLanguage("he", null),
        new ContactLanguage("ro", null),
        new ContactLanguage("sk", null),
        new ContactLanguage("th", null),
        new ContactLanguage("id", null),
        new ContactLanguage("ms", null),
        new ContactLanguage("ca", null),
        new ContactLanguage("hu", null),
        new ContactLanguage("vi", null),
        new ContactLanguage("bg", null),
    };

    /**
     * 15 minutes: isStale reports true once this long has passed since the last fetch started.
     */
    private static final long REFRESH_INTERVAL_MS = 900000L;
    /**
     * One minute: a repeat request for the same code whose fetch left the list empty is answered
     * without fetching inside this window.
     */
    private static final long MIN_REFRESH_MS = 60000L;

    private final List<ContactLanguage> languages = new ArrayList<>();
    private boolean loading;
    /**
     * Code most recently requested; loadedKey is the code whose response or error was last
     * applied.
     */
    private String cacheKey;
    private String loadedKey;
    /**
     * Elapsed-realtime value when the last fetch started; 0 means no fetch yet.
     */
    private long lastRefreshTime;

    /**
     * Returns a new mutable list on each call, so callers may change it without touching the
     * built-in array; the entries themselves are shared.
     */
    public static List<ContactLanguage> getSupportedLanguages() {
        ArrayList<ContactLanguage> result = new ArrayList<>(SUPPORTED_LANGUAGES.length);
        Collections.addAll(result, SUPPORTED_LANGUAGES);
        return result;
    }

    /**
     * Starts a fetch for code and runs callback on runner when it finishes or is skipped. The only
     * skip is a repeat for the current code (ignoring case) whose list is empty and whose last
     * fetch began under a minute ago; a repeat with a non-empty list fetches again. Example: an
     * empty result fetched at t=10000 makes a call at t=50000 run the callback at once, while a
     * call at t=80000 fetches.
     */
    public void refresh(final String code, final Runner runner, final Runnable callback) {
        synchronized (languages) {
            if (!ImageUtils.nullToEmpty(cacheKey).equalsIgnoreCase(code)) {
                loading = true;
            } else {
                if (languages.isEmpty()) {
                    if ((lastRefreshTime > 0) && (lastRefreshTime + MIN_REFRESH_MS > ServerClock.elapsedRealtime())) {
                        Runner.runOn(callback, runner);
                        return;
                    }
                }
            }
            // cacheKey is set before the request, so a newer call replaces it and makes the older
            // response fail the check in onResponse.
            cacheKey = code;
            lastRefreshTime = ServerClock.elapsedRealtime();
            HttpClientImpl http = new HttpClientImpl();
            http.setListener(new NoOpHttpClientListener() {
                @Override
                public void onResponse(HttpClient client, byte[][] response) {
                    synchronized (languages) {
                        // A response for a code that is no longer the requested one is ignored.
                        if (!ImageUtils.nullToEmpty(code).equals(ImageUtils.nullToEmpty(cacheKey))) {
                            Runner.runOn(callback, runner);
                            return;
                        }
                        // The old list is dropped before parsing, so a parse error part-way keeps
                        // only the entries read so far, and loadedKey records the code even then.
                        languages.clear();
                        loadedKey = code;
                        try {
                            // Expects an object with a "languages" array; entries that are not
                            // objects, or that parse rejects, are skipped.
                            JSONArray items = new JSONObject(StringUtils.decodeUtf8Chunks(response)).getJSONArray("languages");
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.optJSONObject(i);
                                if (item == null) {
                                    continue;
                                }
                                ContactLanguage language = ContactLanguage.parse(item);
                                if (language == null) {
                                    continue;
                                }
                                synchronized (languages) {
                                    languages.add(language);
                                }
                            }
                        } catch (Throwable ex) {
                            LogHelper.logError("Failed to parse contact languages (" + ex.getClass().getName() + "; " + ex.getMessage() + ")");
                        }
                        // Also reached after a parse failure, since the catch does not return.
                        loading = false;
                    }
                    Runner.runOn(callback, runner);
                }

                @Override
                public void onError(HttpClient client, int status, String error, byte[][] response) {
                    synchronized (languages) {
                        languages.clear();
                        loadedKey = code;
                    }
                    loading = false;
                    Runner.runOn(callback, runner);
                    LogHelper.logError("Failed to get contact languages (" + status + "; " + error + ")");
                }
            });
            http.startGet(DefaultCustomization.buildLanguagesUrl(code), null, true, true, null);
        }
    }

    /**
     * Returns a copy of the loaded list, or the built-in list when it is empty, so the result is
     * never empty.
     */
    public List<ContactLanguage> getLanguages() {
        synchronized (languages) {
            if (!languages.isEmpty()) {
                return new ArrayList<>(languages);
            }
        }
        return getSupportedLanguages();
    }

    /**
     * Null before any response or error has been applied and after clear.
     */
    public String getLoadedKey() {
        return loadedKey;
    }

    /**
     * Leaves cacheKey and lastRefreshTime alone, so a refresh for the same code soon after clear
     * may still be skipped by the one-minute window.
     */
    public void clear() {
        synchronized (languages) {
            languages.clear();
            loadedKey = null;
        }
    }

    /**
     * True when code equals the requested code exactly (case-sensitive, null same as empty) and a
     * fetch is pending or a list is held.
     */
    public boolean isLoadedFor(String code) {
        synchronized (languages) {
            return ImageUtils.nullToEmpty(code).equals(
            ImageUtils.nullToEmpty(cacheKey)) &&
            (loading || !languages.isEmpty());
        }
    }

    /**
     * Example: lastRefreshTime 1000 turns stale at 901000, since the test uses <=.
     */
    public boolean isStale() {
        return (lastRefreshTime < 1) || (lastRefreshTime + REFRESH_INTERVAL_MS <= ServerClock.elapsedRealtime());
    }

    /**
     * Returns the first loaded entry whose code matches ignoring case; the built-in list is not
     * searched, so this gives null while nothing is loaded.
     */
    public ContactLanguage findByCode(String code) {
        if (code != null) {
            synchronized (languages) {
                for (int i = 0; i < languages.size(); i++) {
                    ContactLanguage language = languages.get(i);
                    if (language.matchesCode(code)) {
                        return language;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A code and an optional display name, both fixed at construction.
     */
    public static class ContactLanguage {
        private final String code;
        private final String displayName;

        public ContactLanguage(String code, String displayName) {
            this.code = code;
            this.displayName = displayName;
        }

        private static Compare nameComparator;
        private static Compare codeComparator;
        
        /**
         * Created lazily; orders by code ignoring case, and anything that is not a ContactLanguage
         * counts as an empty code.
         */
        public static Compare getNameComparator() {
            if (nameComparator == null) {
                nameComparator = new Compare() {
                    @Override
                    public int compare(Object left, Object right) {
                        return StringHelper.compareIgnoreCase(
                            ImageUtils.nullToEmpty(
                                (left instanceof ContactLanguage) ? ((ContactLanguage)left).code : ""), ImageUtils.nullToEmpty(
                                (right instanceof ContactLanguage) ? ((ContactLanguage)right).code : "")
                        );
                    }
                };
            }
            return nameComparator;
        }

        /**
         * Orders by display name ignoring case and also accepts a plain String on either side,
         * used as is; null and other types count as empty.
         */
        public static Compare getCodeComparator() {
            if (codeComparator == null) {
                codeComparator = new Compare() {
                    @Override
                    public int compare(Object left, Object right) {
                        String leftStr = "";
                        if (left != null) {
                            if (left instanceof String) {
                                leftStr = (String)left;
                            } else if (left instanceof ContactLanguage) {
                                leftStr = ImageUtils.nullToEmpty(((ContactLanguage)left).displayName);
                            }
                        }

                        String rightStr = "";
                        if (right != null) {
                            if (right instanceof String) {
                                rightStr = (String)right;
                            } else if (right instanceof ContactLanguage) {
                                rightStr = ImageUtils.nullToEmpty(((ContactLanguage)right).displayName);
                            }
                        }

                        return StringHelper.compareIgnoreCase(leftStr, rightStr);
                    }
                };
            }
            return codeComparator;
        }

        public String getCode() {
            return code;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * Null on either side counts as empty, so a language with a null code matches both null
         * and "".
         */
        public boolean matchesCode(String code) {
            return StringHelper.compareIgnoreCase(
                    ImageUtils.nullToEmpty(code),
                    ImageUtils.nullToEmpty(this.code)
            ) == 0;
        }

        /**
         * Rejects a missing or empty code and any item with notUsed true; a missing displayName
         * becomes an empty string.
         */
        public static ContactLanguage parse(JSONObject item) {
            if (item == null) {
                return null;
            }
            String code = item.optString("code", null);
            if (ImageUtils.isNullOrEmpty(code)) {
                return null;
            }
            if (item.optBoolean("notUsed", false)) {
                return null;
            }
            return new ContactLanguage(code, item.optString("displayName", ""));
        }
    }
}
