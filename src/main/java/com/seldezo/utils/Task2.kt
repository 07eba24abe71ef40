/*
 * A single-method interface whose execute takes no arguments and returns nothing.
 */
package com.seldezo.utils

interface Task2 {
    fun execute()
}
