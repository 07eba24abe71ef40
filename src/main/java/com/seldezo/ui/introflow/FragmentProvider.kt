/*
 * Wraps a fragment as a function that returns that same fragment.
 */
package com.seldezo.ui.introflow

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    operator override fun invoke() = fragment
}
