/*
 * Coroutine lambda that wraps the given lessons in a LessonsAdapter and installs it on the given
 * RecyclerView; invoke builds a fresh copy through create and runs invokeSuspend on it at once.
 */
package app.lessons;

import kotlin.Unit;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import actions.LessonOpener;

import adapters.LessonsAdapter;

import tj.yoqub.russian_lessons.Lesson;
import tj.yoqub.russian_lessons.MainActivity;

// Coroutine body that attaches the lessons adapter to the main screen's list
public final class LessonsAdapterSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecyclerView recyclerView;

    public final List<Lesson> lessons;

    public final MainActivity activity;

    public LessonsAdapterSetter(RecyclerView recyclerView, List<Lesson> list, MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.recyclerView = recyclerView;
        this.lessons = list;
        this.activity = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result, so no adapter is built after a failure.
        ResultKt.throwOnFailure(result);
        // Passes false and a LessonOpener built with activity and 5, where the tests screen passes
        // true and a TestActionHandler.
        LessonsAdapter adapter = new LessonsAdapter(lessons, activity, false, new LessonOpener(activity, 5));
        recyclerView.setAdapter(adapter);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a new instance holding the same three captured values and the new
        // continuation.
        return new LessonsAdapterSetter(this.recyclerView, this.lessons, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LessonsAdapterSetter) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
