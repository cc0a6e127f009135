package app.ads;

import a9.x_2;

/**
 * Runs the wrapped action and returns x_2.a; kind 2 and every other kind behave the same.
 */
public final class DeferredAction implements m9.a_2 {
    public final int kind;
    public final m9.a_2 action;

    public DeferredAction(int kind, m9.a_2 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public Object invoke() {
        x_2 unit = x_2.a;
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
