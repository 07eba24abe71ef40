// Stand-in for Adapty's com.adapty.models.AdaptyProfileParameters.
package com.adapty.models

class AdaptyProfileParameters private constructor(
    val firstName: String?,
    val customAttributes: Map<String, Any>,
) {
    class Builder {
        private var firstName: String? = null
        private val customAttributes = LinkedHashMap<String, Any>()

        fun withFirstName(firstName: String?): Builder = apply { this.firstName = firstName }

        fun withCustomAttribute(key: String, value: String): Builder = apply { customAttributes[key] = value }

        fun build(): AdaptyProfileParameters = AdaptyProfileParameters(firstName, customAttributes.toMap())
    }
}
