package com.seldezo.ui.history

// Returns null for any item.
val NullResultFunction: (Any?) -> Nothing? = { null }
