/*
 * Chooses which of three dispatch controllers displays the current dispatch view model, and
 * forwards button, message and user input to that model. bindViewModel gets a model of the
 * factory's class from the activity-scoped ViewModelProvider and calls update on it.
 * updateActiveController then hands the model, by its type, to the banner, queue or active-call
 * controller. A controller that loses its turn has its viewModel cleared and is refreshed. The
 * forwarding methods go through currentViewModel, so they return false or null until bindViewModel
 * has produced a model.
 */
package com.seldezo.dispatch.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.seldezo.contacts.ChannelUser
import com.seldezo.messages.IncomingVoiceMessage
import com.seldezo.navigation.Navigator
import com.seldezo.plugins.dispatch.DispatchAnalytics

class DispatchPanel(
    private val factory: DispatchViewModelFactory,
    navigator: Navigator,
    activity: AppCompatActivity,
    menuCallback: (() -> Unit),
    talkRoot: ViewGroup,
    contactInfoRoot: ViewGroup,
    contactInfoContainer: View
) {

    // region Public Properties

    var currentViewModel: DispatchViewModel? = null
        private set

    /**
     * Mirrored into the queue controller's expanded flag, which decides whether its container
     * visibility changes are animated.
     */
    var pressed = false
        set(value) {
            field = value;
            queueController.expanded = value;
        }

    // endregion

    // region Private Properties

    private var currentController: DispatchController<*>? = null

    private val bannerController: DispatchBannerBinder
    private val queueController: DispatchQueueView
    private val activeCallController: ActiveCallController
    private val viewModelProvider: ViewModelProvider

    // endregion

    init {
        bannerController = DispatchBannerBinder(
            contactInfoRoot, contactInfoContainer, menuCallback, activity, LayoutInflater.from(activity)
        )
        queueController = DispatchQueueView(activity, talkRoot, LayoutInflater.from(activity), navigator)
        activeCallController = ActiveCallController(contactInfoRoot, contactInfoContainer, activity, LayoutInflater.from(activity), navigator)
        // The provider is scoped to the activity, so get with the same class returns the same
        // instance for as long as the activity's store lives.
        viewModelProvider = ViewModelProvider(activity, factory)
    }

    // region Public Methods

    fun setButtonPressed(buttonPressed: Boolean) {
        currentViewModel?.setButtonPressed(buttonPressed)
    }

    fun handleIncomingMessage(incomingMessage: IncomingVoiceMessage?) : Boolean {
        // A null message, or one without a voiceMessage, is reported as unhandled.
        val message = incomingMessage?.voiceMessage ?: return false
        val viewModel = currentViewModel
        return (viewModel?.handleVoiceMessage(message) ?: false)
    }

    fun bindViewModel(freshViewModel: Boolean) {
        val viewModelClass = factory.viewModelClass
        // Rebinds when a fresh model is asked for, when none is held, or when the factory's class
        // differs from the held model's class; otherwise the held model is only updated.
        if (freshViewModel || currentViewModel == null || viewModelClass != currentViewModel?.javaClass) {
            // With no class, the current controller is emptied and redrawn, but currentViewModel
            // and currentController keep their old values.
            if (viewModelClass == null) {
                currentController?.apply {
                    this.viewModel = null
                    refresh()
                }
                return
            }
            // The safe cast yields null if the provided model is not a DispatchViewModel, and
            // updateActiveController then picks no controller.
            currentViewModel = viewModelProvider.get(viewModelClass) as? DispatchViewModel
        }

        currentViewModel?.update()
        updateActiveController()
    }

    fun handleUserAction(channelUser: ChannelUser?, analyticsMethod: DispatchAnalytics.AnalyticsMethod) : Boolean {
        if (channelUser == null) {
            return false
        }

        val viewModel = currentViewModel
        return (viewModel?.handleUserAction(channelUser, analyticsMethod) ?: false)
    }

    fun getUserLabel(channelUser: ChannelUser?): String? {
        channelUser ?: return null

        val viewModel = currentViewModel
        return viewModel?.getUserLabel(channelUser)
    }

    // endregion

    // region Private Methods

    private fun updateActiveController() {
        val viewModel = currentViewModel
        val oldController = currentController
        // Read before the setters below run, so it still holds what the outgoing controller was
        // showing.
        val oldViewModel = oldController?.viewModel
        var newController : DispatchController<*>?

        if (viewModel is DispatchBannerViewModel) {
            newController = bannerController
            bannerController.viewModel = viewModel
        } else if (viewModel is DispatchCallQueueViewModel) {
            newController = queueController
            queueController.viewModel = viewModel
        } else if (viewModel is DispatchActiveCallViewModel) {
            newController = activeCallController
            activeCallController.viewModel = viewModel
        } else {
            newController = null
        }

        // If the controller already showed this model, it is only redrawn. For example, binding
        // the same queue model twice refreshes the queue controller without clearing anything.
        if (oldViewModel == viewModel) {
            newController?.refresh()
            return
        }

        // Only a controller that is being replaced is cleared. One that stays active already
        // received the new model through its setter above.
        if (currentController != newController) {
            currentController?.apply {
                this.viewModel = null
                refresh()
            };
        }
        newController?.apply {
            refresh()
        }
        // Stored last, so the clearing step above still addresses the outgoing controller.
        currentController = newController
    }

    // endregion

}
