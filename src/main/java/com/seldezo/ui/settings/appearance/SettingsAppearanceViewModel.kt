/*
 * Holds the appearance screen state as LiveData and keeps it in step with four config entries:
 * language, theme, font boost and orientation lock. The init block registers a language change
 * callback, fills values through applySettings, links the editable LiveData to their entries in
 * bindSources, and then attaches the font boost refresher and three analytics reporters, which
 * onCleared detaches. Language and theme lists are rebuilt with translated names on load and on
 * deactivation. Font boost is shown as a slider position equal to the stored value divided by 25.
 */
package com.seldezo.ui.settings.appearance

import android.content.pm.ActivityInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.config.ConfigEntryAnalyticsReporter
import com.seldezo.localization.Language
import com.seldezo.ui.settings.SettingsEvents
import com.seldezo.ui.settings.SettingsViewModel
import com.seldezo.util.Theme
import com.seldezo.utils.StringHelper
import java.text.NumberFormat
import javax.inject.Inject

class SettingsAppearanceViewModel @Inject constructor(
    environment: SettingsAppearanceEnvironment
) : SettingsViewModel<SettingsAppearanceEnvironment>(environment, true) {

    val title: LiveData<String>
        get() = stringTitle

    val languageTitle: LiveData<String>
        get() = stringLanguageTitle

    val languageNames: LiveData<List<String>>
        get() = stringLanguageNames

    val languagesAvailable: LiveData<Boolean>
        get() = booleanLanguagesAvailable

    /**
     * Spinner position, where 0 is the automatic entry and installed languages follow from 1; the
     * position is written to languageEntry as a language code.
     */
    val languageIndex = MutableLiveData<Int>()

    val themeTitle: LiveData<String>
        get() = stringThemeTitle

    val themeNames: LiveData<List<String>>
        get() = stringThemeNames

    /**
     * Position 0 is system, 1 is dark and 2 is light, which matches the order of the names built
     * in loadThemes.
     */
    val themeIndex = MutableLiveData<Int>()

    val fontBoostTitle: LiveData<String>
        get() = stringFontBoostTitle

    val fontBoostGainText: LiveData<String>
        get() = stringFontBoostGainText

    val fontBoostGainValue = MutableLiveData<Int>()

    /**
     * Mirrors fontBoostGainValue through bindSources, and the percent label shows it while the
     * entry is not overridden.
     */
    val autoBoostValue = MutableLiveData<Int>()

    /**
     * Slider position 6, which stands for a stored boost of 150.
     */
    val defaultFontBoost = DEFAULT_FONT_BOOST

    val fontBoostOverridden: LiveData<Boolean>
        get() = booleanFontBoostOverridden

    val autoBoostEnabled: LiveData<Boolean>
        get() = booleanAutoBoostEnabled

    val orientationLock = MutableLiveData<Boolean>()

    val orientationTitle: LiveData<String>
        get() = stringOrientationTitle

    private val languageEntry = environment.config.stringSetting3

    private val themeEntry = environment.config.namedValueSetting

    private val fontBoostEntry = environment.config.intSetting1

    private val orientationEntry = environment.config.intSetting3

    private val stringTitle = MutableLiveData<String>()
    private val stringLanguageTitle = MutableLiveData<String>()
    private val stringLanguageNames = MutableLiveData<List<String>>()
    private val booleanLanguagesAvailable = MutableLiveData<Boolean>()
    private val stringThemeTitle = MutableLiveData<String>()
    private val stringThemeNames = MutableLiveData<List<String>>()
    private val stringFontBoostTitle = MutableLiveData<String>()
    private val stringFontBoostGainText = MutableLiveData<String>()
    private val booleanFontBoostOverridden = MutableLiveData<Boolean>()
    private val booleanAutoBoostEnabled = MutableLiveData<Boolean>()
    private val stringOrientationTitle = MutableLiveData<String>()

    /**
     * Reports theme changes as a fixed label instead of the theme: White when isLight() is true,
     * otherwise Black.
     */
    private val themeAnalytics = ConfigEntryAnalyticsReporter(environment.analytics, themeEntry).withMutation {
        if (it.isLight()) {
            WHITE_THEME_LABEL
        } else {
            BLACK_THEME_LABEL
        }
    }

    private val fontBoostAnalytics = ConfigEntryAnalyticsReporter(environment.analytics, fontBoostEntry)

    private val fontBoostObserver = createObserver {
        updateFontBoost()
    }

    private val orientationAnalytics = ConfigEntryAnalyticsReporter(environment.analytics, orientationEntry)

    /**
     * This is the same list instance whose names feed languageNames, so a spinner position indexes
     * it directly.
     */
    private lateinit var _languages: List<Language>

    init {
        environment.bindEvents(object : SettingsEvents {
            override fun onLanguagesChanged() {
                loadLanguages()
            }
        })
        // applySettings fills the values from the entries before bindSources links them.
        applySettings()
        bindSources()
        fontBoostEntry.addObserver(fontBoostObserver)
        fontBoostEntry.addObserver(fontBoostAnalytics)
        themeEntry.addObserver(themeAnalytics)
        orientationEntry.addObserver(orientationAnalytics)
    }

    override fun onDeactivate() {
        super.onDeactivate()
        loadLanguages()
        loadThemes()
    }

    override fun applySettings() {
        loadLanguages()
        loadThemes()
        updateFontBoost()
        updateOrientationLock()
        applyTexts()
    }

    override fun applyTexts() {
        stringTitle.value = translate("options_appearance")
        stringLanguageTitle.value = translate("appearance_language_title")
        stringThemeTitle.value = translate("appearance_theme_title")
        stringFontBoostTitle.value = translate("appearance_font_booster")
        stringOrientationTitle.value = translate("appearance_lock_screen_orientation")
    }

    override fun onCleared() {
        super.onCleared()
        // Removes exactly the four observers added in init, so any observer added there needs a
        // matching removal here.
        fontBoostEntry.removeObserver(fontBoostObserver)
        fontBoostEntry.removeObserver(fontBoostAnalytics)
        themeEntry.removeObserver(themeAnalytics)
        orientationEntry.removeObserver(orientationAnalytics)
    }

    private fun loadLanguages() {
        val items = ArrayList<Language>()
        val languages = environment.languageManager?.languages ?: emptyArray()
        // Assigned before the list is filled, so indexOfLanguage, which reads _languages, sees the
        // automatic entry and every language added below through this shared reference.
        _languages = items
        // With no languages the list stays empty, languageIndex keeps its previous value, and the
        // spinner is flagged unavailable.
        if (languages.isEmpty()) {
            booleanLanguagesAvailable.value = false
        } else {
            // The automatic entry takes position 0, which shifts each installed language up by
            // one.
            items.add(AutoLanguage(translate("appearance_language_auto")))
            items.addAll(languages)
            languageIndex.setIfChanged(indexOfLanguage(languageEntry.value))
            booleanLanguagesAvailable.value = true
        }
        stringLanguageNames.value = items.map { it.name }
    }

    private fun loadThemes() {
        stringThemeNames.value = arrayListOf(
            translate("appearance_theme_system"),
            translate("appearance_theme_black"),
            translate("appearance_theme_white"),
        )
        themeIndex.setIfChanged(themeToIndex(themeEntry.value))
    }

    private fun bindSources() {
        // Each lambda turns the UI value into what the entry stores: a position becomes a language
        // code or a Theme, a slider position becomes a boost value, and a checkbox state becomes
        // an orientation constant.
        languageIndex.bindLiveDataWith(languageEntry) { getLanguageName(it) }
        themeIndex.bindLiveDataWith(themeEntry) { getThemeMode(it) }
        fontBoostGainValue.bindLiveDataWith(fontBoostEntry) { toFontBoostValue(it) }
        // Each gain change is copied to autoBoostValue, whose observer then rewrites the label.
        fontBoostGainValue.observe { autoBoostValue.value = it }
        autoBoostValue.observe { updatePercentText() }
        orientationLock.bindLiveDataWith(orientationEntry) { lockedOrientation(it) }
    }

    private fun updateFontBoost() {
        // The slider and its title are locked while the entry is overridden; otherwise the gain
        // label is enabled.
        val overridden = fontBoostEntry.isOverridden
        booleanFontBoostOverridden.setIfChanged(overridden)
        booleanAutoBoostEnabled.setIfChanged(!overridden)
        // A stored value of 150 gives position 150 / 25 = 6. Integer division drops the remainder,
        // so 160 also gives 6, and a null value gives 0.
        fontBoostGainValue.setIfChanged((fontBoostEntry.value ?: 0) / FONT_BOOST_STEP)
        updatePercentText()
    }

    private fun updatePercentText() {
        // The chosen position is turned back into a boost value, so position 6 puts 150 in place
        // of %value% in the util_percent pattern, with a leading plus.
        val value = if (booleanAutoBoostEnabled.value == true) autoBoostValue.value else fontBoostGainValue.value
        val percentFormat = environment.languageManager?.getString("util_percent")
        val formattedValue = percentFormat?.replace("%value%", NumberFormat.getInstance().format(toFontBoostValue(value ?: 0)))
        stringFontBoostGainText.setIfChanged("+" + formattedValue)
    }

    /**
     * An index outside the list, such as -1, gives the same code as the automatic entry.
     */
    private fun getLanguageName(index: Int) = _languages.getOrNull(index)?.code ?: ""

    private fun getThemeMode(index: Int): Theme {
        return when (index) {
            THEME_LIGHT -> Theme.LIGHT
            THEME_DARK -> Theme.DARK
            else -> Theme.AUTO
        }
    }

    /**
     * Matches codes without regard to case, and returns -1 when no entry matches.
     */
    private fun indexOfLanguage(language: String?): Int {
        for ((index, item) in _languages.withIndex()) {
            if (StringHelper.compareIgnoreCaseNullSafe(item.code, language) == 0) {
                return index
            }
        }
        return -1
    }

    private fun themeToIndex(state: Theme): Int {
        return when (state) {
            Theme.LIGHT -> THEME_LIGHT
            Theme.DARK -> THEME_DARK
            Theme.AUTO -> THEME_AUTO
        }
    }

    private fun toFontBoostValue(position: Int) = position * FONT_BOOST_STEP

    /**
     * When checked, stores the environment's orientation; otherwise it stores
     * SCREEN_ORIENTATION_UNSPECIFIED, which isLocked maps back to unchecked.
     */
    private fun lockedOrientation(value: Boolean) = if (value) environment.orientationLock() else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    private fun updateOrientationLock() {
        orientationLock.value = isLocked(orientationEntry.value)
    }

    /**
     * Any stored value other than unspecified counts as locked, not only the value that
     * lockedOrientation writes.
     */
    private fun isLocked(value: Int) = value != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    companion object {
        const val THEME_AUTO = 0
        const val THEME_DARK = 1
        const val THEME_LIGHT = 2
        private const val DEFAULT_FONT_BOOST = 6
        /**
         * One slider step equals 25 boost units.
         */
        private const val FONT_BOOST_STEP = 25
        private const val BLACK_THEME_LABEL = "Black"
        private const val WHITE_THEME_LABEL = "White"
    }
}
