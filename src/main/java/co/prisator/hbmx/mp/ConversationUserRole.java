/*
 * Member roles, held in ConversationUserAttributes and passed to updateRole.
 */
package co.prisator.hbmx.mp;

public enum ConversationUserRole
{
    UNKNOWN,
    OWNER,
    COOWNER,
    VIEWER,
    INVITEE,
}
