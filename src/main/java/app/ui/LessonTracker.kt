package app.ui

/**
 * The course pages' result handler: a course lesson keeps no score, so it does nothing.
 */
class LessonTracker : (Int, Int, Int) -> Unit {
    override fun invoke(count: Int, correct: Int, incorrect: Int) {}
}
