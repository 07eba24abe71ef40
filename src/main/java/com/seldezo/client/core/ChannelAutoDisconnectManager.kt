/*
 * Keeps one disconnect timer per channel name and leaves a channel once the timeout has run out
 * since its last activity. schedule() handles one channel and updateFromContactList() checks every
 * tracked timer against a new contact list. Both use the same test, so they agree on when a timer
 * is needed: auto-disconnect is on, the timeout is positive, there has been activity, status is 2,
 * user status is 1 or 3, and the channel is not the emergency channel. A timer calls back into
 * onDisconnectTimerFired(), which leaves the channel. Every change to the timers map happens under
 * a lock on that map.
 */
package com.seldezo.client.core

import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelAutoDisconnect
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactManager
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.emergency.Emergency
import com.seldezo.util.Time
import dagger.Lazy
import javax.inject.Inject

class ChannelAutoDisconnectManager @Inject constructor(logger: Logger,
                                                               time: Time,
                                                               pmProvider: Lazy<PowerManager>,
                                                               contactManagerProvider: Lazy<ContactManager>,
                                                               emergencyProvider: Lazy<Emergency>) :
    ChannelAutoDisconnect {

    private val logger: Logger = logger
    private val time: Time = time
    private val pmProvider: Lazy<PowerManager> = pmProvider
    private val contactManager: Lazy<ContactManager> = contactManagerProvider
    private val emergency: Lazy<Emergency> = emergencyProvider
    /**
     * Keyed by channel name, with a null name stored under "". It is also used as the lock for
     * every method that reads or changes it.
     */
    private val timers: HashMap<String, Timer> = HashMap<String, Timer>()

    /**
     * lastActivityTime and disconnectTimeout are the values the timer was scheduled from, kept so
     * a later call can tell whether the disconnect time has moved. timerId is the id returned by
     * startRepeatingTimer and is needed to cancel it.
     */
    data class Timer(var timerId: Long, var lastActivityTime: Long, var disconnectTimeout: Int, var channel: Channel)

    /**
     * Cancels every pending timer and forgets all entries. No channel is left.
     */
    override fun cancel() {
        synchronized(timers) {
            for (entry in timers.entries) {
                pmProvider.get().cancelTimer(entry.value.timerId)
            }

            timers.clear()
        }
    }

    /**
     * Works out the disconnect time as last activity plus timeout. It keeps, replaces or drops the
     * channel's timer. When an existing timer's deadline has already passed, it leaves the channel
     * at once.
     */
    override fun schedule(channel: Channel) {
        synchronized(timers) {
            val name: String = channel.name ?: ""
            if (!channel.isAutoDisconnectDisabled()) {
                val to: Int = channel.getAutoDisconnectTimeout()
                if (to > 0) {
                    val time: Long = channel.getLastActivityTime()
                    // A last activity time of 0 or less counts as no activity, and such a channel
                    // gets no timer.
                    if ((time > 0) && (channel.getStatus() == 2)) {
                        var status: Int = channel.getUserStatus()
                        if ((status == 1) || (status == 3)) {
                            // The emergency channel is never auto-disconnected, so control falls
                            // through to the removal below.
                            if (!channel.matchesName(emergency.get().emergencyChannel)) {
                                // Example: last activity 10000, timeout 5000, clock 12000 gives
                                // expectedTime 15000 and delay 3000.
                                val expectedTime: Long = time + to
                                val delay: Long = expectedTime - this.time.currentMillis()
                                var timer: Timer? = timers.get(name)
                                if (timer != null) {
                                    val timerExpectedTime: Long = timer.lastActivityTime + timer.disconnectTimeout
                                    // If the deadline is the same, the running timer is still
                                    // correct and is left alone.
                                    if (timerExpectedTime == expectedTime) {
                                        return
                                    }

                                    pmProvider.get().cancelTimer(timer.timerId)
                                    timers.remove(name)
                                    // Only an existing timer whose new deadline has already passed
                                    // leads to an immediate leave. Without an existing timer,
                                    // control goes on to schedule.
                                    if (delay < 1) {
                                        logger.info(("Auto disconnecting " + channel.toString()))
                                        contactManager.get().leaveChannel(channel)
                                        return
                                    }
                                }

                                // Reached both when there is no timer and after an outdated one
                                // was cancelled and removed.
                                logger.info(("Auto disconnect timer for " + channel.toString() + " is reset to " + "" + delay + " ms"))
                                val timerId: Long = scheduleDisconnect(delay, name)
                                timers.put(name, Timer(timerId, time, to, channel))
                                return
                            }

                        }

                    }

                }

            }

            // Reached whenever any condition above fails. Any timer left over for this name is
            // dropped.
            val timer: Timer? = timers.remove(name)
            if (timer != null) {
                logger.info(("Auto disconnect timer for " + timer.channel.toString() + " is not needed"))
                pmProvider.get().cancelTimer(timer.timerId)
            }

        }
    }

    /**
     * Updates the list of active timers matching this list of channels.
     * @param contactList List of channels.
     */
    fun updateFromContactList(contactList: ContactList) {
        // Applies the same conditions as schedule() to each tracked timer, using the matching
        // channel from the list.
        synchronized(timers) {
            // An explicit iterator is used so that entries can be removed during the loop without
            // breaking the iteration.
            val it: MutableIterator<MutableMap.MutableEntry<String, Timer>> = timers.entries.iterator()
            while (it.hasNext()) {
                val timer: Timer = it.next().value
                val channel: Channel = timer.channel
                val name: String = channel.name ?: ""
                val newChannel: Channel? = contactList.findChannel(name)
                if (newChannel != null) {
                    // The Timer keeps the newer Channel object even when its deadline does not
                    // change.
                    timer.channel = newChannel
                    if (!newChannel.isAutoDisconnectDisabled()) {
                        val to: Int = newChannel.getAutoDisconnectTimeout()
                        if (to > 0) {
                            val time: Long = newChannel.getLastActivityTime()
                            if ((time > 0) && (newChannel.getStatus() == 2)) {
                                val status: Int = newChannel.getUserStatus()
                                if (((status == 1) || (status == 3)) && !newChannel.matchesName(emergency.get().emergencyChannel)) {
                                    val expectedTime: Long = time + to
                                    val delay: Long = expectedTime - this.time.currentMillis()
                                    val timerExpectedTime: Long = timer.lastActivityTime + timer.disconnectTimeout
                                    // A matching deadline needs no work. A changed one cancels the
                                    // old timer first.
                                    if (timerExpectedTime != expectedTime) {
                                        pmProvider.get().cancelTimer(timer.timerId)
                                        if (delay < 1) {
                                            // The deadline has passed, so the entry is removed and
                                            // the channel left at once instead of rescheduling.
                                            it.remove()
                                            logger.info(("Auto disconnecting " + channel.toString()))
                                            contactManager.get().leaveChannel(channel)
                                        }
                                        else {
                                            logger.info(("Auto disconnect timer for " + channel.toString() + " is reset to " + "" + delay + " ms"))
                                            // The same Timer object and map entry are reused, only
                                            // with a new id and the new schedule values.
                                            timer.timerId = scheduleDisconnect(delay, name)
                                            timer.lastActivityTime = time
                                            timer.disconnectTimeout = to
                                        }

                                    }

                                    // Skips the removal below, which applies only when the channel
                                    // is missing from the list or no longer qualifies.
                                    continue
                                }

                            }

                        }

                    }

                }

                // The channel is missing from the list or fails a condition, so its timer is
                // cancelled and dropped.
                logger.info(("Auto disconnect timer for " + timer.channel.toString() + " is not needed"))
                pmProvider.get().cancelTimer(timer.timerId)
                it.remove()
            }
        }
    }

    /**
     * Starts a repeating timer from the power manager and returns its id. The callback holds only
     * the channel name and looks the entry up again when it fires.
     */
    private fun scheduleDisconnect(duration: Long, channelId: String): Long {
        return this.pmProvider.get().startRepeatingTimer(duration, { now -> onDisconnectTimerFired(channelId, now) },
                                                  "channel auto disconnect")
    }

    /**
     * The entry is removed and its repeating timer cancelled before leaving, so the timer does
     * not fire again.
     */
    private fun onDisconnectTimerFired(channelId: String, now: Long) {
        // If no entry exists for the name, because it was cancelled or removed first, nothing
        // happens.
        synchronized(this.timers) {
            var timer: Timer? = timers.remove(channelId)
            if (timer != null) {
                this.pmProvider.get().cancelTimer(timer.timerId)
                this.logger.info(("Auto disconnecting " + timer.channel.toString()))
                this.contactManager.get().leaveChannel(timer.channel)
            }

        }
    }
}
