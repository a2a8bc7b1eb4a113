/*
 * Drives the conversation screen through a Tinder StateMachine whose routes are declared as event,
 * source-state and target-state triples. RouteBuilder expands these triples into a map from each
 * source state to its event and target pairs, and that map is then registered with the machine.
 * Class-based sources are widened through reflection to every singleton state found by allStates.
 * fire() feeds an event to the machine and copies the resulting state into the view model's state
 * holder, logging whether it changed.
 */
package co.prisator.marcopolo.ui.screens.conversation

import com.tinder.StateMachine
import java.util.HashMap
import java.util.HashSet
import kotlin.reflect.KClass
import kotlin.reflect.full.isSuperclassOf
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ConversationStateMachine(private var _viewModel: ConversationViewModel) {
  private val machine: StateMachine<State, Event, SideEffect>

  companion object {
    val log: Logger = LoggerFactory.getLogger(ConversationStateMachine::class.java)

    // Every object state nested in the known state classes
    private val allStates: HashSet<State> by lazy {
      val result = HashSet<State>()
      State.stateClasses.forEach { stateClass ->
        stateClass.nestedClasses.forEach { klass ->
          if (State::class.isSuperclassOf(klass) && klass.objectInstance != null) {
            result.add(klass.objectInstance as State)
          }
        }
      }

      result
    }

    private fun to(from: State, state: State): TransitionInfo {
      return TransitionInfo(setOf(from), state)
    }

    // Expands a class into every known state assignable to it. For example, State.Playback::class
    // gives the five playback states, and State::class gives all ten.
    private fun <TClass : Any> to(from: KClass<TClass>, toState: State): TransitionInfo {
      return TransitionInfo(allStates.filter { from.isSuperclassOf(it::class) }, toState)
    }
  }

  init {
    machine = StateMachine.create<State, Event, SideEffect> {
      initialState(State.Preview)

      val routeBuilder = RouteBuilder()
      // The Playback class source includes PlayPrepare itself, so MessageSet always restarts
      // preparation, even from a playback state.
      routeBuilder.addRoutes(Event.Playback.MessageSet,
          setOf(to(State.Preview, State.Playback.PlayPrepare),
              to(State.Playback::class, State.Playback.PlayPrepare)))
      routeBuilder.addRoutes(Event.Playback.Pause,
          setOf(to(State.Playback.Play, State.Playback.Pause)))
      routeBuilder.addRoutes(Event.Playback.Resume,
          setOf(to(State.Playback.PlayPrepare, State.Playback.Play),
              to(State.Playback.Pause, State.Playback.Play),
              to(State.Playback.PlayComplete, State.Playback.Play)))
      routeBuilder.addRoutes(Event.Playback.Complete,
          setOf(to(State.Playback.PlayPrepare, State.Playback.PlayComplete),
              to(State.Playback.Pause, State.Playback.PlayComplete),
              to(State.Playback.Play, State.Playback.PlayComplete)))
      routeBuilder.addRoutes(Event.Playback.PlayerClose,
          setOf(to(State.Playback::class, State.Preview)))
      // Using State::class as the source makes EnterConversation and LeaveConversation apply to
      // every state, including the deprecated ones.
      routeBuilder.addRoutes(Event.EnterConversation, setOf(to(State::class, State.Initial)))
      routeBuilder.addRoutes(Event.PrepareToRecord, setOf(to(State.Initial, State.Preview)))
      routeBuilder.addRoutes(Event.PrepareToPlay, setOf(to(State.Initial, State.Playback.NoContent)))
      routeBuilder.addRoutes(Event.InviteRequired, setOf(to(State.Initial, State.SendInvite)))
      routeBuilder.addRoutes(Event.WelcomeVideoUnwatched,
          setOf(to(State.Initial, State.WelcomeVideo)))
      routeBuilder.addRoutes(Event.LeaveConversation, setOf(to(State::class, State.Inactive)))
      routeBuilder.addRoutes(Event.SentInvite, setOf(to(State.SendInvite, State.Initial)))
      routeBuilder.addRoutes(Event.SkipInvite, setOf(to(State.SendInvite, State.Initial)))

      // Register every collected route with the state machine
      routeBuilder.stateSet.forEach { entry ->
        state(StateMachine.Matcher.eq<State, State>(entry.key)) {
          entry.value.forEach { pair ->
            on(pair.first) {
              transitionTo(pair.second)
            }
          }
        }
      }
    }
  }

  @Suppress("MemberVisibilityCanBePrivate")
  class TransitionInfo(val fromStates: Iterable<State>, val toState: State)

  inner class RouteBuilder {
    /**
     * Maps each source state to its outgoing event and target pairs; because the values are sets,
     * repeating a triple adds nothing.
     */
    val stateSet = HashMap<State, HashSet<Pair<Event, State>>>()

    fun addRoutes(event: Event, transitions: Set<TransitionInfo>) {
      transitions.forEach { transition ->
        transition.fromStates.forEach { fromState ->
          var fromSet = stateSet[fromState]
          if (fromSet == null) {
            fromSet = HashSet()
            stateSet[fromState] = fromSet
          }

          fromSet.add(Pair(event, transition.toState))
        }
      }
    }
  }

  sealed class Event(val name: String) {
    object EnterConversation : Event("enterConversation")
    object PrepareToRecord : Event("prepareToRecord")
    object PrepareToPlay : Event("prepareToPlay")
    object InviteRequired : Event("inviteRequired")
    object WelcomeVideoUnwatched : Event("welcomeVideoUnwatched")
    object LeaveConversation : Event("leaveConversation")

    sealed class Playback(name: String) : Event(name) {
      object MessageSet : Playback("messageSet")
      object Pause : Playback("pause")
      object Resume : Playback("resume")
      object Complete : Playback("complete")
      object PlayerClose : Playback("close")
    }

    object SentInvite : Event("sentInvite")
    object SkipInvite : Event("skipInvite")
  }

  sealed class State(val name: String) {
    companion object {
      /**
       * A new nested group of states must be listed here, or its objects are invisible to
       * class-based routes.
       */
      val stateClasses = setOf(
          State::class,
          Playback::class)
    }

    object Preview : State("preview")

    @Deprecated("not currently used")
    object WelcomeVideo : State("welcomeVideo")

    @Deprecated("not currently used")
    object Initial : State("initial")

    @Deprecated("not currently used")
    object SendInvite : State("sendInvite")

    @Deprecated("not currently used")
    object Inactive : State("inactive")

    sealed class Playback(name: String) : State(name) {
      object PlayPrepare : Playback("playPrepare")
      object Play : Playback("play")
      object Pause : Playback("pause")
      object PlayComplete : Playback("playComplete")
      object NoContent : Playback("noContent")
    }
  }

  sealed class SideEffect(val name: String)

  fun fire(event: Event) {
    machine.transition(event)

    /**
     * Compares the machine's state against the view model's stored state, not against the
     * machine's previous state. An event with no route therefore leaves both states equal and is
     * logged as no move.
     */
    val initialState = _viewModel.state.get()
    if (machine.state != initialState) {
      _viewModel.state.set(machine.state)
      log.debug("Fired " + event.name + " and moved from " + initialState.name + " to " + machine.state.name)
    } else {
      log.debug("Fired " + event.name + " from " + initialState.name + " with no move")
    }
  }
}
