/*
 * Builds a styled message from a template by turning placeholders into styled inserted runs.
 * %time% is replaced as plain text throughout the template. %user% becomes one space per name, and
 * replacements are recorded for the first #...# pair, %contact%, %channel%, %moderator% and
 * %name%. Each of these, like %user%, is handled only at its first occurrence. The replacements
 * are sorted by position, the template text between them is copied, and each inserted text is
 * styled bold or with a contact appearance.
 */
package com.seldezo.client.core;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.seldezo.R;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.DisplayTextSupplier;
import com.seldezo.core.ServiceLocator;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.TextReplacement;
import com.seldezo.ui.UiUtils;
import com.seldezo.platform.ImageUtils;
import com.seldezo.util.StringUtils;
import com.seldezo.util.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * Фабрика для составления Spannable строки с собщением пользователя.
 */
public class SpannableTextFormatter {
    /***
     * Форматирует строку, подставляя в шаблон имена и время.
     * @param context
     *      данные сервиса.
     * @param languageManager
     *      форматирование времени.
     * @param displayNames
     *      отображаемые имена.
     * @param isBlack
     *      черный стиль контакта вместо стиля темы.
     * @param line
     *      строка-шаблон.
     * @param channel
     *      имя для %user%.
     * @param username
     *      список имен для %user%.
     * @param contact
     *      текст для %contact%.
     * @param channelName
     *      текст для %channel%.
     * @param userName
     *      имя для %moderator%.
     * @param time
     *      время для %time%, если не отрицательное.
     * @param moderator
     *      текст для %name%.
     * @param bold
     *      выделять подстановки жирным стилем.
     * @return
     *      отформатированная строка.
     */
    public static SpannableStringBuilder formatMessage(Context context, LanguageManager languageManager, DisplayNames displayNames, boolean isBlack,
                                                       String line, String channel, List<? extends DisplayTextSupplier> username,
                                                       String contact, String channelName, String userName, long time, String moderator,  boolean bold) {
        // A negative time leaves %time% in the text.
        if (time >= 0L) {
            line = line.replace("%time%", languageManager.formatElapsedTime(time, 1, false, true, false));
        }
        List<TextReplacement> spans = new ArrayList<>();
        // Each name is held by a single space in the line, so the positions found later still
        // match. A channel c and suppliers A and B give " ,  ,  ", with replacements at offsets 0,
        // 3 and 6, which render as "c, A, B".
        int pos = line.indexOf("%user%");
        if (pos >= 0) {
            StringBuilder usernames = new StringBuilder();
            if (!ImageUtils.isNullOrEmpty(channel)) {
                usernames.append(" ");
                spans.add(new TextReplacement(pos, 1, displayNames.getUserDisplayName(channel, null, true)));
            }
            if (username != null) {
                for (DisplayTextSupplier supplier : username) {
                    if (usernames.length() > 0) {
                        usernames.append(", ");
                    }
                    usernames.append(" ");
                    spans.add(new TextReplacement(pos + usernames.length() - 1, 1, supplier.getText()));
                }
            }
            // Adding 6 skips the six characters of %user%.
            line = line.substring(0, pos) + usernames + line.substring(pos + 6);
        }
        // Only the first pair of '#' marks is used. The marks are dropped and the text between
        // them is inserted styled: "see #here# now" gives "see here now". The names are not in the
        // line yet, so a '#' inside a name cannot be taken for a mark.
        pos = line.indexOf('#');
        if (pos >= 0) {
            int nextPos = line.indexOf('#', pos+1);
            if (nextPos > pos) {
                String text = line.substring(pos + 1, nextPos);
                spans.add(new TextReplacement(pos, nextPos - pos + 1, text));
            }
        }
        pos = line.indexOf("%contact%");
        if (pos >= 0) {
            // The counts are the placeholder lengths: 9 for %contact% and %channel%, 11 for
            // %moderator% and 6 for %name%.
            spans.add(new TextReplacement(pos, 9, ImageUtils.toNonNull(contact)));
        }
        pos = line.indexOf("%channel%");
        if (pos >= 0) {
            spans.add(new TextReplacement(pos, 9, ImageUtils.toNonNull(channelName)));
        }
        pos = line.indexOf("%moderator%");
        if (pos >= 0) {
            String s = null;
            if (userName != null) {
                // A null userName gives empty text in place of %moderator%.
                s = displayNames.getChannelUserDisplayName(userName, null, true);
            }
            spans.add(new TextReplacement(pos, 11, StringUtils.nullToEmpty(s)));
        }
        pos = line.indexOf("%name%");
        if (pos >= 0) {
            spans.add(new TextReplacement(pos, 6, (moderator != null) ? moderator : ""));
        }
        SpannableStringBuilder result = new SpannableStringBuilder();
        // With no placeholders the template is copied as is, with no styling.
        if (spans.isEmpty()) {
            result.append(line);
        } else {
            // The copy loop below relies on the replacements being in ascending position order.
            spans.sort(TextReplacement.getComparator());
            for (int i = 0; i < spans.size(); i++) {
                TextReplacement span = spans.get(i);
                if (i == 0) {
                    result.append(line.substring(0, span.getIndex())); 
                } else {
                    TextReplacement previous = spans.get(i - 1);
                    // Copies the template text between the end of the previous replacement and the
                    // start of this one. Given a previous one at 3 with count 1 and this one at 6,
                    // it copies positions 4 and 5.
                    if (span.getIndex() > previous.getIndex() + previous.getCount()) {
                        result.append(line.substring(previous.getIndex() + previous.getCount(), span.getIndex()));
                    }
                }
                int start = result.length();
                result.append(span.getReplacement());
                if (bold) {
                    // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start of the run takes
                    // the style but text inserted at its end does not.
                    result.setSpan(UiUtils.createBoldStyle(), start, result.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    result.setSpan(isBlack ? createBlackContactSpan(context) : createThemedContactSpan(context), start, result.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // Appends the template text that follows the last replacement.
            TextReplacement span = spans.get(spans.size() - 1);
            result.append(line.substring(span.getIndex() + span.getCount()));
        }
        return result;
    }

    /**
     * Стиль контакта по текущей теме.
     * @param context
     *      данные сервиса.
     * @return
     *      стиль текста.
     */
    private static TextAppearanceSpan createThemedContactSpan(Context context) {
        // A light theme picks the white contact style, and any other theme picks the black one.
        Theme theme = ServiceLocator.getSettings().getNamedValueSetting().getValue();
        return new TextAppearanceSpan(context, theme.isLight()
                ? R.style.TextView_White_Contact
                : R.style.TextView_Black_Contact);
    }

    /**
     * Черная строка контакта.
     * @param context
     *      данные сервиса.
     * @return
     *      стиль текста.
     */
    private static TextAppearanceSpan createBlackContactSpan(Context context) {
        return new TextAppearanceSpan(context, R.style.TextView_Black_Contact);
    }

}
