package com.seldezo.ui.profile;

import android.content.Context;

import com.seldezo.client.profiles.ChannelCategories;
import com.seldezo.client.profiles.ChannelCategories.ChannelCategory;
import com.seldezo.core.ServiceLocator;
import com.seldezo.platform.ImageUtils;

import java.util.List;

/**
 * Channel categories of the catalog, loaded for the app's current language. A category without a
 * display name from the server is labelled by the localized "profile_category_" + code text.
 */
public class CatalogProfileNames implements ProfileNameResolver {
    private static final ChannelCategories CATEGORIES = new ChannelCategories();

    /**
     * Runs onLoaded at once when the list for the current language is loaded and fresh; otherwise
     * runs onLoading and requests the list, running onLoaded on the UI runner when it answers.
     */
    public static void loadProfiles(Context context, Runnable onLoading, Runnable onLoaded) {
        String code = ServiceLocator.getLocalizer().getCurrentLanguage();
        if (CATEGORIES.isLoadedFor(code) && !CATEGORIES.isStale()) {
            if (onLoaded != null) {
                onLoaded.run();
            }
            return;
        }
        if (onLoading != null) {
            onLoading.run();
        }
        CATEGORIES.load(code, ServiceLocator.getUiRunner(), onLoaded);
    }

    /**
     * The loaded categories, or the fixed default list while none has loaded.
     */
    public static List<ChannelCategory> getProfiles() {
        List<ChannelCategory> categories = CATEGORIES.getCategories();
        return (categories != null) ? categories : ChannelCategories.defaultCategories();
    }

    public static String resolveLabel(String code) {
        ChannelCategory category = CATEGORIES.findCategory(code);
        if ((category != null) && !ImageUtils.isNullOrEmpty(category.getDisplayName())) {
            return category.getDisplayName();
        }
        String label = ServiceLocator.getLocalizer().getString("profile_category_" + code);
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
