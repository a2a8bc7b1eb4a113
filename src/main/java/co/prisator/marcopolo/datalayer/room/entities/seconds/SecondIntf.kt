/*
 * Declares the read-only fields shared by stored Seconds, either videos or text cards, and
 * requires implementers to define equality.
 */
package co.prisator.marcopolo.datalayer.room.entities.seconds

import co.prisator.marcopolo.datalayer.api.models.seconds.Color

interface SecondIntf {
  val secondXid: String
  val publisherXid: String
  val added: Long
  val digest: String?
  val text: String
  val color: Color?
  val type: Type
  val videoXid: String?

  override fun equals(other: Any?): Boolean
}
