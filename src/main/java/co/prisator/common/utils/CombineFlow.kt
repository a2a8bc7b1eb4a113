/*
 * Lets callers combine six, seven, eight or eleven flows by packing them, in parameter order, into
 * one array for CombineFlow, whose collect passes that array to the library's internal
 * combineInternal. The file-level suppression is what allows referencing that internal function.
 * Each overload's lambda casts slots back to their types by index, so a flow's position in arrayOf
 * and the index read in the lambda must stay in step, and a mismatch is not caught at compile
 * time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package co.prisator.common.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * Combines six or more flows, past the five that kotlinx.coroutines types; like its combine, the
 * transform runs once every flow has emitted, then again whenever any of them emits.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, R> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    transform: suspend (T1, T2, T3, T4, T5, T6) -> R,
): Flow<R> = CombineFlow<Any?, R>(arrayOf(flow, flow2, flow3, flow4, flow5, flow6)) { args ->
    transform(args[0] as T1, args[1] as T2, args[2] as T3, args[3] as T4, args[4] as T5, args[5] as T6)
}

/**
 * Seven-flow form; for example, args[6] holds the latest value from flow7 because flow7 is seventh
 * in arrayOf.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, R> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    flow7: Flow<T7>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7) -> R,
): Flow<R> = CombineFlow<Any?, R>(arrayOf(flow, flow2, flow3, flow4, flow5, flow6, flow7)) { args ->
    transform(args[0] as T1, args[1] as T2, args[2] as T3, args[3] as T4, args[4] as T5, args[5] as T6, args[6] as T7)
}

/**
 * Eight-flow form; args[7] maps to flow8 by the same positional rule.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, T8, R> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    flow7: Flow<T7>,
    flow8: Flow<T8>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8) -> R,
): Flow<R> = CombineFlow<Any?, R>(arrayOf(flow, flow2, flow3, flow4, flow5, flow6, flow7, flow8)) { args ->
    transform(args[0] as T1, args[1] as T2, args[2] as T3, args[3] as T4, args[4] as T5, args[5] as T6, args[6] as T7, args[7] as T8)
}

/**
 * Eleven-flow form; args[10] maps to flow11.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, R> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    flow7: Flow<T7>,
    flow8: Flow<T8>,
    flow9: Flow<T9>,
    flow10: Flow<T10>,
    flow11: Flow<T11>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11) -> R,
): Flow<R> = CombineFlow<Any?, R>(arrayOf(flow, flow2, flow3, flow4, flow5, flow6, flow7, flow8, flow9, flow10, flow11)) { args ->
    transform(args[0] as T1, args[1] as T2, args[2] as T3, args[3] as T4, args[4] as T5, args[5] as T6, args[6] as T7, args[7] as T8, args[8] as T9, args[9] as T10, args[10] as T11)
}

/**
 * Combines the latest values of [flows] and emits the result of [transform] for each combination.
 */
internal class CombineFlow<T, R>(
    val flows: Array<out Flow<T>>,
    val transform: suspend (Array<T>) -> R
) : Flow<R> {
    /**
     * Each call to collect starts its own combineInternal run, so separate collectors do not share
     * latest-value state.
     */
    public override suspend fun collect(collector: FlowCollector<R>) {
        // arrayOfNulls gives Array<Any?>, and the cast to Array<T?> holds at runtime because every
        // call site here builds CombineFlow with T as Any?.
        @Suppress("UNCHECKED_CAST")
        collector.combineInternal(flows, { arrayOfNulls<Any?>(flows.size) as Array<T?> }) { array ->
            collector.emit(transform(array))
        }
    }
}
