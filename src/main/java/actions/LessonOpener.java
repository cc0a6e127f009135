package actions;

import android.content.Intent;

import app.lessons.LessonList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import tj.yoqub.WebViewLessonActivity;
import tj.yoqub.russian_lessons.Lesson;
import tj.yoqub.russian_lessons.MainActivity;

/**
 * Opens the lesson at the clicked zero-based index, titled with its catUz over its catRu.
 */
public final class LessonOpener implements Function1 {
    public final MainActivity activity;
    public final int kind;

    public LessonOpener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        int index = (Integer) value;
        Lesson lesson = LessonList.lessons.get(index);
        Intent intent = new Intent(activity, WebViewLessonActivity.class)
            .putExtra("position", index)
            .putExtra("cat_uz", lesson.getCatUz())
            .putExtra("cat_ru", lesson.getCatRu());
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
