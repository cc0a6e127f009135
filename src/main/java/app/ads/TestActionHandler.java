/*
 * A single Kotlin one-argument function that either configures the notification-permission dialog
 * builder or opens the test screen for a list position. What its two stored objects mean depends
 * on kind.
 */
package app.ads;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.lessons.LessonList;

import tj.yoqub.russian_lessons.TestWebViewActivity;
import tj.yoqub.russian_lessons.TestsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Two actions selected by kind:
 * 0 fills the "enable notifications" alert dialog,
 * any other kind launches TestWebViewActivity for the chosen test.
 */
public final class TestActionHandler implements Function1 {

    public final int kind;
    public final Object first;
    public final Object second;

    public TestActionHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object value) {
        // Kind 0 expects a String message, an AppCompatActivity and an AlertDialog.Builder value;
        // every other kind expects a TestsActivity, an ActivityResultLauncher and an Integer index.
        switch (kind) {
            case 0: {
                String message = (String) first;
                AppCompatActivity activity = (AppCompatActivity) second;
                // A value or stored object of another type throws ClassCastException at these
                // casts.
                AlertDialog.Builder builder = (AlertDialog.Builder) value;
                builder.setTitle("Включить уведомления");
                builder.setMessage(message);
                // The positive button sends the user to the app's system settings page; the
                // negative button only closes the dialog.
                AppSettingsClickListener settingsListener = new AppSettingsClickListener(activity);
                builder.setPositiveButton("Настройки", settingsListener);
                DismissClickListener dismissListener = new DismissClickListener();
                builder.setNegativeButton("Отмена", dismissListener);
                return builder;
            }
            default: {
                TestsActivity activity = (TestsActivity) first;
                ActivityResultLauncher launcher = (ActivityResultLauncher) second;
                // Unboxing a null index throws NullPointerException.
                int index = (Integer) value;
                // The index is zero-based for lookups but shown one-based: index 0 yields the
                // label "Тест 1" and the category of lessons entry 0. An index outside the lesson
                // list throws.
                Intent intent = new Intent(activity, TestWebViewActivity.class)
                    .putExtra("position", index)
                    .putExtra("cat_uz", "Тест " + (index + 1))
                    .putExtra("cat_ru", LessonList.lessons.get(index).getCatRu());
                launcher.launch(intent);
                return Unit.INSTANCE;
            }
        }
    }
}
