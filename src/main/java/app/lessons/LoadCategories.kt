package app.lessons

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tj.yoqub.russian_lessons.MainActivity

/**
 * Attaches the lessons adapter on the main thread; the body is LessonsAdapterSetter.
 */
suspend fun RecyclerView.loadCategories(activity: MainActivity) {
    withContext(
        Dispatchers.Main,
        LessonsAdapterSetter(this, LessonList.lessons, activity, null) as suspend CoroutineScope.() -> Unit
    )
}
