/*
 * Callback contract that receives a display string when a coworker joins.
 */
package com.seldezo.invitecoworker

interface CoworkerJoinNotification {

    fun onCoworkerJoin(display: String)
}
