/*
 * Coroutine lambda for the tests screen: it builds a LessonsAdapter over the given lessons with a
 * TestActionHandler tied to the activity's result launcher, keeps it in the activity's
 * adapterHolder and sets it on the binding's list. invoke makes a fresh copy through create and
 * runs it at once.
 */
package app.lessons;

import kotlin.Unit;

import java.util.List;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import app.ads.TestActionHandler;

import adapters.LessonsAdapter;

import androidx.activity.result.ActivityResultLauncher;

import l5.TestsBinding;

import tj.yoqub.russian_lessons.Lesson;
import tj.yoqub.russian_lessons.TestsActivity;

// Coroutine body that creates the tests adapter, stores it on the activity and attaches it to the list
public final class TestsAdapterSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityResultLauncher launcher;

    public final TestsActivity activity;

    public final List<Lesson> lessons;

    public TestsAdapterSetter(TestsActivity testsActivity, List<Lesson> list, ActivityResultLauncher activityLauncher, Continuation continuation) {
        super(2, continuation);
        this.activity = testsActivity;
        this.lessons = list;
        this.launcher = activityLauncher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result before any adapter is made.
        ResultKt.throwOnFailure(result);
        LessonsAdapter adapter = new LessonsAdapter(lessons, activity, true, new TestActionHandler(1, activity, launcher));
        // The adapter is stored before the binding check, so adapterHolder is set even when the
        // binding is missing and the call then throws.
        activity.adapterHolder = adapter;
        TestsBinding testsBinding = activity.binding;
        // A null binding means it was never set; the call then throws Kotlin's
        // uninitialized-property exception naming "binding", and nothing is attached.
        if (testsBinding != null) {
            testsBinding.rvCatsRu.setAdapter(adapter);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TestsAdapterSetter(this.activity, this.lessons, this.launcher, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TestsAdapterSetter) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
