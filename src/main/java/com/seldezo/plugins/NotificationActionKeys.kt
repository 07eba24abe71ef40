package com.seldezo.plugins

/** Key suffix of the primary action intent. */
private const val KEY_ACTION = "action"

/** Key suffix of the dismissal intent. */
private const val KEY_CANCEL = "cancel"

/** Key suffix of the additional action intents. */
private const val KEY_OTHER = "other"
