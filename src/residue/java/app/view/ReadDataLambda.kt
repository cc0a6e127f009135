/*
 * Serves a read of the store's data to a collector. When the current state holds no value yet, it
 * queues a ReadMessage with the actor and starts the consumer if nothing was pending. It then
 * collects store.state, filtered against that starting state and mapped, into the collector.
 */
package app.view

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.FlowCollector
import v2.d2_2

internal class ReadDataLambda(
    private val store: DataStoreImpl,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val currentDownstreamFlow = store.state.value
        if (currentDownstreamFlow !is DataValue) {
            // We need to send an initialization message to the data store actor.
            val initData = ReadMessage(currentDownstreamFlow)
            val actor = store.actor
            // A closed channel rethrows its recorded cause, or ClosedSendChannelException when it
            // closed without one. An ec.k_2 result fails the check with IllegalStateException.
            val sendResult = (actor.c as ec.i_2).k(initData)
            if (sendResult is ec.j_2) {
                throw sendResult.a ?: ClosedSendChannelException("Channel was closed normally")
            }
            check(sendResult !is ec.k_2)
            // The first pending message starts the actor's consumer.
            if ((actor.d as AtomicInteger).getAndIncrement() == 0) {
                d2_2.K0(actor.a as cc.c0_2, null, null, ActorConsumerLambda(actor, null), 3)
            }
        }

        val stateFilter = StateFilterLambda(currentDownstreamFlow, null)
        val filteredFlow = fc.k_2(store.state, stateFilter)
        val mappedFlow = androidx.recyclerview.widget.t_2(filteredFlow, 0)
        mappedFlow.e(collector)
    }
}
