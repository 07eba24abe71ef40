package com.seldezo.contacts

/**
 * Extends a function type, so instances are invoked directly as findUsers(query) { results -> }.
 */
interface FindUsersUseCase : (
    query: String,
    onResult: (results: List<User>) -> Unit
) -> Unit
