/*
 * Holds one proverb: its id, its text and a favourite flag that can change.
 */
package tj.yoqub

data class ItemProverb(val id: Int, val text: String, var isFav: Boolean)
