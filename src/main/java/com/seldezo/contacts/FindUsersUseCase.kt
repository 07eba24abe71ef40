/*
 * Invoked with a query string and a callback that receives a list of users.
 */
package com.seldezo.contacts

interface FindUsersUseCase : (String, (List<User>) -> Unit) -> Unit
