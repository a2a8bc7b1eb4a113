package co.prisator.hbmx.mp;

/**
 * Enum of group chat attributes that can have pending changes.
 */
public enum ConversationChangesAwaitingPatch
{
    /**
     * The title of this conversation has changed but has not been
     * communicated to the service yet.
     */
    TITLE,

    /**
     * The image icon of this conversation has changed but has not been
     * communicated to the service yet.
     */
    ICON,

    /**
     * The welcome video or intro message has changed but has not been
     * communicated to the service yet.
     */
    INTRO_MESSAGE_OR_WELCOME_VIDEO,

    /**
     * The setting that excludes this conversation from user discovery/search
     * has changed but has not been communicated to the service yet.
     */
    EXCLUDE_FROM_USER_DISCOVERY,

    /**
     * The setting that allows broadcast viewers to invite others has changed
     * but has not been communicated to the service yet.
     */
    BROADCAST_VIEWERS_CAN_INVITE,

    /**
     * The sharing type of this broadcast has changed but has not been
     * communicated to the service yet.
     */
    BROADCAST_SHARING_TYPE,
}
