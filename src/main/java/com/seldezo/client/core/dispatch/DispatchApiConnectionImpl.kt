/*
 * Carries out dispatch actions over the network: each method builds a dispatch request object,
 * wraps it with the lazily resolved network environment in a DispatchRequest, logs the action and
 * starts it. Every completion callback calls DispatchChannelHandler.handleChannel for the affected
 * channel, and ending a call also posts an event, records history and logs analytics. Taking a
 * call and calling a user need an active account to build the DispatchCallParser and quietly do
 * nothing without one.
 */
package com.seldezo.client.core.dispatch

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.core.NetworkDialogueBase
import com.seldezo.client.core.events.DispatchCallEndedEvent
import com.seldezo.core.Alerter
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.ServiceLocator
import com.seldezo.dispatch.DispatchCallParser
import com.seldezo.dispatch.DispatchChannelHandler
import com.seldezo.dispatch.analytics.DispatchCallAnalytics
import com.seldezo.dispatch.DispatchRequest.EndCallRequest
import com.seldezo.dispatch.DispatchRequest.GetCallsRequest
import com.seldezo.dispatch.DispatchRequest.TakeCallByUserRequest
import com.seldezo.dispatch.DispatchRequest.TakeCallRequest
import com.seldezo.messages.Message
import com.seldezo.messages.MessageJsonParser
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.plugins.dispatch.DispatchAnalytics
import com.seldezo.plugins.dispatch.DispatchApiConnection
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.plugins.dispatch.DispatchHistory
import com.seldezo.plugins.dispatch.DispatchTakeResult
import com.seldezo.pttbus.PttBus
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider

class DispatchApiConnectionImpl
@Inject
constructor(
    private val networkEnvironmentProvider: Lazy<NetworkCoreEnvironment>,
    private val messageParser: MessageJsonParser<Message>,
    private val dispatch: Provider<Dispatch>,
    private val logger: Logger,
    private val history: DispatchHistory,
    private val alerter: Lazy<Alerter>,
    private val powerManager: PowerManager,
    private val dispatchChannelChanged: DispatchChannelHandler,
    private val activeAccount: GetActiveAccountUseCase,
    private val analyticsFactory: DispatchCallAnalytics.Factory2,
    private val pttBus: PttBus,
) : DispatchApiConnection {

    override fun loadCalls(channel: DispatchChannel) {
        // A fresh Dispatch is taken from the Provider on each load, while dagger's Lazy returns
        // the same environment on every get.
        val dispatch = this.dispatch.get()
        val request = GetCallsRequest(channel, dispatch)
        val environment = networkEnvironmentProvider.get()
        val call: NetworkDialogueBase = DispatchRequest(request, environment)
        ServiceLocator.logger.info("(DISPATCH) Performing network call to load dispatch calls for $channel")
        // The channel is handed to handleChannel once the request completes.
        call.start { dispatchChannelChanged.handleChannel(channel) }
    }

    override fun takeCall(
        channel: DispatchChannel,
        call: DispatchCall,
        onComplete: ((DispatchTakeResult?) -> Unit)?,
    ) {
        // Without an active account the method returns before any request is made, and onComplete
        // is never invoked.
        val account = activeAccount.invoke() ?: return
        val parser = DispatchCallParser(messageParser, logger, account)
        // The call is passed on by its startTime only, which also names it in the log line.
        val request = TakeCallRequest(channel, parser, call.startTime, onComplete)
        val environment = networkEnvironmentProvider.get()
        val networkCall: NetworkDialogueBase = DispatchRequest(request, environment)
        ServiceLocator.logger.info(
            "(DISPATCH) Performing network call to accept dispatch call ${call.startTime} for $channel"
        )
        networkCall.start { dispatchChannelChanged.handleChannel(channel) }
    }

    // Starts a call to a named user instead of taking an existing one; the request carries the
    // username rather than a start time.
    override fun startCallToUser(
        channel: DispatchChannel,
        username: String?,
        displayName: String?,
        onComplete: ((DispatchTakeResult?) -> Unit)?,
    ) {
        // A null username, like a missing account below, ends the method silently without calling
        // onComplete.
        if (username == null) {
            return
        }
        val account = activeAccount.invoke() ?: return
        val parser = DispatchCallParser(messageParser, logger, account)
        val request = TakeCallByUserRequest(channel, parser, username, onComplete)
        val environment = networkEnvironmentProvider.get()
        val networkCall: NetworkDialogueBase = DispatchRequest(request, environment)
        ServiceLocator.logger.info(
            "(DISPATCH) Performing network call to initiate dispatch call to $username in $channel"
        )
        networkCall.start {
            // The current call is read from the channel when the request completes, not when it
            // was built, and history.recordError gets it only if one exists.
            val call = channel.info?.currentCall
            if (call != null) {
                history.recordError(channel, call)
            }
            dispatchChannelChanged.handleChannel(channel)
        }
    }

    override fun endDispatchCall(
        channel: DispatchChannel,
        call: DispatchCall,
        reason: String?,
    ) {
        // The alerter is resolved from its Lazy here, so it is created at the latest when a call
        // is ended.
        val request =
            EndCallRequest(
                channel,
                call.startTime,
                alerter.get(),
                powerManager.runner,
                reason,
            )
        val environment = networkEnvironmentProvider.get()
        val networkCall: NetworkDialogueBase = DispatchRequest(request, environment)
        ServiceLocator.logger.info("(DISPATCH) Performing network call to end dispatch call ${call.startTime} for $channel")
        networkCall.start {
            val info = channel.info
            // The ended event is posted only when channel info exists and the user is not its
            // dispatcher. The handler, history and analytics steps run either way.
            if (info != null && !info.isDispatcher) {
                pttBus.post(DispatchCallEndedEvent(channel, call))
            }
            dispatchChannelChanged.handleChannel(channel)
            // recordReceived archives only when info is non-null and the user is its dispatcher, the
            // opposite of the event condition above. At most one of the two takes effect.
            history.recordReceived(channel, call)
            // A new analytics object is made for each ended call, keyed by channel name, and
            // always logs the talk-screen method.
            val analytics = analyticsFactory.create(channel.name)
            analytics.logCallMethod(call, DispatchAnalytics.AnalyticsMethod.TALK_SCREEN)
        }
    }
}
