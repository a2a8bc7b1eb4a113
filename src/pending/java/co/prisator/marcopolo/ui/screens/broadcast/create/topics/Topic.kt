package co.prisator.marcopolo.ui.screens.broadcast.create.topics

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.prisator.marcopolo.R

/**
 * A broadcast topic offered on the topic list. The CUSTOM_ entries start an unnamed broadcast; the
 * others prefill the name with their title.
 */
enum class Topic(@StringRes val title: Int, @DrawableRes val image: Int) {
    CUSTOM_F_F(R.string.broadcast_topic_custom_f_f, R.drawable.broadcast_topic_custom_f_f),
    FAMILY(R.string.broadcast_topic_family, R.drawable.broadcast_topic_family),
    KIDS(R.string.broadcast_topic_kids, R.drawable.broadcast_topic_kids),
    PERSONAL_VLOG(R.string.broadcast_topic_personal_vlog, R.drawable.broadcast_topic_personal_vlog),
    TRAVEL(R.string.broadcast_topic_travel, R.drawable.broadcast_topic_travel),
    PETS(R.string.broadcast_topic_pets, R.drawable.broadcast_topic_pets),
    CUSTOM_IMPACT(R.string.broadcast_topic_custom_impact, R.drawable.broadcast_topic_custom_impact),
    VOLUNTEER_GUIDANCE(R.string.broadcast_topic_volunteer_guidance, R.drawable.broadcast_topic_volunteer_guidance),
    CUSTOMER_OUTREACH(R.string.broadcast_topic_customer_outreach, R.drawable.broadcast_topic_customer_outreach),
    COURSE(R.string.broadcast_topic_course, R.drawable.broadcast_topic_course),
    ANNOUNCEMENTS(R.string.broadcast_topic_announcements, R.drawable.broadcast_topic_announcements),
    GROUP_COACHING(R.string.broadcast_topic_group_coaching, R.drawable.broadcast_topic_group_coaching),
}
