package app.tokenizer

/**
 * Holds the internal state of an active tokenization session.
 */
class TokenizationState(val source: CharArray) {
    var position: Int = 0

    val tokens: MutableList<Any> = mutableListOf()

    fun current(): Char =
        if (position >= source.size) '\u0000' else source[position]

    /**
     * Returns the position before the move, so one call yields a token's start and skips past it;
     * nothing stops position from passing source.size.
     */
    fun advance(by: Int): Int {
        val pos = position
        position += by
        return pos
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as TokenizationState

        // Only the source contents decide equality and hashCode; position and tokens are ignored.
        return source.contentEquals(other.source)
    }

    override fun hashCode(): Int {
        return source.contentHashCode()
    }

    override fun toString(): String {
        return "TokenizationState(source=${source.contentToString()})"
    }

    companion object {
        fun peekNext(state: TokenizationState): Char {
            val next = state.position + 1
            return if (next >= state.source.size) '\u0000' else state.source[next]
        }

        fun peekPrevious(state: TokenizationState): Char {
            val previous = state.position - 1
            return if (previous < 0 || previous >= state.source.size) '\u0000' else state.source[previous]
        }
    }
}
