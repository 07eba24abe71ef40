package com.seldezo.ui.workDomainFlow.model

/**
 * Sealed interface representing experiment groups for A/B testing.
 *
 * - [Control]: Default behavior.
 * - [TestVariation1]: First test variation.
 * - [TestVariation2]: Second test variation.
 */
sealed interface ExperimentGroup {
    /** Default control group for A/B testing. */
    data object Control : ExperimentGroup

    /** First test variation for A/B testing. */
    data object TestVariation1 : ExperimentGroup

    /** Second test variation for A/B testing. */
    data object TestVariation2 : ExperimentGroup
}
