package co.prisator.marcopolo.ui.screens.broadcast.create.topics

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCreateAudience

/**
 * A broadcast topic offered on the topic list. The CUSTOM_ entries start an unnamed broadcast; the
 * others prefill the name with their title.
 */
enum class Topic(
    @StringRes val title: Int,
    @DrawableRes val image: Int,
    val audience: BroadcastCreateAudience,
) {
    CUSTOM_F_F(R.string.broadcast_topic_custom_f_f, R.drawable.broadcast_topic_custom_f_f, BroadcastCreateAudience.FRIENDS_FAMILY),
    FAMILY(R.string.broadcast_topic_family, R.drawable.broadcast_topic_family, BroadcastCreateAudience.FRIENDS_FAMILY),
    KIDS(R.string.broadcast_topic_kids, R.drawable.broadcast_topic_kids, BroadcastCreateAudience.FRIENDS_FAMILY),
    PERSONAL_VLOG(R.string.broadcast_topic_personal_vlog, R.drawable.broadcast_topic_personal_vlog, BroadcastCreateAudience.FRIENDS_FAMILY),
    TRAVEL(R.string.broadcast_topic_travel, R.drawable.broadcast_topic_travel, BroadcastCreateAudience.FRIENDS_FAMILY),
    PETS(R.string.broadcast_topic_pets, R.drawable.broadcast_topic_pets, BroadcastCreateAudience.FRIENDS_FAMILY),
    CUSTOM_IMPACT(R.string.broadcast_topic_custom_impact, R.drawable.broadcast_topic_custom_impact, BroadcastCreateAudience.IMPACT),
    VOLUNTEER_GUIDANCE(R.string.broadcast_topic_volunteer_guidance, R.drawable.broadcast_topic_volunteer_guidance, BroadcastCreateAudience.IMPACT),
    CUSTOMER_OUTREACH(R.string.broadcast_topic_customer_outreach, R.drawable.broadcast_topic_customer_outreach, BroadcastCreateAudience.IMPACT),
    COURSE(R.string.broadcast_topic_course, R.drawable.broadcast_topic_course, BroadcastCreateAudience.IMPACT),
    ANNOUNCEMENTS(R.string.broadcast_topic_announcements, R.drawable.broadcast_topic_announcements, BroadcastCreateAudience.IMPACT),
    GROUP_COACHING(R.string.broadcast_topic_group_coaching, R.drawable.broadcast_topic_group_coaching, BroadcastCreateAudience.IMPACT),
    ;

    /** The name analytics reports for the topic, for example "personal vlog". */
    val analyticsTitle: String
        get() = name.lowercase().replace('_', ' ')
}
