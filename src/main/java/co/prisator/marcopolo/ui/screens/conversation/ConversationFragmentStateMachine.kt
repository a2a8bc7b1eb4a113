/*
 * Drives the conversation screen through preview and playback states with a Tinder StateMachine
 * built from a declarative route table. RouteBuilder turns each event's transitions into a
 * per-state map of (event, target) pairs, and the machine registers one state block per source
 * state. The `to` helpers expand a sealed supertype into all of its object states by reflection,
 * so one route can cover a whole group. fire() advances the machine and copies the resulting state
 * into the view model's state property only when it changed.
 */
package co.prisator.marcopolo.ui.screens.conversation

import com.tinder.StateMachine
import kotlin.reflect.KClass
import kotlin.reflect.full.isSuperclassOf
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ConversationFragmentStateMachine(private var viewModel: ConversationFragmentViewModel) {

    sealed class State(val name: String) {
        object Preview                     : State("preview")

        sealed class Playback(name: String): State(name) {
            object PlayPrepare             : Playback("playPrepare")
            object Play                    : Playback("play")
            object Pause                   : Playback("pause")
            object PlayComplete            : Playback("playComplete")
        }

        /**
         * allStates only scans the nested classes of these classes, so a new nested sealed group
         * must be added here or wildcard routes will skip its objects.
         */
        companion object {
            // Include inner classes here so that allStates can access them
            val stateClasses = setOf(
                    State::class,
                    Playback::class )
        }
    }

    sealed class Event(val name: String) {
        sealed class Playback(name: String): Event(name) {
            object MessageSet              : Playback("messageSet")
            object Pause                   : Playback("pause")
            object Resume                  : Playback("resume")
            object Complete                : Playback("complete")
            object PlayerClose             : Playback("close")
        }
    }

    class TransitionInfo(val fromStates: Iterable<State>, val toState: State) {
    }

    private class RouteBuilder {
        /**
         * Keyed by source state; the HashSet drops a repeated (event, target) pair for the same
         * state.
         */
        val stateSet = hashMapOf<State, HashSet<Pair<Event, State>>>()

        fun addRoutes(event: Event, transitions: Set<TransitionInfo>) {
            transitions.forEach { it ->
                it.fromStates.forEach { state ->
                    stateSet.getOrPut(state) { hashSetOf() }.add(Pair(event, it.toState))
                }
            }
        }
    }

    private val machine = StateMachine.create<State, Event, Any> {
        initialState(State.Preview)

        val routeBuilder = RouteBuilder()

        routeBuilder.run {
            // to<State.Playback> expands to all four Playback objects, so MessageSet from Preview
            // or any playback state lands in PlayPrepare.
            addRoutes(Event.Playback.MessageSet, setOf(
                              State.Preview to State.Playback.PlayPrepare,
                              to<State.Playback>(State.Playback.PlayPrepare)
            ))

            addRoutes(Event.Playback.Pause, setOf(
                              State.Playback.Play to State.Playback.Pause
            ))

            addRoutes(Event.Playback.Resume, setOf(
                              State.Playback.PlayPrepare  to State.Playback.Play,
                              State.Playback.Pause        to State.Playback.Play,
                              State.Playback.PlayComplete to State.Playback.Play
            ))

            addRoutes(Event.Playback.Complete, setOf(
                              State.Playback.PlayPrepare to State.Playback.PlayComplete,
                              State.Playback.Pause       to State.Playback.PlayComplete,
                              State.Playback.Play        to State.Playback.PlayComplete
            ))

            // Only playback states can close; PlayerClose while in Preview has no route and leaves
            // the state as it is.
            addRoutes(Event.Playback.PlayerClose, setOf(
                             to<State.Playback>(State.Preview)
            ))
        }

        // Each source state gets a single state block listing all of its events.
        routeBuilder.stateSet.forEach {
            state(it.key) {
                it.value.forEach { transition ->
                    on(transition.first) {
                        transitionTo(transition.second, null)
                    }
                }
            }
        }
    }

    /**
     * Compares by reference, which is enough because every state is a singleton object; an
     * unmatched event leaves the view model untouched, so its observers see no change.
     */
    fun fire(event: Event) {
        machine.transition(event)

        val currentVMState = viewModel.state.get()

        if (machine.state !== currentVMState) {
            viewModel.state.set(machine.state)

            log.debug("Fired ${event.name} and moved from ${currentVMState.name} to ${machine.state.name}")
        }
        else {
            log.debug("Fired ${event.name} from ${currentVMState.name} with no move")
        }
    }

    companion object {
        private val log: Logger = LoggerFactory.getLogger(ConversationFragmentStateMachine::class.java)

        /**
         * Runs on the first wildcard `to` call, which happens while the machine is being built;
         * the objectInstance check skips the sealed class Playback, which is nested in State but
         * is not an object.
         */
        private val allStates by lazy {
            // Collect from each sealed type the set of concrete states
            hashSetOf<State>().also {
                State.stateClasses.forEach { stateClass ->
                    stateClass.nestedClasses.forEach { nestedKClass ->
                        if (State::class.isSuperclassOf(nestedKClass) && nestedKClass.objectInstance != null) {
                            it.add(nestedKClass.objectInstance as State)
                        }
                    }
                }
            }
        }

        /**
         * Declared in scope, this wins over Kotlin's Pair-building `to`, so route sets hold
         * TransitionInfo values.
         */
        private infix fun State.to(state: State): TransitionInfo {
            return TransitionInfo(setOf(this), state)
        }

        private inline fun <reified TClass : Any> to(state: State): TransitionInfo {
            return to(TClass::class, state)
        }

        /**
         * Keeps every known state whose class is a subclass of clazz; State::class would select
         * all five.
         */
        fun <TClass : Any> to(clazz: KClass<TClass>, state: State): TransitionInfo {
            val fromStates = allStates
                    .filter { clazz.isSuperclassOf(it::class) }
            return TransitionInfo(fromStates, state)
        }
    }
}
