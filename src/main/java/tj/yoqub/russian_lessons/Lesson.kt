/*
 * Holds catRu and catUz texts, an image name, and a percent value that can change after creation.
 */
package tj.yoqub.russian_lessons

data class Lesson(val catRu: String, val catUz: String, var percent: Float, val imgName: String)
