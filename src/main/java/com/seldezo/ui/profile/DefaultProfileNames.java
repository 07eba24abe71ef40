package com.seldezo.ui.profile;

import android.content.Context;

import com.seldezo.client.profiles.ContactLanguageList;
import com.seldezo.client.profiles.ContactLanguageList.ContactLanguage;
import com.seldezo.core.ServiceLocator;
import com.seldezo.platform.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Profile languages, loaded for the app's current language. A language without a display name
 * from the server is labelled by the platform's name for its code.
 */
public class DefaultProfileNames implements ProfileNameResolver {
    private static final ContactLanguageList LANGUAGES = new ContactLanguageList();

    /**
     * Runs onLoaded at once when the list for the current language is loaded and fresh; otherwise
     * runs onLoading and requests the list, running onLoaded on the UI runner when it answers.
     */
    public static void loadProfiles(Context context, Runnable onLoading, Runnable onLoaded) {
        String code = ServiceLocator.getLocalizer().getCurrentLanguage();
        if (LANGUAGES.isLoadedFor(code) && !LANGUAGES.isStale()) {
            if (onLoaded != null) {
                onLoaded.run();
            }
            return;
        }
        if (onLoading != null) {
            onLoading.run();
        }
        LANGUAGES.refresh(code, ServiceLocator.getUiRunner(), onLoaded);
    }

    /**
     * A copy of the loaded languages, or of the built-in set while none has loaded.
     */
    public static List<ContactLanguage> getProfiles() {
        return LANGUAGES.getLanguages();
    }

    /**
     * Gives each stored code in the spelling of the known language it matches (ignoring case), so
     * it compares equal to the codes offered; unknown codes stay as they are. Empty codes and
     * repeats are dropped; null when nothing is left.
     */
    public static String[] normalizeCategories(String[] codes) {
        if (codes == null) {
            return null;
        }
        List<ContactLanguage> languages = getProfiles();
        List<String> result = new ArrayList<String>();
        for (String code : codes) {
            if (ImageUtils.isNullOrEmpty(code)) {
                continue;
            }
            for (ContactLanguage language : languages) {
                if (language.matchesCode(code)) {
                    code = language.getCode();
                    break;
                }
            }
            if (!result.contains(code)) {
                result.add(code);
            }
        }
        return result.isEmpty() ? null : result.toArray(new String[0]);
    }

    public static String resolveLabel(String code) {
        ContactLanguage language = LANGUAGES.findByCode(code);
        if ((language != null) && !ImageUtils.isNullOrEmpty(language.getDisplayName())) {
            return language.getDisplayName();
        }
        String label = new Locale(code).getDisplayLanguage();
        return ImageUtils.isNullOrEmpty(label) ? code : label;
    }

    @Override
    public String getLabel(String name) {
        return resolveLabel(name);
    }

    @Override
    public String getUnsetLabel() {
        return ServiceLocator.getLocalizer().getString("profile_property_not_set");
    }
}
