package com.seldezo.ui

import android.app.Activity
import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.Window
import android.widget.Adapter
import android.widget.AdapterView
import android.widget.HeaderViewListAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.seldezo.core.ServiceLocator
import kotlin.math.abs

object UiHelper {
    @JvmStatic
    fun setDialogFlag(dialog: Dialog?, value: Boolean) {
        // The flag lives in the decor view's tag. peekDecorView never creates a decor view, so
        // nothing is stored until one exists.
        dialog?.window?.peekDecorView()?.tag = value
    }
    @JvmStatic
    fun getDialogFlag(dialog: Dialog?): Boolean {
        // A missing window, a missing decor view or a non-Boolean tag all read as false.
        return dialog?.window?.peekDecorView()?.tag as? Boolean ?: false
    }

    @JvmStatic
    fun requestFocusSafely(view: View?) {
        // Any exception from focus handling is swallowed, so callers never fail here.
        try {
            view?.requestFocus()
        } catch (_: Throwable) {
        }
    }

    @JvmStatic
    fun formatTitleWithSubtitle(text: CharSequence, desc: CharSequence, separator: String, subtitleRelativeSize: Float, subtitleColor: Int): CharSequence {
        val sp = SpannableStringBuilder()
        sp.append(text).append(separator).append(desc)
        // A size within 0.01 of 1.0 counts as unchanged and gets no span.
        if (abs(subtitleRelativeSize - 1.0f) > 0.01f) {
            // The span starts after the title and also covers the separator. For "Title", " - ",
            // "Sub" it spans 5..11.
            sp.setSpan(RelativeSizeSpan(subtitleRelativeSize), text.length, text.length + separator.length + desc.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // A color with a zero alpha byte, such as 0, adds no color span.
        if (subtitleColor and -0x1000000 != 0) {
            sp.setSpan(ForegroundColorSpan(subtitleColor), text.length, text.length + separator.length + desc.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return sp.subSequence(0, sp.length)
    }

    @JvmStatic
    fun setActionBarIcon(activity: AppCompatActivity?, icon: Drawable?, color: Int) {
        if (activity == null || icon == null) {
            return
        }
        val ab = activity.supportActionBar ?: return
        // The filter is set on the given drawable itself, not on a copy made here.
        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        ab.setHomeAsUpIndicator(icon)
    }

    @JvmStatic
    fun isInMultiWindowMode(activity: AppCompatActivity?): Boolean {
        activity ?: return false
        return activity.isInMultiWindowMode
    }

    /**
     * Makes the status and navigation bars transparent and sets the appearance of their icons.
     */
    @JvmStatic
    fun setAppBarTheme(window: Window, lightTheme: Boolean) {
        val theme = WindowCompat.getInsetsController(window, window.decorView)
        theme.isAppearanceLightStatusBars = lightTheme
        theme.isAppearanceLightNavigationBars = lightTheme
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }

    @JvmStatic
    fun getDimension(resId: Int): Float {
        // Resource ID 0 is never valid, so it returns 0 without a lookup.
        if (resId == 0) {
            return 0f
        }
        val resources = ServiceLocator.context.resources ?: return 0f
        // A missing or non-dimension resource yields 0 instead of throwing.
        return try {
            resources.getDimension(resId)
        } catch (_: Throwable) {
            0f
        }
    }

    @JvmStatic
    fun getDimensionPixelSize(resId: Int): Int {
        val resources = ServiceLocator.context.resources ?: return 0
        return try {
            resources.getDimensionPixelSize(resId)
        } catch (_: Throwable) {
            0
        }
    }

    /**
     * Resolves a dimension theme attribute to a pixel size.
     *
     * @return The size, -1 if the attribute has no value or 0 on failure.
     */
    @JvmStatic
    fun getAttributeDimensionPixelSize(context: Context, resId: Int): Int {
        return try {
            // Index 0 of the array refers to the single requested attribute.
            val array = context.obtainStyledAttributes(intArrayOf(resId))
            val size = array.getDimensionPixelSize(0, -1)
            array.recycle()
            size
        } catch (_: Throwable) {
            0
        }
    }

    @JvmStatic
    fun getListAdapter(listView: AdapterView<*>?): ListAdapter? {
        listView ?: return null
        return unwrapListAdapter(listView.adapter)
    }

    /**
     * Returns the adapter itself or the one wrapped by a header view adapter.
     */
    @JvmStatic
    fun unwrapListAdapter(adapter: Adapter?): ListAdapter? {
        // A ListAdapter is returned as is. Header wrappers are unwrapped recursively down to the
        // inner adapter, and anything else yields null.
        return when (adapter) {
            is ListAdapter -> adapter
            is HeaderViewListAdapter -> unwrapListAdapter(adapter.wrappedAdapter)
            else -> null
        }
    }

    /**
     * Opens the system settings screen of the given application.
     *
     * @return true if the screen could be started.
     */
    @JvmStatic
    fun openAppSettings(activity: Activity, appPackage: String): Boolean {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // The "package:" URI selects which app's details page opens.
        intent.data = Uri.parse("package:$appPackage")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // NO_HISTORY drops the settings screen from the back stack once the user leaves it.
        // EXCLUDE_FROM_RECENTS keeps it out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        // If no activity can handle the intent, this returns false instead of throwing.
        return try {
            activity.startActivity(intent)
            true
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * Replaces the placeholder in the text with a span of text using the specified
     * text appearance. Used to replace placeholder text with styled text.
     *
     * @param context            A context.
     * @param text               The text to replace the item in.
     * @param replacePlaceholder The string to replace.
     * @param replaceValue       The text to replace the [replacePlaceholder] string with.
     * @param replaceStyle       The resource ID of a text appearance to apply to the [replaceValue] text.
     *
     * @return The string with [replaceValue] substituted for [replacePlaceholder] and with the [replaceStyle]
     * applied to [replaceValue].
     */
    @JvmStatic
    fun replacePlaceholderSpan(context: Context, text: String?, replacePlaceholder: String, replaceValue: String, replaceStyle: Int): CharSequence? {
        text ?: return null
        val start = text.indexOf(replacePlaceholder)
        // Only the first occurrence is replaced. Text without the placeholder comes back
        // unchanged.
        if (start < 0) {
            return text
        }

        val sp = SpannableStringBuilder()

        // On failure, whatever text was appended so far is returned without the span.
        try {
            if (start > 0) {
                sp.append(text.substring(0, start))
            }
            sp.append(replaceValue)
            if (start + replacePlaceholder.length < text.length) {
                sp.append(text.substring(start + replacePlaceholder.length))
            }
            // replaceValue begins at the placeholder's old index. For "Hi %n!" with "%n" replaced
            // by "Bob", the span is 3..6.
            sp.setSpan(TextAppearanceSpan(context, replaceStyle), start, start + replaceValue.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } catch (_: Throwable) {
        }

        return sp.subSequence(0, sp.length)
    }

    @JvmStatic
    fun setTaskDescription(activity: Activity?, label: String?, icon: Bitmap?, color: Int) {
        activity ?: return
        try {
            activity.setTaskDescription(ActivityManager.TaskDescription(label, icon, color))
        } catch (ex: Throwable) {
            ServiceLocator.logger.logError("Failed to set task description", ex)
        }
    }

    @JvmStatic
    fun isLandscape(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Asks the system to dismiss the keyguard over the activity; the reason only goes to the log.
     */
    @JvmStatic
    fun unlockScreen(activity: Activity, reason: String) {
        ServiceLocator.appLogger.log("(UI) Unlocking the screen: $reason")
        (activity.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)?.requestDismissKeyguard(activity, null)
    }
}
