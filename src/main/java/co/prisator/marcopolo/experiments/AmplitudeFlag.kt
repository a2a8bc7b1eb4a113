/*
 * Declares two flags, each holding its string key in value.
 */
package co.prisator.marcopolo.experiments

enum class AmplitudeFlag(val value: String) {
    HOME_CHATS_SUGGESTED_START("home-chats-suggested-start"),
    HOME_CHATS_SUGGESTED_REPEAT("home-chats-suggested-repeat"),
}
