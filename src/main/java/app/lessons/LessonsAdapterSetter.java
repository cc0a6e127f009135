package app.lessons;

import kotlin.Unit;

import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import actions.LessonOpener;

import adapters.LessonsAdapter;

import tj.yoqub.russian_lessons.MainActivity;

// Coroutine body that attaches the lessons adapter to the main screen's list
public final class LessonsAdapterSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecyclerView $recyclerView;

    public final List lessons;

    public final MainActivity activity;

    public LessonsAdapterSetter(RecyclerView recyclerView, List list, MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.$recyclerView = recyclerView;
        this.lessons = list;
        this.activity = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Never returned, because this body does not suspend and finishes in a single call.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before any view is touched.
        ResultKt.throwOnFailure(result);
        RecyclerView recyclerView = this.$recyclerView;
        List lessons = this.lessons;
        MainActivity activity = this.activity;
        // The third argument is false, where the tests screen passes true; clicks go to a
        // LessonOpener on the same activity.
        LessonsAdapter adapter = new LessonsAdapter(lessons, activity, false, new LessonOpener(activity, 5));
        recyclerView.setAdapter(adapter);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start gets a new instance with the same view, list and activity, tied to the new
        // continuation.
        LessonsAdapterSetter lessonsAdapterSetter = new LessonsAdapterSetter(this.$recyclerView, this.lessons, this.activity, continuation);
        return lessonsAdapterSetter;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LessonsAdapterSetter) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
