/*
 * Shows the dispatch call queue as a pager with previous and next keys, inside a layout that is
 * inflated once into rootGroup and held by a weak reference. Setting viewModel removes the old
 * model's observers. bindQueue then observes the new model's LiveData, which drives container and
 * key visibility, key icons, the selected page and navigation. refresh inflates the layout on
 * first use, swaps the pager adapter when the model changes, and applies container visibility. The
 * container is shown or hidden at once, unless expanded is set; in that case a height animation
 * runs, and any animation still running is cancelled first.
 */
package com.seldezo.dispatch.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.seldezo.R
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.core.images.ThemedImages
import com.seldezo.navigation.Navigator
import com.seldezo.ui.ViewHeightAnimator
import java.lang.ref.WeakReference

class DispatchQueueView(
    private val lifecycleOwner: LifecycleOwner,
    private val rootGroup: ViewGroup,
    private val inflater: LayoutInflater,
    private val navigator: Navigator
) : DispatchController<DispatchCallQueueViewModel> {

    // region DispatchController Members

    override var viewModel: DispatchCallQueueViewModel? = null
        set(value) {
            // Assigning the model that is already set is ignored, so its observers are not removed
            // and added again.
            if (field == value) {
                return
            }
            unbindQueue()
            field = value
            bindQueue()
        }

    // endregion

    // region Private Properties

    private var rootView: WeakReference<View>? = null
    /**
     * Prevents observing the same model twice; unbindQueue clears it.
     */
    private var bound = false
    /**
     * The last applied container visibility. It starts at 0, which is View.VISIBLE, so a first
     * pass that computes VISIBLE changes nothing.
     */
    private var containerVisibility = 0
    private var transition: ViewHeightAnimator? = null

    /**
     * When true, container visibility changes are animated instead of applied at once.
     */
    var expanded = false

    // endregion

    // region Private Methods

    private fun bindQueue() {
        val viewModel = viewModel
        val rootView = rootViewRef
        // Binding needs both a model and an inflated layout. When the setter runs before
        // inflation, the bindQueue call in inflateRoot binds later.
        if (viewModel == null || rootView == null || bound) {
            return
        }
        bound = true
        val keyPrevious = rootView.findViewById<ImageButton>(R.id.dispatch_queue_prev)
        val keyNext = rootView.findViewById<ImageButton>(R.id.dispatch_queue_next)
        val queuePager = rootView.findViewById<ViewPager2>(R.id.dispatch_queue_pager)

        refresh()

        viewModel.queueVisible.observe(
            lifecycleOwner
        ) {
            syncContainer(viewModel, rootView)
        }
        viewModel.pagerVisible.observe(
            lifecycleOwner
        ) {
            updateKeysVisibility(viewModel, keyPrevious, keyNext)
        }
        viewModel.canGoPrevious.observe(
            lifecycleOwner
        ) {
            applyKeyState(keyPrevious, it, "ic_navigate_previous")
        }
        viewModel.canGoNext.observe(
            lifecycleOwner
        ) {
            applyKeyState(keyNext, it, "ic_navigate_next")
        }
        viewModel.selectedPosition.observe(
            lifecycleOwner
        ) {
            // The pair's first value is the page index and its second is the smooth-scroll flag
            // passed to setCurrentItem.
            queuePager.setCurrentItem(it.first, it.second)
        }
        viewModel.navigationEvents.observe(
            lifecycleOwner,
        ) {
            // Each event gets the root view's context before navigation; null events are skipped.
            it?.context = rootView.context
            if (it != null) {
                navigator.navigateTo(it)
            }
        }

        // Seeds the model with the pager's current page, so its previous and next state matches
        // what is on screen.
        val startInitialPage = queuePager.currentItem
        viewModel.setPosition(startInitialPage)
        syncContainer(viewModel, rootView)

        keyPrevious.setOnClickListener {
            viewModel.previous()
        }
        keyNext.setOnClickListener {
            viewModel.next()
        }

        updateKeysVisibility(viewModel, keyPrevious, keyNext)
        // Applies the current key states directly, and treats unset values as disabled.
        applyKeyState(keyPrevious, viewModel.canGoPrevious.value ?: false, "ic_navigate_previous")
        applyKeyState(keyNext, viewModel.canGoNext.value ?: false, "ic_navigate_next")

        return
    }

    private fun unbindQueue() {
        viewModel?.apply {
            // Removes every observer that was registered with lifecycleOwner, including an
            // adapter's items observer if it used the same owner.
            queueVisible.removeObservers(lifecycleOwner)
            pagerVisible.removeObservers(lifecycleOwner)
            canGoPrevious.removeObservers(lifecycleOwner)
            canGoNext.removeObservers(lifecycleOwner)
            items.removeObservers(lifecycleOwner)
            selectedPosition.removeObservers(lifecycleOwner)
            navigationEvents.removeObservers(lifecycleOwner)
        }
        bound = false
    }

    /**
     * Reads as null before inflation and after the view has been garbage collected.
     */
    private var rootViewRef: View?
    private get() = rootView?.get()
    private set(value) {
        rootView = WeakReference(value)
    }

    private fun updateKeysVisibility(viewModel: DispatchCallQueueViewModel, keyPrevious: View, keyNext: View) {
        val visible = viewModel.pagerVisible.value ?: false
        val visibility: Int = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        keyPrevious.visibility = visibility
        keyNext.visibility = visibility
    }

    private fun applyKeyState(key: View, enabled: Boolean, iconName: String) {
        key.isEnabled = enabled
        if (enabled) {
            ThemedImages.setIcon4(key, iconName)
        } else {
            ThemedImages.setIconTyped(key, iconName, ImageColorScheme.GREY)
        }
    }

    // Inflate main panel
    private fun inflateRoot(
        inflater: LayoutInflater,
        root: ViewGroup
    ): View {
        val rootView = rootViewRef
        if (rootView != null) {
            return rootView
        }
        // With attachToRoot true, inflate returns the parent group, so the queue root is looked up
        // inside it.
        val sourceView = inflater.inflate(R.layout.dispatch_queue, root, true)
            .findViewById<View>(R.id.dispatch_queue_root)
        val queuePager = sourceView.findViewById<ViewPager2>(R.id.dispatch_queue_pager)
        rootViewRef = sourceView
        // Binds here because the model may have been assigned before any layout existed.
        bindQueue()
        queuePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Swipes report the new page back to the model, which then updates its previous
                // and next state.
                viewModel?.setPosition(position)
            }
        })
        return sourceView
    }

    // Synchronize visibility of the pagers container
    private fun syncContainer(viewModel: DispatchCallQueueViewModel?, containerRoot: View) {
        applyContainerVisibility(containerRoot, viewModel)
    }

    private fun applyContainerVisibility(currentView: View, viewModel: DispatchCallQueueViewModel?) {
        val itemsVisible: Boolean
        itemsVisible = viewModel?.queueVisible?.value ?: false
        val visibility = if (itemsVisible) {
            View.VISIBLE
        } else {
            View.GONE;
        }
        // Returns early when nothing changed, so a running animation is not restarted.
        if (containerVisibility == visibility) {
            return
        }
        // Cancels the animation still in progress and snaps the view to the previously targeted
        // visibility before the new change starts.
        if (transition != null) {
            transition?.cancel()
            currentView.visibility = containerVisibility
            transition = null
        }
        containerVisibility = visibility
        if (!expanded) {
            currentView.visibility = visibility
            return
        }
        setContainerTransition(currentView, visibility == View.VISIBLE)
    }

    // Configuring animations to show/hide a panel with items
    private fun setContainerTransition(view: View, show: Boolean) {
        transition = if (show) {
            ViewHeightAnimator.show(view)
        } else {
            ViewHeightAnimator.hide(view)
        }
    }

    // endregion

    // region DispatchController Methods

    override fun refresh() {
        val rootView = inflateRoot(inflater, rootGroup)
        val currentViewModel = viewModel
        val pager = rootView.findViewById<ViewPager2>(R.id.dispatch_queue_pager)
        if (currentViewModel == null) {
            // With no model, the adapter is removed and the pager shows nothing.
            pager.adapter = null
        } else {
            val adapter = pager.adapter as? DispatchQueueAdapter
            // A new adapter is made only for a different model, so fragments survive refreshes of
            // the same model.
            if (adapter?.viewModel != currentViewModel) {
                val activity = rootView.context as AppCompatActivity
                pager.adapter = DispatchQueueAdapter(activity, currentViewModel)
            }
        }
        applyContainerVisibility(rootView, currentViewModel)
    }

}
