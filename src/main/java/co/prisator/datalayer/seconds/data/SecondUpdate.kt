/*
 * Subset of the SecondRoom columns, built by updateModel, without videoXid or the timeline flags.
 */
package co.prisator.datalayer.seconds.data

data class SecondUpdate(
    val secondXid: String,
    val publisherXid: String,
    val added: Long,
    val digest: String?,
    val text: String,
    val color: Color?,
    val type: Type,
    val uploadNeeded: Boolean,
)
