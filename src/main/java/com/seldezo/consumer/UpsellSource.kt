package com.seldezo.consumer

/**
 * Where the user opened the consumer upsell from.
 */
enum class UpsellSource {
    FROM_OPTIONS,
    FROM_ADD_ACCOUNT,
    FROM_SELDEZO_WORK_SIGNIN,
    FROM_CONSUMER_SIGNIN,
}
