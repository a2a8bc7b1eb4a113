/*
 * Holds three optional notification flags, each null unless a value is passed.
 */
package co.prisator.datalayer.seconds.data

data class SecondsNotificationSettings(
    val added: Boolean? = null,
    val viewed: Boolean? = null,
    val subscribed: Boolean? = null,
)
