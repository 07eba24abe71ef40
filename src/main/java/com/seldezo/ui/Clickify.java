/*
 * Wraps text, or parts of it, in clickable spans and installs a link movement method on a TextView
 * so that taps on those spans reach a listener. The spanning helpers (first match, whole text,
 * given ranges, or delimiter-marked sections) each build a SpannableStringBuilder of Span objects,
 * and the set*Text methods put the result into a view and then call setLinkMovement. The keepText
 * flag picks between link styling with theme highlight and transparent background, or click
 * behavior alone. UrlClickListener turns a span click into an ACTION_VIEW intent, so a plain URL
 * can stand in for a custom listener.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.seldezo.core.R;
import com.seldezo.core.ServiceLocator;
import com.seldezo.core.links.DetectedLink;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

public class Clickify {
    public static class UrlClickListener implements Span.OnClickListener {
        private final String url;

        /**
         * Keeps the raw string, and parses it only at click time, so a malformed URL only affects
         * the click.
         */
        public UrlClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onLinkClick(@Nullable String linkKey, @Nullable View view) {
            // Any Throwable from parsing, from the view lookup or from startActivity is ignored,
            // so a URL with no activity to open it makes the click do nothing. NEW_TASK lets the
            // launch work from a non-activity context.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            } catch (Throwable  ignored) {
            }
        }
    }

    /**
     * URLSpan subclass whose stored URL is empty; onClick is overridden, so the URL that URLSpan
     * would normally open is never used, and clicks go only to the listener.
     */
    public static class Span extends URLSpan {

        /**
         * Click listener callback.
         */
        public interface OnClickListener {
            void onLinkClick(@Nullable String linkKey, @Nullable View view);
        }

        /**
         * With weakRef true the span holds the listener only weakly, so the caller must keep it
         * reachable elsewhere, or later clicks find nothing and do nothing. A null listener gives
         * a span that only redraws on click.
         */
        public Span(@Nullable OnClickListener listener, @Nullable String linkKey, boolean weakRef, boolean clickable) {
            super("");
            if (listener != null) {
                if (weakRef)
                    listenerRef = new WeakReference<>(listener);
                else
                    this.listener = listener;
            }
            this.linkKey = linkKey;
            this.clickable = clickable;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the link color from URLSpan but drops the underline.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View v) {
            // A strong listener wins; the weak one is read only when no strong one was stored. The
            // view is invalidated even when no listener is left, so the pressed state is redrawn.
            OnClickListener l = listener;
            if (l == null) {
                WeakReference<Span.OnClickListener> r = listenerRef;
                if (r != null)
                    l = r.get();
            }
            if (l != null)
                l.onLinkClick(linkKey, v);
            v.invalidate();
        }

        private OnClickListener listener;
        private WeakReference<OnClickListener> listenerRef;
        private final String linkKey;
        private final boolean clickable;
    }

    /**
     * Replaces the first occurrence of wordToSpan with newWord and spans the replacement, keying
     * the span with wordToSpan. For example "Read the terms now" with wordToSpan "terms" and
     * newWord "Terms of Use" finds start 9 and end 14, appends "Read the ", spans "Terms of Use"
     * over 9 to 21, then appends " now". An empty newWord keeps the matched word as is.
     */
    private static CharSequence spanFirstMatch(CharSequence value, String wordToSpan, String newWord, Span.OnClickListener callback, boolean weakRef) {
        if (value == null || value.length() == 0)
            return value;
        if ((newWord == null) || (newWord.length() == 0))
            newWord = wordToSpan;

        String valueStringCopy = value.toString();
        SpannableStringBuilder span = new SpannableStringBuilder();
        // No word to look for means the whole value becomes one span with a null key.
        if ((wordToSpan == null) || wordToSpan.length() == 0) {
            span.append(value);
            span.setSpan(new Span(callback, null, weakRef, true), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span.subSequence(0, span.length());
        }
        int start = valueStringCopy.indexOf(wordToSpan);
        // When the word is not found, the input comes back unchanged and without spans.
        if (start == -1)
            return value;
        int end = start + wordToSpan.length();
        if (start > 0)
            span.append(value.subSequence(0, start));
        span.append(newWord);
        span.setSpan(new Span(callback, wordToSpan, weakRef, true), start, start + newWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (end < value.length())
            span.append(value.subSequence(end, value.length()));
        return span.subSequence(0, span.length());
    }

    /**
     * LinkMovementMethod allows links to be selected and clicked on.
     */
    public static void enableLinks(TextView view) {
        // Uses keepText false, so the view also gets link colors, highlight and background from
        // applyLinkColors.
        setLinkMovement(view, false);
    }

    /**
     * Applies the link colors and behavior to the view.
     */
    private static void styleLinkView(TextView view) {
        applyLinkColors(view);
    }

    private static void setLinkBehavior(TextView view) {
        view.setLinksClickable(true);
        view.setLongClickable(false);
        view.setFocusableInTouchMode(false);
    }

    private static CharSequence spanWholeText(CharSequence value, String key, Span.OnClickListener callback, boolean weakRef) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(value);
        // INCLUSIVE_EXCLUSIVE makes text later inserted at the start join the span. Null or empty
        // values are not checked here, unlike spanFirstMatch.
        span.setSpan(new Span(callback, key, weakRef, true), 0, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span.subSequence(0, span.length());
    }

    public static CharSequence linkifyFirst(CharSequence value, String wordToSpan, String newWord, Span.OnClickListener callback) {
        // Spans use weak listener references; the caller must keep callback alive.
        return spanFirstMatch(value, wordToSpan, newWord, callback, true);
    }

    @NonNull
    public static CharSequence linkifyAll(CharSequence value, Span.OnClickListener callback) {
        if (value == null)
            return "";

        SpannableStringBuilder span = new SpannableStringBuilder(value);
        // Unlike linkifyFirst, the span holds the callback strongly, so the text keeps it alive.
        span.setSpan(new Span(callback, null, false, true), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span.subSequence(0, span.length());
    }

    @NonNull
    public static CharSequence linkifyRanges(CharSequence value, List<DetectedLink> links) {
        if (value == null)
            return "";

        if ((links == null) || links.isEmpty())
            return value;

        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(value);
        for (int i = 0; i < links.size(); i++) {
            DetectedLink link = links.get(i);
            Span.OnClickListener callback = new UrlClickListener(link.getValue());
            Span urlSpan = new Span(callback, link.getValue(), false, true);
            span.setSpan(urlSpan, link.getStart(), link.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span.subSequence(0, span.length());
    }

    public static CharSequence linkifyUrlFirst(CharSequence value, String wordToSpan, String newWord, String url) {
        if (url == null)
            return value;
        return spanFirstMatch(value, wordToSpan, newWord, new UrlClickListener(url), false);
    }

    public static CharSequence linkifyUrlAll(CharSequence value, String url) {
        // Null word means spanFirstMatch spans the entire value.
        return linkifyUrlFirst(value, null, null, url);
    }

    public static void setLinkText(TextView view, CharSequence value, String wordToSpan, String newWord, Span.OnClickListener callback) {
        if (view != null) {
            view.setText(linkifyFirst(value, wordToSpan, newWord, callback));
            enableLinks(view);
        }
    }

    public static void setUrlText(TextView view, CharSequence value, String wordToSpan, String newWord, String url) {
        if ((view == null) || (url == null))
            return;
        view.setText(spanFirstMatch(value, wordToSpan, newWord, new UrlClickListener(url), false));
        enableLinks(view);
    }

    public static void setSpanText(TextView view, CharSequence value, String wordToSpan, Span.OnClickListener callback, boolean weakRef) {
        if (view != null) {
            view.setText(spanWholeText(value, wordToSpan, callback, weakRef));
            enableLinks(view);
        }
    }

    public static void setClickText(TextView view, CharSequence value, String wordToSpan, Span.OnClickListener callback) {
        setSpanText(view, value, wordToSpan, callback, true);
    }

    public static void setWholeUrlText(TextView view, CharSequence value, String url) {
        if ((view == null) || (url == null))
            return;
        view.setText(spanWholeText(value, null, new UrlClickListener(url), false));
        enableLinks(view);
    }

    /**
     * Unfocusable is set even when url is null and no text was set.
     */
    public static void setWholeUrlTextUnfocusable(TextView view, CharSequence value, String url) {
        if (view == null)
            return;
        setWholeUrlText(view, value, url);
        view.setFocusable(false);
    }

    /**
     * keepText true keeps the view's current colors and background, and only installs click
     * behavior.
     */
    public static void setLinkTextOptional(TextView view, CharSequence value, String wordToSpan, String newWord, Span.OnClickListener callback, boolean keepText) {
        if (!keepText) {
            setLinkText(view, value, wordToSpan, newWord, callback);
            return;
        }
        if (view != null) {
            view.setText(linkifyFirst(value, wordToSpan, newWord, callback));
            setLinkMovement(view, true);
        }
    }

    public static void setUrlTextOptional(TextView view, boolean keepText, CharSequence value, String wordToSpan, String newWord, String url) {
        if (!keepText) {
            setUrlText(view, value, wordToSpan, newWord, url);
            return;
        }
        if ((view == null) || (url == null))
            return;
        view.setText(spanFirstMatch(value, wordToSpan, newWord, new UrlClickListener(url), false));
        setLinkMovement(view, true);
    }

    public static void setClickTextOptional(TextView view, boolean keepText, CharSequence value, String wordToSpan, Span.OnClickListener callback, boolean weakRef) {
        if (!keepText) {
            setSpanText(view, value, wordToSpan, callback, weakRef);
            return;
        }
        if (view != null) {
            view.setText(spanWholeText(value, wordToSpan, callback, weakRef));
            setLinkMovement(view, true);
        }
    }

    public static void setClickTextMode(TextView view, boolean keepText, CharSequence value, String wordToSpan, Span.OnClickListener callback) {
        if (!keepText) {
            setClickText(view, value, wordToSpan, callback);
            return;
        }
        // Same as the false branch except styling, with the listener held weakly in both.
        setClickTextOptional(view, true, value, wordToSpan, callback, true);
    }

    public static void setWholeUrlTextMode(TextView view, boolean keepText, CharSequence value, String url) {
        if (!keepText) {
            setWholeUrlText(view, value, url);
            return;
        }
        if ((view == null) || (url == null))
            return;
        view.setText(spanWholeText(value, null, new UrlClickListener(url), false));
        setLinkMovement(view, true);
    }

    /**
     * Scans for pairs of the delim character; for each pair the callback gets a running pair index
     * and the inner text, and returns display text plus a listener, or null to keep the inner text
     * unspanned. Delimiter characters of complete pairs are dropped. For example with delim '*'
     * and "Tap *here* now", p2 is 4 and p3 is 9, so "Tap " is appended and the callback gets (0,
     * "here"). The loop then resumes after index 9 and finds no further pair, so " now" is
     * appended. The boolean all does not change the result.
     */
    public static CharSequence linkifyDelimited(CharSequence value, int delim, boolean all, Function2<Integer, String, kotlin.Pair<CharSequence, Span.OnClickListener>> callback) {
        if (value == null || value.length() == 0)
            return value;
        int n = 0;
        String valueStringCopy = value.toString();
        SpannableStringBuilder span = new SpannableStringBuilder();
        for (int p1 = 0; p1 < valueStringCopy.length(); p1++) {
            int p2 = valueStringCopy.indexOf(delim, p1);
            int p3 = p2 >= 0 ? valueStringCopy.indexOf(delim, p2 + 1) : -1;
            // An unpaired trailing delimiter is kept verbatim together with the rest of the text.
            if (p2 < 0 || p3 < 0) {
                // P2 or P3 doesn't exist, it's not a link marker
                span.append(value.subSequence(p1, value.length()));
                break;
            }
            span.append(value.subSequence(p1, p2));
            String str = valueStringCopy.substring(p2 + 1, p3);
            // n counts every pair, including those for which the callback returns null.
            Pair<CharSequence, Span.OnClickListener> button = callback.invoke(n++, str);
            if (button != null) {
                int start = span.length();
                CharSequence replacement = (CharSequence) button.getFirst();
                span.append(replacement);
                // Span key is empty; the listener is held strongly.
                Span linkSpan = new Span(button.getSecond(), "", false, true);
                span.setSpan(linkSpan, start, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                CharSequence orignal = value.subSequence(p2 + 1, p3);
                span.append(orignal);
            }
            // The loop's p1++ then moves past the closing delimiter.
            p1 = p3;
        }
        return span.subSequence(0, span.length());
    }

    public static CharSequence linkifyDelimitedUrls(CharSequence value, int delim, Function2<Integer, String, kotlin.Pair<CharSequence, String>> callback) {
        return linkifyDelimited(value, delim, true, adaptUrlMapper(callback));
    }

    private static Function2<Integer, String, kotlin.Pair<CharSequence, Span.OnClickListener>> adaptUrlMapper(Function2<Integer, String, kotlin.Pair<CharSequence, String>> callback) {
        // A null mapping stays null, so linkifyDelimited shows that section's inner text as plain
        // text.
        return (n, str) -> {
            kotlin.Pair<CharSequence, String> original = callback.invoke(n, str);
            if (original == null)
                return null;
            return new kotlin.Pair<>(original.getFirst(), new UrlClickListener(original.getSecond()));
        };
    }

    /**
     * Replaces default link movement method with a new one configured using "keepText" flag, sets some misc properties.
     */
    public static void setLinkMovement(TextView view, boolean keepText) {
        // Both branches turn off long click and focusable-in-touch-mode and make links clickable;
        // only the false branch also recolors and restyles the view.
        if (keepText)
            setLinkBehavior(view);
        else
            applyLinkColors(view);
        try {
            view.setMovementMethod(new LinkMovementMethod() {
                @Override
                public boolean handleMovementKey(TextView widget, Spannable buffer,
                                                 int keyCode, int movementMetaState,
                                                 KeyEvent event) {
                    return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event);
                }

                @Override
                public boolean onTouchEvent(TextView view, Spannable text, MotionEvent event) {
                    if (view == null) {
                        return false;
                    }
                    // Since both setup paths turn off focusable-in-touch-mode, ACTION_DOWN is
                    // normally consumed here; later events, including ACTION_UP, on which
                    // LinkMovementMethod fires the span click, still reach super.
                    if (!view.isFocusableInTouchMode() && event.getAction() == MotionEvent.ACTION_DOWN) {
                        return true;
                    }
                    return super.onTouchEvent(view, text, event);
                }
            });
        } catch (Throwable ignored) {
        }
    }

    private static void applyLinkColors(final TextView view) {
        // Reads the current default text color and sets it again as a single color.
        int color = view.getTextColors().getDefaultColor();
        view.setLinksClickable(true);
        view.setTextColor(color);
        view.setLongClickable(false);
        view.setFocusableInTouchMode(false);
        // Highlight color follows the light or dark flag of the configured setting, read through
        // ServiceLocator at call time.
        view.setHighlightColor(ContextCompat.getColor(view.getContext(), ServiceLocator.getConfig().getNamedValueSetting().getValue().isLight() ? R.color.selector_background_focused_light : R.color.selector_background_focused_dark));
        view.setBackground(ResourcesCompat.getDrawable(view.getResources(), R.drawable.transparent, null));
    }
}
