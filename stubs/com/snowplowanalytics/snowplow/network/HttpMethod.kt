// Stand-in for Snowplow's com.snowplowanalytics.snowplow.network.HttpMethod (v2+ API; no registry serves it).
package com.snowplowanalytics.snowplow.network

enum class HttpMethod { GET, POST }
