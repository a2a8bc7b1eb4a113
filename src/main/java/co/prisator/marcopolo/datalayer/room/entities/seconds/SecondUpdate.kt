/*
 * Carries a Second's columns minus videoXid, isTimelineReady and willNotUpload, as built by
 * SecondRoom.updateModel.
 */
package co.prisator.marcopolo.datalayer.room.entities.seconds

import co.prisator.marcopolo.datalayer.api.models.seconds.Color

data class SecondUpdate(
  val secondXid: String,
  val publisherXid: String,
  val added: Long,
  val digest: String?,
  val text: String,
  val color: Color?,
  val type: Type,
  val uploadNeeded: Boolean
)
