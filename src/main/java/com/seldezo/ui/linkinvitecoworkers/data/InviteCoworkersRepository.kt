/*
 * Contract for a source that streams link-invite results as a Flow.
 */
package com.seldezo.ui.linkinvitecoworkers.data

import com.seldezo.ui.linkinvitecoworkers.model.LinkInviteResult
import kotlinx.coroutines.flow.Flow

interface InviteCoworkersRepository {
    fun observeState(): Flow<LinkInviteResult>
}
