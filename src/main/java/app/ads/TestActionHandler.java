package app.ads;

import a9.x_2;

import android.content.Intent;

import d.d_2;

import g.m_2;
import g.q_2;

import app.lessons.LessonList;

import tj.yoqub.russian_lessons.Lesson;
import tj.yoqub.russian_lessons.TestWebViewActivity;
import tj.yoqub.russian_lessons.TestsActivity;

/**
 * Two actions selected by kind:
 * 0 fills the "enable notifications" alert dialog,
 * any other kind launches TestWebViewActivity for the chosen test.
 */
public final class TestActionHandler implements m9.b_2 {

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
        // Kind 0 expects a String message, a q_2 and an m_2 value; every other kind expects a
        // TestsActivity, a d_2 and an Integer index.
        switch (kind) {
            case 0: {
                String message = (String) first;
                q_2 activity = (q_2) second;
                m_2 builder = (m_2) value;
                g.i_2 params = builder.a;
                params.d = "Включить уведомления";
                params.f = message;
                AppSettingsClickListener settingsListener = new AppSettingsClickListener(activity);
                params.g = "Настройки";
                params.h = settingsListener;
                DismissClickListener dismissListener = new DismissClickListener();
                params.i = "Отмена";
                params.j = dismissListener;
                return builder;
            }
            default: {
                TestsActivity activity = (TestsActivity) first;
                d_2 launcher = (d_2) second;
                // The index is zero-based: 0 gives the title "Тест 1" and reads
                // LessonList.lessons.get(0); an index outside the list throws.
                int index = (Integer) value;
                Intent intent = new Intent(activity, TestWebViewActivity.class)
                    .putExtra("position", index)
                    .putExtra("cat_uz", "Тест " + (index + 1))
                    .putExtra("cat_ru", ((Lesson) LessonList.lessons.get(index)).getCatUz());
                launcher.a(intent);
                return x_2.a;
            }
        }
    }
}
