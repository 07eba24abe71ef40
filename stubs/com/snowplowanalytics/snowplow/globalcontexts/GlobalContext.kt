// Stand-in for Snowplow's com.snowplowanalytics.snowplow.globalcontexts.GlobalContext (v2+ API): entities attached
// to every event tracked after it is added.
package com.snowplowanalytics.snowplow.globalcontexts

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

class GlobalContext(val staticContexts: List<SelfDescribingJson>)
