package com.seldezo.client.core

import com.seldezo.sdk.SeldezoGroupConversation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Group conversations (ad hoc) through the SDK of the application from the manifest, against the push-to-talk
 * stand-in: alice is the app, bob and carol are other users on connections of their own. The network allows them
 * through its console settings (the data file's server_config).
 */
@RunWith(RobolectricTestRunner::class)
class PttServerGroupConversationTest {
  private val rig = PttRig()

  @After fun tearDown() = rig.close()

  private fun signInWithContacts() {
    rig.signIn()
    rig.waitFor("bob and carol in alice's contacts") { rig.sdk.getUser("bob") != null && rig.sdk.getUser("carol") != null }
  }

  /** alice creates a conversation with bob; bob's connection gets the invitation. */
  private fun createWithBob(bob: PttRig.Peer): SeldezoGroupConversation {
    rig.sdk.createGroupConversation(listOf(rig.sdk.getUser("bob")!!), "Night shift")
    val invite = bob.await("conversation_invite")
    assertEquals(listOf("Night shift", "alice"), listOf(invite.getString("conversation_name"), invite.getString("invited_by")))
    return rig.await("onGroupConversationCreated")[1] as SeldezoGroupConversation
  }

  @Test fun creatingAConversationInvitesTheUsersAndReportsItCreated() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      signInWithContacts()
      val created = createWithBob(bob)
      assertEquals("Night shift", created.displayName)
    }
  }

  @Test fun renamingAConversationReachesItsMembers() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      signInWithContacts()
      rig.sdk.renameGroupConversation(createWithBob(bob), "Day shift")
      val update = bob.await("conversation_update")
      assertEquals(listOf("Day shift", "alice"), listOf(update.getString("conversation_name"), update.getString("renamed_by")))
    }
  }

  @Test fun addingAUserInvitesThemAndTellsTheMembers() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      rig.peer("carol", "carol-pass-1").use { carol ->
        signInWithContacts()
        rig.sdk.addUsersToGroupConversation(createWithBob(bob), listOf(rig.sdk.getUser("carol")!!))
        assertEquals("Night shift", carol.await("conversation_invite").getString("conversation_name"))
        assertEquals("[\"carol\"]", bob.await("conversation_update").getJSONArray("new_users").toString())
      }
    }
  }

  @Test fun leavingAConversationTellsTheOthersAndReportsItLeft() {
    rig.peer("bob", "bob-pass-1").use { bob ->
      signInWithContacts()
      val conversation = createWithBob(bob)
      rig.sdk.leaveGroupConversation(conversation)
      assertEquals("[\"alice\"]", bob.await("conversation_update").getJSONArray("users_left").toString())
      assertEquals(conversation, rig.await("onGroupConversationLeft")[1])
    }
  }
}
