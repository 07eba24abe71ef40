// Stand-in for Snowplow's com.snowplowanalytics.snowplow.configuration.NetworkConfiguration (v2+ API).
package com.snowplowanalytics.snowplow.configuration

import com.snowplowanalytics.snowplow.network.HttpMethod

class NetworkConfiguration(val endpoint: String, val method: HttpMethod = HttpMethod.POST)
