/*
 * Combines subscribe entries and unsubscribe ids in one request, sharing the source enum and
 * auto-add flag with SecondsNewSubscribersDTO.
 */
package co.prisator.marcopolo.datalayer.api.models.seconds

import com.squareup.moshi.Json

data class SecondsSubscriberBatchDTO(
    @Json(name = "subscribe")
    val subscribe: List<SecondsNewSubscriberDTO>,

    @Json(name = "unsubscribe")
    val unsubscribe: List<String>,

    @Json(name = "source")
    val source: SecondsNewSubscribersDTO.SubscriberSource,

    @Json(name = "allow_auto_add")
    val allowAutoAdd: Boolean
)
