/*
 * Packs a finished test's three counts and the activity's position into an Intent and sets it as
 * the activity's OK result.
 */
package app.lessons;

import kotlin.Unit;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import tj.yoqub.russian_lessons.TestWebViewActivity;

import kotlin.jvm.functions.Function3;

// Returns the test score to the calling screen as the activity result
public final class TestResultSender implements Function3 {
    public final TestWebViewActivity activity;

    public TestResultSender(TestWebViewActivity testWebViewActivity) {
        this.activity = testWebViewActivity;
    }

    @Override
    public final Object invoke(Object count, Object correctAnswers, Object incorrectAnswers) {
        // The arguments arrive as Objects and must be Integers; anything else fails the cast, and
        // a null fails unboxing.
        int countValue = ((Integer) count).intValue();
        int correctValue = ((Integer) correctAnswers).intValue();
        int incorrectValue = ((Integer) incorrectAnswers).intValue();
        Intent intent = new Intent();
        intent.putExtra("count", countValue);
        intent.putExtra("correct_answer", correctValue);
        intent.putExtra("incorrect_answers", incorrectValue);
        intent.putExtra("position", activity.position);
        Log.d("TAGTETS", "test");
        // The caller only receives this intent once the activity finishes.
        activity.setResult(Activity.RESULT_OK, intent);
        // Nothing here finishes the activity, so the result stays pending until something else
        // does.
        return Unit.INSTANCE;
    }
}
