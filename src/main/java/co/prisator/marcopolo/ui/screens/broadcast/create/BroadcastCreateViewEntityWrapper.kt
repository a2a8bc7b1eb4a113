/*
 * Builds the view entities for the topic selection list. The list has a centered header whose
 * title and subtitle text depend on the chosen audience, plus one cell per topic. Strings are
 * resolved through the injected resource provider, while colors and text sizes are passed as
 * resource ids. The header's stable id comes from the HEADER cell id, and each topic's stable id
 * comes from its enum ordinal.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create

import android.view.Gravity
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.ui.diffable.view.TextViewEntity
import co.prisator.marcopolo.ui.diffable.view.screenHeader.ScreenHeaderViewEntity
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCreateAudience.FRIENDS_FAMILY
import co.prisator.marcopolo.ui.screens.broadcast.create.topics.BroadcastTopicViewEntity
import co.prisator.marcopolo.ui.screens.broadcast.create.topics.BroadcastTopicsCellFactory.TopicsCellIds
import co.prisator.marcopolo.ui.screens.broadcast.create.topics.Topic

class BroadcastCreateViewEntityWrapper(val resourceProvider: ResourceProvider) {

    fun getTopicsScreenHeaderViewEntity(audience: BroadcastCreateAudience) = ScreenHeaderViewEntity(
            stableId = TopicsCellIds.HEADER.id.toLong(),
            title = if (audience == FRIENDS_FAMILY) {
                TextViewEntity(
                        resourceProvider.stringResource(R.string.broadcast_topic_select_title_ff),
                        textColor = R.color.slate,
                        textSize = R.dimen.font_24)
            } else {
                TextViewEntity(
                        resourceProvider.stringResource(R.string.broadcast_topic_select_title_impact),
                        textColor = R.color.slate,
                        textSize = R.dimen.font_24)
            },
            titleAlignment = Gravity.CENTER,
            titleVisible = true,
            subtitle = if (audience == FRIENDS_FAMILY) {
                TextViewEntity(
                        resourceProvider.stringResource(R.string.broadcast_topic_select_subtitle_ff),
                        textColor = R.color.slate,
                        textSize = R.dimen.font_15)
            } else {
                TextViewEntity(
                        resourceProvider.stringResource(R.string.broadcast_topic_select_subtitle_impact),
                        textColor = R.color.slate,
                        textSize = R.dimen.font_15)
            },
            subtitleAlignment = Gravity.CENTER,
            subtitleVisible = true)

    fun getTopicViewEntity(topic: Topic) = BroadcastTopicViewEntity(
            stableId = topic.ordinal.toLong(),
            title = resourceProvider.stringResource(topic.title),
            image = topic.image,
            topic = topic)
}
