package co.prisator.marcopolo.ui.screens.conversation

/**
 * Several configurations share one UI state: WELCOME renders as PREVIEW, the paused and
 * seconds-reply configurations render as PLAYING, and card replies render as NOTE_PLAYING. A
 * configuration left out of this map gives null from a lookup, so each new Configuration needs an
 * entry here.
 */
internal val configurationUIStates: Map<ConversationFragment.Configuration, ConfigurationUIState> =
    hashMapOf(
        ConversationFragment.Configuration.NONE to ConfigurationUIState.NONE,
        ConversationFragment.Configuration.PREVIEW to ConfigurationUIState.PREVIEW,
        ConversationFragment.Configuration.WELCOME to ConfigurationUIState.PREVIEW,
        ConversationFragment.Configuration.PRERECORD to ConfigurationUIState.PRERECORD,
        ConversationFragment.Configuration.RECORDING to ConfigurationUIState.RECORDING,
        ConversationFragment.Configuration.PAUSED to ConfigurationUIState.PLAYING,
        ConversationFragment.Configuration.PHOTO_POLO_PAUSED to ConfigurationUIState.PLAYING,
        ConversationFragment.Configuration.SECONDS_REPLY_PAUSED to ConfigurationUIState.PLAYING,
        ConversationFragment.Configuration.SECONDS_REPLY_PLAYING to ConfigurationUIState.PLAYING,
        ConversationFragment.Configuration.CARD_REPLY_PLAYING to ConfigurationUIState.NOTE_PLAYING,
        ConversationFragment.Configuration.CARD_REPLY_PAUSED to ConfigurationUIState.NOTE_PLAYING,
        ConversationFragment.Configuration.PLAYING to ConfigurationUIState.PLAYING,
        ConversationFragment.Configuration.NOTE_PLAYING to ConfigurationUIState.NOTE_PLAYING,
        ConversationFragment.Configuration.NOTE_CREATION to ConfigurationUIState.NOTE_CREATION,
        ConversationFragment.Configuration.PHOTO_POLO_PLAYING to ConfigurationUIState.PHOTO_PLAYING,
        ConversationFragment.Configuration.PHOTO_POLO_PREVIEW to ConfigurationUIState.PHOTO_PREVIEW,
        ConversationFragment.Configuration.INVITE_EDITOR to ConfigurationUIState.INVITE_EDITOR,
        ConversationFragment.Configuration.BROADCAST_IDLE to ConfigurationUIState.BROADCAST_IDLE,
        ConversationFragment.Configuration.BROADCAST_INVITED to ConfigurationUIState.BROADCAST_INVITED,
    )
