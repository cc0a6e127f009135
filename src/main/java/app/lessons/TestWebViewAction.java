/*
 * Zero-argument callback bound to a TestWebViewActivity that picks one of two ways to close it,
 * chosen by the id given at construction.
 */
package app.lessons;

import kotlin.Unit;

import tj.yoqub.russian_lessons.TestWebViewActivity;

import kotlin.jvm.functions.Function0;

// Action 0 calls callSuperFinish, any other id finishes the activity
public final class TestWebViewAction implements Function0 {
    public final int actionId;

    public final TestWebViewActivity activity;

    public TestWebViewAction(TestWebViewActivity testWebViewActivity, int actionId) {
        this.actionId = actionId;
        this.activity = testWebViewActivity;
    }

    @Override
    public final Object invoke() {
        // Only the exact id 0 takes the static callSuperFinish route; 1, 5 or any other value
        // falls through to finish().
        switch (actionId) {
            case 0:
                TestWebViewActivity.callSuperFinish(activity);
                break;
            default:
                activity.finish();
                break;
        }
        return Unit.INSTANCE;
    }
}
