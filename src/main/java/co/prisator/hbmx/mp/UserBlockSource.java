/*
 * Names the sources a user block is tagged with: chat, group, record dialog or home.
 */
package co.prisator.hbmx.mp;

public enum UserBlockSource {
    CHAT,
    GROUP,
    RECORD_DIALOG,
    HOME,
}
