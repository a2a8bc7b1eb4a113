/*
 * Maps either a Second model or a SecondRoom row into the same SupportRequestSecondData shape.
 */
package co.prisator.marcopolo.models

import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.hbmx.mp.SupportRequestSecondData
import co.prisator.marcopolo.datalayer.api.sync.SecondsContentRequest

fun Second.toSupportRequestData() = SupportRequestSecondData(
  sxid,
  publisher.xid,
  legacyVideoUrl,
  subscription != null,
  uploadNeeded
)

/**
 * Subscription state comes from the caller here, and the content URL comes from a
 * SecondsContentRequest built around this row.
 */
fun SecondRoom.toSupportRequestData(isInSubscription: Boolean) = SupportRequestSecondData(
  secondXid,
  publisherXid,
  SecondsContentRequest(second = this).legacyContentUrl,
  isInSubscription,
  uploadNeeded
)
