// Stand-in for Avo's app.avo.inspector.AvoInspector (no registry serves it). It works out each event's schema (the
// type of each property) and keeps the latest schema per event; this build has no Avo service to send them to.
package app.avo.inspector

class AvoInspector {
    private val schemas = LinkedHashMap<String, Map<String, String>>()

    /** Returns the event's schema: property name to "null", "boolean", "int", "float", "string", "list" or "object". */
    fun trackSchemaFromEvent(eventName: String, eventProperties: Map<String, Any?>): Map<String, String> {
        val schema = eventProperties.mapValues { (_, value) -> typeOf(value) }
        synchronized(schemas) { schemas[eventName] = schema }
        return schema
    }

    /** The latest schema seen for each event. */
    val trackedSchemas: Map<String, Map<String, String>>
        get() = synchronized(schemas) { LinkedHashMap(schemas) }

    private fun typeOf(value: Any?): String = when (value) {
        null -> "null"
        is Boolean -> "boolean"
        is Int, is Long, is Short, is Byte -> "int"
        is Float, is Double -> "float"
        is CharSequence, is Char -> "string"
        is Collection<*>, is Array<*> -> "list"
        else -> "object"
    }
}
