/*
 * Turns the topics screen's section types into Groupie rows for the diffable list. A header
 * section becomes a single screen-header row, and a topics section becomes one topic row per
 * topic. Only the topics section gets a spacer footer. Which topics appear depends on a feature
 * flag, which is read each time topic rows are built. Each row's entity comes from the shared
 * view-entity wrapper.
 */
package co.prisator.marcopolo.ui.screens.broadcast.create.topics

import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import co.prisator.marcopolo.ui.diffable.view.screenHeader.ScreenHeaderView
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.EmptySectionHeaderView
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.EmptySectionHeaderViewEntity
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCreateAudience
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCreateViewEntityWrapper

import com.xwray.groupie.Group

class BroadcastTopicsCellFactory(
    private val viewEntityWrapper: BroadcastCreateViewEntityWrapper
) : DiffableCellFactory<BroadcastTopicsViewModel.Sections, BroadcastTopicsViewModel.Type>() {

    /**
     * Fixed ids for cells that are not topics; FOOTER's id is the one given to the topics
     * section's spacer footer.
     */
    enum class TopicsCellIds(val id: Long) {
        HEADER(0),
        FOOTER(1)
    }

    override fun itemsForSection(sectionType: BroadcastTopicsViewModel.Type): List<Group> {
        return when (sectionType) {
            is BroadcastTopicsViewModel.Type.Header -> getHeader(sectionType)
            is BroadcastTopicsViewModel.Type.Topics -> getTopics(sectionType)
        }
    }

    /**
     * Only the topics section gets a footer, coloured with R.color.walter; the header section gets
     * null.
     */
    override fun footerForSection(sectionType: BroadcastTopicsViewModel.Type): EmptySectionHeaderView? =
        when (sectionType) {
            is BroadcastTopicsViewModel.Type.Topics -> {
                EmptySectionHeaderView(
                    EmptySectionHeaderViewEntity(
                        TopicsCellIds.FOOTER.id,
                        R.color.walter
                    )
                )
            }
            else -> null
        }

    /**
     * The header is always exactly one row, and the wrapper fills its text for the section's
     * audience.
     */
    private fun getHeader(sectionType: BroadcastTopicsViewModel.Type.Header): List<ScreenHeaderView> {
        return listOf(
            ScreenHeaderView(
                viewEntityWrapper.getTopicsScreenHeaderViewEntity(sectionType.audience)
            )
        )
    }

    private fun getTopics(sectionType: BroadcastTopicsViewModel.Type.Topics): List<BroadcastTopicView> {
        // The V2 flag picks a fixed topic list per audience; otherwise topics are filtered by their audience
        if (FeatureManager.bcastTopicsV2Android.get()) {
            // FRIENDS_FAMILY gets the friends-and-family list; every other audience falls through
            // to the impact list.
            val topics = if (sectionType.audience == BroadcastCreateAudience.FRIENDS_FAMILY) {
                getTopicsV2FFlist()
            } else {
                getTopicsV2ImpactList()
            }
            return topics.map {
                BroadcastTopicView(
                    viewEntityWrapper.getTopicViewEntity(it)
                )
            }

        } else {
            // Topics keep Topic's declaration order, and any topic whose audience differs from the
            // section's is dropped, so an audience with no matching topics yields an empty
            // section.
            return Topic.values()
                .filter { it.audience == sectionType.audience }
                .map {
                    BroadcastTopicView(
                        viewEntityWrapper.getTopicViewEntity(it)
                    )
                }
        }
    }
}
