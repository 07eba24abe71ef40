package com.seldezo.plugins

import com.seldezo.R
import com.seldezo.core.ServiceLocator
import com.seldezo.core.images.ReferencedImage

/**
 * Setters notify only on a real change and only while isDismissable is true. A hidden notification
 * collects edits silently, and the subclass renders the final state when it is shown.
 */
internal abstract class BasePlugInNotification : PlugInNotification {

    /** This notification's selected primary action. */
    private var selectedAction: PlugInNotificationAction? = null

    private var iconResId: Int = R.drawable.ic_warning

    private var iconColor: Int = com.seldezo.core.R.color.ic_white

    /**
     * Reads and writes the drawable resource ID kept in iconResId, which defaults to
     * R.drawable.ic_warning.
     */
    override var titleRes: Int
        get() = iconResId
        set(value) {
            if (iconResId != value) {
                iconResId = value
                if (isDismissable()) {
                    notifyChanged()
                }
            }
        }

    /**
     * Reads and writes the color resource ID kept in iconColor, which defaults to ic_white.
     */
    override var subtitleRes: Int
        get() = iconColor
        set(value) {
            if (iconColor != value) {
                iconColor = value
                if (isDismissable()) {
                    notifyChanged()
                }
            }
        }

    override var image: ReferencedImage? = null
        set(value) {
            if (field != value) {
                field = value
                if (isDismissable()) {
                    notifyChanged()
                }
            }
        }

    override var lines: List<CharSequence> = emptyList()
        set(value) {
            if (field != value) {
                field = value
                if (isDismissable()) {
                    notifyChanged()
                }
            }
        }

    /**
     * Replaces rather than appends: only the last action passed is kept, and null clears it.
     */
    override fun addAction(action: PlugInNotificationAction?) {
        selectedAction = action
        if (isDismissable()) {
            notifyChanged()
        }
    }

    override val primaryAction: PlugInNotificationAction? get() = selectedAction

    /**
     * All available actions to show when the notification is shown on status bar.
     * The returned copies carry already localized texts.
     */
    override var actions: List<PlugInNotificationAction> = emptyList()
        get() = field.map {
            // Every read builds new objects with texts resolved at that moment. A null
            // body on a localized action becomes the lookup of an empty string. The
            // copies carry localizeText false, so they are not localized again.
            PlugInNotificationAction(
                it.id,
                if (it.localizeText) ServiceLocator.languageManager.getString(it.text) else it.text,
                if (it.localizeText) ServiceLocator.languageManager.getString(it.body ?: "") else it.body,
                false,
                it.dismissOnTap,
                it.opensUi,
                it.tapAction
            )
        }
        set(value) {
            // Compares against the stored list, not the localized copies returned by the getter.
            if (field != value) {
                field = value
                if (isDismissable()) {
                    notifyChanged()
                }
            }
        }

    /** Contains the actions keyed by their IDs. */
    val actionsByKey: Map<CharSequence, PlugInNotificationAction> get() {
        // When two actions share an id, the later one in the list wins.
        return actions.associateBy { it.id }
    }

    val selectedText: String?
        get() {
            val action = selectedAction
            // Null when no action is selected.
            return if (action == null) null else (if (action.localizeText) ServiceLocator.languageManager.getString(action.text) else action.text)
        }

    val selectedLabel: String?
        get() {
            val action = selectedAction
            return if (action == null) null else (if (action.localizeText) ServiceLocator.languageManager.getString(action.text) else action.text)
        }

    override var dismissHandler: ((PlugInNotification.DismissalSource) -> Unit)? = null

    protected abstract fun notifyChanged()
}
