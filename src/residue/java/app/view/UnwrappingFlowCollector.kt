/*
 * Unwraps DataState emissions for a plain collector: DataValue forwards its value, read and write
 * failures rethrow their stored exception, and UnknownState raises IllegalStateException.
 */
package app.view

import kotlinx.coroutines.flow.FlowCollector

internal class UnwrappingFlowCollector(private val delegate: FlowCollector<Any?>) :
    FlowCollector<DataState> {

    override suspend fun emit(value: DataState) {
        when (value) {
            is UnknownState -> error(
                "This is a bug in DataStore. Please file a bug at: " +
                    "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
            )
            is ReadFailure -> throw value.exception
            is WriteFailure -> throw value.exception
            is DataValue -> delegate.emit(value.value)
        }
    }
}
