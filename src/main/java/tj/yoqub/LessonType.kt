/*
 * Maps each lesson language to its short code string, "uzb" or "rus".
 */
package tj.yoqub

enum class LessonType(val type: String) {
    Uzbek("uzb"), Russian("rus")
}
