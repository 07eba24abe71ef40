/*
 * Declares four read-only boolean flags, one for each numbered work-domain flow from one to four.
 */
package com.seldezo.config

interface WorkDomainFlowConfig {
    val isWorkDomainFlowOneEnabled: Boolean

    val isWorkDomainFlowTwoEnabled: Boolean

    val isWorkDomainFlowThreeEnabled: Boolean

    val isWorkDomainFlowFourEnabled: Boolean
}
