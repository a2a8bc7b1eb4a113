package co.prisator.hbmx.mp;

/**
 * Screen or state the app is in. Each constant's position sets its ordinal, so reordering changes
 * the value of every later mode.
 */
public enum UiMode {

    /**
     * Doing nothing
     */
    NONE,

    /**
     * In background
     */
    BACKGROUND,

    /**
     * On some unspecified Android fragment screen that this view watcher doesn't
     * want to track
     */
    UNSPECIFIED_SCREEN,

    /**
     * On one of the home screen tabs
     */
    HOME_SCREEN,

    /**
     * In Camera fragment
     */
    CAMERA_PREVIEW,

    /**
     * Watching stories or replies
     */
    PLAYBACK,

    /**
     * Recording something
     */
    RECORDING,

    /**
     * Looking for new friends
     */
    FIND_FRIENDS,

    /**
     * Seeing the awesome splash screen
     */
    SPLASH,

    /**
     * Signing up for a new account
     */
    SIGNUP,

    /**
     * Seeing first user experience
     */
    FIRST_UX,

    /**
     * Editing
     */
    CONVERSATION_INFO,

    /**
     * See details of groups
     */
    GROUPS,

    /**
     * Playing with settings
     */
    SETTINGS,

    /**
     * Managing the user account
     */
    ACCOUNT,

    /**
     * Seeing instructions for stuff
     */
    HELP,

    /**
     * Sort of a promo screen about Seconds
     */
    SECONDS,

    /**
     * Sort of a promo screen about Pro
     */
    SUBSCRIPTIONS,

    /**
     * Playing games
     */
    GAMES,

    /**
     * Messing around in the archive
     */
    ARCHIVE,

    /**
     * Managing the favorites
     */
    FAVORITES,

    /**
     * Scrolling down the list of bookmarks
     */
    BOOKMARKS,

    /**
     * Poking around in the set of reminders
     */
    REMINDERS,

    /**
     * Working on hidden (typically new-ish) features that don't officially exist yet
     */
    PROTOTYPE,

    /**
     * Testing stuff or looking at app errors
     */
    TEST,

    /**
     * Secret team mode
     */
    TEAM_MARCO_POLO,

    /**
     * Broadcast StoryLink Share Detail
     */
    SHARE_LINK_DETAIL,

    /**
     * Starting a new chat
     */
    NEW_CHAT,

    /**
     * In Security and Privacy settings
     */
    SECURITY,

    /**
     * Broadcast info and editing screen
     */
    BCAST_INFO,

    /**
     * Broadcast pending invites screen
     */
    BCAST_PENDING_INVITES,

    /**
     * See Pro Paywall
     */
    UPGRADE_PROMPT,

    /**
     * Conversation take over page similar to Pro Paywall
     */
    CONVERSATION_TAKEOVER,

    /**
     * Broadcast settings (mute, leave, reset)
     */
    BCAST_SETTINGS,

    /**
     * Storage hub for unlimited storage management
     */
    STORAGE_HUB,

    /**
     * Not a real mode. It stays last so its ordinal equals the number of modes: 35 modes precede
     * it, so its ordinal is 35. New modes go above it, or the count goes wrong.
     */
    UI_MODE_COUNT,
}
