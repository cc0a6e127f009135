package app.view

/**
 * Builds the handler that serves read messages against the current state of [store].
 */
internal fun stateReadAction(store: DataStoreImpl): suspend (Message) -> Unit = { message ->
    if (message is ReadMessage) {
        // A DataValue needs no work. An ErrorState reloads only if it is the same state the
        // message saw, so a newer error is not reloaded again. ReadFailure is final and rejects
        // every read.
        when (val current = store.state.value) {
            is DataValue -> {
            }
            is ErrorState -> {
                if (current === message.lastState) {
                    store.reload()
                }
            }
            UninitializedState -> {
                store.reload()
            }
            is ReadFailure -> {
                throw IllegalStateException("Can't read in final state.")
            }
            else -> {
            }
        }
    }
}
