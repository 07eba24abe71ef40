/*
 * Binds a DispatchBannerViewModel's LiveData values onto a banner view that is inflated lazily
 * into rootView, and toggles that banner against contactDetailsView. Assigning viewModel moves
 * LiveData observers from the old model to the new one. Each observer callback drops the delivered
 * value and re-reads the model through an update method that looks up its child view by id. The
 * banner is held only weakly, so refresh and updateExpandedState inflate it again when the
 * reference is empty. refresh redraws every part of the banner and hides it when no model is set.
 */
package com.seldezo.dispatch.ui

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.seldezo.R
import com.seldezo.core.images.ReferencedImage
import com.seldezo.core.images.ThemedImages
import com.seldezo.ui.TiledImageView
import java.lang.ref.WeakReference

class DispatchBannerBinder(
    private val rootView: ViewGroup,
    private val contactDetailsView: View,
    private val menuCallback: () -> Unit,
    private val lifecycleOwner: LifecycleOwner,
    private val inflater: LayoutInflater
) : DispatchController<DispatchBannerViewModel> {

    companion object {
        const val GONE = 8

        /**
         * The value is ignored, and buttonEnabled is read again through updateExpandedState; the
         * text, image and button handlers below drop their delivered value in the same way.
         */
        private fun onExpandedChanged(controller: DispatchBannerBinder, viewModel: DispatchBannerViewModel, value: Boolean?) {
            controller.updateExpandedState(viewModel)
        }

        private fun onDriverImageChanged(controller: DispatchBannerBinder, value: ReferencedImage?) {
            controller.updateDriverImage()
        }

        private fun onPrimaryTextChanged(controller: DispatchBannerBinder, value: String?) {
            controller.updatePrimaryText()
        }

        private fun onSecondaryTextChanged(controller: DispatchBannerBinder, value: String?) {
            controller.updateSecondaryText()
        }

        private fun onEndCallVisibilityChanged(controller: DispatchBannerBinder, value: Boolean?) {
            controller.updateEndCallButton()
        }

        private fun onEndCallTextChanged(controller: DispatchBannerBinder, value: String?) {
            controller.updateEndCallButton()
        }

        private fun onActionsChanged(controller: DispatchBannerBinder, value: Boolean?) {
            controller.updateActionsButton()
        }

        /**
         * Routes a click on the expand button to the menuCallback given at construction; the
         * clicked view is not used.
         */
        private fun onMenuClicked(controller: DispatchBannerBinder, view: View) {
            controller.menuCallback()
        }

        /**
         * End-call click handler; it calls endCall on the model captured when updateEndCallButton
         * last set the listener, and that method sets the listener again on every update.
         */
        private fun triggerAction(viewModel: DispatchBannerViewModel, view: View) {
            viewModel.endCall()
        }
    }

    /**
     * Backing field for viewModel, compared by identity in the setter.
     */
    private var currentViewModel: DispatchBannerViewModel? = null
    /**
     * Weak, so the binder does not keep the inflated banner alive; once the reference is cleared,
     * getCurrentView returns null and the update methods skip their work.
     */
    private var viewRef: WeakReference<View>? = null
    private fun getCurrentView(): View? {
        val viewRef = viewRef
        if (viewRef != null) {
            return viewRef.get()
        }
        return null
    }
    private fun setCurrentView(value: View) {
        viewRef = WeakReference<View>(value)
    }
    /**
     * Setting the same instance does nothing. A different one, null included, first rewires
     * observers through observeViewModel and only then becomes current, so any callback that runs
     * during the rewiring still reads the previous model through this getter.
     */
    override var viewModel: DispatchBannerViewModel?
        get() = currentViewModel
        set(value) {
            val viewModel = currentViewModel
            if (viewModel !== value) {
                observeViewModel(viewModel, value)
                currentViewModel = value
            }
        }
    private fun showContactDetails() {
        contactDetailsView.visibility = View.VISIBLE
    }

    /**
     * Shows the dispatch_actions button only while endCallEnabled is true; null or false hides it
     * with GONE, and nothing happens without both a model and a live banner.
     */
    private fun updateActionsButton() {
        val viewModel = viewModel
        if (viewModel != null) {
            val view = getCurrentView()
            if (view != null) {
                val button = view.findViewById<ImageButton>(R.id.dispatch_actions)
                if (button != null) {
                    button.visibility = if (viewModel.endCallEnabled.value == true) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Sets the click listener, text color and label again, then changes visibility only when it
     * differs from endCallVisible. For example, a GONE button with endCallVisible true becomes
     * VISIBLE, while a VISIBLE button with true is left alone. A null endCallColor falls back to
     * the dispatchTextNormalColor attribute.
     */
    private fun updateEndCallButton() {
        val viewModel = viewModel
        if (viewModel != null) {
            val linearLayout = getCurrentView()
            if (linearLayout != null) {
                val context = (linearLayout.context as Context)
                if (context != null) {
                    val button = getCurrentView()?.findViewById<Button>(R.id.call_end_button)
                    if (button != null) {
                        button.setOnClickListener { triggerAction(viewModel, it) }
                        button.setTextColor(resolveThemeColor(context, viewModel.endCallColor.value, R.attr.dispatchTextNormalColor))
                        button.setText(viewModel.endCallText.value)
                        val isVisible = viewModel.endCallVisible.value == true
                        if (button.visibility != View.GONE) {
                            if (!isVisible) {
                                button.visibility = View.GONE
                                return
                            }
                        }
                        if (button.visibility != View.VISIBLE) {
                            if (isVisible) {
                                button.visibility = View.VISIBLE
                                return
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows name in primary_text, colored from textColor, or from dispatchTextNormalColor when
     * textColor is null.
     */
    private fun updatePrimaryText() {
        val linearLayout = getCurrentView()
        if (linearLayout != null) {
            val context = (linearLayout.context as Context)
            if (context != null) {
                val textView = getCurrentView()?.findViewById<TextView>(R.id.primary_text)
                if (textView != null) {
                    val viewModel = viewModel
                    if (viewModel != null) {
                        val color = resolveThemeColor(context, viewModel.textColor.value, R.attr.dispatchTextNormalColor)
                        val name = viewModel.name.value
                        textView.text = name
                        textView.setTextColor(color)
                    }
                }
            }
        }
    }

    /**
     * Passes null when there is no model or no image value yet.
     */
    private fun updateDriverImage() {
        val tiledImageView = getCurrentView()?.findViewById<TiledImageView>(R.id.driver_call_profile)

        if (tiledImageView != null) {
            val viewModel = viewModel
            val image = viewModel?.image?.value
            tiledImageView.setImage(image, null)
        }
    }

    /**
     * Mirrors updatePrimaryText, but writes status into secondary_text.
     */
    private fun updateSecondaryText() {
        val linearLayout = getCurrentView()
        if (linearLayout != null) {
            val context = (linearLayout.context as Context)
            if (context != null) {
                val textView = getCurrentView()?.findViewById<TextView>(R.id.secondary_text)
                if (textView != null) {
                    val viewModel = viewModel
                    if (viewModel != null) {
                        val color = resolveThemeColor(context, viewModel.textColor.value, R.attr.dispatchTextNormalColor)
                        val status = viewModel.status.value
                        textView.text = status
                        textView.setTextColor(color)
                    }
                }
            }
        }
    }

    /**
     * Inflates the banner if needed. Without a model it hides the banner and shows contact
     * details. With a model it applies, in this order, the image, the background (backgroundColor,
     * or the talkPanelColor attribute), the expanded visibility, both texts and both buttons.
     */
    override fun refresh() {
        var currentView = getCurrentView() ?: inflateRoot(inflater, rootView)
        setCurrentView(currentView)

        val context = currentView.context
        val viewModel = viewModel

        if (viewModel == null || context == null) {
            currentView.visibility = View.GONE
            showContactDetails()
            return
        }

        updateDriverImage()
        currentView.setBackgroundColor(
            resolveThemeColor(context, viewModel.backgroundColor.value, com.seldezo.core.R.attr.talkPanelColor)
        )
        updateVisibility(currentView, viewModel)
        updatePrimaryText()
        updateSecondaryText()
        updateEndCallButton()
        updateActionsButton()
    }

    /**
     * Contact details become INVISIBLE rather than GONE, so they keep their layout space while the
     * banner is shown.
     */
    private fun showCurrentView(currentView: View) {
        currentView.visibility = View.VISIBLE
        contactDetailsView.visibility = View.INVISIBLE
    }

    private fun hideView(currentView: View) {
        currentView.visibility = View.GONE
    }

    /**
     * removeObservers clears only the observers this lifecycleOwner registered on each of the old
     * model's seven LiveData fields. The new model then gets one observer per field.
     * updateExpandedState runs straight after the buttonEnabled observer is added, so visibility
     * follows the new model without waiting for a dispatch.
     */
    private fun observeViewModel(oldValue: DispatchBannerViewModel?, newValue: DispatchBannerViewModel?) {
        if (oldValue != null) {
            oldValue.buttonEnabled?.removeObservers(lifecycleOwner)
        }

        if (oldValue != null) {
            oldValue.image?.removeObservers(lifecycleOwner)
        }

        if (oldValue != null) {
            oldValue.endCallVisible?.removeObservers(lifecycleOwner)
        }

        if (oldValue != null) {
            oldValue.endCallEnabled?.removeObservers(lifecycleOwner)
        }

        if (oldValue != null) {
            oldValue.name?.removeObservers(lifecycleOwner)
        }

        if (oldValue != null) {
            oldValue.status?.removeObservers(lifecycleOwner)
        }

        if (oldValue != null) {
            oldValue.endCallText?.removeObservers(lifecycleOwner)
        }

        if (newValue == null) {
            return
        }

        newValue.buttonEnabled.observe(lifecycleOwner) { onExpandedChanged(this, newValue, it) }
        updateExpandedState(newValue)

        newValue.name.observe(lifecycleOwner) { onPrimaryTextChanged(this, it) }

        newValue.status.observe(lifecycleOwner) { onSecondaryTextChanged(this, it) }

        newValue.image.observe(lifecycleOwner) { onDriverImageChanged(this, it) }

        newValue.endCallVisible.observe(lifecycleOwner) { onEndCallVisibilityChanged(this, it) }

        newValue.endCallText.observe(lifecycleOwner) { onEndCallTextChanged(this, it) }

        newValue.endCallEnabled.observe(lifecycleOwner) { onActionsChanged(this, it) }
    }

    /**
     * With no banner and buttonEnabled false, this returns without inflating anything. With true,
     * it inflates the banner, gives dispatch_actions the ic_expand icon and the menu click, and
     * then updateVisibility shows the banner. With false and an existing banner, contact details
     * are shown and the banner is hidden.
     */
    private fun updateExpandedState(viewModel: DispatchBannerViewModel) {
        val isEnabled = viewModel.buttonEnabled.value == true
        val currentView = getCurrentView() ?: run {
            if (!isEnabled) return
            inflateRoot(inflater, rootView)
        }
        setCurrentView(currentView)

        if (isEnabled) {
            val currentView = getCurrentView()
            val imageButton = currentView?.findViewById<ImageButton>(R.id.dispatch_actions)
            ThemedImages.setIcon4(imageButton, "ic_expand")

            if (imageButton != null) {
                imageButton.setOnClickListener { onMenuClicked(this, it) }
            }
        } else {
            showContactDetails()
        }

        val updatedView = getCurrentView()
        if (updatedView != null) {
            updateVisibility(updatedView, viewModel)
        }
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE. The early return leaves contactDetailsView untouched
     * when the banner already has the target visibility.
     */
    private fun updateVisibility(currentView: View, viewModel: DispatchBannerViewModel) {
        val visibility = if (viewModel.buttonEnabled.value == true) 0 else 8
        if (currentView.visibility == visibility) {
            return
        }

        if (visibility == 0) {
            showCurrentView(currentView)
        } else {
            hideView(currentView)
        }
    }

    /**
     * Resolves resource when it is non-null, otherwise the fallback attribute i, against the
     * context theme, following references. If the theme has no such attribute, it returns the K20
     * color from resources.
     */
    private fun resolveThemeColor(context: Context, resource: Int?, i: Int): Int {
        val typedValue = TypedValue()
        if (context.getTheme().resolveAttribute(resource ?: i, typedValue, true)) {
            return typedValue.data
        }
        return context.getResources().getColor(com.seldezo.core.R.color.K20)
    }

    /**
     * With attachToRoot true, inflate returns root itself, so the search for dispatch_banner_root
     * covers all of root; every call appends the layout to root again.
     */
    private fun inflateRoot(inflater: LayoutInflater, root: ViewGroup): View {
        return inflater.inflate(R.layout.banner_talk_screen, root, true)
            .findViewById<View>(R.id.dispatch_banner_root)
    }
}
