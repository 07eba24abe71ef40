/*
 * Gathers registered plugins behind one object that implements each plugin interface, fanning each
 * call out to the matching plugins and folding their state flows into flows the registry owns.
 * Plugins are added with register, prepared with start, then started with whenReady, which also
 * launches the jobs that copy plugin state into the registry's flows. Those jobs run on the main
 * dispatcher in one scope, and stop cancels that scope after stopping every plugin. The plugins
 * list and the registry flows are shared by every method and job here.
 */
package com.seldezo.platform.plugins

import android.content.Intent
import android.view.Menu
import com.seldezo.core.SignInMode
import com.seldezo.di.MainDispatcher
import com.seldezo.messages.Message
import com.seldezo.messages.OutgoingMessage
import com.seldezo.messages.VoiceInEnd
import com.seldezo.messages.VoiceMessage
import com.seldezo.messages.VoiceOutEnd
import com.seldezo.messages.VoiceOutStart
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInActivityRequest
import com.seldezo.plugins.PlugInContactsList
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInHelper
import com.seldezo.plugins.PlugInMenu
import com.seldezo.plugins.PlugInMessages
import com.seldezo.plugins.PlugInTalkScreen
import com.seldezo.plugins.PlugInToolbar
import com.seldezo.plugins.PlugInUiButton
import com.seldezo.plugins.PlugInUiManager
import com.seldezo.plugins.PluginRegistry
import com.seldezo.ui.SeldezoActivity
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.MutableStateFlow as MutableFlow
import kotlinx.coroutines.launch

class PlugInRegistry @Inject constructor(
    private val plugInEnvironmentProvider: Lazy<PlugInEnvironment>,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher
) : PluginRegistry,
    PlugInHelper,
    PlugInToolbar,
    PlugInContactsList,
    PlugInTalkScreen,
    PlugInMessages,
    PlugInUiManager {

    /**
     * Registration order is the order in which every fan-out call, getPlugin lookup, button search
     * and menu dispatch visits plugins.
     */
    private val plugins: MutableList<PlugIn> = ArrayList()
    private val lock = Any()
    /**
     * All collecting jobs started in whenReady live in this scope, so cancelling it in stop ends
     * them together.
     */
    private val scope: CoroutineScope = CoroutineScope(mainDispatcher)
    /**
     * Holds the sum of every toolbar counter and is written only by ToolbarCountCollector.
     */
    private val toolbarCount = MutableFlow(0)
    /**
     * Published through observeGroups and fed from the merged observeGroups flows of all contacts
     * lists; contactsStatus pairs the same way with observeContacts and contactsAvatar with
     * observeRecents.
     */
    private val contactsName = MutableFlow<Any?>(null)
    private val contactsStatus = MutableFlow<Any?>(null)
    private val contactsAvatar = MutableFlow<Any?>(null)
    /**
     * Published as events; it holds whichever value any talk-screen plugin emitted last.
     */
    private val talkScreenState = MutableFlow<Any?>(null)
    /**
     * Union of the active items of every UI manager plugin, published as activeItems.
     */
    private val uiButtons = MutableFlow<Set<com.seldezo.core.SignInMode>>(emptySet())

    /**
     * Read through the Lazy, so the environment is first obtained only when whenReady or an
     * activity intent needs it.
     */
    private val environment: PlugInEnvironment
        get() = plugInEnvironmentProvider.get()

    /**
     * Rebuilds the union from every manager's current value instead of merging in a single change,
     * so items a manager drops disappear; with A holding {X} and B dropping Y from {X, Y}, the
     * result becomes {X}.
     */
    private fun refreshUiButtons() {
        val active = HashSet<SignInMode>()
        plugins.filterIsInstance<PlugInUiManager>().forEach { manager ->
            active.addAll(manager.activeItems.value)
        }
        activeItems.value = active
    }

    override val intents: Array<Intent>
        get() {
            // Concatenates every manager's intents in registration order, treating a null array as
            // empty.
            val intents = plugins
                .filterIsInstance<PlugInUiManager>()
                .flatMap { it.intents.orEmpty().toList() }
                .toTypedArray()
            return intents
        }

    /**
     * True as soon as one contacts-list plugin is enabled; false when there are none.
     */
    override fun isContactsListEnabled(): Boolean = plugins
            .filterIsInstance<PlugInContactsList>()
            .any { it.isContactsListEnabled() }

    override val button: PlugInUiButton?
        get() = plugins
            .filterIsInstance<PlugInUiManager>()
            .firstNotNullOfOrNull { it.button }

    override val toolbarState: MutableFlow<Int>
        get() = toolbarCount

    override val events: MutableFlow<Any?>
        get() = talkScreenState

    override val activeItems: MutableFlow<Set<SignInMode>>
        get() = uiButtons

    override fun observeGroups(): MutableFlow<Any?> = contactsName

    override fun observeContacts(): MutableFlow<Any?> = contactsStatus

    override fun observeRecents(): MutableFlow<Any?> = contactsAvatar

    /**
     * Plugins are stopped before the scope is cancelled, and cancelling it ends every collecting
     * job launched in whenReady.
     */
    override fun stop() {
        plugins.forEach { it.stop() }
        scope.cancel()
    }

    override fun start() {
        // Only initializes plugins; they are handed the environment later, in whenReady.
        plugins.forEach { it.initialize() }
    }

    /**
     * onComplete runs once, after the last plugin reports readiness; with 3 plugins the counter
     * goes 2, 1, 0 and the third callback triggers it.
     */
    override fun whenReady(onComplete: () -> Unit) {
        var remaining = plugins.size
        plugins.forEach { plugin ->
            plugin.start(environment) {
                // Decrementing under the lock keeps callbacks arriving on different threads from
                // losing a count; with no plugins no callback runs, so onComplete is not called.
                val left = synchronized(lock) { --remaining }
                if (left == 0) {
                    onComplete()
                }
            }
        }

        // The toolbar flows are captured now, so plugins registered after this call are not
        // summed.
        val toolbarFlows = plugins
            .filterIsInstance<PlugInToolbar>()
            .map { it.toolbarState }
        scope.launch {
            ToolbarCountJob(toolbarFlows, this@PlugInRegistry).run()
        }

        // Each manager gets its own job, so a change in any one of them triggers a full refresh of
        // the union.
        plugins
            .filterIsInstance<PlugInUiManager>()
            .forEach { manager ->
                scope.launch {
                    UiManagerJob(manager, this@PlugInRegistry).run()
                }
            }

        val contactsLists = plugins.filterIsInstance<PlugInContactsList>()
        scope.launch {
            ContactsJob(contactsLists, this@PlugInRegistry).run()
        }

        scope.launch {
            // The talk-screen list is read when this coroutine runs on the main dispatcher, not
            // when whenReady is called.
            val eventsFlows = plugins
                .filterIsInstance<PlugInTalkScreen>()
                .map { it.events }
            merge(*eventsFlows.toTypedArray()).collect(TalkScreenStateCollector(this@PlugInRegistry))
        }
    }

    override fun onUiShown() {
        refreshUiButtons()
    }

    override fun reset() {
        plugins.forEach { it.release() }
    }

    override fun createActivityIntent(activityRequest: PlugInActivityRequest): Intent {
        // The request travels as the "extra_activity_request" extra, and its flags become the
        // intent's flags.
        val intent = Intent(environment.context, PlugInActivity::class.java)
        intent.flags = activityRequest.flags
        intent.putExtra("extra_activity_request", activityRequest)
        return intent
    }

    override fun launchActivity(activityRequest: PlugInActivityRequest) {
        val intent = createActivityIntent(activityRequest)
        val activity = SeldezoActivity.getCurrentActivity()
        // Without a current activity the intent is started from the environment's context instead.
        if (activity != null) {
            // Started from a running activity, so the new-task and single-top flags are cleared
            intent.flags = intent.flags and 0b11001111_11111111_11111111_11111111.toInt()
            activity.startActivity(intent)
        } else {
            environment.context.startActivity(intent)
        }
    }

    override fun register(plugin: PlugIn) {
        plugins.add(plugin)
    }

    override fun createMenu(menu: Menu) {
        // Every menu plugin gets to add its items, in registration order.
        plugins.filterIsInstance<PlugInMenu>().forEach { it.onPrepareMenu(menu) }
    }

    override fun onMenuItemSelected(itemId: Int): Boolean {
        // The first plugin that handles the item stops the loop, so later plugins are not asked.
        plugins.filterIsInstance<PlugInMenu>().forEach { plug ->
            if (plug.onMenuItemSelected(itemId)) return true
        }
        return false
    }

    /**
     * The unchecked cast is guarded by isInstance, so a non-null result has the requested type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getPlugin(clazz: Class<T>): T? =
        plugins.firstOrNull { clazz.isInstance(it) } as T?

    override fun onPlaybackStart(start: VoiceOutStart) {
        // Each playback, send, receive and recording event is passed on synchronously to every
        // message plugin in registration order.
        plugins.filterIsInstance<PlugInMessages>().forEach { it.onPlaybackStart(start) }
    }

    override fun onPlaybackEnd(end: VoiceOutEnd) {
        plugins.filterIsInstance<PlugInMessages>().forEach { it.onPlaybackEnd(end) }
    }

    override fun onMessageSent(message: OutgoingMessage) {
        plugins.filterIsInstance<PlugInMessages>().forEach { it.onMessageSent(message) }
    }

    override fun onMessage(message: Message) {
        plugins.filterIsInstance<PlugInMessages>().forEach { it.onMessage(message) }
    }

    override fun onVoiceMessage(message: VoiceMessage) {
        plugins.filterIsInstance<PlugInMessages>().forEach { it.onVoiceMessage(message) }
    }

    override fun onRecordingEnd(end: VoiceInEnd) {
        plugins.filterIsInstance<PlugInMessages>().forEach { it.onRecordingEnd(end) }
    }

    /**
     * Each collector class below only copies an emitted value into one of the registry's own
     * flows.
     */
    private class ToolbarCountCollector(private val parent: PlugInRegistry) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            parent.toolbarState.value = value
        }
    }

    private class ContactsNameCollector(private val parent: PlugInRegistry) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            parent.observeGroups().value = value
        }
    }

    private class ToolbarCountJob(
        private val toolbars: List<StateFlow<Int>>,
        private val parent: PlugInRegistry
    ) {
        /**
         * Suspends until the scope is cancelled, because the combined toolbar state flows do not
         * complete.
         */
        suspend fun run() {
            CombinedCountFlow(toolbars.toList()).collect(ToolbarCountCollector(parent))
        }
    }

    private class UiButtonsCollector(private val parent: PlugInRegistry) :
        FlowCollector<Set<SignInMode>> {
        /**
         * The emitted set is ignored, because refreshUiButtons re-reads every manager.
         */
        override suspend fun emit(value: Set<SignInMode>) {
            parent.refreshUiButtons()
        }
    }

    private class UiManagerJob(
        private val manager: PlugInUiManager,
        private val parent: PlugInRegistry
    ) {
        suspend fun run() {
            manager.activeItems.collect(UiButtonsCollector(parent))
        }
    }

    private class ContactsStatusCollector(private val parent: PlugInRegistry) :
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            parent.observeContacts().value = value
        }
    }

    private class ContactsAvatarCollector(private val parent: PlugInRegistry) :
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            parent.observeRecents().value = value
        }
    }

    // The three merged flows are collected side by side, each in its own child coroutine
    private class ContactsJob(
        private val lists: List<PlugInContactsList>,
        private val parent: PlugInRegistry
    ) {
        /**
         * Name, status and avatar values are forwarded independently, so a name flow that never
         * completes does not hold back the other two.
         */
        suspend fun run() {
            // Returns only when all three child collectors finish, and cancelling the caller
            // cancels all three.
            coroutineScope {
                launch {
                    val nameFlows = lists.map { it.observeGroups() }
                    merge(*nameFlows.toTypedArray()).collect(ContactsNameCollector(parent))
                }

                launch {
                    val statusFlows = lists.map { it.observeContacts() }
                    merge(*statusFlows.toTypedArray()).collect(ContactsStatusCollector(parent))
                }

                launch {
                    val avatarFlows = lists.map { it.observeRecents() }
                    merge(*avatarFlows.toTypedArray()).collect(ContactsAvatarCollector(parent))
                }
            }
        }
    }

    private class TalkScreenStateCollector(private val parent: PlugInRegistry) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            parent.events.value = value
        }
    }

    // Emits the sum of the latest values of all toolbar counters
    private class CombinedCountFlow(private val flows: List<StateFlow<Int>>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            // The sum is emitted again whenever any one counter changes; counts 2, 0 and 3 give 5,
            // and if the second becomes 1 the next value is 6.
            combine(flows) { counts -> counts.sum() }
                .collect(collector)
        }
    }
}
