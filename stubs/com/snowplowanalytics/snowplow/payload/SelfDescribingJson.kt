// Stand-in for Snowplow's com.snowplowanalytics.snowplow.payload.SelfDescribingJson (v2+ API): data with its schema.
package com.snowplowanalytics.snowplow.payload

class SelfDescribingJson(val schema: String, val data: Any?) {
    val map: Map<String, Any?>
        get() = mapOf("schema" to schema, "data" to data)

    override fun toString(): String = map.toString()
}
