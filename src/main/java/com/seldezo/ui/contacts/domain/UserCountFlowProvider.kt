/*
 * Exposes the network user count as a function object, so each invocation returns the source's
 * flow of nullable counts.
 */
package com.seldezo.ui.contacts.domain

import com.seldezo.ui.contacts.data.NetworkUserCountSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Provider for the user count flow.
 */
public class UserCountFlowProvider @Inject constructor(
    private val userCountRepository: NetworkUserCountSource
) : () -> Flow<Int?> {
    override fun invoke(): Flow<Int?> = userCountRepository.fetchNetworkUserCount()
}
