/*
 * Shows the details of a managed in-app subscription and sends taps back to IapManageViewModel,
 * obtained from the host activity rather than owned by this fragment. The fragment keeps no state
 * of its own. onCreateView inflates the layout, looks up each view and subscribes it to one
 * LiveData field. The observers are tied to the view lifecycle, so they stop when the view is
 * destroyed. The only outputs are taps on the info container and on the cancel option, which call
 * showChange and showCancel.
 */
package com.seldezo.ui.iap.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.seldezo.R
import com.seldezo.ui.iap.viewmodel.IapManageViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IapManageInfoFragment : Hilt_IapManageInfoFragment() {
    /**
     * activityViewModels returns the instance stored in the host activity, so it outlives
     * recreation of this fragment within that activity.
     */
    private val viewModel by activityViewModels<IapManageViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_iap_manage_info, container, false).apply {
            // Each lookup uses ?., so a view id missing from the layout skips its observer and
            // click listener instead of throwing.
            findViewById<LinearLayout>(R.id.iapManageInfoContainer)?.apply {
                findViewById<TextView>(R.id.productNameTextView)?.run {
                    // Inside run the receiver is the TextView, so this in the observer lambda
                    // refers to that TextView, not to the fragment.
                    viewModel.name.observe(viewLifecycleOwner) {
                        bindProductName(this, it)
                    }
                }
                findViewById<TextView>(R.id.productUserCountTextView)?.run {
                    viewModel.amount.observe(viewLifecycleOwner) {
                        bindUserCount(this, it)
                    }
                }
                findViewById<TextView>(R.id.planPriceTextView)?.run {
                    viewModel.price.observe(viewLifecycleOwner) {
                        bindPlanPrice(this, it)
                    }
                }
                findViewById<TextView>(R.id.iapManageSubscriptionMakeChangesTextView)?.run {
                    viewModel.changeTextLive.observe(viewLifecycleOwner) {
                        bindMakeChangesText(this, it)
                    }
                }
                // The listener sits on the whole container, so any tap there that its children do
                // not consume opens the change flow.
                setOnClickListener(::onManageClick)
            }
            findViewById<View>(R.id.cancelOption)?.run {
                findViewById<TextView>(R.id.cancelOptionTitle)?.run {
                    viewModel.cancelTitle.observe(viewLifecycleOwner) {
                        bindCancelOptionTitle(this, it)
                    }
                }
                // Visibility is applied to the whole cancel option view, not just to its title.
                viewModel.cancelAvailable.observe(viewLifecycleOwner) {
                    setOptionVisible(this, it)
                }
                setOnClickListener(::onCancelClick)
            }

            findViewById<LinearLayout?>(R.id.iapManageInfoDowngradeDisclaimerContainer)?.run {
                findViewById<TextView?>(R.id.iapManageInfoDowngradeDisclaimerText)?.run {
                    viewModel.downgradeDisclaimer.observe(viewLifecycleOwner) {
                        bindDowngradeDisclaimer(this, it)
                    }
                }
            }
        }
    }

    private fun bindProductName(textView: TextView, name: String) {
        textView.text = name
    }

    private fun bindUserCount(textView: TextView, amount: String) {
        textView.text = amount
    }

    // The view model's price is null while there is no subscription (or it has no price text).
    private fun bindPlanPrice(textView: TextView, price: String?) {
        textView.text = price
    }

    private fun bindMakeChangesText(textView: TextView, text: String) {
        textView.text = text
    }

    private fun bindCancelOptionTitle(textView: TextView, title: String) {
        textView.text = title
    }

    private fun bindDowngradeDisclaimer(textView: TextView, disclaimer: String) {
        textView.text = disclaimer
    }

    private fun setOptionVisible(view: View, visible: Boolean) {
        // Writes only when the state must change. visible=true on an INVISIBLE or GONE view makes
        // it VISIBLE. visible=false on a VISIBLE or INVISIBLE view makes it GONE, so an INVISIBLE
        // view ends up GONE.
        if (!view.isVisible && visible) {
            view.isVisible = true
        } else if (!view.isGone && !visible) {
            view.isVisible = false
        }
    }

    /**
     * The parameter exists to match the View.OnClickListener signature used through
     * ::onManageClick.
     */
    private fun onManageClick(view: View) {
        viewModel.showChange()
    }

    private fun onCancelClick(view: View) {
        viewModel.showCancel()
    }
}
