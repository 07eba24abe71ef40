/*
 * Tier ranks feed the plan rank, with Plus one above Core.
 */
package com.seldezo.iap.domain

enum class SeldezoWorkTier(val rank: Int) {
    Plus(1),
    Core(0);
}
