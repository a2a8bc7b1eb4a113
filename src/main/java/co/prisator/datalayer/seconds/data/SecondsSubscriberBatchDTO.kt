package co.prisator.datalayer.seconds.data

import com.squareup.moshi.Json

data class SecondsSubscriberBatchDTO(

    /**
     * A list of people whose follow status has changed to "follow"
     */
    @Json(name = "subscribe")
    val subscribe: List<SecondsNewSubscriberDTO>,

    /**
     * A list of people whose follow status has changed to "do not follow"
     */
    @Json(name = "unsubscribe")
    val unsubscribe: List<String>,

    /**
     * The source of the follow command.
     */
    @Json(name = "source")
    val source: SecondsNewSubscribersDTO.SubscriberSource,

    /**
     * If, by default, people in the list are allowed to have you added as a subscriber to other
     * people automatically.
     */
    @Json(name = "allow_auto_add")
    val allowAutoAdd: Boolean,
)
