/*
 * Holds three optional notification toggles, each null unless a value is passed.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

data class SecondsNotificationSettings(
    val added: Boolean? = null,
    val viewed: Boolean? = null,
    val subscribed: Boolean? = null
)
