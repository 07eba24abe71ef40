/*
 * Renders a disabled list row showing a description and an optional link from
 * HistoryStatusController. getView2 asks constructLinkListener for a handler for the controller's
 * linkAction, hides the link when none comes back, and keeps the description view so
 * refreshDescription can update it later.
 */
package com.seldezo.ui.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seldezo.R
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.config.FirebaseConfig
import com.seldezo.core.DisplayNames
import com.seldezo.core.SignInManager
import com.seldezo.ui.BaseListItem
import com.seldezo.ui.Clickify

internal class TruncationItem(
    firebaseConfig: FirebaseConfig,
    private val activeAccount: GetActiveAccountUseCase,
    displayNames: DisplayNames,
    signInManager: SignInManager,
    private val viewModel: HistoryStatusController,
    private val constructLinkListener: (HistoryStatusController.SettingsTarget?) -> Clickify.Span.OnClickListener?
) : BaseListItem(firebaseConfig, activeAccount, displayNames, signInManager) {

    private val itemDisplayNames: DisplayNames = displayNames

    private var descriptionView: TextView? = null

    override fun isEnabled(): Boolean {
        return false
    }

    /**
     * Any two truncation rows match, and getKey returns the view type, so a list holds one such
     * row identity.
     */
    override fun isSameItem(item: BaseListItem?): Boolean {
        return item is TruncationItem
    }

    override fun getViewType(): Int {
        return 5
    }

    override fun getView2(view: View?, parent: ViewGroup?): View? {
        val context = if (parent != null) parent.context else view?.context
        var v = view
        if (v == null) {
            v = if (context != null) {
                val inflater = LayoutInflater.from(context)
                // Inflated with no parent, so no layout params from the list are applied.
                inflater?.inflate(R.layout.history_truncation, null)
            } else {
                null
            }
        }
        val listener = constructLinkListener(viewModel.linkAction)
        descriptionView = v?.findViewById<TextView?>(R.id.description)
        descriptionView?.text = viewModel.description
        val link = v?.findViewById<TextView?>(R.id.link)
        // Visibility is written only when it must change: the link is hidden with no listener and
        // shown otherwise.
        val removeLink = listener == null
        link?.let {
            if (it.visibility != View.GONE && removeLink) {
                it.visibility = View.GONE
            } else if (it.visibility != View.VISIBLE && !removeLink) {
                it.visibility = View.VISIBLE
            }
        }
        link?.text = viewModel.linkText
        // The plain text set above is replaced by clickable span text only when both action and
        // text exist.
        if (viewModel.linkAction != null && viewModel.linkText != null) {
            Clickify.setSpanText(link, viewModel.linkText, null, listener, false)
        }
        return v
    }

    override fun getKey(): String {
        return getViewType().toString()
    }

    /**
     * Updates only the description view from the latest getView2 call; before any binding it does
     * nothing.
     */
    fun refreshDescription() {
        descriptionView?.text = viewModel.description
    }
}
