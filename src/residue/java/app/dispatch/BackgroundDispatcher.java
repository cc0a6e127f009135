package app.dispatch;

import androidx.work.o_2;

import cc.z_2;

/**
 * Hands every block to the shared scheduler together with a fixed task context.
 */
public final class BackgroundDispatcher extends z_2 {

    /**
     * Shared instance; the class keeps no state of its own.
     */
    public static final BackgroundDispatcher instance = new BackgroundDispatcher();

    /**
     * g and h differ only in the last flag passed to the scheduler: false here, true in h.
     */
    @Override
    public void g(e9.j_2 context, Runnable block) {
        i_2 dispatcher = f_2.e;
        o_2 taskContext = l_2.h;
        dispatcher.d.c(block, taskContext, false);
    }

    @Override
    public void h(e9.j_2 context, Runnable block) {
        i_2 dispatcher = f_2.e;
        o_2 taskContext = l_2.h;
        dispatcher.d.c(block, taskContext, true);
    }
}
