package app.view

/**
 * Handler for messages that could not be delivered.
 */
internal object MessageErrorHandler : (Message, Throwable?) -> Unit {
    // Undelivered messages are dropped without further handling.
    override fun invoke(msg: Message, error: Throwable?) {
    }
}
