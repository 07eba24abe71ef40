/*
 * Shows an active-call panel inside root in place of contactDetailsView while a view model is set,
 * and shows the details view again once the model is cleared. Setting viewModel moves the LiveData
 * observers from the old model to the new one. Those observers rebind the profile image, name and
 * channel, and pass navigation targets to the navigator. refresh must be called to create or
 * remove the panel; until a panel exists the bind helpers do nothing. The panel is held only
 * through a weak reference.
 */
package com.seldezo.dispatch.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.seldezo.R
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.navigation.NavigationTarget
import com.seldezo.navigation.Navigator
import com.seldezo.ui.TiledImageView
import java.lang.ref.WeakReference

class ActiveCallController(
    private val root: ViewGroup,
    private val contactDetailsView: View,
    private val lifecycleOwner: LifecycleOwner,
    private val inflater: LayoutInflater,
    private val navigator: Navigator) : DispatchController<DispatchActiveCallViewModel> {
    /**
     * A weak reference, so the controller does not keep the inflated panel alive; contentView
     * reads null once the panel is collected or the reference is cleared.
     */
    private var contentViewRef: WeakReference<View?>? = null
    private var contentView: View?
        get(): View? {
            return contentViewRef?.get()
        }
        set(newValue) {
            contentViewRef = WeakReference<View?>(newValue)
        }

    override var viewModel: DispatchActiveCallViewModel? = null
        set(newValue) {
            // Assigning the same instance again returns here, so its observers are not removed and
            // then registered a second time.
            if (field === newValue) {
                return
            }

            // This runs before field is updated, because switchObservers needs the old model to
            // remove its observers.
            switchObservers(field, newValue)
            field = newValue
        }

    override fun refresh() {
        val viewModel = viewModel
        // With no model, the panel is taken out of its parent, the reference is cleared and the
        // contact details become visible again.
        if (viewModel == null) {
            (contentView?.parent as? ViewGroup)?.removeView(contentView)
            contentViewRef?.clear()
            contactDetailsView.visibility = View.VISIBLE
            return
        }
        // Reuses the panel while it is still referenced; otherwise a new one is inflated into
        // root.
        val contentView = contentView ?: inflateContent(inflater, root)
        this.contentView = contentView
        // The click listeners read this.viewModel when clicked, so they act on whichever model is
        // current then, not the one present at this refresh.
        contentView.setOnClickListener { this.viewModel?.openCallLocation() }
        val btn = contentView.findViewById<Button>(R.id.call_end_button)
        // endCallText is read once here and not observed, so a later change to it appears only
        // after the next refresh.
        btn.text = viewModel.endCallText.value
        btn.setOnClickListener { this.viewModel?.endCall() }
        val clock = contentView.findViewById<View>(R.id.view_history_button)
        ThemedImages.setIconTyped(clock, "ic_clock", ImageColorScheme.WHITE)
        clock.setOnClickListener { this.viewModel?.openCallLocationDetails() }
        bindProfile()
        bindChannel()
        bindName()
    }

    private fun switchObservers(oldViewModel: DispatchActiveCallViewModel?, newViewModel: DispatchActiveCallViewModel?) {
        oldViewModel?.image?.removeObservers(lifecycleOwner)
        oldViewModel?.title?.removeObservers(lifecycleOwner)
        oldViewModel?.channelName?.removeObservers(lifecycleOwner)
        oldViewModel?.navigation?.removeObservers(lifecycleOwner)

        if (newViewModel == null) {
            return
        }

        newViewModel.image.observe(lifecycleOwner) { bindProfile() }
        newViewModel.title.observe(lifecycleOwner) { bindName() }
        newViewModel.channelName.observe(lifecycleOwner) { bindChannel() }
        newViewModel.navigation.observe(lifecycleOwner, ::onNavigationChanged)
    }

    private fun bindProfile() {
        val image = contentView?.findViewById<TiledImageView>(R.id.active_call_profile) ?: return
        image.setImage(viewModel?.image?.value, null)
    }

    private fun bindName() {
        val name = contentView?.findViewById<TextView>(R.id.active_call_name) ?: return
        name.text = viewModel?.title?.value
    }

    private fun bindChannel() {
        val channel = contentView?.findViewById<TextView>(R.id.active_call_channel) ?: return
        channel.text = viewModel?.channelName?.value
    }

    private fun onNavigationChanged(target: NavigationTarget?) {
        if (target == null) {
            return
        }

        // The panel's context is put on the target before navigating; it is null when no panel
        // exists.
        target.context = contentView?.context
        navigator.navigateTo(target)
    }

    private fun inflateContent(inflater: LayoutInflater, root: ViewGroup): View {
        // With attachToRoot true, inflate returns root, so the panel itself is looked up by id
        // inside it.
        val layout = inflater.inflate(R.layout.dispatch_active_call, root, true)
        val v = layout.findViewById<View>(R.id.dispatch_active_call_root)
        showContent(v)
        return v
    }

    private fun showContent(currentView: View) {
        currentView.visibility = View.VISIBLE
        // INVISIBLE keeps the details view's layout space while the panel covers it.
        contactDetailsView.visibility = View.INVISIBLE
    }
}
