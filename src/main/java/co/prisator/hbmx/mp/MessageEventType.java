/*
 * Kinds of event stored in MessageAttributes.event, including NONE.
 */
package co.prisator.hbmx.mp;

public enum MessageEventType {


    NONE,


    USER_JOIN,


    USER_LEAVE,


    TITLE_CHANGED,


    ICON_CHANGED
}
