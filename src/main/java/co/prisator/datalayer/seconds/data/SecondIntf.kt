/*
 * Read-only properties shared by every kind of second: ids, type, timestamp, text, and an optional
 * digest, video id and color.
 */
package co.prisator.datalayer.seconds.data

/**
 * Top level abstraction of a second
 *
 */
interface SecondIntf {

    val secondXid: String

    val type: Type

    val added: Long

    val publisherXid: String

    val videoXid: String?

    val text: String

    val digest: String?

    val color: Color?

    override fun equals(other: Any?): Boolean

}
