package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs the wrapped action and returns Unit; kind 2 and every other kind behave the same.
 */
public final class DeferredAction implements Function0 {
    public final int kind;
    public final Function0 action;

    public DeferredAction(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 2:
                action.invoke();
                return unit;
            default:
                action.invoke();
                return unit;
        }
    }
}
