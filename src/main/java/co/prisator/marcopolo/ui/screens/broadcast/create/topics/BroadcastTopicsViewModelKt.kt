/*
 * Fixed, ordered topic lists that the cell factory uses when the V2 topics flag is on, one for
 * friends and family and one for impact audiences.
 */
@file:JvmName("BroadcastTopicsViewModelKt")

package co.prisator.marcopolo.ui.screens.broadcast.create.topics

import co.prisator.marcopolo.ui.screens.broadcast.create.topics.Topic.*

private val topicsV2FFlist: List<Topic> = listOf(
    CUSTOM_F_F,
    FAMILY,
    KIDS,
    PERSONAL_VLOG,
    TRAVEL,
    PETS
)

private val topicsV2ImpactList: List<Topic> = listOf(
    CUSTOM_IMPACT,
    VOLUNTEER_GUIDANCE,
    CUSTOMER_OUTREACH,
    COURSE,
    ANNOUNCEMENTS,
    GROUP_COACHING
)

fun getTopicsV2FFlist() = topicsV2FFlist

fun getTopicsV2ImpactList() = topicsV2ImpactList
