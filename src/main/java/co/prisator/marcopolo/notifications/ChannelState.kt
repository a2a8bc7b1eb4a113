/*
 * Lists the three states a notification channel can be in.
 */
package co.prisator.marcopolo.notifications

enum class ChannelState {
    Enabled,
    Disabled,
    NotRegistered
}
