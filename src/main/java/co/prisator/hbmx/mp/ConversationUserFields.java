/*
 * Field selectors, one per ConversationUserAttributes field, collected in the commit mask.
 */
package co.prisator.hbmx.mp;

public enum ConversationUserFields
{
    ADMIN,
    ROLE,
}
