// Stand-in for Snowplow's com.snowplowanalytics.snowplow.event.SelfDescribing (v2+ API).
package com.snowplowanalytics.snowplow.event

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

class SelfDescribing(val eventData: SelfDescribingJson) {
    constructor(schema: String, payload: Map<String, Any?>) : this(SelfDescribingJson(schema, payload))

    val schema: String
        get() = eventData.schema
}
