/*
 * Links alert resolvers into nodes, each holding one resolver in base and an optional next that is
 * consulted first. classify works outward from the deepest next: NoMatch or AlertOverride ends the
 * walk, Suppressed travels outward until a terminal node, and matches merge their alerts.
 * chainWith places a resolver by comparing defaultLevel values and builds nodes with attachTo.
 */
package com.seldezo.core

/**
 * Chains multiple [AlertResolver] instances, ordered by their default level.
 */
class AlertChain<T>(resolver: AlertResolver<T>? = null) : AlertResolver<T> {
    private val base: AlertResolver<T>?
    private var terminal: Boolean
    /**
     * Declared with its initializer before init, so the null assignment runs first and the link
     * copied by unlink survives.
     */
    private var next: AlertResolver<T>? = null

    init {
        val chain = resolver as? AlertChain<T>
        base = if (chain != null) unlink(chain) else resolver
        // A node stays terminal until attachTo links it behind another; a terminal node turns
        // Suppressed into NoMatch or into its base's own answer.
        terminal = true
    }

    /**
     * Follows next only through chain nodes, stopping where next is null or a plain resolver.
     */
    private val root: AlertChain<T>
        get() = (next as? AlertChain<T>)?.root ?: this

    private fun unlink(resolver: AlertChain<T>): AlertResolver<T>? {
        next = resolver.next
        return resolver.base
    }

    /**
     * Puts this node behind the given resolver's root, so it is consulted before that chain, and
     * returns that chain's head; null returns this.
     */
    private fun attachTo(resolver: AlertResolver<T>?): AlertChain<T> {
        if (resolver == null) {
            return this
        }

        terminal = false
        val chain = resolver as? AlertChain<T> ?: AlertChain(resolver)
        chain.root.next = this
        return chain
    }

    private fun resolveLocal(message: T): AlertOutcome {
        // With no base, a terminal node reports NoMatch and an inner node passes on a match with
        // no alert.
        return base?.classify(message) ?: if (terminal) AlertOutcome.NoMatch else AlertOutcome.AlertMatch(null)
    }

    private fun resolveWithAlert(message: T, alert: AlertSettings?): AlertOutcome {
        val local = resolveLocal(message)
        return when (local) {
            AlertOutcome.NoMatch,
            is AlertOutcome.AlertOverride -> local
            AlertOutcome.Suppressed -> if (terminal) AlertOutcome.NoMatch else local
            is AlertOutcome.AlertMatch -> AlertOutcome.AlertMatch(merge(local.alert, alert))
        }
    }

    /**
     * The incoming alert comes from next. Example: an incoming sound entry whose value is true
     * takes the incoming sound and file; false takes both from local; a null entry keeps local's
     * entry but incoming's file.
     */
    private fun merge(localAlert: AlertSettings?, incomingAlert: AlertSettings?): AlertSettings? {
        if (localAlert == null) {
            return incomingAlert
        }
        if (incomingAlert == null) {
            return localAlert
        }

        val useCustomTone = incomingAlert.soundEntry?.value == true
        val localVibrateStyle = localAlert.vibrateStyle
        val mergedSound = if (useCustomTone) {
            incomingAlert.soundEntry
        } else {
            localAlert.soundEntry
        }
        val mergedVibrateFlag = localAlert.vibrate || incomingAlert.vibrate
        val mergedSoundFile = if (useCustomTone || incomingAlert.soundEntry == null) {
            incomingAlert.soundFile
        } else {
            localAlert.soundFile
        }

        return AlertSettings(
            mergedSound,
            mergedVibrateFlag,
            mergedSoundFile,
            incomingAlert.vibrateStyle.mergeWith(localVibrateStyle),
            incomingAlert.manageAudio,
            incomingAlert.checkOutgoingMessage,
        )
    }

    override val defaultLevel: Int
        get() = next?.defaultLevel ?: base?.defaultLevel ?: 0

    /**
     * Example: on a lone level-5 node, level 2 takes the first branch and is consulted after it;
     * level 8 goes through the null branch, which sets this node's next to the new node and
     * returns this.
     */
    fun chainWith(resolver: AlertResolver<T>): AlertChain<T> {
        val nextDefaultLevel = resolver.defaultLevel
        val currentDefaultLevel = base?.defaultLevel ?: 0

        return when {
            nextDefaultLevel < currentDefaultLevel -> attachTo(resolver)
            next == null && base != null && resolver.defaultLevel == base.defaultLevel ->
                AlertChain(resolver).attachTo(this)
            else -> when (val chainedNext = next) {
                is AlertChain<T> -> chainedNext.chainWith(resolver).attachTo(base)
                null -> AlertChain(resolver).chainWith(this)
                else -> when {
                    resolver.defaultLevel < chainedNext.defaultLevel ->
                        AlertChain(chainedNext).attachTo(resolver).attachTo(base)
                    resolver.defaultLevel == chainedNext.defaultLevel ->
                        AlertChain(chainedNext).attachTo(base).attachTo(resolver)
                    else -> AlertChain(resolver).attachTo(this)
                }
            }
        }
    }

    override fun classify(message: T): AlertOutcome {
        val outcome = next?.classify(message)
        return when (outcome) {
            AlertOutcome.NoMatch,
            is AlertOutcome.AlertOverride -> outcome
            AlertOutcome.Suppressed -> if (terminal) resolveLocal(message) else outcome
            is AlertOutcome.AlertMatch -> resolveWithAlert(message, outcome.alert)
            null -> resolveWithAlert(message, null)
        }
    }

    /**
     * Prints in consultation order; a missing base prints as null.
     */
    override fun toString(): String {
        val tail = next
        return if (tail != null) {
            "$tail followed by ${base?.toString()}"
        } else {
            base?.toString().toString()
        }
    }
}
