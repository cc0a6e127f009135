package tj.yoqub.russian_lessons

/**
 * percent is the only mutable field, so progress can change in place while category names and
 * image name stay fixed.
 */
data class Lesson(val catUz: String, val catRu: String, var percent: Float, val imgName: String)
