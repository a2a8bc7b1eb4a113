/*
 * Holds the player controls' state as observable properties and exposes fields of the current
 * message, which the view reads when messageId changes.
 */
package co.prisator.marcopolo.ui.screens.player

import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.Message

class BroadcastPlayerControlsViewModel
{
    enum class State
    {
        None,
        MessageInfo,
        PausedAction,
        PlayingAction,
        ReplayActionAndInfo,
        ReplayingAction,
    }

    val stateProperty = Property(State.None)
    val messageId = Property<String?>(null)
    val isAutoplayNextTimerRunningProperty = Property(false)
    val autoplayNextTimerProgress = Property(0f)
    val isLatestMessageProperty = Property(false)

    // The !! relies on these properties starting from non-null values.
    var state: State
        get() = stateProperty.get()!!
        set(value) = stateProperty.set(value)

    var isAutoplayNextTimerRunning: Boolean
        get() = isAutoplayNextTimerRunningProperty.get()!!
        set(value) = isAutoplayNextTimerRunningProperty.set(value)

    var isLatestMessage: Boolean
        get() = isLatestMessageProperty.get()!!
        set(value) = isLatestMessageProperty.set(value)

    // The message-derived fields are null, or false for the flags, when no message or conversation
    // is set.
    val subjectText: String?
        get() {return _message?.subject}

    val descriptionText: String?
        get() {return _message?.description}

    val actionText: String?
        get() {return _message?.actionLabel}

    val action: String?
        get() {return _message?.action}

    val allowFeedback: Boolean
        get() {return _message?.allowTextReply ?: false}

    val isBroadcastMessage: Boolean
        get() {
            val conversation = _message?.conversation
            return conversation?.isBroadcast ?: false
        }


    private var _message: Message? = null
    // A message with the same xid as the current one, including null after null, is ignored, so
    // messageId observers don't fire again for it.
    fun setMessage(message: Message?)
    {
        if (_message?.xid == message?.xid)
            return

        _message = message
        messageId.set(_message?.xid)
    }
}
