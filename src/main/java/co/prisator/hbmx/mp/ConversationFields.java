package co.prisator.hbmx.mp;

/**
 * The fields of data that are to be set in ConversationIntf.commit().
 */
public enum ConversationFields
{

    /**
     * Server provided opaque identifier.
     */
    XID,

    /**
     * Server provided Users that are joined to the intf.
     */
    MEMBERS,

    /**
     * Indicates that the user is setting the switch for the group state.
     */
    GROUP,

    /**
     * Flag to let the logic know if group is a testbot
     */
    TESTBOT,

    /**
     * Xid to present the group image based on update or selection.
     */
    IMAGE_XID,

    /**
     * Xid to present a welcome video based on update or selection.
     */
    WELCOME_VIDEO_XID,

    /**
     * User entered or otherwise updated title of the conversation
     */
    TITLE,

    /**
     * An enum of where the create to this object came from.
     */
    CREATION_LOCATION,

    /**
     * The conversation has been received by the server
     */
    POSTED,

    /**
     * The conversation requires an update to be posted to the server
     */
    POST_NEEDED,

    /**
     * Time the conversation was last active.
     */
    LAST_ACTIVE_AT,

    /**
     * The client's local autoincrement id for a ConversationModel.
     * This gets set locally at the time of posting up to the service.
     */
    PROTOTYPE,

    /**
     * Whether the intf participants wish to receive notifications
     */
    MUTED,

    /**
     * Indication if the service has "restricted" you from the conversation
     */
    RESTRICTED,

    /**
     * Mark this conversation as a user "Favorite"
     */
    FAVORITED,

    /**
     * The sort order for the "favorited" conversation list.
     */
    FAVORITED_SORT,

    /**
     * True if this conversation is a service group.
     */
    SERVICE_GROUP,

    /**
     * Long of the time when an invite link was posted to the conversation
     */
    INVITE_LINK_SENT_AT,

    /**
     * Long of the time when an invite link was not wanted in the conversation
     */
    INVITE_LINK_NOT_NOW_AT,

    /**
     * Server-provided URL for accepting a group invitation from a chat.
     */
    GROUP_SHARE_URL,

    /**
     * For groups with an attached cross-carrier conversation, that ID.
     */
    INVITE_ID,

    /**
     * True if this conversation is a Broadcast.
     */
    BROADCAST,

    /**
     * The date the object was created
     */
    CREATED_AT,

    /**
     * The date the object was last modified
     */
    MODIFIED_AT,

    /**
     * List of attributes for this conversation that have pending client-side changes
     * that have not been communicated to the service yet.
     */
    CHANGES_AWAITING_PATCH,
}
