package com.beltetec

import android.graphics.Bitmap
import android.util.Base64
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.seldezo.sdk.Seldezo
import com.seldezo.sdk.SeldezoAccountStatus
import com.seldezo.sdk.SeldezoAlertMessage
import com.seldezo.sdk.SeldezoChannel
import com.seldezo.sdk.SeldezoConnectionError
import com.seldezo.sdk.SeldezoConnectionState
import com.seldezo.sdk.SeldezoConsoleSettings
import com.seldezo.sdk.SeldezoContact
import com.seldezo.sdk.SeldezoCredentials
import com.seldezo.sdk.SeldezoDispatchChannel
import com.seldezo.sdk.SeldezoGroupConversation
import com.seldezo.sdk.SeldezoHistoryAlertMessage
import com.seldezo.sdk.SeldezoHistoryImageMessage
import com.seldezo.sdk.SeldezoHistoryLocationMessage
import com.seldezo.sdk.SeldezoHistoryMessage
import com.seldezo.sdk.SeldezoHistoryTextMessage
import com.seldezo.sdk.SeldezoHistoryVoiceMessage
import com.seldezo.sdk.SeldezoImageMessage
import com.seldezo.sdk.SeldezoIncomingEmergency
import com.seldezo.sdk.SeldezoIncomingVoiceMessage
import com.seldezo.sdk.SeldezoLocationMessage
import com.seldezo.sdk.SeldezoOutgoingEmergency
import com.seldezo.sdk.SeldezoOutgoingVoiceMessage
import com.seldezo.sdk.SeldezoRecentEntry
import com.seldezo.sdk.SeldezoState
import com.seldezo.sdk.SeldezoTextMessage
import com.seldezo.sdk.SeldezoUser
import java.io.ByteArrayOutputStream

/**
 * The push-to-talk SDK's JavaScript surface. Each method runs one SDK call on the main thread and settles its
 * promise with the result as maps (enums as their names); the module is the SDK's listener and sends every
 * callback to JavaScript as an event of the callback's name. Contacts come from JavaScript as `{name, type}`
 * with type user, channel, groupConversation or dispatchChannel; images travel as base64 JPEG.
 */
class SeldezoAndroidSdkModule(
  reactContext: ReactApplicationContext,
  private val seldezo: Seldezo,
) : ReactContextBaseJavaModule(reactContext), Seldezo.Listener {

  override fun getName(): String = NAME

  override fun getConstants(): Map<String, Any> =
    mapOf("EXTRA_CONTACT_NAME" to Seldezo.EXTRA_CONTACT_NAME, "EXTRA_IS_CHANNEL" to Seldezo.EXTRA_IS_CHANNEL)

  override fun initialize() {
    super.initialize()
    seldezo.framework = Seldezo.Framework.REACT_NATIVE
    seldezo.listener = this
  }

  override fun invalidate() {
    if (seldezo.listener === this) seldezo.listener = null
    super.invalidate()
  }

  // NativeEventEmitter asks for these; the events go out whether JavaScript listens or not.
  @ReactMethod fun addListener(eventName: String) {}

  @ReactMethod fun removeListeners(count: Double) {}

  @ReactMethod
  fun configure(enableOfflineMessagePushNotifications: Boolean, enableForegroundService: Boolean,
    enableAnalytics: Boolean, promise: Promise) =
    run(promise) { seldezo.configure(enableOfflineMessagePushNotifications, enableForegroundService, enableAnalytics) }

  @ReactMethod fun start(promise: Promise) = run(promise) { seldezo.start() }

  @ReactMethod fun getState(promise: Promise) = run(promise) { seldezo.state.toString() }

  @ReactMethod
  fun connect(network: String, username: String, password: String, promise: Promise) =
    run(promise) { seldezo.connect(SeldezoCredentials(network, username, password)) }

  @ReactMethod fun disconnect(promise: Promise) = run(promise) { seldezo.disconnect() }

  @ReactMethod fun getConnectionState(promise: Promise) = run(promise) { connectionState(seldezo.connectionState) }

  @ReactMethod fun getAccountStatus(promise: Promise) = run(promise) { seldezo.accountStatus?.toString() }

  @ReactMethod
  fun setAccountStatus(status: String, promise: Promise) = run(promise) {
    seldezo.setAccountStatus(requireNotNull(SeldezoAccountStatus.fromString(status)) { "Unknown account status $status" })
  }

  @ReactMethod fun getConsoleSettings(promise: Promise) = run(promise) { consoleSettings(seldezo.consoleSettings) }

  @ReactMethod fun getChannels(promise: Promise) = run(promise) { seldezo.getChannels().map(::contact) }

  @ReactMethod fun getChannel(name: String, promise: Promise) = run(promise) { seldezo.getChannel(name)?.let(::contact) }

  @ReactMethod fun getUsers(promise: Promise) = run(promise) { seldezo.users.map(::contact) }

  @ReactMethod fun getUser(name: String, promise: Promise) = run(promise) { seldezo.getUser(name)?.let(::contact) }

  @ReactMethod
  fun getGroupConversations(promise: Promise) = run(promise) { seldezo.getGroupConversations().map(::contact) }

  @ReactMethod
  fun getGroupConversation(name: String, promise: Promise) =
    run(promise) { seldezo.getGroupConversation(name)?.let(::contact) }

  @ReactMethod fun getEmergencyChannel(promise: Promise) = run(promise) { seldezo.getEmergencyChannel()?.let(::contact) }

  @ReactMethod fun getRecents(promise: Promise) = run(promise) { seldezo.recents.map(::recent) }

  @ReactMethod fun getSelectedContact(promise: Promise) = run(promise) { seldezo.selectedContact?.let(::contact) }

  @ReactMethod fun setSelectedContact(contact: ReadableMap, promise: Promise) =
    run(promise) { seldezo.setSelectedContact(find(contact)) }

  @ReactMethod fun muteContact(contact: ReadableMap, promise: Promise) = run(promise) { seldezo.muteContact(find(contact)) }

  @ReactMethod
  fun unmuteContact(contact: ReadableMap, promise: Promise) = run(promise) { seldezo.unmuteContact(find(contact)) }

  @ReactMethod
  fun connectChannel(channel: ReadableMap, promise: Promise) = run(promise) { seldezo.connectChannel(channel(channel)) }

  @ReactMethod
  fun disconnectChannel(channel: ReadableMap, promise: Promise) =
    run(promise) { seldezo.disconnectChannel(channel(channel)) }

  @ReactMethod
  fun startVoiceMessage(contact: ReadableMap, promise: Promise) =
    run(promise) { seldezo.startVoiceMessage(find(contact)) }

  @ReactMethod fun stopVoiceMessage(promise: Promise) = run(promise) { seldezo.stopVoiceMessage() }

  @ReactMethod
  fun getOutgoingVoiceMessage(promise: Promise) = run(promise) { seldezo.outgoingVoiceMessage?.let(::outgoingVoice) }

  @ReactMethod
  fun getIncomingVoiceMessage(promise: Promise) = run(promise) { seldezo.incomingVoiceMessage?.let(::incomingVoice) }

  @ReactMethod
  fun sendText(text: String, contact: ReadableMap, promise: Promise) = run(promise) { seldezo.sendText(text, find(contact)) }

  @ReactMethod
  fun sendAlert(contact: ReadableMap, message: String, level: String?, promise: Promise) = run(promise) {
    seldezo.sendAlert(find(contact), message, level?.let { SeldezoAlertMessage.ChannelLevel.fromString(it) })
  }

  @ReactMethod
  fun sendImage(jpegBase64: String, contact: ReadableMap, promise: Promise) =
    run(promise) { seldezo.sendImage(Base64.decode(jpegBase64, Base64.DEFAULT), find(contact)) }

  @ReactMethod fun sendLocation(contact: ReadableMap, promise: Promise) = run(promise) { seldezo.sendLocation(find(contact)) }

  @ReactMethod
  fun getHistory(contact: ReadableMap, size: Int, promise: Promise) =
    run(promise) { seldezo.getHistory(find(contact), size).map(::historyMessage) }

  @ReactMethod
  fun getHistoryMessage(historyId: String, contact: ReadableMap, promise: Promise) =
    run(promise) { seldezo.getHistoryMessage(historyId, find(contact))?.let(::historyMessage) }

  @ReactMethod
  fun loadBitmapForHistoryImageMessage(historyId: String, contact: ReadableMap, promise: Promise) =
    reactApplicationContext.runOnUiQueueThread {
      try {
        val message = seldezo.getHistoryMessage(historyId, find(contact)) as? SeldezoHistoryImageMessage
          ?: throw IllegalArgumentException("No image message $historyId")
        seldezo.loadBitmapForHistoryImageMessage(message) { promise.resolve(it?.let(::jpeg)) }
      } catch (e: Exception) {
        promise.reject(ERROR, e.message, e)
      }
    }

  @ReactMethod
  fun playHistoryMessage(historyId: String, contact: ReadableMap, promise: Promise) = run(promise) {
    val message = seldezo.getHistoryMessage(historyId, find(contact)) as? SeldezoHistoryVoiceMessage
    seldezo.playHistoryMessage(requireNotNull(message) { "No voice message $historyId" })
  }

  @ReactMethod fun stopHistoryMessagePlayback(promise: Promise) = run(promise) { seldezo.stopHistoryMessagePlayback() }

  @ReactMethod
  fun getHistoryVoiceMessage(promise: Promise) = run(promise) { seldezo.historyVoiceMessage?.let(::historyMessage) }

  @ReactMethod fun startEmergency(promise: Promise) = run(promise) { seldezo.startEmergency() }

  @ReactMethod fun stopEmergency(promise: Promise) = run(promise) { seldezo.stopEmergency() }

  @ReactMethod
  fun getOutgoingEmergency(promise: Promise) = run(promise) { seldezo.outgoingEmergency?.let(::outgoingEmergency) }

  @ReactMethod
  fun getIncomingEmergencies(promise: Promise) = run(promise) { seldezo.incomingEmergencies.map(::incomingEmergency) }

  @ReactMethod
  fun createGroupConversation(users: ReadableArray, displayName: String?, promise: Promise) =
    run(promise) { seldezo.createGroupConversation(users(users), displayName) }

  @ReactMethod
  fun renameGroupConversation(conversation: ReadableMap, name: String, promise: Promise) =
    run(promise) { seldezo.renameGroupConversation(groupConversation(conversation), name) }

  @ReactMethod
  fun addUsersToGroupConversation(conversation: ReadableMap, users: ReadableArray, promise: Promise) =
    run(promise) { seldezo.addUsersToGroupConversation(groupConversation(conversation), users(users)) }

  @ReactMethod
  fun leaveGroupConversation(conversation: ReadableMap, promise: Promise) =
    run(promise) { seldezo.leaveGroupConversation(groupConversation(conversation)) }

  @ReactMethod
  fun endDispatchCall(channel: ReadableMap, promise: Promise) = run(promise) {
    val dispatchChannel = find(channel) as? SeldezoDispatchChannel
      ?: throw IllegalArgumentException("Not a dispatch channel: ${channel.getString("name")}")
    seldezo.endDispatchCall(requireNotNull(dispatchChannel.currentCall) { "No call on ${dispatchChannel.name}" }, dispatchChannel)
  }

  @ReactMethod fun clearAllMessageNotifications(promise: Promise) = run(promise) { seldezo.clearAllMessageNotifications() }

  @ReactMethod
  fun clearMessageNotificationsForContact(contact: ReadableMap, promise: Promise) =
    run(promise) { seldezo.clearMessageNotificationsForContact(find(contact)) }

  @ReactMethod fun submitProblemReport(promise: Promise) = run(promise) { seldezo.submitProblemReport() }

  // Seldezo.Listener: each callback goes to JavaScript as the event of its name.

  override fun onConnectStarted(seldezo: Seldezo) = emit("onConnectStarted")

  override fun onConnectFailed(seldezo: Seldezo, error: SeldezoConnectionError) =
    emit("onConnectFailed", "error" to error.toString())

  override fun onConnectSucceeded(seldezo: Seldezo) = emit("onConnectSucceeded")

  override fun onWillReconnect(seldezo: Seldezo) = emit("onWillReconnect")

  override fun onDisconnected(seldezo: Seldezo) = emit("onDisconnected")

  override fun onContactListUpdated(seldezo: Seldezo) = emit("onContactListUpdated")

  override fun onIncomingVoiceMessageStarted(seldezo: Seldezo, message: SeldezoIncomingVoiceMessage) =
    emit("onIncomingVoiceMessageStarted", "message" to incomingVoice(message))

  override fun onIncomingVoiceMessageStopped(seldezo: Seldezo, message: SeldezoIncomingVoiceMessage) =
    emit("onIncomingVoiceMessageStopped", "message" to incomingVoice(message))

  override fun onOutgoingVoiceMessageConnecting(seldezo: Seldezo, message: SeldezoOutgoingVoiceMessage) =
    emit("onOutgoingVoiceMessageConnecting", "message" to outgoingVoice(message))

  override fun onOutgoingVoiceMessageStarted(seldezo: Seldezo, message: SeldezoOutgoingVoiceMessage) =
    emit("onOutgoingVoiceMessageStarted", "message" to outgoingVoice(message))

  override fun onOutgoingVoiceMessageStopped(
    seldezo: Seldezo,
    message: SeldezoOutgoingVoiceMessage,
    error: SeldezoOutgoingVoiceMessage.Error?,
  ) = emit("onOutgoingVoiceMessageStopped", "message" to outgoingVoice(message), "error" to error?.toString())

  override fun onIncomingTextMessage(message: SeldezoTextMessage) = emit("onIncomingTextMessage", "message" to text(message))

  override fun onOutgoingTextMessageSent(seldezo: Seldezo, message: SeldezoTextMessage) =
    emit("onOutgoingTextMessageSent", "message" to text(message))

  override fun onOutgoingTextMessageSendFailed(seldezo: Seldezo, message: SeldezoTextMessage) =
    emit("onOutgoingTextMessageSendFailed", "message" to text(message))

  override fun onIncomingAlertMessage(seldezo: Seldezo, message: SeldezoAlertMessage) =
    emit("onIncomingAlertMessage", "message" to alert(message))

  override fun onOutgoingAlertMessageSent(seldezo: Seldezo, message: SeldezoAlertMessage) =
    emit("onOutgoingAlertMessageSent", "message" to alert(message))

  override fun onOutgoingAlertMessageSendFailed(seldezo: Seldezo, message: SeldezoAlertMessage) =
    emit("onOutgoingAlertMessageSendFailed", "message" to alert(message))

  override fun onIncomingImageMessage(message: SeldezoImageMessage) = emit("onIncomingImageMessage", "message" to image(message))

  override fun onOutgoingImageMessageSent(seldezo: Seldezo, message: SeldezoImageMessage) =
    emit("onOutgoingImageMessageSent", "message" to image(message))

  override fun onOutgoingImageMessageSendFailed(seldezo: Seldezo, message: SeldezoImageMessage) =
    emit("onOutgoingImageMessageSendFailed", "message" to image(message))

  override fun onIncomingLocationMessage(seldezo: Seldezo, message: SeldezoLocationMessage) =
    emit("onIncomingLocationMessage", "message" to location(message))

  override fun onOutgoingLocationMessageSent(seldezo: Seldezo, message: SeldezoLocationMessage) =
    emit("onOutgoingLocationMessageSent", "message" to location(message))

  override fun onOutgoingLocationMessageSendFailed(seldezo: Seldezo, message: SeldezoLocationMessage, isPermissionIssue: Boolean) =
    emit("onOutgoingLocationMessageSendFailed", "message" to location(message), "isPermissionIssue" to isPermissionIssue)

  override fun onOutgoingEmergencyStarted(seldezo: Seldezo, outgoingEmergency: SeldezoOutgoingEmergency) =
    emit("onOutgoingEmergencyStarted", "emergency" to outgoingEmergency(outgoingEmergency))

  override fun onOutgoingEmergencyStopped(seldezo: Seldezo, outgoingEmergency: SeldezoOutgoingEmergency) =
    emit("onOutgoingEmergencyStopped", "emergency" to outgoingEmergency(outgoingEmergency))

  override fun onIncomingEmergencyStarted(seldezo: Seldezo, incomingEmergency: SeldezoIncomingEmergency) =
    emit("onIncomingEmergencyStarted", "emergency" to incomingEmergency(incomingEmergency))

  override fun onIncomingEmergencyStopped(seldezo: Seldezo, incomingEmergency: SeldezoIncomingEmergency) =
    emit("onIncomingEmergencyStopped", "emergency" to incomingEmergency(incomingEmergency))

  override fun onAccountStatusChanged(seldezo: Seldezo, status: SeldezoAccountStatus?) =
    emit("onAccountStatusChanged", "status" to status?.toString())

  override fun onConsoleSettingsChanged(seldezo: Seldezo, settings: SeldezoConsoleSettings) =
    emit("onConsoleSettingsChanged", "settings" to consoleSettings(settings))

  override fun onStateChanged(sdk: Seldezo, state: SeldezoState) = emit("onStateChanged", "state" to state.toString())

  override fun onHistoryPlaybackStarted(seldezo: Seldezo, message: SeldezoHistoryVoiceMessage) =
    emit("onHistoryPlaybackStarted", "message" to historyMessage(message))

  override fun onHistoryPlaybackStopped(seldezo: Seldezo, message: SeldezoHistoryVoiceMessage) =
    emit("onHistoryPlaybackStopped", "message" to historyMessage(message))

  override fun onHistoryUpdated(seldezo: Seldezo) = emit("onHistoryUpdated")

  override fun onSelectedContactChanged(seldezo: Seldezo, contact: SeldezoContact?) =
    emit("onSelectedContactChanged", "contact" to contact?.let(::contact))

  override fun onRecentsUpdated(seldezo: Seldezo, recents: List<SeldezoRecentEntry>) =
    emit("onRecentsUpdated", "recents" to recents.map(::recent))

  override fun onDispatchCallPending(seldezo: Seldezo, channel: SeldezoDispatchChannel, call: SeldezoDispatchChannel.Call) =
    emit("onDispatchCallPending", "channel" to contact(channel), "call" to call(call))

  override fun onDispatchCallActive(seldezo: Seldezo, channel: SeldezoDispatchChannel, call: SeldezoDispatchChannel.Call) =
    emit("onDispatchCallActive", "channel" to contact(channel), "call" to call(call))

  override fun onDispatchCallEnded(seldezo: Seldezo, channel: SeldezoDispatchChannel, call: SeldezoDispatchChannel.Call) =
    emit("onDispatchCallEnded", "channel" to contact(channel), "call" to call(call))

  override fun onDispatchCallTransferred(seldezo: Seldezo, channel: SeldezoDispatchChannel, call: SeldezoDispatchChannel.Call) =
    emit("onDispatchCallTransferred", "channel" to contact(channel), "call" to call(call))

  override fun onGroupConversationCreated(sdk: Seldezo, conversation: SeldezoGroupConversation) =
    emit("onGroupConversationCreated", "conversation" to contact(conversation))

  override fun onGroupConversationInvite(sdk: Seldezo, conversation: SeldezoGroupConversation) =
    emit("onGroupConversationInvite", "conversation" to contact(conversation))

  override fun onGroupConversationUsersAdded(sdk: Seldezo, conversation: SeldezoGroupConversation, users: List<SeldezoChannel.User>) =
    emit("onGroupConversationUsersAdded", "conversation" to contact(conversation), "users" to users.map(::channelUser))

  override fun onGroupConversationUsersLeft(sdk: Seldezo, conversation: SeldezoGroupConversation, users: List<SeldezoChannel.User>) =
    emit("onGroupConversationUsersLeft", "conversation" to contact(conversation), "users" to users.map(::channelUser))

  override fun onGroupConversationRenamed(sdk: Seldezo, conversation: SeldezoGroupConversation) =
    emit("onGroupConversationRenamed", "conversation" to contact(conversation))

  override fun onGroupConversationLeft(sdk: Seldezo, conversation: SeldezoGroupConversation) =
    emit("onGroupConversationLeft", "conversation" to contact(conversation))

  // Calls, events and the JavaScript shapes of the SDK's objects.

  private fun run(promise: Promise, block: () -> Any?) {
    reactApplicationContext.runOnUiQueueThread {
      try {
        promise.resolve(toJs(block()))
      } catch (e: Exception) {
        promise.reject(ERROR, e.message, e)
      }
    }
  }

  private fun emit(eventName: String, vararg data: Pair<String, Any?>) {
    if (!reactApplicationContext.hasActiveReactInstance()) return
    reactApplicationContext
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit(eventName, Arguments.makeNativeMap(mapOf(*data)))
  }

  @Suppress("UNCHECKED_CAST")
  private fun toJs(value: Any?): Any? = when (value) {
    is Unit -> null
    is Map<*, *> -> Arguments.makeNativeMap(value as Map<String, Any?>)
    is List<*> -> Arguments.makeNativeArray(value)
    else -> value
  }

  private fun find(contact: ReadableMap): SeldezoContact {
    val name = requireNotNull(contact.getString("name")) { "A contact needs a name" }
    val type = if (contact.hasKey("type")) contact.getString("type") else null
    val found: SeldezoContact? = when (type) {
      "user" -> seldezo.getUser(name)
      "groupConversation" -> seldezo.getGroupConversation(name)
      "dispatchChannel" -> seldezo.getChannel(name) as? SeldezoDispatchChannel
      "channel", null -> seldezo.getChannel(name)
      else -> throw IllegalArgumentException("Unknown contact type $type")
    }
    return found ?: throw IllegalArgumentException("No ${type ?: "channel"} named $name")
  }

  private fun channel(channel: ReadableMap): SeldezoChannel =
    find(channel) as? SeldezoChannel ?: throw IllegalArgumentException("Not a channel: ${channel.getString("name")}")

  private fun groupConversation(conversation: ReadableMap): SeldezoGroupConversation =
    seldezo.getGroupConversation(requireNotNull(conversation.getString("name")) { "A contact needs a name" })
      ?: throw IllegalArgumentException("No group conversation named ${conversation.getString("name")}")

  private fun users(users: ReadableArray): List<SeldezoUser> =
    (0 until users.size()).map { index ->
      val name =
        if (users.getType(index) == ReadableType.String) users.getString(index) else users.getMap(index).getString("name")
      seldezo.getUser(name) ?: throw IllegalArgumentException("No user named $name")
    }

  private fun contact(contact: SeldezoContact): Map<String, Any?> = when (contact) {
    is SeldezoUser -> mapOf(
      "type" to "user", "name" to contact.name, "isMuted" to contact.isMuted, "displayName" to contact.displayName,
      "status" to contact.status.toString(), "customStatusText" to contact.customStatusText,
      "profilePictureUrl" to contact.profilePictureUrl, "profilePictureThumbnailUrl" to contact.profilePictureThumbnailUrl,
      "supportedFeatures" to mapOf("groupConversations" to contact.supportedFeatures.groupConversations),
    )
    is SeldezoChannel -> {
      val options = contact.options
      val channel = mapOf(
        "type" to "channel", "name" to contact.name, "isMuted" to contact.isMuted, "status" to contact.status.toString(),
        "usersOnline" to contact.usersOnline,
        "options" to mapOf(
          "noDisconnect" to options.noDisconnect, "hidePowerButton" to options.hidePowerButton,
          "listenOnly" to options.listenOnly, "allowAlerts" to options.allowAlerts,
          "allowTextMessages" to options.allowTextMessages, "allowLocations" to options.allowLocations,
          "emergencyOnly" to options.emergencyOnly,
        ),
      )
      when (contact) {
        is SeldezoGroupConversation -> channel + mapOf(
          "type" to "groupConversation", "displayName" to contact.displayName,
          "users" to contact.users.map(::channelUser), "onlineUsers" to contact.onlineUsers.map(::channelUser),
        )
        is SeldezoDispatchChannel -> channel + mapOf("type" to "dispatchChannel", "currentCall" to contact.currentCall?.let(::call))
        else -> channel
      }
    }
  }

  private fun channelUser(user: SeldezoChannel.User) = mapOf("name" to user.name, "displayName" to user.displayName)

  private fun call(call: SeldezoDispatchChannel.Call) = mapOf(
    "id" to call.id.toDouble(), "status" to call.status.toString(), "dispatcher" to call.dispatcher,
    "timestamp" to call.timestamp.toDouble(),
  )

  // Disconnected is a data class: its toString carries the error after the state's name.
  private fun connectionState(state: SeldezoConnectionState) =
    mapOf("state" to state.toString().substringBefore('('), "error" to (state as? SeldezoConnectionState.Disconnected)?.error?.toString())

  private fun consoleSettings(settings: SeldezoConsoleSettings) = mapOf(
    "allowTextMessages" to settings.allowTextMessages, "allowImageMessages" to settings.allowImageMessages,
    "allowLocationMessages" to settings.allowLocationMessages, "allowAlertMessages" to settings.allowAlertMessages,
    "allowNonDispatchersToEndCalls" to settings.allowNonDispatchersToEndCalls,
    "allowGroupConversations" to settings.allowGroupConversations,
  )

  private fun messageFields(contact: SeldezoContact?, channelUser: SeldezoChannel.User?, incoming: Boolean, timestamp: Long) =
    mapOf(
      "contact" to contact?.let(::contact), "channelUser" to channelUser?.let(::channelUser), "incoming" to incoming,
      "timestamp" to timestamp.toDouble(),
    )

  private fun incomingVoice(message: SeldezoIncomingVoiceMessage) =
    messageFields(message.contact, message.channelUser, true, message.timestamp)

  private fun outgoingVoice(message: SeldezoOutgoingVoiceMessage) =
    messageFields(message.contact, null, false, message.timestamp) + ("state" to message.state.toString())

  private fun text(message: SeldezoTextMessage) =
    messageFields(message.contact, message.channelUser, message.incoming, message.timestamp) + ("text" to message.text)

  private fun alert(message: SeldezoAlertMessage) =
    messageFields(message.contact, message.channelUser, message.incoming, message.timestamp) + ("text" to message.text)

  private fun image(message: SeldezoImageMessage) =
    messageFields(message.contact, message.channelUser, message.incoming, message.timestamp) +
      mapOf("thumbnail" to message.thumbnail?.let(::jpeg), "image" to message.image?.let(::jpeg))

  private fun location(message: SeldezoLocationMessage) =
    messageFields(message.contact, message.channelUser, message.incoming, message.timestamp) + mapOf(
      "latitude" to message.latitude, "longitude" to message.longitude, "accuracy" to message.accuracy,
      "address" to message.address,
    )

  private fun outgoingEmergency(emergency: SeldezoOutgoingEmergency) = mapOf(
    "channel" to contact(emergency.channel), "startTimestamp" to emergency.startTimestamp.toDouble(),
    "endTimestamp" to emergency.endTimestamp?.toDouble(),
  )

  private fun incomingEmergency(emergency: SeldezoIncomingEmergency) = mapOf(
    "channel" to contact(emergency.channel), "channelUser" to channelUser(emergency.channelUser),
    "emergencyId" to emergency.emergencyId, "startTimestamp" to emergency.startTimestamp.toDouble(),
    "endTimestamp" to emergency.endTimestamp?.toDouble(),
  )

  private fun recent(entry: SeldezoRecentEntry) =
    messageFields(entry.contact, entry.channelUser, entry.incoming, entry.timestamp) + ("type" to entry.type.toString())

  private fun historyMessage(message: SeldezoHistoryMessage): Map<String, Any?> =
    messageFields(message.contact, message.channelUser, message.incoming, message.timestamp) + ("historyId" to message.historyId) +
      when (message) {
        is SeldezoHistoryTextMessage -> mapOf("kind" to "text", "text" to message.text)
        is SeldezoHistoryAlertMessage -> mapOf("kind" to "alert", "text" to message.text)
        is SeldezoHistoryVoiceMessage -> mapOf("kind" to "voice", "durationMs" to message.durationMs.toDouble())
        is SeldezoHistoryImageMessage -> mapOf("kind" to "image")
        is SeldezoHistoryLocationMessage -> mapOf(
          "kind" to "location", "latitude" to message.latitude, "longitude" to message.longitude,
          "accuracy" to message.accuracy, "address" to message.address,
        )
        else -> emptyMap()
      }

  private fun jpeg(bitmap: Bitmap): String {
    val out = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
    return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
  }

  companion object {
    const val NAME = "SeldezoAndroidSdk"
    private const val ERROR = "E_SELDEZO"
    private const val JPEG_QUALITY = 90
  }
}
