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

import kotlin.jvm.internal.Intrinsics;

import app.ads.TestActionHandler;

import adapters.LessonsAdapter;

import androidx.activity.result.ActivityResultLauncher;

import l5.TestsBinding;

import tj.yoqub.russian_lessons.TestsActivity;

// Coroutine body that creates the tests adapter, stores it on the activity and attaches it to the list
public final class TestsAdapterSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityResultLauncher $onItemClick;

    public final TestsActivity activity;

    public final List lessons;

    public TestsAdapterSetter(TestsActivity testsActivity, List list, ActivityResultLauncher activityLauncher, Continuation continuation) {
        super(2, continuation);
        this.activity = testsActivity;
        this.lessons = list;
        this.$onItemClick = activityLauncher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        TestsActivity testsActivity = this.activity;
        List list = this.lessons;
        ActivityResultLauncher activityLauncher = this.$onItemClick;
        // The third argument is true, unlike the lessons screen; clicks go to a TestActionHandler
        // built with 1, this activity and the launcher.
        LessonsAdapter adapter = new LessonsAdapter(list, testsActivity, true, new TestActionHandler(1, testsActivity, activityLauncher));
        // Throws NullPointerException here if the activity is null, before the field write.
        testsActivity.getClass();
        // Stored before attaching, so the activity keeps the adapter even when an unset binding
        // makes the next steps throw.
        testsActivity.adapterHolder = adapter;
        TestsBinding testsBinding = testsActivity.binding;
        if (testsBinding != null) {
            ((RecyclerView) testsBinding.rvCatsRu).setAdapter(adapter);
            return Unit.INSTANCE;
        }
        // The binding is not set yet, so this throws UninitializedPropertyAccessException and the
        // throw null below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        TestsAdapterSetter testsAdapterSetter = new TestsAdapterSetter(this.activity, this.lessons, this.$onItemClick, continuation);
        return testsAdapterSetter;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TestsAdapterSetter) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
