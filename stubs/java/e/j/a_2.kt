// Stand-in for a state-machine class that an older file references under a scrambled name (not decoded): a
// machine built from states and their event routes, handed on to the served Tinder StateMachine. a() is the
// current state and b(event) fires an event; an event with no route from the current state changes nothing.
package e.j

import com.tinder.StateMachine

class a_2<S : Any, E : Any, SE : Any> private constructor(private val machine: StateMachine<S, E, SE>) {

    fun a(): S = machine.state

    fun b(event: E) {
        machine.transition(event)
    }

    class Builder<S : Any, E : Any, SE : Any> internal constructor(
        private val graph: StateMachine.GraphBuilder<S, E, SE>,
    ) {
        fun initialState(state: S) {
            graph.initialState(state)
        }

        fun state(state: S, init: StateBuilder<S, E, SE>.() -> Unit) {
            val routes = StateBuilder<S, E, SE>().apply(init).routes
            graph.state(matcherOf<S, S>(state)) {
                routes.forEach { (event, route) ->
                    on(matcherOf<E, E>(event)) { _ -> transitionTo(route.target, route.sideEffect) }
                }
            }
        }
    }

    class StateBuilder<S : Any, E : Any, SE : Any> internal constructor() {
        internal val routes = mutableListOf<Pair<E, Route<S, SE>>>()

        fun on(event: E, route: StateBuilder<S, E, SE>.() -> Route<S, SE>) {
            routes.add(event to route())
        }

        /** A route to the target state with an optional side effect. */
        fun a(target: S, sideEffect: SE?): Route<S, SE> = Route(target, sideEffect)
    }

    class Route<S : Any, SE : Any> internal constructor(val target: S, val sideEffect: SE?)

    companion object {
        fun <S : Any, E : Any, SE : Any> a(init: Builder<S, E, SE>.() -> Unit): a_2<S, E, SE> =
            a_2(StateMachine.create { Builder(this).init() })

        // Matches exactly this value.
        @Suppress("UNCHECKED_CAST")
        private fun <T : Any, R : T> matcherOf(value: R): StateMachine.Matcher<T, R> =
            StateMachine.Matcher.any<T, R>(value.javaClass as Class<R>).where { this == value }
    }
}
