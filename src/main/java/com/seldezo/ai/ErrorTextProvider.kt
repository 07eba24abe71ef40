package com.seldezo.ai

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Implements a function type so it can be injected and called as provider().
 */
class ErrorTextProvider @Inject constructor(
    private val repository: AiErrorRepository
) : () -> Flow<String?> {

    /**
     * Returns a flow of error text. The flow emits the current error text and any subsequent
     * changes to the error text.
     *
     * If there is no error, the flow emits null.
     *
     * @return the flow of error text
     */
    override fun invoke(): Flow<String?> =
        ErrorTextFlow(repository.getErrorFlow())

    /**
     * Maps each AiError to its message; collecting never completes on its own because the source
     * is a StateFlow.
     */
    private class ErrorTextFlow(
        private val repository: StateFlow<AiError?>
    ) : Flow<String?> {

        override suspend fun collect(collector: FlowCollector<String?>) {
            repository.collect(ErrorTextCollector(collector))
        }

        private class ErrorTextCollector(
            private val collector: FlowCollector<String?>
        ) : FlowCollector<AiError?> {

            override suspend fun emit(value: AiError?) {
                // A null error and an error with a null message both emit null. Two errors with
                // the same message but different ts both emit, repeating the text.
                collector.emit(value?.getErrorMessage())
            }
        }
    }
}
